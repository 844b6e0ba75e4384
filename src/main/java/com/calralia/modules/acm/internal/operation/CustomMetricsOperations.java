/*
 * Provides the Send Custom Metric operation, which turns the metric name, dimension list and fact
 * list into a map with MetricBuilder and publishes it as a CustomNotification through the injected
 * dispatcher. The operation is non-blocking and reports completion through the callback. A
 * validation failure either becomes a module error of type INVALID_PARAMETER or, when the flag is
 * off, is logged and the operation completes successfully without sending anything.
 */
package com.calralia.modules.acm.internal.operation;

import com.calralia.modules.acm.internal.error.CustomMetricsError;
import com.calralia.modules.acm.internal.error.CustomMetricsErrorProvider;
import com.calralia.modules.acm.internal.metric.Dimension;
import com.calralia.modules.acm.internal.metric.Fact;
import com.calralia.modules.acm.internal.metric.MetricBuilder;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.mule.runtime.api.meta.ExpressionSupport;
import org.mule.runtime.api.meta.model.operation.ExecutionType;
import org.mule.runtime.api.notification.CustomNotification;
import org.mule.runtime.api.notification.NotificationDispatcher;
import org.mule.runtime.extension.api.annotation.Expression;
import org.mule.runtime.extension.api.annotation.error.Throws;
import org.mule.runtime.extension.api.annotation.execution.Execution;
import org.mule.runtime.extension.api.annotation.param.display.DisplayName;
import org.mule.runtime.extension.api.exception.ModuleException;
import org.mule.runtime.extension.api.runtime.operation.Result;
import org.mule.runtime.extension.api.runtime.process.CompletionCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents an extension operation
 */
public class CustomMetricsOperations {
	private static final Logger logger = LoggerFactory.getLogger(CustomMetricsOperations.class);
	
	/**
	 * Action code stamped on every dispatched notification and repeated in the debug log.
	 */
	private static final int EVENT_ACTION_ID = 703591261;
	private static final String THROW_EXCEPTION_DISPLAY_NAME = "Throw runtime exception on validation failure";

	/**
	 * Set by the runtime through injection; send uses it only on the success path.
	 */
	@Inject
	private NotificationDispatcher notificationDispatcher;
	
	@DisplayName("Send Custom Metric")
	@Execution(ExecutionType.CPU_LITE)
	@Throws(CustomMetricsErrorProvider.class)
	public void send(
			@Expression(ExpressionSupport.NOT_SUPPORTED)
			String metricName,
			List<Dimension> dimensions,
			List<Fact> facts,
			@Expression(ExpressionSupport.NOT_SUPPORTED)
			@DisplayName(THROW_EXCEPTION_DISPLAY_NAME)
			boolean throwOnValidationFailure,
			CompletionCallback<Void, Void> callback) {
		
		Map<String, Object> metric = null;
		
		// Only InvalidParameterException is caught; any other exception thrown while building
		// leaves the operation unchanged.
		try {
			metric = new MetricBuilder()
					.withName(metricName)
					.withDimensions(dimensions)
					.withFacts(facts)
					.build();
		}
		catch (InvalidParameterException e) {
			// Flag on: the failure surfaces as a module error with the validation exception as its
			// cause, and the callback is not completed here.
			if (throwOnValidationFailure == true) {
				throw new ModuleException(CustomMetricsError.INVALID_PARAMETER, e);
			}
			
			logger.error(String.format("Send Custom Metric (%s) aborted due to invalid parameter. %s", metricName, e.getMessage()));
			// Flag off: the flow carries on as if the send succeeded, and the return skips the
			// dispatch below, where metric would still be null.
			callback.success(Result.<Void, Void>builder().build());
			return;
		}
		
		logger.debug(String.format("Dispatching notification with actionId of %d and message of %s", EVENT_ACTION_ID, metric.toString()));
		this.notificationDispatcher.dispatch(new CustomNotification(metric, EVENT_ACTION_ID));
		callback.success(Result.<Void, Void>builder().build());
	}
}
