/*
 * A stand-in for the Bukkit API's ItemStack: a number of items of one type.
 */
package org.bukkit.inventory;

import com.google.common.base.MoreObjects;

import org.jetbrains.annotations.NotNull;

public class ItemStack {
    private final String type;
    private final int amount;

    public ItemStack(@NotNull String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("type", type)
                          .add("amount", amount)
                          .toString();
    }
}
