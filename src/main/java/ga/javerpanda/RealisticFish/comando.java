/*
 * Handles the op-only "rl" command, which spawns tagged fish, removes them, or prints help and the
 * fish list. Each fish is an invisible squid carrying a raw fish item that cannot be picked up, so
 * the item appears to swim. The squid's custom name is the fish type. Main.Entitiestt maps the
 * squid's UUID to its item's UUID: the spawn branches add entries and the killall branches remove
 * or clear them. Main.plugin's config key "output" decides whether success messages are sent.
 */
package ga.javerpanda.RealisticFish;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Must be registered as the executor for the "rl" command. It keeps no state; spawned entities are
 * tracked only through Main's static fields.
 */
public class comando implements CommandExecutor {



    /**
     * The plugin argument is not stored; the config is read through the static Main.plugin
     * instead.
     */
    public comando (Main plugin){}
    /**
     * Dispatches on args[0], case-insensitively. It returns true on every path, including refusals
     * and unknown labels, so Bukkit never prints the command's usage text.
     */
    @SuppressWarnings("deprecation")
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Senders without RealFish.op fall through to the else at the bottom and get only the
        // permission message.
        if (sender.hasPermission("RealFish.op")){
            // The label is compared rather than cmd.getName(). An alias invoked under any other
            // label does nothing but still returns true.
            if(label.equalsIgnoreCase("rl")) {
                // A bare "/rl" prints help; the "list" subcommand below prints only the type line.
                if (args.length == 0){
            sender.sendMessage(ChatColor.AQUA + "[Realistic_fish]" + ChatColor.DARK_AQUA + " Commands:");
            sender.sendMessage(ChatColor.DARK_AQUA + "Use:" + ChatColor.GREEN + " /rl <fish type> <number[optional]> " + ChatColor.DARK_AQUA + "for spawn fishes.");
            sender.sendMessage(" ");
            sender.sendMessage(ChatColor.DARK_AQUA + "Fish types: normal, salmon, clownfish, pufferfish.");
            sender.sendMessage(" ");
            sender.sendMessage(ChatColor.DARK_AQUA + "Use:" + ChatColor.GREEN + " /rl killall <area[optional]> " + ChatColor.DARK_AQUA + "for kill al fishes around you.");
            } else if (args.length >= 1) {


                // Fish spawn at, and an area is measured from, the sending player; others are refused here.
                if (!(sender instanceof Player) && (args[0].matches("(?i)normal|salmon|clownfish|pufferfish") || args[0].equalsIgnoreCase("killall") && args.length > 1)) {
                    sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Only a player can spawn fishes or remove them in an area.");
                } else if (args[0].equalsIgnoreCase("normal")) {
                    // The count is optional. With "/rl normal", reading args[1] throws
                    // ArrayIndexOutOfBoundsException, and with "/rl normal abc", parseInt throws
                    // NumberFormatException. Either way the catch block spawns exactly one fish.
                    // "/rl normal 3" runs the loop three times.
                    try{
                        if (args[1] != null) {
                            int amount = Integer.parseInt(args[1]);
                            // The loop runs amount times, counting from 1. A zero or negative
                            // count spawns nothing but still reports "0 fishes successfully
                            // spawned" (or the negative number) when output is on.
                            for (int i=1; i<=amount; i++){
                                Player player = (Player) sender;
                                Location location = player.getLocation();
                                // A plain RAW_FISH stack with no damage value. The other branches
                                // differ only in the damage value and the custom name.
                                ItemStack drop = new ItemStack(Material.RAW_FISH, 1);
                                World world = player.getLocation().getWorld();
                                // The item is dropped and the squid spawned at the same location,
                                // the player's feet, so the squid can take the item as its
                                // passenger straight away.
                                Entity dropped = world.dropItem(location, drop);
                                LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                                ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                                // Riding the squid makes the item follow the squid's swimming.
                                // Main.Entitiestt reads the passenger back afterwards, so this
                                // call has to come first.
                                pilot.setPassenger(dropped);
                                // 10000000 ticks of invisibility with amplifier 2 hides the squid,
                                // so only the fish item is seen.
                                pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                                // Keeps the squid from being despawned when players are far away,
                                // which would orphan its map entry.
                                pilot.setRemoveWhenFarAway(false);
                                // The killall branches select squids by having any custom name, so
                                // this name is what makes a squid removable by them.
                                pilot.setCustomName("normal");
                                // Records squid UUID to item UUID. The key is what the area
                                // killall removes.
                                Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());
                            }
                            if (Main.plugin.getConfig().getBoolean("output")==true){
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish] " + ChatColor.DARK_AQUA + amount +" fishes successfully spawned.");
                            }

                        }

                    }catch (Exception e){
                        {
                        // Fallback for a missing or unparsable count: the same spawn steps as the
                        // loop body, run once.
                        Player player = (Player) sender;
                        Location location = player.getLocation();
                        ItemStack drop = new ItemStack(Material.RAW_FISH, 1);
                        World world = player.getLocation().getWorld();
                        Entity dropped = world.dropItem(location, drop);
                        LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                        ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                        pilot.setPassenger(dropped);
                        pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                        pilot.setRemoveWhenFarAway(false);
                        pilot.setCustomName("normal");
                        Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());

                            if (Main.plugin.getConfig().getBoolean("output")==true) {
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Fish successfully spawned.");
                            }
                        }
                    }
                } else if (args[0].equalsIgnoreCase("clownfish")) {
                    try{
                        if (args[1] != null) {
                            int amount = Integer.parseInt(args[1]);
                            for (int i=1; i<=amount; i++){
                                Player player = (Player) sender;
                                Location location = player.getLocation();
                                // Damage value 2 on RAW_FISH is paired here with the name
                                // "clownfish".
                                ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (short) 2);
                                World world = player.getLocation().getWorld();
                                Entity dropped = world.dropItem(location, drop);
                                LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                                ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                                pilot.setPassenger(dropped);
                                pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                                pilot.setRemoveWhenFarAway(false);
                                pilot.setCustomName("clownfish");
                                Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());
                            }
                            if (Main.plugin.getConfig().getBoolean("output")==true){
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish] " + ChatColor.DARK_AQUA + amount +" fishes successfully spawned.");
                            }
                        }

                    }catch (Exception e){
                        {
                            Player player = (Player) sender;
                            Location location = player.getLocation();
                            ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (short) 2);
                            World world = player.getLocation().getWorld();
                            Entity dropped = world.dropItem(location, drop);
                            LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                            ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                            pilot.setPassenger(dropped);
                            pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                            pilot.setRemoveWhenFarAway(false);
                            pilot.setCustomName("clownfish");
                            Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());

                            if (Main.plugin.getConfig().getBoolean("output")==true) {
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Fish successfully spawned.");
                            }
                        }
                    }
                } else if (args[0].equalsIgnoreCase("salmon")) {
                    try{
                        if (args[1] != null) {
                            int amount = Integer.parseInt(args[1]);
                            for (int i=1; i<=amount; i++){
                                Player player = (Player) sender;
                                Location location = player.getLocation();
                                // Damage value 1 on RAW_FISH is paired here with the name
                                // "salmon".
                                ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (short) 1);
                                World world = player.getLocation().getWorld();
                                Entity dropped = world.dropItem(location, drop);
                                LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                                ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                                pilot.setPassenger(dropped);
                                pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                                pilot.setRemoveWhenFarAway(false);
                                pilot.setCustomName("salmon");
                                Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());
                            }
                            if (Main.plugin.getConfig().getBoolean("output")==true){
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish] " + ChatColor.DARK_AQUA + amount +" fishes successfully spawned.");
                            }
                        }

                    }catch (Exception e){
                        {
                            Player player = (Player) sender;
                            Location location = player.getLocation();
                            ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (short) 1);
                            World world = player.getLocation().getWorld();
                            Entity dropped = world.dropItem(location, drop);
                            LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                            ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                            pilot.setPassenger(dropped);
                            pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                            pilot.setRemoveWhenFarAway(false);
                            pilot.setCustomName("salmon");
                            Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());

                            if (Main.plugin.getConfig().getBoolean("output")==true) {
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Fish successfully spawned.");
                            }
                        }
                    }
                } else if (args[0].equalsIgnoreCase("pufferfish")) {
                    try{
                        if (args[1] != null) {
                            int amount = Integer.parseInt(args[1]);
                            for (int i=1; i<=amount; i++){
                                Player player = (Player) sender;
                                Location location = player.getLocation();
                                // Damage value 3 on RAW_FISH is paired here with the name
                                // "pufferfish".
                                ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (short) 3);
                                World world = player.getLocation().getWorld();
                                Entity dropped = world.dropItem(location, drop);
                                LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                                ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                                pilot.setPassenger(dropped);
                                pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                                pilot.setRemoveWhenFarAway(false);
                                pilot.setCustomName("pufferfish");
                                Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());
                            }
                            if (Main.plugin.getConfig().getBoolean("output")==true){
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish] " + ChatColor.DARK_AQUA + amount +" fishes successfully spawned.");
                            }
                        }

                    }catch (Exception e){
                        {
                            Player player = (Player) sender;
                            Location location = player.getLocation();
                            ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (short) 3);
                            World world = player.getLocation().getWorld();
                            Entity dropped = world.dropItem(location, drop);
                            LivingEntity pilot = (LivingEntity) world.spawnEntity(location, EntityType.SQUID);
                            ((Item) dropped).setPickupDelay(Integer.MAX_VALUE);
                            pilot.setPassenger(dropped);
                            pilot.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
                            pilot.setRemoveWhenFarAway(false);
                            pilot.setCustomName("pufferfish");
                            Main.Entitiestt.put(pilot.getUniqueId(), pilot.getPassenger().getUniqueId());

                            if (Main.plugin.getConfig().getBoolean("output")==true) {
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Fish successfully spawned.");
                            }
                        }
                    }
                } else if (args[0].equalsIgnoreCase("killall")) {
                    // As with spawning, a missing or unparsable area drops into the catch, which
                    // clears every world instead of a box. Console can reach that path, since only
                    // "killall" followed by an area is refused for non-players.
                    try{
                        if (args[1] != null) {
                            // The area is a half-size. For "/rl killall 5", getNearbyEntities(5,
                            // 5, 5) searches a box reaching 5 blocks from the player along each
                            // axis, about 10×10×10 in all.
                            int amount = Integer.parseInt(args[1]);
                            // The cast is valid because non-player senders with an area were
                            // refused above.
                            for (Entity entity : ((Entity) sender).getNearbyEntities(amount, amount, amount)) {
                                // Matches every squid that has any custom name, not only those
                                // spawned here. With the non-short-circuit &, both tests are
                                // always evaluated.
                                if (entity.getCustomName() != null & entity.getType() == EntityType.SQUID) {
                                    if (entity.getPassenger() != null) {
                                        // The passenger item is removed first; removing only the
                                        // squid would leave the unpickable item lying in the
                                        // world.
                                        entity.getPassenger().remove();
                                    }
                                    entity.remove();
                                    Main.Entitiestt.remove(entity.getUniqueId());
                                }

                            }
                            if (Main.plugin.getConfig().getBoolean("output")==true){
                                sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Fishes successfully removed.");
                            }
                        }

                    }catch (Exception e){

                        // Scans the loaded entities of every world, so the whole server is cleared
                        // regardless of distance from the sender.
                        for (World world : Bukkit.getServer().getWorlds()) {
                            for (Entity entity : world.getEntities()){
                                if (entity.getCustomName() != null & entity.getType() == EntityType.SQUID){
                                    if (entity.getPassenger() != null) {
                                        entity.getPassenger().remove();
                                    }
                                    entity.remove();
                                    // Clears the whole map each time a squid matches. If no squid
                                    // matches, the map keeps its entries.
                                    Main.Entitiestt.clear();
                                }
                            }
                        }
                        // One confirmation for the whole sweep, also sent when nothing was
                        // removed.
                        if (Main.plugin.getConfig().getBoolean("output")==true) {
                            sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Fishes successfully removed.");
                        }
                    }
                }else if (args[0].equalsIgnoreCase("list")) {
                    // Same type list as the help text; it needs neither a player sender nor any
                    // extra argument.
                    sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " Fish types: normal, salmon, clownfish, pufferfish.");
                }else {
                    // Any other first argument lands here, including misspelled subcommands, not
                    // only unknown fish types.
                    sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + " This type of fish doesn't exists.");
                }
            }

        }
    }else {
        // Sent for any label when the permission is missing.
        sender.sendMessage(ChatColor.AQUA + "[RealisticFish]" + ChatColor.DARK_AQUA + "* You can\'t perform this command, you need: RealFish.op");
    }
        // Returning true suppresses Bukkit's usage message on every path.
        return true;
    }
}
