/*
 * Lets a player attach or remove a custom display format for one enchant on the held item through
 * VanillaManager. add <enchant> <format...> stores the format, remove <enchant> clears it, and the
 * stack returned by VanillaManager replaces the one in hand. Console senders only get
 * format.unsupported, since the command works on the sender's own hand.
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
import me.belrofen.enchantmanager.utils.UEnchants;
import me.belrofen.enchantmanager.utils.materials.EpicMaterials;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class FormatCommand extends SubCommand {
    public FormatCommand(EnchantManager plugin) {
        super(plugin);
    }

    @Override
    public void onCommandByPlayer(Player sender, String[] sub) {
        if (sub.length > 1 && sub[1].equalsIgnoreCase("add")) {
            // add needs at least the enchant and one word of format, so four arguments.
            if (sub.length < 4) {
                sendMessage(sender, "format.lessarguments", new HashMap<>());
                return;
            }
            ItemStack item = sender.getInventory().getItemInHand();
            if (item == null || item.getType().equals(EpicMaterials.valueOf("AIR").getMaterial())) {
                sendMessage(sender, "format.noitem", new HashMap<>());
                return;
            }
            UEnchants enchant;
            try {
                // Enchant names are uppercased before the lookup, so the lowercase names offered
                // by tab completion resolve; unknown names throw and send format.unknownenchant.
                enchant = UEnchants.valueOf(sub[2].toUpperCase());
            } catch (Exception e) {
                sendMessage(sender, "format.unknownenchant", new HashMap<>());
                return;
            }
            // The format may contain spaces: every argument from the fourth on is rejoined with
            // single spaces, so the words Sharp Blade after the enchant yield "Sharp Blade".
            String format = sub[3];
            for (int i = 4; i < sub.length; i++)
                format = format + " " + sub[i];
            item = this.plugin.getVanillaManager().addEnchantFormat(item, enchant, format);
            sender.getInventory().setItemInHand(item);
            HashMap<String, String> placeholder = new HashMap<>();
            placeholder.put("%player%", sender.getName());
            placeholder.put("%item%", CommonUtils.getItemName(item));
            placeholder.put("%enchant%", enchant.getFormattedName());
            // The confirmation shows the format as rendered by the enchant's getFormattedSample,
            // not the raw text.
            placeholder.put("%format%", enchant.getFormattedSample(format));
            sendMessage(sender, "format.sucessadd", placeholder);
            return;
        }
        if (sub.length > 1 && sub[1].equalsIgnoreCase("remove")) {
            // remove only needs the enchant name, so three arguments suffice; any extra ones are
            // ignored.
            if (sub.length < 3) {
                sendMessage(sender, "format.lessarguments", new HashMap<>());
                return;
            }
            ItemStack item = sender.getInventory().getItemInHand();
            if (item == null || item.getType().equals(EpicMaterials.valueOf("AIR").getMaterial())) {
                sendMessage(sender, "format.noitem", new HashMap<>());
                return;
            }
            UEnchants enchant;
            try {
                enchant = UEnchants.valueOf(sub[2].toUpperCase());
            } catch (Exception e) {
                sendMessage(sender, "format.unknownenchant", new HashMap<>());
                return;
            }
            item = this.plugin.getVanillaManager().removeEnchantFormat(item, enchant);
            sender.getInventory().setItemInHand(item);
            HashMap<String, String> placeholder = new HashMap<>();
            placeholder.put("%player%", sender.getName());
            placeholder.put("%item%", CommonUtils.getItemName(item));
            placeholder.put("%enchant%", enchant.getFormattedName());
            sendMessage(sender, "format.sucessremove", placeholder);
            return;
        }
        // Any other or missing second argument prints the usage lines.
        sendMessage(sender, "format.usage", new HashMap<>());
    }

    @Override
    public void onCommandByConsole(CommandSender sender, String[] sub) {
        sendMessage(sender, "format.unsupported", new HashMap<>());
    }

    @Override
    public String getName() {
        return "format";
    }

    @Override
    public List<String> getAliases() {
        return Arrays.asList("format", "rename");
    }

    /**
     * Offers add and remove at length 2 to players only. At length 3 it offers the lowercase names
     * of enchants whose isSupported is true, whichever action was typed. Later arguments,
     * including the free-text format, get no suggestions.
     */
    @Override
    public List<String> getCompletor(CommandSender sender, int length, String hint, String[] sub) {
        List<String> result = new ArrayList<>();
        List<String> options = new ArrayList<>();
        if (length == 1)
            return result;
        if (length == 2 &&
                sender instanceof Player) {
            options.add("add");
            options.add("remove");
        }

        if (length == 3)
            for (UEnchants enchant : UEnchants.values()) {
                if (enchant.isSupported())
                    options.add(enchant.name().toLowerCase());
            }
        StringUtil.copyPartialMatches(hint, options, result);
        Collections.sort(result);
        return result;
    }
}
