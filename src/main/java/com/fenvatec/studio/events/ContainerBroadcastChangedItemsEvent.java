/*
 * Carries an inventory view together with the slots whose item stacks changed, keyed by slot
 * index, each holding the stack before and after. Listeners can read the raw map, only its keys
 * through getSlots, or only the new stacks through getNewItems. Both derived accessors are live
 * views over the same map the constructor received, and that map is stored by reference. The
 * isAsync flag goes to Bukkit's Event and plays no part in equals or hashCode.
 */
package com.fenvatec.studio.events;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.IntSet;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class ContainerBroadcastChangedItemsEvent extends Event {
    @NotNull
    private static final HandlerList handlerList = new HandlerList();

    /**
     * Bukkit finds this static method by reflection when registering listeners; getHandlers
     * returns the same list, so all instances of this event share one set of listeners.
     */
    @NotNull
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    private final InventoryView inventoryView;
    /**
     * Keys are slot indices; nothing here checks that a key matches its record's slot component.
     */
    private final Int2ObjectMap<ChangedSlot> modifiedSlots;

    public ContainerBroadcastChangedItemsEvent(boolean isAsync,
            @NotNull InventoryView inventoryView,
            @NotNull Int2ObjectMap<ChangedSlot> modifiedSlots
    ) {
        super(isAsync);
        this.inventoryView = inventoryView;
        this.modifiedSlots = modifiedSlots;
    }

    @NotNull
    public IntSet getSlots() {
        // Returns fastutil's key view of the map, so later changes to the map show through it.
        return modifiedSlots.keySet();
    }

    @NotNull
    public Iterable<ItemStack> getNewItems() {
        // Lazy Guava view: each iteration maps the map's current values to their new stacks, and
        // nothing is copied.
        return Iterables.transform(modifiedSlots.values(), changedSlot -> changedSlot.newState);
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return getHandlerList();
    }

    @NotNull
    public InventoryView getInventoryView() {
        return inventoryView;
    }

    @NotNull
    public Int2ObjectMap<ChangedSlot> getModifiedSlots() {
        return modifiedSlots;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("inventoryView", inventoryView)
                          .add("modifiedSlots", modifiedSlots)
                          .toString();
    }

    @Override
    public boolean equals(Object o) {
        // Only the view and the slot map decide equality; the async flag is ignored, and hashCode
        // uses the same two values.
        if (o instanceof ContainerBroadcastChangedItemsEvent that) {
            return Objects.equal(getInventoryView(), that.getInventoryView())
                   && Objects.equal(getModifiedSlots(), that.getModifiedSlots());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getInventoryView(), getModifiedSlots());
    }

    public record ChangedSlot(int slot,
            @NotNull ItemStack oldState,
            @NotNull ItemStack newState
    ) {
        @NotNull
        @Override
        public ItemStack oldState() {
            return oldState;
        }

        @Override
        @NotNull
        public ItemStack newState() {
            return newState;
        }
    }
}
