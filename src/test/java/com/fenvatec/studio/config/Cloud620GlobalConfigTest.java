package com.fenvatec.studio.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class Cloud620GlobalConfigTest {

	@Test
	void changesToTheSingletonAreSeenByEveryHolderAndCoverTheNestedHolders() {
		final Cloud620GlobalConfig holder = Cloud620GlobalConfig.get();
		final Cloud620GlobalConfig other = Cloud620GlobalConfig.get();
		assertSame(holder, other);

		final int hashBefore = holder.hashCode();
		holder.getKnockback().setSnowballKnockback(true);
		holder.getPermissions().getOperatorOnly().add("example.command");
		try {
			assertTrue(other.getKnockback().isSnowballKnockback());
			assertTrue(other.toString().contains("snowballKnockback=true"));
			assertTrue(other.toString().contains("example.command"));
			assertNotEquals(hashBefore, other.hashCode());
		} finally {
			holder.getKnockback().setSnowballKnockback(false);
			holder.getPermissions().getOperatorOnly().remove("example.command");
		}
	}

	@Test
	void eachPermissionsStartsFromItsOwnEditableCopyOfTheEightDefaults() {
		final Cloud620GlobalConfig.Permissions first = new Cloud620GlobalConfig.Permissions();
		final Cloud620GlobalConfig.Permissions second = new Cloud620GlobalConfig.Permissions();

		first.getOperatorOnly().remove("minecraft.command.me");
		first.getOperatorOnly().add("example.command");

		assertEquals(8, second.getOperatorOnly().size());
		assertTrue(second.getOperatorOnly().contains("minecraft.command.me"));
		assertEquals(8, new Cloud620GlobalConfig.Permissions().getOperatorOnly().size());
		assertNotEquals(first, second);
	}

	@Test
	void hungerAndKnockbackAreUnequalWhenOneFlagDiffers() {
		final List<Consumer<Cloud620GlobalConfig.Hunger>> hungerFlags = List.of(
				hunger -> hunger.setOnlyExhaustIfHealed(true),
				hunger -> hunger.setOverSaturationHealing(false),
				hunger -> hunger.setSaturationHealing(false));
		for (final Consumer<Cloud620GlobalConfig.Hunger> flip : hungerFlags) {
			final Cloud620GlobalConfig.Hunger changed = new Cloud620GlobalConfig.Hunger();
			flip.accept(changed);
			assertNotEquals(new Cloud620GlobalConfig.Hunger(), changed);
		}

		final List<Consumer<Cloud620GlobalConfig.Knockback>> knockbackFlags = List.of(
				knockback -> knockback.setSnowballKnockback(true),
				knockback -> knockback.setEggKnockback(true),
				knockback -> knockback.setEnderpealKnockback(true));
		for (final Consumer<Cloud620GlobalConfig.Knockback> flip : knockbackFlags) {
			final Cloud620GlobalConfig.Knockback changed = new Cloud620GlobalConfig.Knockback();
			flip.accept(changed);
			assertNotEquals(new Cloud620GlobalConfig.Knockback(), changed);
		}
	}

}
