/*
 * A stand-in for the Bukkit API's Listener: marks a plugin's object that receives events.
 */
package org.bukkit.event;

public interface Listener {
}
