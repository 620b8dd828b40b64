/*
 * Masks each part to 0–255 where Bukkit throws.
 */
package org.bukkit;

/**
 * Stand-in for Bukkit's Color: an RGB colour.
 */
public final class Color {

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		return new Color((red & 255) << 16 | (green & 255) << 8 | (blue & 255));
	}

	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
