/*
 * Drives the advent calendar from player events and stops players from interacting with or
 * leashing Santa Claus entities. Joining loads player data; quitting unloads it and forgets any
 * open calendar. A click inside the player's open calendar is cancelled and its slot is mapped to
 * a day, which must pass availability, claim and date checks before claimGift runs. claimGift
 * validates the day's items through canClaimGift or canClaimGifts, hands them out with giveGifts,
 * then records the day as claimed and messages the player.
 */
package net.galrevan.christmas.listener;

import java.util.Collections;
import java.util.List;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.adventcalendar.AdventCalendarGift;
import net.galrevan.christmas.adventcalendar.AdventCalendarGiftItem;
import net.galrevan.christmas.adventcalendar.AdventCalendarManager.ItemType;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.SettingsAdventCalendar;
import net.galrevan.christmas.player.PlayerData;
import net.galrevan.christmas.util.InventoryUtils;
import net.galrevan.christmas.util.StringUtils;
import net.galrevan.christmas.util.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

	private ChristmasPlugin main;

	public PlayerListener(ChristmasPlugin plugin) {
		this.main = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		main.getPlayerManager().loadData(p);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		main.getPlayerManager().unloadData(p);
		// Dropping the entry means the click handler no longer treats any inventory as this
		// player's calendar after they leave.
		if (main.getAdventCalendarManager().openCalendars.containsKey(p.getUniqueId())) {
			main.getAdventCalendarManager().openCalendars.remove(p.getUniqueId());
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();

		// Clicks outside the window have no real slot, so they are ignored before any slot
		// arithmetic.
		if (e.getSlotType() == InventoryType.SlotType.OUTSIDE)
			return;
		// Only clicks in the inventory stored as this player's open calendar are handled, and they
		// are cancelled so nothing can be taken from it or placed into it; every other inventory
		// is left alone.
		if (main.getAdventCalendarManager().getOpenCalendars().containsKey(p.getUniqueId())
				&& InventoryUtils.compareInventories(e.getInventory(),
						main.getAdventCalendarManager().getOpenCalendars().get(p.getUniqueId()))) {
			e.setCancelled(true);
		} else {
			return;
		}

		// Raw slots at or past the calendar's size belong to the player's own inventory below it;
		// those clicks stay cancelled but claim nothing.
		if (e.getRawSlot() >= main.getAdventCalendarManager().getOpenCalendars().get(p.getUniqueId())
				.getSize()) {
			return;
		}

		// Without loaded data there is no claim record to check or update.
		if (!main.getPlayerManager().isPlayerLoaded(p)) {
			return;
		}

		PlayerData pd = main.getPlayerManager().getPlayerData(p);
		// Slots count from 0 and days from 1, so slot 0 is day 1 and slot 23 is day 24.
		int day = e.getRawSlot() + 1;

		if (day > SettingsAdventCalendar.days) {
			return;
		}

		if (!main.getAdventCalendarManager().getGifts().containsKey(day)) {
			p.sendMessage(Lang.MSG_ADVENTCALENDAR_CANTCLAIM_UNAVAILABLE.toMsg());
			return;
		}

		// A day missing from the player's claim map is refused the same way as a claimed day; only
		// an entry holding false can be claimed.
		if (!pd.getClaimedGifts().containsKey(day) || pd.getClaimedGifts().get(day) == true) {
			p.sendMessage(Lang.MSG_ADVENTCALENDAR_CANTCLAIM_CLAIMED.toMsg());
			return;
		}

		// Past days need allowClaimingUnclaimedGifts, the current day is claimable, and later days
		// are refused. For example, when getCurrentDay() is 10, slot 8 (day 9) needs the setting,
		// slot 9 (day 10) claims, and slot 10 (day 11) is upcoming.
		if (day < TimeUtils.getCurrentDay()) {
			if (!SettingsAdventCalendar.allowClaimingUnclaimedGifts) {
				p.sendMessage(Lang.MSG_ADVENTCALENDAR_CANTCLAIM_EXPIRED.toMsg());
				return;
			}
			claimGift(p, pd, day);
		} else if (day == TimeUtils.getCurrentDay()) {
			claimGift(p, pd, day);
		} else if (day > TimeUtils.getCurrentDay()) {
			p.sendMessage(Lang.MSG_ADVENTCALENDAR_CANTCLAIM_UPCOMING.toMsg());
		}
	}

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
		Entity entity = e.getRightClicked();
		if (main.getChristmasEventManager().isSantaClaus(entity))
			e.setCancelled(true);
	}

	@EventHandler
	public void onPlayerLeashEntity(PlayerLeashEntityEvent e) {
		Entity entity = e.getEntity();
		if (main.getChristmasEventManager().isSantaClaus(entity))
			e.setCancelled(true);
	}

	/**
	 * The day is marked claimed only after the item checks pass and giveGifts runs.
	 */
	private void claimGift(Player p, PlayerData pd, int day) {
		AdventCalendarGift gift = main.getAdventCalendarManager().getGifts().get(day);
		List<AdventCalendarGiftItem> giftItems = gift.getGiftItems(p);
		// A gift with no items for this player returns silently and leaves the day unclaimed, so
		// it can be clicked again.
		if (giftItems.isEmpty()) {
			return;
		}

		boolean result = false;
		// Several items go through canClaimGifts, which tests them together on a trial inventory,
		// so giveGifts skips its own checks; a single item is tested by canClaimGift and giveGifts
		// is still told to check.
		if (giftItems.size() > 1) {
			if (canClaimGifts(p, giftItems)) {
				giveGifts(p, giftItems, true);
				result = true;
			}
		} else {
			AdventCalendarGiftItem giftItem = giftItems.get(0);
			if (canClaimGift(p, giftItem)) {
				giveGifts(p, giftItems, false);
				result = true;
			}
		}

		if (result) {
			// Storing true here is what makes a later click on this day hit the already-claimed
			// message.
			pd.getClaimedGifts().put(day, true);
			main.getDataManager().updatePlayerData(pd);
			p.closeInventory();
			if (SettingsAdventCalendar.broadcastClaimedInfo) {
				Bukkit.broadcastMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_CLAIMEDBROADCAST.toMsg()
						.replace("%player%", p.getName()).replace("%day%", String.valueOf(day)));
			}
			p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_CLAIMED.toMsg().replace("%day%", String.valueOf(day)));
		}
	}

	// alreadyChecked skips the per-item checks when canClaimGifts has already run them
	@SuppressWarnings("deprecation")
	private void giveGifts(Player p, List<AdventCalendarGiftItem> giftItems, boolean alreadyChecked) {
		for (AdventCalendarGiftItem giftItem : giftItems) {
			switch (giftItem.getType()) {
				case COMMAND:
					// Commands run as the player or as the console depending on
					// isRunCommandsAsBuyer, with %PLAYER% in each command replaced by the player's
					// name.
					CommandSender sender = giftItem.isRunCommandsAsBuyer() ? p
							: Bukkit.getConsoleSender();
					for (String command : giftItem.getCommands())
						Bukkit.dispatchCommand(sender, command.replace("%PLAYER%", p.getName()));
					break;

				case ENCHANTMENT:
					// The enchantment goes on the item in the player's hand at the moment of
					// giving.
					ItemStack item = p.getItemInHand();
					if (!alreadyChecked) {
						// A NullPointerException while testing the item is reported the same way
						// as an item that cannot take the enchantment.
						try {
							if (item == null || !giftItem.getEnchantment().canEnchantItem(item)) {
								p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_CANNOTAPPLY.toMsg().replace(
										"%enchantment%",
										StringUtils.formatEnchantmentName(giftItem.getEnchantment())));
								// Returning here also skips the remaining items in the list, while
								// items given earlier in the loop stay given.
								return;
							}
						} catch (NullPointerException e) {
							p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_CANNOTAPPLY.toMsg().replace(
									"%enchantment%",
									StringUtils.formatEnchantmentName(giftItem.getEnchantment())));
							return;
						}

						if (item.getEnchantmentLevel(giftItem.getEnchantment()) >= giftItem.getEnchantmentLevel()) {
							p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_ALREADYAPPLIED.toMsg()
									.replace("%enchantment%",
											StringUtils.formatEnchantmentName(giftItem.getEnchantment())));
							return;
						}

						if (item.getEnchantments().size() >= SettingsAdventCalendar.maxEnchantments) {
							p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_MAX.toMsg().replace(
									"%amount%", String.valueOf(SettingsAdventCalendar.maxEnchantments)));
							return;
						}
					}

					// addUnsafeEnchantment applies the level as given, even above the
					// enchantment's normal maximum or on items it would not normally fit.
					item.addUnsafeEnchantment(giftItem.getEnchantment(), giftItem.getEnchantmentLevel());
					break;

				case ITEM:
					// The gift's stack is cloned so the inventory receives a copy, not the
					// configured stack.
					ItemStack itemStack = giftItem.getItemStack().clone();
					// An unstacked gift needs one empty slot per unit, so an amount of 3 needs 3
					// empty slots; a stacked gift only needs canCarryItem to pass.
					if (!alreadyChecked && ((!giftItem.isUnstack() && !InventoryUtils.canCarryItem(p, itemStack, true))
							|| (giftItem.isUnstack()
									&& InventoryUtils.getEmptyInventorySlots(p) < itemStack.getAmount()))) {
						p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ITEM_FULLINVENTORY.toMsg());
						return;
					}
					if (giftItem.isUnstack())
						InventoryUtils.addUnstackedItem(p, itemStack);
					else
						p.getInventory().addItem(itemStack);

					p.updateInventory();
					break;

				case PERMISSION:
					if (!alreadyChecked) {
						if (!main.isEnablePermissions()) {
							p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_PERMISSION_DISABLED.toMsg());
							return;
						}

						if (p.hasPermission(giftItem.getPermission())) {
							p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_PERMISSION_ALREADYHAVE.toMsg()
									.replace("%permission%", giftItem.getPermission()));
							return;
						}
					}
					// The permission is added with a null world argument.
					main.getPermissions().playerAdd((String) null, p, giftItem.getPermission());
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Validates one item without giving it, messaging the player and returning false at the first
	 * failed condition; COMMAND items and any unlisted type always pass.
	 */
	@SuppressWarnings("deprecation")
	private boolean canClaimGift(Player p, AdventCalendarGiftItem giftItem) {
		switch (giftItem.getType()) {
			case COMMAND:
				break;

			case ENCHANTMENT:
				ItemStack item = p.getItemInHand();
				try {
					if (item == null || !giftItem.getEnchantment().canEnchantItem(item)) {
						p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_CANNOTAPPLY.toMsg().replace(
								"%enchantment%", StringUtils.formatEnchantmentName(giftItem.getEnchantment())));
						return false;
					}
				} catch (NullPointerException e) {
					p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_CANNOTAPPLY.toMsg().replace("%enchantment%",
							StringUtils.formatEnchantmentName(giftItem.getEnchantment())));
					return false;
				}

				// The gift's level must be strictly higher than the level already on the item: an
				// item at level 2 accepts a level 3 gift but not another level 2.
				if (item.getEnchantmentLevel(giftItem.getEnchantment()) >= giftItem.getEnchantmentLevel()) {
					p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_ALREADYAPPLIED.toMsg().replace(
							"%enchantment%", StringUtils.formatEnchantmentName(giftItem.getEnchantment())));
					return false;
				}

				// The limit counts every enchantment already on the item, so with maxEnchantments
				// at 3 an item that already has 3 is refused.
				if (item.getEnchantments().size() >= SettingsAdventCalendar.maxEnchantments) {
					p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ENCHANT_MAX.toMsg().replace("%amount%",
							String.valueOf(SettingsAdventCalendar.maxEnchantments)));
					return false;
				}
				break;

			case ITEM:
				ItemStack itemStack = giftItem.getItemStack().clone();
				if ((!giftItem.isUnstack() && !InventoryUtils.canCarryItem(p, itemStack, true)) || (giftItem.isUnstack()
						&& InventoryUtils.getEmptyInventorySlots(p) < itemStack.getAmount())) {
					p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_ITEM_FULLINVENTORY.toMsg());
					return false;
				}
				break;

			case PERMISSION:
				if (!main.isEnablePermissions()) {
					p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_PERMISSION_DISABLED.toMsg());
					return false;
				}

				if (p.hasPermission(giftItem.getPermission())) {
					p.sendMessage(Lang.MSG_ADVENTCALENDAR_CLAIM_PERMISSION_ALREADYHAVE.toMsg()
							.replace("%permission%", giftItem.getPermission()));
					return false;
				}
				break;

			default:
				break;
		}
		return true;
	}

	/**
	 * Stops at the first item that fails; that item's check has already messaged the player. Each
	 * item gift is put in the inventory before the next items are checked, so they must fit
	 * together; the inventory is put back afterwards.
	 */
	private boolean canClaimGifts(Player p, List<AdventCalendarGiftItem> giftItems) {
		// Each slot is cloned so that stacks merged during the trial cannot change the snapshot
		// that is restored afterwards.
		ItemStack[] contents = p.getInventory().getContents();
		for (int i = 0; i < contents.length; i++)
			contents[i] = contents[i] == null ? null : contents[i].clone();
		try {
			for (AdventCalendarGiftItem giftItem : giftItems) {
				if (!canClaimGift(p, giftItem))
					return false;
				// Only ITEM gifts are placed during the trial, because only they take up room that
				// later items need; commands, enchantments and permissions are not run here.
				if (giftItem.getType() == ItemType.ITEM)
					giveGifts(p, Collections.singletonList(giftItem), true);
			}
			return true;
		} finally {
			// Restoring in finally resets the inventory whether the checks pass, fail or throw, so
			// trial items never stay and claimGift's real giveGifts call starts from the original
			// contents.
			p.getInventory().setContents(contents);
		}
	}
}
