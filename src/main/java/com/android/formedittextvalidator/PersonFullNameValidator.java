/*
 * The pattern allows one or more letters of any script, hyphens or spaces.
 */
package com.android.formedittextvalidator;

public class PersonFullNameValidator extends RegexpValidator {

	public PersonFullNameValidator(String message) {
		super(message, "[\\p{L}- ]+");
	}
}
