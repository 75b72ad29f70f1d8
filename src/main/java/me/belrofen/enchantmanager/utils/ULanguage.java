/*
 * Maps each enchantment to a key in a language YAML file and resolves a display name from it.
 * getName matches a UEnchants constant to the ULanguage constant of the same name and reads that
 * constant's node from the file. It then unescapes Java escape sequences in the text. If the
 * lookup fails, it falls back to the enchantment's formatted name.
 */
package me.belrofen.enchantmanager.utils;

import org.apache.commons.lang.StringEscapeUtils;

public enum ULanguage {
	
	PROTECTION("enchantment_protect_all"),
	FIRE_PROTECTION("enchantment_protect_fire"),
	FEATHER_FALLING("enchantment_protect_fall"),
	BLAST_PROTECTION("enchantment_protect_explosion"),
	PROJECTILE_PROTECTION("enchantment_protect_projectile"),
	RESPIRATION("enchantment_oxygen"),
	AQUA_AFFINITY("enchantment_waterWorker"),
	THORNS("enchantment_thorns"),
	DEPTH_STRIDER("enchantment_waterWalker"),
	SHARPNESS("enchantment_damage_all"),
	SMITE("enchantment_damage_undead"),
	BANE_OF_ARTHROPODS("enchantment_damage_arthropods"),
	KNOCKBACK("enchantment_knockback"),
	FIRE_ASPECT("enchantment_fire"),
	LOOTING("enchantment_lootBonus"),
	EFFICENCY("enchantment_digging"),
	SILK_TOUCH("enchantment_untouching"),
	UNBREAKING("enchantment_durability"),
	FORTUNE("enchantment_lootBonusDigger"),
	POWER("enchantment_arrowDamage"),
	PUNCH("enchantment_arrowKnockback"),
	FLAME("enchantment_arrowFire"),
	INFINITY("enchantment_arrowInfinite"),
	LUCK_OF_THE_SEA("enchantment_lootBonusFishing"),
	LURE("enchantment_fishingSpeed"),
	FROST_WALKER("enchantment_frostwalker"),
	MENDING("enchantment_mending"),
	CURSE_OF_BINDING("enchantment_curse_binding"),
	CURSE_OF_VANISHING("enchantment_curse_vanishing"),
	SWEEPING_EDGE("enchantment_sweepingegde"),
	CHANNELING("enchantment_tridentChanneling"),
	IMPALING("enchantment_tridentImpaling"),
	LOYALTY("enchantment_tridentLoyalty"),
	RIPTIDE("enchantment_tridentRiptide"),
	MULTISHOT("enchantment_crossbowMultishot"),
	PIERCING("enchantment_crossbowPiercing"),
	QUICK_CHARGE("enchantment_crossbowQuickCharge"),
	SOUL_SPEED("enchantment_soulspeed"),
		;
	
	/**
	 * The YAML key looked up for this enchantment; it is used as given, with no prefix or path
	 * added.
	 */
	private String node;

	private ULanguage(String node) {
		this.node = node;
	}
	
	public static String getName(UEnchants enc,YamlManager language) {
		String result;
		try {
			// For SHARPNESS this reads the key enchantment_damage_all; a missing key yields
			// getFormattedName() as the default.
			result = language.getFile().getString(ULanguage.valueOf(enc.name()).node, enc.getFormattedName());
			result = StringEscapeUtils.unescapeJava(result);
		}catch (Exception e) {
			result = enc.getFormattedName();
		}
		return result;
	}
	
}
