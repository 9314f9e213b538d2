package com.android.formedittextvalidator;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Base class for regexp based validators: the whole text must match the pattern.
 */
public class PatternValidator extends Validator {
	private Pattern pattern;

	public PatternValidator(String _customErrorMessage, Pattern _pattern) {
		super(_customErrorMessage);
		pattern = _pattern;
	}

	@Override
	public boolean isValid(EditText et) {
		return pattern.matcher(et.getText()).matches();
	}
}
