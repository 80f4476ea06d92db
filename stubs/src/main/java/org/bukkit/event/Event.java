/*
 * A stand-in for the Bukkit API's Event: the base of every event the server fires.
 */
package org.bukkit.event;

import org.jetbrains.annotations.NotNull;

public abstract class Event {
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public final boolean isAsynchronous() {
        return async;
    }

    @NotNull
    public abstract HandlerList getHandlers();
}
