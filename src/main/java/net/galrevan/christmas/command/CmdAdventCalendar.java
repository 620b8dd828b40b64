/*
 * Handles the advent calendar command, which works only for players, only in the configured month,
 * and only with the christmasplus.adventcalendar permission. When all three hold, it opens the
 * calendar through the advent calendar manager. Each branch returns true, so Bukkit never prints
 * the command's usage text.
 */
package net.galrevan.christmas.command;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.SettingsAdventCalendar;
import net.galrevan.christmas.core.BCommand;
import net.galrevan.christmas.util.TimeUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdAdventCalendar extends BCommand implements CommandExecutor {

	public CmdAdventCalendar(ChristmasPlugin main) {
		super(main);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Lang.MSG_INGAMEONLY.toMsg());
			return true;
		}

		// The month is compared against the value in SettingsAdventCalendar rather than a fixed
		// constant.
		if (TimeUtils.getCurrentMonth() != SettingsAdventCalendar.month) {
			sender.sendMessage(Lang.MSG_ADVENTCALENDAR_NOTDECEMBER.toMsg());
			return true;
		}

		Player player = (Player) sender;

		if (player.hasPermission("christmasplus.adventcalendar")) {
			main.getAdventCalendarManager().openAdventCalendar(player);
		} else {
			sender.sendMessage(Lang.MSG_NOACCESS.toMsg());
		}

		return true;
	}

}
