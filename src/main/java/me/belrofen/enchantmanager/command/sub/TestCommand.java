/*
 * Handles a debug subcommand that prints an item's name, lore, enchantments and the two raw
 * EnchantManager NBT strings to the player. With "all" it walks every non-empty inventory slot;
 * otherwise it shows the held item and returns silently on an empty hand. Console use does
 * nothing, and tab completion always returns an empty list.
 */
package me.belrofen.enchantmanager.command.sub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.command.SubCommand;
import me.belrofen.enchantmanager.utils.CommonUtils;
import me.belrofen.enchantmanager.utils.materials.EpicMaterials;
import me.belrofen.enchantmanager.utils.nbt.SafeNBT;

import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class TestCommand extends SubCommand {

	public TestCommand(EnchantManager plugin) {
		super(plugin);
	}

	@Override
	public void onCommandByPlayer(Player sender, String[] sub) {
		if (sub.length > 1 && sub[1].equalsIgnoreCase("all")) {
			for (ItemStack item : sender.getInventory().getContents()) {
				// getContents includes empty slots as null or air, and both are skipped, so only
				// real items are printed.
				if (item != null && !item.getType().equals(EpicMaterials.valueOf("AIR").getMaterial())) {
					displayData(sender, item);
				}
			}
		} else {
			ItemStack item = sender.getInventory().getItemInHand();
			// An empty hand gives no output and no error message.
			if (item == null || item.getType().equals(EpicMaterials.valueOf("AIR").getMaterial()))
				return;
			displayData(sender, item);
		}
	}

	/**
	 * Console senders have no inventory to inspect, so the body is empty and they get no reply.
	 */
	@Override
	public void onCommandByConsole(CommandSender sender, String[] sub) {
	}

	@Override
	public String getName() {
		return "test";
	}

	@Override
	public List<String> getAliases() {
		return Arrays.asList("test");
	}

	@Override
	public List<String> getCompletor(CommandSender sender, int length, String hint, String[] sub) {
		List<String> result = new ArrayList<>();
		List<String> options = new ArrayList<>();
		// options is never filled, so the result is always an empty list whatever the hint.
		StringUtil.copyPartialMatches(hint, options, result);
		Collections.sort(result);
		return result;
	}

	/**
	 * Prints each section only when it has data: lore and enchants need item meta, while the two
	 * NBT strings are printed raw, just as VanillaManager stored them.
	 */
	private void displayData(Player sender, ItemStack item) {
		sender.sendMessage(CommonUtils.chat("&e----------Name----------"));
		sender.sendMessage(CommonUtils.getItemName(item));
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			sender.sendMessage(CommonUtils.chat("&e----------Lore----------"));
			for (String s : item.getItemMeta().getLore()) {
				sender.sendMessage(s);
			}
		}
		if (item.hasItemMeta() && item.getItemMeta().hasEnchants()) {
			sender.sendMessage(CommonUtils.chat("&e--------Enchants--------"));
			for (Enchantment enchant : item.getEnchantments().keySet()) {
				sender.sendMessage(enchant.getName() + " : " + item.getEnchantmentLevel(enchant));
			}
		}
		// "EnchantManager" holds the lore snapshot from renameEnchants; "EnchantManagerExtra"
		// holds the exemption flag and per-enchantment formats.
		SafeNBT nbt = SafeNBT.get(item);
		if (nbt.hasKey("EnchantManager")) {
			sender.sendMessage(CommonUtils.chat("&e--------Normal Tag--------"));
			sender.sendMessage(nbt.getString("EnchantManager"));
		}
		if (nbt.hasKey("EnchantManagerExtra")) {
			sender.sendMessage(CommonUtils.chat("&e--------Extra Tag--------"));
			sender.sendMessage(nbt.getString("EnchantManagerExtra"));
		}
	}
}
