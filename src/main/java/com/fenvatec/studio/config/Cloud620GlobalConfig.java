/*
 * Holds process-wide, mutable settings in one instance that is created eagerly and reached through
 * get(). The settings are a world-creation flag plus three nested holders: hunger, projectile
 * knockback and operator-only permissions. The holder fields are final and have no replacing
 * setters, so every change happens in place, through the AtomicBoolean, the nested setters or the
 * live permission set. Any code holding the singleton sees those changes. Each class builds
 * toString, equals and hashCode from the same fields using Guava's MoreObjects and Objects
 * helpers, so nested holders print and compare as part of the outer object.
 */
package com.fenvatec.studio.config;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * A singleton, that allows the accessing and mutation of cloud620's global configuration.
 */
public class Cloud620GlobalConfig {

	/**
	 * The one and sole instance of the {@link Cloud620GlobalConfig} class.
	 */
	private static final @NotNull Cloud620GlobalConfig INSTANCE = new Cloud620GlobalConfig();

	/**
	 * @return The singleton instance of {@link Cloud620GlobalConfig}.
	 */
	public static @NotNull Cloud620GlobalConfig get() {
		// The instance is built during class initialisation, before any caller can reach it, so
		// every call returns the same object and never null.
		return INSTANCE;
	}

	/**
	 * Whether the default world should be optimised when it is created.
	 */
	private final @NotNull AtomicBoolean optimizedDefaultWorldCreation = new AtomicBoolean(true);

	/**
	 * Hunger mechanism settings.
	 */
	private final @NotNull Hunger hunger = new Hunger();

	/**
	 * Knockback mechanism settings.
	 */
	private final @NotNull Knockback knockback = new Knockback();

	/**
	 * Permission related settings.
	 */
	private final @NotNull Permissions permissions = new Permissions();

	/**
	 * Gets whether the default world should be optimised when it is created.
	 *
	 * @return Whether the default world should be optimised.
	 */
	public @NotNull AtomicBoolean getOptimizedDefaultWorldCreation() {
		// Returns the live flag rather than a snapshot of its value; callers read it with get()
		// and change it with set() or compareAndSet(), and every holder of the singleton sees the
		// change.
		return this.optimizedDefaultWorldCreation;
	}

	/**
	 * Gets the hunger mechanism settings.
	 *
	 * @return The hunger mechanism settings.
	 */
	public @NotNull Hunger getHunger() {
		// Returned by reference, so calling its setters changes the shared hunger settings
		// directly.
		return this.hunger;
	}

	/**
	 * Gets the knockback mechanism settings.
	 *
	 * @return The knockback mechanism settings.
	 */
	public @NotNull Knockback getKnockback() {
		// Returned by reference, so toggling a projectile here changes the shared instance itself.
		return this.knockback;
	}

	/**
	 * Gets the permission related settings.
	 *
	 * @return The permission related settings.
	 */
	public @NotNull Permissions getPermissions() {
		// Returned by reference; callers edit its operator-only set directly.
		return this.permissions;
	}

	@Override
	public String toString() {
		// Nested holders print through their own toString, giving output such as
		// Cloud620GlobalConfig{optimizedDefaultWorldCreation=true,
		// hunger=Hunger{onlyExhaustIfHealed=false, ...}, ...}.
		return MoreObjects.toStringHelper(this)
				.add("optimizedDefaultWorldCreation", this.optimizedDefaultWorldCreation)
				.add("hunger", this.hunger)
				.add("knockback", this.knockback)
				.add("permissions", this.permissions)
				.toString();
	}

	@Override
	public boolean equals(final Object o) {
		// A null argument fails the pattern match and falls through to false; on a match the other
		// instance is bound as that for the field checks.
		if (o instanceof Cloud620GlobalConfig that) {
			// The flag is compared by its value, as AtomicBoolean has no equals of its own; Guava's
			// Objects.equal accepts nulls and otherwise delegates to each holder's own equals; the
			// && chain stops at the first mismatch.
			return this.getOptimizedDefaultWorldCreation().get() == that.getOptimizedDefaultWorldCreation().get() &&
					Objects.equal(this.getHunger(), that.getHunger()) &&
					Objects.equal(this.getKnockback(), that.getKnockback()) &&
					Objects.equal(this.getPermissions(), that.getPermissions());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Guava's varargs Objects.hashCode combines the four values the way Arrays.hashCode does,
		// so their order affects the result; the flag enters by its value, as equals compares it.
		return Objects.hashCode(this.getOptimizedDefaultWorldCreation().get(), this.getHunger(), this.getKnockback(),
				this.getPermissions());
	}

	/**
	 * Stores properties for configuring cloud620's customised hunger mechanism.
	 */
	public static class Hunger {

		/**
		 * Only consume hunger when the player's health regenerates.
		 */
		private boolean onlyExhaustIfHealed = false;

		/**
		 * Whether over-saturation healing is enabled.
		 */
		private boolean overSaturationHealing = true;

		/**
		 * Whether saturation healing is enabled.
		 */
		private boolean saturationHealing = true;

		/**
		 * Only consume hunger when the player's health regenerates.
		 *
		 * @return Whether only consume hunger when the player's health regenerates.
		 */
		public boolean isOnlyExhaustIfHealed() {
			return this.onlyExhaustIfHealed;
		}

		/**
		 * Gets whether over-saturation healing is enabled.
		 *
		 * @return Whether overSaturationHealing is enabled.
		 */
		public boolean isOverSaturationHealing() {
			return overSaturationHealing;
		}

		/**
		 * Gets whether saturation healing is enabled.
		 *
		 * @return Whether saturationHealing is enabled.
		 */
		public boolean isSaturationHealing() {
			return saturationHealing;
		}

		/**
		 * Only consume hunger when the player's health regenerates.
		 *
		 * @param onlyExhaustIfHealed Whether only consume hunger when the player's health regenerates.
		 */
		public void setOnlyExhaustIfHealed(final boolean onlyExhaustIfHealed) {
			this.onlyExhaustIfHealed = onlyExhaustIfHealed;
		}

		/**
		 * Sets whether over-saturation healing is enabled.
		 *
		 * @param overSaturationHealing Whether overSaturationHealing is enabled.
		 */
		public void setOverSaturationHealing(final boolean overSaturationHealing) {
			this.overSaturationHealing = overSaturationHealing;
		}

		/**
		 * Sets whether saturation healing is enabled.
		 *
		 * @param saturationHealing Whether saturationHealing is enabled.
		 */
		public void setSaturationHealing(final boolean saturationHealing) {
			this.saturationHealing = saturationHealing;
		}

		@Override
		public String toString() {
			// With the defaults this prints Hunger{onlyExhaustIfHealed=false,
			// overSaturationHealing=true, saturationHealing=true}.
			return MoreObjects.toStringHelper(this)
					.add("onlyExhaustIfHealed", this.onlyExhaustIfHealed)
					.add("overSaturationHealing", this.overSaturationHealing)
					.add("saturationHealing", this.saturationHealing)
					.toString();
		}

		@Override
		public boolean equals(final Object o) {
			if (o instanceof Hunger hunger) {
				// Compares the three flags through their getters; two freshly created instances
				// are equal because both start from false, true, true.
				return this.isOnlyExhaustIfHealed() == hunger.isOnlyExhaustIfHealed() &&
						this.isOverSaturationHealing() == hunger.isOverSaturationHealing() &&
						this.isSaturationHealing() == hunger.isSaturationHealing();
			}

			return false;
		}

		@Override
		public int hashCode() {
			// The flags are boxed to Boolean and hashed in this fixed order, consistent with the
			// fields equals compares.
			return Objects.hashCode(this.isOnlyExhaustIfHealed(), this.isOverSaturationHealing(), this.isSaturationHealing());
		}

	}

	/**
	 * Stores properties that configure cloud620's customised projectile knockback.
	 */
	public static class Knockback {

		/**
		 * Do snowballs cause entities they hit to take knockback?
		 */
		private boolean snowballKnockback = false;

		/**
		 * Do eggs cause entities they hit to take knockback?
		 */
		private boolean eggKnockback = false;

		/**
		 * Do ender-pearls cause entities they hit to take knockback?
		 */
		private boolean enderpealKnockback = false;

		/**
		 * Do snowballs cause entities they hit to take knockback?
		 *
		 * @return Whether it should.
		 */
		public boolean isSnowballKnockback() {
			return snowballKnockback;
		}

		/**
		 * Do eggs cause entities they hit to take knockback?
		 *
		 * @return Whether it should.
		 */
		public boolean isEggKnockback() {
			return eggKnockback;
		}

		/**
		 * Do ender-pearls cause entities they hit to take knockback?
		 *
		 * @return Whether it should.
		 */
		public boolean isEnderpealKnockback() {
			return enderpealKnockback;
		}

		/**
		 * Do snowballs cause entities they hit to take knockback?
		 *
		 * @param snowballKnockback Whether it should
		 */
		public void setSnowballKnockback(final boolean snowballKnockback) {
			this.snowballKnockback = snowballKnockback;
		}

		/**
		 * Do eggs cause entities they hit to take knockback?
		 *
		 * @param eggKnockback Whether it should
		 */
		public void setEggKnockback(final boolean eggKnockback) {
			this.eggKnockback = eggKnockback;
		}

		/**
		 * Do ender-pearls cause entities they hit to take knockback?
		 *
		 * @param enderpealKnockback Whether it should
		 */
		public void setEnderpealKnockback(final boolean enderpealKnockback) {
			this.enderpealKnockback = enderpealKnockback;
		}

		@Override
		public String toString() {
			// With the defaults this prints Knockback{snowballKnockback=false, eggKnockback=false,
			// enderpealKnockback=false}.
			return MoreObjects.toStringHelper(this)
					.add("snowballKnockback", this.snowballKnockback)
					.add("eggKnockback", this.eggKnockback)
					.add("enderpealKnockback", this.enderpealKnockback)
					.toString();
		}

		@Override
		public boolean equals(final Object o) {
			if (o instanceof Knockback knockback) {
				// Two instances are equal only when all three projectile toggles match; fresh
				// instances are equal since each toggle starts false.
				return this.isSnowballKnockback() == knockback.isSnowballKnockback() &&
						this.isEggKnockback() == knockback.isEggKnockback() &&
						this.isEnderpealKnockback() == knockback.isEnderpealKnockback();
			}

			return false;
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(this.isSnowballKnockback(), this.isEggKnockback(), this.isEnderpealKnockback());
		}

	}

	/**
	 * Stores permission related settings.
	 */
	public static class Permissions {

		/**
		 * The default set of permissions (by string), that should be operator only.
		 */
		private static final Set<String> DEFAULT_OPERATOR_ONLY = Set.of(
				"bukkit.command.help",
				"bukkit.command.plugins",
				"bukkit.command.version",
				"minecraft.command.help",
				"minecraft.command.me",
				"minecraft.command.msg",
				"minecraft.command.teammsg",
				"minecraft.command.trigger"
		);

		/**
		 * The permissions that should be operator only.
		 */
		private final @NotNull Set<String> operatorOnly;

		/**
		 * Creates a new {@link Permissions}, filled with the default operator only permissions.
		 */
		public Permissions() {
			// A key set backed by a ConcurrentHashMap lets several threads add, remove and iterate
			// without external locking; adding null throws NullPointerException.
			this.operatorOnly = ConcurrentHashMap.newKeySet();

			// Copies the eight defaults into the mutable set because the Set.of constant throws on
			// any add or remove, so each new Permissions starts with its own editable copy. Set.of
			// also fails at class initialisation if the list ever holds a duplicate or null.
			this.operatorOnly.addAll(DEFAULT_OPERATOR_ONLY);
		}

		/**
		 * Gets the permissions that should be operator only.
		 *
		 * @return The permissions that should be operator only.
		 */
		public @NotNull Set<String> getOperatorOnly() {
			// Hands out the live set, so additions and removals by callers change this
			// configuration directly, with no copy or validation.
			return operatorOnly;
		}

		@Override
		public String toString() {
			// The set prints in its hash iteration order, not the order in which the defaults are
			// listed.
			return MoreObjects.toStringHelper(this)
					.add("operatorOnly", this.operatorOnly)
					.toString();
		}

		@Override
		public boolean equals(final Object o) {
			if (o instanceof Permissions that) {
				// Set equality compares contents regardless of order, so two Permissions holding
				// the same eight strings are equal even though they are distinct set objects.
				return Objects.equal(this.getOperatorOnly(), that.getOperatorOnly());
			}

			return false;
		}

		@Override
		public int hashCode() {
			// A set's hash code is the sum of its element hashes, so this result changes whenever
			// the live set is edited.
			return Objects.hashCode(this.getOperatorOnly());
		}

	}

}
