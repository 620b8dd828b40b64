package net.galrevan.christmas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;

import net.galrevan.christmas.util.ItemUtils;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ItemsTest extends ServerTest {

	ItemStack item(String yaml) throws Exception {
		File file = new File(folder, "item.yml");
		Files.writeString(file.toPath(), "item: " + yaml);
		return ItemUtils.loadItemStackFromConfig(YamlConfiguration.loadConfiguration(file), "item");
	}

	@Test
	void itemsAreReadWithEveryKeyOfTheirSection() throws Exception {
		start();
		assertEquals("DIAMOND_SWORD:2 x3 {DAMAGE_ALL=2, DURABILITY=1} name '\u00a7bIcicle' lore [\u00a77Cold]",
				item("{material: '276', quantity: 3, damage: 2, name: '&bIcicle', lore: ['&7Cold'], enchantments: [sharpness:2, DURABILITY:1, nolevel, unknown:1, sharpness:x]}").toString());
		assertEquals("ENCHANTED_BOOK x1 stores {LOOT_BONUS_BLOCKS=3}", item("{material: enchanted_book, enchantments: [fortune:3]}").toString());
		assertEquals("LEATHER_HELMET x1 colour #0A141E", item("{material: LEATHER_HELMET, color: '10,20,30'}").toString());
		assertEquals("FIREWORK x1 effects [STAR [#B3312C, #1E1B1B] fade [#253192] flicker trail] power 2",
				item("{material: FIREWORK, fireworkPower: 2, fireworkEffects: {a: {type: star, colors: [red, unknown], fadeColors: [blue], flicker: true, trail: true}}}").toString());
		assertEquals("SKULL_ITEM:3 x1 owner Santa", item("{material: SKULL_ITEM, damage: 3, skullOwner: Santa}").toString());
		assertThrows(IllegalArgumentException.class, () -> item("{material: NOTHING}"));
		assertThrows(IllegalArgumentException.class, () -> item("{quantity: 2}"));
	}

	@Test
	void spawnerItemsComeFromSilkSpawnersOrPickUpSpawners() throws Exception {
		start();
		assertEquals("MOB_SPAWNER:91 x2 name 'Sheep Spawner' lore [\u00a77Baa]", item("{spawner: true, mob: sheep, quantity: 2, lore: ['&7Baa']}").toString());
		assertEquals("MOB_SPAWNER:90 x1 name 'Pig Spawner'", item("{spawner: true}").toString());
		assertThrows(IllegalArgumentException.class, () -> item("{spawner: true, mob: dragon}"));
		run("stop");
		start("1.10", "SilkSpawners PickUpSpawners");
		assertEquals("MOB_SPAWNER:91 x1 name 'Sheep Spawner'", item("{spawner: true, mob: sheep}").toString());
		assertEquals("sheep", plugin.getSpawnerProvider().getSpawnerEntityName(item("{spawner: true, mob: sheep}")).toLowerCase());
		run("stop");
		start("1.10", "");
		assertEquals("MOB_SPAWNER x1", item("{spawner: true, mob: sheep, material: MOB_SPAWNER}").toString());
	}
}
