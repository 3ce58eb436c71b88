package unnamed;

/**
 * Posted when a picture from the albums became the main screen's wallpaper; the main screen
 * receives it as the WallpaperChangedEvent it subscribes to.
 */
public class AppHideWallpaperChangedEvent extends WallpaperChangedEvent {
}
