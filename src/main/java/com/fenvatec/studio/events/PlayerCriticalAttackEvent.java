/*
 * Lets listeners decide whether a player's attack on a target counts as critical and how critical
 * damage is derived from a damage value. The critical flag doubles as the cancellation state, so
 * setCancelled and setCritical write the same field with opposite meaning. Target, damage inputs
 * and criticalDisabled are fixed at construction; only the critical flag and the damage mapping
 * can change. The event stores the mapping but never applies it.
 */
package com.fenvatec.studio.events;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

/**
 * 如果标记为{@code cancel}就是代表取消暴击效果。
 */
public class PlayerCriticalAttackEvent extends PlayerEvent implements Cancellable {
    @NotNull
    private static final HandlerList handlerList = new HandlerList();

    @NotNull
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * This is the whole cancellation state: an event built with isCritical false starts out
     * cancelled.
     */
    private boolean isCritical;

    /**
     * The default multiplies by 1.5, so 4.0 damage becomes 6.0; the function receives whatever
     * value its caller passes, not necessarily baseDamage.
     */
    private Float2FloatFunction damageToCriticalDamage = damage -> damage * 1.5F;

    private final Entity targetEntity;
    private final float baseDamage;
    private final float attackStrengthScale;
    /**
     * Kept apart from isCritical: no method here changes it or links it to the critical flag, so
     * an event can be critical while this is true.
     */
    private final boolean criticalDisabled;

    public PlayerCriticalAttackEvent(@NotNull Player who,
            boolean isCritical,
            @NotNull Entity targetEntity,
            float baseDamage,
            float attackStrengthScale,
            boolean criticalDisabled
    ) {
        super(who);

        this.isCritical = isCritical;
        this.targetEntity = targetEntity;
        this.baseDamage = baseDamage;
        this.attackStrengthScale = attackStrengthScale;
        this.criticalDisabled = criticalDisabled;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return getHandlerList();
    }

    /**
     * Inverted view of isCritical; Bukkit skips listeners registered with ignoreCancelled whenever
     * the attack is not critical, including events created non-critical.
     */
    @Override
    public boolean isCancelled() {
        return !isCritical();
    }

    @Override
    public void setCancelled(boolean cancel) {
        // Cancelling clears the critical flag, and un-cancelling sets it again, even if the event
        // was created non-critical.
        setCritical(!cancel);
    }

    public boolean isCritical() {
        return isCritical;
    }

    @NotNull
    public Float2FloatFunction getDamageToCriticalDamage() {
        return damageToCriticalDamage;
    }

    @NotNull
    public Entity getTargetEntity() {
        return targetEntity;
    }

    public float getBaseDamage() {
        return baseDamage;
    }

    public float getAttackStrengthScale() {
        return attackStrengthScale;
    }

    public boolean isCriticalDisabled() {
        return criticalDisabled;
    }

    public void setCritical(boolean critical) {
        isCritical = critical;
    }

    public void setDamageToCriticalDamage(@NotNull Float2FloatFunction damageToCriticalDamage) {
        this.damageToCriticalDamage = damageToCriticalDamage;
    }

    /**
     * Compares every field except the player, with floats through Float.compare and the mapping
     * through its own equals; hashCode covers the same set.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayerCriticalAttackEvent that) {
            return this.isCritical() == that.isCritical()
                   && Float.compare(this.getBaseDamage(), that.getBaseDamage()) == 0
                   && Float.compare(this.getAttackStrengthScale(), that.getAttackStrengthScale()) == 0
                   && this.isCriticalDisabled() == that.isCriticalDisabled()
                   && Objects.equal(this.getDamageToCriticalDamage(), that.getDamageToCriticalDamage())
                   && Objects.equal(this.getTargetEntity(), that.getTargetEntity());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(isCritical(),
                getDamageToCriticalDamage(),
                getTargetEntity(),
                getBaseDamage(),
                getAttackStrengthScale(),
                isCriticalDisabled()
        );
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("isCritical", isCritical)
                          .add("damageToCriticalDamage", damageToCriticalDamage)
                          .add("targetEntity", targetEntity)
                          .add("baseDamage", baseDamage)
                          .add("attackStrengthScale", attackStrengthScale)
                          .add("criticalDisabled", criticalDisabled)
                          .add("player", player)
                          .toString();
    }
}
