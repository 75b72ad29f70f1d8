/*
 * Wraps a Bukkit Material found by name, throwing IllegalArgumentException for unknown names, and
 * makes new stacks of it on demand.
 */
package me.belrofen.enchantmanager.utils.materials;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EpicMaterials {

	private Material material;

	private EpicMaterials(Material material) {
		this.material = material;
	}

	public static EpicMaterials valueOf(String name) {
		Material material = Material.matchMaterial(name);
		if (material == null)
			throw new IllegalArgumentException("No material " + name);
		return new EpicMaterials(material);
	}

	public static EpicMaterials valueOf(UMaterials material) {
		// Goes through the constant's name, so an entry without a matching Material throws as
		// well.
		return valueOf(material.name());
	}

	public Material getMaterial() {
		return material;
	}

	public ItemStack getItemStack() {
		return new ItemStack(material);
	}
}
