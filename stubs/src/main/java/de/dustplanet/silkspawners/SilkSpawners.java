package de.dustplanet.silkspawners;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the SilkSpawners plugin; SilkUtil makes and reads its spawner items.
 */
public class SilkSpawners extends JavaPlugin {
}
