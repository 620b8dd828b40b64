package net.galrevan.christmas.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.config.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A subcommand of a BCommand. execute(CommandSender, String[]) checks the permission and the
 * sender, sets the fields below and calls execute(), where args no longer holds the alias.
 */
public abstract class BSubCommand {

	public List<String> aliases = new ArrayList<>();
	public String permission = null;
	public boolean senderMustBePlayer = false;
	public String correctUsage = "";

	public ChristmasPlugin main = ChristmasPlugin.getInstance();
	public CommandSender sender;
	public Player player;
	public String[] args;

	public abstract void execute();

	public void execute(CommandSender sender, String[] args) {
		this.sender = sender;
		if (permission != null && !sender.hasPermission(permission)) {
			msg(Lang.MSG_NOACCESS.toMsg());
			return;
		}
		if (senderMustBePlayer && !(sender instanceof Player)) {
			msg(Lang.MSG_INGAMEONLY.toMsg());
			return;
		}
		this.player = sender instanceof Player ? (Player) sender : null;
		this.args = Arrays.copyOfRange(args, 1, args.length);
		execute();
	}

	public void msg(String message) {
		sender.sendMessage(message);
	}

	public void sendCorrectUsage() {
		msg(correctUsage);
	}
}
