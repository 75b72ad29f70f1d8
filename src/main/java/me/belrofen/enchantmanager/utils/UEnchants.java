/*
 * Pairs readable enchantment names with the legacy Bukkit names and turns an enchantment and level
 * into display text. Each constant keeps only the Bukkit name, and getEnchant resolves it on each
 * call. On a server lacking that enchantment it therefore gives null, and isSupported is false.
 * Lore text fills %enchant% from the locale manager for the player and %level% with a Roman
 * numeral.
 */
package me.belrofen.enchantmanager.utils;

import me.belrofen.enchantmanager.EnchantManager;

import org.apache.commons.lang.WordUtils;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public enum UEnchants {

	PROTECTION("PROTECTION_ENVIRONMENTAL"),
	FIRE_PROTECTION("PROTECTION_FIRE"),
	FEATHER_FALLING("PROTECTION_FALL"),
	BLAST_PROTECTION("PROTECTION_EXPLOSIONS"),
	PROJECTILE_PROTECTION("PROTECTION_PROJECTILE"),
	RESPIRATION("OXYGEN"),
	AQUA_AFFINITY("WATER_WORKER"),
	THORNS("THORNS"),
	DEPTH_STRIDER("DEPTH_STRIDER"),
	SHARPNESS("DAMAGE_ALL"),
	SMITE("DAMAGE_UNDEAD"),
	BANE_OF_ARTHROPODS("DAMAGE_ARTHROPODS"),
	KNOCKBACK("KNOCKBACK"),
	FIRE_ASPECT("FIRE_ASPECT"),
	LOOTING("LOOT_BONUS_MOBS"),
	EFFICENCY("DIG_SPEED"),
	SILK_TOUCH("SILK_TOUCH"),
	UNBREAKING("DURABILITY"),
	FORTUNE("LOOT_BONUS_BLOCKS"),
	POWER("ARROW_DAMAGE"),
	PUNCH("ARROW_KNOCKBACK"),
	FLAME("ARROW_FIRE"),
	INFINITY("ARROW_INFINITE"),
	LUCK_OF_THE_SEA("LUCK"),
	LURE("LURE"),
	FROST_WALKER("FROST_WALKER"),
	MENDING("MENDING"),
	CURSE_OF_BINDING("BINDING_CURSE"),
	CURSE_OF_VANISHING("VANISHING_CURSE"),
	SWEEPING_EDGE("SWEEPING_EDGE"),
	CHANNELING("CHANNELING"),
	IMPALING("IMPALING"),
	LOYALTY("LOYALTY"),
	RIPTIDE("RIPTIDE"),
	MULTISHOT("MULTISHOT"),
	PIERCING("PIERCING"),
	QUICK_CHARGE("QUICK_CHARGE"),
	SOUL_SPEED("SOUL_SPEED"),
		;

	private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

	private String bukkitName;

	private UEnchants(String bukkitName) {
		this.bukkitName = bukkitName;
	}

	@SuppressWarnings("deprecation")
	public Enchantment getEnchant() {
		return Enchantment.getByName(bukkitName);
	}

	public boolean isSupported() {
		return getEnchant() != null;
	}

	@SuppressWarnings("deprecation")
	public static UEnchants valueOf(Enchantment enchant) {
		for (UEnchants enc : values()) {
			// Matches on the legacy name; an enchantment missing from the list gives null.
			if (enc.bukkitName.equals(enchant.getName()))
				return enc;
		}
		return null;
	}

	public String getFormattedName() {
		// CURSE_OF_BINDING gives Curse Of Binding, as capitalizeFully capitalises every word.
		return WordUtils.capitalizeFully(name().replace('_', ' '));
	}

	public String getFormattedLore(int level, Player player) {
		EnchantManager plugin = JavaPlugin.getPlugin(EnchantManager.class);
		// The default is used only when the settings file has no enchant-format entry.
		return getFormattedLore(plugin.getSettings().getFile().getString("enchant-format", "&7%enchant% %level%"),
				level, player);
	}

	public String getFormattedLore(String format, int level, Player player) {
		EnchantManager plugin = JavaPlugin.getPlugin(EnchantManager.class);
		return format.replace("%enchant%", plugin.getLocaleManager().getEnchantName(this, player))
				.replace("%level%", toRoman(level));
	}

	public String getFormattedSample(String format) {
		// Uses the English constant name, not the locale manager, and always level 1: for
		// FIRE_ASPECT, '&7%enchant% %level%' gives '&7Fire Aspect I'.
		return format.replace("%enchant%", getFormattedName()).replace("%level%", toRoman(1));
	}

	private static String toRoman(int level) {
		// Level 5 gives V; 0, negatives and levels above 10 come out as digits, so 11 stays 11.
		if (level >= 1 && level <= ROMAN.length)
			return ROMAN[level - 1];
		return String.valueOf(level);
	}
}
