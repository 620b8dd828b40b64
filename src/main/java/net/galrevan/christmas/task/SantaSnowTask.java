/*
 * Places temporary snow under Santa and removes it later. In normal mode, each run looks down from
 * Santa's block for the first air block resting on a solid one, lays snow there, and stamps the
 * time in the event manager's shared block-to-time map. Every run then sweeps that map: entries
 * whose block is no longer snow are dropped, and snow at least two seconds old is turned back to
 * air unless Santa is within 1.5 blocks. A clean-mode instance never places snow and ignores
 * Santa, so it clears all snow once it is old enough.
 */
package net.galrevan.christmas.task;

import java.util.Iterator;
import java.util.Map;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.util.LocationUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class SantaSnowTask implements Runnable {

	private ChristmasPlugin main;
	private boolean clean;

	public SantaSnowTask(ChristmasPlugin main, boolean clean) {
		this.main = main;
		this.clean = clean;
	}

	@Override
	public void run() {
		if (!clean) {
			Entity santaClausEntity = main.getChristmasEventManager().getSantaClausEntity();
			if (santaClausEntity != null) {
				Location santaLoc = santaClausEntity.getLocation();
				// Three pairs are tried. With Santa at Y 64, snow can go at 65, 64 or 63, resting
				// on a solid block at 64, 63 or 62.
				for (int y = santaLoc.getBlockY(); y > (santaLoc.getBlockY() - 3); y--) {
					Block newBlock = santaLoc.getWorld()
							.getBlockAt(new Location(santaLoc.getWorld(), santaLoc.getX(), y + 1, santaLoc.getZ()));
					Block nextBlock = santaLoc.getWorld()
							.getBlockAt(new Location(santaLoc.getWorld(), santaLoc.getX(), y, santaLoc.getZ()));
					// The break means at most one snow block is placed per run, at the highest
					// qualifying spot.
					if ((newBlock == null || newBlock.getType() == Material.AIR) && nextBlock != null
							&& !LocationUtils.isPassable(nextBlock.getType())) {
						main.getChristmasEventManager().getSantaSnowBlocks().put(newBlock, System.currentTimeMillis());
						newBlock.setType(Material.SNOW);
						break;
					}
				}
			}
		}

		// Removing through the iterator lets entries be dropped while the map is being walked.
		Iterator<Map.Entry<Block, Long>> iterator = main.getChristmasEventManager().getSantaSnowBlocks().entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Block, Long> entry = iterator.next();
			if (entry.getKey().getType() == Material.SNOW) {
				// Snow stays while Santa stands next to it and for at least two seconds
				if ((!clean && main.getChristmasEventManager().getSantaClausEntity() != null
						&& LocationUtils.distanceBetween(
								main.getChristmasEventManager().getSantaClausEntity().getLocation(),
								entry.getKey().getLocation()) <= 1.5D)
						|| System.currentTimeMillis() - entry.getValue() < 2000l) {
					continue;
				}
				// For example, snow placed at 1000 ms is kept by a sweep at 2500 ms and cleared
				// from 3000 ms on, once Santa is more than 1.5 blocks away.
				entry.getKey().setType(Material.AIR);
				iterator.remove();
			} else {
				// A block that something else has changed from snow is only forgotten; it is not
				// touched.
				iterator.remove();
			}
		}
	}

}
