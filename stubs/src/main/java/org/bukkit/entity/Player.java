// Stand-in for the Bukkit API: the one player, Steve, whose messages are printed on the console.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op = true;

	public Player(Location location) {
		super(EntityType.PLAYER, location);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Steve has every permission while he is op, and none otherwise. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to Steve] " + ChatColor.stripColor(message));
	}

	@Override
	protected String details() {
		return " Steve" + super.details();
	}
}
