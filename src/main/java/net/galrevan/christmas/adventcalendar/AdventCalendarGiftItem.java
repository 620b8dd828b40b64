/*
 * Holds one calendar gift. Its name and type are final and set by the constructor. The chance and
 * the payload for each type (stack and unstack flag, permission, enchantment and level, commands
 * and who runs them) are filled in afterwards through Lombok's generated setters.
 */
package net.galrevan.christmas.adventcalendar;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.galrevan.christmas.adventcalendar.AdventCalendarManager.ItemType;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

/**
 * One gift of a day's group. Which fields are set depends on the type.
 */
@Getter
@Setter
public class AdventCalendarGiftItem {

	private final String name;
	private final ItemType type;
	private double chance;

	private ItemStack itemStack;
	private boolean unstack;

	private String permission;

	private Enchantment enchantment;
	private int enchantmentLevel;

	private List<String> commands;
	private boolean runCommandsAsBuyer;

	public AdventCalendarGiftItem(String name, ItemType type) {
		this.name = name;
		this.type = type;
	}
}
