/*
 * Turns linked plate blocks into teleporters toward ways (waystones). Links live in the shared
 * Lodeways data as a sorted map from a plate's position key to a way id, and link, forget and use
 * change it in response to players, saving after every change. A periodic server hook, tick, walks
 * every plate, drops ones whose block or way has vanished, and counts how many checks in a row
 * each eligible entity has stood on a plate. Once a count reaches its threshold, go moves the
 * entity to the way's waystone. The counts live in one static map that each tick replaces.
 */
package com.renretra.lodeways;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Plates
{
    /** How often the check for standing entities runs, in ticks */
    public static final int EVERY_TICKS = 10;
    /** Consecutive standing checks before a player travels */
    static final int PLAYER_LOOKS = 4;
    /** Consecutive standing checks before any other entity travels */
    static final int OTHER_LOOKS  = 2;

    private Plates() {}

    /** Per entity: how many consecutive checks it has stood on a plate */
    private static Map<UUID, Integer> standing = new HashMap<>();

    /**
     * Creates the plates map on first use, since the data may hold none yet; a TreeMap keeps keys
     * sorted, so tick visits plates in a stable order.
     */
    private static Map<String, String> all(MinecraftServer server)
    {
        Lodeways.Data d = Lodeways.data(server);
        if(d.plates == null) d.plates = new TreeMap<>();
        return d.plates;
    }

    /** Action-bar message */
    static void say(ServerPlayer p, String text, ChatFormatting color)
    {
        p.sendSystemMessage(Component.literal(text).withStyle(color), true);
    }

    /** Unlinks a plate, saving only if it was linked */
    static void forget(ServerLevel level, BlockPos pos)
    {
        // Lodeways.key must build the same string that tick later parses; removing an absent key
        // returns null, so an unlinked plate costs no save.
        if(all(level.getServer()).remove(Lodeways.key(level, pos)) != null) Lodeways.save(level.getServer());
    }

    /** Points a plate at a way and converts the block to the linked variant;
        false if the way is unknown */
    public static boolean link(ServerLevel level, BlockPos pos, String way)
    {
        // Unknown way ids are rejected before the map is touched; ways removed after linking are
        // cleaned up later by tick.
        if(!Lodeways.data(level.getServer()).ways.containsKey(way)) return false;
        all(level.getServer()).put(Lodeways.key(level, pos), way);
        Lodeways.save(level.getServer());
        // Uses the block's default state with LINKED on, so any other property the plate had is
        // reset.
        level.setBlockAndUpdate(pos, Lodeways.PLATE.defaultBlockState().setValue(PlateBlock.LINKED, true));
        level.playSound(null, pos, SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.BLOCKS, 1.0f, 1.2f);
        level.sendParticles(ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
            30, 0.3, 0.4, 0.3, 0.5);
        return true;
    }

    /** Right-click: linking with a Way Chart, unlinking, or status */
    static void use(ServerPlayer p, ServerLevel level, BlockPos pos, ItemStack stack)
    {
        Map<String, String> plates = all(level.getServer());
        String key = Lodeways.key(level, pos);
        String chart = Lodeways.charted(stack);

        // A chart wins over every other case, so using a Way Chart on a plate that is already
        // linked simply relinks it.
        if(chart != null)
        {
            if(link(level, pos, chart)) say(p, "This plate now leads to " + Lodeways.data(level.getServer()).ways.get(chart).name, ChatFormatting.GREEN);
            else say(p, "That waystone no longer stands", ChatFormatting.RED);
            return;
        }
        // A key whose way id no longer resolves counts as unlinked here; tick removes such entries
        // later.
        Lodeways.Way way = plates.containsKey(key) ? Lodeways.data(level.getServer()).ways.get(plates.get(key)) : null;

        // Sneak right-click with an empty hand unlinks the plate
        if(way != null && stack.isEmpty() && p.isShiftKeyDown())
        {
            // forget removes the link and saves; the block is then put back to its default,
            // unlinked state.
            forget(level, pos);
            level.setBlockAndUpdate(pos, Lodeways.PLATE.defaultBlockState());
            say(p, "This plate leads nowhere now", ChatFormatting.YELLOW);
            return;
        }
        if(way != null) say(p, "Leads to " + way.name + " (" + Lodeways.where(way) + ")", ChatFormatting.AQUA);
        else say(p, "Use a Way Chart on it: that is paper used on a waystone", ChatFormatting.GRAY);
    }

    // -------------------------------------------------------------------------
    // The checker
    // -------------------------------------------------------------------------

    private static ServerLevel level(MinecraftServer server, String dim)
    {
        // tryParse gives null for a malformed id and getLevel gives null for an unknown dimension,
        // so callers treat null as a reason to skip.
        Identifier id = Identifier.tryParse(dim);
        return id == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, id));
    }

    /** The server-end hook: returns how many went */
    public static int tick(MinecraftServer server)
    {
        Map<String, String> plates = all(server);
        // With no plates left, no one is standing on one: counts from before are forgotten.
        if(plates.isEmpty()) { standing.clear(); return 0; }

        // Counts for this check go into a fresh map, so only entities that are still standing
        // carry forward.
        Map<UUID, Integer> now = new HashMap<>();
        int went = 0;
        // Iterates over a copy because entries are removed from plates inside the loop, which
        // would break iteration over the live map.
        for(Map.Entry<String, String> e : new TreeMap<>(plates).entrySet())
        {
            // Keys have the form dimension/x,y,z, and splitting at the last slash keeps dimension
            // ids whose path holds a slash. For "minecraft:overworld/10,64,-3" the slash is at
            // index 19, the level id is "minecraft:overworld" and at is {"10","64","-3"}.
            int slash = e.getKey().lastIndexOf('/');
            String[] at = e.getKey().substring(slash + 1).split(",");
            ServerLevel level = level(server, e.getKey().substring(0, slash));
            if(level == null) continue;
            BlockPos pos = new BlockPos(Integer.parseInt(at[0]), Integer.parseInt(at[1]), Integer.parseInt(at[2]));
            // Unloaded plates are skipped rather than dropped, so their links survive until the
            // chunk loads.
            if(!level.isLoaded(pos)) continue;

            // Drop plates whose block is gone
            BlockState state = level.getBlockState(pos);
            // Each dropped plate saves at once, so several stale plates in one check cause several
            // saves.
            if(!state.is(Lodeways.PLATE)) { plates.remove(e.getKey()); Lodeways.save(server); continue; }
            Lodeways.Way way = Lodeways.data(server).ways.get(e.getValue());
            if(way == null)
            {
                plates.remove(e.getKey());
                Lodeways.save(server);
                // The way is gone: it becomes a plain plate again
                level.setBlockAndUpdate(pos, state.setValue(PlateBlock.LINKED, false));
                continue;
            }
            if(level.hasNeighborSignal(pos)) continue; // Redstone power switches the plate off

            // The search box is exactly the plate's block space, and travels decides which
            // entities count.
            for(Entity who : level.getEntitiesOfClass(Entity.class, new AABB(pos), Plates::travels))
            {
                // looks is 1 on an entity's first check and one more than last check's stored
                // value after that.
                int looks = standing.getOrDefault(who.getUUID(), 0) + 1;
                boolean player = who instanceof ServerPlayer;
                // Sneaking players stay
                if(player && who.isShiftKeyDown()) continue;
                // A sneaking player skipped above is not copied into now, so letting go of sneak
                // restarts the countdown. A player travels on the fourth check in a row and other
                // entities on the second; if go refuses, the entity falls through, keeps its count
                // and is tried again on every check.
                if(looks >= (player ? PLAYER_LOOKS : OTHER_LOOKS) && go(level, pos, who, way)) { went++; continue; }

                // The cap of 100 bounds the count while an entity waits on a plate that keeps
                // refusing.
                now.put(who.getUUID(), Math.min(looks, 100));
                // Countdown notice for players: destination and how to stay
                if(player && looks < PLAYER_LOOKS)
                {
                    say((ServerPlayer) who, "To " + way.name + " ... (sneak to stay)", ChatFormatting.AQUA);
                    // Pitch rises 0.2 per check: 1.0 on the first check and 1.4 on the third.
                    level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS,
                        0.4f, 0.8f + looks * 0.2f);
                }
                // Ring of particles that rises as the charge builds
                for(int i = 0; i < 8; i++)
                {
                    // Eight points 45 degrees apart, turned a further 0.4 radians each check, 0.6
                    // blocks from the centre; the ring climbs 0.4 per check, e.g. 1.35 above the
                    // plate's base on the third.
                    double a = i * Math.PI / 4 + looks * 0.4;
                    level.sendParticles(ParticleTypes.REVERSE_PORTAL,
                        pos.getX() + 0.5 + Math.cos(a) * 0.6, pos.getY() + 0.15 + looks * 0.4,
                        pos.getZ() + 0.5 + Math.sin(a) * 0.6, 1, 0, 0, 0, 0.01);
                }
            }
        }
        // Rebuilt every check: leavers and interrupted counts forget themselves
        standing = now;
        // went counts successful teleports only.
        return went;
    }

    /** Which entities a plate carries */
    private static boolean travels(Entity e)
    {
        // Riders and vehicles are excluded, so a plate never moves one half of a mount and its
        // rider.
        if(!e.isAlive() || e.isPassenger() || e.isVehicle()) return false;
        // Players count unless they are spectating, dropped items always count, and mobs count
        // only up to 100 max health; every other entity type stays put.
        return e instanceof ServerPlayer p ? !p.isSpectator()
            : e instanceof ItemEntity || (e instanceof Mob m && m.getMaxHealth() <= 100.0f);
    }

    /** Sends an entity to a way's waystone; false if it cannot go */
    private static boolean go(ServerLevel from, BlockPos plate, Entity who, Lodeways.Way way)
    {
        // A way whose dimension id no longer resolves refuses all travel.
        ServerLevel to = level(from.getServer(), way.dim);
        if(to == null) return false;
        boolean player = who instanceof ServerPlayer;
        // Only players cross dimensions or travel to unloaded places
        if(!player && (to != from || !to.isLoaded(way.pos()))) return false;

        // The waystone must still stand
        if(!to.getBlockState(way.pos()).is(Lodeways.WAYSTONE)) return false;
        // landing is asked for a spot at the waystone; null means there is none, and the entity
        // keeps its count and is tried again next check.
        BlockPos feet = Lodeways.landing(to, way.pos());
        if(feet == null) { if(player) say((ServerPlayer) who, "Destination is blocked: " + way.name, ChatFormatting.RED); return false; }
        // Centres the target on the block horizontally; y is the block's base.
        double x = feet.getX() + 0.5, y = feet.getY(), z = feet.getZ() + 0.5;

        if(who instanceof ServerPlayer p)
        {
            // An empty relative set makes every coordinate absolute; the player's current yaw and
            // pitch are kept.
            p.teleportTo(to, x, y, z, Set.of(), p.getYRot(), p.getXRot(), true);
            say(p, "Arrived at " + way.name, ChatFormatting.AQUA);
        }
        else
        {
            // Motion is cleared first so the entity does not carry its old velocity to the
            // destination, and it lands 0.1 above the spot.
            who.setDeltaMovement(Vec3.ZERO);
            who.teleportTo(x, y + 0.1, z);
            if(who instanceof Mob m) m.getNavigation().stop(); // Drop the old path
        }
        // Effects play at both ends: departure around the plate and arrival at the landing spot.
        from.sendParticles(ParticleTypes.PORTAL, plate.getX() + 0.5, plate.getY() + 0.8, plate.getZ() + 0.5, 20, 0.3, 0.4, 0.3, 0.3);
        from.playSound(null, plate, SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 0.6f, 1.3f);
        to.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y + 0.8, z, 20, 0.3, 0.4, 0.3, 0.05);
        to.playSound(null, feet, SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 0.6f, 1.1f);
        return true;
    }
}
