/*
 * Prints the color-translated help list from the messages file to players and console alike; extra
 * arguments are ignored and tab completion offers nothing.
 */
package me.belrofen.enchantmanager.command.sub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.command.SubCommand;
import me.belrofen.enchantmanager.utils.CommonUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class HelpCommand extends SubCommand {
    public HelpCommand(EnchantManager plugin) {
        super(plugin);
    }

    @Override
    public void onCommandByPlayer(Player sender, String[] sub) {
        // Players see exactly what the console sees.
        onCommandByConsole(sender, sub);
    }

    @Override
    public void onCommandByConsole(CommandSender sender, String[] sub) {
        // An absent help node gives an empty list, so nothing is sent.
        for (String s : this.plugin.getMessages().getFile().getStringList("help"))
            sender.sendMessage(CommonUtils.chat(s));
    }

    @Override
    public String getName() {
        return "help";
    }

    @Override
    public List<String> getAliases() {
        return Arrays.asList("help", "helps");
    }

    /**
     * Only called for second and later arguments, through MainCommand.
     */
    @Override
    public List<String> getCompletor(CommandSender sender, int length, String hint, String[] sub) {
        List<String> result = new ArrayList<>();
        List<String> options = new ArrayList<>();
        // options stays empty, so the result is always an empty list.
        StringUtil.copyPartialMatches(hint, options, result);
        Collections.sort(result);
        return result;
    }
}
