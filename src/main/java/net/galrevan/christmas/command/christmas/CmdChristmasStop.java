/*
 * Stop subcommand that, for "santa" or "santaClaus", checks that disguises are enabled and that a
 * Santa event is running. It then despawns Santa, broadcasts the stop, and confirms to the sender.
 */
package net.galrevan.christmas.command.christmas;

import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.core.BSubCommand;

import org.bukkit.Bukkit;

public class CmdChristmasStop extends BSubCommand {

	public CmdChristmasStop() {
		aliases.add("stop");
		correctUsage = "/christmas stop <santa>";
		permission = "christmasplus.christmas.stop";
		senderMustBePlayer = true;
	}

	public void execute() {
		if (args.length < 1) {
			sendCorrectUsage();
			return;
		}

		String eventName = args[0].toLowerCase();

		// Other event names get no reply here, unlike in the start subcommand.
		if (eventName.equalsIgnoreCase("santa") || eventName.equalsIgnoreCase("santaClaus")) {
			if (!main.isEnableDisguises()) {
				msg(Lang.MSG_CHRISTMAS_SANTA_NOLIBSDIGUISES.toMsg());
				return;
			}

			if (!main.getChristmasEventManager().isSantaEventInProgress()) {
				msg(Lang.MSG_CHRISTMAS_STOP_NOTRUNNING.toMsg().replace("%event%", eventName));
				return;
			}

			// Besides removing Santa, this also cancels the end, snow and gift tasks, so the
			// scheduled end broadcast will not fire a second time.
			main.getChristmasEventManager().despawnSantaClaus();

			//Send staff and broadcast messages
			Bukkit.broadcastMessage(Lang.MSG_CHRISTMAS_STOP_SANTA_STOPPED_BROADCAST.toMsg());
			msg(Lang.MSG_CHRISTMAS_STOP_SANTA_STOPPED_STOPPED.toMsg());
		}
	}

}
