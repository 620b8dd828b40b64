/*
 * Copies config.yml into static fields that the rest of the plugin reads directly. setConfig must
 * run before those reads, and each call, such as a reload, overwrites every field.
 */
package net.galrevan.christmas.config;

import java.util.List;

import net.galrevan.christmas.core.BConfig;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The settings of config.yml. The Santa gifts are read by ChristmasEventManager itself.
 */
public class Settings {

	public enum DatabaseType {
		MYSQL, SQLITE;
	}

	public static DatabaseType databaseType;
	public static String mysqlHost;
	public static int mysqlPort;
	public static String mysqlDatabase;
	public static String mysqlUser;
	public static String mysqlPassword;

	public static boolean snowEnable;
	public static int snowLevel;
	public static List<String> snowDisableInWorlds;

	public static String santaSantaName;
	public static String santaSantaSkin;
	public static long santaDefaultDuration;
	public static boolean santaEnableSnowTrail;
	public static long santaSnowTrailUpdateInterval;
	public static boolean santaEnableGiftsDrop;
	public static long santaGiftsDropInterval;
	public static boolean santaGiftsDropRandomDirection;

	public static void setConfig(BConfig config) {
		ConfigurationSection c = config.getConfig();
		// The type is upper-cased so that "sqlite" also matches, and it defaults to SQLITE. An
		// unknown name makes valueOf throw IllegalArgumentException, which leaves every later
		// field at its previous value.
		databaseType = DatabaseType.valueOf(c.getString("database.type", "SQLITE").toUpperCase());
		mysqlHost = c.getString("database.mysql.host", "localhost");
		mysqlPort = c.getInt("database.mysql.port", 3306);
		// Database, user and password have no default, so each is null when its key is missing.
		mysqlDatabase = c.getString("database.mysql.database");
		mysqlUser = c.getString("database.mysql.user");
		mysqlPassword = c.getString("database.mysql.password");

		snowEnable = c.getBoolean("snow.enable");
		snowLevel = c.getInt("snow.level");
		// Bukkit returns an empty list rather than null when this key is missing.
		snowDisableInWorlds = c.getStringList("snow.disableInWorlds");

		santaSantaName = c.getString("santaClausEvent.santaName");
		santaSantaSkin = c.getString("santaClausEvent.santaSkin");
		// Durations and intervals are read as int and widened to long, and a missing key gives 0.
		santaDefaultDuration = c.getInt("santaClausEvent.defaultDuration");
		santaEnableSnowTrail = c.getBoolean("santaClausEvent.snowTrail.enable");
		santaSnowTrailUpdateInterval = c.getInt("santaClausEvent.snowTrail.updateInterval");
		santaEnableGiftsDrop = c.getBoolean("santaClausEvent.giftsDrop.enable");
		santaGiftsDropInterval = c.getInt("santaClausEvent.giftsDrop.interval");
		santaGiftsDropRandomDirection = c.getBoolean("santaClausEvent.giftsDrop.randomDirection");
	}
}
