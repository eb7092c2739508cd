// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag extends HashMap<String, Object> {
	private static final Map<Class<?>, Integer> TYPES = Map.of(Byte.class, 1, Integer.class, 3, Double.class, 6,
		String.class, 8, ListTag.class, 9, CompoundTag.class, 10, long[].class, 12);

	public boolean m_128425_(String key, int type) {
		return containsKey(key) && TYPES.get(get(key).getClass()) == type;
	}

	public ListTag m_128437_(String key, int elementType) {
		// Ignores elementType; Minecraft returns an empty list when the stored element type
		// differs.
		return get(key) instanceof ListTag list ? list : new ListTag();
	}

	public byte m_128445_(String key) {
		return get(key) instanceof Byte value ? value : 0;
	}

	public double m_128459_(String key) {
		return get(key) instanceof Double value ? value : 0.0;
	}

	public long[] m_128467_(String key) {
		return get(key) instanceof long[] value ? value : new long[0];
	}

	public CompoundTag m_128469_(String key) {
		return get(key) instanceof CompoundTag value ? value : new CompoundTag();
	}

	public void m_128388_(String key, long[] value) {
		put(key, value);
	}

	public void m_128365_(String key, Object value) {
		put(key, value);
	}
}
