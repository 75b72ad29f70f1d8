/*
 * Marks items as exempt through VanillaManager.addExemption, in three forms. item <material> gives
 * the player a new exempted item, hand exempts the item the player holds, and player <name>
 * exempts what a named online player holds. Players reach the player form because anything their
 * handler does not match falls through to the console handler, which sends the usage lines for
 * every other input. Each success reports %player% and %item% through exempt.sucess.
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
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class ExemptCommand extends SubCommand {
    public ExemptCommand(EnchantManager plugin) {
        super(plugin);
    }

    @Override
    public void onCommandByPlayer(Player sender, String[] sub) {
        if (sub.length > 1 && sub[1].equalsIgnoreCase("item")) {
            // Length 2 means /enchantmanager exempt item with no material name.
            if (sub.length <= 2) {
                sendMessage(sender, "exempt.noitem", new HashMap<>());
                return;
            }
            EpicMaterials item;
            try {
                // Input is uppercased before the enum lookup; an unknown name makes valueOf throw,
                // which is reported as exempt.wrongitem.
                item = EpicMaterials.valueOf(sub[2].toUpperCase());
            } catch (Exception e) {
                sendMessage(sender, "exempt.wrongitem", new HashMap<>());
                return;
            }
            ItemStack itemStack = item.getItemStack();
            // addExemption returns the stack to use, so the returned stack, not the original, is
            // the one given to the player and named in the message.
            itemStack = this.plugin.getVanillaManager().addExemption(itemStack);
            CommonUtils.giveItem(sender, itemStack);
            HashMap<String, String> placeholder = new HashMap<>();
            placeholder.put("%player%", sender.getName());
            placeholder.put("%item%", CommonUtils.getItemName(itemStack));
            sendMessage(sender, "exempt.sucess", placeholder);
            return;
        }
        if (sub.length > 1 && sub[1].equalsIgnoreCase("hand")) {
            ItemStack itemStack = sender.getInventory().getItemInHand();
            // Null and air both count as an empty hand and stop the command before addExemption is
            // called.
            if (itemStack == null || itemStack.getType().equals(EpicMaterials.valueOf(UMaterials.AIR).getMaterial())) {
                sendMessage(sender, "exempt.emptyhand", new HashMap<>());
                return;
            }
            itemStack = this.plugin.getVanillaManager().addExemption(itemStack);
            // The returned stack is written back to the hand so the player holds the exempted
            // version.
            sender.getInventory().setItemInHand(itemStack);
            HashMap<String, String> placeholder = new HashMap<>();
            placeholder.put("%player%", sender.getName());
            placeholder.put("%item%", CommonUtils.getItemName(itemStack));
            sendMessage(sender, "exempt.sucess", placeholder);
            return;
        }
        // Any other second argument, including player, is handled the same way as for the console.
        onCommandByConsole(sender, sub);
    }

    @Override
    public void onCommandByConsole(CommandSender sender, String[] sub) {
        if (sub.length > 1 && sub[1].equalsIgnoreCase("player")) {
            // getPlayerExact needs the full name of an online player and returns null otherwise,
            // which leads to exempt.noplayer.
            if (sub.length > 2 && Bukkit.getPlayerExact(sub[2]) != null) {
                ItemStack itemStack = Bukkit.getPlayerExact(sub[2]).getInventory().getItemInHand();
                if (itemStack == null || itemStack.getType().equals(EpicMaterials.valueOf(UMaterials.AIR).getMaterial())) {
                    sendMessage(sender, "exempt.emptyhand", new HashMap<>());
                    return;
                }
                itemStack = this.plugin.getVanillaManager().addExemption(itemStack);
                Bukkit.getPlayerExact(sub[2]).getInventory().setItemInHand(itemStack);
                HashMap<String, String> placeholder = new HashMap<>();
                placeholder.put("%player%", Bukkit.getPlayerExact(sub[2]).getName());
                placeholder.put("%item%", CommonUtils.getItemName(itemStack));
                sendMessage(sender, "exempt.sucess", placeholder);
                return;
            }
            sendMessage(sender, "exempt.noplayer", new HashMap<>());
            return;
        }
        sendMessage(sender, "exempt.usage", new HashMap<>());
    }

    @Override
    public String getName() {
        return "exempt";
    }

    @Override
    public List<String> getAliases() {
        return Arrays.asList("exempt", "blacklist");
    }

    /**
     * Suggests by argument position. At length 2 players get hand and item, and everyone gets
     * player. At length 3 it offers online player names after player, or material names after
     * item, taking Bukkit's Material list on versions above 15.0 and UMaterials otherwise. For
     * /enchantmanager exempt pl, player is the only match.
     */
    @Override
    public List<String> getCompletor(CommandSender sender, int length, String hint, String[] sub) {
        List<String> result = new ArrayList<>();
        List<String> options = new ArrayList<>();
        if (length == 1)
            return result;
        if (length == 2) {
            if (sender instanceof Player) {
                options.add("hand");
                options.add("item");
            }
            options.add("player");
        }
        if (length == 3) {
            if (sub[1].equalsIgnoreCase("player"))
                for (Player player : Bukkit.getOnlinePlayers())
                    options.add(player.getName());
            if (sub[1].equalsIgnoreCase("item")) {
                if (CommonUtils.getServerVersion() > 15.0D) {
                    for (Material mat : Material.values())
                        options.add(mat.name());
                } else {
                    for (UMaterials mat : UMaterials.values())
                        options.add(mat.name());
                }
            }
        }
        StringUtil.copyPartialMatches(hint, options, result);
        Collections.sort(result);
        return result;
    }
}
