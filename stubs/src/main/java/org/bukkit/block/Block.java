package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for Bukkit's Block: a position in a world, whose type is read from and set in it.
 */
public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	/**
	 * Only records the type in the world here, while Bukkit's setType also applies physics to the
	 * neighbouring blocks.
	 */
	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Block && ((Block) other).world == world && ((Block) other).x == x && ((Block) other).y == y && ((Block) other).z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world.getName(), x, y, z);
	}

	@Override
	public String toString() {
		return getType() + " at " + x + "," + y + "," + z;
	}
}
