/*
 * Exercises the plugin end to end through a scripted server. Each test feeds text commands to run,
 * which returns everything the server printed during that call, and assertShows checks the result
 * for expected substrings. Before each test a fresh server starts on a new temporary plugins
 * folder, with Steve as an operator and Alex as a plain player, and the permission cases depend on
 * that setup. Items are checked through "view" output, which shows an item as sent to the client,
 * and "creative" output, which shows it as restored on the server.
 */
package me.belrofen.enchantmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnchantManagerTest {
    /**
     * JUnit gives each test an empty folder, and the plugin writes its files under EnchantManager
     * inside it.
     */
    @TempDir
    File plugins;
    /**
     * Shared by the server's print stream and run; run empties it before each batch of commands.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Autoflush makes each printed line reach the buffer before run reads it. The UTF-8
        // encoding matches the decoding in run, so characters such as § and ä compare correctly.
        server = new Server(plugins, new PrintStream(out, true, "UTF-8"));
        // Only Steve is made an operator. The tests that expect Alex to be refused rely on this.
        run("join Steve", "op Steve", "join Alex");
    }

    @AfterEach
    void stop() {
        // The locale test stops the server and calls start again, so this stops whichever server
        // is current.
        server.stop();
    }

    private String run(String... lines) {
        // Without the reset, the output would also hold earlier lines, such as the join messages
        // from setup.
        out.reset();
        for (String line : lines)
            server.run(line);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Checks only that each expected text appears somewhere, in any order. A failure prints the
     * whole output.
     */
    private static void assertShows(String output, String... expected) {
        for (String line : expected)
            assertTrue(output.contains(line), "expected " + line + " in\n" + output);
    }

    private void write(String file, String content) throws Exception {
        // Files.write does not create folders, so this works only once the plugin has created its
        // EnchantManager folder.
        Files.write(new File(plugins, "EnchantManager/" + file).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void enableWritesFilesAndRegistersCommandAndListenersDisableRemovesThem() throws Exception {
        for (String file : new String[]{"config.yml", "messages.yml", "lang/en_US.yml"})
            assertTrue(new File(plugins, "EnchantManager/" + file).isFile(), file);
        // Both sub-commands that start with "he" are offered, help and its alias helps.
        assertShows(run("tab console enchantmanager he"), "tab: [help, helps]");
        // ARROW_DAMAGE level 2 is shown as the default-formatted lore line "§7Power II".
        assertShows(run("hand Steve BOW ARROW_DAMAGE:2"), "slot 0: BOW lore=[§7Power II]");
        server.stop();
        // With the plugin stopped, the same bow is shown with no added lore and no flag, but it
        // still has its one enchantment.
        assertShows(run("view Steve"), "slot 0: BOW lore=[] flags=[] enchants=1 tags=[]");
    }

    @Test
    void sentItemShowsEnchantmentsAboveItsOwnLore() {
        run("hand Steve DIAMOND_SWORD DAMAGE_ALL:5 DURABILITY:12", "lore Steve Mine");
        // Enchantment lines go above the item's own "Mine". Level 5 becomes V, but level 12 stays
        // as the digits 12.
        assertShows(run("view Steve"), "slot 0: DIAMOND_SWORD lore=[§7Sharpness V, §7Unbreaking 12, Mine] flags=[HIDE_ENCHANTS]");
    }

    @Test
    void itemFromTheClientIsRestored() {
        run("hand Steve DIAMOND_SWORD DAMAGE_ALL:5", "lore Steve Mine");
        // The lines and flag that were added on sending are stripped again. Only "Mine" and the
        // enchantment are left.
        assertShows(run("creative Steve 0"), "[server] Steve slot 0: DIAMOND_SWORD lore=[Mine] flags=[] enchants=1 tags=[]");
    }

    @Test
    void itemThatHidesEnchantmentsIsLeftAsItIsBothWays() {
        run("hand Steve BOW ARROW_DAMAGE:2", "lore Steve Mine");
        // Changes the server-side item directly, without any command, so the plugin meets an item
        // that already hides its enchantments.
        ItemStack bow = Bukkit.getPlayerExact("Steve").getInventory().getItemInHand();
        ItemMeta meta = bow.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        bow.setItemMeta(meta);
        assertShows(run("view Steve"), "slot 0: BOW lore=[Mine] flags=[HIDE_ENCHANTS]");
        assertShows(run("creative Steve 0"), "[server] Steve slot 0: BOW lore=[Mine] flags=[HIDE_ENCHANTS] enchants=1 tags=[]");
    }

    @Test
    void localeNamesComeFromItsFileOrEnglishOrTheDefaultLocaleAndAChangeResendsTheInventory() throws Exception {
        // The files are written while the server is stopped, so the plugin reads them when start
        // enables it again.
        server.stop();
        write("lang/de_DE.yml", "enchantment_damage_all: \"Sch\\u00e4rfe\"\n");
        write("config.yml", "default-locale: de_DE\nenchant-format: '&7%enchant% %level%'\n");
        start();
        // Setting en_US first makes the switch to de_DE a real change, so its resend shows in the
        // output.
        run("hand Steve DIAMOND_SWORD DAMAGE_ALL:5 DURABILITY:3", "locale Steve en_US");
        // The German file names only damage_all, so Unbreaking falls back to English.
        assertShows(run("locale Steve de_DE"), "lore=[§7Schärfe V, §7Unbreaking III]");
        // fr_FR has no file, so every name comes from English.
        assertShows(run("locale Steve fr_FR"), "lore=[§7Sharpness V, §7Unbreaking III]");
        // An unrecognized locale is reported and falls back to the default-locale setting, de_DE.
        assertShows(run("locale Steve xx_YY"), "xx_YY which is not recognized", "lore=[§7Schärfe V, §7Unbreaking III]");
    }

    @Test
    void unknownSubCommandAndMissingPermission() {
        // A bare command and an unknown word both give the unknown message. Alex is refused even
        // for help.
        String output = run("enchantmanager", "as Steve enchantmanager nope", "as Alex enchantmanager help");
        assertShows(output, "[console] §cUnknown sub-command", "[Steve] §cUnknown sub-command",
                "[Alex] §cYou do not have permission");
    }

    @Test
    void permissionByNodeOrByAdmin() {
        // The reset node also allows its alias, revert.
        run("perm Alex enchantmanager.command.reset", "perm Alex enchantmanager.command.help", "hand Alex STONE");
        assertShows(run("as Alex enchantmanager revert hand"), "[Alex] §aStone of Alex is reset.");
        assertShows(run("as Alex enchantmanager test"), "[Alex] §cYou do not have permission");
        run("perm Alex enchantmanager.admin");
        // The admin node unlocks test, which the reset and help nodes did not.
        assertShows(run("as Alex enchantmanager test"), "[Alex] Stone");
    }

    @Test
    void help() {
        assertShows(run("as Steve enchantmanager helps"), "[Steve] §e----- EnchantManager -----");
    }

    @Test
    void reloadAndBrokenMessagesKeepTheOldOnes() throws Exception {
        assertShows(run("enchantmanager reload"), "§aConfig and messages reloaded.");
        // Writes invalid YAML to make the next reload fail.
        write("messages.yml", "unknown: [\n");
        // After the failed reload, the old "Unknown sub-command" message is still used.
        assertShows(run("enchantmanager reload", "enchantmanager"), "§cCould not reload", "§cUnknown sub-command");
    }

    @Test
    void exemptLeavesItemsAsTheyAreAndAnswersEachCase() {
        run("hand Steve BOW ARROW_DAMAGE:2");
        // blacklist acts as exempt, and the exempted bow is resent without lore or flag.
        assertShows(run("as Steve enchantmanager blacklist hand"), "slot 0: BOW lore=[] flags=[]", "§aBow of Steve is now exempted.");
        // The stone goes into slot 1 because the bow fills slot 0. The console has no hand, so
        // "exempt hand" from it gives usage. Alex holds nothing, so "exempt player Alex" reports
        // an empty hand.
        String output = run("as Steve enchantmanager exempt item", "as Steve enchantmanager exempt item dirt",
                "as Steve enchantmanager exempt item stone", "enchantmanager exempt player Bob",
                "enchantmanager exempt player Alex", "enchantmanager exempt hand", "as Alex enchantmanager exempt hand");
        assertShows(output, "§cName the material", "§cThere is no such material", "slot 1: STONE lore=[] flags=[]",
                "§cThat player is not online", "[console] §cThere is no item in the hand", "[console] §cUsage");
    }

    @Test
    void resetRemovesTheExemptionAndAnswersEachCase() {
        run("hand Steve BOW ARROW_DAMAGE:2", "as Steve enchantmanager exempt hand");
        assertShows(run("enchantmanager reset player Steve"), "slot 0: BOW lore=[§7Power II]", "§aBow of Steve is reset.");
        // revert with no target gives usage. Bob is not online, and Alex's hand is empty.
        String output = run("as Steve enchantmanager revert", "enchantmanager reset player Bob", "enchantmanager reset player Alex");
        assertShows(output, "[Steve] §cUsage", "§cThat player is not online", "§cThere is no item in the hand");
    }

    @Test
    void formatsAddUpAndRemoveTakesOutOnlyTheOneNamed() {
        run("hand Steve DIAMOND_SWORD DAMAGE_ALL:5 DURABILITY:3");
        // The preview uses level I, whatever level the held sword has.
        assertShows(run("as Steve enchantmanager format add sharpness &bSharp %level%"), "now shows as: §bSharp I");
        // rename is an alias of format. The two custom formats apply together.
        assertShows(run("as Steve enchantmanager rename add unbreaking &aTough %level%"), "lore=[§bSharp V, §aTough III]");
        // Removing sharpness's format brings back the default for it only, and Unbreaking keeps
        // its custom text.
        assertShows(run("as Steve enchantmanager format remove sharpness"), "lore=[§7Sharpness V, §aTough III]");
        // In order, these give: a format with no text (usage), an unknown enchantment, no action,
        // and a command from the console, which has no player.
        String output = run("as Steve enchantmanager format add sharpness", "as Steve enchantmanager format remove nope",
                "as Steve enchantmanager format", "enchantmanager format add sharpness x");
        assertShows(output, "[Steve] §cUsage: /enchantmanager format add", "§cThere is no such enchantment",
                "[console] §cOnly a player");
    }

    @Test
    void testShowsNameLoreEnchantsAndTags() {
        run("hand Steve DIAMOND_SWORD DAMAGE_ALL:5", "lore Steve Mine", "as Steve enchantmanager format add sharpness &bSharp");
        // The custom format is stored untranslated, with "&b", in the item's tag data, which is
        // printed as JSON.
        assertShows(run("as Steve enchantmanager test all"), "[Steve] Diamond Sword", "[Steve] Mine", "[Steve] DAMAGE_ALL : 5",
                "\"EnchantFormats\":{\"DAMAGE_ALL\":\"&bSharp\"}");
    }

    @Test
    void tabCompletionFollowsPermissionAndWhatWasTyped() {
        run("perm Alex enchantmanager.command.reset");
        // Alex holds only the reset node, so only reset and its alias are offered.
        assertShows(run("tab Alex enchantmanager "), "tab: [reset, revert]");
        assertShows(run("tab Alex enchantmanager exempt "), "tab: []");
        assertShows(run("tab Steve enchantmanager exempt "), "tab: [hand, item, player]");
        // The console is offered only player, since hand and item need a player.
        assertShows(run("tab console enchantmanager blacklist "), "tab: [player]");
        // Material names are matched on the typed prefix, case-insensitively.
        assertShows(run("tab Steve enchantmanager exempt item dia"), "tab: [DIAMOND_PICKAXE, DIAMOND_SWORD]");
        assertShows(run("tab Steve enchantmanager format add sh"), "tab: [sharpness]");
        assertShows(run("tab Steve enchantmanager reset player A"), "tab: [Alex]");
    }

    @Test
    void messagesGoThroughPlaceholderApi() {
        // The message's %player_name% placeholder is filled with Steve's name.
        assertShows(run("as Steve enchantmanager format add sharpness x"), "[Steve] §cSteve, hold the item");
    }
}
