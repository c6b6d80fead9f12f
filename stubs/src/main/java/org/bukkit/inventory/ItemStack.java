// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final int id;
	ItemMeta meta = new ItemMeta();

	public ItemStack(int id) {
		this.id = id;
	}

	public int getTypeId() {
		return id;
	}

	/**
	 * Shared here, unlike Bukkit, which returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
}
