// Stand-in for Bukkit and a server: enables plugins/*.jar, then lets typed lines act as players.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	static Bukkit server;
	final Map<String, Player> players = new HashMap<>(), online = new LinkedHashMap<>();
	final Map<JavaPlugin, Map<String, Map<String, Object>>> plugins = new LinkedHashMap<>();
	final List<Listener> listeners = new ArrayList<>();

	public Bukkit() {
		server = this;
	}

	public static Bukkit getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.online.values();
	}

	public static void main(String[] args) throws Exception {
		File folder = new File("plugins");
		new Bukkit();
		for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Bukkit.class.getClassLoader()), folder);
		}
		server.run(new Scanner(System.in));
	}

	// Enables the plugin of the loader's plugin.yml, with folder/NAME/config.yml.
	public void load(ClassLoader loader, File folder) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.config = new FileConfiguration(new File(folder, description.get("name") + "/config.yml"), loader.getResourceAsStream("config.yml"));
		plugins.put(plugin, (Map<String, Map<String, Object>>) description.get("commands"));
		plugin.onEnable();
	}

	public void run(Scanner in) throws Exception {
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			String[] words = line.split(" +");
			Player player = online.get(words.length > 1 ? words[1] : "");
			if (words[0].equals("join")) {
				player = players.computeIfAbsent(words[1], Player::new);
				player.world = new World(words.length > 2 ? words[2] : "world");
				player.permissions = Arrays.asList(words).subList(Math.min(3, words.length), words.length);
				online.put(player.name, player);
				call(new PlayerJoinEvent(player));
			} else if (words[0].equals("click") && player != null) {
				call(new PlayerInteractEvent(player, words.length > 2 ? new ItemStack(Integer.parseInt(words[2])) : player.items.isEmpty() ? null : player.items.get(0)));
			} else if (words[0].equals("quit") && player != null) {
				call(new PlayerQuitEvent(player));
				online.remove(player.name);
			} else if ((player = online.get(words[0])) != null && words.length > 1 && words[1].startsWith("/")) {
				command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
		}
		plugins.keySet().forEach(JavaPlugin::onDisable);
	}

	void command(Player player, String label, String[] args) {
		plugins.forEach((plugin, commands) -> commands.forEach((name, values) -> {
			// A command without an aliases list in plugin.yml throws NullPointerException here,
			// unlike Bukkit, where aliases are optional.
			if ((name.equals(label) || ((List<?>) values.get("aliases")).contains(label)) && !plugin.onCommand(player, new Command(), label, args)) {
				player.sendMessage(((String) values.get("usage")).replace("<command>", label));
			}
		}));
	}

	void call(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Every matching handler runs in registration order, unlike Bukkit, which orders
				// handlers by their EventPriority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	// Bukkit's Server and PluginManager are folded in here.
	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here, unlike Bukkit, which ties the listener to that plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}
}
