/*
 * Reloads the config and messages files on request from any sender, then reports success or
 * failure using the messages file.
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

public class ReloadCommand extends SubCommand {
    public ReloadCommand(EnchantManager plugin) {
        super(plugin);
    }

    @Override
    public void onCommandByPlayer(Player sender, String[] sub) {
        onCommandByConsole(sender, sub);
    }

    @Override
    public void onCommandByConsole(CommandSender sender, String[] sub) {
        // Settings are reloaded before messages, so if the settings reload throws, messages stay
        // as they were and the failure text comes from the old file.
        try {
            this.plugin.getSettings().reload();
            this.plugin.getMessages().reload();
            // Read after the messages reload, so the success text already comes from the new file.
            for (String s : this.plugin.getMessages().getFile().getStringList("reload.sucess"))
                sender.sendMessage(CommonUtils.chat(s));
            return;
        } catch (Exception e) {
            for (String s : this.plugin.getMessages().getFile().getStringList("reload.fail"))
                sender.sendMessage(CommonUtils.chat(s));
            return;
        }
    }

    @Override
    public String getName() {
        return "reload";
    }

    @Override
    public List<String> getAliases() {
        return Arrays.asList("reload");
    }

    @Override
    public List<String> getCompletor(CommandSender sender, int length, String hint, String[] sub) {
        List<String> result = new ArrayList<>();
        List<String> options = new ArrayList<>();
        // reload takes no arguments, so completion always returns an empty list.
        StringUtil.copyPartialMatches(hint, options, result);
        Collections.sort(result);
        return result;
    }
}
