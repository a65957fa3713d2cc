// Stand-in (stubs/) for Brigadier's ArgumentType: reads an argument's value from the input that is left.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** This stand-in has only greedy types: the value is read from all of the remaining input. */
    T parse(String remaining) throws CommandSyntaxException;
}
