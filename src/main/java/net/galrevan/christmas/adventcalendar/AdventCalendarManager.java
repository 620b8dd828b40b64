/*
 * Loads the advent calendar config into a map from day number to that day's gift groups, and
 * builds a chest view of the calendar for a player. loadGifts has to run before
 * openAdventCalendar, because any day missing from the map is shown with the unavailable
 * placeholder. loadAdventCalendarGiftItem parses one item entry according to its type and returns
 * null when a required field is bad, so the caller drops that item. Each opened view is recorded
 * by player UUID in openCalendars, which closeAllCalendars checks so it only closes views that
 * still show that calendar.
 */
package net.galrevan.christmas.adventcalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.config.SettingsAdventCalendar;
import net.galrevan.christmas.player.PlayerData;
import net.galrevan.christmas.util.EnchantmentNames;
import net.galrevan.christmas.util.InventoryUtils;
import net.galrevan.christmas.util.ItemUtils;
import net.galrevan.christmas.util.StringUtils;
import net.galrevan.christmas.util.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdventCalendarManager
{
    private ChristmasPlugin main;

    /**
     * Day number (1-based) to that day's gifts, replaced in full on every loadGifts call.
     */
    private Map<Integer, AdventCalendarGift> gifts = new HashMap<>();
    /**
     * Last calendar inventory built for each player, looked up by UUID when closing calendars.
     */
    public Map<UUID, Inventory> openCalendars = new HashMap<>();

    public AdventCalendarManager(ChristmasPlugin main) {
        this.main = main;
    }

    /**
     * Selects which extra fields loadAdventCalendarGiftItem reads for an item entry.
     */
    public enum ItemType {
        ITEM, PERMISSION, ENCHANTMENT, COMMAND;
    }

    public Map<Integer, AdventCalendarGift> getGifts() {
        return gifts;
    }

    public Map<UUID, Inventory> getOpenCalendars() {
        return openCalendars;
    }

    public void loadGifts() {
        // Clearing first means days removed from the config disappear on reload; if the gifts
        // section is missing, the map stays empty.
        gifts.clear();

        ConfigurationSection giftsSection = main.getConfigAdventCalendar()
                .getConfig()
                .getConfigurationSection("gifts");
        if (giftsSection == null) {
            main.warning("No gifts found in adventcalendar.yml!");
            return;
        }

        Set<String> giftDaySet = giftsSection.getKeys(false);
        for (String giftDay : giftDaySet) {
            int giftDayNumber;
            try {
                // Day keys that are not whole numbers are skipped without a warning.
                giftDayNumber = Integer.valueOf(giftDay);
            } catch (NumberFormatException ex) {
                continue;
            }

            ConfigurationSection daySection = giftsSection.getConfigurationSection(giftDay);
            Map<String, WrappedGiftItems> giftsItemsMap = new HashMap<>();
            // Each key under a day is a gift group name, which AdventCalendarGift matches against
            // the priority list and the permission suffix.
            for (String key : daySection.getKeys(false)) {
                List<AdventCalendarGiftItem> itemList = new ArrayList<>();

                // Both flags are read separately. If a group has both subsections, its items come
                // from "multiple" but the group is still marked random, so only one item is drawn.
                boolean multiple = (daySection.getConfigurationSection(key + ".multiple") != null);
                boolean random = (daySection.getConfigurationSection(key + ".random") != null);

                // Example: gifts.5.default.multiple with entries a and b gives day 5 a group
                // "default" holding a and b, handed out together. Without either subsection, the
                // group key is itself a single item entry.
                if (multiple) {
                    ConfigurationSection multipleSection = daySection.getConfigurationSection(key + ".multiple");

                    Set<String> multipleKeys = multipleSection.getKeys(false);
                    for (String multipleKey : multipleKeys) {
                        AdventCalendarGiftItem adventCalendarGiftItem = loadAdventCalendarGiftItem(multipleSection, multipleKey);
                        if (adventCalendarGiftItem != null)
                            itemList.add(adventCalendarGiftItem);
                    }
                } else if(random) {
                    ConfigurationSection randomSection = daySection.getConfigurationSection(key + ".random");

                    Set<String> randomKeys = randomSection.getKeys(false);
                    for (String randomKey : randomKeys) {
                        AdventCalendarGiftItem adventCalendarGiftItem = loadAdventCalendarGiftItem(randomSection, randomKey);
                        if (adventCalendarGiftItem != null)
                            itemList.add(adventCalendarGiftItem);
                    }
                } else{
                    AdventCalendarGiftItem adventCalendarGiftItem = loadAdventCalendarGiftItem(daySection, key);
                    if (adventCalendarGiftItem != null)
                        itemList.add(adventCalendarGiftItem);
                }

                // Entries that failed to load are already left out, so a group can end up with an
                // empty item list.
                WrappedGiftItems wrappedGiftItems = new WrappedGiftItems(itemList, random);
                giftsItemsMap.put(key, wrappedGiftItems);
            }

            AdventCalendarGift adventCalendarGift = new AdventCalendarGift(giftsItemsMap);
            gifts.put(giftDayNumber, adventCalendarGift);
        }
    }

    private AdventCalendarGiftItem loadAdventCalendarGiftItem(ConfigurationSection section, String itemKey) {
        ItemType itemType;
        try {
            // A missing type throws NullPointerException on toUpperCase and an unknown name throws
            // IllegalArgumentException, and both reject the entry. Upper-casing lets "item" match
            // ITEM.
            itemType = ItemType.valueOf(section.getString(itemKey + ".type").toUpperCase());
        } catch (NullPointerException | IllegalArgumentException ex) {
            main.warning("Missing item type for item " + section.getCurrentPath() + " > " + itemKey + ", item not loaded.");
            return null;
        }
        AdventCalendarGiftItem adventCalendarGiftItem = new AdventCalendarGiftItem(itemKey, itemType);

        // Chance defaults to 1.0 and only matters as a draw weight when the item sits in a random
        // group.
        double chance = section.getDouble(itemKey + ".chance", 1.0d);

        adventCalendarGiftItem.setChance(chance);
        switch (itemType) {
            case ITEM: {
                ItemStack itemStack;
                try {
                    itemStack = ItemUtils.loadItemStackFromConfig(section, itemKey + ".item");
                } catch (IllegalArgumentException | NullPointerException ex) {
                    main.warning("Missing or invalid item type for item " + section.getCurrentPath() + " > " + itemKey + ", item not loaded.");
                    return null;
                }
                adventCalendarGiftItem.setItemStack(itemStack);

                // Bukkit's getBoolean returns false for an absent path, so items stay stacked
                // unless unstack is set.
                boolean unstack = section.getBoolean(itemKey + ".unstack");
                adventCalendarGiftItem.setUnstack(unstack);
                break;
            }
            case PERMISSION: {
                // Permission items are rejected at load time whenever the plugin's permission
                // support is off.
                if (!main.isEnablePermissions()) {
                    main.warning("Permissions are not enabled, item " + section.getCurrentPath() + " > " + itemKey + " not loaded.");
                    return null;
                }

                String permission;
                try {
                    permission = Objects.requireNonNull(section.getString(itemKey + ".permission"));
                } catch (NullPointerException ex) {
                    main.warning("Missing permission for item " + section.getCurrentPath() + " > " + itemKey + ", item not loaded.");
                    return null;
                }
                adventCalendarGiftItem.setPermission(permission);
                break;
            }
            case ENCHANTMENT: {
                Enchantment enchantmentType;
                int enchantmentLevel;
                try {
                    enchantmentType = EnchantmentNames.getEnchantment(section.getString(itemKey + ".enchantment"));
                    // Bukkit's getInt returns 0 for an absent path, so a missing level loads as 0
                    // rather than failing.
                    enchantmentLevel = section.getInt(itemKey + ".enchantmentLevel");
                } catch (NullPointerException | IllegalArgumentException ex) {
                    main.warning("Missing or invalid enchantment type/level for item " + section.getCurrentPath() + " > " + itemKey + ", item not loaded.");
                    return null;
                }
                // An enchantment name that does not resolve comes back as null rather than an
                // exception, and it is rejected with the same warning.
                if(enchantmentType == null){
                    main.warning("Missing or invalid enchantment type/level for item " + section.getCurrentPath() + " > " + itemKey + ", item not loaded.");
                    return null;
                }

                adventCalendarGiftItem.setEnchantment(enchantmentType);
                adventCalendarGiftItem.setEnchantmentLevel(enchantmentLevel);
                break;
            }
            case COMMAND: {
                List<String> commands;
                try {
                    commands = section.getStringList(itemKey + ".commands");
                } catch (NullPointerException ex) {
                    main.warning("Missing command for item " + section.getCurrentPath() + " > " + itemKey + ", item not loaded.");
                    return null;
                }
                adventCalendarGiftItem.setCommands(commands);
                // Bukkit's getBoolean returns false for an absent path, so runAsBuyer is off
                // unless it is set.
                boolean runAsBuyer = section.getBoolean(itemKey + ".runAsBuyer");
                adventCalendarGiftItem.setRunCommandsAsBuyer(runAsBuyer);
                break;
            }
            default:
                break;
        }

        return adventCalendarGiftItem;
    }

    public void openAdventCalendar(Player player) {
        // Nothing opens until the player's data has loaded, because the claimed-gift state below
        // comes from it.
        if (main.getPlayerManager().isPlayerLoaded(player)) {
            PlayerData playerData = main.getPlayerManager().getPlayerData(player);
            // The colour-fixed title is cut to its first 32 characters.
            String title = StringUtils.fixColors(SettingsAdventCalendar.inventoryName).length() > 32 ?
                    StringUtils.fixColors(SettingsAdventCalendar.inventoryName).substring(0, 32) :
                    StringUtils.fixColors(SettingsAdventCalendar.inventoryName);

            // The slot count rounds the day count up to whole rows of 9. For example, 24 days
            // gives ceil(24/9)=3 rows, which is 27 slots, and 28 days gives 36.
            Inventory inventory = Bukkit.createInventory(null, ((int) Math.ceil((double) SettingsAdventCalendar.days / 9)) * 9, title);

            // Slot i shows day i+1, so day 1 sits in the first slot.
            for (int i = 0; i < SettingsAdventCalendar.days; i++) {
                int dayNumber = i + 1;

                ItemStack itemStack = null;

                if(gifts.containsKey(dayNumber)){
                    // An unclaimed day is one with a gift and a false claimed entry. It shows as
                    // unclaimed or expired if it is before today, current if it is today, and
                    // upcoming if it is after. A day with no claimed entry, or a true one, shows
                    // the claimed placeholder. For example, if today is 10 and day 7 is false with
                    // late claiming off, day 7 shows the expired placeholder.
                    if(playerData.getClaimedGifts().containsKey(dayNumber) && !playerData.getClaimedGifts().get(dayNumber)){
                        if(dayNumber < TimeUtils.getCurrentDay()){
                            if(SettingsAdventCalendar.allowClaimingUnclaimedGifts){
                                itemStack = replaceDayNumberInName(SettingsAdventCalendar.placeholderUnclaimed, dayNumber);
                            }else{
                                itemStack = replaceDayNumberInName(SettingsAdventCalendar.placeholderExpired, dayNumber);
                            }
                        }else if(dayNumber == TimeUtils.getCurrentDay()){
                            itemStack = replaceDayNumberInName(SettingsAdventCalendar.placeholderCurrent, dayNumber);
                        }else if(dayNumber > TimeUtils.getCurrentDay()){
                            itemStack = replaceDayNumberInName(SettingsAdventCalendar.placeholderUpcoming, dayNumber);
                        }
                    }else{
                        itemStack = replaceDayNumberInName(SettingsAdventCalendar.placeholderClaimed, dayNumber);
                    }
                }else{
                    itemStack = replaceDayNumberInName(SettingsAdventCalendar.placeholderUnavailable, dayNumber);
                }

                // Setting the stack size to the day number makes slot 24 show a count of 24.
                if(SettingsAdventCalendar.displayDayNumber){
                    itemStack.setAmount(dayNumber);
                }

                inventory.setItem(i, itemStack);
            }

            // Recording the inventory before opening it lets closeAllCalendars match it later.
            openCalendars.put(player.getUniqueId(), inventory);
            player.openInventory(inventory);
        }
    }

    private ItemStack replaceDayNumberInName(ItemStack itemStack, int day) {
        // The placeholder is cloned so that the %day% replacement and the amount change never
        // touch the shared template, and a null placeholder becomes a one-item air stack.
        ItemStack itemStackCopy = itemStack == null ? new ItemStack(Material.AIR, 1) : itemStack.clone();

        if(itemStackCopy.hasItemMeta()){
            ItemMeta itemMeta = itemStackCopy.getItemMeta();
            if(itemMeta.hasDisplayName()){
                // Only the display name gets %day% substituted; other meta is copied back
                // unchanged.
                itemMeta.setDisplayName(itemMeta.getDisplayName().replace("%day%", String.valueOf(day)));
            }
            itemStackCopy.setItemMeta(itemMeta);
        }

        return itemStackCopy;
    }

    /**
     * Closes the view only for online players with a recorded calendar whose current top inventory
     * compares equal to it, leaving other open menus alone.
     */
    public void closeAllCalendars(){
        for(Player player : Bukkit.getOnlinePlayers()){
            if(!openCalendars.containsKey(player.getUniqueId())) continue;
            if(player.getOpenInventory() == null || player.getOpenInventory().getTopInventory() == null) continue;

            if(InventoryUtils.compareInventories(player.getOpenInventory().getTopInventory(), openCalendars.get(player.getUniqueId()))){
                player.closeInventory();
            }
        }
    }
}
