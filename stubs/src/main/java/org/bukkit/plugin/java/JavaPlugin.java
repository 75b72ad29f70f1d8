// Stand-in for the Bukkit API's JavaPlugin: data folder, jar resources, logger and the plugin.yml commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();

    private String name;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();

    /** The stand-in server's loading step: the plugin.yml description and the data folder. */
    public void init(Map<String, Object> description, File dataFolder) {
        this.name = (String) description.get("name");
        this.dataFolder = dataFolder;
        Object declared = description.get("commands");
        if (declared instanceof Map)
            for (Object command : ((Map<?, ?>) declared).keySet())
                commands.put(command.toString(), new PluginCommand());
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                Bukkit.getServer().print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        PLUGINS.put(getClass(), this);
    }

    /**
     * Returns null for a class never passed through init, where Bukkit throws
     * IllegalStateException.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(PLUGINS.get(clazz));
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /**
     * Unlike Bukkit, a missing resource is not reported with IllegalArgumentException, and an
     * existing file kept because replace is false logs no warning.
     */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            out.getParentFile().mkdirs();
            if (replace || !out.exists())
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
