/*
 * Passes a field whose whole text matches Android's email pattern.
 */
package com.android.formedittextvalidator;

import android.os.Build;
import android.util.Patterns;

import java.util.regex.Pattern;

public class EmailValidator extends PatternValidator {

	public EmailValidator(String _customErrorMessage) {
		// Before Froyo the pattern is .*, which any text without line breaks matches.
		super(_customErrorMessage, 
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? Patterns.EMAIL_ADDRESS:Pattern.compile(".*"));
	}
}
