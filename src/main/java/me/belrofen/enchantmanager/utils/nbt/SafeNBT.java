/*
 * Works on a copy of the item's meta, so tag changes reach an item only when apply stores that
 * meta back; apply can target any stack, not just the one read. Keys are lowercased and put in the
 * plugin's namespace, so 'Owner' and 'owner' name the same tag.
 */
package me.belrofen.enchantmanager.utils.nbt;

import me.belrofen.enchantmanager.EnchantManager;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

// string tags, kept in the item meta's persistent data
public class SafeNBT {

	private ItemMeta meta;

	private SafeNBT(ItemMeta meta) {
		this.meta = meta;
	}

	public static SafeNBT get(ItemStack item) {
		return new SafeNBT(item.getItemMeta());
	}

	private NamespacedKey key(String key) {
		return new NamespacedKey(JavaPlugin.getPlugin(EnchantManager.class), key.toLowerCase());
	}

	public boolean hasKey(String key) {
		return meta.getPersistentDataContainer().has(key(key), PersistentDataType.STRING);
	}

	public String getString(String key) {
		// Null when no string is stored under the key.
		return meta.getPersistentDataContainer().get(key(key), PersistentDataType.STRING);
	}

	public void setString(String key, String value) {
		meta.getPersistentDataContainer().set(key(key), PersistentDataType.STRING, value);
	}

	public void remove(String key) {
		meta.getPersistentDataContainer().remove(key(key));
	}

	public ItemStack apply(ItemStack item) {
		item.setItemMeta(meta);
		return item;
	}
}
