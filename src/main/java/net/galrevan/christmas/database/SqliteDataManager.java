/*
 * Opens the database.db file in the plugin's data folder; DataManager does the rest.
 */
package net.galrevan.christmas.database;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.galrevan.christmas.ChristmasPlugin;

/**
 * The database in the file database.db of the plugin's data folder.
 */
public class SqliteDataManager extends DataManager {

	public SqliteDataManager(ChristmasPlugin main) {
		super(main);
	}

	@Override
	public void open() {
		try {
			// The File's string form is its path, appended to the jdbc:sqlite: prefix. The SQLite
			// driver creates the file when it does not exist.
			connection = DriverManager.getConnection("jdbc:sqlite:" + new File(main.getDataFolder(), "database.db"));
		} catch (SQLException ex) {
			main.severe("Could not open the SQLite database: " + ex.getMessage());
		}
	}
}
