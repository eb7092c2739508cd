// Stand-in for Forge.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class ForgeConfigSpec {
	private final Map<String, ConfigValue<?>> values;

	private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
		this.values = values;
	}

	public void load(UnmodifiableConfig file) {
		values.forEach((path, value) -> value.load(file.get(path)));
	}

	public static final class Builder {
		private final Map<String, ConfigValue<?>> values = new HashMap<>();

		/**
		 * Drops the text; Forge attaches it to the next defined value and writes it into the
		 * config file.
		 */
		public Builder comment(String comment) {
			return this;
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(path, new BooleanValue(raw -> raw instanceof Boolean value ? value : defaultValue));
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			return add(path, new IntValue(raw -> raw instanceof Number value ? (int) Math.max(min, Math.min(max, value.longValue())) : defaultValue));
		}

		private <V extends ConfigValue<?>> V add(String path, V value) {
			values.put(path, value);
			return value;
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(values);
		}
	}

	public static class ConfigValue<T> {
		private final Function<Object, T> correction;
		private T value;

		ConfigValue(Function<Object, T> correction) {
			this.correction = correction;
			load(null);
		}

		private void load(Object raw) {
			value = correction.apply(raw);
		}

		/**
		 * Gives the default before any load, where Forge throws until its config is loaded.
		 */
		public T get() {
			return value;
		}
	}

	public static final class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(Function<Object, Boolean> correction) {
			super(correction);
		}
	}

	public static final class IntValue extends ConfigValue<Integer> {
		IntValue(Function<Object, Integer> correction) {
			super(correction);
		}
	}
}
