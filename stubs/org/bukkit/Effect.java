// Stand-in for Bukkit's Effect: the one effect the plug-in plays (the host shows no effects).
package org.bukkit;

public enum Effect {
	POTION_BREAK
}
