/*
 * Copies adventcalendar.yml into static fields that the calendar reads directly, and each
 * setConfig call replaces every value. The six placeholder items are built by ItemUtils, and the
 * priority map is rebuilt from scratch on each load.
 */
package net.galrevan.christmas.config;

import java.util.Map;
import java.util.TreeMap;

import net.galrevan.christmas.core.BConfig;
import net.galrevan.christmas.util.ItemUtils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * The settings of adventcalendar.yml. The gifts are read by AdventCalendarManager itself.
 */
public class SettingsAdventCalendar {

	public static int month;
	public static int days;
	public static String inventoryName;
	/**
	 * Priority number to gift group name, iterated from the lowest number up.
	 */
	public static Map<Integer, String> giftsPriorities = new TreeMap<>();
	public static boolean giveSingleGifts;
	public static boolean allowClaimingUnclaimedGifts;
	public static boolean displayDayNumber;
	public static int maxEnchantments;
	public static boolean broadcastClaimedInfo;

	public static ItemStack placeholderUnavailable;
	public static ItemStack placeholderClaimed;
	public static ItemStack placeholderUnclaimed;
	public static ItemStack placeholderExpired;
	public static ItemStack placeholderCurrent;
	public static ItemStack placeholderUpcoming;

	public static void setConfig(BConfig config) {
		ConfigurationSection c = config.getConfig();
		// Month and days default to 12 and 24 when absent.
		month = c.getInt("month", 12);
		days = c.getInt("days", 24);
		inventoryName = c.getString("inventoryName");

		// A fresh map on each load means a group removed from the file does not survive a reload.
		giftsPriorities = new TreeMap<>();
		ConfigurationSection priorities = c.getConfigurationSection("giftsPriorities");
		if (priorities != null) {
			for (String key : priorities.getKeys(false)) {
				// Keys must be whole numbers, or Integer.valueOf throws NumberFormatException. For
				// example, 20: default and 10: vip are visited as vip first, then default.
				giftsPriorities.put(Integer.valueOf(key), priorities.getString(key));
			}
		}
		giveSingleGifts = c.getBoolean("giveSingleGifts");
		allowClaimingUnclaimedGifts = c.getBoolean("allowClaimingUnclaimedGifts");
		displayDayNumber = c.getBoolean("displayDayNumber");
		maxEnchantments = c.getInt("maxEnchantments");
		broadcastClaimedInfo = c.getBoolean("broadcastClaimedInfo");

		// A missing placeholder section yields null. A bad material throws
		// IllegalArgumentException out of setConfig, so the placeholders after it keep their
		// values from the previous load.
		placeholderUnavailable = ItemUtils.loadItemStackFromConfig(c, "placeholders.unavailable");
		placeholderClaimed = ItemUtils.loadItemStackFromConfig(c, "placeholders.claimed");
		placeholderUnclaimed = ItemUtils.loadItemStackFromConfig(c, "placeholders.unclaimed");
		placeholderExpired = ItemUtils.loadItemStackFromConfig(c, "placeholders.expired");
		placeholderCurrent = ItemUtils.loadItemStackFromConfig(c, "placeholders.current");
		placeholderUpcoming = ItemUtils.loadItemStackFromConfig(c, "placeholders.upcoming");
	}
}
