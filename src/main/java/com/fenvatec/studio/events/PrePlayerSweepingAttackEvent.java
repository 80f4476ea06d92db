/*
 * Announces a sweeping attack before it happens, with the attacking player and the entity hit
 * first. Listeners can cancel it through a plain flag that starts false. Only that flag can change
 * after construction.
 */
package com.fenvatec.studio.events;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

public class PrePlayerSweepingAttackEvent extends PlayerEvent implements Cancellable {
    @NotNull
    private static final HandlerList handlerList = new HandlerList();

    /**
     * Bukkit looks up this static method by reflection; every instance shares this single handler
     * list.
     */
    @NotNull
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * Starts false, so the event stays uncancelled unless a listener sets it.
     */
    private boolean cancelled = false;

    @NotNull
    private final Entity primaryTarget;

    public PrePlayerSweepingAttackEvent(@NotNull Player who, @NotNull Entity primaryTarget) {
        super(who);

        this.primaryTarget = primaryTarget;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return getHandlerList();
    }

    @NotNull
    public Entity getPrimaryTarget() {
        return primaryTarget;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @NotNull
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("primaryTarget", primaryTarget)
                          .add("cancelled", cancelled)
                          .add("player", player)
                          .toString();
    }

    /**
     * Only the primary target and the cancelled flag count, and hashCode uses the same two, so
     * events for different players with the same target and state compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PrePlayerSweepingAttackEvent that) {
            return isCancelled() == that.isCancelled() && Objects.equal(getPrimaryTarget(), that.getPrimaryTarget());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getPrimaryTarget(), isCancelled());
    }
}
