// Stand-in for the Bukkit API's PluginManager: which plugins are enabled; the server runs ProtocolLib and PlaceholderAPI.
package org.bukkit.plugin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.event.Listener;

public class PluginManager {
    private final Set<String> enabled = new HashSet<>(Arrays.asList("ProtocolLib", "PlaceholderAPI"));

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
        enabled.add(plugin.getName());
    }

    public void disablePlugin(Plugin plugin) {
        enabled.remove(plugin.getName());
        plugin.onDisable();
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // the stand-in server fires no events
    }
}
