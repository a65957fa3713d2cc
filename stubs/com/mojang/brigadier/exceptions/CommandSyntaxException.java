// Stand-in (stubs/) for Brigadier's CommandSyntaxException: a command line that can't run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
