/*
 * Declares INVALID_PARAMETER as the one error type that operations naming this provider in their
 * Throws annotation may raise; a fresh set is built on each call.
 */
package com.calralia.modules.acm.internal.error;

import java.util.HashSet;
import java.util.Set;

import org.mule.runtime.extension.api.annotation.error.ErrorTypeProvider;
import org.mule.runtime.extension.api.error.ErrorTypeDefinition;

public class CustomMetricsErrorProvider implements ErrorTypeProvider {
    public Set<ErrorTypeDefinition> getErrorTypes() {
        HashSet<ErrorTypeDefinition> errors = new HashSet<>();
        errors.add(CustomMetricsError.INVALID_PARAMETER);
        return errors;
    }
}
