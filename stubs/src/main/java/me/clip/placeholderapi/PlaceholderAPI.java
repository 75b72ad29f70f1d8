// Stand-in for PlaceholderAPI: fills the player's name placeholder.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /**
     * Fills only %player_name%, unlike PlaceholderAPI, which fills every registered placeholder.
     */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
