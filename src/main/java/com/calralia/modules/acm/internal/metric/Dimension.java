/*
 * Holds one metric dimension as the user configures it: a name, a value and a collapsible flag.
 * The runtime fills the fields from the annotated parameters through the no-argument constructor.
 * MetricBuilder reads them through the getters, runs its dimension validators on them and nests
 * the value and flag under the name.
 */
package com.calralia.modules.acm.internal.metric;

import org.mule.runtime.api.meta.ExpressionSupport;
import org.mule.runtime.extension.api.annotation.Expression;
import org.mule.runtime.extension.api.annotation.param.Optional;
import org.mule.runtime.extension.api.annotation.param.Parameter;
import org.mule.runtime.extension.api.annotation.param.display.DisplayName;
import org.mule.runtime.extension.api.annotation.param.display.Placement;

public class Dimension {
	@Parameter
	@DisplayName("Name")
	@Expression(ExpressionSupport.NOT_SUPPORTED)
	@Placement(order = 1)
	private String dimensionName;
	
	@Parameter
	@Placement(order = 2)
	private String value;
	
	/**
	 * Defaults to true when the user leaves it unset.
	 */
	@Parameter
	@Placement(order = 3)
	@Optional(defaultValue = "true")
	private boolean collapsible;
	
	public Dimension() {}
	
	public Dimension(String dimensionName, String value, Boolean collapsible) {
		this.dimensionName = dimensionName;
		this.value = value;
		this.collapsible = collapsible;
	}
	
	public String getDimensionName() {
		return this.dimensionName;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public boolean getCollapsible() {
		return this.collapsible;
	}
}
