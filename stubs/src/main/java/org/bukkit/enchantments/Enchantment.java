package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Enchantment (1.10 names): each applies to the items whose material name
 * ends with one of its targets.
 */
public class Enchantment {

	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
	private static final String[] ARMOR = {"_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"};
	private static final String[] SWORD = {"_SWORD"};
	private static final String[] WEAPON = {"_SWORD", "_AXE"};
	private static final String[] TOOL = {"_PICKAXE", "_SPADE", "_AXE", "SHEARS"};
	private static final String[] BOW = {"BOW"};
	private static final String[] ROD = {"FISHING_ROD"};
	private static final String[] ANY = {"_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS", "_SWORD", "_PICKAXE", "_SPADE", "_AXE", "SHEARS", "BOW", "FISHING_ROD"};

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", ARMOR);
	public static final Enchantment PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE", ARMOR);
	public static final Enchantment PROTECTION_FALL = new Enchantment("PROTECTION_FALL", "_BOOTS");
	public static final Enchantment PROTECTION_EXPLOSIONS = new Enchantment("PROTECTION_EXPLOSIONS", ARMOR);
	public static final Enchantment PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE", ARMOR);
	public static final Enchantment OXYGEN = new Enchantment("OXYGEN", "_HELMET");
	public static final Enchantment WATER_WORKER = new Enchantment("WATER_WORKER", "_HELMET");
	public static final Enchantment THORNS = new Enchantment("THORNS", ARMOR);
	public static final Enchantment DEPTH_STRIDER = new Enchantment("DEPTH_STRIDER", "_BOOTS");
	public static final Enchantment FROST_WALKER = new Enchantment("FROST_WALKER", "_BOOTS");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", WEAPON);
	public static final Enchantment DAMAGE_UNDEAD = new Enchantment("DAMAGE_UNDEAD", WEAPON);
	public static final Enchantment DAMAGE_ARTHROPODS = new Enchantment("DAMAGE_ARTHROPODS", WEAPON);
	public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK", SWORD);
	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT", SWORD);
	public static final Enchantment LOOT_BONUS_MOBS = new Enchantment("LOOT_BONUS_MOBS", SWORD);
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED", TOOL);
	public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH", TOOL);
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY", ANY);
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS", TOOL);
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", BOW);
	public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK", BOW);
	public static final Enchantment ARROW_FIRE = new Enchantment("ARROW_FIRE", BOW);
	public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE", BOW);
	public static final Enchantment LUCK = new Enchantment("LUCK", ROD);
	public static final Enchantment LURE = new Enchantment("LURE", ROD);
	public static final Enchantment MENDING = new Enchantment("MENDING", ANY);

	/**
	 * Bukkit's Enchantment also has an id, a maximum level, an item target and conflicts, while
	 * this stub keeps only a name and the material name endings it applies to.
	 */
	private final String name;
	private final String[] targets;

	private Enchantment(String name, String... targets) {
		this.name = name;
		this.targets = targets;
		BY_NAME.put(name, this);
	}

	/**
	 * Null when there is no enchantment of this name.
	 */
	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	public String getName() {
		return name;
	}

	public boolean canEnchantItem(ItemStack item) {
		for (String target : targets) {
			if (item.getType().name().endsWith(target)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		// Just the name here, while Bukkit prints Enchantment[id, name].
		return name;
	}
}
