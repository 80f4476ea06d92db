/*
 * A stand-in for the Bukkit API's Cancellable: an event that a listener may cancel.
 */
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
