package net.galrevan.christmas.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class StringUtils {

	/**
	 * Turns "&" colour and format codes into the section sign codes the game shows.
	 */
	public static String fixColors(String text) {
		return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}

	public static List<String> fixColors(List<String> lines) {
		List<String> fixed = new ArrayList<>();
		for (String line : lines) {
			fixed.add(fixColors(line));
		}
		return fixed;
	}

	/**
	 * The enchantment's common name in words, e.g. "Fire Aspect" for FIRE_ASPECT.
	 */
	public static String formatEnchantmentName(Enchantment enchantment) {
		String name = enchantment.getName();
		for (Map.Entry<String, String> entry : EnchantmentNames.NAMES.entrySet()) {
			if (entry.getValue().equals(name)) {
				name = entry.getKey();
			}
		}
		StringBuilder formatted = new StringBuilder();
		for (String word : name.toLowerCase().split("_")) {
			formatted.append(' ').append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return formatted.toString().trim();
	}
}
