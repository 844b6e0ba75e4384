/*
 * Rejects a dimension whose name or value holds any character outside letters, digits and the set
 * - _ / \ : . by matching the whole string against a pattern; the name is tested before the value.
 */
package com.calralia.modules.acm.internal.metric.validation;

import com.calralia.modules.acm.internal.metric.Dimension;

import java.security.InvalidParameterException;

public class DimensionSpecialCharacterValidator implements DimensionValidator {
	/**
	 * The four backslashes in the Java literal become one escaped backslash in the pattern, so a
	 * single backslash character is allowed.
	 */
	private static final String VALID_NAME_REGEX = "^[a-zA-Z0-9_/\\\\.:-]*$";
	
	@Override
    public void validate(Dimension dimension) {
		if (!dimension.getDimensionName().matches(VALID_NAME_REGEX)) {
			throw new InvalidParameterException(String.format("Dimension names can only contain alphanumerics and the following special characters: [- _ / \\ : .] [name=%s]", dimension.getDimensionName()));
		}
		
		if (!dimension.getValue().matches(VALID_NAME_REGEX)) {
			throw new InvalidParameterException(String.format("Dimension values can only contain alphanumerics and the following special characters: [- _ / \\ : .] [value=%s]", dimension.getValue()));
		}
    }
}
