package com.zendeza.engine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Base MIDlet for M3G game applications.
 */
public class GameMIDlet extends MIDlet {
    /**
     * Display of this MIDlet.
     */
    public Display display = null;

    /**
     * Holds the most recently constructed instance; it stays null until the constructor runs.
     */
    private static GameMIDlet instance;

    public static GameMIDlet getInstance() {
        return instance;
    }

    public GameMIDlet() {
        // Sets the static instance before anything else so getInstance() works during startup.
        instance = this;
        display = Display.getDisplay(this);
    }

    /**
     * Called on startup. Override this in subclasses, not startApp() directly.
     */
    public void onStart() {
        // no-op, subclasses implement initialization here
    }

    /**
     * Called by the application manager when the MIDlet is started.
     */
    public void startApp() throws MIDletStateChangeException {
        // startApp runs again after each resume from pause, so onStart can be invoked more than
        // once.
        onStart();
    }

    /**
     * Called by the application manager when the MIDlet is paused.
     */
    public void pauseApp() {
    }

    /**
     * Called by the application manager when the MIDlet is being destroyed.
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }
}
