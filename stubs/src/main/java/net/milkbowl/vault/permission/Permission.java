package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Permission service: grants a player a permission (in every world).
 */
public class Permission {

	public boolean playerAdd(String world, Player player, String permission) {
		player.addPermission(permission);
		return true;
	}
}
