// Stand-in for the Bukkit API's YamlConfiguration: a YAML file read through snakeyaml, with dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
    private Map<?, ?> root = new HashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            // A missing file is logged as severe here; Bukkit's loadConfiguration ignores a file
            // that is not found.
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            if (loaded != null && !(loaded instanceof Map))
                throw new InvalidConfigurationException(new YAMLException("Top level is not a map"));
            root = loaded == null ? new HashMap<>() : (Map<?, ?>) loaded;
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    private Object get(String path) {
        Object value = root;
        for (String part : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        return value;
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List)
            for (Object line : (List<?>) value)
                list.add(String.valueOf(line));
        return list;
    }
}
