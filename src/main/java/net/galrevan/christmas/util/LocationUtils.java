/*
 * Tells whether a material counts as passable by comparing its name with a fixed list, and
 * measures how far apart two locations are on the ground plane.
 */
package net.galrevan.christmas.util;

import org.bukkit.Location;
import org.bukkit.Material;

public class LocationUtils {

	private enum Passable {

		AIR,
		BROWN_MUSHROOM,
		CARPET,
		LONG_GRASS,
		LADDER,
		RED_MUSHROOM,
		YELLOW_FLOWER,
		RED_ROSE,
		DOUBLE_PLANT,
		ROSE,
		POWERED_RAIL,
		DETECTOR_RAIL,
		RAILS,
		ACTIVATOR_RAIL,
		WOOD_BUTTON,
		STONE_BUTTON,
		VINE,
		LEVER,
		BANNER,
		ARMOR_STAND,
		SNOW,
		REDSTONE_TORCH_OFF,
		REDSTONE_TORCH_ON,
		TORCH,
		WALL_SIGN,
		SIGN,
		BUTTON
	}

	public static boolean isPassable(Material material) {
		for(Passable passable : Passable.values()) {
			// The match is by name, so a list entry that the running Material enum lacks causes no
			// error and is never matched.
			if(passable.name().equals(material.name())) {
				return true;
			}
		}
		return false;
	}

	public static double distanceBetween(Location pointA, Location pointB) {
		// Only X and Z count, so height is ignored: (0,0,0) and (3,70,4) are 5 apart. Max minus
		// min is the absolute difference, which is then squared.
		return Math.sqrt(
				((Math.max(pointA.getX(), pointB.getX()) - Math.min(pointA.getX(), pointB.getX())) * (Math.max(pointA.getX(), pointB.getX()) - Math.min(pointA.getX(), pointB.getX())))
						+ ((Math.max(pointA.getZ(), pointB.getZ()) - Math.min(pointA.getZ(), pointB.getZ())) * (Math.max(pointA.getZ(), pointB.getZ()) - Math.min(pointA.getZ(), pointB.getZ())))
		);
	}
}
