/*
 * Tests MetricBuilder's validation: each test gives a shared builder input at the limit, then
 * checks that one step past the limit throws InvalidParameterException, sometimes reading the map
 * that build returns.
 */
package com.calralia.modules.acm.internal.metric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class MetricBuilderTest {
	/**
	 * The NUL characters of a fresh char[128] each become 'a', so LONGEST has 128 characters and
	 * LONGEST + "a" has 129.
	 */
	private static final String LONGEST = new String(new char[128]).replace('\0', 'a');
	
	private final MetricBuilder builder = new MetricBuilder();
	
	/**
	 * A fresh builder for each call keeps each rejection apart from what the shared builder
	 * already holds, such as ten dimensions.
	 */
	private void rejects(String name, String value) {
		assertThrows(InvalidParameterException.class, () -> new MetricBuilder().withDimension(new Dimension(name, value, true)));
	}
	
	private void rejectsFact(String name) {
		assertThrows(InvalidParameterException.class, () -> new MetricBuilder().withFact(new Fact(name, 1.0)));
	}
	
	@SuppressWarnings("unchecked")
	private Map<String, Object> built(String key) {
		return (Map<String, Object>) this.builder.build().get(key);
	}
	
	@Test
	public void namesAndValuesAreAtMost128Characters() {
		this.builder.withDimension(new Dimension(LONGEST, LONGEST, true)).withFact(new Fact(LONGEST, 1.0));
		
		rejects(LONGEST + "a", "v");
		rejects("n", LONGEST + "a");
		rejectsFact(LONGEST + "a");
	}
	
	@Test
	public void namesAndValuesHoldOnlyLettersDigitsAndAllowedSpecialCharacters() {
		// The Java literal holds one backslash, so this is ten characters: letters, digits and _ /
		// \ . : -
		String allowed = "aZ09_/\\.:-";
		this.builder.withDimension(new Dimension(allowed, allowed, true)).withFact(new Fact(allowed, 1.0));
		
		rejects("a b", "v");
		rejects("n", "a+b");
		rejectsFact("a#b");
	}
	
	@Test
	public void reservedDimensionNamesAreRejectedExactly() {
		// The check is case-sensitive: "App_Id" is accepted here, while the lower-case spelling
		// below is rejected.
		this.builder.withDimension(new Dimension("App_Id", "v", true));
		
		rejects("app_id", "v");
	}
	
	@Test
	public void atMostTenDistinctDimensionsAndFactsWhereARepeatedNameReplacesTheEarlier() {
		for (int i = 0; i < 10; i++) {
			this.builder.withDimension(new Dimension("d" + i, "v", true)).withFact(new Fact("f" + i, 1.0));
		}
		// Reusing d0 and f0 overwrites them without counting as an eleventh entry, so the limit of
		// ten is on distinct names.
		this.builder.withDimension(new Dimension("d0", "again", false)).withFact(new Fact("f0", 2.0));
		
		assertEquals("again", ((Map<?, ?>) built("dimensions").get("d0")).get("value"));
		assertEquals(2.0, built("facts").get("f0"));
		assertThrows(InvalidParameterException.class, () -> this.builder.withDimension(new Dimension("d10", "v", true)));
		assertThrows(InvalidParameterException.class, () -> this.builder.withFact(new Fact("f10", 1.0)));
	}
	
	@Test
	public void withDimensionsStopsAtTheFirstInvalidAndKeepsThoseBefore() {
		assertThrows(InvalidParameterException.class, () -> this.builder.withDimensions(Arrays.asList(
				new Dimension("first", "v", true), new Dimension("bad name", "v", true), new Dimension("after", "v", true))));
		
		// Only "first" remains, because "bad name" fails on its space and "after" is never
		// reached.
		assertEquals(Arrays.asList("first"), Arrays.asList(built("dimensions").keySet().toArray()));
	}
}
