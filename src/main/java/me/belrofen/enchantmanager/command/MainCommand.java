/*
 * Dispatches the enchantmanager command and its tab completion to the registered subcommands.
 * Execution matches the first argument against each subcommand's name or aliases, checks
 * permission, then calls the player or console handler depending on the sender. Every path returns
 * true, so Bukkit never prints the usage line itself. Completion lists the permitted aliases for
 * the first argument and hands later arguments to the matching subcommand's getCompletor.
 */
package me.belrofen.enchantmanager.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.command.sub.ExemptCommand;
import me.belrofen.enchantmanager.command.sub.FormatCommand;
import me.belrofen.enchantmanager.command.sub.HelpCommand;
import me.belrofen.enchantmanager.command.sub.ReloadCommand;
import me.belrofen.enchantmanager.command.sub.ResetCommand;
import me.belrofen.enchantmanager.command.sub.TestCommand;
import me.belrofen.enchantmanager.utils.CommonUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class MainCommand implements CommandExecutor, TabCompleter {
    private EnchantManager plugin;

    /**
     * Searched in insertion order, so if two subcommands shared an alias the earlier one would
     * win.
     */
    private List<SubCommand> subCommands = new ArrayList<>();

    public MainCommand(EnchantManager plugin) {
        this.plugin = plugin;
        subCommands.add(new HelpCommand(plugin));
        subCommands.add(new ReloadCommand(plugin));
        subCommands.add(new ExemptCommand(plugin));
        subCommands.add(new ResetCommand(plugin));
        subCommands.add(new TestCommand(plugin));
        subCommands.add(new FormatCommand(plugin));
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] sub) {
        if (sub.length == 0) {
            for (String s : plugin.getMessages().getFile().getStringList("unknown"))
                sender.sendMessage(CommonUtils.chat(s));
            return true;
        }
        for (SubCommand command : subCommands) {
            if (!sub[0].equalsIgnoreCase(command.getName()) && !command.getAliases().contains(sub[0].toLowerCase()))
                continue;
            // A denied match ends the search with the no-permission lines; later subcommands are
            // not tried.
            if (!command.hasPermission(sender)) {
                for (String s : plugin.getMessages().getFile().getStringList("no-permission"))
                    sender.sendMessage(CommonUtils.chat(s));
                return true;
            }
            if (sender instanceof Player) {
                command.onCommandByPlayer((Player) sender, sub);
            } else {
                command.onCommandByConsole(sender, sub);
            }
            return true;
        }
        // Reached when no name or alias matches, such as /enchantmanager foo.
        for (String s : plugin.getMessages().getFile().getStringList("unknown"))
            sender.sendMessage(CommonUtils.chat(s));
        return true;
    }


    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] sub) {
        // Only aliases are offered here, not getName, and only for subcommands the sender may use;
        // copyPartialMatches keeps the entries starting with the typed text, ignoring case, and
        // the result is then sorted.
        if (sub.length == 1) {
            List<String> subs = new ArrayList<>();
            List<String> result = new ArrayList<>();

            for (SubCommand command : this.subCommands) {
                if (command.hasPermission(sender))
                    subs.addAll(command.getAliases());
            }
            StringUtil.copyPartialMatches(sub[0], subs, result);
            Collections.sort(result);
            return result;
        }
        if (sub.length > 1)
            for (SubCommand command : this.subCommands) {
                // Here the lookup uses the lowercased first argument against aliases only, unlike
                // onCommand, which also accepts getName.
                if (!command.getAliases().contains(sub[0].toLowerCase()))
                    continue;
                if (command.hasPermission(sender)) {
                    // The subcommand gets the full argument count and the last, partly typed
                    // argument; for /enchantmanager exempt pl the call is getCompletor(sender, 2,
                    // "pl", sub).
                    return command.getCompletor(sender, sub.length, sub[sub.length - 1], sub);
                }
                return new ArrayList<>();
            }
        return new ArrayList<>();
    }
}
