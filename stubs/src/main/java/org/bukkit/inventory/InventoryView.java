/*
 * A stand-in for the Bukkit API's InventoryView: an open container as one player sees it.
 */
package org.bukkit.inventory;

public interface InventoryView {
}
