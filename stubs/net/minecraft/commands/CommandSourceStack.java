// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * A null player is the console.
 */
public record CommandSourceStack(ServerPlayer player, int permissionLevel, List<String> answers) {
	public CommandSourceStack(ServerPlayer player, int permissionLevel) {
		this(player, permissionLevel, new ArrayList<>());
	}

	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (player == null) {
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return player;
	}

	public void m_81352_(Component message) {
		m_288197_(() -> message, false);
	}

	public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
		// Records and prints each message, calling the supplier twice; Minecraft sends it to the
		// source.
		answers.add(message.get().getString());
		System.out.println(message.get().getString());
	}
}
