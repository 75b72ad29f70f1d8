/*
 * Empty marker type accepted by EnchantsApi.addEnchant; it declares no methods.
 */
package me.belrofen.enchantmanager.api.enchant;

public interface CustomEnchant {}
