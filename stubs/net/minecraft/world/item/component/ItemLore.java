// Stand-in (stubs/) for Minecraft's ItemLore: the lines under an item's name.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {}
