/*
 * Rewrites how enchantments appear on items and keeps what is needed to undo this in two JSON
 * strings stored as NBT. renameEnchants replaces the lore with formatted enchantment lines
 * followed by the old lore, hides the vanilla list and saves the old lore under "EnchantManager";
 * revertEnchants restores it and drops that tag. "EnchantManagerExtra" holds per-item rules: an
 * Exempted flag that makes renameEnchants skip the item, and format strings keyed by enchantment
 * name. Each change goes through SafeNBT and returns the item to use.
 */
package me.belrofen.enchantmanager.manager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.utils.CommonUtils;
import me.belrofen.enchantmanager.utils.UEnchants;
import me.belrofen.enchantmanager.utils.materials.EpicMaterials;
import me.belrofen.enchantmanager.utils.materials.UMaterials;
import me.belrofen.enchantmanager.utils.nbt.SafeNBT;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VanillaManager {

	private EnchantManager plugin;

	public VanillaManager(EnchantManager plugin) {
		this.plugin = plugin;
	}

	@SuppressWarnings("deprecation")
	public ItemStack addExemption(ItemStack item) {
		// Reverting first puts the old lore back, since renameEnchants skips exempted items and
		// would never undo rewritten lore afterwards.
		item = revertEnchants(item);
		// A fresh object replaces the whole extra tag, so any stored EnchantFormats are dropped
		// when an item is exempted.
		JsonObject tag = new JsonObject();
		tag.addProperty("Exempted", true);
		SafeNBT nbt = SafeNBT.get(item);
		nbt.setString("EnchantManagerExtra", tag.toString());
		item = nbt.apply(item);
		return item;
	}

	@SuppressWarnings("deprecation")
	public ItemStack addEnchantFormat(ItemStack item, UEnchants enchant, String format) {
		JsonObject tag = getExtraTag(item);
		// Exempted is rewritten as an explicit true or false, so the stored tag always carries it
		// after this call.
		if (isExempted(item))
			tag.addProperty("Exempted", true);
		else
			tag.addProperty("Exempted", false);
		JsonObject enchants = new JsonObject();
		// Existing formats are kept, and addProperty replaces a format already stored under the
		// same enchantment name.
		if (tag.has("EnchantFormats"))
			enchants = tag.get("EnchantFormats").getAsJsonObject();
		enchants.addProperty(enchant.getEnchant().getName(), format);
		tag.add("EnchantFormats", enchants);
		SafeNBT nbt = SafeNBT.get(item);
		nbt.setString("EnchantManagerExtra", tag.toString());
		item = nbt.apply(item);
		return item;
	}

	@SuppressWarnings("deprecation")
	public ItemStack removeEnchantFormat(ItemStack item, UEnchants enchant) {
		JsonObject tag = getExtraTag(item);
		if (isExempted(item))
			tag.addProperty("Exempted", true);
		else
			tag.addProperty("Exempted", false);
		JsonObject enchants = new JsonObject();
		if (tag.has("EnchantFormats"))
			enchants = tag.get("EnchantFormats").getAsJsonObject();
		// Removing a name that is not present changes nothing, but the tag is still written,
		// possibly with an empty EnchantFormats object.
		enchants.remove(enchant.getEnchant().getName());
		tag.add("EnchantFormats", enchants);
		SafeNBT nbt = SafeNBT.get(item);
		nbt.setString("EnchantManagerExtra", tag.toString());
		item = nbt.apply(item);
		return item;
	}

	/**
	 * Clears the exemption and all formats, but leaves the "EnchantManager" lore snapshot alone.
	 */
	public ItemStack removeRules(ItemStack item) {
		SafeNBT nbt = SafeNBT.get(item);
		if (nbt.hasKey("EnchantManagerExtra")) {
			nbt.remove("EnchantManagerExtra");
			item = nbt.apply(item);
		}
		return item;
	}

	@SuppressWarnings("deprecation")
	public ItemStack renameEnchants(ItemStack item, Player player) {
		if (item == null || item.getType().equals(EpicMaterials.valueOf(UMaterials.AIR).getMaterial()))
			return item;
		if (isExempted(item))
			return item;
		JsonObject tag = new JsonObject();
		// When enchants are already hidden, the lore is left untouched and only a marker is saved;
		// revertEnchants then keeps the flag and the lore as they are.
		if (item.hasItemMeta() && item.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {
			tag.addProperty("HIDE_ENCHANTS", true);
			return addTag(item, tag);
		}
		ItemMeta im = item.getItemMeta();
		List<String> lore = new ArrayList<>();
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			for (String s : im.getLore()) {
				lore.add(s);
			}
		}
		im.setLore(new ArrayList<>());
		// the original lore is kept in the tag so revertEnchants can restore it
		JsonObject loreTag = new JsonObject();
		// Lore ["A", "B"] is stored as {"Lines":2,"0":"A","1":"B"}, and revertEnchants reads back
		// exactly "Lines" entries.
		loreTag.addProperty("Lines", lore.size());
		for (int i = 0; i < lore.size(); i++) {
			loreTag.addProperty("" + i, lore.get(i));
		}
		tag.add("LORE", loreTag);
		Map<Enchantment, Integer> enchants = item.getEnchantments();
		List<String> enchantLore = new ArrayList<>();
		if (item.hasItemMeta() && item.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {
			tag.addProperty("HIDE_ENCHANTS", true);
		} else if(!enchants.isEmpty()) {
			for (Enchantment enchant : enchants.keySet()) {
				String s;
				// A per-item format from the extra tag overrides the default lore format;
				// getFormat parses the tag again on each call.
				if (getFormat(item, enchant) == null) {
					s = CommonUtils.chat(
							UEnchants.valueOf(enchant).getFormattedLore(enchants.get(enchant), player));
				} else
					s = CommonUtils.chat(UEnchants.valueOf(enchant).getFormattedLore(getFormat(item, enchant),
							enchants.get(enchant), player));
				enchantLore.add(s);
			}
		}
		// Enchantment lines come first: Sharpness 2 on an item with lore "A" gives [formatted
		// Sharpness line, "A"].
		enchantLore.addAll(lore);
		im.setLore(enchantLore);
		// The vanilla enchantment list is hidden so the tooltip shows only the rewritten lines.
		im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(im);
		return addTag(item, tag);
	}

	@SuppressWarnings("deprecation")
	public ItemStack revertEnchants(ItemStack item) {
		if (item == null || item.getType().equals(EpicMaterials.valueOf(UMaterials.AIR).getMaterial()))
			return item;
		// Items that were never renamed have no tag and are returned unchanged.
		JsonObject tag = getTag(item);
		if (tag == null)
			return item;
		ItemMeta im = item.getItemMeta();
		List<String> lore = new ArrayList<>();
		if (tag.has("LORE")) {
			JsonObject loretag = tag.get("LORE").getAsJsonObject();
			for (int i = 0; i < loretag.get("Lines").getAsInt(); i++) {
				lore.add(loretag.get("" + i).getAsString());
			}
		}
		// Without a LORE entry (the hidden-enchants case) the current lore is kept.
		if (tag.has("LORE"))
			im.setLore(lore);
		// The flag is removed only when the item did not hide enchants before it was renamed, so
		// an item's own hidden state is kept.
		if(!tag.has("HIDE_ENCHANTS"))
			im.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(im);
		// The snapshot is dropped so that a later renameEnchants starts from the restored lore.
		return removeTag(item);
	}

	@SuppressWarnings("deprecation")
	private ItemStack addTag(ItemStack item, JsonObject tag) {
		SafeNBT nbt = SafeNBT.get(item);
		nbt.setString("EnchantManager", tag.toString());
		item = nbt.apply(item);
		return item;
	}

	@SuppressWarnings("deprecation")
	private JsonObject getTag(ItemStack item) {
		SafeNBT nbt = SafeNBT.get(item);
		if (nbt.hasKey("EnchantManager")) {
			JsonParser parser = new JsonParser();
			return (JsonObject) parser.parse(nbt.getString("EnchantManager"));
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	private ItemStack removeTag(ItemStack item) {
		SafeNBT nbt = SafeNBT.get(item);
		if (nbt.hasKey("EnchantManager")) {
			nbt.remove("EnchantManager");
			item = nbt.apply(item);
		}
		return item;
	}

	@SuppressWarnings("deprecation")
	private JsonObject getExtraTag(ItemStack item) {
		SafeNBT nbt = SafeNBT.get(item);
		if (nbt.hasKey("EnchantManagerExtra"))
			return (JsonObject) new JsonParser().parse(nbt.getString("EnchantManagerExtra"));
		return new JsonObject();
	}

	@SuppressWarnings("deprecation")
	private boolean isExempted(ItemStack item) {
		SafeNBT nbt = SafeNBT.get(item);
		if (nbt.hasKey("EnchantManagerExtra")) {
			JsonParser parser = new JsonParser();
			JsonObject tag = (JsonObject) parser.parse(nbt.getString("EnchantManagerExtra"));
			if (tag.has("Exempted") && tag.get("Exempted").getAsBoolean())
				return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private String getFormat(ItemStack item, Enchantment enchant) {
		SafeNBT nbt = SafeNBT.get(item);
		if (nbt.hasKey("EnchantManagerExtra")) {
			JsonParser parser = new JsonParser();
			JsonObject tag = (JsonObject) parser.parse(nbt.getString("EnchantManagerExtra"));
			if (tag.has("EnchantFormats")) {
				JsonObject enchants = tag.get("EnchantFormats").getAsJsonObject();
				if (enchants.has(enchant.getName()))
					return enchants.get(enchant.getName()).getAsString();
			}
		}
		return null;
	}
}
