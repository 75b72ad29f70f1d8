// Stand-in for the Bukkit API's Player: name, permissions, inventory; updateInventory sends WINDOW_ITEMS.
package org.bukkit.entity;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** The stand-in's way to grant one permission node. */
    public void addPermission(String node) {
        permissions.add(node);
    }

    @Override
    public boolean hasPermission(String node) {
        // Ops hold every node here and others only the nodes added to them; Bukkit applies each
        // permission's declared default instead.
        return op || permissions.contains(node);
    }

    public void updateInventory() {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : inventory.getContents())
            items.add(item == null ? null : item.clone());
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.WINDOW_ITEMS);
        packet.getIntegers().write(0, 0);
        packet.getItemListModifier().write(0, items);
        Bukkit.getServer().sendPacket(this, packet);
    }
}
