/*
 * A single-method interface, so a lambda can implement it.
 */
package callback;

/** Told when voice wakeup (or wakeup enhance) turns on (1) or off (0). */
public interface StatusListener {
    void onStatusChanged(int status);
}
