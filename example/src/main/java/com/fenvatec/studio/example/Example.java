/*
 * The README's example: the server's part fires each event to one plugin's listener and prints what it would
 * apply; it also changes a few global settings and makes its player a ghost.
 */
package com.fenvatec.studio.example;

import com.fenvatec.studio.config.Cloud620GlobalConfig;
import com.fenvatec.studio.entity.Ghostable;
import com.fenvatec.studio.events.ContainerBroadcastChangedItemsEvent;
import com.fenvatec.studio.events.ContainerBroadcastChangedItemsEvent.ChangedSlot;
import com.fenvatec.studio.events.PlayerAttackCalculationEvent;
import com.fenvatec.studio.events.PlayerCriticalAttackEvent;
import com.fenvatec.studio.events.PrePlayerSweepingAttackEvent;
import com.fenvatec.studio.events.ProjectileLaunchCalculationEvent;
import com.google.common.base.MoreObjects;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.util.Vector;

/**
 * All five listeners are registered on the events' static handler lists before anything is fired,
 * so each fire reaches the plugin. Each fired event is then read back the way the server would
 * apply it.
 */
public class Example {

    /**
     * The server's player entity.
     */
    static class ServerPlayer implements Player, Ghostable {
        private final String name;
        /**
         * The flag starts false, and only setGhost changes it. toString includes it, so the last
         * print shows the change.
         */
        private boolean ghost;

        ServerPlayer(String name) {
            this.name = name;
        }

        @Override
        public boolean isGhost() {
            return ghost;
        }

        @Override
        public void setGhost(boolean ghost) {
            this.ghost = ghost;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).add("name", name).add("ghost", ghost).toString();
        }
    }

    /**
     * The plugin's part: one listener for each event.
     */
    static class ExamplePlugin implements Listener {
        void onAttack(PlayerAttackCalculationEvent event) {
            // This adds 2 to the unscaled bonus, so main's bonus of 3 becomes 5 before the bonus
            // supplier multiplies it by the strength scale.
            event.setBonusDamage(event.getBonusDamage() + 2F);
        }

        void onCritical(PlayerCriticalAttackEvent event) {
            // This replaces the default 1.5 multiplier with doubling. The function only runs when
            // main calls get on it.
            event.setDamageToCriticalDamage(damage -> damage * 2F);
        }

        void onSweep(PrePlayerSweepingAttackEvent event) {
            // Cancelling vetoes the sweep, so main prints false for whether it happens.
            event.setCancelled(true);
        }

        void onLaunch(ProjectileLaunchCalculationEvent event) {
            event.setSpeed(event.getSpeed() * 2F);
            event.setDivergence(0F);
            // Without this flag, main prints "unchanged" and ignores the supplier.
            event.setPostShootVelocityModification(true);
            // The supplier reads the speed when it is called, not when it is set. Main calls it
            // after the doubling, so it yields a vector of 0, 3, 0.
            event.setPostShootVelocitySupplier(() -> new Vector(0, event.getSpeed(), 0));
        }

        void onContainer(ContainerBroadcastChangedItemsEvent event) {
            // The slots are the keys of the changes map, here 0 and 4.
            System.out.println("plugin sees changed slots " + event.getSlots());
        }
    }

    /**
     * Fires the event to its registered listeners, as the server does.
     */
    static <E extends Event> E fire(E event) {
        // getRegisteredListeners returns an array copy, so the listeners run in registration order
        // over a snapshot.
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            listener.callEvent(event);
        }
        // Returning the same event lets the caller read whatever the listeners changed.
        return event;
    }

    public static void main(String[] args) {
        ExamplePlugin plugin = new ExamplePlugin();
        // Each RegisteredListener's executor casts the generic Event back to its concrete type.
        // The lists are static per event class, so these registrations apply to every later event
        // of that class.
        PlayerAttackCalculationEvent.getHandlerList().register(new RegisteredListener(plugin,
                (listener, event) -> plugin.onAttack((PlayerAttackCalculationEvent) event)));
        PlayerCriticalAttackEvent.getHandlerList().register(new RegisteredListener(plugin,
                (listener, event) -> plugin.onCritical((PlayerCriticalAttackEvent) event)));
        PrePlayerSweepingAttackEvent.getHandlerList().register(new RegisteredListener(plugin,
                (listener, event) -> plugin.onSweep((PrePlayerSweepingAttackEvent) event)));
        ProjectileLaunchCalculationEvent.getHandlerList().register(new RegisteredListener(plugin,
                (listener, event) -> plugin.onLaunch((ProjectileLaunchCalculationEvent) event)));
        ContainerBroadcastChangedItemsEvent.getHandlerList().register(new RegisteredListener(plugin,
                (listener, event) -> plugin.onContainer((ContainerBroadcastChangedItemsEvent) event)));

        ServerPlayer player = new ServerPlayer("Alex");
        ServerPlayer target = new ServerPlayer("Steve");

        // The arguments are base damage 6, bonus damage 3 and strength scale 0.9.
        PlayerAttackCalculationEvent attack = fire(new PlayerAttackCalculationEvent(player, target, 6F, 3F, 0.9F));
        // The final function adds the two scaled parts: 6 * (0.2 + 0.8 * 0.9 * 0.9) = 5.088, plus
        // (3 + 2) * 0.9 = 4.5, about 9.588.
        float damage = attack.getFinalDamageFunction().applyAsFloat(
                attack.getBaseDamageWithStrengthScaleSupplier().getFloat(),
                attack.getBonusDamageWithStrengthScaleSupplier().getFloat());
        System.out.println("attack damage: " + damage);

        // The event is built as a critical hit. The listener's doubling turns the 9.588 into about
        // 19.18 when printed.
        PlayerCriticalAttackEvent critical = fire(new PlayerCriticalAttackEvent(player, true, target, damage, 0.9F,
                false));
        System.out.println("critical: " + critical.isCritical() + ", critical damage: "
                + critical.getDamageToCriticalDamage().get(damage));

        PrePlayerSweepingAttackEvent sweep = fire(new PrePlayerSweepingAttackEvent(player, target));
        System.out.println("sweep happens: " + !sweep.isCancelled());

        // Projectile has one abstract method, getShooter, so a lambda returning the player works
        // as the arrow and makes the player its shooter.
        Projectile arrow = () -> player;
        // The arguments are pitch -10, yaw 90, roll 0, speed 1.5, divergence 1 and no post-shoot
        // change. After the listener, the speed is 3, the divergence is 0 and the modification
        // flag is true.
        ProjectileLaunchCalculationEvent launch = fire(new ProjectileLaunchCalculationEvent(arrow, -10F, 90F, 0F,
                1.5F, 1F, false, () -> new Vector(0, 0, 0)));
        System.out.println("launch by " + launch.getShooter() + ": pitch " + launch.getPitch() + ", yaw "
                + launch.getYaw() + ", speed " + launch.getSpeed() + ", divergence " + launch.getDivergence()
                + ", post-shoot velocity " + (launch.isPostShootVelocityModification()
                ? launch.getPostShootVelocitySupplier().get() : "unchanged"));

        // An array map keeps insertion order, so the new items print for slot 0 before slot 4.
        Int2ObjectMap<ChangedSlot> changes = new Int2ObjectArrayMap<>();
        // ChangedSlot takes the slot, the old item and the new item. getNewItems yields the third
        // argument, here 3 bread and 15 arrows.
        changes.put(0, new ChangedSlot(0, new ItemStack("air", 0), new ItemStack("bread", 3)));
        changes.put(4, new ChangedSlot(4, new ItemStack("arrow", 16), new ItemStack("arrow", 15)));
        // False makes the event synchronous.
        ContainerBroadcastChangedItemsEvent container = fire(new ContainerBroadcastChangedItemsEvent(false,
                new InventoryView() {
                }, changes));
        System.out.println("changed slots " + container.getSlots() + " now hold " + container.getNewItems());

        // get returns one shared instance, so these edits change the settings every other holder
        // sees for the rest of the run.
        Cloud620GlobalConfig config = Cloud620GlobalConfig.get();
        config.getKnockback().setSnowballKnockback(true);
        config.getHunger().setOnlyExhaustIfHealed(true);
        // The operator-only collection is mutable and starts with eight defaults, and this adds
        // one more entry.
        config.getPermissions().getOperatorOnly().add("example.command.fly");
        System.out.println(config);

        player.setGhost(true);
        System.out.println("ghost: " + player.isGhost() + ", " + player);
    }
}
