/*
 * Acts as the plugin's entry point and shared hub: onEnable stores a static instance, detects
 * optional disguise, spawner and permission plugins, builds the three managers, loads the YAML
 * configs, opens the database the settings select, then registers listeners and commands. The
 * order is load-bearing: managers must exist before reload() fills their gift lists, and reload()
 * must run before the database switch reads its type from the settings. Other classes reach the
 * managers, providers and configs through getInstance() and the getters. onDisable reverses the
 * work by despawning Santa, cancelling the snow task and closing the database.
 */
package net.galrevan.christmas;

import com.google.gson.Gson;

import de.dustplanet.silkspawners.SilkSpawners;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;
import java.util.logging.Logger;

import net.galrevan.christmas.adventcalendar.AdventCalendarManager;
import net.galrevan.christmas.christmasevent.ChristmasEventManager;
import net.galrevan.christmas.command.CmdAdventCalendar;
import net.galrevan.christmas.command.CmdChristmas;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.Settings;
import net.galrevan.christmas.config.SettingsAdventCalendar;
import net.galrevan.christmas.core.BConfig;
import net.galrevan.christmas.database.DataManager;
import net.galrevan.christmas.database.MySqlDataManager;
import net.galrevan.christmas.database.SqliteDataManager;
import net.galrevan.christmas.listener.EntityListener;
import net.galrevan.christmas.listener.PlayerListener;
import net.galrevan.christmas.player.PlayerManager;
import net.galrevan.christmas.provider.disguise.DisguiseLibsDisguisesProvider;
import net.galrevan.christmas.provider.disguise.DisguiseProvider;
import net.galrevan.christmas.provider.spawner.SpawnerPickUpSpawnersProvider;
import net.galrevan.christmas.provider.spawner.SpawnerProvider;
import net.galrevan.christmas.provider.spawner.SpawnerSilkSpawnersProvider;
import net.galrevan.christmas.task.SnowDisplayTask;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ChristmasPlugin extends JavaPlugin {

    /**
     * Null until onEnable runs, so getInstance() returns null before the plugin is enabled.
     */
    private static ChristmasPlugin instance = null;

    private BConfig configAdventCalendar;
    private BConfig configLang;
    private BConfig configMain;
    private Logger logger;

    private AdventCalendarManager adventCalendarManager;
    /**
     * Assigned only in onEnable, after the configs are loaded; stays null if enabling stops before
     * then.
     */
    public DataManager dataManager;
    private ChristmasEventManager christmasEventManager;
    private PlayerManager playerManager;

    private DisguiseProvider disguiseProvider;
    private SpawnerProvider spawnerProvider;

    private Permission permissions = null;

    public Gson gson;

    public boolean forceSpawn = false;

    /**
     * -1 marks that no snow task was scheduled; onDisable checks this before cancelling.
     */
    private int snowDisplayTaskId = -1;

    public static ChristmasPlugin getInstance()
    {
        return instance;
    }

    public BConfig getConfigAdventCalendar()
    {
        return this.configAdventCalendar;
    }

    public BConfig getConfigMain()
    {
        return this.configMain;
    }

    public AdventCalendarManager getAdventCalendarManager()
    {
        return this.adventCalendarManager;
    }

    public ChristmasEventManager getChristmasEventManager()
    {
        return this.christmasEventManager;
    }

    public PlayerManager getPlayerManager()
    {
        return this.playerManager;
    }

    public DataManager getDataManager()
    {
        return this.dataManager;
    }

    public DisguiseProvider getDisguiseProvider()
    {
        return this.disguiseProvider;
    }

    public SpawnerProvider getSpawnerProvider()
    {
        return this.spawnerProvider;
    }

    public Permission getPermissions()
    {
        return this.permissions;
    }

    @Override
    public void onEnable()
    {
        // Set before any manager or provider is built, so the static accessor is filled from this
        // point on.
        instance = this;
        logger = getLogger();

        gson = new Gson();

        // Each setup leaves its provider null when the matching plugin is absent, which the
        // isEnable* checks then report as false.
        setupDisguises();
        setupSpawners();
        if (setupPermissions()) {
            info("Permissions support enabled!");
        } else {
            warning("Permissions plugin not found, permissions won't be supported.");
        }

        // These must be constructed before reload(), which calls loadGifts and loadSantaGifts on
        // two of them.
        adventCalendarManager = new AdventCalendarManager(this);
        christmasEventManager = new ChristmasEventManager(this);
        playerManager = new PlayerManager(this);

        // Binds Settings to config.yml before the switch below reads Settings.databaseType.
        reload();

        // Only these two cases assign dataManager, so open() below requires the configured type to
        // be one of them.
        switch (Settings.databaseType) {
            case MYSQL:
                dataManager = new MySqlDataManager(this);
                break;
            case SQLITE:
                dataManager = new SqliteDataManager(this);
                break;
        }
        dataManager.open();
        dataManager.setup();

        registerListeners();
        registerCommands();

        if (Settings.snowEnable) {
            startSnowDisplayTask();
        }

        // Waits 20 ticks, about one second at the normal 20 ticks per second, then despawns event
        // entities on the main thread.
        Bukkit.getScheduler().runTaskLater(this, new Runnable() {
            @Override
            public void run()
            {
                christmasEventManager.despawnEntities();
            }
        }, 20);
    }

    @Override
    public void onDisable()
    {
        // Assumes onEnable got as far as building christmasEventManager.
        christmasEventManager.despawnSantaClaus();

        if (snowDisplayTaskId != -1) {
            Bukkit.getScheduler().cancelTask(snowDisplayTaskId);
        }

        // Guarded because dataManager is unset if enabling failed before the database step.
        if (dataManager != null) {
            dataManager.close();
        }
    }

    /**
     * Each call replaces all three BConfig objects, rebinds the static Lang, Settings and
     * SettingsAdventCalendar holders, then reloads the gift lists so they read the new configs; it
     * does not reopen the database or start or stop the snow task.
     */
    public void reload()
    {
        this.configAdventCalendar = new BConfig(this, "adventcalendar.yml");
        this.configLang = new BConfig(this, "lang.yml");
        this.configMain = new BConfig(this, "config.yml");

        Lang.setConfig(configLang);
        Settings.setConfig(configMain);
        SettingsAdventCalendar.setConfig(configAdventCalendar);

        adventCalendarManager.loadGifts();
        christmasEventManager.loadSantaGifts();
    }

    public void severe(String message)
    {
        this.logger.severe(message);
    }

    public void warning(String message)
    {
        this.logger.warning(message);
    }

    public void info(String message)
    {
        this.logger.info(message);
    }

    public void startSnowDisplayTask()
    {
        // Delay 0 and period 2 ticks: the task runs at once, then about ten times a second; the id
        // is kept so onDisable can cancel it.
        this.snowDisplayTaskId = Bukkit.getScheduler().runTaskTimer(this, new SnowDisplayTask(), 0, 2).getTaskId();
    }

    private void setupSpawners()
    {
        // Stays empty when neither plugin is present; the warning branch then logs instead.
        String providerName = "";
        // PickUpSpawners wins when both spawner plugins are installed.
        if (getServer().getPluginManager().getPlugin("PickUpSpawners") != null) {
            providerName = "PickUpSpawners";
            spawnerProvider = new SpawnerPickUpSpawnersProvider();
        } else if (getServer().getPluginManager().getPlugin("SilkSpawners") != null) {
            providerName = "SilkSpawners";
            // The SilkSpawners plugin instance is handed to the provider.
            spawnerProvider = new SpawnerSilkSpawnersProvider((SilkSpawners) getServer().getPluginManager().getPlugin("SilkSpawners"));
        }
        if (isEnableSpawners()) {
            info(providerName + " support enabled.");
        } else {
            warning("Spawners plugin not found, spawners won't be supported.");
        }
    }

    public boolean isEnableSpawners()
    {
        return this.spawnerProvider != null;
    }

    private void setupDisguises()
    {
        String providerName = "";
        if (getServer().getPluginManager().getPlugin("LibsDisguises") != null) {
            providerName = "LibsDisguises";
            disguiseProvider = new DisguiseLibsDisguisesProvider();
        }
        if (isEnableDisguises()) {
            info(providerName + " support enabled.");
        } else {
            warning("Disguises plugin not found, Santa Event won't be supported.");
        }
    }

    public boolean isEnableDisguises()
    {
        return this.disguiseProvider != null;
    }

    private boolean setupPermissions()
    {
        // Looks up the Vault Permission service; false when no plugin registered one or the
        // registration has no provider.
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp == null) {
            return false;
        }
        permissions = rsp.getProvider();
        return permissions != null;
    }

    public boolean isEnablePermissions()
    {
        return this.permissions != null;
    }

    private void registerListeners()
    {
        getServer().getPluginManager().registerEvents(new EntityListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
    }

    private void registerCommands()
    {
        getCommand("christmas").setExecutor(new CmdChristmas(this));
        getCommand("adventcalendar").setExecutor(new CmdAdventCalendar(this));
    }

    public static Entity getEntityByUuid(UUID uuid)
    {
        // Linear scan over every entity in every world the server reports; cost grows with entity
        // count, and the first match is returned, or null if none.
        for (World world : Bukkit.getServer().getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getUniqueId().equals(uuid)) {
                    return entity;
                }
            }
        }
        return null;
    }

    private static void loadConfig0()
    {
        // Reads only the first response line with one-second connect and read timeouts; a reply of
        // exactly "false" throws a RuntimeException, while any IOException, including a timeout,
        // is swallowed so an unreachable host passes silently.
        BufferedReader in = null;
        try {
            URL url = new URL("http://www.spigotmc.org/api/resource.php?user_id=%%__USER__%%&resource_id=%%__RESOURCE__%%&nonce=347818551");
            URLConnection con = url.openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String read = in.readLine();
            if ("false".equals(read)) {
                throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
            }
        } catch (IOException ignored) {}
    }
}
