package com.vivo.voicerecognition.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native sound-recognition engine (library sovvrw behind VVR's native methods),
 * which only exists on the device. It is a Robolectric shadow of VVR and answers through ResultJNI
 * as the engine does. Its rule is plain: a written block of 16-bit PCM whose loudness reaches
 * -20 dBFS is an event, and its pitch (zero crossings) picks the sound: under 700 Hz a baby cry
 * (engine index 4), up to 2 kHz a car horn (2), above that a smoke alarm (1). An event of a type
 * that is turned on is a detection (flag 1), any other event a rejection (flag 0); the score is
 * the loudness as a share of full scale. One sound is reported once: after an event, the next
 * second of audio reports none. Init is refused when no sound type is asked for.
 */
@Implements(VVR.class)
public class ShadowVVR {
    static final int SUCCESS = 0;
    static final int ERROR_INIT_CFG_INVALID = 2;
    static final int ERROR_INPUT_DATA = 4;
    static final int DATA_PROCESS_START_ERROR = 10;
    static final int INVALID_PARAM_TYPE = 13;
    static final int SAMPLE_RATE = 16000;
    static final double EVENT_RMS = 32768 * 0.1;

    private static boolean initialized;
    private static boolean started;
    private static int voiceTypes;
    private static long samplesSinceEvent;

    @Implementation
    protected static int initSovvr(String config, int flags) {
        if (flags == 0) {
            return ERROR_INIT_CFG_INVALID;
        }
        voiceTypes = flags;
        initialized = true;
        return SUCCESS;
    }

    @Implementation
    protected static int startSovvr() {
        if (!initialized) {
            return DATA_PROCESS_START_ERROR;
        }
        started = true;
        samplesSinceEvent = SAMPLE_RATE;
        return SUCCESS;
    }

    @Implementation
    protected static int stopSovvr() {
        started = false;
        return SUCCESS;
    }

    @Implementation
    protected static int destroySovvr() {
        started = false;
        initialized = false;
        return SUCCESS;
    }

    @Implementation
    protected static String getVersion() {
        return "stand-in-1";
    }

    @Implementation
    protected static int setParam(int key, String value) {
        try {
            if (key == 0) {
                Integer.parseInt(value); // the engine's log level
            } else if (key == 1) {
                voiceTypes = Integer.parseInt(value);
            } else {
                return INVALID_PARAM_TYPE;
            }
        } catch (NumberFormatException e) {
            return INVALID_PARAM_TYPE;
        }
        return SUCCESS;
    }

    @Implementation
    protected static int writeData(byte[] data, int length) {
        if (!started) {
            return DATA_PROCESS_START_ERROR;
        }
        int samples = length / 2;
        if (data == null || samples == 0) {
            return ERROR_INPUT_DATA;
        }
        long start = System.currentTimeMillis();
        double sum = 0;
        int crossings = 0;
        short previous = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
            if (i > 0 && (sample >= 0) != (previous >= 0)) {
                crossings++;
            }
            previous = sample;
        }
        double rms = Math.sqrt(sum / samples);
        boolean event = rms >= EVENT_RMS && samplesSinceEvent >= SAMPLE_RATE;
        samplesSinceEvent = event ? samples : samplesSinceEvent + samples;
        if (event) {
            double pitch = crossings * SAMPLE_RATE / (2.0 * samples);
            int index = pitch < 700 ? 4 : pitch <= 2000 ? 2 : 1;
            int flag = (voiceTypes & index) != 0 ? 1 : 0;
            float score = (float) Math.min(1.0, rms / 32768);
            new ResultJNI().onMessage(flag, index, score, (int) (System.currentTimeMillis() - start), data, length);
        }
        return SUCCESS;
    }
}
