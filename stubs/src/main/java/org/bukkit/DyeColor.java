package org.bukkit;

/**
 * Stand-in for Bukkit's DyeColor: the dyes and the colour each gives a firework.
 */
public enum DyeColor {
	BLACK(0x1E1B1B), BLUE(0x253192), BROWN(0x51301A), CYAN(0x287697), GRAY(0x434343), GREEN(0x3B511A),
	LIGHT_BLUE(0x6689D3), LIME(0x41CD34), MAGENTA(0xC354CD), ORANGE(0xEB8844), PINK(0xD88198),
	PURPLE(0x7B2FBE), RED(0xB3312C), SILVER(0xABABAB), WHITE(0xF0F0F0), YELLOW(0xDECF2A);

	private final int fireworkRgb;

	DyeColor(int fireworkRgb) {
		this.fireworkRgb = fireworkRgb;
	}

	public Color getFireworkColor() {
		return Color.fromRGB(fireworkRgb >> 16, fireworkRgb >> 8, fireworkRgb);
	}
}
