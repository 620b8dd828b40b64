/*
 * Tests the advent calendar end to end on a running test server. Each test writes
 * adventcalendar.yml through gifts, lets players join and click day slots, then checks chat
 * output, inventories and the stored claims. The days are laid out around TODAY: a past diamond on
 * day 1, a future one on day 32, and no gift on UNAVAILABLE. Calling gifts again within a test
 * swaps the gifts and settings through a reload, and each case uses a new player name so its
 * inventory and claims stay apart.
 */
package net.galrevan.christmas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CalendarTest extends ServerTest {

	static final String DIAMOND = "{default: {type: ITEM, item: {material: DIAMOND, quantity: 2}}}";
	/**
	 * This is 31 unless today is the 31st, then 30, so the empty day never clashes with today's
	 * key and is never 1 or 32.
	 */
	static final int UNAVAILABLE = TODAY == 31 ? 30 : 31;

	/**
	 * Today's gift groups, a diamond on day 1 (when it is past) and on day 32, nothing on
	 * UNAVAILABLE; an op, Op, reloads the calendar when the server runs.
	 */
	void gifts(String todaysGroups, String... settings) throws Exception {
		// For TODAY 5 this writes gifts: {1: DIAMOND, 5: groups, 32: DIAMOND}. Day 1 is left out
		// on the 1st, where it would repeat today's key, and each setting goes on its own line
		// above.
		config("adventcalendar.yml", String.join("\n", settings) + "\ngifts: {" + (TODAY > 1 ? "1: " + DIAMOND + ", " : "")
				+ TODAY + ": " + todaysGroups + ", 32: " + DIAMOND + "}");
		// The first call starts the server and makes Op an operator; later calls reload so that
		// the new file takes effect.
		if (server == null) {
			start();
			run("join Op", "op Op");
		} else {
			run("Op: /christmas reload");
		}
	}

	/**
	 * A new player with the calendar permission; the lines are run after he joined.
	 */
	void join(String name, String... lines) {
		run("join " + name, "perm " + name + " christmasplus.adventcalendar");
		run(lines);
	}

	String click(String name, int day) {
		// Day d sits in slot d - 1, so day 1 is slot 0.
		return run(name + ": /adventcalendar", "click " + name + " " + (day - 1));
	}

	ItemStack slot(String name, int slot) {
		return player(name).getInventory().getItem(slot);
	}

	@Test
	void theCalendarShowsEachDayByItsState() throws Exception {
		gifts(DIAMOND);
		join("Ann");
		click("Ann", TODAY);
		run("Ann: /adventcalendar");
		Inventory calendar = player("Ann").getOpenInventory().getTopInventory();
		assertEquals("\u00a72Advent Calendar", calendar.getName());
		assertEquals(36, calendar.getSize());
		// The colour code marks each state: a is claimed, b upcoming, 7 no gift, c expired, 6
		// today unclaimed, and e a past unclaimed day when such days may be claimed.
		assertEquals("\u00a7aDay " + TODAY, calendar.getItem(TODAY - 1).getItemMeta().getDisplayName());
		// With no override in the file, the stack size shows the day number; displayDayNumber:
		// false below brings it back to 1.
		assertEquals(TODAY, calendar.getItem(TODAY - 1).getAmount());
		assertEquals("\u00a7bDay 32", calendar.getItem(31).getItemMeta().getDisplayName());
		assertEquals("\u00a77Day " + UNAVAILABLE, calendar.getItem(UNAVAILABLE - 1).getItemMeta().getDisplayName());
		if (TODAY > 1) {
			assertEquals("\u00a7cDay 1", calendar.getItem(0).getItemMeta().getDisplayName());
		}
		join("Ben", "Ben: /adventcalendar");
		assertEquals("\u00a76Day " + TODAY, player("Ben").getOpenInventory().getTopInventory().getItem(TODAY - 1).getItemMeta().getDisplayName());

		gifts(DIAMOND, "allowClaimingUnclaimedGifts: true", "displayDayNumber: false");
		run("Ben: /adventcalendar");
		calendar = player("Ben").getOpenInventory().getTopInventory();
		assertEquals(1, calendar.getItem(TODAY - 1).getAmount());
		if (TODAY > 1) {
			assertEquals("\u00a7eDay 1", calendar.getItem(0).getItemMeta().getDisplayName());
		}
	}

	@Test
	void openingIsRefusedToTheConsoleWithoutPermissionAndOutsideTheMonth() throws Exception {
		gifts(DIAMOND);
		assertTrue(run("adventcalendar").contains("[Console] [Christmas] This command can only be used in-game."));
		// Ann joins without the join helper, so she lacks the calendar permission.
		assertTrue(run("join Ann", "Ann: /adventcalendar").contains("[Ann] [Christmas] You don't have access to this command."));
		// MONTH % 12 + 1 is always the following month (12 gives 1), so the calendar is never
		// open.
		gifts(DIAMOND, "month: " + (MONTH % 12 + 1));
		assertTrue(run("Op: /adventcalendar").contains("[Op] [Christmas] The advent calendar is only open in December."));
	}

	@Test
	void claimingTodayGivesTheGiftOnceAndOtherDaysAreRefused() throws Exception {
		gifts(DIAMOND);
		join("Ann", "tick 10");
		String claimed = click("Ann", TODAY);
		assertTrue(claimed.contains("[Broadcast] [Christmas] Ann claimed the gift of day " + TODAY + " of the advent calendar!"), claimed);
		assertTrue(claimed.contains("[Ann] [Christmas] You claimed the gift of day " + TODAY + "!"));
		assertEquals("DIAMOND x2", slot("Ann", 0).toString());
		assertNull(player("Ann").getOpenInventory());
		assertTrue(plugin.getPlayerManager().getPlayerData(player("Ann")).getClaimedGifts().get(TODAY));

		assertTrue(click("Ann", TODAY).contains("You have already claimed this gift."));
		assertTrue(click("Ann", 32).contains("This gift can't be opened yet."));
		assertTrue(click("Ann", UNAVAILABLE).contains("There is no gift on this day."));
		run("quit Ann");
		join("Ann");
		// The reminder after joining goes only to players who have not claimed today's gift.
		assertFalse(run("tick 10").contains("waiting for you"));
		assertTrue(run("join Ben", "tick 10").contains("[Ben] [Christmas] Today's gift is waiting for you in the advent calendar!"));
		if (TODAY > 1) {
			assertTrue(click("Ann", 1).contains("This gift has expired."));
			// Allowing unclaimed gifts makes the expired day 1 claimable, and with broadcasts off
			// only Ann is told.
			gifts(DIAMOND, "allowClaimingUnclaimedGifts: true", "broadcastClaimedInfo: false");
			claimed = click("Ann", 1);
			assertTrue(claimed.contains("You claimed the gift of day 1!"));
			assertFalse(claimed.contains("[Broadcast]"));
			assertEquals("DIAMOND x2", slot("Ann", 0).toString());
		}
	}

	@Test
	void itemGiftsNeedRoomByTheirStackSizeOrOneSlotEach() throws Exception {
		gifts("{default: {type: ITEM, item: {material: ENDER_PEARL, quantity: 10}}}");
		// 2240 stone is 35 full stacks, which leaves one slot holding 10 of at most 16 pearls.
		// Only 6 more fit there, not the 10 given.
		join("Ann", "give Ann STONE 2240", "give Ann ENDER_PEARL 10");
		assertTrue(click("Ann", TODAY).contains("[Ann] [Christmas] Your inventory is full."));
		join("Ben", "give Ben ENDER_PEARL 10");
		click("Ben", TODAY);
		// Ben's 10 plus 10 split as 16 and 4, so the pearl's own stack size of 16 is used rather
		// than 64.
		assertEquals("ENDER_PEARL x16", slot("Ben", 0).toString());
		assertEquals("ENDER_PEARL x4", slot("Ben", 1).toString());

		gifts("{default: {type: ITEM, unstack: true, item: {material: ENDER_PEARL, quantity: 3}}}");
		// 2176 stone is 34 stacks, which leaves two free slots for three pearls that each need
		// their own slot.
		join("Cat", "give Cat STONE 2176");
		assertTrue(click("Cat", TODAY).contains("Your inventory is full."));
		join("Dan", "give Dan ENDER_PEARL 1");
		click("Dan", TODAY);
		// Dan's own pearl holds slot 0, the three gifted pearls take slots 1 to 3 one each, and
		// slot 4 stays empty.
		assertEquals("ENDER_PEARL x1", slot("Dan", 3).toString());
		assertNull(slot("Dan", 4));

		gifts("{default: {multiple: {coal: {type: ITEM, item: {material: COAL}}, gem: {type: ITEM, item: {material: EMERALD}}}}}");
		join("Eve", "give Eve STONE 2240");
		// Two items need two slots and Eve has one, so nothing is given and the day stays
		// unclaimed.
		assertTrue(click("Eve", TODAY).contains("Your inventory is full."));
		assertNull(slot("Eve", 35));
		assertFalse(plugin.getPlayerManager().getPlayerData(player("Eve")).getClaimedGifts().get(TODAY));
	}

	@Test
	void commandGiftsRunAsTheConsoleOrThePlayer() throws Exception {
		// %PLAYER% is replaced with the claimant's name. The first command runs from the console,
		// and the second, with runAsBuyer, runs as the player.
		gifts("{default: {multiple: {console: {type: COMMAND, commands: ['give %PLAYER% DIAMOND 1']},"
				+ " player: {type: COMMAND, runAsBuyer: true, commands: ['say hi from %PLAYER%']}}}}");
		// Ann runs say herself, so she needs its permission.
		join("Ann", "perm Ann minecraft.command.say");
		String claimed = click("Ann", TODAY);
		assertTrue(claimed.contains("Gave 1 DIAMOND to Ann"), claimed);
		assertTrue(claimed.contains("[Broadcast] [Ann] hi from Ann"));
		assertEquals("DIAMOND x1", slot("Ann", 0).toString());
	}

	@Test
	void permissionGiftsGoThroughVaultOnce() throws Exception {
		gifts("{default: {type: PERMISSION, permission: santa.hat}}");
		join("Ann");
		click("Ann", TODAY);
		assertTrue(player("Ann").hasPermission("santa.hat"));
		join("Ben", "perm Ben santa.hat");
		assertTrue(click("Ben", TODAY).contains("[Ben] [Christmas] You already have the permission santa.hat."));
		run("stop");

		// The new server's plugin list has no Vault, so the permission group is skipped at load,
		// and the click gives and claims nothing.
		start("1.10", "LibsDisguises SilkSpawners");
		assertTrue(run().contains("Permissions are not enabled, item gifts." + TODAY + " > default not loaded."));
		join("Cat");
		assertFalse(click("Cat", TODAY).contains("[Christmas]"));
		assertFalse(plugin.getPlayerManager().getPlayerData(player("Cat")).getClaimedGifts().get(TODAY));
	}

	@Test
	void enchantmentGiftsGoOnTheHeldItemWhenItCanTakeThem() throws Exception {
		// maxEnchantments: 2 caps how many enchantments the held item may already carry.
		gifts("{default: {type: ENCHANTMENT, enchantment: sharpness, enchantmentLevel: 2}}", "maxEnchantments: 2");
		join("Ann", "hold Ann DIAMOND_SWORD");
		click("Ann", TODAY);
		assertEquals(2, player("Ann").getItemInHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		join("Ben", "hold Ben STICK");
		assertTrue(click("Ben", TODAY).contains("[Ben] [Christmas] Sharpness can't be applied to the item in your hand."));
		join("Cat", "hold Cat IRON_SWORD");
		player("Cat").getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
		assertTrue(click("Cat", TODAY).contains("The item in your hand already has Sharpness."));
		// Re-adding Sharpness at level 1 replaces level 3, and Fire Aspect brings the count to 2.
		// The refusal now names the limit rather than the existing Sharpness, so the count is
		// checked first.
		player("Cat").getItemInHand().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1);
		player("Cat").getItemInHand().addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1);
		assertTrue(click("Cat", TODAY).contains("The item in your hand already has 2 enchantments."));
	}

	@Test
	void groupsAreGivenByPriorityPermissionChanceOrAllTogether() throws Exception {
		String groups = "{vip: {type: ITEM, item: {material: EMERALD}}, default: {type: ITEM, item: {material: COAL}}}";
		gifts(groups);
		// With single gifts, Ann's vip permission gets her the emerald alone, while Ben, without
		// it, falls back to the coal of default.
		join("Ann", "perm Ann christmasplus.adventcalendar.gift.vip");
		click("Ann", TODAY);
		assertEquals("EMERALD x1", slot("Ann", 0).toString());
		assertNull(slot("Ann", 1));
		join("Ben");
		click("Ben", TODAY);
		assertEquals("COAL x1", slot("Ben", 0).toString());

		// With giveSingleGifts off, every group Cat qualifies for is given, emerald first.
		gifts(groups, "giveSingleGifts: false");
		join("Cat", "perm Cat christmasplus.adventcalendar.gift.vip");
		click("Cat", TODAY);
		assertEquals("EMERALD x1", slot("Cat", 0).toString());
		assertEquals("COAL x1", slot("Cat", 1).toString());

		gifts("{default: {random: {coal: {type: ITEM, item: {material: COAL}}, gem: {type: ITEM, item: {material: EMERALD}}}}}");
		join("Dan");
		click("Dan", TODAY);
		assertTrue(slot("Dan", 0).getType() == Material.COAL || slot("Dan", 0).getType() == Material.EMERALD);
		assertNull(slot("Dan", 1));

		gifts("{default: {multiple: {coal: {type: ITEM, item: {material: COAL}}, sharp: {type: ENCHANTMENT, enchantment: DAMAGE_ALL, enchantmentLevel: 1}}}}");
		join("Eve", "hold Eve STICK");
		// The stick refuses the enchantment, so the coal of the same multiple group is withheld
		// too; slot 0 still holds the stick.
		assertTrue(click("Eve", TODAY).contains("can't be applied"));
		assertNull(slot("Eve", 1));
		join("Fay", "hold Fay IRON_SWORD");
		click("Fay", TODAY);
		assertEquals("COAL x1", slot("Fay", 1).toString());
		// Fay's sword in slot 0 takes Sharpness 1, and the coal goes to slot 1.
		assertEquals(1, slot("Fay", 0).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
	}
}
