/*
 * One call per verdict, and each carries the engine's score.
 */
package recognition;

/** Receives the engine's verdict on the main looper: detected (flag 1) or rejected, with its score. */
public interface RecognizerCallback {
    void onDetect(double score);

    void onError(double score);
}
