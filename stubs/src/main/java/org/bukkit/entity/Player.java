/*
 * A stand-in for the Bukkit API's Player: a player's entity, which can also shoot projectiles.
 */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Player extends Entity, ProjectileSource {
}
