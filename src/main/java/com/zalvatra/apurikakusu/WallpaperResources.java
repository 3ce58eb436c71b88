package com.zalvatra.apurikakusu;

/**
 * The lock-screen wallpapers bundled with the app. UnlockThemeActivity lists every field of
 * Drawables whose name starts with "wallpaper_"; each value is a drawable id.
 */
public final class WallpaperResources {

    public static final class Drawables {
        public static final int wallpaper_1 = R.drawable.wallpaper_1;
        public static final int wallpaper_2 = R.drawable.wallpaper_2;
        public static final int wallpaper_3 = R.drawable.wallpaper_3;
        public static final int wallpaper_4 = R.drawable.wallpaper_4;
    }
}
