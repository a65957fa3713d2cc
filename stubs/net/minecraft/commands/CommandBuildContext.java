// Stand-in (stubs/) for Minecraft's CommandBuildContext: registry access for command arguments (none needed here).
package net.minecraft.commands;

public class CommandBuildContext {}
