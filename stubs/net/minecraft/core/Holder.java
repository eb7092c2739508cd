// Stand-in for Minecraft.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public record Holder<T>(T value, TagKey<T> tag) {
}
