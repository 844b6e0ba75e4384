/*
 * Assembles a metric as a nested map from a name, dimensions and facts, passing each dimension and
 * fact through its validators before storing it. The constructor links the dimensions and facts
 * maps into the metric map, so every later addition shows up in what build returns. Any broken
 * rule, including more than ten distinct dimension or fact names, ends the chain with
 * InvalidParameterException, and entries added before the failing one stay in the maps.
 */
package com.calralia.modules.acm.internal.metric;

import com.calralia.modules.acm.internal.metric.validation.DimensionLengthValidator;
import com.calralia.modules.acm.internal.metric.validation.DimensionReservedNameValidator;
import com.calralia.modules.acm.internal.metric.validation.DimensionSpecialCharacterValidator;
import com.calralia.modules.acm.internal.metric.validation.DimensionValidator;
import com.calralia.modules.acm.internal.metric.validation.FactLengthValidator;
import com.calralia.modules.acm.internal.metric.validation.FactSpecialCharacterValidator;
import com.calralia.modules.acm.internal.metric.validation.FactValidator;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetricBuilder {
	private static final String METRIC_NAME = "metric_name";
	private static final String DIMENSIONS = "dimensions";
	private static final String FACTS = "facts";
	private static final String VALUE = "value";
	private static final String COLLAPSIBLE = "collapsible";
	private static final int MAX_DIMENSIONS = 10;
	private static final int MAX_FACTS = 10;
	
	/**
	 * Validators live in hash sets, so the order they run in, and which message is reported when
	 * several rules fail, is not fixed.
	 */
	private Set<DimensionValidator> dimensionValidators = new HashSet<>();
	private Set<FactValidator> factValidators = new HashSet<>();
	private Map<String, Object> metric;
	private Map<String, Object> dimensions = new HashMap<>();
	private Map<String, Double> facts = new HashMap<>();
	
	public MetricBuilder() {
		// Initialize metric container.
		this.metric = new HashMap<>();
		this.metric.put(DIMENSIONS, this.dimensions);
		this.metric.put(FACTS, this.facts);
		
		// Add pre-populated validators.
		this.dimensionValidators.add(new DimensionLengthValidator());
		this.dimensionValidators.add(new DimensionReservedNameValidator());
		this.dimensionValidators.add(new DimensionSpecialCharacterValidator());
		
		this.factValidators.add(new FactLengthValidator());
		this.factValidators.add(new FactSpecialCharacterValidator());
	}
	
	public MetricBuilder withName(String name) {
		this.metric.put(METRIC_NAME, name);
		return this;
	}
	
	public MetricBuilder withDimension(Dimension dimension) {
		this.dimensionValidators.forEach(validator -> validator.validate(dimension));
		
		Map<String, Object> dimensionMap = new HashMap<>();
		dimensionMap.put(VALUE, dimension.getValue());
		dimensionMap.put(COLLAPSIBLE, dimension.getCollapsible());
		// Each dimension becomes name -> {value, collapsible}; a repeated name replaces the
		// earlier entry and does not add to the count.
		this.dimensions.put(dimension.getDimensionName(), dimensionMap);
		
		// Checked after insertion: with ten distinct names stored, an eleventh makes the size 11
		// and throws, while re-adding one of the ten keeps the size at 10.
		if (this.dimensions.size() > MAX_DIMENSIONS) {
			throw new InvalidParameterException(String.format("Exceeded maximum dimension count of %d.", MAX_DIMENSIONS));
		}
		
		return this;
	}
	
	public MetricBuilder withDimensions(List<Dimension> dimensions) {
		dimensions.forEach(dimension -> this.withDimension(dimension));
		return this;
	}
	
	public MetricBuilder withFact(Fact fact) {
		this.factValidators.forEach(validator -> validator.validate(fact));
		// Facts map straight from name to value; a repeated name overwrites as with dimensions,
		// and the same limit of ten applies.
		this.facts.put(fact.getFactName(), fact.getValue());
		
		if (this.facts.size() > MAX_FACTS) {
			throw new InvalidParameterException(String.format("Exceeded maximum fact count of %d.", MAX_FACTS));
		}
		
		return this;
	}
	
	public MetricBuilder withFacts(List<Fact> facts) {
		facts.forEach(fact -> this.withFact(fact));
		return this;
	}
	
	public Map<String, Object> build() {
		// Returns the builder's own map, not a copy, so further with- calls would still change it.
		return this.metric;
	}
}
