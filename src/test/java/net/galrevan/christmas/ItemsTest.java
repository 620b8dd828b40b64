/*
 * Checks that claiming the bundled calendar's days 6 to 12 at once gives the expected items,
 * matched against the whole inventory's text. A spawner day gives a named sheep spawner while
 * SilkSpawners is loaded, and a bare MOB_SPAWNER when it is not. claimDays6To12 rebuilds
 * adventcalendar.yml from the bundled defaults, starts a 1.10 server and has an op open the
 * calendar and click today's slot. The test runs it twice in one folder, stopping the first server
 * in between.
 */
package net.galrevan.christmas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class ItemsTest extends ServerTest {

	/**
	 * Today holds the default calendar's days 6 to 12, each as a group of its day number, and an
	 * op claims them all at once.
	 */
	void claimDays6To12(String standIns, String name) throws Exception {
		Map<Integer, Map<String, Object>> gifts;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("adventcalendar.yml")) {
			gifts = new Yaml().<Map<String, Map<Integer, Map<String, Object>>>>load(in).get("gifts");
		}
		Map<Integer, Object> today = new TreeMap<>();
		Map<Integer, Integer> priorities = new TreeMap<>();
		for (int day = 6; day <= 12; day++) {
			// gifts.get(day) works with Integer keys because SnakeYAML reads unquoted numeric keys
			// as Integer.
			today.put(day, gifts.get(day).get("default"));
			priorities.put(day, day);
		}
		config("adventcalendar.yml", new Yaml().dump(Map.of("giveSingleGifts", false, "giftsPriorities", priorities, "gifts", Map.of(TODAY, today))));
		start("1.10", standIns);
		// Slots count from zero while days count from one, so on the 5th the click goes to slot 4.
		run("join " + name, "op " + name, name + ": /adventcalendar", "click " + name + " " + (TODAY - 1));
	}

	@Test
	void theDefaultDaysGiveTheirItemsAndSpawnersThroughSilkSpawnersOrPlain() throws Exception {
		claimDays6To12(STAND_INS, "Ann");
		assertEquals("\n  0: IRON_SWORD x1 {DAMAGE_ALL=1, DURABILITY=2} name '\u00a7bIcicle' lore [\u00a77Cold to the touch]"
				+ "\n  1: ENDER_PEARL x1\n  2: ENDER_PEARL x1\n  3: LEATHER_HELMET x1 name '\u00a7cSanta's hat' colour #C80000"
				+ "\n  4: FIREWORK x3 effects [STAR [#B3312C, #F0F0F0] fade [#3B511A] trail] power 2\n  5: SKULL_ITEM:3 x1 owner Santa"
				+ "\n  6: ENCHANTED_BOOK x1 stores {LOOT_BONUS_BLOCKS=2}\n  7: MOB_SPAWNER:91 x1 name 'Sheep Spawner'\n  8: DIAMOND x2",
				player("Ann").getInventory().toString());
		// A spawner item with damage value 0 gives an empty mob name through the plugin's spawner
		// provider.
		assertEquals("", plugin.getSpawnerProvider().getSpawnerEntityName(new ItemStack(Material.MOB_SPAWNER, 1)));
		run("stop");
		// Without SilkSpawners, the spawner day in slot 7 gives a MOB_SPAWNER with no damage value
		// and no name.
		claimDays6To12("LibsDisguises Vault", "Ben");
		assertEquals("MOB_SPAWNER x1", player("Ben").getInventory().getItem(7).toString());
	}
}
