package com.android.formedittextvalidator;

import android.widget.EditText;

/**
 * Abstract base class for EditText validators.
 * Subclasses override isValid() method.
 */
public abstract class Validator {
	protected String errorMessage;
	
	/**
	 * Assigns the error message shown when validation fails
	 * @param _customErrorMessage error message, may be null
	 */
	public Validator(String _customErrorMessage){
		errorMessage=_customErrorMessage;
	}

	public boolean hasErrorMessage(){
		// False when built with a null message, as DummyValidator always is.
		return errorMessage!=null;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	/**
	 * True when the field's current text is acceptable.
	 */
	abstract public boolean isValid(EditText et);	
}
