/*
 * Event hub for adding commands: each listener receives the command dispatcher, the build context
 * and the command selection being registered.
 */
package com.renretra.lodeways.port;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public interface CommandRegistrationCallback {
  Event<CommandRegistrationCallback> EVENT = new Event<>();
  void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext ctx,
                Commands.CommandSelection env);
}
