package org.bukkit.command;

import org.bukkit.Bukkit;

/**
 * Stand-in for the console as a command sender: it has every permission.
 */
public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[Console] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public String getName() {
		return "Console";
	}
}
