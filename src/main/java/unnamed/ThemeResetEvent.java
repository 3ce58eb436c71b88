package unnamed;

/**
 * Posted when the hidden-app screen's wallpaper theme goes back to the default.
 */
public class ThemeResetEvent {
}
