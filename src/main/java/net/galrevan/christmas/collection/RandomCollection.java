package net.galrevan.christmas.collection;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Picks an element at random, each in proportion to its weight. An element of weight 0 or less is
 * never picked.
 */
public class RandomCollection<E> {

	private final NavigableMap<Double, E> map = new TreeMap<>();
	private final Random random = new Random();
	private double total = 0;

	public void add(double weight, E result) {
		if (weight <= 0) {
			return;
		}
		total += weight;
		map.put(total, result);
	}

	/**
	 * Null when nothing was added.
	 */
	public E next() {
		if (map.isEmpty()) {
			return null;
		}
		return map.higherEntry(random.nextDouble() * total).getValue();
	}

	public void clear() {
		map.clear();
		total = 0;
	}
}
