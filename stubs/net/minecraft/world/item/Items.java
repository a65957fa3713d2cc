// Stand-in (stubs/) for Minecraft's Items: the vanilla items the mod and this stand-in use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item BELL = register("bell", new BlockItem(Blocks.BELL, new Item.Properties()));
    /**
     * These four are plain items, not block items as in Minecraft, so they place no block here.
     */
    public static final Item LODESTONE = register("lodestone", new Item(new Item.Properties()));
    public static final Item GRASS_BLOCK = register("grass_block", new Item(new Item.Properties()));
    public static final Item NETHERRACK = register("netherrack", new Item(new Item.Properties()));
    public static final Item END_STONE = register("end_stone", new Item(new Item.Properties()));
    public static final Item COMPASS = register("compass", new Item(new Item.Properties()));
    public static final Item RECOVERY_COMPASS = register("recovery_compass", new Item(new Item.Properties()));
    public static final Item NAME_TAG = register("name_tag", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));

    private Items() {}

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }
}
