/* Stand-in for a Minecraft server: it loads the plug-in that plugin.yml names and plays console lines to it. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final JavaPlugin plugin;
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = new CommandSender("CONSOLE");

	/** Loads and enables the plug-in that plugin.yml on the class path names, with its data in folder/plugins/. */
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		PluginDescriptionFile description = new PluginDescriptionFile(
				Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin owner) {
		// The owner is ignored here; Bukkit's PluginManager ties handlers to their plug-in and
		// refuses to register while it is not enabled.
		listeners.add(listener);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** Plays one console line (see README). */
	public void play(String line) {
		String[] words = line.trim().split(" +");
		Player player = players.get(words[0]);
		try {
			if (words[0].equals("stop")) {
				plugin.onDisable();
			} else if (words[0].startsWith("/")) {
				command(console, words, 0);
			} else if (words[1].equals("join")) {
				players.put(words[0], new Player(words[0], Arrays.asList(words).subList(2, words.length)));
			} else if (player == null) {
				throw new IllegalArgumentException("unknown player " + words[0]);
			} else if (words[1].startsWith("/")) {
				command(player, words, 1);
			} else if (words[1].equals("food")) {
				player.setFoodLevel(Integer.parseInt(words[2]));
			} else if (words[1].equals("mode")) {
				player.setGameMode(GameMode.valueOf(words[2]));
			} else if (words[1].equals("eat")) {
				call(new PlayerItemConsumeEvent(player, new ItemStack(Material.valueOf(words[2]))));
			} else if (words[1].equals("click")) {
				call(new PlayerInteractEvent(player, Action.valueOf(words[2]),
						words.length > 3 ? new Block(Material.valueOf(words[3])) : null));
			} else {
				throw new IllegalArgumentException("unknown word " + words[1]);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			System.out.println("Cannot play \"" + line + "\": " + e.getMessage());
		}
	}

	/** Hands a command that plugin.yml declares to onCommand; sends the usage when it returns false. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Map<String, Object> declared = plugin.getDescription().getCommands().get(label);
		if (declared == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, at + 1, words.length))) {
			// The usage is sent as is here; Bukkit replaces <command> with the label, and it also
			// checks a declared permission before onCommand.
			sender.sendMessage(declared.containsKey("usage") ? (String) declared.get("usage") : "/" + label);
		}
	}

	/** Hands the event to each @EventHandler method whose parameter takes it. */
	private void call(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception propagates out of play here; Bukkit logs it and
						// goes on to the other handlers.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.play(line);
		}
		server.play("stop");
	}

}
