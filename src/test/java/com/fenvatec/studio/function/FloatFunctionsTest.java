/*
 * Checks that the float interfaces give the lambda's result through their boxed methods: get on a
 * FloatSupplier, apply on a ToFloatBiFunction, and a BiFloatToFloatFunction used as a
 * ToFloatBiFunction of two Floats.
 */
package com.fenvatec.studio.function;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FloatFunctionsTest {

	@Test
	void boxedCallsRouteToThePrimitiveOnes() {
		final FloatSupplier supplier = () -> 2.5F;
		assertEquals(2.5F, supplier.get());

		final ToFloatBiFunction<String, Integer> lengthTimes = (text, times) -> text.length() * times;
		// Three characters times 2 gives 6.
		assertEquals(6F, lengthTimes.apply("abc", 2));

		final BiFloatToFloatFunction product = (first, second) -> first * second;
		final ToFloatBiFunction<Float, Float> boxed = product;
		assertEquals(6F, boxed.apply(2F, 3F));
	}

}
