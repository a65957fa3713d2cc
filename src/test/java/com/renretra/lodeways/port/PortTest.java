/*
 * Registers payloads, a key, HUD layers, a command and listeners through the port package's hubs
 * before the mod loads. Each test then runs a game script and compares the ordered log in seen
 * with what should have reached those hubs. The event listeners check the static on flag, so their
 * registrations, which outlive this class, stay silent in other test classes. The flag is set and
 * the log cleared before each test, and the flag is cleared after it. Other checks read what the
 * loader collected in Main's PAYLOADS, KEYS and LAYERS, and attachments set on the running player.
 */
package com.renretra.lodeways.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.serialization.Codec;
import com.renretra.lodeways.Play;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.commands.Commands;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Runs first: what it hands to the loader's registration events must be in place before the mod loads. */
@Order(1)
class PortTest {
    /**
     * The codec at 246 writes nothing and reads back null, so Ping objects are handed straight to
     * the registrar's receive rather than sent over a connection.
     */
    record Ping(String text) implements CustomPacketPayload {
        static final Type<Ping> TYPE = new Type<>(id("ping"));
        public Type<Ping> type() { return TYPE; }
    }

    /**
     * Ordered event log. Tests compare the whole list, so every extra, missing or reordered entry
     * fails.
     */
    static final List<String> seen = new ArrayList<>();
    static boolean on; // the listeners below act only while a test here runs
    /**
     * The screen seen by the last AFTER_INIT, kept so its per-screen listener maps can be checked
     * after it closes.
     */
    static Screen shown;
    /**
     * Counts key presses offered to the open screen. It is reset by the screen test.
     */
    static int escapes;

    @TempDir
    Path dir;

    static Identifier id(String path) { return Identifier.fromNamespaceAndPath("porttest", path); }

    /**
     * Listeners receive players and entities under various static types; the cast lets one helper
     * read the display name.
     */
    static String name(Object player) { return ((Entity) player).getName().getString(); }

    @BeforeAll
    static void beforeTheModLoads() {
        StreamCodec<Object, Ping> codec = StreamCodec.of((buf, p) -> {}, buf -> null);
        PayloadTypeRegistry.serverboundPlay().register(Ping.TYPE, codec);
        PayloadTypeRegistry.clientboundPlay().register(Ping.TYPE, codec);
        ServerPlayNetworking.registerGlobalReceiver(Ping.TYPE, (p, ctx) -> seen.add("server " + p.text()));
        ClientPlayNetworking.registerGlobalReceiver(Ping.TYPE, p -> seen.add("client " + p.text()));
        KeyMappingHelper.registerKeyMapping(new KeyMapping("key.porttest", 80, "misc"));
        HudElementRegistry.addLast(id("lower"), (g, d) -> {});
        HudElementRegistry.addLast(id("upper"), (g, d) -> {});

        // The listener returns 1 because List.add is true. The log expects "command INTEGRATED"
        // for the environment value.
        CommandRegistrationCallback.EVENT.register((d, ctx, env) -> d.register(Commands.literal("porttest").executes(c -> seen.add("command " + env) ? 1 : 0)));
        ServerPlayConnectionEvents.JOIN.register((h, sender, server) -> { if (on) seen.add("join " + name(h.player)); });
        ServerPlayConnectionEvents.DISCONNECT.register((h, server) -> { if (on) seen.add("leave " + name(h.player)); });
        ServerTickEvents.START_SERVER_TICK.register(s -> { if (on) seen.add("start " + s.getTickCount()); });
        ServerTickEvents.END_SERVER_TICK.register(s -> { if (on) seen.add("end " + s.getTickCount()); });
        // When on, this listener logs and returns false, refusing the break. The next listener
        // must then not run, and the block stays stone.
        PlayerBlockBreakEvents.BEFORE.register((level, p, pos, state, be) -> !(on && seen.add("refuse " + pos)));
        // Returns true either way but logs only if reached while on. Its entry must never appear,
        // because the refusal above stops the chain.
        PlayerBlockBreakEvents.BEFORE.register((level, p, pos, state, be) -> !on || seen.add("asked after a refusal"));
        ServerLivingEntityEvents.AFTER_DEATH.register((e, source) -> { if (on) seen.add("died " + name(e) + " of " + source.type()); });
        // Cancelling the Warden's NeoForge death event keeps it alive ("near: Warden") and keeps
        // AFTER_DEATH from logging it; only the cow's death is logged.
        NeoForge.EVENT_BUS.addListener((LivingDeathEvent e) -> e.setCanceled(on && name(e.getEntity()).equals("Warden")));

        // The default phase is registered first; the early phase still runs before it.
        UseBlockCallback.EVENT.register((p, level, hand, hit) -> {
            if (on) seen.add("default");
            // A compass gives SUCCESS here, which ends the block use, so the mod's compass tuning
            // never runs.
            return on && p.getMainHandItem().is(Items.COMPASS) ? InteractionResult.SUCCESS : InteractionResult.PASS;
        });
        UseBlockCallback.EVENT.register(id("early"), (p, level, hand, hit) -> {
            if (on) seen.add("early");
            // Paper gives FAIL in the early phase, so the default listener is never asked and the
            // mod writes no chart.
            return on && p.getMainHandItem().is(Items.PAPER) ? InteractionResult.FAIL : InteractionResult.PASS;
        });
        UseItemCallback.EVENT.register((p, level, hand) ->
                on && p.getItemInHand(hand).is(Items.PAPER) && seen.add("item") ? InteractionResult.CONSUME : InteractionResult.PASS);
        UseEntityCallback.EVENT.register((p, level, hand, e, hit) -> on && seen.add("entity " + name(e)) ? InteractionResult.SUCCESS : InteractionResult.PASS);
        // LOWEST priority with receiveCanceled set to true makes result see each interact event
        // after the others handled it, including events the port already cancelled.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, PlayerInteractEvent.RightClickBlock.class, PortTest::result);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, PlayerInteractEvent.RightClickItem.class, PortTest::result);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, PlayerInteractEvent.EntityInteract.class, PortTest::result);

        ClientTickEvents.START_CLIENT_TICK.register(mc -> { if (on) seen.add("client start"); });
        ClientTickEvents.END_CLIENT_TICK.register(mc -> { if (on) seen.add("client end"); });
        // The refusal keeps the paper in the selected slot, so "scroll -1" leaves it in the main
        // hand.
        ClientHotbarScrollEvents.ALLOW.register((inv, slot, to, x, y) -> !(on && seen.add("scroll refused")));
        ScreenEvents.AFTER_INIT.register((mc, screen, w, h) -> {
            if (!on) return;
            // " current" is added only if Screens.current already wraps this screen when
            // AFTER_INIT fires.
            seen.add("init " + w + "x" + h + (Screens.current != null && Screens.current.getScreen() == screen ? " current" : ""));
            shown = screen;
            ScreenEvents.afterTick(screen).register(s -> seen.add("screen tick"));
            ScreenEvents.beforeExtract(screen).register((s, g, x, y, t) -> seen.add("extract"));
            // Always refuses, since List.add returns true. So "click 0" never travels anywhere and
            // no "Arrived" appears.
            ScreenMouseEvents.allowMouseClick(screen).register((s, e) -> !seen.add("click refused"));
            // The first key press is refused and later ones pass. The first "close" therefore
            // leaves the screen open, and only the second prints "(screen closed)".
            ScreenKeyboardEvents.allowKeyPress(screen).register((s, e) -> ++escapes > 1);
        });
    }

    static void result(PlayerInteractEvent e) {
        // Logs the event type and the result the canceller chose, for example "cancelled
        // RightClickBlock FAIL".
        if (on && e.isCanceled()) seen.add("cancelled " + e.getClass().getSimpleName() + " " + e.getCancellationResult());
    }

    @BeforeEach
    void listen() { on = true; seen.clear(); }

    @AfterEach
    void stop() { on = false; }

    @Test
    void serverEventsReachTheirHubsWithTheirVetoes() {
        // One "tick" yields start 1, end 1 and both client ticks. The restart yields two leaves
        // and then two joins, in joining order.
        String out = Play.run(dir, "join Alex", "tick", "/porttest", "break 0 63 0", "block 0 63 0", "tp 20 64 0", "spawn cow 21 64 0", "kill",
                "spawn warden 21 64 0", "kill", "look", "restart");
        assertTrue(out.contains("near: Warden"));
        assertTrue(out.contains("> block 0 63 0\nminecraft:stone"));
        assertEquals(List.of("join Steve", "join Alex", "start 1", "end 1", "client start", "client end", "command INTEGRATED", "refuse 0 63 0", "died Cow of generic",
                "leave Steve", "leave Alex", "join Steve", "join Alex"), seen);
    }

    @Test
    void useCallbacksRunTheEarlyPhaseFirstAndTheFirstResultCancels() {
        // Both item uses on the block end in the port's callbacks. The warp stone's use opens a
        // screen before its own cancellation is logged.
        String out = Play.run(dir, "hold lodeways:waystone", "place 0 64 5", "hold minecraft:compass", "use 0 64 5", "hold minecraft:paper",
                "use 0 64 5", "use", "spawn cow 1 64 1", "use entity", "hold lodeways:warp_stone", "use");
        assertFalse(out.contains("Compass points") || out.contains("Way Chart written"));
        assertEquals(List.of("join Steve", "early", "default", "cancelled RightClickBlock SUCCESS", "early", "cancelled RightClickBlock FAIL",
                "item", "cancelled RightClickItem CONSUME", "entity Cow", "cancelled EntityInteract SUCCESS", "init 427x240 current",
                "cancelled RightClickItem SUCCESS"), seen);
    }

    @Test
    void payloadsKeysAndLayersReachTheLoadersEvents() {
        Play.run(dir);
        PayloadRegistrar r = Main.PAYLOADS.registrars.get(0);
        // Exactly one registrar, with version "1", marked optional.
        assertTrue(r.version.equals("1") && r.optional && Main.PAYLOADS.registrars.size() == 1);
        // The boolean picks the side: true reaches the server receiver and false the client one.
        r.receive(true, new Ping("hi"), () -> null);
        r.receive(false, new Ping("yo"), () -> null);
        assertEquals(List.of("join Steve", "server hi", "client yo"), seen);
        assertEquals("key.porttest", Main.KEYS.keys.get(0).name());
        assertEquals(List.of(id("lower"), id("upper")), List.copyOf(Main.LAYERS.layers.keySet()));
    }

    @Test
    void attachmentsAreRegisteredAndKeptOnAnEntity() {
        Play.run(dir);
        ServerPlayer p = (ServerPlayer) Minecraft.getInstance().player;
        AttachmentType<String> note = AttachmentRegistry.createPersistent(id("note"), Codec.STRING);
        // A builder-made type with copyOnDeath set and no serializer, unlike the persistent one
        // above.
        AttachmentType<String> flag = AttachmentRegistry.create(id("flag"), b -> b.copyOnDeath());
        assertSame(note, NeoForgeRegistries.ATTACHMENT_TYPES.getValue(id("note")));
        assertTrue(note.serializer.name().equals("value") && flag.copyOnDeath && flag.serializer == null);
        // set returns the previous value, here none. Setting null at 348 returns "north" and
        // clears the slot, so get yields null.
        assertNull(AttachmentRegistry.set(p, note, "north"));
        assertTrue(AttachmentRegistry.has(p, note) && !AttachmentRegistry.has(p, flag));
        assertEquals("fallback", AttachmentRegistry.getOrElse(p, flag, "fallback"));
        assertEquals("north", AttachmentRegistry.set(p, note, null));
        assertNull(AttachmentRegistry.get(p, note));
        AttachmentRegistry.set(p, flag, "up");
        assertEquals("up", AttachmentRegistry.remove(p, flag));
        assertFalse(AttachmentRegistry.has(p, flag));
    }

    @Test
    void screenAndClientEventsReachTheScreensListenersUntilItCloses() {
        escapes = 0;
        // The empty-hand, non-sneaking use of 0,64,5 opens the waystone list screen that the later
        // tick, click and closes act on.
        String out = Play.run(dir, "hold minecraft:paper", "scroll -1", "look", "creative on", "hold lodeways:waystone", "place 0 64 5",
                "place 9 64 5", "hold nothing", "use 0 64 5", "tick", "screen", "click 0", "close", "close");
        assertTrue(out.contains("main hand: 1 minecraft:paper") && !out.contains("Arrived"));
        assertEquals(List.of("join Steve", "scroll refused", "early", "default", "init 427x240 current", "start 1", "end 1", "client start",
                "client end", "screen tick", "extract", "click refused"), seen);
        assertNull(Screens.current);
        assertTrue(out.endsWith("> close\n> close\n(screen closed)\n"));
        // After closing, the per-screen listener maps must no longer hold the screen, so the
        // lambdas registered for it are not kept.
        assertFalse(ScreenEvents.AFTER_TICK.containsKey(shown) || ScreenEvents.BEFORE_EXTRACT.containsKey(shown)
                || ScreenMouseEvents.ALLOW_MOUSE_CLICK.containsKey(shown) || ScreenKeyboardEvents.ALLOW_KEY_PRESS.containsKey(shown));
    }
}
