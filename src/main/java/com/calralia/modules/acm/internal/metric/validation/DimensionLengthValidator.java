/*
 * Rejects a dimension whose name or value is longer than 128 characters, counted as
 * String.length() code units; the name is checked first, so when both are too long only the name
 * is reported.
 */
package com.calralia.modules.acm.internal.metric.validation;

import com.calralia.modules.acm.internal.metric.Dimension;

import java.security.InvalidParameterException;

public class DimensionLengthValidator implements DimensionValidator {
	private static final int MAX_LENGTH = 128;
	
	@Override
    public void validate(Dimension dimension) {
		if (dimension.getDimensionName().length() > MAX_LENGTH) {
			throw new InvalidParameterException(String.format("Dimension names cannot be longer than %d characters. [name=%s]", MAX_LENGTH, dimension.getDimensionName()));
		}
		
		if (dimension.getValue().length() > MAX_LENGTH) {
			throw new InvalidParameterException(String.format("Dimension values cannot be longer than %d characters. [value=%s]", MAX_LENGTH, dimension.getValue()));
		}
    }
}
