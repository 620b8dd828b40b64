package net.galrevan.christmas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server in a fresh folder with the plugin of target/classes, and acts on it
 * through console lines.
 */
abstract class ServerTest {

	static final String STAND_INS = "LibsDisguises SilkSpawners Vault";
	static final int TODAY = Calendar.getInstance().get(Calendar.DATE);
	static final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;

	@TempDir
	File folder;
	Server server;
	ChristmasPlugin plugin;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/**
	 * Enables the plugin on a new server with these stand-in plugins (space separated), as a
	 * server that was killed would be started again: the old one is not stopped.
	 */
	ChristmasPlugin start(String version, String standIns) throws Exception {
		server = new Server(folder, version, standIns.isEmpty() ? Arrays.asList() : Arrays.asList(standIns.split(" ")));
		server.out = new PrintStream(printed, true);
		plugin = (ChristmasPlugin) server.getPluginManager().loadPlugin(getClass().getClassLoader());
		server.getPluginManager().enablePlugins();
		return plugin;
	}

	ChristmasPlugin start() throws Exception {
		return start("1.10", STAND_INS);
	}

	/**
	 * Runs console lines and returns what was printed since the last call.
	 */
	String run(String... lines) {
		for (String line : lines) {
			server.line(line);
		}
		String text = printed.toString();
		printed.reset();
		return text;
	}

	Player player(String name) {
		return server.getPlayer(name);
	}

	/**
	 * Writes a file of the data folder: the plugin's default with the top-level keys of the YAML
	 * given replaced. The calendar's month is the current one and it has 32 days, so today is in
	 * it and day 32 is always upcoming.
	 */
	void config(String file, String yaml) throws IOException {
		Map<String, Object> values;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(file)) {
			values = new Yaml().load(in);
		}
		if (file.equals("adventcalendar.yml")) {
			values.put("month", MONTH);
			values.put("days", 32);
		}
		Map<String, Object> changed = new Yaml().load(yaml);
		if (changed != null) {
			values.putAll(changed);
		}
		File target = new File(folder, "plugins/Christmas/" + file);
		target.getParentFile().mkdirs();
		Files.writeString(target.toPath(), new Yaml().dump(values));
	}
}
