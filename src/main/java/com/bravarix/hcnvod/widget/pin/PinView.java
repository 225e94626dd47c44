/*
 * Four one-character EditTexts, inflated from a layout, make up a PIN entry widget. The four
 * listener types share two fields: mCurrentlyFocusedEditText, set by the focus listener, and
 * pendingCharacter, the digit carried from a full box into the next one. When a digit is typed
 * into a full box, the key listener stores it and moves focus right, and the focus listener then
 * writes it into the new box. A shared TextWatcher steps focus left when a box is emptied, hides
 * the keyboard once box four is filled, and reports the joined PIN to an optional listener. init
 * must run first, since every other method uses the looked-up fields.
 */
package com.bravarix.hcnvod.widget.pin;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.util.ImeUtil;

public class PinView extends LinearLayout {

	private static final String TAG = PinView.class.getSimpleName();

	/**
	 * The boxes run in order from one to four, and makePin joins their text in that same order.
	 */
	private EditText pinOneField, pinTwoField, pinThreeField, pinFourField;
	/**
	 * Only the focus listener assigns this, so it stays null until some box has gained focus.
	 */
	private EditText mCurrentlyFocusedEditText;
	/**
	 * The focus listener writes this into the newly focused box and then resets it to null; an
	 * empty string counts as nothing to write.
	 */
	private String pendingCharacter;

	private OnPinChangeListener changeListener;

	public PinView(Context context) {
		super(context);
		init(null);
		changeListener = null;
	}

	public PinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public PinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * calls functions for initialising UI and styling properties
	 */
	private void init(AttributeSet attrs) {
		// The one-argument constructor passes null attrs, so every attribute falls back to its
		// default.
		TypedArray styles = getContext().obtainStyledAttributes(attrs,
				R.styleable.PinView);
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(R.layout.layout_pin, this);

		// get the references of the edittext
		pinOneField = (EditText) findViewById(R.id.pin_one_edit_text);
		pinTwoField = (EditText) findViewById(R.id.pin_two_edit_text);
		pinThreeField = (EditText) findViewById(R.id.pin_three_edit_text);
		pinFourField = (EditText) findViewById(R.id.pin_four_edit_text);

		// when the overlay is touched, show the keyboard.
		findViewById(R.id.overlay_view).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// If a box has had focus before, that box is refocused; otherwise
						// showKeyboard clears every box and starts again at box one.
						if (getCurrentFocusedEditText() != null) {
							getCurrentFocusedEditText().requestFocus();
							ImeUtil.showKeyBoard(getCurrentFocusedEditText());
						} else {
							showKeyboard();
						}

						// Returning true consumes the touch event on the overlay.
						return true;
					}
				});

		OnTouchListener editTextOnTouchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves each touch to the EditText's own handling; enableKeypad
				// installs the same behaviour.
				return false;
			}
		};

		pinOneField.setOnTouchListener(editTextOnTouchListener);
		pinTwoField.setOnTouchListener(editTextOnTouchListener);
		pinThreeField.setOnTouchListener(editTextOnTouchListener);
		pinFourField.setOnTouchListener(editTextOnTouchListener);

		// allow only 1 character per edittext
		InputFilter[] maxLength1Filter = new InputFilter[] { new InputFilter.LengthFilter(
				1) };
		// All boxes share one filter array; the length limit rejects a second character, so an
		// extra digit is handled only by the key listener.
		pinOneField.setFilters(maxLength1Filter);
		pinTwoField.setFilters(maxLength1Filter);
		pinThreeField.setFilters(maxLength1Filter);
		pinFourField.setFilters(maxLength1Filter);

		// when the view is loaded, show the keyboard after a short delay.
		pinOneField.postDelayed(new Runnable() {
			@Override
			public void run() {
				ImeUtil.showKeyBoard(pinOneField);
			}
		}, 100);

		// Besides text colour, this sets the input type and attaches the focus and text listeners,
		// so those exist only after this call.
		styleEditTexts(styles);
		styles.recycle();

		// Runs after the attribute-based input type is set and replaces it, so each box ends up as
		// TYPE_CLASS_NUMBER.
		setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	/**
	 * show pop-up keypad
	 */
	public void showKeyboard() {
		// Each setText in clear fires the text watcher, so any change listener is notified.
		clear();
		pinOneField.postDelayed(new Runnable() {
			@Override
			public void run() {

                pinOneField.requestFocus();
				ImeUtil.showKeyBoard(pinOneField);

			}
		}, 100);
	}

	/**
	 * generates and returns the pin that has been entered
	 */
	private String makePin() {
		// Empty boxes add nothing: "1", "", "3", "" gives "13", length 2.
		return (pinOneField.getText().toString())
				+ (pinTwoField.getText().toString())
				+ (pinThreeField.getText().toString())
				+ (pinFourField.getText().toString());
	}

	/**
	 * sets input type of the edit texts
	 */
	public void setInputType(int inputType) {
		pinOneField.setInputType(inputType);
		pinTwoField.setInputType(inputType);
		pinThreeField.setInputType(inputType);
		pinFourField.setInputType(inputType);
	}

	/**
	 * checks if pin is valid
	 * 
	 * @return valid/invalid
	 */
	public boolean hasValidPin() {

		// With one character at most per box, a length of 4 means every box is filled.
		return makePin().length() == 4;
	}

	/**
	 * returns the pin
	 */
	public String getPin() {
		return makePin();
	}

	/**
	 * sets the pin to the boxes
	 */
	public void setPin(String pin) {
		// Bad input is only logged and the boxes are left unchanged.
		if (pin.length() != 4) {
			Log.e("OTPView", "Invalid pin param");
		} else if (pinOneField.getInputType() == InputType.TYPE_CLASS_NUMBER
				&& !pin.matches("[0-9]+")) {
			Log.e("OTPView", "OTP doesn't match INPUT TYPE");
		} else {
			// Each setText fires the watcher, so a change listener gets four calls and only the
			// last one sees the full PIN.
			pinOneField.setText(String.valueOf(pin.charAt(0)));
			pinTwoField.setText(String.valueOf(pin.charAt(1)));
			pinThreeField.setText(String.valueOf(pin.charAt(2)));
			pinFourField.setText(String.valueOf(pin.charAt(3)));
		}
	}

	private void styleEditTexts(TypedArray styles) {
		// A fixed ARGB value, not read from the styled attributes.
		int pinTextColor = 0xFFFF606B;
		pinOneField.setTextColor(pinTextColor);
		pinTwoField.setTextColor(pinTextColor);
		pinThreeField.setTextColor(pinTextColor);
		pinFourField.setTextColor(pinTextColor);

		setEditTextInputStyle(styles);
	}

	/**
	 * sets input style for edittexts
	 * 
	 * @param styles
	 */
	private void setEditTextInputStyle(TypedArray styles) {
		int inputType = 0;
		// Falls back to 0 when the attribute is absent.
		inputType = styles.getInt(R.styleable.PinView_inputType, inputType);

		pinOneField.setInputType(inputType);
		pinTwoField.setInputType(inputType);
		pinThreeField.setInputType(inputType);
		pinFourField.setInputType(inputType);
		setFocusListener();
		setOnTextChangeListener();
	}

	/**
	 * set focus listener to edittexts
	 */
	private void setFocusListener() {

		OnFocusChangeListener editFocusListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mCurrentlyFocusedEditText = (EditText) v;

					// A digit carried over from the box on the left fills this box as soon as it
					// gains focus.
					if (!TextUtils.isEmpty(pendingCharacter)) {
						mCurrentlyFocusedEditText.setText(pendingCharacter);
					}
					pendingCharacter = null;
					// Moves the caret to the end so that a following delete removes the existing
					// character.
					mCurrentlyFocusedEditText
							.setSelection(mCurrentlyFocusedEditText.getText()
									.length());

					// Each time a box gains focus it gets a new key listener, which replaces its
					// previous one.
					mCurrentlyFocusedEditText.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								if (keyCode == KeyEvent.KEYCODE_DEL) {
									pendingCharacter = null;
								} else if (keyCode >= KeyEvent.KEYCODE_0
										&& keyCode <= KeyEvent.KEYCODE_9
										&& mCurrentlyFocusedEditText != pinFourField) {
									try {
										String str = mCurrentlyFocusedEditText
												.getText().toString();

										// Example: box one holds "5" and the user presses 7, so
										// pendingCharacter becomes "7", focus moves right, and the
										// focus listener sets box two to "7".
										if (str.length() >= 1) {
											pendingCharacter = String
													.valueOf((char) event
															.getUnicodeChar());
											// focusSearch can return null at an edge; the
											// surrounding catch ignores the resulting exception.
											mCurrentlyFocusedEditText
													.focusSearch(
															View.FOCUS_RIGHT)
													.requestFocus();
										}
									} catch (Exception e) {
									}
								}
							}
							// Returning false lets the EditText still process the key; for a full
							// box the length filter drops it.
							return false;
						}
					});
				}
			}
		};

		pinOneField.setOnFocusChangeListener(editFocusListener);
		pinTwoField.setOnFocusChangeListener(editFocusListener);
		pinThreeField.setOnFocusChangeListener(editFocusListener);
		pinFourField.setOnFocusChangeListener(editFocusListener);
	}

	/**
	 * disable keyboard
	 */
	public void disableKeypad() {
		OnTouchListener disableKeypadListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Passes the touch to the view's own handler before hiding the soft keyboard.
				v.onTouchEvent(event);
				InputMethodManager imm = ((InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE));
				if (imm != null)
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				return true;
			}
		};

		pinOneField.setOnTouchListener(disableKeypadListener);
		pinTwoField.setOnTouchListener(disableKeypadListener);
		pinThreeField.setOnTouchListener(disableKeypadListener);
		pinFourField.setOnTouchListener(disableKeypadListener);
	}

	/**
	 * enable keyboard
	 */
	public void enableKeypad() {
		OnTouchListener enableKeypadListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		};

		pinOneField.setOnTouchListener(enableKeypadListener);
		pinTwoField.setOnTouchListener(enableKeypadListener);
		pinThreeField.setOnTouchListener(enableKeypadListener);
		pinFourField.setOnTouchListener(enableKeypadListener);
	}

    public EditText getCurrentFocusedEditText(){
        return mCurrentlyFocusedEditText;
    }
	private void setOnTextChangeListener() {

		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.d("befor", "before");

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (mCurrentlyFocusedEditText == null) {
					return;
				}

				// A filled fourth box ends entry, so the keyboard is hidden and focus stays put.
				if (mCurrentlyFocusedEditText.getText().length() >= 1
						&& mCurrentlyFocusedEditText == pinFourField) {

					InputMethodManager imm = ((InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE));
					if (imm != null)
						imm.hideSoftInputFromWindow(getWindowToken(), 0);
				} else {
					String currentValue = mCurrentlyFocusedEditText.getText()
							.toString();
					// An empty box with its caret at the start follows a deletion, so focus steps
					// back to the box on the left.
					if (currentValue.length() <= 0
							&& mCurrentlyFocusedEditText.getSelectionStart() <= 0) {

						pendingCharacter = "";

						try {
							mCurrentlyFocusedEditText.focusSearch(
									View.FOCUS_LEFT).requestFocus();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				// Fires after every change to any box, including the ones made by clear and
				// setPin.
				if (changeListener != null) {
					changeListener.onPinChanged(getPin());
				}

			}
		};

		pinOneField.addTextChangedListener(textWatcher);
		pinTwoField.addTextChangedListener(textWatcher);
		pinThreeField.addTextChangedListener(textWatcher);
		pinFourField.addTextChangedListener(textWatcher);
	}

	/**
	 * Clears the PIN entered.
	 */
	public void clear() {
		// clear all the fields
		pinOneField.setText("");
		pinTwoField.setText("");
		pinThreeField.setText("");
		pinFourField.setText("");
		// Returning focus to box one lets the next entry start from the beginning.
		pinOneField.requestFocus();
	}
	/**
	 * Simulates a user's delete press on the keyboard
	 */
	public void simulateDeletePress() {
		// Needs a box to have had focus first, since the field starts null; clearing the box fires
		// the watcher, which moves focus left.
		mCurrentlyFocusedEditText.setText("");
	}


	

    /**
	 * sets the listener for the text changes in the pins
	 * 
	 * @param changeListener
	 */
	public void setPinChangeListener(
			OnPinChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Receives the joined text of the four boxes, which may be shorter than four characters.
	 */
	public interface OnPinChangeListener {
		/**
		 * called when the pin is changed
		 */
		void onPinChanged(String pin);
	}

}
