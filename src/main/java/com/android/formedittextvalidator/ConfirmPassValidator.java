/*
 * Accepts the field only when its text exactly equals the password string given at construction.
 */
package com.android.formedittextvalidator;

import android.widget.EditText;

public class ConfirmPassValidator extends Validator {
	private String firstPass;

	public ConfirmPassValidator(String _customErrorMessage,String firstPassString) {
		super(_customErrorMessage);
		firstPass=firstPassString;
	}

	@Override
	public boolean isValid(EditText et) {		
		// The comparison is case-sensitive, and the stored string is the receiver, so it must not
		// be null.
		return firstPass.equals(et.getText().toString());
	}

}
