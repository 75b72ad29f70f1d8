/*
 * Stateless static helpers for colour codes, items and the server version.
 */
package me.belrofen.enchantmanager.utils;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommonUtils {

	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public static void giveItem(Player player, ItemStack item) {
		player.getInventory().addItem(item);
	}

	public static String getItemName(ItemStack item) {
		if (item.hasItemMeta() && item.getItemMeta().hasDisplayName())
			return item.getItemMeta().getDisplayName();
		// Without a custom display name the material is shown in title case, so DIAMOND_SWORD
		// gives Diamond Sword.
		return WordUtils.capitalizeFully(item.getType().name().replace('_', ' '));
	}

	// "1.16.5-R0.1-SNAPSHOT" gives 16.5
	public static double getServerVersion() {
		// Everything from the first dash on is dropped, and then the text after the first dot is
		// parsed as a number.
		String version = Bukkit.getBukkitVersion().split("-")[0];
		return Double.parseDouble(version.substring(version.indexOf('.') + 1));
	}
}
