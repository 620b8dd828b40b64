/*
 * Leaves a short-lived snow trail under Santa. Unless clean is set, a run searches the three
 * levels at and below Santa's block for air above a non-passable block. It turns the first such
 * block to snow and records the time in the event manager's block map. The run then walks that
 * map: it forgets blocks that are no longer snow, and reverts snow to air once it is two seconds
 * old and Santa is absent or more than 1.5 blocks away. With clean set, only the cleanup runs, and
 * Santa's position is ignored.
 */
package net.galrevan.christmas.tasks;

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
	/**
	 * True for a run that only clears snow.
	 */
	private boolean clean;
	
	public SantaSnowTask(ChristmasPlugin main, boolean clean) {
		this.main = main;
		this.clean = clean;
	}

	@Override
	public void run() {
		if(!clean) {
			Entity santaClausEntity = main.getChristmasEventManager().getSantaClausEntity();
			if(santaClausEntity != null) {
				Location santaLoc = santaClausEntity.getLocation();
				// For Santa standing at Y 70, this checks 71 over 70, then 70 over 69, then 69
				// over 68.
				for(int y = santaLoc.getBlockY(); y > (santaLoc.getBlockY()-3); y--) {
					Block newBlock = santaLoc.getWorld().getBlockAt(new Location(santaLoc.getWorld(), santaLoc.getX(), y+1, santaLoc.getZ()));
					Block nextBlock = santaLoc.getWorld().getBlockAt(new Location(santaLoc.getWorld(), santaLoc.getX(), y, santaLoc.getZ()));
					if((newBlock == null || newBlock.getType() == Material.AIR) && nextBlock != null && !LocationUtils.isPassable(nextBlock.getType())) {
						main.getChristmasEventManager().getSantaSnowBlocks().put(newBlock, System.currentTimeMillis());
						newBlock.setType(Material.SNOW);
						break;
					}
				}
			}
		}
		
		Iterator<Map.Entry<Block, Long>> iterator = main.getChristmasEventManager().getSantaSnowBlocks().entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<Block, Long> entry = iterator.next();
			if(entry.getKey().getType() == Material.SNOW) {
				// Snow stays while Santa stands next to it and for at least two seconds
				if((!clean && main.getChristmasEventManager().getSantaClausEntity() != null && LocationUtils.distanceBetween(main.getChristmasEventManager().getSantaClausEntity().getLocation(), entry.getKey().getLocation()) <= 1.5D) || System.currentTimeMillis() - entry.getValue() < 2000l) {
					continue;
				}
				entry.getKey().setType(Material.AIR);
				iterator.remove();
			}else {
				// Entries for blocks no longer holding snow are dropped without changing the
				// block.
				iterator.remove();
			}
		}
	}

}
