package com.vivo.voicerecognition.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import diagnostics.AppUtils;
import diagnostics.HandlerUtils;
import diagnostics.LogUtils;
import diagnostics.PrefsUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Handles the unified-config finish broadcast. Work is posted to HandlerUtils.handler rather than
 * done inside onReceive, and only when the first identifier equals this app's config id.
 */
public class RecognitionConfigUpdateReceiver extends BroadcastReceiver {

    private static final String PREFERS_KEY_BABY_CRY_CM = "baby_cry_cm";
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "RecognitionConfigUpdateReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        LogUtils.info(TAG, "onReceive: " + intent.getAction());
        String action = intent.getAction();
        if ("com.vivo.daemonService.unifiedconfig.update_finish_broadcast_VoiceRecognition".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                LogUtils.warn(TAG, "onReceive: extra is null");
                return;
            }
            Object identifiers = bundle.get("identifiers");
            if (identifiers == null) {
                LogUtils.warn(TAG, "onReceive: identifiers is null");
                return;
            }
            // Only the first identifier is compared; any further entries in the array are ignored.
            String[] identifierArray = (String[]) identifiers;
            LogUtils.info(TAG, "onReceive: " + identifierArray[0]);
            if ("com.vivo.voicerecognition.config".equals(identifierArray[0])) {
                HandlerUtils.handler.post(new UpdateTask(3, context));
            }
        }
    }

    /**
     * Reads the config XML and stores the baby_cry_cm text as a preference; other tags are only
     * logged. Event 1 is END_DOCUMENT and 2 is START_TAG. The stream goes to
     * AppUtils.closeQuietly on every exit, including parse errors.
     */
    public static void parseRecognitionConfig(ByteArrayInputStream byteArrayInputStream) {
        try {
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            newPullParser.setInput(byteArrayInputStream, "utf-8");
            int eventType = newPullParser.getEventType();
            while (true) {
                if (eventType != 1) {
                    if (eventType == 2) {
                        String name = newPullParser.getName();
                        LogUtils.info(TAG, "parseRecognitionConfigFromStream: " + name);
                        if ("VoiceRecognitionConfig".equals(name)) {
                            newPullParser.next();
                        } else if ("version".equals(name)) {
                            newPullParser.next();
                            LogUtils.debug(TAG, "version " + newPullParser.getText());
                        } else if (RecognitionConfigUpdateReceiver.PREFERS_KEY_BABY_CRY_CM.equals(name)) {
                            // next() moves from the start tag to its text. The inner catch keeps a
                            // failed store from ending the parse.
                            newPullParser.next();
                            try {
                                String text = newPullParser.getText();
                                LogUtils.debug(TAG, "BABY_CRY_CM " + text);
                                PrefsUtils.putPreference(VoiceRecognitionApp.appContext, RecognitionConfigUpdateReceiver.PREFERS_KEY_BABY_CRY_CM, text);
                            } catch (Exception e) {
                                LogUtils.errorWithThrowable(TAG, "", e);
                            }
                        }
                    }
                } else {
                    return;
                }
                eventType = newPullParser.next();
            }
        } catch (XmlPullParserException | IOException parseError) {
            LogUtils.errorWithThrowable(TAG, "", parseError);
        } finally {
            AppUtils.closeQuietly(byteArrayInputStream);
        }
    }


}
