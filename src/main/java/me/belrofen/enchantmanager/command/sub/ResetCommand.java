/*
 * Handles the "reset" subcommand, which strips the "EnchantManagerExtra" rule tag from the item in
 * a player's main hand through VanillaManager.removeRules. A player can target their own hand with
 * "hand"; any other player input falls through to the console path, which handles "player <name>"
 * for an online player. Results are reported through message keys with %player% and %item%
 * placeholders, and tab completion offers the mode first and then online player names.
 */
package me.belrofen.enchantmanager.command.sub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.command.SubCommand;
import me.belrofen.enchantmanager.utils.CommonUtils;
import me.belrofen.enchantmanager.utils.materials.EpicMaterials;
import me.belrofen.enchantmanager.utils.materials.UMaterials;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class ResetCommand extends SubCommand {

	public ResetCommand(EnchantManager plugin) {
		super(plugin);
	}

	@Override
	public void onCommandByPlayer(Player sender, String[] sub) {
		// The mode is read from index 1, so a bare "reset" skips this branch and ends in the usage
		// message on the console path.
		if (sub.length > 1 && sub[1].equalsIgnoreCase("hand")) {
			ItemStack itemStack = sender.getInventory().getItemInHand();
			// Both a null stack and air count as an empty hand, and nothing is changed.
			if (itemStack == null || itemStack.getType().equals(EpicMaterials.valueOf(UMaterials.AIR).getMaterial())) {
				sendMessage(sender, "reset.emptyhand", new HashMap<>());
				return;
			}
			itemStack = plugin.getVanillaManager().removeRules(itemStack);
			// removeRules returns the stack to use, so it is written back to the hand; without
			// this the cleared tag would not reach the player's item.
			sender.getInventory().setItemInHand(itemStack);
			HashMap<String, String> placeholder = new HashMap<>();
			placeholder.put("%player%", sender.getName());
			placeholder.put("%item%", CommonUtils.getItemName(itemStack));
			sendMessage(sender, "reset.sucess", placeholder);
			return;
		}
		// A player can also use the "player <name>" form; no argument or any other argument gets
		// reset.usage there.
		onCommandByConsole(sender, sub);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCommandByConsole(CommandSender sender, String[] sub) {
		if (sub.length > 1 && sub[1].equalsIgnoreCase("player")) {
			// The name must match an online player exactly; a missing or offline name gives
			// reset.noplayer.
			if (sub.length > 2 && Bukkit.getPlayerExact(sub[2]) != null) {
				ItemStack itemStack = Bukkit.getPlayerExact(sub[2]).getInventory().getItemInHand();
				if (itemStack == null
						|| itemStack.getType().equals(EpicMaterials.valueOf(UMaterials.AIR).getMaterial())) {
					sendMessage(sender, "reset.emptyhand", new HashMap<>());
					return;
				}
				itemStack = plugin.getVanillaManager().removeRules(itemStack);
				Bukkit.getPlayerExact(sub[2]).getInventory().setItemInHand(itemStack);
				HashMap<String, String> placeholder = new HashMap<>();
				placeholder.put("%player%", Bukkit.getPlayerExact(sub[2]).getName());
				placeholder.put("%item%", CommonUtils.getItemName(itemStack));
				sendMessage(sender, "reset.sucess", placeholder);
			} else {
				sendMessage(sender, "reset.noplayer", new HashMap<>());
			}
		} else {
			sendMessage(sender, "reset.usage", new HashMap<>());
		}
	}

	@Override
	public String getName() {
		return "reset";
	}

	@Override
	public List<String> getAliases() {
		return Arrays.asList("reset", "revert");
	}

	@Override
	public List<String> getCompletor(CommandSender sender, int length, String hint, String[] sub) {
		// The length argument counts the typed arguments: 1 gives nothing, 2 offers "player" plus
		// "hand" for players only, and 3 after "player" offers online names; the hint filters by
		// prefix and the result is sorted.
		List<String> result = new ArrayList<>();
		List<String> options = new ArrayList<>();
		if (length == 1)
			return result;
		if (length == 2) {
			if (sender instanceof Player) {
				options.add("hand");
			}
			options.add("player");
		}
		if (length == 3 && sub[1].equalsIgnoreCase("player")) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				options.add(player.getName());
			}
		}
		StringUtil.copyPartialMatches(hint, options, result);
		Collections.sort(result);
		return result;
	}
}
