/*
 * Runs the send operation through CustomMetricsExample.createOperations, with a dispatcher that
 * records into dispatched and an Outcome that counts callback successes. Each test sends the
 * metric "orders" with two fixed facts and its own dimensions, then checks what was dispatched,
 * thrown and reported. JUnit makes a new instance for each test, so both fields start empty.
 */
package com.calralia.modules.acm.internal.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calralia.modules.acm.CustomMetricsExample;
import com.calralia.modules.acm.internal.error.CustomMetricsError;
import com.calralia.modules.acm.internal.error.CustomMetricsErrorProvider;
import com.calralia.modules.acm.internal.metric.Dimension;
import com.calralia.modules.acm.internal.metric.Fact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.mule.runtime.api.notification.CustomNotification;
import org.mule.runtime.api.notification.Notification;
import org.mule.runtime.extension.api.exception.ModuleException;

public class CustomMetricsOperationsTest {
	private final List<Notification> dispatched = new ArrayList<>();
	private final CustomMetricsExample.Outcome outcome = new CustomMetricsExample.Outcome();
	
	private void send(boolean throwOnValidationFailure, Dimension... dimensions) throws ReflectiveOperationException {
		// The method reference is the injected NotificationDispatcher, so each notification that
		// send emits lands in dispatched.
		CustomMetricsExample.createOperations(this.dispatched::add).send("orders", Arrays.asList(dimensions),
				Arrays.asList(new Fact("latency", 12.5), new Fact("count", 3.0)), throwOnValidationFailure, this.outcome);
	}
	
	/**
	 * Builds the expected value for one dimension: a map with its value and collapsible flag,
	 * stored under the dimension's name in the enclosing map.
	 */
	private static Map<String, Object> dimension(String value, boolean collapsible) {
		Map<String, Object> dimension = new HashMap<>();
		dimension.put("value", value);
		dimension.put("collapsible", collapsible);
		return dimension;
	}
	
	@Test
	public void sendDispatchesTheMetricAsOneCustomNotification() throws Exception {
		send(true, new Dimension("region", "eu", true), new Dimension("tier", "gold", false));
		
		Map<String, Object> dimensions = new HashMap<>();
		dimensions.put("region", dimension("eu", true));
		dimensions.put("tier", dimension("gold", false));
		Map<String, Double> facts = new HashMap<>();
		facts.put("latency", 12.5);
		facts.put("count", 3.0);
		Map<String, Object> metric = new HashMap<>();
		metric.put("metric_name", "orders");
		metric.put("dimensions", dimensions);
		metric.put("facts", facts);
		
		assertEquals(1, this.dispatched.size());
		CustomNotification notification = (CustomNotification) this.dispatched.get(0);
		// The action id must equal this constant, and the notification's source is the whole built
		// metric as nested maps.
		assertEquals(703591261, notification.getAction().getActionId());
		assertEquals(metric, notification.getSource());
		assertEquals(1, this.outcome.successes);
	}
	
	@Test
	public void invalidMetricThrowsInvalidParameterWhenAskedAndDispatchesNothing() throws Exception {
		try {
			// The space in "eu west" fails the allowed-character rule, so validation fails before
			// anything is dispatched.
			send(true, new Dimension("region", "eu west", true));
			fail("expected ModuleException");
		}
		catch (ModuleException e) {
			assertEquals(CustomMetricsError.INVALID_PARAMETER, e.getType());
			// The provider must declare the type, because CustomMetricsExample.errorName finds it
			// there to name the error.
			assertTrue(new CustomMetricsErrorProvider().getErrorTypes().contains(e.getType()));
		}
		assertEquals(0, this.outcome.successes);
		assertTrue(this.dispatched.isEmpty());
	}
	
	@Test
	public void invalidMetricSucceedsWithoutDispatchWhenNotAskedToThrow() throws Exception {
		// With throwOnValidationFailure false, the invalid metric is dropped: the callback still
		// reports success, but no notification is dispatched.
		send(false, new Dimension("region", "eu west", true));
		
		assertEquals(1, this.outcome.successes);
		assertTrue(this.dispatched.isEmpty());
	}
}
