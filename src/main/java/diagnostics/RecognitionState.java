/*
 * Static fields that hold the current recognition; other code fills them, and
 * RecognitionRecordTask reads and then resets them. voiceTypeNames is indexed by voiceTypeId minus
 * one, which covers ids 1 to 3.
 */
package diagnostics;

/**
 * This class is used to store recognition states.
 */
public final class RecognitionState {
    public static final String[] voiceTypeNames = new String[]{"婴儿哭声", "汽车喇叭声",
            "烟雾报警器"};
    public static boolean success;
    public static boolean screenOn;
    public static long startTime;
    public static long firstEnterTime;
    public static long lastNotifyTime;
    public static long durationMs;
    public static long notifyTime;
    public static byte[] audioData;
    public static int voiceTypeId;
    public static double score;
    public static int bargeInState;
    public static int algoType = 1;
    public static LimitFileDumpTask pendingDumpTask;
}
