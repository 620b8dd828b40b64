package me.libraryaddict.disguise.disguisetypes;

/**
 * Stand-in for LibsDisguises' PlayerDisguise: a player's name and skin to show an entity as.
 */
public class PlayerDisguise {

	private final String name;
	private final String skin;

	public PlayerDisguise(String name, String skin) {
		this.name = name;
		this.skin = skin;
	}

	@Override
	public String toString() {
		return "player '" + name.replaceAll("\u00a7.", "") + "' with skin " + skin;
	}
}
