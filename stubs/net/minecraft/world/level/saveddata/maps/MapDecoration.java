// Stand-in for Minecraft.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.network.chat.Component;

public record MapDecoration(Type m_77803_, byte m_77804_, byte m_77805_, byte m_77806_, Component m_77810_) {
	public enum Type {
		/**
		 * Four types; Minecraft's ordinals differ.
		 */
		PLAYER, PLAYER_OFF_MAP, PLAYER_OFF_LIMITS, RED_X;

		public static Type m_77854_(byte icon) {
			return values()[icon];
		}
	}
}
