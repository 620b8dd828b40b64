/*
 * Holds the plugin reference and an initially empty, mutable list of subcommands that callers fill
 * in directly through the public field.
 */
package net.galrevan.christmas.core;

import java.util.ArrayList;
import java.util.List;

import net.galrevan.christmas.ChristmasPlugin;

public class BCommand {

    public ChristmasPlugin main;
    public List<BSubCommand> subcommands;

    public BCommand(ChristmasPlugin main) {
        this.main = main;
        this.subcommands = new ArrayList<>();
    }
}
