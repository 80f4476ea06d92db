/*
 * Holds the inputs of a player's damage calculation against a target, plus three replaceable
 * functions that turn them into a final value, so listeners can change either the numbers or the
 * formula. The two suppliers read baseDamage, bonusDamage and attackStrengthScale from this event
 * each time they are called, so setters called before evaluation change their result. The final
 * function then combines the two scaled amounts, by default by adding them. The event only stores
 * these functions and never evaluates them itself. It does not implement Cancellable.
 */
package com.fenvatec.studio.events;

import com.fenvatec.studio.function.BiFloatToFloatFunction;
import com.fenvatec.studio.function.FloatSupplier;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerAttackCalculationEvent extends PlayerEvent {
    @NotNull
    private static final HandlerList handlerList = new HandlerList();

    @NotNull
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    private final Entity targetEntity;

    private float baseDamage;
    private float bonusDamage;
    /**
     * With the default suppliers a scale of 1 keeps full base and bonus damage, while 0 leaves 20%
     * of base damage and no bonus.
     */
    private float attackStrengthScale;

    /**
     * Scales the base damage by 0.2 + 0.8 * attackStrengthScale².
     */
    private FloatSupplier baseDamageWithStrengthScaleSupplier = () -> this.baseDamage * (0.2F + this.attackStrengthScale
                                                                                                    * this.attackStrengthScale
                                                                                                    * 0.8F);
    /**
     * Bonus damage scales linearly, while base damage scales with the square of the scale; for
     * base 6, bonus 2 and scale 0.5 the base supplier gives 6 × (0.2 + 0.8 × 0.25) = 2.4 and this
     * one gives 1.0.
     */
    private FloatSupplier bonusDamageWithStrengthScaleSupplier = () -> this.bonusDamage * this.attackStrengthScale;

    /**
     * The default adds the two scaled amounts, giving 2.4 + 1.0 = 3.4 in the example above, or
     * simply base + bonus at scale 1.
     */
    private BiFloatToFloatFunction finalDamageFunction = Float::sum;

    /**
     * Values are stored as given with no range check, so a scale above 1 makes both default
     * suppliers exceed the unscaled damage.
     */
    public PlayerAttackCalculationEvent(@NotNull Player who,
            @NotNull Entity targetEntity,
            float baseDamage,
            float bonusDamage,
            float attackStrengthScale
    ) {
        super(who);

        this.targetEntity = targetEntity;
        this.baseDamage = baseDamage;
        this.bonusDamage = bonusDamage;
        this.attackStrengthScale = attackStrengthScale;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return getHandlerList();
    }

    @NotNull
    public Entity getTargetEntity() {
        return targetEntity;
    }

    public float getBaseDamage() {
        return baseDamage;
    }

    public float getBonusDamage() {
        return bonusDamage;
    }

    public float getAttackStrengthScale() {
        return attackStrengthScale;
    }

    @NotNull
    public FloatSupplier getBaseDamageWithStrengthScaleSupplier() {
        return baseDamageWithStrengthScaleSupplier;
    }

    @NotNull
    public FloatSupplier getBonusDamageWithStrengthScaleSupplier() {
        return bonusDamageWithStrengthScaleSupplier;
    }

    @NotNull
    public BiFloatToFloatFunction getFinalDamageFunction() {
        return finalDamageFunction;
    }

    public void setBaseDamage(float baseDamage) {
        this.baseDamage = baseDamage;
    }

    public void setBonusDamage(float bonusDamage) {
        this.bonusDamage = bonusDamage;
    }

    public void setAttackStrengthScale(float attackStrengthScale) {
        this.attackStrengthScale = attackStrengthScale;
    }

    /**
     * The replacement takes over the whole base formula; to keep following later setBaseDamage or
     * setAttackStrengthScale calls it must read them through the getters when evaluated, not
     * capture their values.
     */
    public void setBaseDamageWithStrengthScaleSupplier(@NotNull FloatSupplier baseDamageWithStrengthScaleSupplier) {
        this.baseDamageWithStrengthScaleSupplier = baseDamageWithStrengthScaleSupplier;
    }

    public void setBonusDamageWithStrengthScaleSupplier(@NotNull FloatSupplier bonusDamageWithStrengthScaleSupplier) {
        this.bonusDamageWithStrengthScaleSupplier = bonusDamageWithStrengthScaleSupplier;
    }

    public void setFinalDamageFunction(@NotNull BiFloatToFloatFunction finalDamageFunction) {
        this.finalDamageFunction = finalDamageFunction;
    }

    @NotNull
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("targetEntity", targetEntity)
                          .add("baseDamage", baseDamage)
                          .add("bonusDamage", bonusDamage)
                          .add("attackStrengthScale", attackStrengthScale)
                          .add("baseDamageWithStrengthScaleSupplier", baseDamageWithStrengthScaleSupplier)
                          .add("bonusDamageWithStrengthScaleSupplier", bonusDamageWithStrengthScaleSupplier)
                          .add("finalDamageFunction", finalDamageFunction)
                          .add("player", player)
                          .toString();
    }

    /**
     * Floats are compared with Float.compare, so NaN equals NaN but 0.0 and -0.0 differ; the
     * functions are compared with their own equals, not by their results. The player is not
     * compared, and hashCode covers the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PlayerAttackCalculationEvent that) {
            return Float.compare(this.getBaseDamage(), that.getBaseDamage()) == 0
                   && Float.compare(this.getBonusDamage(), that.getBonusDamage()) == 0
                   && Float.compare(this.getAttackStrengthScale(), that.getAttackStrengthScale()) == 0
                   && Objects.equal(this.getTargetEntity(), that.getTargetEntity())
                   && Objects.equal(this.getBaseDamageWithStrengthScaleSupplier(),
                    that.getBaseDamageWithStrengthScaleSupplier()
            ) && Objects.equal(this.getBonusDamageWithStrengthScaleSupplier(),
                    that.getBonusDamageWithStrengthScaleSupplier()
            ) && Objects.equal(this.getFinalDamageFunction(), that.getFinalDamageFunction());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getTargetEntity(),
                getBaseDamage(),
                getBonusDamage(),
                getAttackStrengthScale(),
                getBaseDamageWithStrengthScaleSupplier(),
                getBonusDamageWithStrengthScaleSupplier(),
                getFinalDamageFunction()
        );
    }
}
