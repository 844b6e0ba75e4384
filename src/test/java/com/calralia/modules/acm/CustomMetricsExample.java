package com.calralia.modules.acm;

import com.calralia.modules.acm.internal.CustomMetricsConnector;
import com.calralia.modules.acm.internal.metric.Dimension;
import com.calralia.modules.acm.internal.metric.Fact;
import com.calralia.modules.acm.internal.operation.CustomMetricsOperations;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.mule.runtime.api.notification.CustomNotification;
import org.mule.runtime.api.notification.NotificationDispatcher;
import org.mule.runtime.extension.api.annotation.Operations;
import org.mule.runtime.extension.api.annotation.dsl.xml.Xml;
import org.mule.runtime.extension.api.annotation.error.Throws;
import org.mule.runtime.extension.api.exception.ModuleException;
import org.mule.runtime.extension.api.runtime.operation.Result;
import org.mule.runtime.extension.api.runtime.process.CompletionCallback;

/**
 * Stands in for the Mule runtime, which can't be had here: it plays the runtime's part for the
 * extension and no more. It reads CustomMetricsConnector, creates its operations, fills their
 * @Inject NotificationDispatcher, calls send with the command line's input and names an error
 * the way the runtime does.
 *
 * Usage: NAME THROW_ON_VALIDATION_FAILURE [DIMENSIONS [FACTS]], where DIMENSIONS is
 * name=value,name=value and FACTS is name=number,name=number; "," or an omitted list is empty.
 */
public class CustomMetricsExample {
	
	/**
	 * Records what the operation hands to its callback.
	 */
	public static class Outcome implements CompletionCallback<Void, Void> {
		public int successes;
		public Throwable error;
		
		@Override
		public void success(Result<Void, Void> result) {
			this.successes++;
		}
		
		@Override
		public void error(Throwable error) {
			this.error = error;
		}
	}
	
	/**
	 * Creates the operations class that CustomMetricsConnector declares and fills its @Inject
	 * NotificationDispatcher, as the runtime does.
	 */
	public static CustomMetricsOperations createOperations(NotificationDispatcher dispatcher) throws ReflectiveOperationException {
		Class<?> type = CustomMetricsConnector.class.getAnnotation(Operations.class).value()[0];
		Object operations = type.getDeclaredConstructor().newInstance();
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(Inject.class) && field.getType() == NotificationDispatcher.class) {
				field.setAccessible(true);
				field.set(operations, dispatcher);
			}
		}
		return (CustomMetricsOperations) operations;
	}
	
	/**
	 * The name the runtime gives a ModuleException: the extension's XML prefix in upper case and
	 * the type, which the @Throws provider of send must declare.
	 */
	public static String errorName(ModuleException error) throws ReflectiveOperationException {
		for (Method method : CustomMetricsOperations.class.getMethods()) {
			if (method.getName().equals("send")
					&& method.getAnnotation(Throws.class).value()[0].getDeclaredConstructor().newInstance().getErrorTypes().contains(error.getType())) {
				return CustomMetricsConnector.class.getAnnotation(Xml.class).prefix().toUpperCase() + ":" + error.getType().getType();
			}
		}
		throw new IllegalStateException("send does not declare the error type " + error.getType().getType(), error);
	}
	
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Usage: NAME THROW_ON_VALIDATION_FAILURE [name=value,... [name=number,...]]");
			System.exit(2);
		}
		
		List<Dimension> dimensions = new ArrayList<>();
		for (String[] pair : pairs(args, 2)) {
			dimensions.add(new Dimension(pair[0], pair[1], true));
		}
		List<Fact> facts = new ArrayList<>();
		for (String[] pair : pairs(args, 3)) {
			facts.add(new Fact(pair[0], Double.valueOf(pair[1])));
		}
		
		CustomMetricsOperations operations = createOperations(dispatched -> {
			CustomNotification notification = (CustomNotification) dispatched;
			System.out.println("notification " + notification.getAction().getActionId() + ": " + notification.getSource());
		});
		Outcome outcome = new Outcome();
		try {
			operations.send(args[0], dimensions, facts, Boolean.parseBoolean(args[1]), outcome);
		}
		catch (ModuleException e) {
			outcome.error = e;
		}
		
		if (outcome.error instanceof ModuleException) {
			System.out.println("error " + errorName((ModuleException) outcome.error));
			System.exit(1);
		}
		if (outcome.error != null) {
			throw new IllegalStateException(outcome.error);
		}
		if (outcome.successes > 0) {
			System.out.println("success");
		}
	}
	
	private static List<String[]> pairs(String[] args, int index) {
		List<String[]> pairs = new ArrayList<>();
		if (index < args.length) {
			for (String entry : args[index].split(",")) {
				if (!entry.isEmpty()) {
					pairs.add(entry.split("=", 2));
				}
			}
		}
		return pairs;
	}
}
