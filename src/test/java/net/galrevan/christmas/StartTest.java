/*
 * Checks enabling the plugin and what it announces. Its data files and database are created, each
 * plugin found is announced and each missing one warned about, and commands refuse the console
 * where they need a player. A write to the database succeeds while the server runs and is reported
 * as unsaved after stop. With both spawner plugins loaded, PickUpSpawners is the one hooked.
 */
package net.galrevan.christmas;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void enablingWritesTheDefaultsHooksThePluginsAndOpensTheDatabase() throws Exception {
		start();
		// Running no lines only collects what enabling printed.
		String started = run();
		for (String file : new String[] {"config.yml", "lang.yml", "adventcalendar.yml", "database.db"}) {
			assertTrue(new File(folder, "plugins/Christmas/" + file).isFile(), file);
		}
		assertTrue(started.contains("LibsDisguises support enabled."), started);
		assertTrue(started.contains("SilkSpawners support enabled."), started);
		assertTrue(started.contains("Permissions support enabled!"), started);
		assertTrue(run("christmas").contains("[Console] [Christmas] Usage: /christmas"));
		assertTrue(run("adventcalendar").contains("can only be used in-game"));

		plugin.getDataManager().updateTempData("key", "value");
		assertFalse(run().contains("Could not save"));
		run("stop");
		plugin.getDataManager().updateTempData("key", "value");
		// Stopping closes the database, so the same write now prints that it could not save.
		assertTrue(run().contains("Could not save to the database"));
	}

	@Test
	void missingPluginsAreWarnedAboutAndPickUpSpawnersWins() throws Exception {
		start("1.10", "");
		String started = run();
		assertTrue(started.contains("Disguises plugin not found, Santa Event won't be supported."), started);
		assertTrue(started.contains("Spawners plugin not found, spawners won't be supported."), started);
		assertTrue(started.contains("Permissions plugin not found, permissions won't be supported."), started);
		// Without a disguise plugin, starting Santa is refused with a message rather than run.
		assertTrue(run("join Alex", "op Alex", "Alex: /christmas start santa").contains("[Alex] [Christmas] The Santa event needs LibsDisguises."));
		run("stop");

		start("1.10", "SilkSpawners PickUpSpawners");
		assertTrue(run().contains("PickUpSpawners support enabled."));
	}
}
