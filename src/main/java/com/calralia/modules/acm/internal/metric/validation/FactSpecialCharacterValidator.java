/*
 * Rejects a fact name holding anything other than letters, digits and - _ / \ : . using the same
 * whole-string pattern as the dimension check; the fact's value is not checked.
 */
package com.calralia.modules.acm.internal.metric.validation;

import com.calralia.modules.acm.internal.metric.Fact;

import java.security.InvalidParameterException;

public class FactSpecialCharacterValidator implements FactValidator {
	private static final String VALID_NAME_REGEX = "^[a-zA-Z0-9_/\\\\.:-]*$";
	
	@Override
    public void validate(Fact fact) {
		if (!fact.getFactName().matches(VALID_NAME_REGEX)) {
			throw new InvalidParameterException(String.format("Fact names can only contain alphanumerics and the following special characters: [- _ / \\ : .] [name=%s]", fact.getFactName()));
		}
    }
}
