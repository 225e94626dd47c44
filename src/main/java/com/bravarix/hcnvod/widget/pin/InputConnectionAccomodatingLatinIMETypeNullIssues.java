package com.bravarix.hcnvod.widget.pin;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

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
public class InputConnectionAccomodatingLatinIMETypeNullIssues extends BaseInputConnection
{
	/**
	 * Created on the first getEditable call and reused for the life of the connection.
	 */
	Editable myEditable = null;
	public InputConnectionAccomodatingLatinIMETypeNullIssues(View targetView, boolean fullEditor)
	{
       	super(targetView, fullEditor);
	}
	 
	/**
	 * On Ice Cream Sandwich and later, the IME gets the placeholder buffer, never an empty one.
	 * Older versions use the default editable.
	 */
	@Override
	public Editable getEditable()
	{
		//Ensure there's always a character in the Editable
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (myEditable == null)
			{
				myEditable = new EditableAccomodatingLatinIMETypeNullIssues(EditableAccomodatingLatinIMETypeNullIssues.ONE_UNPROCESSED_CHARACTER);
				// The cursor goes after the placeholder so a backspace always has a character
				// before it.
				Selection.setSelection(myEditable, 1);
			}
			else
			{
				int myEditableLength = myEditable.length();
				// The buffer is refilled if something emptied it between calls.
				if (myEditableLength == 0) 
				{
					myEditable.append(EditableAccomodatingLatinIMETypeNullIssues.ONE_UNPROCESSED_CHARACTER);
					Selection.setSelection(myEditable, 1);
				}
			}
			return myEditable;
		}
		else
		{
			return super.getEditable();
		}
	}
	
	@Override
	public boolean deleteSurroundingText(int beforeLength, int afterLength)
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// A one-character backspace is sent as DEL down and up key events so the view's key
			// listeners see it. The up event is sent only if the down event was accepted. All
			// other deletions use the default handling.
			if ( beforeLength == 1 && afterLength == 0 )
			{
				// backspace 
				return super.sendKeyEvent(new KeyEvent(
						KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
				&& super.sendKeyEvent(new KeyEvent(
						KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
		}
		return super.deleteSurroundingText(beforeLength, afterLength);
	}
}
