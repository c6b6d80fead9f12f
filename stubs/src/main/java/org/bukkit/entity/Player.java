// Stand-in for Bukkit's Player and inventory: prints what it is sent, sees and gets.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	public final String name;
	public World world;
	public List<String> permissions;
	public final List<ItemStack> items = new ArrayList<>();
	final Set<Player> hidden = new HashSet<>();

	public Player(String name) {
		this.name = name;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Only names typed after join count, unlike Bukkit, where ops and permission defaults also
	 * grant permissions.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			System.out.println(name + " no longer sees " + player.name);
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			System.out.println(name + " sees " + player.name);
		}
	}

	public Player getInventory() {
		return this;
	}

	public boolean contains(int id) {
		return items.stream().anyMatch(item -> item.getTypeId() == id);
	}

	public void addItem(ItemStack item) {
		items.add(item);
		System.out.println(name + " gets item " + item.getTypeId() + " " + item.getItemMeta().name + " " + item.getItemMeta().lore);
	}
}
