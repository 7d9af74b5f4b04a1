/*
 * Drives the FoodEffects plug-in with console lines through the Server in the stubs, and checks
 * what players are sent and what config.yml holds. Each test gets a fresh temporary folder and a
 * new Server from start, so the plug-in's saved file begins from its defaults. play collects a
 * player's lines and clears them, so each assertion sees only what its own lines caused. config
 * and edit read and rewrite the saved file, and a /fereload line makes the plug-in pick up an
 * edit.
 */
package com.mitetor.foodeffects;

import static java.util.Arrays.asList;
import static org.bukkit.ChatColor.BLUE;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.LIGHT_PURPLE;
import static org.bukkit.ChatColor.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays console lines to the stand-in server, which loads FoodEffects in a fresh folder. */
public class FoodEffectsTest {

	/**
	 * Gives each test an empty folder that is deleted afterwards, so no config.yml carries over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private File config;

	@Before
	public void start() throws Exception {
		// Building the Server loads and enables the plug-in, so the config exists before any test
		// line runs.
		server = new Server(folder.getRoot());
		// Must match folder/plugins/<plugin.yml name>/config.yml as the Server builds it.
		config = new File(folder.getRoot(), "plugins/FoodEffects/config.yml");
	}

	/** Plays the lines and returns what the player was sent during them. */
	private List<String> play(String name, String... lines) {
		for (String line : lines) {
			server.play(line);
		}
		// Copied before the clear so the returned list keeps its lines; a name that no line joined
		// gives null here and a NullPointerException.
		List<String> received = new ArrayList<String>(server.getPlayer(name).received);
		server.getPlayer(name).received.clear();
		return received;
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(config.toPath()), "UTF-8");
	}

	private void edit(String from, String to) throws Exception {
		// A plain text replace: if from is absent the file is rewritten unchanged and the test
		// runs on the defaults.
		Files.write(config.toPath(), config().replace(from, to).getBytes("UTF-8"));
	}

	@Test
	public void enableWritesTheDefaultsAndStopDisables() throws Exception {
		final List<String> log = new ArrayList<String>();
		// log.add returns true, so records are still logged while being captured; the filter is
		// removed afterwards so later tests are not affected.
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		// A second server in its own folder, so only its enable and stop messages are captured.
		new Server(folder.newFolder()).play("stop");
		Logger.getLogger("Minecraft").setFilter(null);
		assertEquals(asList("FoodEffects by sampledev Version 1.0 Has Been Enabled!",
				"FoodEffects by sampledev Version 1.0 Has Been Disabled!"), log);
		// The file written by the server from start: five keys in block style.
		assertEquals("cakesound: true\nnomnomnom: true\nyummy: true\nfishy: true\nyuck: true\n", config());
	}

	@Test
	public void eatingSendsEachMatchingMessageInOrder() {
		// Raw fish matches three messages, and the expected list fixes the order the plug-in must
		// send them in.
		assertEquals(asList(RED + "Nom Nom Nom", GREEN + "Ew, Yuck", BLUE + "Fishy"),
				play("Steve", "Steve join foodeffects.use", "Steve eat RAW_FISH"));
		assertEquals(asList(RED + "Nom Nom Nom", LIGHT_PURPLE + "Yummy!"), play("Steve", "Steve eat COOKIE"));
	}

	@Test
	public void eatingNeedsThePermissionAndTheSetting() {
		// Alex lacks foodeffects.use, so nothing is sent.
		assertEquals(asList(), play("Alex", "Alex join", "Alex eat RAW_FISH"));
		// Turns fishy and yuck off, so raw fish leaves only Nom Nom Nom.
		play("Steve", "Steve join foodeffects.use foodeffects.toggle", "Steve /fishy", "Steve /yuck");
		assertEquals(asList(RED + "Nom Nom Nom"), play("Steve", "Steve eat RAW_FISH"));
	}

	@Test
	public void cakeClickGivesTheSoundAndMessagesToAHungrySurvivalPlayer() {
		// Food 19 is below the starting 20, so Steve counts as hungry; the sound comes before the
		// messages.
		assertEquals(asList("sound EAT 10.0 1.0", RED + "Nom Nom Nom", LIGHT_PURPLE + "Yummy!"),
				play("Steve", "Steve join foodeffects.use", "Steve food 19", "Steve click RIGHT_CLICK_BLOCK CAKE_BLOCK"));
	}

	@Test
	public void cakeClickNeedsHungerSurvivalARightClickOnItAndNomnomnomForYummy() {
		// Each click fails one condition in turn: full food, a left click, a click in the air,
		// then creative mode.
		assertEquals(asList(), play("Steve", "Steve join foodeffects.use foodeffects.toggle",
				"Steve click RIGHT_CLICK_BLOCK CAKE_BLOCK", "Steve food 5", "Steve click LEFT_CLICK_BLOCK CAKE_BLOCK", "Steve click RIGHT_CLICK_AIR",
				"Steve mode CREATIVE", "Steve click RIGHT_CLICK_BLOCK CAKE_BLOCK"));
		play("Steve", "Steve mode SURVIVAL", "Steve /nomnom");
		assertEquals(asList("sound EAT 10.0 1.0"), play("Steve", "Steve click RIGHT_CLICK_BLOCK CAKE_BLOCK"));
	}

	@Test
	public void cakesoundFlipsTheSavedValueAndBack() throws Exception {
		assertEquals(asList(GREEN + "CakeSound in Config Has Been set to False", GREEN + "FoodEffects Configuration Reloaded!"),
				play("Steve", "Steve join foodeffects.toggle", "Steve /cakesound"));
		assertTrue(config().contains("cakesound: false"));
		play("Steve", "Steve /cakesound");
		assertTrue(config().contains("cakesound: true"));
	}

	@Test
	public void toggleNeedsThePermissionAndLeavesOtherValues() throws Exception {
		play("Alex", "Alex join", "Alex /yuck");
		assertTrue(config().contains("yuck: true"));
		// /fereload loads this edit before /yuck runs, so the toggle must leave a value it cannot
		// flip.
		edit("yuck: true", "yuck: maybe");
		play("Steve", "Steve join foodeffects.toggle foodeffects.reload", "Steve /fereload", "Steve /yuck");
		assertTrue(config().contains("yuck: maybe"));
	}

	@Test
	public void fereloadAppliesAnEditOfTheFile() throws Exception {
		// The edit comes after enable, so only /fereload makes the plug-in see it.
		edit("yummy: true", "yummy: false");
		assertEquals(asList(GREEN + "FoodEffects Configuration Reloaded!", RED + "Nom Nom Nom"),
				play("Steve", "Steve join foodeffects.use foodeffects.reload", "Steve /fereload", "Steve eat COOKIE"));
	}

	@Test
	public void hungerSetsTheFoodLevelToFive() {
		play("Steve", "Steve join foodeffects.hunger", "Steve /hunger");
		assertEquals(5, server.getPlayer("Steve").getFoodLevel());
	}

	@Test
	public void consoleCommandsChangeNothingAndGetTheUsage() throws Exception {
		// Without a player, the line goes to the console sender; the expected text is what Server
		// sends when onCommand returns false and the command has no usage key.
		server.play("/cakesound");
		server.play("/hunger");
		assertEquals(asList("/cakesound", "/hunger"), server.getConsoleSender().received);
		assertTrue(config().contains("cakesound: true"));
	}

}
