package org.bukkit.entity;

/**
 * Stand-in for Bukkit's EntityType (1.10 names and ids).
 */
public enum EntityType {
	DROPPED_ITEM("Item", 1), CREEPER("Creeper", 50), SKELETON("Skeleton", 51), SPIDER("Spider", 52),
	ZOMBIE("Zombie", 54), PIG("Pig", 90), SHEEP("Sheep", 91), COW("Cow", 92), CHICKEN("Chicken", 93),
	PLAYER("Player", -1);

	private final String name;
	private final short typeId;

	EntityType(String name, int typeId) {
		this.name = name;
		this.typeId = (short) typeId;
	}

	public String getName() {
		return name;
	}

	public short getTypeId() {
		return typeId;
	}

	/**
	 * By its name in any case ("pig"); null when unknown.
	 */
	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Null when unknown.
	 */
	public static EntityType fromId(int id) {
		for (EntityType type : values()) {
			if (type.typeId == id) {
				return type;
			}
		}
		return null;
	}
}
