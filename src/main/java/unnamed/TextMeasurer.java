package unnamed;

/**
 * Helper class for measuring the width of text.
 */
public abstract class TextMeasurer {

	/**
	 * Measures the width of a text slice in pixel.
	 */
	public abstract int measure(CharSequence text);

}
