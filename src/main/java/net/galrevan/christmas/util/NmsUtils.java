package net.galrevan.christmas.util;

import org.bukkit.Bukkit;

public class NmsUtils {

	/**
	 * Whether the running server is at least the given version, written as "v1_11".
	 */
	public static boolean isNMSVersionAtLeast(String version) {
		String[] running = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
		String[] wanted = version.substring(1).split("_");
		for (int i = 0; i < wanted.length; i++) {
			int have = i < running.length ? Integer.parseInt(running[i]) : 0;
			int want = Integer.parseInt(wanted[i]);
			if (have != want) {
				return have > want;
			}
		}
		return true;
	}
}
