/*
 * Plugin entry point that wires everything together when the server enables it. It loads the
 * config and messages YAML files and builds the language and vanilla managers. It creates the
 * server-to-client and client-to-server packet listeners, registers both with ProtocolLib, and
 * binds a single MainCommand as both executor and tab completer of enchantmanager. Commands and
 * listeners receive this plugin in their constructors and reach the shared managers and files
 * through the getters. On disable only the two packet listeners are unregistered.
 */
package me.belrofen.enchantmanager;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketListener;

import me.belrofen.enchantmanager.command.MainCommand;
import me.belrofen.enchantmanager.manager.LanguageManager;
import me.belrofen.enchantmanager.manager.VanillaManager;
import me.belrofen.enchantmanager.packetlisteners.ClientToServer;
import me.belrofen.enchantmanager.packetlisteners.ServerToClient;
import me.belrofen.enchantmanager.utils.YamlManager;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantManager extends JavaPlugin implements Listener {

    private VanillaManager vanilla;
    private LanguageManager locale;

    private ProtocolManager manager;
    private PacketListener server;
    private PacketListener client;

    private YamlManager config;
    private YamlManager msg;
    private MainCommand command;


    public void onEnable() {
        config = new YamlManager(this, "config");
        msg = new YamlManager(this, "messages");
        locale = new LanguageManager(this);
        vanilla = new VanillaManager(this);
        server = new ServerToClient(this);
        client = new ClientToServer(this);
        manager = ProtocolLibrary.getProtocolManager();
        manager.addPacketListener(server);
        manager.addPacketListener(client);
        command = new MainCommand(this);
        // getCommand returns null when the command is missing from the plugin descriptor, so both
        // of these lines depend on that entry existing.
        getCommand("enchantmanager").setExecutor(command);
        getCommand("enchantmanager").setTabCompleter(command);
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        manager.removePacketListener(client);
        manager.removePacketListener(server);
    }

    public VanillaManager getVanillaManager() {
        return vanilla;
    }

    public LanguageManager getLocaleManager() {
        return locale;
    }

    public YamlManager getSettings() {
        return config;
    }

    public YamlManager getMessages() {
        return msg;
    }
}
