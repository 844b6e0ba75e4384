/*
 * Error type raised when a metric's name, dimensions or facts fail validation.
 */
package com.calralia.modules.acm.internal.error;

import org.mule.runtime.extension.api.error.ErrorTypeDefinition;

public enum CustomMetricsError implements ErrorTypeDefinition<CustomMetricsError> {
    INVALID_PARAMETER;
}
