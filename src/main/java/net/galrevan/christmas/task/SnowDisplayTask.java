/*
 * Simulates snowfall with firework spark particles on servers whose NMS version is below v1_11,
 * and only while snow is enabled. Each run walks every online player outside the disabled worlds.
 * It draws a number of positions from the range set by the snow level, then sends particles at
 * random spots around the player, visible only to that player.
 */
package net.galrevan.christmas.task;

import java.util.Arrays;

import net.galrevan.christmas.config.Settings;
import net.galrevan.christmas.util.NmsUtils;
import net.galrevan.christmas.util.NumberUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.inventivetalent.particle.ParticleEffect;

public class SnowDisplayTask implements Runnable {

	@Override
	public void run() {
		if (Settings.snowEnable && !NmsUtils.isNMSVersionAtLeast("v1_11")) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (Settings.snowDisableInWorlds.contains(player.getWorld().getName())) {
					continue;
				}

				int snowAmountMin = 0;
				int snowAmountMax = 0;
				int particleCount = 0;

				// Levels 1 to 5 raise the position range by 5 per level, from 10..25 up to 30..45.
				// Level 5 also sends 3 particles per position. Any other level leaves all three
				// values at 0.
				switch (Settings.snowLevel) {
					case 1:
						snowAmountMin = 10;
						snowAmountMax = 25;
						particleCount = 1;
						break;
					case 2:
						snowAmountMin = 15;
						snowAmountMax = 30;
						particleCount = 1;
						break;
					case 3:
						snowAmountMin = 20;
						snowAmountMax = 35;
						particleCount = 1;
						break;
					case 4:
						snowAmountMin = 25;
						snowAmountMax = 40;
						particleCount = 1;
						break;
					case 5:
						snowAmountMin = 30;
						snowAmountMax = 45;
						particleCount = 3;
						break;
				}

				int snowAmount = NumberUtils.getRandomInt(snowAmountMin, snowAmountMax);

				while (snowAmount > 0) {

					// Random whole-block offsets spread particles up to 15 blocks sideways and 1
					// to 8 blocks above the player.
					Location particleLocation = player.getLocation().add(
							NumberUtils.getRandomInt(-15, 15),
							NumberUtils.getRandomInt(1, 8),
							NumberUtils.getRandomInt(-15, 15)
					);
					// The extra fraction, up to 0.9 on each axis, keeps particles from lining up
					// on block boundaries.
					particleLocation.add(getRandomParticleOffset());

					// The single-player list limits each particle to the player it was generated
					// for.
					ParticleEffect.FIREWORKS_SPARK.send(Arrays.asList(player),
							particleLocation, 0.0d, 0.0d, 0.0d, 0.02d, particleCount, 15.0d);

					snowAmount--;
				}
			}
		}
	}

	private Vector getRandomParticleOffset() {
		return new Vector(
				NumberUtils.getRandomDouble(0.0d, 0.9d),
				NumberUtils.getRandomDouble(0.0d, 0.9d),
				NumberUtils.getRandomDouble(0.0d, 0.9d));
	}

}
