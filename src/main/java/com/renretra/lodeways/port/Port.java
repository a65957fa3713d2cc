/*
 * Wires the mod into NeoForge. setup hooks the mod bus for registration, payload and creative-tab
 * events, and the game bus for commands, ticks, logins, block breaking, right-click interactions
 * and deaths. Each handler pulls listeners from the matching Event and calls them in order.
 * Handlers that can veto stop at the first refusal or the first non-PASS result and cancel the
 * NeoForge event with it. Client-only hooks are added through PortClient, and only on the client
 * dist.
 */
package com.renretra.lodeways.port;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Adaptation layer: the subset of the Fabric event API this mod uses,
 * re-fired from NeoForge's event buses.
 *
 * <p>The mod's init runs once, during block registration; creative tab
 * contents go through {@link CreativeModeTabEvents}.
 */
public final class Port {
    public static void setup(IEventBus modBus, Dist dist, Runnable init, Runnable clientInit) {
        // RegisterEvent fires once per registry, so the block-registry check makes init run
        // exactly once, with clientInit right after it on the client.
        modBus.addListener((RegisterEvent event) -> {
            if (!event.getRegistryKey().equals(Registries.BLOCK)) return;
            init.run();
            if (dist.isClient()) clientInit.run();
        });
        // Payload types and creative tab contents are delegated to their own classes on the mod
        // bus.
        modBus.addListener(RegisterPayloadHandlersEvent.class, PayloadTypeRegistry::register);
        modBus.addListener(BuildCreativeModeTabContentsEvent.class, CreativeModeTabEvents::build);

        IEventBus bus = NeoForge.EVENT_BUS;
        // Every command callback gets the dispatcher, build context and command selection from the
        // same event.
        bus.addListener((RegisterCommandsEvent event) ->
                CommandRegistrationCallback.EVENT.all().forEach(l ->
                        l.register(event.getDispatcher(), event.getBuildContext(), event.getCommandSelection())));
        bus.addListener((ServerTickEvent.Pre event) ->
                ServerTickEvents.START_SERVER_TICK.all().forEach(l -> l.onStartTick(event.getServer())));
        bus.addListener((ServerTickEvent.Post event) ->
                ServerTickEvents.END_SERVER_TICK.all().forEach(l -> l.onEndTick(event.getServer())));

        bus.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            // Only server-side players are passed on; a login event for a non-server player is
            // ignored.
            if (!(event.getEntity() instanceof ServerPlayer player)) return;
            ServerPlayConnectionEvents.JOIN.all().forEach(l ->
                    l.onPlayReady(player.connection, null, player.level().getServer()));
        });
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            if (!(event.getEntity() instanceof ServerPlayer player)) return;
            ServerPlayConnectionEvents.DISCONNECT.all().forEach(l ->
                    l.onPlayDisconnect(player.connection, player.level().getServer()));
        });

        // Any false in the chain cancels the original event.
        bus.addListener((BlockEvent.BreakEvent event) -> {
            // Break events on a level accessor that isn't a full Level are skipped.
            if (!(event.getLevel() instanceof Level level)) return;
            for (PlayerBlockBreakEvents.Before l : PlayerBlockBreakEvents.BEFORE.all()) {
                // The block entity is looked up before the break, so listeners see the one still
                // in place.
                if (!l.beforeBlockBreak(level, event.getPlayer(), event.getPos(), event.getState(),
                        level.getBlockEntity(event.getPos()))) {
                    event.setCanceled(true);
                    return;
                }
            }
        });

        // Early-tier use listeners run at HIGH priority and default-tier ones at normal priority,
        // so other normal-priority bus listeners may run between the two tiers.
        bus.addListener(EventPriority.HIGH, (PlayerInteractEvent.RightClickBlock e) ->
                useBlock(e, UseBlockCallback.EVENT.early));
        bus.addListener((PlayerInteractEvent.RightClickBlock e) ->
                useBlock(e, UseBlockCallback.EVENT.normal));

        bus.addListener((PlayerInteractEvent.RightClickItem event) -> {
            for (UseItemCallback l : UseItemCallback.EVENT.all()) {
                // The first non-PASS result becomes the event's result and stops the chain; if
                // every listener passes, the event is left untouched.
                InteractionResult result = l.interact(event.getEntity(), event.getLevel(), event.getHand());
                if (result != InteractionResult.PASS) {
                    event.setCancellationResult(result);
                    event.setCanceled(true);
                    return;
                }
            }
        });

        bus.addListener((PlayerInteractEvent.EntityInteract event) -> {
            for (UseEntityCallback l : UseEntityCallback.EVENT.all()) {
                InteractionResult result = l.interact(event.getEntity(), event.getLevel(), event.getHand(),
                        event.getTarget(), null);
                if (result != InteractionResult.PASS) {
                    event.setCancellationResult(result);
                    event.setCanceled(true);
                    return;
                }
            }
        });

        // Runs last, only for deaths that weren't cancelled and only on the server.
        bus.addListener(EventPriority.LOWEST, (LivingDeathEvent event) -> {
            // Deaths already cancelled by earlier listeners are skipped, as are deaths outside a
            // ServerLevel.
            if (!event.isCanceled() && event.getEntity().level() instanceof ServerLevel) {
                ServerLivingEntityEvents.AFTER_DEATH.all().forEach(l ->
                        l.afterDeath(event.getEntity(), event.getSource()));
            }
        });

        // Client wiring is added last and only on the client dist.
        if (dist.isClient()) PortClient.setup(modBus);
    }

    private static void useBlock(PlayerInteractEvent.RightClickBlock e, List<UseBlockCallback> listeners) {
        // This also skips the normal tier when the early tier, or any listener between the two,
        // has already cancelled the click.
        if (e.isCanceled()) return;
        for (UseBlockCallback l : listeners) {
            InteractionResult result = l.interact(e.getEntity(), e.getLevel(), e.getHand(), e.getHitVec());
            if (result != InteractionResult.PASS) {
                e.setCancellationResult(result);
                e.setCanceled(true);
                return;
            }
        }
    }

    /** Hands a received payload to the client-side receivers. */
    static <T extends CustomPacketPayload> void clientReceive(CustomPacketPayload.Type<T> type, T payload) {
        // Only forwards the payload; ClientPlayNetworking holds the receivers.
        ClientPlayNetworking.receive(type, payload);
    }
}
