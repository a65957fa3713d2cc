/*
 * Registers the waystone and way plate blocks, the Warp Stone item and a travel-list menu. It
 * keeps every recorded waystone, each player's discoveries and favourites, and the villages
 * already checked in one JSON file in the world folder; data() loads it lazily and save() rewrites
 * it after each change. Players discover waystones by walking near them, clicking them or reading
 * Way Charts. Clicking a waystone or using a Warp Stone calls open(), which builds sorted rows,
 * sends them through the ROWS codec and keeps a matching id list in a server-side Menu. A button
 * click on that Menu calls travel(), which checks distance, cooldown and cost, moves the player
 * with pets and sneaking players, and only then takes levels or a pearl.
 */
package com.renretra.lodeways;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.renretra.lodeways.port.CommandRegistrationCallback;
import com.renretra.lodeways.port.CreativeModeTabEvents;
import com.renretra.lodeways.port.ExtendedMenuProvider;
import com.renretra.lodeways.port.ExtendedMenuType;
import com.renretra.lodeways.port.FabricLoader;
import com.renretra.lodeways.port.ModInitializer;
import com.renretra.lodeways.port.PlayerBlockBreakEvents;
import com.renretra.lodeways.port.ServerTickEvents;
import com.renretra.lodeways.port.UseItemCallback;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

/**
 * All state is static: config, data and the cooldown map are shared by every caller and are
 * replaced together when data() sees a different server instance.
 */
public final class Lodeways implements ModInitializer {
    public static final String ID = "lodeways";

    /**
     * The block and its item share the registry path, and the same keys go both to setId and to
     * Registry.register so the two agree.
     */
    private static final ResourceKey<Block> BLOCK_KEY =
            ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(ID, "waystone"));
    private static final ResourceKey<Item> ITEM_KEY =
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "waystone"));

    /**
     * Hardness 3.5 with blast resistance 1200, immovable by pistons, and a constant light level of
     * 7; requiresCorrectToolForDrops means it drops only when broken with a suitable tool.
     */
    public static final Block WAYSTONE = new WaystoneBlock(Block.Properties.of()
            .setId(BLOCK_KEY)
            .mapColor(MapColor.DEEPSLATE)
            .strength(3.5F, 1200.0F)
            .requiresCorrectToolForDrops()
            .sound(SoundType.LODESTONE)
            .lightLevel(state -> 7)
            .pushReaction(PushReaction.IMMOVEABLE)
            .noOcclusion());

    public static final Item WAYSTONE_ITEM =
            new BlockItem(WAYSTONE, new Item.Properties().setId(ITEM_KEY).useBlockDescriptionPrefix().rarity(Rarity.UNCOMMON));

    private static final ResourceKey<Block> PLATE_KEY =
            ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(ID, "way_plate"));
    private static final ResourceKey<Item> PLATE_ITEM_KEY =
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "way_plate"));

    /**
     * Same blast resistance, piston rule and sound as the waystone, but with hardness 2.0.
     */
    public static final Block PLATE = new PlateBlock(Block.Properties.of()
            .setId(PLATE_KEY)
            .mapColor(MapColor.DEEPSLATE)
            .strength(2.0F, 1200.0F)
            .requiresCorrectToolForDrops()
            .sound(SoundType.LODESTONE)
            .lightLevel(state -> state.getValue(PlateBlock.LINKED) ? 7 : 0) // glows while linked
            .pushReaction(PushReaction.IMMOVEABLE)
            .noOcclusion());

    public static final Item PLATE_ITEM =
            new BlockItem(PLATE, new Item.Properties().setId(PLATE_ITEM_KEY).useBlockDescriptionPrefix().rarity(Rarity.UNCOMMON));

    private static final ResourceKey<Item> WARP_KEY =
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "warp_stone"));

    /**
     * Stacks to one; the use callback and travel() recognise it with is(WARP_STONE), and its
     * recharge is kept in the player's item cooldowns.
     */
    public static final Item WARP_STONE = new Item(new Item.Properties()
            .setId(WARP_KEY)
            .stacksTo(1)
            .rarity(Rarity.RARE));

    static final String WARP = "warp"; // stands in for a waystone id when a Warp Stone opens the list

    /**
     * Key under which a Way Chart stores its waystone id in the paper's custom data; chart()
     * writes it and charted() reads it.
     */
    private static final String CHART = "lodeways_way";
    /**
     * Pretty printing writes the config and data files as indented JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Maps a player to the wall-clock millisecond of their last paid trip; travel() measures
     * cooldownSeconds from it, and data() clears it when a new server loads.
     */
    private static final Map<UUID, Long> LAST_TRAVEL = new HashMap<>(); // cooldowns, session-only

    /**
     * Set only by data(), so it is null until data() has first run; a later server load replaces
     * it.
     */
    public static Config config;
    /**
     * The loaded state for loadedFor; save() writes this object back as a whole.
     */
    private static Data data;
    /**
     * The server instance that data and config were loaded for; any other instance triggers a full
     * reload in data().
     */
    private static MinecraftServer loadedFor;

    /**
     * Field defaults also serve for any key missing from the config file, because Gson builds the
     * object with its no-argument constructor and then sets only the keys it finds.
     */
    public static class Config {
        public int blocksPerLevel = 250;        // blocks of distance per level of cost
        public int maxLevelCost = 10;           // the cap on a trip within a dimension
        public int dimensionLevelCost = 5;      // per trip between dimensions
        public int cooldownSeconds = 10;        // per player
        /**
         * Names from name tags are stripped and cut to this many characters by clean().
         */
        public int maxNameLength = 32;
        public boolean protectWaystones = false; // opt in: only the owner, or a creative player, may break an owned waystone
        public boolean petsTravel = true;       // your tamed and leashed animals travel along
        public boolean horsesTravel = true;      // tamed horses you own come along the same way
        /**
         * Distance in blocks by which the traveler's bounding box is grown on every side to gather
         * company mobs.
         */
        public int petRange = 16;
        public int warpStoneLevelCost = 3;       // a cast costs this on top of the normal trip
        /**
         * Applied to the held Warp Stone after a paid warp, multiplied by 20 into ticks.
         */
        public int warpStoneCooldownSeconds = 60;
        public int discoverRange = 6;            // walk this near a waystone to discover it; 0 turns it off
        public int arrivalGuardSeconds = 5;      // brief Resistance V on arrival
        public String listOrder = "distance";     // or "name": the list's order, nearest first, or alphabetical
        public int friendRange = 3;              // sneaking players this near travel along with you
        public boolean pearlPaysTrip = true;     // a traveler short of levels may spend an ender pearl instead
        public boolean villageWaystones = true;  // villages get a waystone near their bell

    }

    /**
     * A recorded waystone as stored in the data file; x, y, z are block coordinates and dim is the
     * dimension identifier string compared against level identifiers.
     */
    public static class Way {
        public String name;
        public String dim;
        public String owner; // null = unclaimed; the first to rename it or change its visibility claims it
        public int x, y, z;
        public boolean pub;   // listed for everyone instead of only those who discovered it

        /**
         * Builds a fresh BlockPos on each call, used to check the destination block and to search
         * for a landing spot.
         */
        BlockPos pos() { return new BlockPos(x, y, z); }
    }

    /**
     * The whole persisted state, written to lodeways.json as one JSON object. Ids in known and
     * favorites are keys of ways; forget() drops a removed id from known, and open() skips ids
     * that no longer have a way.
     */
    public static class Data {
        public Map<String, Way> ways = new TreeMap<>();             // id "dim/x,y,z" -> way
        public Map<String, Set<String>> known = new HashMap<>();    // player uuid -> known ids
        public Map<String, Set<String>> favorites = new HashMap<>(); // player uuid -> favoured ids, which head the list
        public Map<String, String> plates = new TreeMap<>();
        public Set<String> villages = new HashSet<>();              // villages already checked, so each is checked once
    }

    // Parts of generated village names
    private static final String[] FIRST = {"Ash", "Oak", "Birch", "Elm", "Wil", "Thorn", "Bram", "Hollow",
            "Mill", "Stone", "Fern", "Clay", "Briar", "Lark", "Wheat", "Amber"};
    private static final String[] LAST = {"ford", "mere", "brook", "wick", "stead", "field", "dale", "haven",
            "ton", "bury", "well", "combe", "holt", "ridge"};

    /**
     * Eight compass points clockwise from north; known() indexes them in 45-degree steps, so the
     * order must match that calculation.
     */
    private static final String[] COMPASS_POINTS = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};

    /**
     * One line of the travel list as sent to the client: cost is in levels, and distance is
     * horizontal blocks, or -1 for another dimension.
     */
    public record Row(String name, String dim, int x, int y, int z, int cost, int distance) {}

    // Encodes the rows sent to the client when the list opens
    private static final StreamCodec<RegistryFriendlyByteBuf, List<Row>> ROWS = StreamCodec.of(
            (buf, rows) -> {
                // The count goes first so the reader knows how many rows follow; every field must
                // be read back in the same order and encoding, varints for the count and cost,
                // plain ints for coordinates and distance.
                buf.writeVarInt(rows.size());
                for (Row r : rows) {
                    buf.writeUtf(r.name);
                    buf.writeUtf(r.dim);
                    buf.writeInt(r.x).writeInt(r.y).writeInt(r.z);
                    buf.writeVarInt(r.cost);
                    buf.writeInt(r.distance);
                }
            },
            buf -> {
                List<Row> rows = new ArrayList<>();
                // Counts down from the written size, so a size of zero yields an empty list.
                for (int n = buf.readVarInt(); n > 0; n--) {
                    rows.add(new Row(buf.readUtf(), buf.readUtf(), buf.readInt(), buf.readInt(), buf.readInt(),
                            buf.readVarInt(), buf.readInt()));
                }
                return rows;
            });

    /**
     * The client builds its Menu from the decoded rows alone, with no source id and an empty id
     * list, so button handling only has effect on the server copy created in open().
     */
    public static final MenuType<Menu> MENU = new ExtendedMenuType<>(
            (syncId, inv, rows) -> new Menu(syncId, rows, null, List.of()), ROWS);

    @Override
    public void onInitialize() {
        // /waystones prints the known() summary, and /waystones favorite <name> toggles a
        // favourite by name; greedyString lets the name contain spaces.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, environment) ->
                dispatcher.register(Commands.literal("waystones")
                        .executes(c -> {
                            Component text = known(c.getSource().getPlayerOrException());
                            c.getSource().sendSuccess(() -> text, false);
                            return 1;
                        })
                        .then(Commands.literal("favorite")
                                .then(Commands.argument("name", StringArgumentType.greedyString())
                                        .executes(c -> {
                                            String said = favorite(c.getSource().getPlayerOrException(),
                                                    StringArgumentType.getString(c, "name"));
                                            c.getSource().sendSuccess(
                                                    () -> Component.literal(said).withStyle(ChatFormatting.AQUA), false);
                                            // Both success sentences from favorite() contain the
                                            // word favorite and the not-found sentence does not,
                                            // so the command returns 1 for a toggle and 0 when
                                            // nothing matched.
                                            return said.contains("favorite") ? 1 : 0;
                                        })))));

        // Handles a right-click with an item: the Warp Stone opens the travel list from the
        // player's position, and a Way Chart teaches its waystone.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            ItemStack held = player.getItemInHand(hand);
            if (held.is(WARP_STONE)) {
                // The cooldown check and opening run only on the server, while both sides return
                // SUCCESS for the Warp Stone.
                if (player instanceof ServerPlayer p) {
                    if (p.getCooldowns().isOnCooldown(held)) {
                        say(p, "The Warp Stone is still recharging", "", ChatFormatting.RED);
                    } else {
                        open(p, WARP);
                    }
                }
                return InteractionResult.SUCCESS;
            }
            // Any paper whose custom data carries a chart id counts as a chart; other items pass
            // through unchanged.
            String id = charted(held);
            if (id == null) return InteractionResult.PASS;
            if (player instanceof ServerPlayer p) read(p, player.getItemInHand(hand), id);
            return InteractionResult.SUCCESS;
        });

        // Work is spread over ticks: plates every 10 ticks, discovery every 20, and the village
        // check on ticks 50, 150, 250 and so on, which never fall on a discovery tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.getTickCount() % Plates.EVERY_TICKS == 0) Plates.tick(server);
            if (server.getTickCount() % 20 == 0) for (ServerPlayer p : server.getPlayerList().getPlayers()) discoverNear(p);
            if (server.getTickCount() % 100 == 50) {
                // Only a village with a piece at some player's position is checked, so villages
                // nobody enters never get a waystone.
                for (ServerPlayer p : server.getPlayerList().getPlayers()) villageWaystone(p.level(), p.blockPosition());
            }
        });

        // Only waystones are guarded here; canBreak applies protectWaystones
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, be) ->
                !(level instanceof ServerLevel server) || !state.is(WAYSTONE) || canBreak(server, player, pos));

        // Uses the same keys as the setId calls above; the menu type is registered under the
        // waystone path in the menu registry.
        Registry.register(BuiltInRegistries.BLOCK, BLOCK_KEY, WAYSTONE);
        Registry.register(BuiltInRegistries.ITEM, ITEM_KEY, WAYSTONE_ITEM);
        Registry.register(BuiltInRegistries.BLOCK, PLATE_KEY, PLATE);
        Registry.register(BuiltInRegistries.ITEM, PLATE_ITEM_KEY, PLATE_ITEM);
        Registry.register(BuiltInRegistries.ITEM, WARP_KEY, WARP_STONE);
        Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath(ID, "waystone"), MENU);

        // Places both blocks after the lodestone in the functional blocks tab and the Warp Stone
        // after the recovery compass in the tools tab.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks")))
                .register(out -> out.insertAfter(Items.LODESTONE, WAYSTONE_ITEM, PLATE_ITEM));
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("tools_and_utilities")))
                .register(out -> out.insertAfter(Items.RECOVERY_COMPASS, WARP_STONE));
    }

    /**
     * Returns fallback when the file is missing, when Gson yields null (for example for an empty
     * file), or when reading fails; a failing file is renamed to .broken first, so the next write
     * starts a fresh file instead of overwriting the damaged one.
     */
    private static <T> T read(Path file, Class<T> type, T fallback) {
        try {
            if (!Files.exists(file)) return fallback;
            T t = GSON.fromJson(Files.readString(file), type);
            return t == null ? fallback : t;
        } catch (Exception e) {
            try {
                // REPLACE_EXISTING lets a later failure overwrite an earlier .broken copy; if the
                // rename itself fails, that error is ignored and the fallback is still returned.
                Files.move(file, file.resolveSibling(file.getFileName() + ".broken"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {
            }
            System.err.println("[Lodeways] Could not read " + file + ", moved it to .broken: " + e);
            return fallback;
        }
    }

    /**
     * Writes to a .tmp sibling and then moves it over the target, so a failure during the write
     * leaves the previous file in place; errors are only logged.
     */
    private static void write(Path file, Object value) {
        try {
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(value));
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("[Lodeways] Could not write " + file + ": " + e);
        }
    }

    /**
     * The data file sits in the world's root folder, so each world keeps its own waystones, while
     * the config file is shared from the config directory.
     */
    private static Path file(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("lodeways.json");
    }

    /**
     * Loads lazily on the first call for each server instance; later calls return the cached
     * object without touching the disk.
     */
    public static Data data(MinecraftServer server) {
        if (loadedFor != server) {
            Path cfg = FabricLoader.getInstance().getConfigDir().resolve(ID + ".json");
            config = read(cfg, Config.class, new Config());
            // Writing the config straight back creates the file on first run and adds newly
            // defaulted keys to an older file.
            write(cfg, config);
            data = read(file(server), Data.class, new Data());
            // A file may set these maps to null explicitly; resetting them keeps the later
            // computeIfAbsent and getOrDefault calls from failing.
            if (data.ways == null) data.ways = new TreeMap<>();
            if (data.known == null) data.known = new HashMap<>();
            if (data.favorites == null) data.favorites = new HashMap<>();
            // Cooldowns belong to one server session and are dropped with the reload.
            LAST_TRAVEL.clear();
            loadedFor = server;
        }
        return data;
    }

    /**
     * Rewrites the whole file, and it is called after each change, so every change costs one full
     * serialisation.
     */
    public static void save(MinecraftServer server) {
        write(file(server), data);
    }

    /**
     * Builds the id used everywhere: a stone at 10, 64, -3 in the overworld gets the id
     * minecraft:overworld/10,64,-3.
     */
    public static String key(ServerLevel level, BlockPos pos) {
        return level.dimension().identifier() + "/" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    /**
     * Reads config, so data() must have run first; with maxNameLength 32, a 40-character name
     * keeps its first 32 characters after outer whitespace is stripped.
     */
    private static String clean(String name) {
        name = name.strip();
        return name.length() > config.maxNameLength ? name.substring(0, config.maxNameLength) : name;
    }

    /**
     * Records a waystone at pos, replacing any way already stored under the same id, and saves at
     * once.
     */
    static Way create(ServerLevel level, BlockPos pos, String name, UUID owner) {
        Data d = data(level.getServer());
        Way way = new Way();
        way.dim = level.dimension().identifier().toString();
        way.x = pos.getX();
        way.y = pos.getY();
        way.z = pos.getZ();
        // A null owner leaves the stone unclaimed, as for village stones and stones found
        // unrecorded.
        way.owner = owner == null ? null : owner.toString();
        // A missing name, or one that is blank after clean(), falls back to Waystone.
        way.name = name == null || clean(name).isEmpty() ? "Waystone" : clean(name);
        String id = key(level, pos);
        d.ways.put(id, way);
        // The owner discovers the stone at once; an unowned stone is known to nobody yet.
        if (owner != null) d.known.computeIfAbsent(way.owner, k -> new HashSet<>()).add(id);
        save(level.getServer());
        return way;
    }

    /**
     * Removing an unrecorded id does nothing and skips the save. Favourites keep the id, but
     * open() lists only ids that still have a way.
     */
    public static void forget(MinecraftServer server, String id) {
        Data d = data(server);
        if (d.ways.remove(id) == null) return;
        d.known.values().forEach(s -> s.remove(id));

        save(server);
    }

    /**
     * Returns true, allowing the break, unless protection is on and the stone has an owner other
     * than the player; a player with infinite materials may always break it. A refusal tells the
     * player why.
     */
    public static boolean canBreak(ServerLevel level, Player player, BlockPos pos) {
        Way way = data(level.getServer()).ways.get(key(level, pos));
        if (!config.protectWaystones || way == null || way.owner == null
                || way.owner.equals(player.getUUID().toString()) || player.hasInfiniteMaterials()) return true;
        if (player instanceof ServerPlayer sp) say(sp, "Only its owner can break ", way.name, ChatFormatting.RED);
        return false;
    }

    /**
     * Dispatches a click on a waystone by what is held, in a fixed order: a named name tag
     * renames, an empty hand while sneaking toggles public, a compass is tuned, blank paper
     * becomes a Way Chart, and anything else discovers the stone and opens the list. Because of
     * this order, a sneaking player holding a compass tunes it rather than toggling visibility.
     */
    static void use(ServerPlayer player, ServerLevel level, BlockPos pos, ItemStack stack) {
        MinecraftServer server = level.getServer();
        Data d = data(server);
        String id = key(level, pos);
        String me = player.getUUID().toString();

        Way way = d.ways.get(id);
        if (way == null) way = create(level, pos, null, null); // an unrecorded waystone is recorded unowned

        // A name tag with no custom name, or one that is blank after clean(), falls through to the
        // later branches.
        Component tagName = stack.is(Items.NAME_TAG) ? stack.get(DataComponents.CUSTOM_NAME) : null;
        if (tagName != null && !clean(tagName.getString()).isEmpty()) {
            // An owned stone accepts a rename only from its owner or a player with infinite
            // materials; on refusal nothing changes and the tag is not used up.
            if (way.owner != null && !me.equals(way.owner) && !player.hasInfiniteMaterials()) {
                say(player, "Only its owner can rename ", way.name, ChatFormatting.RED);
                return;
            }
            way.name = clean(tagName.getString());
            if (way.owner == null) way.owner = me; // naming an unowned stone claims it
            d.known.computeIfAbsent(me, k -> new HashSet<>()).add(id); // naming also discovers it
            if (!player.hasInfiniteMaterials()) stack.shrink(1);
            save(server);
            say(player, "Waystone named: ", way.name, ChatFormatting.GREEN);
            level.playSound(null, pos, SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.BLOCKS, 1.0F, 1.0F);
            sparkle(level, pos);
            return;
        }

        if (stack.isEmpty() && player.isShiftKeyDown()) {
            if (way.owner != null && !me.equals(way.owner) && !player.hasInfiniteMaterials()) {
                say(player, "Only its owner can change ", way.name, ChatFormatting.RED);
                return;
            }
            // Each toggle flips the state: public stones are listed for everyone in open(),
            // private ones only for players who know them.
            way.pub = !way.pub;
            if (way.owner == null) way.owner = me; // toggling an unowned stone claims it
            save(server);
            say(player, way.pub ? "Now public (everyone can travel here): " : "Now private (discover it to travel here): ", way.name,
                    way.pub ? ChatFormatting.GREEN : ChatFormatting.YELLOW);
            // Pitch 1.4 signals public and 0.8 private.
            level.playSound(null, pos, SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.BLOCKS, 1.0F, way.pub ? 1.4F : 0.8F);
            return;
        }

        if (stack.is(Items.COMPASS)) {
            // A lone compass in survival is tuned in place; from a larger stack, or for a player
            // with infinite materials, a one-item copy is tuned and handed over so the rest stays
            // plain.
            ItemStack tuned = stack.getCount() <= 1 && !player.hasInfiniteMaterials() ? stack : stack.copyWithCount(1);
            tuned.set(DataComponents.LODESTONE_TRACKER,
                    new LodestoneTracker(Optional.of(GlobalPos.of(level.dimension(), pos)), false));
            tuned.set(DataComponents.CUSTOM_NAME, Component.literal(way.name));
            if (tuned != stack) {
                if (!player.hasInfiniteMaterials()) stack.shrink(1);
                // A full inventory drops the tuned compass at the player.
                if (!player.getInventory().add(tuned)) player.spawnAtLocation(player.level(), tuned);
            }
            // Only a newly added id triggers a save.
            if (d.known.computeIfAbsent(me, k -> new HashSet<>()).add(id)) save(server);
            say(player, "Compass points to ", way.name, ChatFormatting.AQUA);
            level.playSound(null, pos, SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.BLOCKS, 1.0F, 1.0F);
            return;
        }

        // Paper that already carries a chart id is excluded, so clicking with a Way Chart reaches
        // the final branch instead of writing another chart.
        if (stack.is(Items.PAPER) && charted(stack) == null) {
            if (d.known.computeIfAbsent(me, k -> new HashSet<>()).add(id)) save(server);
            chart(player, stack, id, way);
            return;
        }

        // Discovery is announced only the first time, but the list opens either way.
        if (d.known.computeIfAbsent(me, k -> new HashSet<>()).add(id)) {
            save(server);
            say(player, "Discovered waystone: ", way.name, ChatFormatting.AQUA);
            level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 0.6F, 1.2F);
            sparkle(level, pos);
        }
        open(player, id);
    }

    /**
     * The same seed always gives the same name, one of 16 × 14 first and last part pairs.
     */
    public static String villageName(long seed) {
        Random r = new Random(seed);
        return FIRST[r.nextInt(FIRST.length)] + LAST[r.nextInt(LAST.length)] + " Village";
    }

    /**
     * Returns null when the feature is off, when the position is not inside a village piece, or
     * when the village was checked before; otherwise byBell() does the work.
     */
    public static Way villageWaystone(ServerLevel level, BlockPos at) {
        if (!config.villageWaystones) return null;
        StructureStart start = level.structureManager().getStructureWithPieceAt(at, StructureTags.VILLAGE);
        if (!start.isValid()) return null;
        Data d = data(level.getServer());
        // The village key pairs the dimension with the start chunk x shifted into the high 32 bits
        // and XORed with chunk z; the same number XORed with the world seed seeds the name, so the
        // name depends only on the world and the village's location.
        String vk = level.dimension().identifier() + "/" + ((long) start.getChunkPos().x() << 32 ^ start.getChunkPos().z());
        if (d.villages.contains(vk)) return null; // each village is checked once
        return byBell(level, start.getBoundingBox(), vk, level.getSeed() ^ ((long) start.getChunkPos().x() << 32 ^ start.getChunkPos().z()));
    }

    /**
     * Finds the bell nearest the centre of the village's bounding box in the chunks covering the
     * box, then tries fixed offsets around it for a spot to place an unowned waystone.
     */
    public static Way byBell(ServerLevel level, BoundingBox box, String vk, long seed) {
        Data d = data(level.getServer());
        BlockPos bell = null;
        // Shifting right by 4 turns block coordinates into chunk coordinates: a box from x -20 to
        // 40 spans chunks -2 to 2.
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                if (!level.hasChunk(cx, cz)) return null; // not loaded yet: try again later without recording the village
                for (BlockEntity be : level.getChunk(cx, cz).getBlockEntities().values()) {
                    if (be instanceof BellBlockEntity && (bell == null
                            || be.getBlockPos().distSqr(box.getCenter()) < bell.distSqr(box.getCenter())))
                        bell = be.getBlockPos();
                }
            }
        }
        d.villages.add(vk); // from here on the village counts as checked, with or without a bell
        if (bell == null) {
            save(level.getServer());
            return null;
        }
        // Offsets in x and z, tried in order: three blocks along the axes, three diagonally, four
        // along the axes, then spots farther off-axis. The first spot that passes every check
        // wins.
        for (int[] o : new int[][]{{3, 0}, {-3, 0}, {0, 3}, {0, -3}, {3, 3}, {-3, -3}, {3, -3}, {-3, 3},
                {4, 0}, {-4, 0}, {0, 4}, {0, -4}, {5, 2}, {-5, -2}, {2, -5}, {-2, 5}}) {
            // The heightmap gives the first open block above the surface of that column, ignoring
            // leaves, so the stone is placed on top of whatever stands there.
            BlockPos spot = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bell.offset(o[0], 0, o[1]));
            BlockState ground = level.getBlockState(spot.below());
            // A spot must lie within 4 blocks of the bell's height, have air at the spot and
            // above, stand on a sturdy top face with no fluid, and leave a landing spot beside or
            // on top of the stone.
            if (Math.abs(spot.getY() - bell.getY()) <= 4 && level.getBlockState(spot).isAir()
                    && level.getBlockState(spot.above()).isAir() && level.getFluidState(spot.below()).isEmpty()
                    && ground.isFaceSturdy(level, spot.below(), Direction.UP)
                    && landing(level, spot) != null) { // only where a traveler can land beside it
                level.setBlockAndUpdate(spot, WAYSTONE.defaultBlockState());
                Way way = create(level, spot, villageName(seed), null); // unowned
                level.playSound(null, spot, SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.BLOCKS, 1.0F, 1.0F);
                sparkle(level, spot);
                return way;
            }
        }
        save(level.getServer()); // no clear spot: the village stays recorded without a waystone
        return null;
    }

    // Discovers every waystone within discoverRange of the player
    public static void discoverNear(ServerPlayer player) {
        Data d = data(player.level().getServer());
        if (config.discoverRange <= 0 || player.isSpectator()) return;
        String dim = player.level().dimension().identifier().toString();
        String me = player.getUUID().toString();
        double r2 = (double) config.discoverRange * config.discoverRange;
        // The player's set is created even when nothing is found, and is added to in place so each
        // discovery is in the data that save() writes.
        Set<String> mine = d.known.computeIfAbsent(me, k -> new HashSet<>());
        for (Map.Entry<String, Way> e : d.ways.entrySet()) {
            Way way = e.getValue();
            if (!dim.equals(way.dim) || mine.contains(e.getKey())) continue;
            if (player.distanceToSqr(way.x + 0.5, way.y + 0.5, way.z + 0.5) > r2) continue;
            mine.add(e.getKey());
            // Saves once per stone found, so several stones found in one pass write the file
            // several times.
            save(player.level().getServer());
            say(player, "Discovered waystone: ", way.name, ChatFormatting.AQUA);
            player.level().playSound(null, new BlockPos(way.x, way.y, way.z), SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.BLOCKS, 0.6F, 1.2F);
        }
    }

    /**
     * Matches the name, ignoring case, among ways the player knows or that are public; when
     * several match, the last id in the map's sorted order wins. The favourite is then toggled,
     * and the returned sentence reports the new state.
     */
    public static String favorite(ServerPlayer player, String name) {
        Data d = data(player.level().getServer());
        String uuid = player.getUUID().toString();
        Set<String> knows = d.known.getOrDefault(uuid, Set.of());
        String id = null;
        for (Map.Entry<String, Way> e : d.ways.entrySet())
            if (e.getValue().name.equalsIgnoreCase(name) && (knows.contains(e.getKey()) || e.getValue().pub)) id = e.getKey();
        if (id == null) return "You know no waystone called " + name + ".";
        Set<String> fav = d.favorites.computeIfAbsent(uuid, k -> new HashSet<>());
        boolean on = fav.add(id);
        if (!on) fav.remove(id);
        save(player.level().getServer());
        return d.ways.get(id).name + (on ? " is now a favorite: it heads your travel list." : " is no longer a favorite.");
    }

    /**
     * Toggles an id in the player's favourites and returns true if it is now a favourite; the id
     * is not checked against the recorded ways.
     */
    public static boolean star(ServerPlayer player, String id) {
        Set<String> fav = data(player.level().getServer()).favorites.computeIfAbsent(player.getUUID().toString(), k -> new HashSet<>());
        boolean on = fav.add(id);
        if (!on) fav.remove(id);
        save(player.level().getServer());
        return on;
    }

    /**
     * Counts every id in the player's known set, including any whose way no longer exists.
     */
    public static int knownCount(MinecraftServer server, UUID player) {
        return data(server).known.getOrDefault(player.toString(), Set.of()).size();
    }

    /**
     * Summarises the player's known ways: the total, how many are in this dimension and elsewhere,
     * the nearest one here with its distance and direction, the farthest one here, and how many
     * exist overall. Ids without a way are skipped, and distances are straight-line, height
     * included, to each block centre.
     */
    public static Component known(ServerPlayer player) {
        Data d = data(player.level().getServer());
        String dim = player.level().dimension().identifier().toString();
        int count = 0, here = 0;
        Way best = null;
        double near = 0, far = 0;
        for (String id : d.known.getOrDefault(player.getUUID().toString(), Set.of())) {
            Way way = d.ways.get(id);
            if (way == null) continue;
            count++;
            if (dim.equals(way.dim)) here++;
            double q = player.distanceToSqr(way.x + 0.5, way.y + 0.5, way.z + 0.5);
            if (dim.equals(way.dim)) far = Math.max(far, q);
            if (dim.equals(way.dim) && (best == null || q < near)) {
                best = way;
                near = q;
            }
        }
        String text = count + (count == 1 ? " waystone" : " waystones") + " known, " + here + " in this dimension";
        // The bearing is atan2 of the east offset over the north offset, measured clockwise from
        // north; dividing by 45 and rounding picks a sector, and floorMod maps negatives, so a
        // stone due west gives -90 degrees, then -2, then index 6, west.
        if (best != null) {
            // Direction to the nearest waystone, rounded to one of eight
            String compass = COMPASS_POINTS[Math.floorMod((int) Math.round(
                    Math.toDegrees(Math.atan2(best.x + 0.5 - player.getX(), player.getZ() - best.z - 0.5)) / 45), 8)];
            // Within 3 blocks the text says you stand at it; from 40 blocks on it adds a walking
            // time of distance × 10 / 43 seconds in integer steps, so 100 blocks reads about 23 s.
            text += ", nearest: " + best.name + ", " + (int) Math.sqrt(near) + " blocks " + compass
                    + (near < 9 ? ", you stand at it" : near >= 1600 ? ", about " + (int) Math.sqrt(near) * 10 / 43 + " s on foot" : "");
        }
        if (count > here) text += ", " + (count - here) + " in other dimensions";
        // The farthest distance is shown only when at least two known stones share this dimension.
        if (here > 1) text += ", the farthest " + (int) Math.sqrt(far) + " blocks away";
        if (d.ways.size() > count) text += ", " + d.ways.size() + " exist in all";
        return Component.literal(text).withStyle(ChatFormatting.AQUA);
    }

    /**
     * Drops the minecraft: namespace for the chart lore, giving for example overworld 10 64 -3.
     */
    public static String where(Way way) {
        return way.dim.replace("minecraft:", "") + " " + way.x + " " + way.y + " " + way.z;
    }

    /**
     * Returns the waystone id stored on a Way Chart, or null for any other item, including paper
     * without the chart key.
     */
    public static String charted(ItemStack stack) {
        CustomData data = stack.is(Items.PAPER) ? stack.get(DataComponents.CUSTOM_DATA) : null;
        return data == null ? null : data.copyTag().getString(CHART).orElse(null);
    }

    /**
     * Always writes a fresh one-item paper carrying the id, name, lore and glint, so the rest of
     * the paper stack stays blank; one sheet is taken, and none from a player with infinite
     * materials.
     */
    private static void chart(ServerPlayer player, ItemStack paper, String id, Way way) {
        ItemStack chart = new ItemStack(Items.PAPER);
        CompoundTag tag = new CompoundTag();
        tag.putString(CHART, id);
        chart.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        chart.set(DataComponents.CUSTOM_NAME,
                Component.literal("Way Chart: " + way.name).withStyle(s -> s.withItalic(false).withColor(ChatFormatting.AQUA)));
        chart.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("Right-click to learn this waystone").withStyle(s -> s.withItalic(false).withColor(ChatFormatting.GRAY)),
                Component.literal(where(way)).withStyle(s -> s.withItalic(false).withColor(ChatFormatting.DARK_GRAY)))));
        chart.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        if (!player.hasInfiniteMaterials()) paper.shrink(1);
        // A full inventory pops the chart into the world at the player's position.
        if (!player.getInventory().add(chart)) Block.popResource(player.level(), player.blockPosition(), chart);
        say(player, "Way Chart written: ", way.name, ChatFormatting.AQUA);
        player.level().playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Teaches the charted way. A chart for a removed way, or for one the player already knows, is
     * kept; only a successful lesson saves and uses up the chart.
     */
    private static void read(ServerPlayer player, ItemStack chart, String id) {
        MinecraftServer server = player.level().getServer();
        Data d = data(server);
        Way way = d.ways.get(id);
        if (way == null) {
            say(player, "That waystone no longer stands", "", ChatFormatting.RED);
            return;
        }
        if (!d.known.computeIfAbsent(player.getUUID().toString(), k -> new HashSet<>()).add(id)) {
            say(player, "You already know ", way.name, ChatFormatting.GRAY);
            return; // the chart is not used up
        }
        save(server);
        if (!player.hasInfiniteMaterials()) chart.shrink(1);
        say(player, "Learned waystone: ", way.name, ChatFormatting.AQUA);
        player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.6F, 1.2F);
    }

    /**
     * Shows a coloured lead text followed by the name in white; the true flag sends it to the
     * action bar rather than to chat.
     */
    private static void say(ServerPlayer player, String text, String name, ChatFormatting color) {
        player.sendSystemMessage(Component.literal(text).withStyle(color)
                .append(Component.literal(name).withStyle(ChatFormatting.WHITE)), true);
    }

    /**
     * Sends 30 enchant particles spread around a point 1.6 blocks above the centre of the block's
     * base.
     */
    private static void sparkle(ServerLevel level, BlockPos pos) {
        level.sendParticles(ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 1.6, pos.getZ() + 0.5, 30, 0.3, 0.4, 0.3, 0.5);
    }

    /**
     * Between dimensions the cost is the flat dimensionLevelCost. Within one dimension it is
     * horizontal distance divided by blocksPerLevel, truncated and capped: with defaults, 600
     * blocks costs 2 levels, and 5000 blocks would be 20 but is capped at 10. Math.max keeps a
     * zero or negative blocksPerLevel from dividing by zero.
     */
    public static int cost(Way from, Way to) {
        if (!from.dim.equals(to.dim)) return config.dimensionLevelCost;
        double dx = from.x - to.x;
        double dz = from.z - to.z;
        return (int) Math.min(config.maxLevelCost, Math.sqrt(dx * dx + dz * dz) / Math.max(1, config.blocksPerLevel));
    }

    // The warp stone's "here" is wherever you stand: a marker that is never saved anywhere
    private static Way at(ServerPlayer player) {
        Way w = new Way();
        w.name = "Warp Stone";
        w.dim = player.level().dimension().identifier().toString();
        // Block coordinates of the player, so cost and distance are measured from the block they
        // stand in.
        w.x = player.getBlockX();
        w.y = player.getBlockY();
        w.z = player.getBlockZ();
        return w;
    }

    /**
     * The warp surcharge also applies between dimensions, so with defaults a cross-dimension warp
     * costs 5 + 3 = 8 levels.
     */
    private static int tripCost(Way from, Way to, boolean warp) {
        return cost(from, to) + (warp ? config.warpStoneLevelCost : 0);
    }

    // Sorts ids by name, or by distance from here with ties broken by name
    public static void order(Data d, Way here, List<String> ids) {
        // Name order ignores case, and the id is the final tie-break, so two ways both named
        // Millford always sort the same way.
        Comparator<String> byName = Comparator.comparing((String i) -> d.ways.get(i).name, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(i -> i);
        if ("name".equals(config.listOrder)) {
            ids.sort(byName);
        } else {
            ids.sort(Comparator
                    // ways in other dimensions sort last
                    .comparingDouble((String i) -> {
                        Way w = d.ways.get(i);
                        double dx = here.x - w.x, dz = here.z - w.z;
                        // Squared horizontal distance is enough for ordering; ways in other
                        // dimensions all get the same maximum value and fall back to name order
                        // among themselves.
                        return here.dim.equals(w.dim) ? dx * dx + dz * dz : Double.MAX_VALUE;
                    })
                    .thenComparing(byName));
        }
    }

    /**
     * Builds the travel list for a player standing at hereId, or at their own position when hereId
     * is WARP, and opens the menu. The list holds known ids plus every public way, minus the
     * current stone and any id without a way, ordered by order() and then with favourites first.
     */
    static void open(ServerPlayer player, String hereId) {
        Data d = data(player.level().getServer());
        boolean warp = WARP.equals(hereId);
        Way here = warp ? at(player) : d.ways.get(hereId);
        // An unrecorded hereId opens nothing.
        if (here == null) return;

        Set<String> seen = new HashSet<>(d.known.getOrDefault(player.getUUID().toString(), Set.of()));
        d.ways.forEach((i, w) -> {
            if (w.pub) seen.add(i);
        }); // public waystones are listed for everyone
        List<String> ids = new ArrayList<>(seen);
        // For a Warp Stone, hereId is the WARP marker, which never matches a way id, so nothing is
        // removed here.
        ids.remove(hereId);
        ids.removeIf(i -> !d.ways.containsKey(i));
        order(d, here, ids);
        // Favourites rise to the head of the list; the stable sort keeps distance order within the groups
        Set<String> fav = d.favorites.getOrDefault(player.getUUID().toString(), Set.of());
        // false sorts before true, so favourites come first; List.sort is stable and keeps the
        // earlier order inside each group.
        ids.sort(Comparator.comparing(i -> !fav.contains(i)));

        // Rows follow the order of ids, so row n on the client and ids[n] on the server describe
        // the same way; Menu button numbers rely on this.
        List<Row> rows = new ArrayList<>();
        for (String id : ids) {
            Way w = d.ways.get(id);
            double dx = here.x - w.x, dz = here.z - w.z;
            rows.add(new Row((fav.contains(id) ? "\u2605 " : "") + w.name, w.dim, w.x, w.y, w.z, tripCost(here, w, warp),
                    here.dim.equals(w.dim) ? (int) Math.sqrt(dx * dx + dz * dz) : -1));
        }

        // The rows reach the client as screen opening data for its Menu, while createMenu keeps
        // hereId and ids in the server copy.
        ExtendedMenuProvider.open(player, new ExtendedMenuProvider<List<Row>>() {
            @Override
            public List<Row> getScreenOpeningData(ServerPlayer p) {
                return rows;
            }

            @Override
            public Component getDisplayName() {
                // The screen title is the current stone's name, or Warp Stone when warping.
                return Component.literal(here.name);
            }

            @Override
            public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player p) {
                return new Menu(syncId, rows, hereId, ids);
            }
        }, (ExtendedMenuType) MENU);
    }

    /**
     * Looks for a place to stand next to the stone, trying north, east, south, west and then on
     * top: the feet and head blocks must have no collision shape, the floor must have one, and
     * there must be no fluid at feet or head. Returns null when no place fits.
     */
    static BlockPos landing(ServerLevel level, BlockPos stone) {
        for (BlockPos feet : new BlockPos[]{stone.north(), stone.east(), stone.south(), stone.west(), stone.above()}) {
            if (level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                    && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty()
                    && !level.getBlockState(feet.below()).getCollisionShape(level, feet.below()).isEmpty()
                    && level.getFluidState(feet).isEmpty() && level.getFluidState(feet.above()).isEmpty()) return feet;
        }
        return null;
    }

    /**
     * Only tamed horse-type mobs whose owner is this exact player qualify, and only while
     * horsesTravel is on.
     */
    public static boolean carriesAlong(Mob mob, Player player) {
        return config.horsesTravel && mob instanceof AbstractHorse horse && horse.isTamed() && horse.getOwner() == player;
    }

    /**
     * Runs its checks in a fixed order before anything is taken or moved; levels, the pearl and
     * the cooldowns are charged only after the player's own teleport succeeds.
     */
    static void travel(ServerPlayer player, String fromId, String toId) {
        MinecraftServer server = player.level().getServer();
        Data d = data(server);

        boolean warp = WARP.equals(fromId);
        Way from = warp ? at(player) : d.ways.get(fromId);
        Way to = d.ways.get(toId);
        // The menu closes first, so every refusal below leaves the player outside the list.
        player.closeContainer();
        if (from == null || to == null) return;

        // The main hand is preferred; otherwise the off-hand item is used, and it must itself be a
        // Warp Stone.
        ItemStack stone = player.getMainHandItem().is(WARP_STONE) ? player.getMainHandItem() : player.getOffhandItem();
        if (warp && (!stone.is(WARP_STONE) || player.getCooldowns().isOnCooldown(stone))) {
            say(player, "Hold a charged Warp Stone to travel", "", ChatFormatting.RED);
            return;
        }
        // From a waystone, the player must be in its dimension and within 8 blocks of its centre,
        // since 64 is the squared limit.
        if (!warp && (!player.level().dimension().identifier().toString().equals(from.dim)
                || player.distanceToSqr(from.x + 0.5, from.y + 0.5, from.z + 0.5) > 64)) {
            say(player, "Too far from ", from.name, ChatFormatting.RED);
            return;
        }

        Identifier dimId = Identifier.tryParse(to.dim);
        ServerLevel target = dimId == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, dimId));
        // A destination whose dimension cannot be found, or whose block is no longer a waystone,
        // is removed from the data for everyone.
        if (target == null || !target.getBlockState(to.pos()).is(WAYSTONE)) {
            forget(server, toId); // the stone is gone: purge it everywhere
            say(player, "That waystone is gone: ", to.name, ChatFormatting.RED);
            return;
        }

        long now = System.currentTimeMillis();
        // Milliseconds left: with a 10 s cooldown and a trip 7.5 s ago, wait is 2500, and the
        // message rounds it up to 3s.
        long wait = LAST_TRAVEL.getOrDefault(player.getUUID(), 0L) + config.cooldownSeconds * 1000L - now;
        // Players with infinite materials skip the cooldown and pay nothing.
        boolean free = player.hasInfiniteMaterials();
        if (!free && wait > 0) {
            say(player, "Waystone recharging: ", (wait + 999) / 1000 + "s", ChatFormatting.RED);
            return;
        }
        int cost = free ? 0 : tripCost(from, to, warp);
        int pearl = -1;
        // Searched only when the player is short of levels; the first inventory slot holding an
        // ender pearl is chosen.
        if (player.experienceLevel < cost && config.pearlPaysTrip) {
            for (int i = 0; i < player.getInventory().getContainerSize() && pearl < 0; i++)
                if (player.getInventory().getItem(i).is(Items.ENDER_PEARL)) pearl = i;
        }
        if (player.experienceLevel < cost && pearl < 0) {
            say(player, "Not enough levels, need ", String.valueOf(cost), ChatFormatting.RED);
            player.level().playSound(null, player.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.PLAYERS, 0.7F, 1.0F);
            return;
        }

        // The landing spot is searched for in the target level, next to the destination stone.
        BlockPos feet = landing(target, to.pos());
        if (feet == null) {
            say(player, "Destination is blocked: ", to.name, ChatFormatting.RED);
            return;
        }

        // Gather the company before the player moves
        ServerLevel origin = player.level();
        // Mobs are gathered around the player's starting position: owned tamed animals that are
        // not sitting, owned tamed horses, and anything leashed to the player.
        List<Mob> company = config.petsTravel
                ? origin.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(config.petRange),
                m -> m.isAlive() && (m instanceof TamableAnimal t && t.isOwnedBy(player) && !t.isOrderedToSit()
                || carriesAlong(m, player) || m.getLeashHolder() == player))
                : List.of();
        // Sneaking players nearby travel along
        List<ServerPlayer> friends = config.friendRange > 0
                ? origin.getEntitiesOfClass(ServerPlayer.class, player.getBoundingBox().inflate(config.friendRange),
                f -> f != player && f.isAlive() && !f.isSpectator() && f.isShiftKeyDown())
                : List.of();

        origin.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1, player.getZ(), 40, 0.3, 0.6, 0.3, 0.4);
        origin.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Moves the player to the centre of the landing block, keeping their rotation.
        boolean ok = player.teleportTo(target, feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5,
                Set.of(), player.getYRot(), player.getXRot(), true);
        if (!ok) {
            say(player, "Could not travel to ", to.name, ChatFormatting.RED); // the cost was never taken
            return;
        }

        // Each mob lands on the same block centre; a leash that the move broke is reattached to
        // the player.
        for (Mob m : company) {
            boolean leashed = m.getLeashHolder() == player;
            Entity moved = m.teleport(new TeleportTransition(target, Vec3.atBottomCenterOf(feet), Vec3.ZERO,
                    m.getYRot(), m.getXRot(), TeleportTransition.DO_NOTHING));
            if (leashed && moved instanceof Mob mob && mob.getLeashHolder() != player) mob.setLeashedTo(player, true);
        }
        for (ServerPlayer f : friends) {
            // A friend whose teleport fails stays behind
            if (!f.teleportTo(target, feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5, Set.of(), f.getYRot(),
                    f.getXRot(), true)) continue;
            // The duration in ticks is seconds × 20, so 5 seconds gives 100 ticks.
            if (config.arrivalGuardSeconds > 0)
                f.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, config.arrivalGuardSeconds * 20, 4, false, true));
            say(f, "Travelled along with " + player.getName().getString() + " to ", to.name, ChatFormatting.AQUA);
        }

        // A pearl is chosen only when levels were short, and then it replaces the whole level
        // cost.
        if (pearl >= 0) player.getInventory().removeItem(pearl, 1);     // the pearl pays, instead of your levels
        else if (cost > 0) player.giveExperienceLevels(-cost);
        // The cooldown starts only after a successful paid trip.
        if (!free) LAST_TRAVEL.put(player.getUUID(), now);
        // The item cooldown is in ticks, so 60 seconds gives 1200.
        if (warp && !free)
            player.getCooldowns().addCooldown(stone, config.warpStoneCooldownSeconds * 20);

        target.sendParticles(ParticleTypes.REVERSE_PORTAL, feet.getX() + 0.5, feet.getY() + 1, feet.getZ() + 0.5, 40, 0.3, 0.6, 0.3, 0.05);
        target.playSound(null, feet, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);

        if (config.arrivalGuardSeconds > 0)
            player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, config.arrivalGuardSeconds * 20, 4, false, true));
        say(player, "Arrived at ", to.name, ChatFormatting.AQUA);
    }

    // The travel list's menu; the rows arrive with the screen opening data
    public static final class Menu extends AbstractContainerMenu {
        /**
         * The rows are shown on both sides; hereId and ids are filled in only on the server copy
         * built in open().
         */
        public final List<Row> rows;
        private final String hereId;
        private final List<String> ids;

        Menu(int syncId, List<Row> rows, String hereId, List<String> ids) {
            super(MENU, syncId);
            // Both lists are copied, so later changes to the lists passed in do not reach the
            // menu.
            this.rows = List.copyOf(rows);
            this.hereId = hereId;
            this.ids = List.copyOf(ids);
        }

        @Override
        public boolean clickMenuButton(Player player, int id) {
            // Valid button ids run from 0 to twice the list size minus one: the first half travels
            // and the second half toggles favourites. With three ways, id 1 travels to ids[1] and
            // id 4 stars ids[1]. The client copy has an empty id list, so it rejects every id.
            if (!(player instanceof ServerPlayer sp) || id < 0 || id >= ids.size() * 2) return false;
            if (id >= ids.size()) { // buttons past the list toggle a favorite
                star(sp, ids.get(id - ids.size()));
                open(sp, hereId); // reopen to show the new order
            } else {
                travel(sp, hereId, ids.get(id));
            }
            return true;
        }

        @Override
        public ItemStack quickMoveStack(Player player, int slot) {
            // The menu has no slots, so shift-clicking moves nothing.
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            // No distance check here; travel() checks the distance to the source stone itself.
            return true;
        }
    }
}
