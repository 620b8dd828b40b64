/*
 * Holds one advent calendar day's gift item lists, keyed by priority group name, and picks the
 * list that applies to a given player.
 */
package net.galrevan.christmas.objects.adventcalendar;

import java.util.List;
import java.util.Map;

import net.galrevan.christmas.adventcalendar.AdventCalendarGiftItem;

import net.galrevan.christmas.config.SettingsAdventCalendar;

import org.bukkit.entity.Player;

public class AdventCalendarGift {

	private Map<String, List<AdventCalendarGiftItem>> giftItems;

	public AdventCalendarGift(Map<String, List<AdventCalendarGiftItem>> giftItems) {
		this.giftItems = giftItems;
	}

	public Map<String, List<AdventCalendarGiftItem>> getGiftItems() {
		return giftItems;
	}

	public void setGiftItems(Map<String, List<AdventCalendarGiftItem>> giftItems) {
		this.giftItems = giftItems;
	}

	/**
	 * Walks the configured priority names in the map's iteration order. A "default" entry ends the
	 * search with that group's list, even if it is null. Otherwise the first group the player has
	 * the christmasplus.adventcalendar.gift.<name> permission for, and that has items, wins.
	 * Returns null if neither is found.
	 */
	public List<AdventCalendarGiftItem> getGiftItem(Player player) {
		for (String s : SettingsAdventCalendar.giftsPriorities.values()) {
			if (s.equalsIgnoreCase("default")) {
				return giftItems.get(s);
			}

			if (player.hasPermission("christmasplus.adventcalendar.gift." + s)) {
				if (giftItems.containsKey(s)) {
					return giftItems.get(s);
				}
			}
		}

		return null;
	}
}
