/*
 * Lets a float lambda also act as a Supplier of Float.
 */
package com.fenvatec.studio.function;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link Supplier} of {@link Float}s that can also supply primitive floats.
 */
@FunctionalInterface
public interface FloatSupplier extends Supplier<Float> {

	/**
	 * Gets a result.
	 *
	 * @return Get a result.
	 * @see #get()
	 */
	float getFloat();

	/**
	 * {@inheritDoc}
	 *
	 * @see #getFloat()
	 */
	@Override
	default @NotNull Float get() {
		// The primitive result is autoboxed, so get() never returns null.
		return getFloat();
	}

}
