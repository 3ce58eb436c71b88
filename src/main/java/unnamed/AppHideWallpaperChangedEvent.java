package unnamed;

/** Posted when a picture from the albums became the main screen's wallpaper. */
public class AppHideWallpaperChangedEvent {
}
