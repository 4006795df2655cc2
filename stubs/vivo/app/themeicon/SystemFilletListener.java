package vivo.app.themeicon;

/** Stand-in for the vendor OS listener vivo.app.themeicon.SystemFilletListener (corner level). */
public interface SystemFilletListener {
    void onSystemFilletChanged(int level, int fillet);
}
