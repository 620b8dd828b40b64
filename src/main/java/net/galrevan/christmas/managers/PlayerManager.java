/*
 * Keeps an in-memory cache of per-player advent calendar data keyed by UUID. Entries arrive
 * through the data manager's load callback or through registering a new player, and unloadData
 * removes them. After a successful load, the claimed-gifts map is padded with false entries up to
 * the configured day count and saved only if something was added. The player may then get a
 * delayed reminder for today's unclaimed gift. The remaining methods only read or remove cache
 * entries.
 */
package net.galrevan.christmas.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.SettingsAdventCalendar;
import net.galrevan.christmas.database.Callback;
import net.galrevan.christmas.player.PlayerData;
import net.galrevan.christmas.util.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerManager {

    private ChristmasPlugin main;
    private HashMap<UUID, PlayerData> playerData;

    public PlayerManager(ChristmasPlugin main) {
        this.playerData = new HashMap<>();
        this.main = main;
    }

    public void loadData(final Player p) {
        main.dataManager.loadPlayerData(p, new Callback<PlayerData>() {
            public void onSuccess(PlayerData data) {
                // A null result leaves the player uncached. Because onFailure does nothing, a
                // failed load also leaves isPlayerLoaded false.
                if (data != null) {
                    playerData.put(p.getUniqueId(), data);
                    adjustAdventCalendarDays(p);

                    sendAdventCalendarNotification(p);
                }
            }

            public void onFailure(PlayerData data) {

            }
        });
    }

    public void adjustAdventCalendarDays(Player player) {
        if (isPlayerLoaded(player)) {
            boolean anyChange = false;
            PlayerData playerData = getPlayerData(player);
            // Days run from 1 to SettingsAdventCalendar.days inclusive, and existing entries,
            // claimed or not, are never overwritten. For example, with days = 24 and stored keys
            // 1..20, keys 21..24 are added as false and one save follows.
            for (int i = 1; i <= SettingsAdventCalendar.days; i++) {
                if (!playerData.getClaimedGifts().containsKey(i)) {
                    playerData.getClaimedGifts().put(i, false);
                    anyChange = true;
                }
            }
            if (anyChange) {
                main.dataManager.updatePlayerData(playerData);
            }
        }
    }

    public void sendAdventCalendarNotification(final Player p) {
        int currentDay = TimeUtils.getCurrentDay();
        // The reminder is limited to December before the 25th, and only for days that have a
        // configured gift.
        if (TimeUtils.getCurrentMonth() == 12) {
            if (currentDay < 25) {
                if (main.getAdventCalendarManager().getGifts().containsKey(currentDay)) {
                    // Reads today's Boolean from the claimed-gifts map, which loadData pads before
                    // calling this.
                    if (main.getPlayerManager().isPlayerLoaded(p) && !main.getPlayerManager().getPlayerData(p).getClaimedGifts().get(currentDay)) {
                        // The 10-tick delay is half a second at the normal 20 ticks per second.
                        Bukkit.getScheduler().runTaskLater(main, new Runnable() {
                            public void run() {
                                p.sendMessage(Lang.MSG_ADVENTCALENDAR_NOTIFICATION.toMsg());
                            }
                        }, 10L);
                    }
                }
            }
        }
    }

    public void registerPlayer(Player player) {
        Map<Integer, Boolean> claimedGifts = new HashMap<>();
        // Seeds days 1 to 24 as unclaimed, a fixed range independent of
        // SettingsAdventCalendar.days.
        for (int i = 1; i < 25; i++) {
            claimedGifts.put(i, false);
        }

        PlayerData playerData = new PlayerData(player.getUniqueId(), player.getName(), claimedGifts);

        // The record is cached before the data manager call, so the player counts as loaded
        // straight away.
        this.playerData.put(player.getUniqueId(), playerData);
        main.dataManager.registerPlayerData(playerData);
    }

    public void unloadData(OfflinePlayer player) {
        if (playerData.containsKey(player.getUniqueId())) {
            playerData.remove(player.getUniqueId());
        }
    }

    public boolean isPlayerLoaded(OfflinePlayer player) {
        return playerData.containsKey(player.getUniqueId());
    }

    public PlayerData getPlayerData(OfflinePlayer player) {
        return playerData.get(player.getUniqueId());
    }
}
