/*
 * Holds a mutable x, y and z; toString rounds them to three decimals, whereas Bukkit's Vector
 * prints the full doubles.
 */
package org.bukkit.util;

/**
 * Stand-in for Bukkit's Vector.
 */
public class Vector {

	private double x, y, z;

	public Vector() {
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector setX(double x) {
		this.x = x;
		return this;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Vector setZ(double z) {
		this.z = z;
		return this;
	}

	@Override
	public String toString() {
		return String.format("%.3f,%.3f,%.3f", x, y, z);
	}
}
