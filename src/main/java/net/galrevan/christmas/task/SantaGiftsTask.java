/*
 * Drops one Santa gift per run. Each run asks the event manager for Santa's entity and the next
 * gift, and stops if either is null. Otherwise it broadcasts the gift message and drops the item
 * half a block above Santa's location. When Settings.santaGiftsDropRandomDirection is on, the item
 * is thrown in a random direction.
 */
package net.galrevan.christmas.task;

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
		if (santaClausEntity != null) {
			ItemStack itemStack = main.getChristmasEventManager().getSantaGifts().next();
			if (itemStack != null) {
				Bukkit.broadcastMessage(Lang.MSG_CHRISTMAS_SANTA_GIFT.toMsg());
				Item droppedGift = santaClausEntity.getWorld()
						.dropItem(santaClausEntity.getLocation().add(0, 0.5, 0), itemStack);
				if (Settings.santaGiftsDropRandomDirection) {
					droppedGift.setVelocity(getRandomDirection());
				}
			}
		}
	}

	/**
	 * X and Z each take a magnitude in [0, 0.15) with a coin-flip sign, so they fall in (-0.15,
	 * 0.15); Y stays in [0, 0.10), so the gift never gets a downward push.
	 */
	private Vector getRandomDirection() {
		Vector direction = new Vector();
		direction.setX(random.nextInt(2) == 0 ? -getRandomDouble(0, 0.15) : getRandomDouble(0, 0.15));
		direction.setY(getRandomDouble(0, 0.10));
		direction.setZ(random.nextInt(2) == 0 ? -getRandomDouble(0, 0.15) : getRandomDouble(0, 0.15));
		return direction;
	}

	/**
	 * Scales nextDouble into [min, max). For example, min 0, max 0.15 and a draw of 0.4 give 0.06.
	 */
	private double getRandomDouble(double min, double max) {
		return min + (max - min) * random.nextDouble();
	}

}
