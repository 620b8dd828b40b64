/*
 * Drives the Santa Claus event through console lines: its start and stop commands and their
 * refusals, its disguise and timing, its snow trail and gift drops, its protection from other
 * entities, cleanup across restarts, the falling snow effect and reload. santaServer writes
 * config.yml, starts the server, lets 20 ticks pass and makes Alex an op, and each test begins
 * with it. santa() reads the event manager's current entity, which the tests expect to be null
 * once Santa has left.
 */
package net.galrevan.christmas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.junit.jupiter.api.Test;

class SantaTest extends ServerTest {

	/**
	 * Starts the server in this version, lets its first second pass and has Alex, an op, join.
	 */
	void santaServer(String version, String... config) throws Exception {
		// With no lines the joined text is empty, SnakeYAML loads it as null, and config.yml stays
		// the plugin's default.
		config("config.yml", String.join("\n", config));
		start(version, STAND_INS);
		run("tick 20", "join Alex", "op Alex");
	}

	Entity santa() {
		return plugin.getChristmasEventManager().getSantaClausEntity();
	}

	@Test
	void santaComesWhereThePlayerIsEvenWhenSpawnsAreCancelledAndLeavesWhenTheTimeIsUp() throws Exception {
		santaServer("1.10", "santaClausEvent: {santaName: '&cSanta Claus the Great', santaSkin: Nick, defaultDuration: 300,"
				+ " snowTrail: {enable: false}, giftsDrop: {enable: false}}");
		// Every creature spawn is cancelled from here on, so Santa must appear in spite of
		// cancellation.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void cancel(CreatureSpawnEvent event) {
				event.setCancelled(true);
			}
		}, plugin);
		// 30s and 2m add up to 150 seconds, shown as 2 minutes 30 seconds and equal to 3000 ticks
		// at 20 per second.
		String started = run("Alex: /christmas start santa 30s 2m");
		assertTrue(started.contains("[Broadcast] [Christmas] Santa Claus has come to world at 0, 64, 0 for 2 minutes 30 seconds!"), started);
		assertTrue(started.contains("[Alex] [Christmas] Santa Claus started in world at 0, 64, 0 for 2 minutes 30 seconds."));
		assertEquals(EntityType.SHEEP, santa().getType());
		// &c becomes the section-sign colour code and the name is cut to its first 15 characters,
		// code included; the disguise shows the same cut name without the code.
		assertEquals("\u00a7cSanta Claus t", santa().getCustomName());
		assertEquals("player 'Santa Claus t' with skin Nick", santa().disguise);
		// The player stands at block 0,64,0, and Santa is placed at that block's centre.
		assertEquals("world 0.50,64.00,0.50", santa().getLocation().toString());

		// 2999 ticks stay one short of the 3000 ticks of 150 seconds, so the next single tick ends
		// the event.
		assertFalse(run("tick 2999").contains("has left"));
		assertTrue(run("tick 1").contains("[Broadcast] [Christmas] Santa Claus has left. Merry Christmas!"));
		assertNull(santa());
		assertTrue(server.getWorlds().get(0).getEntities().isEmpty());
		// Without a time, the defaultDuration of 300 seconds applies.
		assertTrue(run("Alex: /christmas start santa").contains("for 5 minutes"));
	}

	@Test
	void startingIsRefusedWithItsMessages() throws Exception {
		santaServer("1.10");
		assertTrue(run("christmas start santa").contains("[Console] [Christmas] This command can only be used in-game."));
		assertTrue(run("Alex: /christmas").contains("[Alex] [Christmas] Usage: /christmas"));
		assertTrue(run("Alex: /christmas dance").contains("[Alex] [Christmas] Usage: /christmas"));
		assertTrue(run("Alex: /christmas start").contains("[Alex] /christmas start <santa> [time]"));
		assertTrue(run("Alex: /christmas start easter").contains("[Alex] [Christmas] Unknown event. Events: santa"));
		// One bad part, 10x, makes the whole time invalid even though 5m alone is valid.
		assertTrue(run("Alex: /christmas start santa 5m 10x").contains("[Alex] [Christmas] Invalid time."));
		assertTrue(run("Alex: /christmas stop santa").contains("[Alex] [Christmas] The santa event is not running."));
		assertTrue(run("join Ben", "Ben: /christmas start santa").contains("[Ben] [Christmas] You don't have access to this command."));
		// s works for start and SANTA for santa, and 30 days are shown as 1 month.
		assertTrue(run("Alex: /christmas s SANTA 30d").contains("for 1 month"));
		// santaClaus is taken as the same event and lower-cased in the reply; it is refused
		// because the 30-day event is still running.
		assertTrue(run("Alex: /christmas start santaClaus").contains("[Alex] [Christmas] The santaclaus event is already running."));
	}

	@Test
	void santaLeavesSnowAndGiftsBehindAndStopsWithExplosions() throws Exception {
		santaServer("1.10", "santaClausEvent: {santaName: Santa, defaultDuration: 300, snowTrail: {enable: true, updateInterval: 5},"
				+ " giftsDrop: {enable: true, interval: 10, randomDirection: true}, gifts: {gem: {chance: 1, item: {material: EMERALD, quantity: 2}}}}");
		run("Alex: /christmas start santa", "tick 5");
		// snowTrail's updateInterval of 5 means five ticks are enough for the first snow under
		// Santa.
		assertEquals("{0,64,0=SNOW}", server.getWorlds().get(0).getChangedBlocks().toString());
		// 5 plus 195 ticks make 200, the 10 seconds of the drop interval; chance 1 makes the gem
		// the gift every time, and randomDirection gives the dropped item a nonzero velocity.
		String dropped = run("tick 195", "entities");
		assertTrue(dropped.contains("[Broadcast] [Christmas] Santa Claus dropped a gift!"), dropped);
		assertTrue(dropped.contains("DROPPED_ITEM at world 0.50,64.50,0.50 holding EMERALD x2 moving"));
		assertFalse(dropped.contains("moving 0.000,0.000,0.000"));

		santa().teleport(santa().getLocation().add(5, 0, 0));
		Thread.sleep(2100);
		run("tick 5");
		// Only the new block is listed, so the snow left at 0,64,0 has been undone.
		assertEquals("{5,64,0=SNOW}", server.getWorlds().get(0).getChangedBlocks().toString());

		Thread.sleep(2100);
		// The 400 ticks would cover two drop intervals, yet no gift drops once the event is
		// stopped.
		String stopped = run("Alex: /christmas stop santa", "tick 400");
		assertTrue(stopped.contains("[Broadcast] [Christmas] Santa Claus has left. Merry Christmas!"), stopped);
		assertTrue(stopped.contains("[Alex] [Christmas] Santa Claus was stopped."));
		assertFalse(stopped.contains("dropped a gift"));
		assertNull(santa());
		assertEquals("{}", server.getWorlds().get(0).getChangedBlocks().toString());
		assertEquals(15, player("Alex").getParticles().get("EXPLOSION_NORMAL"));
		// Counting by split works because the phrase is always followed by '!'; a match at the
		// very end of the text would be lost with split's trailing empty strings.
		assertEquals(1, run("Alex: /christmas start santa", "tick 200").split("dropped a gift").length - 1);
	}

	@Test
	void santaCanNotBeTargetedChangedHurtLootedUsedOrLeashed() throws Exception {
		santaServer("1.10");
		run("Alex: /christmas start santa");
		Entity zombie = server.getWorlds().get(0).spawnEntity(player("Alex").getLocation(), EntityType.ZOMBIE);
		String id = " " + santa().getEntityId();
		// Santa is set on fire so that the next assertion can show the fire put out.
		santa().setFireTicks(100);
		String done = run("target " + zombie.getEntityId() + id, "eat" + id, "hit Alex" + id, "interact Alex" + id, "leash Alex" + id);
		// Each of the five actions on Santa is expected to be cancelled: targeting, eating, a hit,
		// an interaction and leashing.
		assertEquals(5, done.split(": cancelled").length - 1, done);
		assertEquals(0, santa().getFireTicks());
		assertEquals(Map.of(), server.getWorlds().get(0).getChangedBlocks());
		assertTrue(run("kill" + id).contains("died and dropped []"));
		// The protection covers Santa only; a hit on the zombie goes through.
		assertTrue(run("hit Alex " + zombie.getEntityId()).contains(": not cancelled"));
	}

	@Test
	void stoppingTheServerRemovesSantaAndOneLeftByAKilledServerGoesASecondAfterTheNextStart() throws Exception {
		santaServer("1.10");
		// A normal stop during the event removes Santa, so the next start finds no entity and
		// nothing to despawn.
		run("Alex: /christmas start santa", "stop");
		start();
		assertTrue(server.getWorlds().get(0).getEntities().isEmpty());
		assertTrue(plugin.getChristmasEventManager().getEntitiesToDespawn().isEmpty());

		run("join Alex", "op Alex");
		// save-all keeps Santa in the saved world, and the start() that follows has no stop before
		// it, as if the server had been killed.
		run("Alex: /christmas start santa", "save-all");
		String id = santa().getUniqueId().toString();

		start();
		assertTrue(run("entities").contains("SHEEP 'Santa Claus'"));
		run("tick 19");
		// After 19 ticks Santa is still there; the 20th tick, one second after start, removes it
		// and drops its id from the despawn list.
		assertEquals(1, server.getWorlds().get(0).getEntities().size());
		run("tick 1");
		assertTrue(server.getWorlds().get(0).getEntities().isEmpty());
		assertFalse(plugin.getChristmasEventManager().getEntitiesToDespawn().toString().contains(id));
	}

	@Test
	void snowFallsAroundPlayersBelow111OutsideTheDisabledWorlds() throws Exception {
		santaServer("1.10", "snow: {enable: true, level: 3}");
		run("tick 2");
		int sent = player("Alex").getParticles().get("FIREWORKS_SPARK");
		// A range is checked because the number of sparks sent in two ticks at level 3 varies.
		assertTrue(sent >= 20 && sent <= 35, "" + sent);
		run("stop");

		santaServer("1.10", "snow: {enable: true, level: 3, disableInWorlds: [world]}");
		run("tick 2");
		assertEquals(Map.of(), player("Alex").getParticles());
		run("stop");

		// On 1.11 no snow particles are sent, even while the Santa event runs.
		santaServer("1.11", "snow: {enable: true, level: 3}");
		run("Alex: /christmas start santa", "tick 2", "Alex: /christmas stop santa");
		assertEquals(Map.of(), player("Alex").getParticles());
	}

	@Test
	void reloadClosesCalendarsAndRereadsTheFiles() throws Exception {
		santaServer("1.10");
		// An empty YAML keeps the defaults apart from the month and the 32 days, so the calendar
		// can open before the reload.
		config("adventcalendar.yml", "");
		run("Alex: /adventcalendar");
		config("adventcalendar.yml", "inventoryName: Gifts\ngifts: {}");
		config("config.yml", "santaClausEvent: {gifts: {gem: {chance: 1, item: {material: EMERALD}}}}");
		assertTrue(run("Alex: /christmas reload").contains("[Alex] [Christmas] The configuration was reloaded."));
		assertNull(player("Alex").getOpenInventory());
		assertTrue(plugin.getAdventCalendarManager().getGifts().isEmpty());
		// The item's quantity is left out and comes out as 1.
		assertEquals("EMERALD x1", plugin.getChristmasEventManager().getSantaGifts().next().toString());
		run("Alex: /adventcalendar");
		assertNotNull(player("Alex").getOpenInventory());
		assertEquals("Gifts", player("Alex").getOpenInventory().getTopInventory().getName());
	}
}
