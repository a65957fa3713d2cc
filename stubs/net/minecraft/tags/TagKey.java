// Stand-in (stubs/) for Minecraft's TagKey: the id of a tag.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {}
