/*
 * A stand-in for the Bukkit API's EventExecutor: hands an event to a listener's handler.
 */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface EventExecutor {
    void execute(@NotNull Listener listener, @NotNull Event event);
}
