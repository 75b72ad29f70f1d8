/*
 * Base for the enchantmanager subcommands. Each subcommand supplies its name, aliases, player and
 * console handlers and tab completion. This class holds the plugin reference, the shared
 * permission check, and helpers that send message lists from the messages file with placeholders
 * filled in.
 */
package me.belrofen.enchantmanager.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.utils.CommonUtils;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permissible;

public abstract class SubCommand {
    protected EnchantManager plugin;

    public SubCommand(EnchantManager plugin) {
        this.plugin = plugin;
    }

    public abstract void onCommandByPlayer(Player sender, String[] sub);

    public abstract void onCommandByConsole(CommandSender sender, String[] sub);

    public abstract String getName();

    public abstract List<String> getAliases();

    public abstract List<String> getCompletor(CommandSender sender, int length, String hint, String[] sub);

    /**
     * Either the admin node or enchantmanager.command.<name> is enough; for ExemptCommand that is
     * enchantmanager.command.exempt.
     */
    public boolean hasPermission(Permissible sender) {
        if (sender.hasPermission("enchantmanager.admin"))
            return true;
        if (sender.hasPermission("enchantmanager.command." + getName()))
            return true;
        return false;
    }

    /**
     * Each line first has the given keys replaced literally, then gets PlaceholderAPI placeholders
     * when the sender is a player and that plugin is enabled, and is color-translated by
     * CommonUtils.chat only as it is sent.
     */
    public void sendMessage(CommandSender sender, String node, Map<String, String> placeHolders) {
        List<String> message = new ArrayList<>();
        for (String s : getNode(node)) {
            for (String key : placeHolders.keySet())
                s = s.replace(key, placeHolders.get(key));
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
                    s = PlaceholderAPI.setPlaceholders(player, s);
            }

            message.add(s);
        }
        for (String s : message)
            sender.sendMessage(CommonUtils.chat(s));
    }

    /**
     * Unlike sendMessage, this applies PlaceholderAPI before the given keys and passes the lines
     * to Bukkit.broadcastMessage without CommonUtils.chat.
     */
    protected void broadcastMessage(CommandSender sender, String node, Map<String, String> placeHolders) {
        for (String s : getNode(node)) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
                    s = PlaceholderAPI.setPlaceholders(player, s);
            }
            for (String key : placeHolders.keySet())
                s = s.replace(key, placeHolders.get(key));
            Bukkit.broadcastMessage(s);
        }
    }

    /**
     * An unset node yields an empty list, so callers send nothing rather than failing.
     */
    private List<String> getNode(String node) {
        if (this.plugin.getMessages().getFile().isSet(node)) {
            return this.plugin.getMessages().getFile().getStringList(node);
        }
        return new ArrayList<>();
    }
}
