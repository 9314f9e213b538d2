/*
 * The pattern allows one or more letters or hyphens, but no spaces.
 */
package com.android.formedittextvalidator;

public class PersonNameValidator extends RegexpValidator {

	public PersonNameValidator(String message) {
		super(message, "[\\p{L}-]+");
	}
}
