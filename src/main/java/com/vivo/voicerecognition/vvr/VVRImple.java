/*
 * Wraps the native VVR engine. Callers init it, optionally set params, start a run with a
 * listener, feed audio through writeData, wait in getResult, then stop and release. Native
 * outcomes arrive through ResultJNI as messages to a main-looper handler. The handler turns a
 * ResultBean into JSON text, forwards detection or rejection to the recognizer's callback, and
 * stores the result or error code in static volatile fields. getResult polls those fields from
 * another thread, and startSovvr resets them. Because the fields are static, every instance shares
 * them.
 */
package com.vivo.voicerecognition.vvr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.voicerecognition.SpeechConstants;
import com.vivo.voicerecognition.SpeechConstants.ErrorCode;
import com.vivo.voicerecognition.SpeechConstants.LogLevel;
import com.vivo.voicerecognition.VoiceData;
import com.vivo.voicerecognition.VoiceMarker;
import com.vivo.voicerecognition.jni.ResultBean;
import com.vivo.voicerecognition.jni.ResultJNI;
import com.vivo.voicerecognition.jni.VVR;
import com.vivo.voicerecognition.recognizer.vivo.VivoSoftRecognizer;
import com.vivo.voicerecognition.recognizer.vivo.VivoSoftRecognizerListener;
import com.vivo.voicerecognition.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics.LogUtils;
import diagnostics.RecognitionState;

public class VVRImple {

  private static final String TAG = "[sovvr-" + VVRImple.class.getSimpleName() + "]:";

  /**
   * These are the msg.what values handled below. For MSG_RESULT, obj is cast to ResultBean. For
   * MSG_ERROR, it is unboxed as an int error code.
   */
  private static final int MSG_ERROR = 2;
  private static final int MSG_RESULT = 1;
  /**
   * Null means no result yet. The field is volatile so a polling thread sees the main thread's
   * write.
   */
  private static volatile VoiceData mResult = null;
  /**
   * SOVVR_SUCCESS here means "no error yet". getResult keeps waiting while this holds and mResult
   * is null.
   */
  private static volatile SpeechConstants.ErrorCode mErrorCode =
      SpeechConstants.ErrorCode.SOVVR_SUCCESS;
  private Context mCtx = null;

  private Handler mHandler = null;
  /**
   * Set only by startSovvr(listener). The handler casts it to VivoSoftRecognizerListener outside
   * the try block, so it must be of that type.
   */
  private VoiceMarker mListener = null;

  public VVRImple(Context context) {
    mCtx = context;

    // Results and errors from the native engine are delivered through ResultJNI to this handler.
    mHandler = new Handler(mCtx.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_RESULT:
            VoiceData voiceData = new VoiceData();
            // If generateResultJson failed, text is "", and the JSONObject parse below throws into
            // the catch block.
            voiceData.text = generateResultJson((ResultBean) msg.obj);
            voiceData.data = ((ResultBean) msg.obj).Data;
            if (mListener != null) {
              VivoSoftRecognizer recognizer = ((VivoSoftRecognizerListener) mListener).recognizer;
              LogUtils.debug("VivoSoftRecognizer", "onResult, result = " + voiceData + ", b = true");
              LogUtils.debug("VivoSoftRecognizer", "onResult : " + voiceData.text);
              try {
                JSONObject object = new JSONObject(voiceData.text);
                WakeInfo wakeInfo = new WakeInfo();
                // For example, {"flag":1,"score":0.9,"index":2} leads to onDetect(0.9) with
                // voiceId mapped from first-stage index 2. Any other flag calls onError(0.9).
                wakeInfo.flag = object.getInt("flag");
                wakeInfo.voiceId = VivoSoftRecognizer.convertFirstStageId2AppId(recognizer, object.getInt("index"));
                double score = object.getDouble("score");
                // These shared fields are written before the callback runs, so the callback can
                // read this result's audio and voice id.
                RecognitionState.algoType = 1;
                RecognitionState.audioData = voiceData.data;
                RecognitionState.voiceTypeId = wakeInfo.voiceId;
                if (wakeInfo.flag == 1) {
                  recognizer.resultCallback.onDetect(score);
                } else {
                  recognizer.resultCallback.onError(score);
                }
              } catch (Exception e) {
                LogUtils.errorWithThrowable("VivoSoftRecognizer", "onResult:", e);
              }
            }
            // This is stored even when there is no listener or parsing failed. It, or an error, is
            // what ends the wait in getResult.
            mResult = voiceData;
            break;
          case MSG_ERROR:
            if (mListener != null) {
              // This code is used only for the debug log. mErrorCode is set below whether or not a
              // listener exists.
              ErrorCode code = ErrorCode.fromCode((int) msg.obj);
              LogUtils.debug("VivoSoftRecognizer", "onError, errorCode = " + code);
            }
            mErrorCode = ErrorCode.fromCode((int) msg.obj);
            break;
          default:
            super.handleMessage(msg);
            break;
        }
      }
    };
    ResultJNI.setListener(mHandler);

  }

  /**
   * Packs the wake flag, score, index and detection cost into a JSON string. It returns "" if any
   * put throws JSONException.
   */
  private String generateResultJson(ResultBean resultBean) {
    JSONObject jsonObj = new JSONObject();

    try {
      jsonObj.put("flag", resultBean.wakeFlag);
      jsonObj.put("score", resultBean.wakeScore);
      jsonObj.put("index", resultBean.wakeIndex);
      jsonObj.put("detectcost", resultBean.detectCost);
    } catch (JSONException e) {
      e.printStackTrace();
      return "";
    }

    String result = jsonObj.toString();
    Log.d(TAG, "result is " + result);

    return result;
  }

  // Blocks until a result or an error has been delivered or the wait is interrupted.
  public ErrorCode getResult(VoiceData voiceData) {
    // Polls every 20 ms. mResult is only written on the main looper, so calling this on the main
    // thread would wait forever. An interrupt ends the wait with SOVVR_UNKNOWN.
    while (true) {
      if (null == mResult && mErrorCode == ErrorCode.SOVVR_SUCCESS) {
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
          e.printStackTrace();
          Thread.currentThread().interrupt();
          return ErrorCode.SOVVR_UNKNOWN;
        }
      }
      else {
        break;
      }
    }
    // Reading mResult once keeps the copy consistent if stopSovvr nulls the field meanwhile.
    VoiceData result = mResult;
    if (voiceData != null && result != null) {
      voiceData.text = result.text;
      voiceData.data = result.data;
    }
    // If an error arrived, its code is returned even when a result was also stored. With only a
    // result, SOVVR_SUCCESS is returned.
    return mErrorCode;
  }

  public String getVersion() {
    // The suffix is appended to the native version string, so "1.2" becomes "1.2.03".
    return VVR.getVersion() + ".03";
  }

  public ErrorCode initSovvr(String configFile, int initTime) {
    Logger.d(TAG, "init vvr from assetManager.");
    int code = VVR.initSovvr(configFile, initTime);

    if (code != SpeechConstants.ErrorCode.SOVVR_SUCCESS.getValue()) {
      Logger.e(TAG, "init vvr from assetmanger failed ret is " + code);
    }

    // A failure is logged, but the mapped code is returned either way, so callers must check it.
    return ErrorCode.fromCode(code);
  }

  public ErrorCode releaseSovvr() {
    return ErrorCode.fromCode(VVR.destroySovvr());
  }

  /**
   * An empty key or value returns SOVVR_UNKNOWN without reaching native code. "log-level" must be
   * numeric, or parseInt throws NumberFormatException. Its value goes both to Logger and to native
   * param 0. "voice-type" goes to native param 1. Other keys are ignored, and fromCode(0) is
   * returned.
   */
  public ErrorCode setParam(String key, String value) {
    int ret = 0;

    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
      if (key.equals("log-level")) {
        int logLevel = Integer.parseInt(value);
        LogLevel level;
        switch (logLevel) {
          case 1:
            level = LogLevel.INFO;
            break;
          case 2:
            level = LogLevel.DEBUG;
            break;
          case 3:
            level = LogLevel.WARN;
            break;
          case 4:
            level = LogLevel.ERROR;
            break;

          // Values 0, 5 or -1, for example, all select NONE.
          case 0:
          default:
            level = LogLevel.NONE;
            break;
        }
        Logger.setLogLevel(level);

        ret = VVR.setParam(0, value);
      }
      else if (key.equals("voice-type")) {
        ret = VVR.setParam(1, value);
      }
    }
    else {
      Logger.e(TAG, "set param error");
      return ErrorCode.SOVVR_UNKNOWN;
    }

    return ErrorCode.fromCode(ret);
  }

  public ErrorCode startSovvr(VoiceMarker listener) {
    if (null == listener) {
      // A null listener is rejected before the engine starts.
      return ErrorCode.SOVVR_ERROR_PARAM_FAILED;
    }

    int code = VVR.startSovvr();
    mListener = listener;
    // Clearing the last result and error makes the next getResult wait for this run's outcome.
    mResult = null;
    mErrorCode = ErrorCode.SOVVR_SUCCESS;

    return ErrorCode.fromCode(code);
  }

  /**
   * This overload leaves mListener unchanged, so an earlier run's listener still receives results.
   */
  public ErrorCode startSovvr() {
    int code = VVR.startSovvr();
    mResult = null;
    mErrorCode = ErrorCode.SOVVR_SUCCESS;
    return ErrorCode.fromCode(code);
  }

  public ErrorCode stopSovvr() {
    int code = VVR.stopSovvr();
    // mErrorCode is not cleared here. An error from before the stop stays until the next start,
    // and getResult returns it at once.
    mResult = null;
    return ErrorCode.fromCode(code);
  }

  public ErrorCode writeData(byte[] data, int dataSize) {
    // The buffer length must equal dataSize exactly. A 640-byte array with dataSize 640 passes,
    // but with 320 it returns SOVVR_ERROR_INPUT_DATA.
    if (null == data || dataSize <= 0 || data.length != dataSize) {
      return ErrorCode.SOVVR_ERROR_INPUT_DATA;
    }
    return ErrorCode.fromCode(VVR.writeData(data, dataSize));
  }

}
