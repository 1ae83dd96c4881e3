package unnamed;

import com.zendeza.engine.GameMIDlet;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * MicroEmulator's headless phone, set up once as org.microemu.app.Headless does, running the
 * game's MIDlet from the test's own class path; and games driven tick by tick.
 */
final class Phone {
    /**
     * What the MIDlet showed when it started.
     */
    static Displayable firstScreen;

    /**
     * firstScreen being set marks the emulator as started. If no screen appears within 100 × 50 ms
     * (5 s), it stays null and the next call starts again.
     */
    static synchronized void start() throws Exception {
        if (firstScreen != null) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            private DisplayComponent component = new NoUiDisplayComponent();
            private InputMethod input = new J2SEInputMethod();
            private DeviceDisplay display = new J2SEDeviceDisplay(this);
            private FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            // Resources come from the test's class path, where the game's files sit.
            public InputStream getResourceAsStream(String name) {
                return Phone.class.getResourceAsStream(name);
            }

            // Platform requests, such as opening a URL, are refused.
            public boolean platformRequest(String url) {
                return false;
            }
        };
        Common emulator = new Common(context);
        List args = new ArrayList();
        // Record stores are held in memory, so no saved data passes between runs.
        args.add("--rms");
        args.add("memory");
        // The MIDlet is loaded by the system class loader, from the test's class path rather than
        // a JAR.
        args.add("--usesystemclassloader");
        args.add("com.zendeza.microcs.MicroCsMIDlet");
        emulator.initParams(args, new DeviceEntry("Default device", null,
            "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        emulator.initMIDlet(true);
        for (int i = 0; i < 100 && firstScreen == null; i++) {
            Thread.sleep(50);
            firstScreen = GameMIDlet.getInstance().display.getCurrent();
        }
    }

    /**
     * A key pressed and released on the phone's keypad.
     */
    static void key(int keyCode) {
        // Sent through the display, as a real keypad would send it.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
    }

    /**
     * A new game loaded in this thread; its canvas is not shown, so only the test ticks it.
     */
    static Player newGame() throws Exception {
        start();
        // Any earlier game is torn down first, so each test starts from a fresh load.
        endGame();
        GameLoader.createWorld();
        // run is called directly, so the game is loaded when this returns.
        GameLoader.getInstance().run();
        return (Player) GameWorld.getInstance().player;
    }

    static void endGame() {
        // objects is null when no game is loaded, so there is nothing to tear down.
        if (GameWorld.getInstance().objects != null) {
            GameCanvas.reset();
            GameLoader.dispose();
        }
    }

    /**
     * Ends the start countdown; the tick begins play.
     */
    static void play() {
        // The timer thread still runs its countdown task. Setting remaining to 0 only lets this
        // tick move to phase 2 without waiting three seconds.
        Session.getInstance().countdown.remaining = 0;
        Session.getInstance().tick();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Session.getInstance().tick();
        }
    }

    static Bot bot(int id) {
        // Objects are keyed by Integer id. Id 1 is the player and 2 to 4 are bots.
        return (Bot) GameWorld.getInstance().objects.get(new Integer(id));
    }

    /**
     * Takes the bot out of play as a death does, without telling the session.
     */
    static void remove(Bot bot) {
        bot.health = 0;
        bot.visible = false;
        // The tick applies the bot's hidden state. onDeath is not called, so the round goes on.
        Session.getInstance().tick();
    }
}
