/*
 * Persists each player's claimed days as a JSON object in christmas_players, and free-form
 * key/value strings in christmas_temp_data, over one JDBC connection that a subclass opens. The
 * calls go in this order: open(), then setup() to create the tables and restore the saved
 * entitiesToDespawn set into the event manager, then loads and writes, and finally close(). Every
 * write goes through execute, which binds its strings in order and logs SQL errors instead of
 * throwing them.
 */
package net.galrevan.christmas.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import com.google.gson.reflect.TypeToken;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.player.PlayerData;

import org.bukkit.entity.Player;

/**
 * Stores the players' claims (as JSON, day to claimed) and the temp data (key to value). The
 * subclasses only open the connection; the SQL below runs on SQLite and MySQL alike.
 */
public abstract class DataManager {

	protected ChristmasPlugin main;
	/**
	 * Assigned by the subclass's open(); it stays null when opening failed.
	 */
	protected Connection connection;

	public DataManager(ChristmasPlugin main) {
		this.main = main;
	}

	public abstract void open();

	/**
	 * Creates the tables when missing, then hands the saved entitiesToDespawn back to the event
	 * manager, so a Santa left behind by a stopped server is removed.
	 */
	public void setup() {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS christmas_players (uuid VARCHAR(36) PRIMARY KEY, name VARCHAR(16), claimed_gifts TEXT)");
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS christmas_temp_data (data_key VARCHAR(64) PRIMARY KEY, data_value TEXT)");
		} catch (SQLException ex) {
			main.severe("Could not create the tables: " + ex.getMessage());
			// Returning here skips the temp-data read, because its table may not exist.
			return;
		}
		try (PreparedStatement statement = connection.prepareStatement("SELECT data_value FROM christmas_temp_data WHERE data_key = ?")) {
			statement.setString(1, "entitiesToDespawn");
			ResultSet result = statement.executeQuery();
			if (result.next()) {
				// The stored value is a JSON array of UUID strings, which Gson parses into a
				// HashSet.
				main.getChristmasEventManager().setEntitiesToDespawn(main.gson.fromJson(result.getString(1), new TypeToken<HashSet<UUID>>() {}.getType()));
			}
		} catch (SQLException ex) {
			main.severe("Could not read the temp data: " + ex.getMessage());
		}
	}

	public void close() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			main.severe("Could not close the database: " + ex.getMessage());
		}
	}

	/**
	 * A player who has no row yet is registered with every day unclaimed.
	 */
	public void loadPlayerData(Player player, Callback<PlayerData> callback) {
		// Runs on the calling thread, so the callback fires before this method returns.
		try (PreparedStatement statement = connection.prepareStatement("SELECT claimed_gifts FROM christmas_players WHERE uuid = ?")) {
			statement.setString(1, player.getUniqueId().toString());
			ResultSet result = statement.executeQuery();
			if (result.next()) {
				// Gson turns the JSON keys back into Integer. For example, {"1":true,"2":false}
				// becomes day 1 claimed and day 2 unclaimed.
				Map<Integer, Boolean> claimedGifts = main.gson.fromJson(result.getString(1), new TypeToken<HashMap<Integer, Boolean>>() {}.getType());
				callback.onSuccess(new PlayerData(player.getUniqueId(), player.getName(), claimedGifts));
			} else {
				main.getPlayerManager().registerPlayer(player);
				callback.onSuccess(main.getPlayerManager().getPlayerData(player));
			}
		} catch (SQLException ex) {
			main.severe("Could not load the data of " + player.getName() + ": " + ex.getMessage());
			// The failure path passes null as the result.
			callback.onFailure(null);
		}
	}

	public void registerPlayerData(PlayerData playerData) {
		execute("INSERT INTO christmas_players (uuid, name, claimed_gifts) VALUES (?, ?, ?)", playerData.getUuid().toString(), playerData.getName(), main.gson.toJson(playerData.getClaimedGifts()));
	}

	public void updatePlayerData(PlayerData playerData) {
		execute("UPDATE christmas_players SET name = ?, claimed_gifts = ? WHERE uuid = ?", playerData.getName(), main.gson.toJson(playerData.getClaimedGifts()), playerData.getUuid().toString());
	}

	public void updateTempData(String key, String value) {
		// REPLACE INTO, which both SQLite and MySQL understand, deletes any row with the same
		// data_key and inserts the new one, so each key holds a single value.
		execute("REPLACE INTO christmas_temp_data (data_key, data_value) VALUES (?, ?)", key, value);
	}

	private void execute(String sql, String... values) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are numbered from 1, so values[0] fills the first placeholder.
				statement.setString(i + 1, values[i]);
			}
			statement.executeUpdate();
		} catch (SQLException ex) {
			// The exception is logged and swallowed, so callers never learn that a write failed.
			main.severe("Could not save to the database: " + ex.getMessage());
		}
	}
}
