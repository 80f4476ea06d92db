/*
 * A stand-in for the Bukkit API's HandlerList: the listeners registered for one event class.
 */
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.RegisteredListener;
import org.jetbrains.annotations.NotNull;

public class HandlerList {
    private final List<RegisteredListener> listeners = new CopyOnWriteArrayList<>();

    public void register(@NotNull RegisteredListener listener) {
        listeners.add(listener);
    }

    @NotNull
    public RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }
}
