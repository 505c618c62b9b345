// Stand-in of the Bukkit server: a console server with one flat world. It loads plug-ins as a real server does
// (plugin.yml, main class, data folder plugins/<name>, onEnable), runs console lines and ticks scheduled tasks.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;

public class Server {
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final List<Recipe> recipes = new ArrayList<>();
    private final File folder;
    private final World world = new World();
    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    /** Every line printed, in order, for the tests to read. */
    public final List<String> output = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message) { print(message); }
        @Override public boolean hasPermission(String name) { return true; }
    };

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public Collection<? extends Player> getOnlinePlayers() { return players; }

    public Player getPlayer(String name) {
        for (Player player : players) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Loads a plug-in jar, or a folder of classes, and enables it. */
    public void loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()));
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** A player joins at 0 64 0, yaw 0, pitch 0, not op. */
    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0));
        players.add(player);
        return player;
    }

    /** Runs a console line, then the scheduled tasks tick by tick until none are left. */
    public void run(String line) {
        run(console, line.trim().split(" +"));
        scheduler.runAll();
    }

    private void run(CommandSender sender, String[] words) {
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Player player = args.length > 0 ? getPlayer(args[0]) : null;
        switch (words[0]) {
            case "as": run(player, Arrays.copyOfRange(args, 1, args.length)); break;
            case "op": player.setOp(true); break;
            case "inv": for (ItemStack item : player.getInventory().getContents()) print(item.toString()); break;
            case "spawn": world.spawnEntity(location(words), EntityType.ZOMBIE); break;
            case "tp": player.teleport(location(args)); break;
            case "throw": pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand())); break;
            case "craft":
                ItemStack[] grid = new ItemStack[9];
                for (int i = 0; i < 9; i++) if (!args[i + 1].equals("AIR")) grid[i] = new ItemStack(Material.valueOf(args[i + 1]));
                craft(player, grid);
                break;
            default: command(sender, words[0], args);
        }
    }

    /** The numbers after the first word: x y z, then yaw and pitch. */
    private Location location(String[] words) {
        double[] at = new double[5];
        for (int i = 1; i < words.length; i++) at[i - 1] = Double.parseDouble(words[i]);
        return new Location(world, at[0], at[1], at[2], (float) at[3], (float) at[4]);
    }

    /** Hands the command to the plug-in whose plugin.yml names it or its alias. */
    @SuppressWarnings("unchecked")
    private void command(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : plugins) {
            for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
                List<String> aliases = (List<String>) command.getValue().getOrDefault("aliases", Collections.emptyList());
                if (command.getKey().equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase)) {
                    plugin.onCommand(sender, new Command(command.getKey()), label, args);
                    return;
                }
            }
        }
        print("Unknown command: " + label);
    }

    /** The player crafts from nine cells, top row first, null for empty; what is crafted goes into the inventory. */
    public void craft(Player player, ItemStack... grid) {
        CraftingInventory inventory = new CraftingInventory(grid);
        recipes.stream().filter(recipe -> ((ShapedRecipe) recipe).matches(grid)).findFirst().ifPresent(recipe -> inventory.setResult(recipe.getResult()));
        pluginManager.callEvent(new PrepareItemCraftEvent(inventory));
        if (inventory.getResult() != null) {
            CraftItemEvent event = new CraftItemEvent(inventory, player);
            pluginManager.callEvent(event);
            if (event.isCancelled()) print("Craft cancelled");
            if (!event.isCancelled() && player.getItemOnCursor() == null) {
                player.setItemOnCursor(inventory.getResult());
                for (ItemStack cell : grid) {
                    if (cell == null) continue;
                    cell.setAmount(cell.getAmount() - 1);
                    if (cell.getAmount() == 0) inventory.remove(cell);
                }
            }
        }
        ItemStack crafted = player.getItemOnCursor();
        print(crafted == null ? "Nothing crafted" : player.getName() + " crafted " + crafted);
        if (crafted != null) player.getInventory().addItem(crafted);
        player.setItemOnCursor(null);
    }

    /** Loads plugins/*.jar, lets the players named in args join, then runs each console line until "stop". */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.loadPlugin(jar);
        for (String name : args) server.join(name);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.trim().isEmpty()) server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
