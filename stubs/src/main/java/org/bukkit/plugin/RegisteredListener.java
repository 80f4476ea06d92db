/*
 * A stand-in for the Bukkit API's RegisteredListener: a listener and the executor that calls it.
 */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

public class RegisteredListener {
    private final Listener listener;
    private final EventExecutor executor;

    public RegisteredListener(@NotNull Listener listener, @NotNull EventExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void callEvent(@NotNull Event event) {
        executor.execute(listener, event);
    }
}
