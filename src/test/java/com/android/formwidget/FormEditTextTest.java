/*
 * Robolectric tests for FormEditText and the validators. One test checks how the field runs its
 * validators in order and sets or clears its error. The other checks where each validator draws
 * the line between accepted and rejected text.
 */
package com.android.formwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.formedittextvalidator.ConfirmPassValidator;
import com.android.formedittextvalidator.DomainValidator;
import com.android.formedittextvalidator.DummyValidator;
import com.android.formedittextvalidator.EmptyValidator;
import com.android.formedittextvalidator.NumericValidator;
import com.android.formedittextvalidator.PersonFullNameValidator;
import com.android.formedittextvalidator.PersonNameValidator;
import com.android.formedittextvalidator.RegexpValidator;
import com.android.formedittextvalidator.Validator;
import com.android.formedittextvalidator.WebUrlValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormEditTextTest {
	/**
	 * JUnit makes a new test instance per test method, so each test starts with a fresh field and
	 * no validators.
	 */
	private final FormEditText field = new FormEditText(RuntimeEnvironment.getApplication());

	/**
	 * Puts the text in the field and asks the validator directly, so the field's own validator
	 * list and error are not involved.
	 */
	private boolean valid(Validator validator, String text) {
		field.setText(text);
		return validator.isValid(field);
	}

	@Test
	public void firstFailingValidatorGivesTheError() {
		// Validators are checked in the order they are added, and the first failing one's message
		// becomes the error. With "" the empty check fails first. "12a" passes that check but
		// fails the digits check. "120" passes both and leaves no error.
		field.addValidator(new EmptyValidator("empty"));
		field.addValidator(new NumericValidator("digits"));
		field.setText("");
		assertFalse(field.testValidity());
		assertEquals("empty", field.getError().toString());
		field.setText("12a");
		assertFalse(field.testValidity());
		assertEquals("digits", field.getError().toString());
		field.setText("120");
		assertTrue(field.testValidity());
		assertNull(field.getError());
	}

	@Test
	public void eachRuleDrawsItsLine() {
		// Empty text passes the numeric rule, so rejecting empty input is left to EmptyValidator.
		// "1.5" fails because the point is not a digit.
		assertTrue(valid(new NumericValidator("m"), ""));
		assertFalse(valid(new NumericValidator("m"), "1.5"));
		// A hyphen is accepted in a single name but a space is not. A full name accepts the space
		// but not a digit.
		assertTrue(valid(new PersonNameValidator("m"), "Anne-Marie"));
		assertFalse(valid(new PersonNameValidator("m"), "Anne Marie"));
		assertTrue(valid(new PersonFullNameValidator("m"), "Anne Marie"));
		assertFalse(valid(new PersonFullNameValidator("m"), "Anne 2"));
		// The expression must match the whole text: "abcd" fails although its prefix "abc"
		// matches.
		assertTrue(valid(new RegexpValidator("m", "[a-c]+"), "abc"));
		assertFalse(valid(new RegexpValidator("m", "[a-c]+"), "abcd"));
		assertTrue(valid(new DomainValidator("m"), "shop.example.com"));
		assertFalse(valid(new DomainValidator("m"), "shop example"));
		assertTrue(valid(new WebUrlValidator("m"), "http://example.com/a?b=1"));
		assertFalse(valid(new WebUrlValidator("m"), "http://"));
		EditText first = new EditText(RuntimeEnvironment.getApplication());
		first.setText("Secret1");
		// The validator gets the password string at construction. Changing the first field
		// afterwards leaves the rule comparing against "Secret1", and the comparison is
		// case-sensitive.
		Validator confirm = new ConfirmPassValidator("m", first.getText().toString());
		first.setText("changed");
		assertTrue(valid(confirm, "Secret1"));
		assertFalse(valid(confirm, "secret1"));
		// DummyValidator accepts anything, even empty text, and carries no error message.
		assertTrue(valid(new DummyValidator(), ""));
		assertFalse(new DummyValidator().hasErrorMessage());
	}
}
