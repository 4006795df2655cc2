/*
 * Holds the shared log prefix and three enums, where each constant carries a fixed int that
 * getValue() returns. ErrorCode can also turn a raw int back into its constant, so an integer
 * result code can be handled as a named value. That conversion logs through logPrefix.
 */
package com.vivo.voicerecognition;

import android.util.Log;

public final class SpeechConstants {
    /**
     * Built from the class's simple name, so it evaluates to "[sovvr-SpeechConstants]:" and would
     * change if the class were renamed.
     */
    public static final String logPrefix = "[sovvr-" + SpeechConstants.class.getSimpleName() + "]:";

    /**
     * Values run from 0 for NONE to 4 for ERROR, and for these five constants they match the
     * declaration order.
     */
    public static enum LogLevel {
        NONE(0),
        INFO(1),
        DEBUG(2),
        WARN(3),
        ERROR(4);
        
        int value;

        private LogLevel(int levelValue) {
            this.value = levelValue;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * The assigned values are 0, 1, 2 and 4, so for VVR_babycry getValue() gives 4 while ordinal()
     * gives 3; a stored int should be compared with getValue(), not ordinal().
     */
    public static enum VoiceType {
        Other(0),
        VVR_smoke(1),
        VVR_carhorn(2),
        VVR_babycry(4);
        
        int value;

        private VoiceType(int typeValue) {
            this.value = typeValue;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public static enum ErrorCode {
        SOVVR_UNKNOWN(-1),
        SOVVR_SUCCESS(0),
        SOVVR_ERROR_ALLOCATE_MEMORY_FAILED(1),
        SOVVR_ERROR_INIT_CFG_INVALID(2),
        SOVVR_ERROR_CFG_RES_PATH_INVALID(3),
        SOVVR_ERROR_INPUT_DATA(4),
        SOVVR_ERROR_VVR_SECOND_INIT(5),
        ERROR_VCAP_ENV_INIT(6),
        SOVVR_ERROR_VVR_FIRST_INIT(7),
        SOVVR_ERROR_VVR_SECOND_SET_LOG(8),
        SOVVR_VVR_PROCESS_START_ERROR(9),
        SOVVR_DATA_PROCESS_START_ERROR(10),
        SOVVR_ERROR_GET_FEAT(11),
        SOVVR_ERROR_PARAM_FAILED(12),
        SOVVR_ERROR_INVALID_PARAM_TYPE(13);
        
        int value;

        private ErrorCode(int codeValue) {
            this.value = codeValue;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Each code from -1 to 13 maps to its constant through the switch; for example, 4 returns
         * SOVVR_ERROR_INPUT_DATA. Any other value, such as 14 or -2, is logged as illegal and
         * yields null, so callers must null-check the result. Every call also writes one debug
         * line.
         */
        public static ErrorCode fromCode(int error) {
            Log.d(SpeechConstants.logPrefix, "error code is " + error);
            switch (error) {
                case -1:
                    return SOVVR_UNKNOWN;
                case 0:
                    return SOVVR_SUCCESS;
                case 1:
                    return SOVVR_ERROR_ALLOCATE_MEMORY_FAILED;
                case 2:
                    return SOVVR_ERROR_INIT_CFG_INVALID;
                case 3:
                    return SOVVR_ERROR_CFG_RES_PATH_INVALID;
                case 4:
                    return SOVVR_ERROR_INPUT_DATA;
                case 5:
                    return SOVVR_ERROR_VVR_SECOND_INIT;
                case 6:
                    return ERROR_VCAP_ENV_INIT;
                case 7:
                    return SOVVR_ERROR_VVR_FIRST_INIT;
                case 8:
                    return SOVVR_ERROR_VVR_SECOND_SET_LOG;
                case 9:
                    return SOVVR_VVR_PROCESS_START_ERROR;
                case 10:
                    return SOVVR_DATA_PROCESS_START_ERROR;
                case 11:
                    return SOVVR_ERROR_GET_FEAT;
                case 12:
                    return SOVVR_ERROR_PARAM_FAILED;
                case 13:
                    return SOVVR_ERROR_INVALID_PARAM_TYPE;
                default:
                    Log.d(SpeechConstants.logPrefix, "illegal error code is " + error);
                    return null;
            }
        }
    }
}
