package vivo.app.themeicon;

/** Stand-in for the vendor OS listener vivo.app.themeicon.SystemColorWheelListener (ROM 14 colours). */
public interface SystemColorWheelListener {
    void onSystemColorWheelChanged(int mode, int[] colorList);
}
