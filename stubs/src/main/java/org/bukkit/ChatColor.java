/* Stand-in for the Minecraft server's Bukkit API. */
package org.bukkit;

public enum ChatColor {

	BLUE('9'), GREEN('a'), RED('c'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Chat writes a colour as the section sign and the colour's code. */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}

}
