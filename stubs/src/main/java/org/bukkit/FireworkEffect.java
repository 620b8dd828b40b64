package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's FireworkEffect and its builder.
 */
public final class FireworkEffect {

	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER;
	}

	private final Type type;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final boolean flicker;
	private final boolean trail;

	private FireworkEffect(Builder builder) {
		type = builder.type;
		// The effect shares the builder's lists, so later withColor or withFade calls change it
		// here, while Bukkit's effect holds immutable lists.
		colors = builder.colors;
		fadeColors = builder.fadeColors;
		flicker = builder.flicker;
		trail = builder.trail;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " " + colors + " fade " + fadeColors + (flicker ? " flicker" : "") + (trail ? " trail" : "");
	}

	public static final class Builder {
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<>();
		private final List<Color> fadeColors = new ArrayList<>();
		private boolean flicker;
		private boolean trail;

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fadeColors.add(color);
			return this;
		}

		public Builder withFlicker() {
			flicker = true;
			return this;
		}

		public Builder withTrail() {
			trail = true;
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(this);
		}
	}
}
