// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
	private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandSyntaxException unknown = new CommandSyntaxException("Unknown or incomplete command: " + input);
		List<LiteralArgumentBuilder<S>> candidates = roots;
		Command<S> command = null;
		// Matches literal words only; Brigadier also parses argument nodes.
		for (String word : input.split(" ")) {
			LiteralArgumentBuilder<S> node = candidates.stream()
				.filter(candidate -> candidate.literal.equals(word) && candidate.requirement.test(source))
				.findFirst().orElseThrow(() -> unknown);
			candidates = node.children;
			command = node.command;
		}
		if (command == null) {
			throw unknown;
		}
		return command.run(new CommandContext<>(source));
	}
}
