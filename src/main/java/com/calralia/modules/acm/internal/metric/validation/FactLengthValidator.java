/*
 * Rejects a fact whose name exceeds 128 characters; the numeric value is not checked, so any
 * Double passes, NaN and infinity included.
 */
package com.calralia.modules.acm.internal.metric.validation;

import com.calralia.modules.acm.internal.metric.Fact;

import java.security.InvalidParameterException;

public class FactLengthValidator implements FactValidator {
	private static final int MAX_LENGTH = 128;
	
	@Override
    public void validate(Fact fact) {
		if (fact.getFactName().length() > MAX_LENGTH) {
			throw new InvalidParameterException(String.format("Fact names cannot be longer than %d characters. [name=%s]", MAX_LENGTH, fact.getFactName()));
		}
    }
}
