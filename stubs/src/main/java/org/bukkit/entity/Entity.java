/*
 * A stand-in for the Bukkit API's Entity: any entity in a world.
 */
package org.bukkit.entity;

public interface Entity {
}
