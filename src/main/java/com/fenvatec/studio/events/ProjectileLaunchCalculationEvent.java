/*
 * Carries a projectile's launch parameters through Bukkit's event dispatch so that listeners can
 * inspect and replace them. The parameters are pitch, yaw, roll, speed and divergence, plus a flag
 * and a supplier that name a vector for the post-calculated velocity. The projectile is fixed at
 * construction, while every other value has a setter, so the event object is the shared state that
 * listeners read and change in turn. A single static HandlerList serves all instances. It is
 * reached through both the static getHandlerList and the instance getHandlers, as Bukkit's event
 * system requires.
 */
package com.fenvatec.studio.events;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.function.Supplier;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Called when a projectile is launched, before the velocity is calculated.
 */
public class ProjectileLaunchCalculationEvent extends Event {

	/**
	 * The handler list for this event.
	 */
	private static final @NotNull HandlerList handlerList = new HandlerList();

	/**
	 * @return The handler list for this event.
	 * @see Event#getHandlers()
	 */
	public static @NotNull HandlerList getHandlerList() {
		// Shared by every instance of this event class, so registered listeners are stored once
		// here rather than per event.
		return handlerList;
	}

	/**
	 * The projectile being launched.
	 */
	private final Projectile projectile;

	/**
	 * The pitch of the projectile.
	 */
	private float pitch;

	/**
	 * The yaw of the projectile.
	 */
	private float yaw;

	/**
	 * The roll of the projectile.
	 */
	private float roll;

	/**
	 * The speed of the projectile, which defines how much velocity the projectile will have after being launched.
	 */
	private float speed;

	/**
	 * The inaccuracy around the launch direction. Higher values will result in greater inaccuracy.
	 */
	private float divergence;

	/**
	 * If true the post-calculated velocity will be modified via {@link #postShootVelocitySupplier}.
	 */
	private boolean postShootVelocityModification;

	/**
	 * The supplier used to get the vector used to create the post-calculated velocity vector.
	 */
	private Supplier<Vector> postShootVelocitySupplier;

	/**
	 * Creates a new {@link ProjectileLaunchCalculationEvent} by initialising all required data.
	 *
	 * @param projectile                    {@link #projectile}
	 * @param pitch                         {@link #pitch}
	 * @param yaw                           {@link #yaw}
	 * @param roll                          {@link #roll}
	 * @param speed                         {@link #speed}
	 * @param divergence                    {@link #divergence}
	 * @param postShootVelocityModification {@link #postShootVelocityModification}
	 * @param postShootVelocitySupplier     {@link #postShootVelocitySupplier}
	 */
	public ProjectileLaunchCalculationEvent(final @NotNull Projectile projectile, final float pitch, final float yaw,
											final float roll, final float speed, final float divergence,
											final boolean postShootVelocityModification,
											final @NotNull Supplier<Vector> postShootVelocitySupplier) {
		// Values are stored exactly as given, with no copying or range checks, so any float,
		// including NaN or a negative speed, is kept.
		this.projectile = projectile;
		this.pitch = pitch;
		this.yaw = yaw;
		this.roll = roll;
		this.speed = speed;
		this.divergence = divergence;
		// The flag and the supplier are independent: the supplier is kept even when the flag is
		// false.
		this.postShootVelocityModification = postShootVelocityModification;
		this.postShootVelocitySupplier = postShootVelocitySupplier;
	}

	/**
	 * Gets the shooter of the projectile.
	 *
	 * @return The shooter of the projectile.
	 * @see Projectile#getShooter()
	 */
	public @Nullable ProjectileSource getShooter() {
		// Asks the projectile on each call instead of caching, so it reflects the current shooter
		// and may be null.
		return this.projectile.getShooter();
	}

	/**
	 * @return {@link #getHandlerList()}
	 * @see #getHandlerList()
	 */
	@Override
	public @NotNull HandlerList getHandlers() {
		// Returns the same static list as getHandlerList, so listeners registered through either
		// path form one set.
		return getHandlerList();
	}

	/**
	 * Gets the projectile being launched.
	 *
	 * @return {@link #projectile}
	 */
	public @NotNull Projectile getProjectile() {
		// The only value fixed for the life of the event; listeners can change every launch
		// parameter but not which projectile it belongs to.
		return this.projectile;
	}

	/**
	 * Gets the projectile pitch.
	 *
	 * @return {@link #pitch}
	 */
	public float getPitch() {
		return this.pitch;
	}

	/**
	 * Gets the projectile yaw.
	 *
	 * @return {@link #yaw}
	 */
	public float getYaw() {
		return this.yaw;
	}

	/**
	 * Gets the projectile roll.
	 *
	 * @return {@link #roll}
	 */
	public float getRoll() {
		return this.roll;
	}

	/**
	 * Gets the projectile speed.
	 *
	 * @return {@link #speed}
	 */
	public float getSpeed() {
		// Returns the latest value, which an earlier listener may already have replaced through
		// setSpeed.
		return this.speed;
	}

	/**
	 * Gets the projectile divergence.
	 *
	 * @return {@link #divergence}
	 */
	public float getDivergence() {
		return this.divergence;
	}

	/**
	 * Gets whether the post-calculated velocity will be modified via {@link #postShootVelocitySupplier}.
	 *
	 * @return {@link #postShootVelocityModification}
	 */
	public boolean isPostShootVelocityModification() {
		return this.postShootVelocityModification;
	}

	/**
	 * Gets the supplier used to get the vector used to create the post-calculated velocity vector.
	 *
	 * @return {@link #postShootVelocitySupplier}
	 */
	public @NotNull Supplier<Vector> getPostShootVelocitySupplier() {
		// Returns the current supplier without calling it; no vector is produced until some code
		// invokes get() on it.
		return this.postShootVelocitySupplier;
	}

	/**
	 * Sets the projectile pitch.
	 *
	 * @param pitch The pitch to set.
	 */
	public void setPitch(final float pitch) {
		this.pitch = pitch;
	}

	/**
	 * Sets the projectile yaw.
	 *
	 * @param yaw The yaw to set.
	 */
	public void setYaw(final float yaw) {
		this.yaw = yaw;
	}

	/**
	 * Sets the projectile roll.
	 *
	 * @param roll The roll to set.
	 */
	public void setRoll(final float roll) {
		this.roll = roll;
	}

	/**
	 * Sets the projectile speed.
	 *
	 * @param speed The speed to set.
	 */
	public void setSpeed(final float speed) {
		// No bounds are enforced, so a zero or negative speed is stored unchanged.
		this.speed = speed;
	}

	/**
	 * Sets the projectile divergence.
	 *
	 * @param divergence The divergence to set.
	 */
	public void setDivergence(final float divergence) {
		this.divergence = divergence;
	}

	/**
	 * Sets whether the post-calculated velocity will be modified via {@link #postShootVelocitySupplier}.
	 *
	 * @param postShootVelocityModification {@link #postShootVelocityModification}
	 */
	public void setPostShootVelocityModification(final boolean postShootVelocityModification) {
		// Turning the flag off leaves the stored supplier in place, so turning it back on restores
		// the earlier supplier.
		this.postShootVelocityModification = postShootVelocityModification;
	}

	/**
	 * Sets the supplier used to get the vector used to create the post-calculated velocity vector.
	 *
	 * @param postShootVelocitySupplier {@link #postShootVelocitySupplier}
	 */
	public void setPostShootVelocitySupplier(final @NotNull Supplier<Vector> postShootVelocitySupplier) {
		// Replaces the supplier outright; a listener that wants to build on the previous one must
		// first read it with getPostShootVelocitySupplier and wrap it.
		this.postShootVelocitySupplier = postShootVelocitySupplier;
	}

	/**
	 * Gets a user-friendly string representation of this object.
	 *
	 * @return A user-friendly string representation of this object.
	 */
	@Override
	public String toString() {
		// The supplier prints through its own toString, which for a lambda is a generated class
		// name rather than the vector it would produce.
		return MoreObjects.toStringHelper(this)
				.add("projectile", this.projectile)
				.add("pitch", this.pitch)
				.add("yaw", this.yaw)
				.add("roll", this.roll)
				.add("speed", this.speed)
				.add("divergence", this.divergence)
				.add("postShootVelocityModification", this.postShootVelocityModification)
				.add("postShootVelocitySupplier", this.postShootVelocitySupplier)
				.toString();
	}

	/**
	 * Gets whether two objects are equal to each other (whether all fields are equal).
	 *
	 * @param o The object to compare.
	 * @return Whether all fields are equal.
	 */
	@Override
	public boolean equals(final Object o) {
		// A null argument, or any object that is not this event type, fails the pattern match and
		// returns false.
		if (o instanceof ProjectileLaunchCalculationEvent that) {
			// Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from
			// -0.0f; for example, pitches of 0.0f and -0.0f make two events unequal.
			return Float.compare(this.getPitch(), that.getPitch()) == 0 &&
					Float.compare(this.getYaw(), that.getYaw()) == 0 &&
					Float.compare(this.getRoll(), that.getRoll()) == 0 &&
					Float.compare(this.getSpeed(), that.getSpeed()) == 0 &&
					Float.compare(this.getDivergence(), that.getDivergence()) == 0 &&
					this.isPostShootVelocityModification() == that.isPostShootVelocityModification() &&
					Objects.equal(this.getProjectile(), that.getProjectile()) &&
					Objects.equal(this.getPostShootVelocitySupplier(), that.getPostShootVelocitySupplier());
		}

		return false;
	}

	/**
	 * Gets a hash-code for the object.
	 *
	 * @return A hash-code for the object.
	 */
	@Override
	public int hashCode() {
		// The floats are boxed, and Float.hashCode uses floatToIntBits, which agrees with
		// Float.compare on NaN and signed zero. The projectile and the supplier contribute their
		// own hash codes, which for a lambda are identity-based.
		return Objects.hashCode(this.getProjectile(), this.getPitch(), this.getYaw(), this.getRoll(), this.getSpeed(),
				this.getDivergence(), this.isPostShootVelocityModification(), this.getPostShootVelocitySupplier());
	}

}
