/*
 * Loads the language files and records each player's chosen locale, so enchantment names can be
 * resolved in that player's language. The constructor loads the bundled locales, then any other
 * .yml in the plugin's lang folder, and then picks the default from the "default-locale" setting,
 * falling back to en_US. setLocale stores any locale a player reports, even an unknown one, and
 * getEnchantName falls back to the default for players with no known locale.
 */
package me.belrofen.enchantmanager.manager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import me.belrofen.enchantmanager.EnchantManager;
import me.belrofen.enchantmanager.utils.UEnchants;
import me.belrofen.enchantmanager.utils.ULanguage;
import me.belrofen.enchantmanager.utils.YamlManager;

import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class LanguageManager {

	private Map<UUID, String> playerLanguages;
	private Map<String, YamlManager> locales;
	private YamlManager defaultLocale;
	private EnchantManager plugin;

	public LanguageManager(EnchantManager plugin) {
		playerLanguages = new HashMap<>();
		locales = new HashMap<>();
		this.plugin = plugin;
		// bundledLocales is declared below, but field initializers run before the constructor
		// body, so it is already set here.
		for (String s : bundledLocales) {
			YamlManager file = new YamlManager(plugin, s, "lang", true);
			locales.put(s, file);
		}
		File lang = new File(plugin.getDataFolder() + "/lang");
		// list() returns null when the folder does not exist, and the check avoids a
		// NullPointerException in that case.
		if (lang.list() != null) {
			for (String s : lang.list()) {
				// A file named "xx_YY.yml" becomes the key "xx_YY"; bundled names already loaded
				// are skipped, so no locale is loaded twice.
				s = s.replace(".yml", "");
				if (!locales.containsKey(s)) {
					YamlManager yfile = new YamlManager(plugin, s, "lang", true);
					locales.put(s, yfile);
				}
			}
		}

		String locale = plugin.getSettings().getFile().getString("default-locale", "en_US");
		// en_US is always in the bundled list, so the fallback lookup finds a loaded file.
		if (locales.containsKey(locale))
			defaultLocale = locales.get(locale);
		else
			defaultLocale = locales.get("en_US");
	}

	public void setLocale(Player player, String locale) {
		// oldLocale starts as the new value, so a player's first call counts as no change and does
		// not resend the inventory.
		String oldLocale = locale;
		if (playerLanguages.containsKey(player.getUniqueId()))
			oldLocale = playerLanguages.get(player.getUniqueId());
		if (!locales.containsKey(locale)) {
			plugin.getLogger().log(Level.INFO,
					"Player " + player.getName() + " is using the locale " + locale + " which is not recognized.");
			plugin.getLogger().log(Level.INFO, "Using default locale "
					+ plugin.getSettings().getFile().getString("default-locale", "en_US") + " for him.");
		}
		// The locale is stored even when it is not recognized; lookups then use defaultLocale for
		// it.
		playerLanguages.put(player.getUniqueId(), locale);
		if (!locale.equalsIgnoreCase(oldLocale))
			player.updateInventory();
	}

	public String getEnchantName(UEnchants enchant, Player player) {
		YamlManager locale = defaultLocale;
		// Both checks are needed: a player with no entry, or one whose stored locale was never
		// loaded, gets the default.
		if (playerLanguages.containsKey(player.getUniqueId())
				&& locales.containsKey(playerLanguages.get(player.getUniqueId()))) {
			locale = locales.get(playerLanguages.get(player.getUniqueId()));
		}
		return ULanguage.getName(enchant, locale);
	}

	private List<String> bundledLocales = Arrays.asList("bg_BG", "cs_CZ", "da_DK", "de_DE", "el_GR", "en_GB", "en_US", "es_ES",
			"es_MX", "fi_FI", "fr_CA", "fr_FR", "hu_HU", "id_ID", "it_IT", "ja_JP");
}
