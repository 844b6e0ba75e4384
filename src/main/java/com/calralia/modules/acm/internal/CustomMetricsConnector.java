package com.calralia.modules.acm.internal;

import com.calralia.modules.acm.internal.error.CustomMetricsError;
import com.calralia.modules.acm.internal.operation.CustomMetricsOperations;

import org.mule.runtime.extension.api.annotation.Extension;
import org.mule.runtime.extension.api.annotation.Operations;
import org.mule.runtime.extension.api.annotation.dsl.xml.Xml;
import org.mule.runtime.extension.api.annotation.error.ErrorTypes;

/**
 * This is the main class of an extension, is the entry point from which its operations and error types
 * are going to be declared.
 */
@Xml(prefix = "custom-metrics")
@Extension(name = "Anypoint Custom Metrics")
@ErrorTypes(CustomMetricsError.class)
@Operations({CustomMetricsOperations.class})
public class CustomMetricsConnector {

}
