/*
 * Fails the field only when its text is null or has length zero, so whitespace-only text passes.
 */
package com.android.formedittextvalidator;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Implements {android.text.TextUtils#isEmpty()} method as a Validator.
 */
public class EmptyValidator extends Validator {

	public EmptyValidator(String message) {
		super(message);
	}

	@Override
	public boolean isValid(EditText et) {
		return !TextUtils.isEmpty(et.getText());		
	}	
}
