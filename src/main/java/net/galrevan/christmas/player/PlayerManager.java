/*
 * Caches each player's PlayerData by UUID, filled through a data manager callback on load or by
 * creating a fresh record on registration, and dropped on unload. A successful load pads missing
 * days in the claimed-gifts map, persisting only when something changed, then schedules a reminder
 * if today's gift is unclaimed.
 */
package net.galrevan.christmas.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.SettingsAdventCalendar;
import net.galrevan.christmas.database.Callback;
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

  public void loadData(final Player player) {
    main.getDataManager().loadPlayerData(player, new Callback<PlayerData>() {
      public void onSuccess(PlayerData data) {
        // A null result or a failure leaves the player uncached, so isPlayerLoaded stays false.
        if (data != null) {
          playerData.put(player.getUniqueId(), data);
          adjustAdventCalendarDays(player);

          sendAdventCalendarNotification(player);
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
      // Adds false for any configured day missing from the stored map, for example after the day
      // count is raised, and saves once at the end rather than once per day.
      for (int i = 1; i <= SettingsAdventCalendar.days; i++) {
        if (!playerData.getClaimedGifts().containsKey(i)) {
          playerData.getClaimedGifts().put(i, false);
          anyChange = true;
        }
      }
      if (anyChange) {
        main.getDataManager().updatePlayerData(playerData);
      }
    }
  }

  public void sendAdventCalendarNotification(final Player player) {
    int currentDay = TimeUtils.getCurrentDay();
    // The reminder window comes from config, SettingsAdventCalendar.month and days 1 through
    // SettingsAdventCalendar.days. For example, month 12 with days 24 covers the 1st to the 24th.
    if (TimeUtils.getCurrentMonth() == SettingsAdventCalendar.month) {
      if (currentDay <= SettingsAdventCalendar.days) {
        if (main.getAdventCalendarManager().getGifts().containsKey(currentDay)) {
          // Reading today's Boolean relies on the key existing, which the padding done earlier in
          // loadData supplies for every configured day.
          if (main.getPlayerManager().isPlayerLoaded(player) && !main.getPlayerManager().getPlayerData(player).getClaimedGifts().get(currentDay)) {
            // The message is sent 10 ticks later rather than immediately.
            Bukkit.getScheduler().runTaskLater(main, new Runnable() {
              public void run() {
                player.sendMessage(Lang.MSG_ADVENTCALENDAR_NOTIFICATION.toMsg());
              }
            }, 10L);
          }
        }
      }
    }
  }

  public void registerPlayer(Player player) {
    Map<Integer, Boolean> claimedGifts = new HashMap<>();
    // New players start with every configured day set to false, the same keys that
    // adjustAdventCalendarDays would otherwise add.
    for (int i = 1; i <= SettingsAdventCalendar.days; i++) {
      claimedGifts.put(i, false);
    }

    PlayerData playerData = new PlayerData(player.getUniqueId(), player.getName(), claimedGifts);

    // The record is cached before registration is handed to the data manager, so lookups succeed
    // at once.
    this.playerData.put(player.getUniqueId(), playerData);
    main.getDataManager().registerPlayerData(playerData);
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
