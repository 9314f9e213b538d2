package com.android.formwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.android.formedittextvalidator.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that checks its text with the validators added to it, in the order added.
 */
public class FormEditText extends EditText {
	private List<Validator> validators = new ArrayList<Validator>();

	public FormEditText(Context context) {
		super(context);
	}

	public FormEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addValidator(Validator theValidator) {
		validators.add(theValidator);
	}

	/**
	 * Shows the first failing validator's message as the field's error and returns false, or
	 * clears the error and returns true.
	 */
	public boolean testValidity() {
		for (Validator validator : validators) {
			if (!validator.isValid(this)) {
				setError(validator.getErrorMessage());
				return false;
			}
		}
		setError(null);
		return true;
	}
}
