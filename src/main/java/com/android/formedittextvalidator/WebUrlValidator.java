/*
 * Checks text with Android's web-URL pattern, or with a catch-all ".*" pattern on releases before
 * Froyo.
 */
package com.android.formedittextvalidator;

import android.os.Build;
import android.util.Patterns;

import java.util.regex.Pattern;

public class WebUrlValidator extends PatternValidator {

	public WebUrlValidator(String _customErrorMessage) {
		super(_customErrorMessage, 
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? Patterns.WEB_URL:Pattern.compile(".*"));
	}

}
