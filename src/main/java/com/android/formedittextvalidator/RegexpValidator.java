/*
 * Compiles the expression once at construction, so bad syntax throws PatternSyntaxException there.
 */
package com.android.formedittextvalidator;

import java.util.regex.Pattern;

public class RegexpValidator extends PatternValidator {

	public RegexpValidator(String message, String _regexp) {
		super(message, Pattern.compile(_regexp));
	}
}
