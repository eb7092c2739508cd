// Stand-in for Minecraft.
package net.minecraft.world.level.saveddata.maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MapItemSavedData {
	public final int f_256718_;
	public final int f_256789_;
	public final byte f_77890_;
	public final String f_77887_;
	public final Map<String, MapDecoration> f_77894_ = new HashMap<>();
	public boolean dirty;

	public MapItemSavedData(int centerX, int centerZ, byte scale, String dimension) {
		this.f_256718_ = centerX;
		this.f_256789_ = centerZ;
		this.f_77890_ = scale;
		this.f_77887_ = dimension;
	}

	public Iterable<MapDecoration> m_164811_() {
		return f_77894_.values();
	}

	public void addDecoration(MapDecoration.Type type, String id, double x, double z, byte rot) {
		f_77894_.put(id, new MapDecoration(type, toMap(x - f_256718_), toMap(z - f_256789_), rot, null));
	}

	private byte toMap(double offset) {
		return (byte) Math.max(-128, Math.min(127, Math.round(offset * 2 / (1 << f_77890_))));
	}

	/**
	 * Off the map, the carrier's marker is off-map within 5 map widths, else off-limits.
	 */
	public void m_77918_(Player player, ItemStack stack) {
		for (CompoundTag decoration : stack.tag == null ? List.<CompoundTag>of() : stack.tag.m_128437_("Decorations", 10)) {
			// Stored decorations are re-added with rotation 0, whereas Minecraft reads their
			// stored rot.
			addDecoration(MapDecoration.Type.m_77854_(decoration.m_128445_("type")), (String) decoration.get("id"),
				decoration.m_128459_("x"), decoration.m_128459_("z"), (byte) 0);
		}

		// The map reaches 64 pixels each way from its centre.
		double pixels = Math.max(Math.abs(player.x - f_256718_), Math.abs(player.z - f_256789_)) / (1 << f_77890_);
		MapDecoration.Type type = pixels <= 64 ? MapDecoration.Type.PLAYER
			: pixels <= 320 ? MapDecoration.Type.PLAYER_OFF_MAP : MapDecoration.Type.PLAYER_OFF_LIMITS;
		byte rot = type == MapDecoration.Type.PLAYER ? (byte) Math.round(Mth.m_14177_(player.yRot) * 16 / 360) : 0;
		// The map's dimension is never compared with the player's here; Minecraft adds the
		// carrier's marker only in the map's own dimension.
		addDecoration(type, player.m_7755_().getString(), player.x, player.z, rot);
		m_164812_();
	}

	private void m_164812_() {
		dirty = true;
	}
}
