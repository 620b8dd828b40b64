/*
 * Start subcommand that, for "santa" or "santaClaus", checks that disguises are enabled and that
 * no Santa event is running. It then sums the duration arguments and starts the event at the
 * sender's location. Finally it broadcasts the start with world, coordinates and duration, and
 * sends the sender a matching message.
 */
package net.galrevan.christmas.command.christmas;

import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.Settings;
import net.galrevan.christmas.core.BSubCommand;
import net.galrevan.christmas.util.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class CmdChristmasStart extends BSubCommand {

	public CmdChristmasStart() {
		aliases.add("start");
		aliases.add("s");
		correctUsage = "/christmas start <santa> [time]";
		permission = "christmasplus.christmas.start";
		senderMustBePlayer = true;
	}

	public void execute() {
		if (args.length < 1) {
			sendCorrectUsage();
			return;
		}

		String eventName = args[0].toLowerCase();

		// The name is lowercased and then compared ignoring case, so "SANTA" and "santaclaus" both
		// match.
		if (eventName.equalsIgnoreCase("santa") || eventName.equalsIgnoreCase("santaClaus")) {
			if (!main.isEnableDisguises()) {
				msg(Lang.MSG_CHRISTMAS_SANTA_NOLIBSDIGUISES.toMsg());
				return;
			}

			if (main.getChristmasEventManager().isSantaEventInProgress()) {
				msg(Lang.MSG_CHRISTMAS_START_ALREADYRUNNING.toMsg().replace("%event%", eventName));
				return;
			}

			long time = 0;
			if (args.length > 0) {
				// Each argument after the event name is parsed and added to the total, so
				// durations of 60 and 30 give 90 seconds; any one unparsable argument aborts the
				// command.
				for (int i = 1; i < args.length; i++) {
					long timeleft = TimeUtils.parseTime(args[i]);
					if (timeleft == -1) { //Error at time parsing
						msg(Lang.MSG_INVALIDTIME.toMsg());
						return;
					}
					time += timeleft;
				}
			}else {
				time = Settings.santaDefaultDuration;
			}
			// With no duration arguments the sum stays 0, so the configured default duration
			// applies.
			if (time < 1) time = Settings.santaDefaultDuration;

			// Santa spawns where the sender stands.
			Location location = player.getLocation();

			main.getChristmasEventManager().startSantaClausEvent(location, time);

			//Send staff and broadcast messages
			Bukkit.broadcastMessage(Lang.MSG_CHRISTMAS_START_SANTA_STARTED_BROADCAST.toMsg()
					.replace("%world%", location.getWorld().getName())
					.replace("%x%", String.valueOf(location.getBlockX()))
					.replace("%y%", String.valueOf(location.getBlockY()))
					.replace("%z%", String.valueOf(location.getBlockZ()))
					.replace("%time%", TimeUtils.getTimeString(time)));
			// Uses the same placeholders as the broadcast above.
			msg(Lang.MSG_CHRISTMAS_START_SANTA_STARTED_STARTED.toMsg()
					.replace("%world%", location.getWorld().getName())
					.replace("%x%", String.valueOf(location.getBlockX()))
					.replace("%y%", String.valueOf(location.getBlockY()))
					.replace("%z%", String.valueOf(location.getBlockZ()))
					.replace("%time%", TimeUtils.getTimeString(time)));
		}else {
			msg(Lang.MSG_CHSRISTMAS_INVALIDEVENT.toMsg());
		}
	}

}
