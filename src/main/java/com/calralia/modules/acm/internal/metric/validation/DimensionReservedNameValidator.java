/*
 * Rejects a dimension name that equals one of five reserved words, compared exactly and
 * case-sensitively, so "App_Id" passes while "app_id" fails. The error message lists the words in
 * hash-set order. Dimension values are not checked here.
 */
package com.calralia.modules.acm.internal.metric.validation;

import com.calralia.modules.acm.internal.metric.Dimension;

import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.Set;

public class DimensionReservedNameValidator implements DimensionValidator {
	
	private Set<String> reservedNames = new HashSet<>();
	
	public DimensionReservedNameValidator() {
		this.reservedNames.add("metric_name");
		this.reservedNames.add("deployment_type");
		this.reservedNames.add("cluster_id");
		this.reservedNames.add("env_id");
		this.reservedNames.add("app_id");
	}
	
	@Override
    public void validate(Dimension dimension) {
		if (this.reservedNames.contains(dimension.getDimensionName())) {
			throw new InvalidParameterException(String.format("Dimension names cannot be the following reserved words: %s. [name=%s]", this.reservedNames.toString(), dimension.getDimensionName()));
		}
    }
}
