/* Stand-in for the Minecraft server's Bukkit API. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

	private final String name;

	/** Every line this sender was sent, kept so tests can read them. */
	public final List<String> received = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}

}
