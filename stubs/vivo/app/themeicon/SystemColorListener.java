package vivo.app.themeicon;

/** Stand-in for the vendor OS listener vivo.app.themeicon.SystemColorListener (ROM 13 colours). */
public interface SystemColorListener {
    void onSystemColorChanged(int mode, int primaryColor, int secondaryColor);
}
