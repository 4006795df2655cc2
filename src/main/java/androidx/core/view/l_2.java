package androidx.core.view;

/** An engine result: a is the wake flag (1 = detected), b the app's voice id. */
public class l_2 {
    public int a;
    public int b;
}
