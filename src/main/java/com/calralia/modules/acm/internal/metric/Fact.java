/*
 * Holds one numeric metric fact, a name and a Double value, filled by the runtime from the
 * annotated parameters or by the two-argument constructor. MetricBuilder checks the name and
 * stores the value under it.
 */
package com.calralia.modules.acm.internal.metric;

import org.mule.runtime.api.meta.ExpressionSupport;
import org.mule.runtime.extension.api.annotation.Expression;
import org.mule.runtime.extension.api.annotation.param.Parameter;
import org.mule.runtime.extension.api.annotation.param.display.DisplayName;
import org.mule.runtime.extension.api.annotation.param.display.Placement;

public class Fact {
	@Parameter
	@DisplayName("Name")
	@Expression(ExpressionSupport.NOT_SUPPORTED)
	@Placement(order = 1)
	private String factName;
	
	@Parameter
	@Placement(order = 2)
	private Double value;
	
	public Fact() {}
	
	public Fact(String factName, Double value) {
		this.factName = factName;
		this.value = value;
	}
	
	public String getFactName() {
		return this.factName;
	}
	
	public Double getValue() {
		return this.value;
	}
}
