/*
 * Checks the five custom events by registering lambdas on their handler lists and firing events as
 * the server would. It covers how attack damage comes from base damage, bonus damage and strength
 * scale, and the critical hit's default multiplier and its cancel/critical coupling. It also
 * covers sweep vetoes, launch edits and the shooter lookup, float-based equality of launch events,
 * the slots and new items of a container change, and one distinct static handler list per event
 * class. Handler lists are static, so a listener registered in one test stays for every later fire
 * of that event class in the same run.
 */
package com.fenvatec.studio.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class EventsTest {
    /**
     * Empty anonymous implementations are enough because Player and Entity declare no methods
     * here, and the tests compare them only by identity.
     */
    private final Player player = new Player() {
    };
    private final Entity target = new Entity() {
    };
    /**
     * Projectile's single method is getShooter, so every launch event here reports player as its
     * shooter.
     */
    private final Projectile projectile = () -> player;

    /**
     * Registers a listener on the handler list, as a plugin does.
     */
    private static <E extends Event> void listen(HandlerList handlers, Class<E> type, Consumer<E> handler) {
        // The anonymous Listener is only a token. type.cast turns the generic event back into E
        // and throws ClassCastException if some other event type arrives.
        handlers.register(new RegisteredListener(new Listener() {
        }, (listener, event) -> handler.accept(type.cast(event))));
    }

    /**
     * Fires the event to its registered listeners, as the server does.
     */
    private static <E extends Event> E fire(E event) {
        // getRegisteredListeners returns an array copy, so listeners run in registration order
        // over a snapshot.
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            listener.callEvent(event);
        }
        return event;
    }

    @Test
    void attackDamageIsReadFromTheSuppliersAfterTheListenersRan() {
        listen(PlayerAttackCalculationEvent.getHandlerList(), PlayerAttackCalculationEvent.class,
                event -> event.setBonusDamage(event.getBonusDamage() + 4F));

        // The arguments are base damage 10, bonus 4 and strength scale 0.5. The listener raises
        // the bonus to 8 before the suppliers are read, and the default final function adds the
        // two scaled parts: 4 + 4.
        PlayerAttackCalculationEvent event = fire(new PlayerAttackCalculationEvent(player, target, 10F, 4F, 0.5F));

        // 10 * (0.2 + 0.8 * 0.25) + 8 * 0.5
        assertEquals(8F, event.getFinalDamageFunction().applyAsFloat(event.getBaseDamageWithStrengthScaleSupplier()
                                                                          .getFloat(),
                event.getBonusDamageWithStrengthScaleSupplier().getFloat()
        ), 1e-6F);
    }

    @Test
    void attackSuppliersFollowLaterValuesAndTheFinalFunctionCanBeReplaced() {
        // This event is never fired, so listeners other tests leave on the shared list can't touch
        // it, and only the setters drive the suppliers.
        PlayerAttackCalculationEvent event = new PlayerAttackCalculationEvent(player, target, 1F, 1F, 1F);
        event.setBaseDamage(5F);
        event.setBonusDamage(3F);
        event.setAttackStrengthScale(0.5F);

        // The suppliers read the current fields when asked: 5 * (0.2 + 0.8 * 0.5 * 0.5) = 2, and 3
        // * 0.5 = 1.5.
        assertEquals(2F, event.getBaseDamageWithStrengthScaleSupplier().getFloat(), 1e-6F);
        assertEquals(1.5F, event.getBonusDamageWithStrengthScaleSupplier().getFloat(), 1e-6F);

        // The final function is replaceable: a product of 2 and 1.5 gives 3 where the default sum
        // would give 3.5.
        event.setFinalDamageFunction((base, bonus) -> base * bonus);
        assertEquals(3F, event.getFinalDamageFunction().applyAsFloat(2F, 1.5F), 1e-6F);
    }

    @Test
    void criticalDamageComesFromTheFunctionAListenerSet() {
        listen(PlayerCriticalAttackEvent.getHandlerList(), PlayerCriticalAttackEvent.class,
                event -> event.setDamageToCriticalDamage(damage -> damage * 2F));

        PlayerCriticalAttackEvent event = fire(new PlayerCriticalAttackEvent(player, true, target, 10F, 1F, false));

        assertTrue(event.isCritical());
        // get applies the function to its argument, so the listener's doubling maps 10 to 20.
        assertEquals(20F, event.getDamageToCriticalDamage().get(10F));
    }

    @Test
    void cancellingACriticalHitTurnsItOffAndBackAndTheDefaultIsOneAndAHalf() {
        PlayerCriticalAttackEvent event = new PlayerCriticalAttackEvent(player, true, target, 10F, 1F, false);
        // With no listener involved, the function multiplies by 1.5: 10 gives 15.
        assertEquals(15F, event.getDamageToCriticalDamage().get(10F));
        assertFalse(event.isCancelled());

        // Cancelled and critical act as opposites of one state. Cancelling clears critical,
        // uncancelling restores it, and clearing critical reads back as cancelled.
        event.setCancelled(true);
        assertFalse(event.isCritical());
        event.setCancelled(false);
        assertTrue(event.isCritical());
        event.setCritical(false);
        assertTrue(event.isCancelled());
    }

    @Test
    void aListenerVetoesTheSweepOfThePlayerAndPrimaryTarget() {
        List<Object> seen = new ArrayList<>();
        listen(PrePlayerSweepingAttackEvent.getHandlerList(), PrePlayerSweepingAttackEvent.class, event -> {
            seen.add(event.getPlayer());
            seen.add(event.getPrimaryTarget());
            event.setCancelled(true);
        });

        // The event starts uncancelled, so the later true can only come from the listener.
        PrePlayerSweepingAttackEvent event = new PrePlayerSweepingAttackEvent(player, target);
        assertFalse(event.isCancelled());
        fire(event);

        assertTrue(event.isCancelled());
        // The listener saw the constructor's player first and its target second.
        assertEquals(List.of(player, target), seen);
    }

    @Test
    void listenersChangeTheLaunchAndTheShooterIsReadFromTheProjectile() {
        Vector changed = new Vector(0, 1, 0);
        listen(ProjectileLaunchCalculationEvent.getHandlerList(), ProjectileLaunchCalculationEvent.class, event -> {
            event.setPitch(event.getPitch() + 1F);
            event.setYaw(event.getYaw() + 1F);
            event.setRoll(event.getRoll() + 1F);
            event.setSpeed(event.getSpeed() * 2F);
            event.setDivergence(0F);
            event.setPostShootVelocityModification(true);
            event.setPostShootVelocitySupplier(() -> changed);
        });

        // The arguments are pitch 10, yaw 20, roll 30, speed 1.5, divergence 1 and the
        // modification flag off. The listener adds 1 to each angle, doubles the speed to 3 and
        // zeroes the divergence.
        ProjectileLaunchCalculationEvent event = fire(new ProjectileLaunchCalculationEvent(projectile, 10F, 20F, 30F,
                1.5F, 1F, false, () -> new Vector(0, 0, 0)
        ));

        assertEquals(List.of(11F, 21F, 31F, 3F, 0F),
                List.of(event.getPitch(), event.getYaw(), event.getRoll(), event.getSpeed(), event.getDivergence())
        );
        assertTrue(event.isPostShootVelocityModification());
        // assertSame proves the listener's supplier replaced the one passed to the constructor.
        assertSame(changed, event.getPostShootVelocitySupplier().get());
        assertSame(player, event.getShooter());
    }

    @Test
    void launchEventsCompareTheirFloatsByFloatCompare() {
        Supplier<Vector> velocity = () -> new Vector(0, 0, 0);

        // Equality follows Float.compare, so two NaN pitches count as equal even though NaN == NaN
        // is false. Every other argument matches, including the same supplier instance.
        ProjectileLaunchCalculationEvent nan = new ProjectileLaunchCalculationEvent(projectile, Float.NaN, 0F, 0F, 1F,
                1F, false, velocity
        );
        ProjectileLaunchCalculationEvent otherNan = new ProjectileLaunchCalculationEvent(projectile, Float.NaN, 0F, 0F,
                1F, 1F, false, velocity
        );
        assertEquals(nan, otherNan);
        assertEquals(nan.hashCode(), otherNan.hashCode());

        ProjectileLaunchCalculationEvent zero = new ProjectileLaunchCalculationEvent(projectile, 0F, 0F, 0F, 1F, 1F,
                false, velocity
        );
        ProjectileLaunchCalculationEvent negativeZero = new ProjectileLaunchCalculationEvent(projectile, -0F, 0F, 0F,
                1F, 1F, false, velocity
        );
        // Float.compare orders -0F below 0F, so these events differ although 0F == -0F is true.
        assertNotEquals(zero, negativeZero);
    }

    @Test
    void containerChangesGiveTheChangedSlotsAndTheirNewItems() {
        List<IntSet> seen = new ArrayList<>();
        listen(ContainerBroadcastChangedItemsEvent.getHandlerList(), ContainerBroadcastChangedItemsEvent.class,
                event -> seen.add(event.getSlots())
        );
        ItemStack stone = new ItemStack("stone", 1);
        ItemStack dirt = new ItemStack("dirt", 2);
        // An array map keeps insertion order, which the ordered list comparison of new items below
        // depends on.
        Int2ObjectMap<ContainerBroadcastChangedItemsEvent.ChangedSlot> changes = new Int2ObjectArrayMap<>();
        // ChangedSlot takes the slot, the old item and the new item: slot 3 goes from dirt to
        // stone, and slot 5 goes from stone to dirt.
        changes.put(3, new ContainerBroadcastChangedItemsEvent.ChangedSlot(3, dirt, stone));
        changes.put(5, new ContainerBroadcastChangedItemsEvent.ChangedSlot(5, stone, dirt));

        ContainerBroadcastChangedItemsEvent event = fire(new ContainerBroadcastChangedItemsEvent(true,
                new InventoryView() {
                }, changes
        ));

        // The listener ran once and saw slots 3 and 5. The comparison is by set contents, so the
        // order of getSlots does not matter.
        assertEquals(List.of(Set.of(3, 5)), seen);
        assertEquals(List.of(stone, dirt), Lists.newArrayList(event.getNewItems()));
        // The true first constructor argument marks the event asynchronous.
        assertTrue(event.isAsynchronous());
    }

    @Test
    void eachEventClassHasOneStaticHandlerList() {
        // These instances exist only to call getHandlers, and none is fired.
        List<Event> events = List.of(new PlayerAttackCalculationEvent(player, target, 1F, 1F, 1F),
                new PlayerCriticalAttackEvent(player, true, target, 1F, 1F, false),
                new PrePlayerSweepingAttackEvent(player, target),
                new ProjectileLaunchCalculationEvent(projectile, 0F, 0F, 0F, 1F, 1F, false, () -> null),
                new ContainerBroadcastChangedItemsEvent(false, new InventoryView() {
                }, new Int2ObjectArrayMap<>())
        );
        List<HandlerList> lists = List.of(PlayerAttackCalculationEvent.getHandlerList(),
                PlayerCriticalAttackEvent.getHandlerList(),
                PrePlayerSweepingAttackEvent.getHandlerList(),
                ProjectileLaunchCalculationEvent.getHandlerList(),
                ContainerBroadcastChangedItemsEvent.getHandlerList()
        );

        // Each instance's getHandlers must return its class's static list, and the inner loop
        // checks that list against every earlier class's list, which proves five distinct lists.
        for (int i = 0; i < events.size(); i++) {
            assertSame(lists.get(i), events.get(i).getHandlers());
            for (int j = 0; j < i; j++) {
                assertNotSame(lists.get(j), lists.get(i));
            }
        }
    }
}
