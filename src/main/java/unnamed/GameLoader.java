package unnamed;

import com.zendeza.engine.GameMIDlet;

import javax.microedition.m3g.World;

/**
 * Loads and manages the game world, including assets like models,
 * weapons, and UI. Handles loading, disposing, and unloading the game.
 */
public final class GameLoader implements Runnable {
	private static GameLoader instance;
	private static boolean loaded = false;  // Has the game been loaded yet?
	public int progress = 0;  // Loading progress in percent

	// Private constructor for singleton
	private GameLoader() {
	}

	// Get the one and only loader 
	public static GameLoader getInstance() {
		if (instance == null) {
			instance = new GameLoader();
		}
		return instance;
	}

	// Create the initial game objects
	public static void createWorld() {
		// Create the player
		ObjectView playerModel = new PlayerView();
		Player player = new Player(1, 
			"Me", 0, 1,
			playerModel);
		GameWorld.getInstance().register(player);

		// Create a bot for each further spawn position
		float[] spawns = GameState.getInstance()
				.getLevel().spawnPoints;
		// The positions hold x,y,z triples; the first is the player's, so 4 triples give 3 bots
		// with IDs 2 to 4.
		int count = spawns.length/3;
		for (int i = 1; i < count; i++) {
			Bot actor = new Bot(i + 1, "Bot",
				1, 2);
			GameWorld.getInstance().register(actor);
		}
	}

	// Start a new session
	public static void launch() {
		GameMIDlet midlet = GameMIDlet.getInstance();
		midlet.display.setCurrent(Screens.current());
		// This uses the field directly, so getInstance must have run earlier or the thread gets a
		// null Runnable.
		Thread loading = new Thread(GameLoader.instance);
		loading.start();
	}

	// Runs in a thread to load everything
	public final void run() {
		try {
			Screens.current().stage = 9;
			// Set up the camera
			progress = 1;
			Screens.current().refresh();
			Cameras.getInstance().init();
			// Load the 3D world 
			World world = GameState
				.getInstance().buildWorld();

			progress = 20;
			Screens.current().refresh();
			// One-time assets load only on the first run; the world and objects are rebuilt every
			// time.
			if (!loaded) {
				if (Input.get().hasPrimary()) {
					Rifle.load(world);
				}
			}
			// Load grenade image
			progress = 25;
			Screens.current().refresh();
			if (!loaded) {
				Grenade.loadImage();
			}
			// Load gun stuff
			progress = 28;
			Screens.current().refresh();
			if (!loaded) {
				Guns.init();
			}
			// Build the HUD
			progress = 35;
			Screens.current().refresh();
			if (!loaded) {
				Hud.getInstance().build();
			}
			// Set up the UI
			progress = 50;
			Screens.current().refresh();
			if (!loaded) {
				Ui.init();
			}
			// Attach the game objects to the world
			progress = 60;
			Screens.current().refresh();
			GameWorld.getInstance().attach(world);
			progress = 80;
			Screens.current().refresh();
			progress = 85;
			Screens.current().refresh();
			if (!loaded) {
				Events.load();  // Set up game events
			}
			// Set up controls
			progress = 90;
			Screens.current().refresh();
			if (!loaded) {
				Controller.init();
			}
			// Clean up memory
			progress = 95;
			Screens.current().refresh();
			System.gc();  // Suggest garbage collection
			progress = 100;
			Screens.current().refresh();
			// This is set only after every step succeeds; after a failure, the next run loads
			// everything again.
			loaded = true;  // Mark as loaded
		} 
		// Handle errors
		catch(Exception e) {
			e.printStackTrace();  // Log error
		}
		// Reset progress and finish the session
		progress = 0;
		// This runs after success or failure, so the session always finishes when loading ends.
		GameLoader.finishLoading();
	}

	// Loading is over: the session starts the game
	private static void finishLoading() {
		Session.getInstance().finish();
	}

	// Clean up everything we loaded
	public static void dispose() {
		Cameras.getInstance().release();
		GameState.getInstance().reset();  // Clear game state
		if (Input.get().hasPrimary()) {
			Rifle.getInstance().dispose();
		}
		Guns.getInstance().release();
		Ui.getInstance().dispose();
		Events.getInstance().dispose();
		Controller.release();
		GameWorld.getInstance().clear();  // Empty world
		GameCanvas.reset();
		Runtime.getRuntime().gc();
	}

	// Unload the loaded resources
	public static void unload() {
		if (Input.get().hasPrimary()) {
			Rifle.unload();
		}
		Guns.unload();
		Grenade.unloadImage();
		ItemSlots.releaseAll();
		// Destroy HUD if shown
		if (Screens.current().showHud) {
			Hud.getInstance().destroy();
		}
		// Unload UI
		Ui.unload();
		Events.unload();
		Controller.stop();
		Runtime.getRuntime().gc();
	}
}
