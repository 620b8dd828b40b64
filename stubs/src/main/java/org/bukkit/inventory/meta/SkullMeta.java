package org.bukkit.inventory.meta;

/**
 * Stand-in for Bukkit's SkullMeta.
 */
public interface SkullMeta extends ItemMeta {

	boolean setOwner(String owner);
}
