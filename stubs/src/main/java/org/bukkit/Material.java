// Stand-in for the Bukkit API: the materials that the plug-in and the console's actions use.
package org.bukkit;

public enum Material {
	AIR, BOW, INK_SACK, IRON_INGOT, RAW_FISH, STRING
}
