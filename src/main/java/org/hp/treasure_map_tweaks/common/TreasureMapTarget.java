package org.hp.treasure_map_tweaks.common;

/**
 * A treasure target's world x and z, as read from a map's RED_X decoration.
 */
public record TreasureMapTarget(double x, double z) {
}
