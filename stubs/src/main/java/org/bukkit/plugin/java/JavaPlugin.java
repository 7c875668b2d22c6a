// Stand-in for the Bukkit API: the base class of a plugin, with its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private File dataFolder;
	private FileConfiguration config;

	// Called by the server before onEnable().
	public void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public void saveDefaultConfig() {
		if(!configFile().exists()) {
			dataFolder.mkdirs();
			try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, configFile().toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile());
	}

	/**
	 * Unlike Bukkit, a missing config.yml throws here instead of giving an empty config, and the
	 * jar's config.yml is not applied as defaults.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		config.load(configFile());
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}
}
