/*
 * Pins down how the global config behaves as a value. get hands every caller one shared instance,
 * and edits made through its nested knockback and permissions holders show in its toString and
 * hashCode. Two fresh instances compare equal until any one setting differs. Each Permissions
 * instance gets its own editable set of eight operator-only defaults.
 */
package com.fenvatec.studio.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class Cloud620GlobalConfigTest {

	@Test
	void changesToTheSingletonAreSeenByEveryHolderAndCoverTheNestedHolders() {
		final Cloud620GlobalConfig holder = Cloud620GlobalConfig.get();
		final Cloud620GlobalConfig other = Cloud620GlobalConfig.get();
		// Both calls to get return the same object, so the edits made through holder must be
		// visible through other.
		assertSame(holder, other);

		final int hashBefore = holder.hashCode();
		holder.getKnockback().setSnowballKnockback(true);
		holder.getPermissions().getOperatorOnly().add("example.command");
		try {
			assertTrue(other.getKnockback().isSnowballKnockback());
			assertTrue(other.toString().contains("snowballKnockback=true"));
			assertTrue(other.toString().contains("example.command"));
			// The hash covers the nested holders, so a knockback flag plus a permission entry
			// change it.
			assertNotEquals(hashBefore, other.hashCode());
		} finally {
			// Undoing both edits returns the shared instance to its defaults, so other tests that
			// read it in the same run see the defaults.
			holder.getKnockback().setSnowballKnockback(false);
			holder.getPermissions().getOperatorOnly().remove("example.command");
		}
	}

	@Test
	void twoConfigsWithTheSameSettingsAreEqualAndHashAlike() {
		final Cloud620GlobalConfig first = new Cloud620GlobalConfig();
		final Cloud620GlobalConfig second = new Cloud620GlobalConfig();
		assertEquals(first, second);
		assertEquals(first.hashCode(), second.hashCode());

		// getOptimizedDefaultWorldCreation hands back a mutable holder. Since setting it to false
		// breaks equality, equals covers this setting and its default is not false.
		second.getOptimizedDefaultWorldCreation().set(false);
		assertNotEquals(first, second);
	}

	@Test
	void eachPermissionsStartsFromItsOwnEditableCopyOfTheEightDefaults() {
		final Cloud620GlobalConfig.Permissions first = new Cloud620GlobalConfig.Permissions();
		final Cloud620GlobalConfig.Permissions second = new Cloud620GlobalConfig.Permissions();

		first.getOperatorOnly().remove("minecraft.command.me");
		first.getOperatorOnly().add("example.command");

		// Removing one default and adding one entry in first leaves second and a fresh instance at
		// eight with the defaults intact, so no two instances share one set.
		assertEquals(8, second.getOperatorOnly().size());
		assertTrue(second.getOperatorOnly().contains("minecraft.command.me"));
		assertEquals(8, new Cloud620GlobalConfig.Permissions().getOperatorOnly().size());
		assertNotEquals(first, second);
	}

	@Test
	void hungerAndKnockbackAreUnequalWhenOneFlagDiffers() {
		assertEachFlagBreaksEquality(Cloud620GlobalConfig.Hunger::new, List.of(
				hunger -> hunger.setOnlyExhaustIfHealed(true),
				hunger -> hunger.setOverSaturationHealing(false),
				hunger -> hunger.setSaturationHealing(false)));
		assertEachFlagBreaksEquality(Cloud620GlobalConfig.Knockback::new, List.of(
				knockback -> knockback.setSnowballKnockback(true),
				knockback -> knockback.setEggKnockback(true),
				knockback -> knockback.setEnderpealKnockback(true)));
	}

	/**
	 * Each flip gets its own fresh default and is compared with yet another fresh default. This
	 * tests one flag at a time and relies on two defaults being equal.
	 */
	private static <T> void assertEachFlagBreaksEquality(final Supplier<T> defaults, final List<Consumer<T>> flips) {
		for (final Consumer<T> flip : flips) {
			final T changed = defaults.get();
			flip.accept(changed);
			assertNotEquals(defaults.get(), changed);
		}
	}

}
