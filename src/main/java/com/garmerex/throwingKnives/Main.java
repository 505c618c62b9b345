/*
 * Loads knife definitions from data.yml into the knives map and handles the throwingKnives
 * command. onEnable creates the shared API, Util and listeners and writes the chat prefix default
 * to config.yml. It then writes a template_knife entry into data.yml and builds, registers and
 * stores a Knife for every entry under knives. The reload subcommand rebuilds that map and the
 * crafting list from disk. give hands out a knife by its ID, and import converts entries from a
 * ThrowingKnifes config.yml into data.yml.
 */
package com.garmerex.throwingKnives;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

    /**
     * Set to this in onEnable and passed to every helper; it is null before onEnable runs.
     */
    Main plugin;
    File data;
    FileConfiguration datacfg;
    /**
     * Static so getAPI works without a Main reference; it is set only in onEnable.
     */
    static API api;
    Util util;
    EventListener eventListener;
    String prefix;
    /**
     * Keyed by the section name under knives in data.yml, which is also the knife's ID. HashMap
     * lookups are case sensitive, so give needs the exact ID.
     */
    Map<String, Knife> knives = new HashMap<>();

    @Override
    public void onEnable(){
        getLogger().info("=============================================================");
        getLogger().info("Throwing Knives version " + this.getDescription().getVersion() + " by Alex Doe and Sam Roe.");
        getLogger().info("             Thank you for using throwing knives.            ");
        getLogger().info("=============================================================");
        // Util must exist before any Knife is constructed, since the Knife constructor reads
        // plugin.util; API, Util and EventListener all receive this instance.
        this.plugin = this;
        api = new API(plugin);
        util = new Util(plugin);
        eventListener = new EventListener(plugin);
        util.init();
        Bukkit.getPluginManager().registerEvents(eventListener,plugin);
        // CraftingManager is registered so its crafting checks run; its recipe list is static and
        // shared with Knife.register.
        Bukkit.getPluginManager().registerEvents(new CraftingManager(),plugin);

        getConfig().addDefault("prefix", "&8&lThrowing &a&lKnives &8&l\u00BB &7");

        // copyDefaults adds the prefix only where config.yml lacks it, so an edited prefix
        // survives saveConfig.
        getConfig().options().copyDefaults(true);
        saveConfig();

        prefix = util.cc(getConfig().getString("prefix"));

        data = new File(getDataFolder(), "data.yml");
        // loadConfiguration returns an empty configuration when data.yml does not exist yet, so
        // the knives section is created below.
        datacfg = YamlConfiguration.loadConfiguration(data);

        if(!datacfg.isConfigurationSection("knives")) datacfg.createSection("knives");

        ConfigurationSection cs = datacfg.getConfigurationSection("knives");

        // createSection replaces any existing template_knife, so these values are written again on
        // every enable and edits to that entry do not last.
        cs.createSection("template_knife");
        ConfigurationSection tk = cs.getConfigurationSection("template_knife");
        tk.set("name","&e&lDragon Dagger");
        tk.set("material","DIAMOND_SWORD");
        tk.set("damage",5);
        tk.set("bleed_time",20);
        tk.set("bleed_damage",5);
        tk.set("bleed",true);
        // chance_remain 1 means the template knife is never consumed when thrown.
        tk.set("chance_remain",1);
        List<PotionEffect> potions = new ArrayList<>();
        potions.add(new PotionEffect(PotionEffectType.BLINDNESS,20,0));
        tk.set("potion_effect",potions);
        tk.set("recipe_enabled",true);
        // Nine cells in row order, top left first; the AIR cells become spaces in the registered
        // shape.
        tk.set("recipe", Arrays.asList("AIR","AIR","IRON_INGOT","FEATHER","IRON_INGOT","FEATHER","STICK","AIR","AIR"));

        try {
            datacfg.save(data);
        } catch (IOException e) {
            // A failed save is only printed, and the knives below still load from the
            // configuration in memory.
            e.printStackTrace();
        }

        // Because the template was just written, the loop always builds at least template_knife.
        for(String id : datacfg.getConfigurationSection("knives").getKeys(false)) {

            ConfigurationSection ss = datacfg.getConfigurationSection("knives").getConfigurationSection(id);

            String name = ss.getString("name");
            String material = ss.getString("material");

            // Missing keys read as Bukkit's defaults of false, 0 and 0.0, so a knife without
            // chance_remain is consumed on every throw.
            Boolean bleed = ss.getBoolean("bleed");
            Integer bleed_time = ss.getInt("bleed_time");
            Integer bleed_damage = ss.getInt("bleed_damage");
            Double chance = ss.getDouble("chance_remain");
            Integer damage = ss.getInt("damage");
            // The cast relies on potion_effect holding a list of serialized PotionEffect objects,
            // as written above and by import.
            List<PotionEffect> effect = (List<PotionEffect>) ss.get("potion_effect");

            Boolean recipe_enabled = ss.getBoolean("recipe_enabled");
            List<String> recipe = ss.getStringList("recipe");

            Knife knife = new Knife(plugin, id, name, material, damage, bleed_time, bleed_damage, bleed, chance, effect, recipe, recipe_enabled);
            // register runs before the knife is stored, so an invalid material or recipe name
            // throws here and the knife is not added.
            knife.register();
            knives.put(id,knife);
        }

    }

    public static API getAPI() {
        return api;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(cmd.getName().equalsIgnoreCase("throwingKnives")) {

           if(args.length <= 0) {
               sender.sendMessage(prefix + "Subcommand needed, subcommands : Give, Reload, Import");
               // Returning false makes Bukkit also show the command's usage text.
               return false;
           }

           if(args[0].equalsIgnoreCase("give")) {

               if(!sender.hasPermission("tk.give")) {
                   sender.sendMessage(prefix + "No permission!");
                   return false;
               }

               if(args.length != 3) {
                   sender.sendMessage(prefix + "Wrong syntax, syntax : /tk give [Player] [ID]");
                   return false;
               }

               // Bukkit.getPlayer gives null for a name that is not online, and contains(null) is
               // false, so only online players pass.
               if(!getServer().getOnlinePlayers().contains(Bukkit.getPlayer(args[1]))) {
                   sender.sendMessage(prefix + "Unknown player " + args[1] + ".");
                   return false;
               }

               if(!knives.containsKey(args[2])) {
                   sender.sendMessage(prefix +  "Unknown knife " + args[2] + ".");
                   return false;
               }

               getAPI().giveKnife(Bukkit.getPlayer(args[1]),args[2]);
               sender.sendMessage(prefix + "Gave " + args[1] + " throwing knife " + args[2] + ".");
               return true;

           } else if(args[0].equalsIgnoreCase("reload")) {

               if(!sender.hasPermission("tk.reload")) {
                   sender.sendMessage(prefix + "No permission!");
                   return false;
               }

               reloadConfig();

               prefix = util.cc(getConfig().getString("prefix"));

               // Re-reads data.yml from disk, dropping changes held only in memory; the template
               // entry is not rewritten here.
               datacfg = YamlConfiguration.loadConfiguration(data);
               if(!datacfg.isConfigurationSection("knives")) datacfg.createSection("knives");
               // Clearing first drops knives and recipes removed from data.yml before they are rebuilt.
               knives.clear();
               CraftingManager.shapedi.clear();

               // Same build as onEnable: each knife's register call adds its recipe to Bukkit and
               // to shapedi again.
               for(String id : datacfg.getConfigurationSection("knives").getKeys(false)) {

                   ConfigurationSection ss = datacfg.getConfigurationSection("knives").getConfigurationSection(id);

                   String name = ss.getString("name");
                   String material = ss.getString("material");

                   Boolean bleed = ss.getBoolean("bleed");
                   Integer bleed_time = ss.getInt("bleed_time");
                   Integer bleed_damage = ss.getInt("bleed_damage");
                   Double chance = ss.getDouble("chance_remain");
                   Integer damage = ss.getInt("damage");
                   List<PotionEffect> effect = (List<PotionEffect>) ss.get("potion_effect");

                   Boolean recipe_enabled = ss.getBoolean("recipe_enabled");
                   List<String> recipe = ss.getStringList("recipe");

                   Knife knife = new Knife(plugin, id, name, material, damage, bleed_time, bleed_damage, bleed, chance, effect, recipe, recipe_enabled);
                   knife.register();
                   knives.put(id,knife);
               }
               sender.sendMessage(prefix + "Reloaded Throwing Knives.");
           } else if(args[0].equalsIgnoreCase("import")) {

               if(!sender.hasPermission("tk.import")) {
                   sender.sendMessage(prefix + "No permission!");
                   return false;
               }

               if(args.length != 1) {
                   sender.sendMessage(prefix + "Wrong syntax, syntax : /tk import");
                   return false;
               }

               File parent = getDataFolder().getParentFile().getAbsoluteFile();
               // Looks for config.yml in a ThrowingKnifes folder next to this plugin's data
               // folder.
               File oldFile = new File(new File(parent, "ThrowingKnifes"),"config.yml");
               if(oldFile.exists()) {
                   FileConfiguration oldConfig = YamlConfiguration.loadConfiguration(oldFile);
                   for(String s : oldConfig.getConfigurationSection("Knifes").getKeys(false)) {

                       ConfigurationSection oldKnife = oldConfig.getConfigurationSection("Knifes").getConfigurationSection(s);

                       // Each key under Knifes becomes a section of the same name under knives,
                       // replacing any existing one.
                       ConfigurationSection cs = datacfg.getConfigurationSection("knives").createSection(s);
                       cs.set("name",oldKnife.get("Name"));
                       cs.set("material",oldKnife.get("Material"));
                       // damage, bleed_time and bleed_damage get the fixed values 5, 20 and 5;
                       // name, material, bleed and chance_remain are copied as stored.
                       cs.set("damage",5);
                       cs.set("bleed_time",20);
                       cs.set("bleed_damage",5);
                       cs.set("bleed",oldKnife.get("bleed"));
                       cs.set("chance_remain",oldKnife.get("chance_remain"));
                       List<PotionEffect> pot = new ArrayList<>();
                       for(String p: oldKnife.getStringList("Potion_effect")) {
                           if(PotionEffectType.getByName(p) == null) continue;
                           // Old effects are names only; each known one becomes a 20 tick effect
                           // at amplifier 0.
                           pot.add(new PotionEffect(PotionEffectType.getByName(p),20,0));
                       }
                       cs.set("potion_effect",pot);
                       // Recipe cells are copied as strings, so they must already be Material
                       // names for register to accept them later.
                       cs.set("recipe_enabled",oldKnife.get("Recipeenabled"));
                       cs.set("recipe",oldKnife.getStringList("Recipe"));
                   }

                   try {
                       // Imported knives are saved to data.yml but not added to the knives map;
                       // they become usable after a reload.
                       datacfg.save(data);
                   } catch (IOException e) {
                       e.printStackTrace();
                       return false;
                   }

                   sender.sendMessage(prefix + "Imported Throwing Knifes data to Throwing Knives.");
               } else {
                   sender.sendMessage(prefix + "Throwing Knifes data not found!");
               }
           } else {
               sender.sendMessage(prefix + "Unknown subcommand, subcommands : Give, Reload, Import");
               return false;
           }
        }
        // Reached by successful reload and import, and by commands with any other name.
        return true;
    }
}
