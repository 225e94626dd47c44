package com.bravarix.hcnvod.widget.pin;

import android.text.SpannableStringBuilder;

/**
 * <p>
 * A class to workaround some issues with the way that Latin IMEs interact with
 * the {@link android.text.Editable} interface. What we're trying to accomplish is simple:</p>
 *
 * <ul>
 * <li>Start with a clean Editable</li>
 * <li>Allow the Latin IME to automatically populate the suggestion text for
 * the word being entered without error, and ...
 * <li>Reliably handle deletion back over the word, and into the imaginary buffer.</li>
 * </ul>
 *
 */

public class EditableAccomodatingLatinIMETypeNullIssues extends SpannableStringBuilder
{
	/**
	 * Placeholder character the buffer falls back to after a deletion, so it always keeps one
	 * character to delete back over.
	 */
	public static CharSequence ONE_UNPROCESSED_CHARACTER = "/";

	EditableAccomodatingLatinIMETypeNullIssues(CharSequence source)
	{
		super(source);
	}

	@Override
	public SpannableStringBuilder replace(int spannableStringStart,
			int spannableStringEnd,
			CharSequence replacementSequence,
			int replacementStart,
			int replacementEnd)
	{
		// Any non-empty insertion replaces the whole buffer, not just the given range. For
		// example, "/" followed by typing "5" leaves "5", never "/5".
		if (replacementEnd > replacementStart)
		{
			super.replace(0, length(), "", 0, 0);
			return super.replace(0, 0, replacementSequence, replacementStart, replacementEnd);
		} else if (spannableStringEnd > spannableStringStart)
		{
			// A deletion with an empty replacement leaves only the placeholder, so the buffer
			// never becomes empty.
			super.replace(0, length(), "", 0, 0);
			return super.replace(0, 0, ONE_UNPROCESSED_CHARACTER, 0, 1);
		}
		else {
			// An empty replacement over an empty range goes through unchanged.
			return super.replace(spannableStringStart, spannableStringEnd, replacementSequence, replacementStart, replacementEnd);
		}
	}
}
