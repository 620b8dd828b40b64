package org.bukkit;

/**
 * Stand-in for Bukkit's Material (1.10 names and ids): the blocks and items this server knows,
 * with their maximum stack size.
 */
public enum Material {
	/**
	 * Only these constants exist, so getMaterial gives null here for any other 1.10 name or id
	 * that Bukkit knows.
	 */
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), LOG(17), WOOL(35),
	TORCH(50), MOB_SPAWNER(52), CHEST(54), DIAMOND_BLOCK(57), LADDER(65), SNOW(78), ENDER_CHEST(130),
	TRAPPED_CHEST(146), STAINED_GLASS_PANE(160), BARRIER(166), CARPET(171),
	IRON_SPADE(256, 1), IRON_PICKAXE(257, 1), IRON_AXE(258, 1), BOW(261, 1), ARROW(262), COAL(263),
	DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 1), WOOD_SWORD(268, 1),
	STONE_SWORD(272, 1), DIAMOND_SWORD(276, 1), DIAMOND_SPADE(277, 1), DIAMOND_PICKAXE(278, 1),
	DIAMOND_AXE(279, 1), STICK(280), LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1),
	LEATHER_LEGGINGS(300, 1), LEATHER_BOOTS(301, 1), DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1),
	DIAMOND_LEGGINGS(312, 1), DIAMOND_BOOTS(313, 1), GOLDEN_APPLE(322), SNOW_BALL(332, 16), MINECART(328, 1),
	PAPER(339), BOOK(340), EGG(344, 16), FISHING_ROD(346, 1), CAKE(354, 1), COOKIE(357), SHEARS(359, 1),
	ENDER_PEARL(368, 16), EMERALD(388), SKULL_ITEM(397), FIREWORK(401), ENCHANTED_BOOK(403, 1);

	private final int id;
	private final int maxStackSize;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	/**
	 * Null when no material has this id.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}

	/**
	 * Null when no material has this name.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
