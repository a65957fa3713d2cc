// Stand-in (stubs/) for Brigadier's CommandDispatcher: holds command trees and runs a typed command line.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    /**
     * Walks the tree word by word: a literal matches its own word, an argument parses the input that is left.
     * Literals are tried before arguments; the last node reached must have a command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String rest = input.strip();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        while (!rest.isEmpty()) {
            String word = rest.split(" ", 2)[0];
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : options) {
                if (child instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)) next = child;
            }
            if (next != null) {
                rest = rest.substring(word.length()).strip();
            } else {
                for (ArgumentBuilder<S, ?> child : options) {
                    if (next == null && child instanceof RequiredArgumentBuilder<?, ?> r) {
                        arguments.put(r.getName(), r.getType().parse(rest));
                        rest = "";
                        next = child;
                    }
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            options = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
