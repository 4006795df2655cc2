package app.theme;

/**
 * ROM version for the screens.
 */
public final class g_2 {
    public static float getRomVersion() {
        return RomVersionUtils.getCurrentRomVersion();
    }
}
