// Stand-in for the Bukkit API: the kinds of entity that the plug-in and the console's actions use.
package org.bukkit.entity;

public enum EntityType {
	ARROW, DROPPED_ITEM, PLAYER, SQUID
}
