// Stand-in for the Bukkit API's Enchantment: the vanilla enchantments of 1.16, by their Bukkit names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * Only names exist here. Bukkit's Enchantment also carries a key, a maximum level and its target
 * items.
 */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    static {
        for (String name : ("PROTECTION_ENVIRONMENTAL PROTECTION_FIRE PROTECTION_FALL PROTECTION_EXPLOSIONS "
                + "PROTECTION_PROJECTILE OXYGEN WATER_WORKER THORNS DEPTH_STRIDER DAMAGE_ALL DAMAGE_UNDEAD "
                + "DAMAGE_ARTHROPODS KNOCKBACK FIRE_ASPECT LOOT_BONUS_MOBS DIG_SPEED SILK_TOUCH DURABILITY "
                + "LOOT_BONUS_BLOCKS ARROW_DAMAGE ARROW_KNOCKBACK ARROW_FIRE ARROW_INFINITE LUCK LURE FROST_WALKER "
                + "MENDING BINDING_CURSE VANISHING_CURSE SWEEPING_EDGE CHANNELING IMPALING LOYALTY RIPTIDE MULTISHOT "
                + "PIERCING QUICK_CHARGE SOUL_SPEED").split(" "))
            BY_NAME.put(name, new Enchantment(name));
    }

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }
}
