/*
 * Dispatches /christmas to the reload, start and stop subcommands by matching the first argument
 * against each subcommand's aliases. When no argument is given or no alias matches, it shows the
 * usage message.
 */
package net.galrevan.christmas.command;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.command.christmas.CmdChristmasReload;
import net.galrevan.christmas.command.christmas.CmdChristmasStart;
import net.galrevan.christmas.command.christmas.CmdChristmasStop;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.core.BCommand;
import net.galrevan.christmas.core.BSubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdChristmas extends BCommand implements CommandExecutor {

	public CmdChristmas(ChristmasPlugin main) {
		super(main);

		// Subcommands are checked in the order they are added here, and the first one whose
		// aliases match wins.
		subcommands.add(new CmdChristmasReload());
		subcommands.add(new CmdChristmasStart());
		subcommands.add(new CmdChristmasStop());
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length < 1) {
			sender.sendMessage(Lang.MSG_USAGE_CHRISTMAS.toMsg());
			return true;
		}

		for (BSubCommand subcommand : subcommands) {
			if (subcommand.aliases.contains(args[0])) {
				// The full args array is passed on, including the subcommand's own name.
				subcommand.execute(sender, args);
				return true;
			}
		}

		sender.sendMessage(Lang.MSG_USAGE_CHRISTMAS.toMsg());
		return true;
	}

}
