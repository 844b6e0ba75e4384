/*
 * Contract for one fact check: return normally to accept, throw to reject.
 */
package com.calralia.modules.acm.internal.metric.validation;

import com.calralia.modules.acm.internal.metric.Fact;

public interface FactValidator {
    public void validate(Fact fact);
}
