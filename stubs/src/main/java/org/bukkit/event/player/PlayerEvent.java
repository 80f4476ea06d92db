/*
 * A stand-in for the Bukkit API's PlayerEvent: an event about one player.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

public abstract class PlayerEvent extends Event {
    protected Player player;

    public PlayerEvent(@NotNull Player who) {
        this.player = who;
    }

    @NotNull
    public final Player getPlayer() {
        return player;
    }
}
