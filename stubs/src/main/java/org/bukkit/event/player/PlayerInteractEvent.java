// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {
	final Player player;
	final ItemStack item;

	public PlayerInteractEvent(Player player, ItemStack item) {
		this.player = player;
		this.item = item;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * Fixed here, unlike Bukkit, which reports the actual click.
	 */
	public Action getAction() {
		return Action.RIGHT_CLICK_AIR;
	}

	public ItemStack getItem() {
		return item;
	}
}
