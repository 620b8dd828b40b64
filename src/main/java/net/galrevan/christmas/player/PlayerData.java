package net.galrevan.christmas.player;

import java.util.Map;
import java.util.UUID;

import lombok.Getter;

/**
 * A player's claims: day number to whether that day's gift was claimed.
 */
@Getter
public class PlayerData {

	private final UUID uuid;
	private final String name;
	private final Map<Integer, Boolean> claimedGifts;

	public PlayerData(UUID uuid, String name, Map<Integer, Boolean> claimedGifts) {
		this.uuid = uuid;
		this.name = name;
		this.claimedGifts = claimedGifts;
	}
}
