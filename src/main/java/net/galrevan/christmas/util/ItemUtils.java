/*
 * Builds an ItemStack from a YAML section. When spawners are enabled and the section sets
 * "spawner", it asks the plugin's spawner provider for a spawner item. Otherwise it makes a plain
 * item from the material, quantity and damage keys, then adds the name, lore, enchantments,
 * leather colour, firework effects and skull owner in turn. A missing material key is reported as
 * IllegalArgumentException, while a bad enchantment entry skips only that entry. getFireworkColor
 * turns the dye names in the firework lists into colours.
 */
package net.galrevan.christmas.util;

import net.galrevan.christmas.ChristmasPlugin;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemUtils {

	/**
	 * An empty path reads the given section itself; otherwise the named subsection is read, and
	 * null is returned when it does not exist.
	 */
	public static ItemStack loadItemStackFromConfig(ConfigurationSection config, String path) {
		ConfigurationSection section;
		if(path.isEmpty()) {
			section = config;
		} else {
			section = config.getConfigurationSection(path);
		}
		if(section == null) {
			return null;
		}

		// This branch returns early, so of the keys below only quantity and lore apply to a
		// spawner; "name" goes to the provider instead of becoming the display name.
		if(ChristmasPlugin.getInstance().isEnableSpawners() && section.getBoolean("spawner")) {
			//A spawners plugin is enabled and item is a spawner
			String mob = section.getString("mob", "pig");
			// The mob defaults to "pig". An unknown name makes fromName return null, which is
			// reported as IllegalArgumentException.
			if(EntityType.fromName(mob) == null) {
				throw new IllegalArgumentException();
			}
			ItemStack spawnerItem = ChristmasPlugin.getInstance().getSpawnerProvider().getSpawnerItem(mob, section.getString("name", ""));
			spawnerItem.setAmount(section.getInt("quantity", 1));
			ItemMeta im = spawnerItem.getItemMeta();
			if(section.getStringList("lore") != null) {
				im.setLore(StringUtils.fixColors(section.getStringList("lore")));
			}
			spawnerItem.setItemMeta(im);
			return spawnerItem;
		}

		ItemStack item;
		Material material = null;
		try {
			try {
				// The material is tried as a numeric id first, so "276" is looked up by id; a
				// NumberFormatException makes it fall back to a lookup by name, so "diamond_sword"
				// is read as DIAMOND_SWORD.
				material = Material.getMaterial(Integer.parseInt(section.getString("material").toUpperCase()));
			} catch(NumberFormatException ex) {
				material = Material.getMaterial(section.getString("material").toUpperCase());
			}
		} catch(NullPointerException ex) {
			// A missing "material" key makes getString return null, so toUpperCase throws
			// NullPointerException, which is reported here as IllegalArgumentException.
			throw new IllegalArgumentException();
		} catch(IllegalArgumentException ex) {
			throw new IllegalArgumentException();
		}

		try {
			// Quantity defaults to 1 and damage to "0". The damage text goes through
			// Short.valueOf, so text that isn't a number, or a value outside -32768 to 32767,
			// throws NumberFormatException out of this method.
			item = new ItemStack(material, section.getInt("quantity", 1), Short.valueOf(section.getString("damage", "0")));
		} catch(NullPointerException ex) {
			throw new IllegalArgumentException();
		}

		ItemMeta im = item.getItemMeta();
		// The name and lore go through fixColors, so "&" codes in the config show as colours.
		if(section.getString("name") != null) {
			im.setDisplayName(StringUtils.fixColors(section.getString("name")));
		}
		if(section.getStringList("lore") != null) {
			im.setLore(StringUtils.fixColors(section.getStringList("lore")));
		}
		item.setItemMeta(im);

		//Enchantments
		if(section.getStringList("enchantments") != null) {

			for(String enchantmentID : section.getStringList("enchantments")) {
				// Each entry is "NAME:LEVEL", so "sharpness:5" gives the name and level 5; an
				// entry without a colon is skipped.
				String[] enchantmentInfo = enchantmentID.split(":");
				if(enchantmentInfo.length < 2) {
					continue;
				}
				Enchantment ench;
				int level;
				try {
					// An unknown name prints its stack trace and skips the entry; a level that
					// isn't a number skips it without a message.
					ench = EnchantmentNames.getEnchantment(enchantmentInfo[0]);
				} catch(IllegalArgumentException ex) {
					ex.printStackTrace();
					continue;
				}
				try {
					level = Integer.parseInt(enchantmentInfo[1]);
				} catch(NumberFormatException ex) {
					continue;
				}
				try {
					// An enchanted book keeps its enchantments as stored ones. The meta is read
					// again for each entry, so entries added before are kept.
					if(item.getType() == Material.ENCHANTED_BOOK) {
						EnchantmentStorageMeta meta = (EnchantmentStorageMeta)item.getItemMeta();
						meta.addStoredEnchant(ench, level, true);
						item.setItemMeta(meta);
						continue;
					}
					// addUnsafeEnchantment accepts levels above the normal maximum. If it still
					// throws IllegalArgumentException, only this entry is dropped.
					item.addUnsafeEnchantment(ench, level);
				} catch(IllegalArgumentException ex) {
				}
			}
		}

		//Leather armor color
		if(section.getString("color") != null
				&&(material == Material.LEATHER_HELMET
				|| material == Material.LEATHER_CHESTPLATE
				|| material == Material.LEATHER_LEGGINGS
				|| material == Material.LEATHER_BOOTS)) {

			// "color" is "R,G,B", so "255,0,0" gives red; any other number of parts leaves the
			// armour's colour unchanged.
			String[] rgb = section.getString("color").split(",");
			if(rgb.length == 3) {
				LeatherArmorMeta meta = (LeatherArmorMeta)item.getItemMeta();
				meta.setColor(Color.fromRGB(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2])));
				item.setItemMeta(meta);
			}
		}

		if(material == Material.FIREWORK) {
			FireworkMeta meta = (FireworkMeta)item.getItemMeta();
			if(section.getConfigurationSection("fireworkEffects") != null) {
				ConfigurationSection fireworkEffects = section.getConfigurationSection("fireworkEffects");
				// Each child key of fireworkEffects is one effect. Its "type" names a
				// FireworkEffect.Type in any case, and colors, fadeColors, flicker and trail add
				// to that effect.
				for(String key : fireworkEffects.getKeys(false)) {
					FireworkEffect.Builder fb = FireworkEffect.builder();
					fb.with(FireworkEffect.Type.valueOf(fireworkEffects.getString(key + ".type").toUpperCase()));

					if(fireworkEffects.getStringList(key + ".colors") != null) {
						for(String color : fireworkEffects.getStringList(key + ".colors")) {
							fb.withColor(getFireworkColor(color));
						}
					}

					if(fireworkEffects.getStringList(key + ".fadeColors") != null) {
						for(String color : fireworkEffects.getStringList(key + ".fadeColors")) {
							fb.withFade(getFireworkColor(color));
						}
					}

					if(fireworkEffects.getBoolean(key + ".flicker")) {
						fb.withFlicker();
					}

					if(fireworkEffects.getBoolean(key + ".trail")) {
						fb.withTrail();
					}

					meta.addEffect(fb.build());
				}

				// Power is set only from 1 to 4; a missing key reads as 0 and is skipped. The meta
				// is written back only inside this block, so power given without fireworkEffects
				// is never applied.
				if(section.getInt("fireworkPower") >= 1 && section.getInt("fireworkPower") <= 4) {
					meta.setPower(section.getInt("fireworkPower"));
				}

				item.setItemMeta(meta);
			}
		}

		//Player head skulls
		if(material == Material.SKULL_ITEM && section.getString("skullOwner") != null && !section.getString("skullOwner").isEmpty()) {
			// The owner is set only when skullOwner is present and not empty.
			SkullMeta sm = (SkullMeta)item.getItemMeta();
			sm.setOwner(section.getString("skullOwner"));
			item.setItemMeta(sm);
		}

		return item;
	}

	/**
	 * Matches one of sixteen dye names, ignoring case, and returns that dye's firework colour; any
	 * other name falls back to black.
	 */
	private static Color getFireworkColor(String colorName) {
		if(colorName.equalsIgnoreCase("black")) {
			return DyeColor.BLACK.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("blue")) {
			return DyeColor.BLUE.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("brown")) {
			return DyeColor.BROWN.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("cyan")) {
			return DyeColor.CYAN.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("gray")) {
			return DyeColor.GRAY.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("green")) {
			return DyeColor.GREEN.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("light_blue")) {
			return DyeColor.LIGHT_BLUE.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("lime")) {
			return DyeColor.LIME.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("magenta")) {
			return DyeColor.MAGENTA.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("orange")) {
			return DyeColor.ORANGE.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("pink")) {
			return DyeColor.PINK.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("purple")) {
			return DyeColor.PURPLE.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("red")) {
			return DyeColor.RED.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("silver")) {
			return DyeColor.SILVER.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("white")) {
			return DyeColor.WHITE.getFireworkColor();
		} else if(colorName.equalsIgnoreCase("yellow")) {
			return DyeColor.YELLOW.getFireworkColor();
		}
		return DyeColor.BLACK.getFireworkColor();
	}
}
