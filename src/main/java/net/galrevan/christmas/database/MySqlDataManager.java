/*
 * Opens the connection to the MySQL server named in Settings; DataManager does the rest.
 */
package net.galrevan.christmas.database;

import java.sql.DriverManager;
import java.sql.SQLException;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.config.Settings;

/**
 * The database on the MySQL (or MariaDB) server of config.yml.
 */
public class MySqlDataManager extends DataManager {

	public MySqlDataManager(ChristmasPlugin main) {
		super(main);
	}

	@Override
	public void open() {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + Settings.mysqlHost + ":" + Settings.mysqlPort + "/" + Settings.mysqlDatabase, Settings.mysqlUser, Settings.mysqlPassword);
		} catch (SQLException ex) {
			main.severe("Could not connect to the MySQL database: " + ex.getMessage());
		}
	}
}
