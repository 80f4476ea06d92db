/*
 * Lets a two-float lambda serve as a boxed ToFloatBiFunction by routing boxed calls to the
 * primitive method.
 */
package com.fenvatec.studio.function;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link ToFloatBiFunction} of two {@link Float}s that can also be applied to primitive floats.
 */
@FunctionalInterface
public interface BiFloatToFloatFunction extends ToFloatBiFunction<Float, Float> {

	/**
	 * Applies this function to the given two float-arguments.
	 *
	 * @param first  The first float arg.
	 * @param second The second float arg.
	 * @return The float function result.
	 */
	float applyAsFloat(final float first, final float second);

	/**
	 * {@inheritDoc}
	 */
	@Override
	default float applyAsFloat(final @NotNull Float first, final @NotNull Float second) {
		// floatValue selects the primitive overload; passing the Floats unchanged would call this
		// same method again without end. A null argument throws NullPointerException.
		return applyAsFloat(first.floatValue(), second.floatValue());
	}

}
