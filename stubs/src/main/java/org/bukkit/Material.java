// Stand-in for the Bukkit API's Material: air and a few items.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_SWORD, DIAMOND_PICKAXE, BOW, FISHING_ROD, BOOK, STONE;

    /**
     * Unlike Bukkit, a "minecraft:" prefix is not stripped.
     */
    public static Material matchMaterial(String name) {
        String wanted = name.toUpperCase().replace(' ', '_');
        for (Material material : values()) {
            if (material.name().equals(wanted))
                return material;
        }
        return null;
    }
}
