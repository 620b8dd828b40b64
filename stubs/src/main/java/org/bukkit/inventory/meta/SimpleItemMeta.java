/*
 * One class stands for every kind of meta, so any meta here casts to each of these interfaces,
 * which Bukkit's metas for single item kinds do not.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.enchantments.Enchantment;

/**
 * Stand-in for the server's item meta: one class holds what every kind of meta keeps. Two metas
 * are equal when they describe the same.
 */
public class SimpleItemMeta implements EnchantmentStorageMeta, FireworkMeta, LeatherArmorMeta, SkullMeta {

	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> storedEnchants = new LinkedHashMap<>();
	private List<FireworkEffect> effects = new ArrayList<>();
	private int power;
	private Color color;
	private String owner;

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	/**
	 * The flag is ignored and true is always returned, whereas Bukkit refuses out-of-range levels
	 * unless told to ignore the limit and reports whether the meta changed.
	 */
	@Override
	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		if (enchantment == null) {
			throw new IllegalArgumentException("Enchantment cannot be null");
		}
		storedEnchants.put(enchantment, level);
		return true;
	}

	@Override
	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	@Override
	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Always true; Bukkit refuses overlong names.
	 */
	@Override
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public SimpleItemMeta clone() {
		try {
			SimpleItemMeta copy = (SimpleItemMeta) super.clone();
			copy.lore = lore == null ? null : new ArrayList<>(lore);
			copy.storedEnchants = new LinkedHashMap<>(storedEnchants);
			copy.effects = new ArrayList<>(effects);
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new AssertionError(ex);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SimpleItemMeta && toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return ((displayName != null ? " name '" + displayName + "'" : "")
				+ (lore != null ? " lore " + lore : "")
				+ (storedEnchants.isEmpty() ? "" : " stores " + storedEnchants)
				+ (effects.isEmpty() ? "" : " effects " + effects + " power " + power)
				+ (color != null ? " colour " + color : "")
				+ (owner != null ? " owner " + owner : "")).trim();
	}
}
