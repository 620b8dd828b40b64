/*
 * Runs periodically to drop gifts from Santa. Santa's entity and the gift supply both come from
 * the plugin's event manager. Nothing happens while Santa is absent or the supply returns null.
 * Otherwise every player gets the gift message and the item is dropped 0.5 blocks above Santa. If
 * Settings.santaGiftsDropRandomDirection is set, the item gets a small random velocity.
 */
package net.galrevan.christmas.tasks;

import java.util.Random;

import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.Settings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class SantaGiftsTask implements Runnable {

	private ChristmasPlugin main;
	private Random random;
	
	public SantaGiftsTask(ChristmasPlugin main) {
		this.main = main;
		this.random = new Random();
	}

	@Override
	public void run() {
		Entity santaClausEntity = main.getChristmasEventManager().getSantaClausEntity();
		if(santaClausEntity != null) {
			ItemStack itemStack = main.getChristmasEventManager().getSantaGifts().next();
			if(itemStack != null) {
				Bukkit.broadcastMessage(Lang.MSG_CHRISTMAS_SANTA_GIFT.toMsg());
				// Raising the drop point by half a block puts the item above Santa's location
				// rather than at it.
				Item droppedGift = santaClausEntity.getWorld().dropItem(santaClausEntity.getLocation().add(0, 0.5, 0), itemStack);
				if(Settings.santaGiftsDropRandomDirection) {
					droppedGift.setVelocity(getRandomDirection());
				}
			}
		}
	}
	
	/**
	 * Each horizontal axis picks a random sign and a size below 0.15; Y is only ever between 0 and
	 * 0.10, so the gift pops up or sideways.
	 */
	private Vector getRandomDirection() {
		Vector direction = new Vector();
		direction.setX(random.nextInt(2) == 0 ? -getRandomDouble(0, 0.15) : getRandomDouble(0, 0.15));
		direction.setY(getRandomDouble(0, 0.10));
		direction.setZ(random.nextInt(2) == 0 ? -getRandomDouble(0, 0.15) : getRandomDouble(0, 0.15));
		return direction;
	}
	
	/**
	 * Maps a nextDouble draw onto [min, max). For example, 0 to 0.10 with a draw of 0.5 gives
	 * 0.05.
	 */
	private double getRandomDouble(double min, double max) {
	    return min + (max - min) * random.nextDouble();
	}

}
