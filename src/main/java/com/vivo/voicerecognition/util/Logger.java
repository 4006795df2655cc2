/*
 * Routes messages to android.util.Log under a fixed tag or a caller's tag, gated by one
 * process-wide level that setLogLevel replaces. The level starts at ERROR, and every overload
 * consults compare before writing.
 */
package com.vivo.voicerecognition.util;

import android.util.Log;

import com.vivo.voicerecognition.SpeechConstants;

public final class Logger {
  private final static String TAG = "[SOVVR]:";
  /**
   * Static, so a change through setLogLevel affects every later call from any class or thread.
   */
  private static SpeechConstants.LogLevel level = SpeechConstants.LogLevel.ERROR;

  // Only the current level is checked; both arguments are ignored.
  private static boolean compare(SpeechConstants.LogLevel levelLog,
      SpeechConstants.LogLevel levelSet) {
    if (level.getValue() >= SpeechConstants.LogLevel.NONE.getValue())
      return true;
    else
      return false;

  };

  public static void d(String msg) {
    if (compare(level, SpeechConstants.LogLevel.DEBUG)) {
      Log.d(TAG, msg);
    }
  };

  public static void d(String tag, String msg) {
    if (compare(level, SpeechConstants.LogLevel.DEBUG)) {
      Log.d(tag, msg);
    }
  };

  public static void e(String msg) {
    // e and w both pass WARN, while i passes INFO and d passes DEBUG. Since compare ignores its
    // arguments, these values do not affect the outcome.
    if (compare(level, SpeechConstants.LogLevel.WARN)) {
      Log.e(TAG, msg);
    }
  };

  public static void e(String tag, String msg) {
    if (compare(level, SpeechConstants.LogLevel.WARN)) {
      Log.e(tag, msg);
    }
  };

  public static void i(String msg) {
    if (compare(level, SpeechConstants.LogLevel.INFO)) {
      Log.i(TAG, msg);
    }
  };

  public static void i(String tag, String msg) {
    if (compare(level, SpeechConstants.LogLevel.INFO)) {
      Log.i(tag, msg);
    }
  };

  /**
   * VVRImple.setParam calls this when it handles the "log-level" key.
   */
  public static void setLogLevel(SpeechConstants.LogLevel lv) {
    level = lv;
  };

  public static void w(String msg) {
    if (compare(level, SpeechConstants.LogLevel.WARN)) {
      Log.w(TAG, msg);
    }
  };

  public static void w(String tag, String msg) {
    if (compare(level, SpeechConstants.LogLevel.WARN)) {
      Log.w(tag, msg);
    }
  };
};
