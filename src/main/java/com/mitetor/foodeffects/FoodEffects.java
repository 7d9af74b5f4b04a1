/*
 * Adds chat and sound reactions when a player eats, plus commands that flip those reactions on or
 * off. Two event handlers share the plugin's config: they re-read the flags cakesound, nomnomnom,
 * yummy, yuck and fishy on every event, so a change from a command takes effect on the next bite.
 * Cake is handled through block right-clicks, because cake is eaten as a placed block rather than
 * consumed as an item; other foods go through the consume event. onEnable must register the
 * listener and write the default config before either handler can react.
 */
package com.mitetor.foodeffects;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class FoodEffects extends JavaPlugin implements Listener {

	public final Logger logger = Logger.getLogger("Minecraft");

	public static FoodEffects plugin;

	public void onEnable() {

		// Registering this instance as a Listener is what makes Bukkit deliver events to the two
		// @EventHandler methods; without it, only the commands would work.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		PluginDescriptionFile pdfFile = this.getDescription();
		// Copying defaults fills in any flag keys missing from the loaded config, and saveConfig
		// writes the result to disk, so the handlers find every flag they read.
		this.getConfig().options().copyDefaults(true);
		saveConfig();

		logger.info(pdfFile.getName() + " by sampledev Version "
				+ pdfFile.getVersion() + " Has Been Enabled!");

	}

	public void onDisable() {

		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " by sampledev Version "
				+ pdfFile.getVersion() + " Has Been Disabled!");

	}

	@EventHandler
	public void onBlockClick(PlayerInteractEvent event) {

		Player player = event.getPlayer();
		// The sound block and the message block below repeat the same gates independently, so the
		// sound plays before any chat line.
		String cakesound = this.getConfig().getString("cakesound");

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {

			// getClickedBlock is only called after confirming RIGHT_CLICK_BLOCK, the action where
			// a clicked block is present.
			if (event.getClickedBlock().getType() == Material.CAKE_BLOCK) {

				if (player.getGameMode() == GameMode.SURVIVAL) {

					// A food level of 20 is a full hunger bar, so full players and non-survival
					// players get no reaction.
					if (player.getFoodLevel() < 20) {

						if (cakesound.equalsIgnoreCase("true")) {
							if (player.hasPermission("foodeffects.use")) {
								// Volume 10 and pitch 1 are passed to the sound played at the
								// player's own location.
								player.playSound(player.getLocation(),
										Sound.EAT, 10, 1);
							}
						}
					}
				}
			}
		}

		String nomnomnom = this.getConfig().getString("nomnomnom");
		String yummy = this.getConfig().getString("yummy");

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {

			if (event.getClickedBlock().getType() == Material.CAKE_BLOCK) {

				if (player.getGameMode() == GameMode.SURVIVAL) {

					if (player.getFoodLevel() < 20) {

						// "Yummy!" is nested under nomnomnom, so for cake yummy has no effect on
						// its own. For example, nomnomnom true with yummy false sends only "Nom
						// Nom Nom".
						if (nomnomnom.equalsIgnoreCase("true")) {
							if (player.hasPermission("foodeffects.use")) {
								player.sendMessage(ChatColor.RED
										+ "Nom Nom Nom");
								if (yummy.equalsIgnoreCase("true")) {
									player.sendMessage(ChatColor.LIGHT_PURPLE
											+ "Yummy!");
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * The four checks are independent, so one food can produce several lines. For example,
	 * RAW_FISH with every flag true sends "Nom Nom Nom", then "Ew, Yuck", then "Fishy". A consumed
	 * item outside these lists gets no message.
	 */
	@EventHandler
	public void onItemConsume(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		String nomnomnom = this.getConfig().getString("nomnomnom");
		String yummy = this.getConfig().getString("yummy");
		String yuck = this.getConfig().getString("yuck");
		String fishy = this.getConfig().getString("fishy");

		// The nomnomnom flag is tested inside the condition, so a false flag skips the permission
		// check entirely.
		if ((e.getItem().getType() == Material.GOLDEN_CARROT
				|| e.getItem().getType() == Material.GOLDEN_APPLE
				|| e.getItem().getType() == Material.PORK
				|| e.getItem().getType() == Material.COOKED_BEEF
				|| e.getItem().getType() == Material.SPIDER_EYE
				|| e.getItem().getType() == Material.BAKED_POTATO
				|| e.getItem().getType() == Material.COOKED_CHICKEN
				|| e.getItem().getType() == Material.BREAD
				|| e.getItem().getType() == Material.CARROT_ITEM
				|| e.getItem().getType() == Material.PUMPKIN_PIE
				|| e.getItem().getType() == Material.APPLE
				|| e.getItem().getType() == Material.RAW_BEEF
				|| e.getItem().getType() == Material.RAW_CHICKEN
				|| e.getItem().getType() == Material.POISONOUS_POTATO
				|| e.getItem().getType() == Material.MELON
				|| e.getItem().getType() == Material.POTATO_ITEM
				|| e.getItem().getType() == Material.COOKIE
				|| e.getItem().getType() == Material.ROTTEN_FLESH
				|| e.getItem().getType() == Material.RAW_FISH
				|| e.getItem().getType() == Material.COOKED_FISH
				|| e.getItem().getType() == Material.MUSHROOM_SOUP
				|| e.getItem().getType() == Material.GRILLED_PORK)
				&& nomnomnom.equalsIgnoreCase("true")) {

			if (p.hasPermission("foodeffects.use")) {

				p.sendMessage(ChatColor.RED + "Nom Nom Nom");

			}

		}

		// Every item in this raw-food list is also in the list above, so with both flags on, these
		// items get two messages.
		if (e.getItem().getType() == Material.RAW_BEEF
				|| e.getItem().getType() == Material.RAW_FISH
				|| e.getItem().getType() == Material.PORK
				|| e.getItem().getType() == Material.ROTTEN_FLESH
				|| e.getItem().getType() == Material.POISONOUS_POTATO
				|| e.getItem().getType() == Material.RAW_CHICKEN) {

			if (yuck.equalsIgnoreCase("true")) {

				if (p.hasPermission("foodeffects.use")) {
					p.sendMessage(ChatColor.GREEN + "Ew, Yuck");

				}

			}

		}

		if (e.getItem().getType() == Material.COOKED_FISH
				|| e.getItem().getType() == Material.RAW_FISH) {

			if (fishy.equalsIgnoreCase("true")) {

				if (p.hasPermission("foodeffects.use")) {

					p.sendMessage(ChatColor.BLUE + "Fishy");
				}

			}

		}

		// COOKIE is the only consumed item that triggers "Yummy!", so it shows up after "Nom Nom
		// Nom" when both flags are on.
		if (e.getItem().getType() == Material.COOKIE) {

			if (yummy.equalsIgnoreCase("true")) {
				if (p.hasPermission("foodeffects.use")) {
					p.sendMessage(ChatColor.LIGHT_PURPLE + "Yummy!");
				}

			}
		}

	}

	/**
	 * The command typed is matched by its label, and each flag is read once before any change. In
	 * the toggle pairs this keeps a flip from being undone. If cakesound is "false", the first
	 * block stores true, and the second block still compares the earlier local "false", so it does
	 * not run. If a flag holds anything other than "true" or "false", neither block of its pair
	 * runs.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {

		if (sender instanceof Player) {

			Player player = (Player) sender;
			String cakesound = this.getConfig().getString("cakesound");
			String nomnomnom = this.getConfig().getString("nomnomnom");
			String yummy = this.getConfig().getString("yummy");
			String fishy = this.getConfig().getString("fishy");
			String yuck = this.getConfig().getString("yuck");

			if (commandLabel.equalsIgnoreCase("fereload")) {

				if (player.hasPermission("foodeffects.reload")) {

					// reloadConfig re-reads the file on disk, so manual edits take effect.
					// In-memory changes that were never saved are lost.
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");
					
				}

			}

			if (commandLabel.equalsIgnoreCase("cakesound")
					&& cakesound.equalsIgnoreCase("false")) {

				if (player.hasPermission("foodeffects.toggle")) {

					// Saving before the reload matters: reloading first would re-read the old file
					// and discard the value just set.
					this.getConfig().set("cakesound", true);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "CakeSound in Config Has Been set to True");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("cakesound")
					&& cakesound.equalsIgnoreCase("true")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("cakesound", false);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "CakeSound in Config Has Been set to False");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("nomnom")
					&& nomnomnom.equalsIgnoreCase("false")) {

				if (player.hasPermission("foodeffects.toggle")) {

					// The value is stored as a boolean, while the handlers and these toggles
					// compare it as a string against "true" and "false".
					this.getConfig().set("nomnomnom", true);
					this.saveConfig();
					
					player.sendMessage(ChatColor.GREEN
							 + "NomNomNom in Config Has Been set to True");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("nomnom")
					&& nomnomnom.equalsIgnoreCase("true")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("nomnomnom", false);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "NomNomNom in Config Has Been set to False");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("yummy")
					&& yummy.equalsIgnoreCase("false")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("yummy", true);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "Yummy in Config Has Been set to True");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("yummy")
					&& yummy.equalsIgnoreCase("true")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("yummy", false);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "Yummy in Config Has Been set to False");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("fishy")
					&& fishy.equalsIgnoreCase("false")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("fishy", true);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "Fishy in Config Has Been set to True");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("fishy")
					&& fishy.equalsIgnoreCase("true")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("fishy", false);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "Fishy in Config Has Been set to False");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("yuck")
					&& yuck.equalsIgnoreCase("false")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("yuck", true);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "Yuck in Config Has Been set to True");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("yuck")
					&& yuck.equalsIgnoreCase("true")) {

				if (player.hasPermission("foodeffects.toggle")) {

					this.getConfig().set("yuck", false);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN
							 + "Yuck in Config Has Been set to False");
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN + "FoodEffects Configuration Reloaded!");

				}

			}

			if (commandLabel.equalsIgnoreCase("hunger")) {

				if (player.hasPermission("foodeffects.hunger")) {
					// Setting food to 5 drops the player below 20, so the cake reactions can fire
					// again.
					player.setFoodLevel(5);
				}

			}

			// Any player's command returns true, even when nothing matched or a permission check
			// failed, so those players get no usage text and no denial message.
			return true;

		}

		// Only non-player senders get here. Returning false tells Bukkit the command was not
		// handled, so it sends them the command's usage text.
		return false;

	}

}
