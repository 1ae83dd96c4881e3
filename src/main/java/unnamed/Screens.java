/*
 * Builds the main menu list and handles its selections.
 */
package unnamed;

import com.zendeza.engine.GameMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The main menu and the game screen.
 */
public final class Screens implements CommandListener {
    public static Displayable main() {
        List menu = new List("Main menu", List.IMPLICIT, new String[]{"New game", "Exit"}, null);
        // Each menu gets its own listener instance, which holds no state.
        menu.setCommandListener(new Screens());
        return menu;
    }

    public static GameCanvas current() {
        return GameCanvas.getInstance();
    }

    public void commandAction(Command c, Displayable d) {
        // An implicit list reports a selection with SELECT_COMMAND; other commands are ignored.
        if (c != List.SELECT_COMMAND) {
            return;
        }
        if (((List) d).getSelectedIndex() == 0) {
            // The world is created before the game is launched.
            GameLoader.createWorld();
            GameLoader.launch();
        } else {
            // Game data is unloaded before the application ends.
            GameLoader.unload();
            GameMIDlet.getInstance().notifyDestroyed();
        }
    }
}
