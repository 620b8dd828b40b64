/*
 * Location, offsets, speed and range are all ignored; each listed player only adds count under the
 * effect's name, and no particles are sent.
 */
package org.inventivetalent.particle;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in for ParticleAPI's ParticleEffect: the players listed are sent the particles, which they
 * count.
 */
public enum ParticleEffect {
	EXPLOSION_NORMAL, FIREWORKS_SPARK;

	public void send(Collection<? extends Player> players, Location location, double offsetX, double offsetY, double offsetZ, double speed, int count) {
		for (Player player : players) {
			player.addParticles(name(), count);
		}
	}

	public void send(Collection<? extends Player> players, Location location, double offsetX, double offsetY, double offsetZ, double speed, int count, double range) {
		send(players, location, offsetX, offsetY, offsetZ, speed, count);
	}
}
