/*
 * Stand-in for the Minecraft server that hosts the plugin, and its console. It loads the plugin that
 * plugin.yml names into <plugins folder>/<name>, enables it, plays players, their permissions,
 * inventories and client (what the client last received per slot), and prints what they are shown.
 * Console lines: join, op, perm, hand, lore, as, tab, locale, view, creative; any other line is a
 * console command. `stop` or the end of input disables the plugin.
 */
package org.bukkit;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream out;
    private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<Player, Map<Integer, ItemStack>> clients = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        public String getName() {
            return "console";
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    /**
     * Only the single plugin named by plugin.yml on the classpath is loaded and enabled, at
     * construction; a Bukkit server loads every plugin jar in its plugins folder.
     */
    public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, (String) description.get("name")));
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + description.get("version"));
        pluginManager.enablePlugin(plugin);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("plugins"), System.out);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line.trim().equals("stop"))
                break;
            try {
                server.run(line);
            } catch (RuntimeException e) {
                server.print("[console] " + e);
            }
        }
        server.stop();
    }

    public void stop() {
        plugin.getLogger().info("Disabling " + plugin.getName());
        pluginManager.disablePlugin(plugin);
    }

    /** Runs one console line. */
    public void run(String line) {
        String[] words = line.split(" ");
        String[] rest = line.split(" ", 3);
        switch (words[0]) {
            case "join":
                players.put(words[1], new Player(words[1]));
                print(words[1] + " joined the game");
                break;
            case "op":
                getPlayerExact(words[1]).setOp(true);
                break;
            case "perm":
                getPlayerExact(words[1]).addPermission(words[2]);
                break;
            case "hand":
                ItemStack item = new ItemStack(Material.matchMaterial(words[2]));
                for (int i = 3; i < words.length; i++) {
                    String[] enchant = words[i].split(":");
                    item.addUnsafeEnchantment(Enchantment.getByName(enchant[0].toUpperCase()), Integer.parseInt(enchant[1]));
                }
                getPlayerExact(words[1]).getInventory().setItemInHand(item);
                break;
            case "lore":
                ItemStack held = getPlayerExact(words[1]).getInventory().getItemInHand();
                ItemMeta meta = held.getItemMeta();
                List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
                lore.add(rest[2]);
                meta.setLore(lore);
                held.setItemMeta(meta);
                getPlayerExact(words[1]).getInventory().setItemInHand(held);
                break;
            case "as":
                dispatch(getPlayerExact(words[1]), rest[2]);
                break;
            case "tab":
                CommandSender sender = words[1].equals("console") ? console : getPlayerExact(words[1]);
                String[] typed = rest[2].split(" ", -1);
                PluginCommand command = plugin.getCommand(typed[0]);
                List<String> completions = command == null ? new ArrayList<>()
                        : command.tabComplete(sender, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                sender.sendMessage("tab: " + completions);
                break;
            case "locale":
                PacketContainer settings = new PacketContainer(PacketType.Play.Client.SETTINGS);
                settings.getStrings().write(0, words[2]);
                ProtocolLibrary.getProtocolManager().receiveClientPacket(getPlayerExact(words[1]), settings);
                break;
            case "view":
                getPlayerExact(words[1]).updateInventory();
                break;
            case "creative":
                Player player = getPlayerExact(words[1]);
                int slot = Integer.parseInt(words[2]);
                ItemStack sent = clients.getOrDefault(player, new HashMap<>()).get(slot);
                PacketContainer creative = new PacketContainer(PacketType.Play.Client.SET_CREATIVE_SLOT);
                creative.getIntegers().write(0, slot);
                creative.getItemModifier().write(0, sent == null ? null : sent.clone());
                ProtocolLibrary.getProtocolManager().receiveClientPacket(player, creative);
                ItemStack stored = creative.getItemModifier().read(0);
                print("[server] " + player.getName() + " slot " + slot + ": " + describe(stored));
                player.getInventory().setItem(slot, stored);
                break;
            default:
                dispatch(console, line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null)
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The server sends a packet to a player: the listeners run, then the client keeps and shows each item. */
    public void sendPacket(Player player, PacketContainer packet) {
        ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet);
        if (packet.getType() == PacketType.Play.Server.WINDOW_ITEMS) {
            List<ItemStack> items = packet.getItemListModifier().read(0);
            for (int slot = 0; slot < items.size(); slot++)
                received(player, slot, items.get(slot));
        } else {
            received(player, packet.getIntegers().read(1), packet.getItemModifier().read(0));
        }
    }

    private void received(Player player, int slot, ItemStack item) {
        clients.computeIfAbsent(player, p -> new HashMap<>()).put(slot, item);
        if (item != null && item.getType() != Material.AIR)
            print("[" + player.getName() + " client] slot " + slot + ": " + describe(item));
    }

    private static String describe(ItemStack item) {
        if (item == null)
            return "nothing";
        ItemMeta meta = item.getItemMeta();
        return item.getType() + " lore=" + (meta.hasLore() ? meta.getLore() : "[]") + " flags=" + meta.getItemFlags()
                + " enchants=" + meta.getEnchants().size() + " tags=" + meta.getPersistentDataContainer().getKeys();
    }

    public void print(String line) {
        out.println(line);
    }

    public String getBukkitVersion() {
        // A fixed version string, so the plugin sees 1.16.5 whatever runs it, unlike a server,
        // which reports its own build.
        return "1.16.5-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public void broadcastMessage(String message) {
        // Every player receives the broadcast here regardless of permissions; Bukkit sends only to
        // holders of the user broadcast permission.
        for (Player player : players.values())
            player.sendMessage(message);
        console.sendMessage(message);
    }
}
