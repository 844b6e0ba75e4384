/*
 * Contract for one dimension check: return normally to accept, throw to reject.
 */
package com.calralia.modules.acm.internal.metric.validation;

import com.calralia.modules.acm.internal.metric.Dimension;

public interface DimensionValidator {
    public void validate(Dimension dimension);
}
