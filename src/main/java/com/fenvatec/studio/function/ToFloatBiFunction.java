/*
 * Adds a primitive float result to BiFunction: implementations supply applyAsFloat and apply boxes
 * its value, so apply(2f, 3f) on (a, b) -> a * b returns the Float 6.0.
 */
package com.fenvatec.studio.function;

import java.util.function.BiFunction;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link BiFunction} that produces a float result, similar to {@link java.util.function.ToDoubleBiFunction} or
 * {@link java.util.function.ToIntBiFunction}.
 */
@FunctionalInterface
public interface ToFloatBiFunction<T, U> extends BiFunction<T, U, Float> {

	/**
	 * Applies this function to the given two arguments, producing a float.
	 *
	 * @param t The first arg.
	 * @param u The second arg.
	 * @return The float function result.
	 */
	float applyAsFloat(final @NotNull T t, final @NotNull U u);

	/**
	 * Applies this function to the given two arguments.
	 *
	 * @param t The first arg.
	 * @param u The second arg.
	 * @return The function result.
	 * @see #applyAsFloat(Object, Object)
	 */
	@Override
	default @NotNull Float apply(final @NotNull T t, final @NotNull U u) {
		// Autoboxing the float here means apply never yields null, unlike a general BiFunction.
		return applyAsFloat(t, u);
	}

}
