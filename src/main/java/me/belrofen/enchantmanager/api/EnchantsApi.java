/*
 * Contract for item operations: formatting an item's display, stripping that formatting, and
 * adding a custom enchant, each returning an ItemStack.
 */
package me.belrofen.enchantmanager.api;

import me.belrofen.enchantmanager.api.enchant.CustomEnchant;

import org.bukkit.inventory.ItemStack;

public interface EnchantsApi {
  public ItemStack getFormattedItem(ItemStack item);
  
  public ItemStack removeFormatting(ItemStack item);
  
  public ItemStack addEnchant(ItemStack item, CustomEnchant enchant);
}
