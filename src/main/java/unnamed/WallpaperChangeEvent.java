package unnamed;

/**
 * EventBus event: the lock-screen wallpaper changed. innerTheme is true when a bundled wallpaper
 * was picked, false after a reset or a colour. The lock screens receive it as the
 * WallpaperChangedEvent they subscribe to.
 */
public class WallpaperChangeEvent extends WallpaperChangedEvent {
    private final boolean innerTheme;

    public WallpaperChangeEvent() {
        this(false);
    }

    public WallpaperChangeEvent(boolean innerTheme) {
        this.innerTheme = innerTheme;
    }

    public boolean isInnerTheme() {
        return innerTheme;
    }
}
