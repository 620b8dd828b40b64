/*
 * Checks per-player claim records. A first join creates one unclaimed entry per calendar day, and
 * quitting unloads the player. With SQLite and with MySQL, a claim and an id in the event's
 * despawn list outlast a restart, and days added to the calendar appear in the reloaded record.
 * The second test claims today's gift on a calendar that ends today, stops without a save error,
 * then restarts with the 32-day calendar that ServerTest.config writes.
 */
package net.galrevan.christmas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StorageTest extends ServerTest {

	@Test
	void aFirstJoinRegistersThePlayerWithEveryDayUnclaimed() throws Exception {
		start();
		run("join Alex");
		Player alex = player("Alex");
		Map<Integer, Boolean> claims = plugin.getPlayerManager().getPlayerData(alex).getClaimedGifts();
		// No calendar file is written before start, so the 24 entries come from the plugin's own
		// default.
		assertEquals(24, claims.size());
		assertFalse(claims.containsValue(true));
		run("quit Alex");
		assertFalse(plugin.getPlayerManager().isPlayerLoaded(alex));
	}

	/**
	 * MYSQL runs against the MariaDB that .ci/run prepares; a new player name each run.
	 */
	@ParameterizedTest
	@ValueSource(strings = {"SQLITE", "MYSQL"})
	void claimsAndTempDataSurviveARestartAndNewDaysAreAdded(String type) throws Exception {
		String name = "P" + UUID.randomUUID().toString().substring(0, 8);
		UUID leftover = UUID.randomUUID();
		config("config.yml", "database: {type: " + type + ", mysql: {host: localhost, port: 3306, database: christmas, user: christmas, password: christmas}}");
		String gift = "gifts: {" + TODAY + ": {default: {type: ITEM, item: {material: DIAMOND}}}}";
		// days is set to TODAY, so today is the calendar's last day, e.g. 5 days on the 5th.
		config("adventcalendar.yml", "days: " + TODAY + "\n" + gift);
		start();
		run("join " + name, "op " + name, name + ": /adventcalendar", "click " + name + " " + (TODAY - 1));
		// This random id is added only to see whether the despawn list is stored and read back.
		plugin.getChristmasEventManager().getEntitiesToDespawn().add(leftover);
		assertFalse(run("stop").contains("Could not"));

		config("adventcalendar.yml", gift);
		start();
		run("join " + name);
		Map<Integer, Boolean> claims = plugin.getPlayerManager().getPlayerData(player(name)).getClaimedGifts();
		assertTrue(claims.get(TODAY));
		// The calendar now has 32 days, and the stored record has grown to match while keeping
		// today's claim.
		assertEquals(32, claims.size());
		assertTrue(plugin.getChristmasEventManager().getEntitiesToDespawn().contains(leftover));
	}
}
