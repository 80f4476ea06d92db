/*
 * A stand-in for the Bukkit API's Projectile: an entity that something shot.
 */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;
import org.jetbrains.annotations.Nullable;

public interface Projectile extends Entity {
    @Nullable
    ProjectileSource getShooter();
}
