// Stand-in for Bukkit's ChatColor: the colours the plug-in uses; toString gives the section sign and the code.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), BLUE('9'), DARK_GRAY('8'), DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), BOLD('l'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
