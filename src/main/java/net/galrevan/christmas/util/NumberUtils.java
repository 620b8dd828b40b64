package net.galrevan.christmas.util;

import java.util.Random;

public class NumberUtils {

	private static final Random random = new Random();

	/**
	 * From min to max, both included.
	 */
	public static int getRandomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * From min included to max excluded.
	 */
	public static double getRandomDouble(double min, double max) {
		return min + (max - min) * random.nextDouble();
	}
}
