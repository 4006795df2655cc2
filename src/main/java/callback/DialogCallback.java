/*
 * Two callbacks without arguments, one for confirming and one for cancelling.
 */
package callback;

/** The answer to the voice-wakeup check dialog. */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
