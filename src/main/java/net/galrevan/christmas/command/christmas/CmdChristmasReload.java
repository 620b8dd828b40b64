/*
 * Reload subcommand that closes every open advent calendar, reloads the plugin, and then confirms
 * to the sender.
 */
package net.galrevan.christmas.command.christmas;

import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.core.BSubCommand;

public class CmdChristmasReload extends BSubCommand {

	public CmdChristmasReload() {
		aliases.add("reload");
		aliases.add("r");
		permission = "christmasplus.christmas.reload";
		senderMustBePlayer = true;
	}

	public void execute() {
		// Calendars are closed before main.reload() so that none stays open across the reload.
		main.getAdventCalendarManager().closeAllCalendars();
		main.reload();
		sender.sendMessage(Lang.MSG_CHRISTMAS_RELOAD_RELOADED.toMsg());
	}

}
