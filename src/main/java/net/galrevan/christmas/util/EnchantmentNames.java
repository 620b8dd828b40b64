/*
 * Resolves enchantments by their in-game names or by their Bukkit constant names through one
 * static map. StringUtils.formatEnchantmentName also reads that map backwards to turn a Bukkit
 * name into words.
 */
package net.galrevan.christmas.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentNames {

	/**
	 * Common name to Bukkit name.
	 */
	static final Map<String, String> NAMES = new HashMap<>();

	static {
		// Keys are lower case with underscores, which is the form getEnchantment reduces its input
		// to before the lookup.
		NAMES.put("protection", "PROTECTION_ENVIRONMENTAL");
		NAMES.put("fire_protection", "PROTECTION_FIRE");
		NAMES.put("feather_falling", "PROTECTION_FALL");
		NAMES.put("blast_protection", "PROTECTION_EXPLOSIONS");
		NAMES.put("projectile_protection", "PROTECTION_PROJECTILE");
		NAMES.put("respiration", "OXYGEN");
		NAMES.put("aqua_affinity", "WATER_WORKER");
		NAMES.put("thorns", "THORNS");
		NAMES.put("depth_strider", "DEPTH_STRIDER");
		NAMES.put("frost_walker", "FROST_WALKER");
		NAMES.put("sharpness", "DAMAGE_ALL");
		NAMES.put("smite", "DAMAGE_UNDEAD");
		NAMES.put("bane_of_arthropods", "DAMAGE_ARTHROPODS");
		NAMES.put("knockback", "KNOCKBACK");
		NAMES.put("fire_aspect", "FIRE_ASPECT");
		NAMES.put("looting", "LOOT_BONUS_MOBS");
		NAMES.put("efficiency", "DIG_SPEED");
		NAMES.put("silk_touch", "SILK_TOUCH");
		NAMES.put("unbreaking", "DURABILITY");
		NAMES.put("fortune", "LOOT_BONUS_BLOCKS");
		NAMES.put("power", "ARROW_DAMAGE");
		NAMES.put("punch", "ARROW_KNOCKBACK");
		NAMES.put("flame", "ARROW_FIRE");
		NAMES.put("infinity", "ARROW_INFINITE");
		NAMES.put("luck_of_the_sea", "LUCK");
		NAMES.put("lure", "LURE");
		NAMES.put("mending", "MENDING");
	}

	/**
	 * By its common name ("sharpness", "fire aspect") or its Bukkit name ("DAMAGE_ALL"); null when
	 * unknown.
	 */
	public static Enchantment getEnchantment(String name) {
		// "Fire Aspect" becomes "fire_aspect", which maps to FIRE_ASPECT. A null name throws
		// NullPointerException here.
		String bukkitName = NAMES.get(name.toLowerCase().replace(' ', '_'));
		// Unmapped names go upper-cased straight to Bukkit, so "damage_all" finds DAMAGE_ALL, and
		// getByName yields null for an unknown name.
		return Enchantment.getByName(bukkitName != null ? bukkitName : name.toUpperCase());
	}
}
