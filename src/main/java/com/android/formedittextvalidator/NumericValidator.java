/*
 * Passes when every character counts as a digit under TextUtils.isDigitsOnly; empty text passes
 * too, because no character fails.
 */
package com.android.formedittextvalidator;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Implements {android.text.TextUtils#isDigitsOnly()} as a Validator.
 */
public class NumericValidator extends Validator {

	
	public NumericValidator(String _customErrorMessage) {
		super(_customErrorMessage);		
	}

	@Override
	public boolean isValid(EditText et) {		
		return TextUtils.isDigitsOnly(et.getText());
	}

}
