// Stand-in (stubs/) for the game itself: loads the mod through its @Mod class as NeoForge would, starts a
// single-player world (client and integrated server in one process) and plays typed player actions, one a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.renretra.lodeways.port.Entry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    public static final long SEED = 42L;
    /** The creative tabs as the mod left them, each a list of item ids. */
    public static final Map<String, List<ItemStack>> TABS = new LinkedHashMap<>();
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    /** The registration events the loader posted, as the mod left them. */
    public static final RegisterPayloadHandlersEvent PAYLOADS = new RegisterPayloadHandlersEvent();
    public static final RegisterKeyMappingsEvent KEYS = new RegisterKeyMappingsEvent();
    public static final RegisterGuiLayersEvent LAYERS = new RegisterGuiLayersEvent();
    private static boolean loaded;

    private final Path gameDir;
    private final Minecraft mc = Minecraft.getInstance();
    private MinecraftServer server;
    private ServerPlayer player;

    private Main(Path gameDir) { this.gameDir = gameDir; }

    public static void main(String[] args) throws IOException {
        play(new BufferedReader(new InputStreamReader(System.in)), Path.of(args.length > 0 ? args[0] : "run"));
    }

    /** Loads the mod once per process, as the loader does: the @Mod class, then the mod bus's registration events. */
    public static synchronized void loadMod() {
        if (loaded) return;
        loaded = true;
        // vanilla first: its blocks and items are registered before any mod's
        BuiltInRegistries.ITEM.getKey(Items.STONE);
        new Entry(MOD_BUS, Dist.CLIENT);
        // Only these four registries get a RegisterEvent, in this order; the loader posts one for
        // every registry.
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.MENU, Registries.CREATIVE_MODE_TAB)) MOD_BUS.post(new RegisterEvent(key));
        MOD_BUS.post(PAYLOADS);
        // Each tab starts with a few vanilla items rather than its full vanilla contents, so the
        // mod's listeners see short lists.
        TABS.put("functional_blocks", new ArrayList<>(List.of(new ItemStack(Items.LODESTONE), new ItemStack(Items.BELL))));
        TABS.put("tools_and_utilities", new ArrayList<>(List.of(new ItemStack(Items.COMPASS), new ItemStack(Items.RECOVERY_COMPASS),
                new ItemStack(Items.NAME_TAG))));
        TABS.forEach((tab, entries) -> MOD_BUS.post(new BuildCreativeModeTabContentsEvent(
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(tab)), entries)));
        MOD_BUS.post(KEYS);
        MOD_BUS.post(new RegisterMenuScreensEvent());
        MOD_BUS.post(LAYERS);
    }

    /** Starts a world in the game folder with one player, Steve, and plays the actions read, one a line. */
    public static void play(BufferedReader in, Path gameDir) throws IOException {
        loadMod();
        Main game = new Main(gameDir);
        game.start(List.of("Steve"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            Screen before = game.mc.screen;
            try {
                game.act(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            if (game.mc.screen != before) System.out.println(game.mc.screen == null ? "(screen closed)" : "(screen open: " + game.mc.screen.getTitle() + ")");
        }
    }

    private void start(List<String> names) {
        if (server != null) for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) server.logout(p);
        FMLPaths.loadAbsolutePaths(gameDir);
        server = new MinecraftServer(gameDir.resolve("saves/world"), SEED);
        mc.setScreen(null);
        mc.player = null;
        for (String name : names) {
            ServerPlayer p = server.login(name);
            if (mc.player == null) mc.player = p;
        }
        player = (ServerPlayer) mc.player;
    }

    private void act(String line) {
        String[] w = line.split("\\s+");
        if (line.startsWith("/")) {
            try {
                server.getCommands().execute(line.substring(1), new CommandSourceStack(player));
            } catch (CommandSyntaxException e) {
                player.sendSystemMessage(Component.literal(e.getMessage()), false);
            }
            return;
        }
        switch (w[0]) {
            case "hold", "offhand" -> player.setItemInHand(w[0].equals("hold") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, stack(w, 1));
            case "tp" -> player.teleportTo(w.length > 4 ? level(w[4]) : player.level(), coord(w[1]), Double.parseDouble(w[2]), coord(w[3]),
                    Set.of(), player.getYRot(), player.getXRot(), true);
            case "sneak" -> player.setShiftKeyDown(on(w[1]));
            case "creative" -> player.creative = on(w[1]);
            case "spectator" -> player.spectator = on(w[1]);
            case "xp" -> player.experienceLevel = Integer.parseInt(w[1]);
            case "place" -> place(pos(w, 1));
            case "set" -> player.level().setBlockAndUpdate(pos(w, 1), block(w[4]).defaultBlockState());
            case "block" -> {
                BlockState s = player.level().getBlockState(pos(w, 1));
                System.out.println(s + ", light " + s.getLightEmission());
            }
            case "use" -> {
                if (w.length > 1 && w[1].equals("entity")) posted(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, nearest()));
                else use(w.length > 1 ? pos(w, 1) : null);
            }
            case "kill" -> {
                Entity e = nearest();
                // An uncancelled death just discards the entity, with no drops or other death
                // handling as in the game.
                if (e instanceof LivingEntity l && !posted(new LivingDeathEvent(l, new DamageSource("generic")))) e.discard();
            }
            case "break" -> {
                BlockPos pos = pos(w, 1);
                BlockState state = player.level().getBlockState(pos);
                // An uncancelled break turns the block to air with no drops, unlike a break in the
                // game.
                if (!posted(new BlockEvent.BreakEvent(player.level(), pos, state, player))) player.level().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            }
            case "tick" -> {
                // at the game's pace of 20 ticks a second, so time on the clock passes with the ticks
                long next = System.nanoTime();
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    server.tickServer();
                    mc.tick();
                    next += 50_000_000L;
                    sleep((next - System.nanoTime()) / 1_000_000L);
                }
            }
            case "join" -> server.login(w[1]);
            case "give" -> {
                player(w[1]).getInventory().add(player.getMainHandItem().copy());
                player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            }
            case "as" -> player = player(w[1]);
            case "button" -> {
                if (player.containerMenu == null) System.out.println("(no menu open)");
                else player.connection.handleContainerButtonClick(player.containerMenu.containerId, Integer.parseInt(w[1]));
            }
            case "spawn" -> spawn(w);
            case "power" -> {
                if (on(w[4])) player.level().powered.add(pos(w, 1));
                else player.level().powered.remove(pos(w, 1));
            }
            case "village" -> player.level().structureManager().addVillage(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                    Integer.parseInt(w[4]));
            case "restart" -> start(server.getPlayerList().getPlayers().stream().map(p -> p.getName().getString()).toList());
            case "look" -> look();
            case "tabs" -> TABS.forEach((tab, entries) -> System.out.println(tab + ": " + entries.stream().map(s -> s.getItem().toString()).toList()));
            case "screen", "click", "type", "scroll", "drag", "close" -> client(w, line);
            default -> throw new IllegalArgumentException("Unknown action: " + w[0]);
        }
    }

    /** The entity nearest the player, within reach. */
    private Entity nearest() {
        return player.level().getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(3), e -> e != player).stream()
                .min(java.util.Comparator.comparingDouble(e -> e.distanceToSqr(player.getX(), player.getY(), player.getZ())))
                .orElseThrow(() -> new IllegalArgumentException("Nothing within reach"));
    }

    private ServerPlayer player(String name) {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.getName().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player " + name));
    }

    private static void sleep(long millis) {
        try {
            if (millis > 0) Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean on(String word) { return word.equals("on"); }

    /** A whole number is the middle of that block, as with the game's own /tp. */
    private static double coord(String s) { return s.contains(".") ? Double.parseDouble(s) : Integer.parseInt(s) + 0.5; }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private static Identifier id(String text) {
        Identifier id = Identifier.tryParse(text);
        if (id == null) throw new IllegalArgumentException("Not an id: " + text);
        return id;
    }

    private static Block block(String text) {
        Block b = BuiltInRegistries.BLOCK.getValue(id(text));
        if (b == null) throw new IllegalArgumentException("No block " + text);
        return b;
    }

    private ServerLevel level(String dim) { return server.getLevel(ResourceKey.create(Registries.DIMENSION, id(dim))); }

    /** "<item id> [count] [custom name]": air or nothing for an empty hand. */
    private static ItemStack stack(String[] w, int at) {
        if (w[at].equals("nothing") || w[at].equals("air")) return ItemStack.EMPTY;
        Item item = BuiltInRegistries.ITEM.getValue(id(w[at]));
        if (item == null) throw new IllegalArgumentException("No item " + w[at]);
        ItemStack s = new ItemStack(item, w.length > at + 1 ? Integer.parseInt(w[at + 1]) : 1);
        if (w.length > at + 2) s.set(DataComponents.CUSTOM_NAME, Component.literal(String.join(" ", Arrays.copyOfRange(w, at + 2, w.length))));
        return s;
    }

    /** True when a listener cancelled the event. */
    private static boolean posted(ICancellableEvent event) {
        NeoForge.EVENT_BUS.post((net.neoforged.bus.api.Event) event);
        return event.isCanceled();
    }

    private void place(BlockPos pos) {
        ItemStack held = player.getMainHandItem();
        if (!(held.getItem() instanceof BlockItem item)) throw new IllegalArgumentException("Hold a block to place");
        ServerLevel level = player.level();
        // Only air or a block holding fluid can be replaced here; Minecraft also replaces blocks
        // such as tall grass.
        if (!level.getBlockState(pos).isAir() && level.getFluidState(pos).isEmpty()) throw new IllegalArgumentException("Something is in the way");
        // Uses the block's default state, where Minecraft asks the block for its placement state
        // from the click, so facing and similar properties stay at their defaults.
        BlockState state = item.getBlock().defaultBlockState();
        level.setBlockAndUpdate(pos, state);
        item.getBlock().setPlacedBy(level, pos, state, player, held);
        if (!player.hasInfiniteMaterials()) held.shrink(1);
    }

    private void use(BlockPos pos) {
        if (pos == null) {
            // Only the event is posted; in Minecraft the held item's use also runs when no
            // listener cancels it.
            posted(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            return;
        }
        // Every block use hits the bottom centre from above; in the game the face and the spot
        // come from where the player looks.
        BlockHitResult hit = new BlockHitResult(Vec3.atBottomCenterOf(pos), Direction.UP, pos, false);
        // Only the block's useItemOn runs after the event; Minecraft falls back to useWithoutItem
        // and then the held item's useOn when that passes.
        if (!posted(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, hit)))
            player.level().getBlockState(pos).useItemOn(player.getMainHandItem(), player.level(), player, InteractionHand.MAIN_HAND, hit);
    }

    /** spawn wolf|horse|cow|warden x y z [owned|sitting|leashed], or spawn item x y z <item id> [count] */
    private void spawn(String[] w) {
        ServerLevel level = player.level();
        String how = w.length > 5 ? w[5] : "";
        Entity e = switch (w[1]) {
            case "wolf" -> new TamableAnimal(level, "Wolf", 40) {};
            case "horse" -> new AbstractHorse(level, "Horse", 30) {};
            case "cow" -> new Mob(level, "Cow", 10) {};
            case "warden" -> new Mob(level, "Warden", 500) {};
            case "item" -> new ItemEntity(level, stack(w, 5));
            default -> throw new IllegalArgumentException("Can't spawn " + w[1]);
        };
        if (how.equals("owned") || how.equals("sitting")) {
            if (e instanceof TamableAnimal t) t.tame(player);
            if (e instanceof AbstractHorse h) h.tameWithName(player);
            if (e instanceof TamableAnimal t && how.equals("sitting")) t.setOrderedToSit(true);
        }
        if (how.equals("leashed") && e instanceof Mob m) m.setLeashedTo(player, true);
        e.setPos(coord(w[2]), Double.parseDouble(w[3]), coord(w[4]));
        level.addFreshEntity(e);
    }

    private void look() {
        System.out.println(player + ", " + player.experienceLevel + " levels" + (player.creative ? ", creative" : "")
                + (player.spectator ? ", spectator" : "") + (player.isShiftKeyDown() ? ", sneaking" : ""));
        System.out.println("  main hand: " + player.getMainHandItem() + "; off hand: " + player.getOffhandItem());
        List<String> carried = new ArrayList<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (!s.isEmpty() && s != player.getMainHandItem() && s != player.getOffhandItem()) carried.add(s.toString());
        }
        if (!carried.isEmpty()) System.out.println("  inventory: " + String.join(", ", carried));
        if (!player.getActiveEffects().isEmpty()) System.out.println("  effects: " + player.getActiveEffects());
        if (!player.getCooldowns().toString().equals("{}")) System.out.println("  cooldowns: " + player.getCooldowns());
        System.out.println("  menu: " + (player.containerMenu == null ? "none"
                : BuiltInRegistries.MENU.getKey(player.containerMenu.getType()) + " #" + player.containerMenu.containerId));
        for (Entity e : player.level().getEntitiesOfClass(Entity.class, new AABB(player.blockPosition()).inflate(16), e -> e != player))
            System.out.println("  near: " + e + (e instanceof Mob m && m.getLeashHolder() != null ? ", leashed to " + m.getLeashHolder().getName().getString() : ""));
    }

    // Where the travel list's parts sit on the waystone screen, from its top left corner
    private static final int ROWS_X = 8, ROWS_Y = 32, ROW_W = 168, ROW_H = 22, BAR_X = 180, BAR_H = 132, THUMB = 15;

    private void client(String[] w, String line) {
        Screen screen = mc.screen;
        if (screen == null) {
            double amount = w[0].equals("scroll") ? Double.parseDouble(w[1]) : 0;
            // in the world the wheel moves along the hotbar, unless a listener stops it
            if (amount != 0 && !posted(new InputEvent.MouseScrollingEvent(0, amount)))
                player.getInventory().setSelectedSlot(Math.floorMod(player.getInventory().getSelectedSlot() - (int) Math.signum(amount), 9));
            else if (amount == 0) System.out.println("(no screen open)");
            return;
        }
        int left = screen instanceof AbstractContainerScreen<?> s ? s.getGuiLeft() : 0;
        int top = screen instanceof AbstractContainerScreen<?> s ? s.getGuiTop() : 0;
        switch (w[0]) {
            case "screen" -> {
                GuiGraphicsExtractor g = new GuiGraphicsExtractor();
                if (!posted(new ScreenEvent.Render.Pre(screen, g, -1, -1, 0))) screen.extractRenderState(g, -1, -1, 0);
                g.drawn.forEach(d -> System.out.println("  " + d));
            }
            case "click" -> {
                boolean search = w[1].equals("search");
                press(screen, search ? left + ROWS_X + 6 : left + ROWS_X + ROW_W / 2,
                        search ? top + 20 : top + ROWS_Y + Integer.parseInt(w[1]) * ROW_H + ROW_H / 2, null);
            }
            case "drag" -> {
                double y = top + ROWS_Y + THUMB / 2.0 + Double.parseDouble(w[1]) * (BAR_H - THUMB);
                press(screen, left + BAR_X + 6, y, y);
            }
            case "type" -> line.substring(5).chars().forEach(c -> screen.charTyped((char) c));
            case "scroll" -> screen.mouseScrolled(left + ROWS_X + ROW_W / 2.0, top + ROWS_Y + 3 * ROW_H, 0, Double.parseDouble(w[1]));
            case "close" -> {
                KeyEvent escape = new KeyEvent(256, 1, 0);
                if (!posted(new ScreenEvent.KeyPressed.Pre(screen, escape))) screen.keyPressed(escape);
            }
            default -> throw new IllegalStateException();
        }
    }

    /** A left click at x, y; with dragTo, the button is held and moved there before it is let go. */
    private static void press(Screen screen, double x, double y, Double dragTo) {
        MouseButtonEvent down = new MouseButtonEvent(x, y, 0);
        if (posted(new ScreenEvent.MouseButtonPressed.Pre(screen, down))) return;
        screen.mouseClicked(down, false);
        MouseButtonEvent at = dragTo == null ? down : new MouseButtonEvent(x, dragTo, 0);
        if (dragTo != null) screen.mouseDragged(at, 0, dragTo - y);
        screen.mouseReleased(at);
    }
}
