package unnamed;

import android.support.annotation.NonNull;

/**
 * An abstraction for matching text based on given constraints.
 */
public abstract class TextMatcher {

	/**
	 * The text to match.
	 */
	protected String text;

	/**
	 * Matches text based on given parameterized constraint.
	 *
	 * @param text      The text
	 * @param constraint The constraint to match
	 * @return {@code true} if constraint is satisfied, otherwise {@code false}
	 */
	public abstract boolean matches(@NonNull CharSequence text, boolean constraint);

	/**
	 * Returns the text to match.
	 *
	 * @return The text to match
	 */
	@NonNull
	public String getText() {
		return this.text;
	}

}
