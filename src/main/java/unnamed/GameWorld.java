/*
 * Single shared registry of game objects keyed by objectId, with id 1 also kept as the player.
 * attach, updateAll, clear and applyVisibility each enumerate every registered object and call
 * that object's attach, reset, dispose or view visibility. The table is created on the first
 * register, so those calls need at least one registration first.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.m3g.World;

public final class GameWorld {
    private static GameWorld instance;

    private GameWorld() {
    }

    public static GameWorld getInstance() {
        if (instance == null) {
            instance = new GameWorld();
        }
        return instance;
    }

    public GameObject player;
    public Hashtable objects;

    public final void register(GameObject obj) {
        if (objects == null) {
            objects = new Hashtable();
        }
        // Registering an id that is already present replaces the earlier object in the table.
        objects.put(new Integer(obj.objectId), obj);
        if (obj.objectId == 1) player = obj;
    }

    public final void attach(World world) {
        Enumeration keys = objects.keys();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            GameObject obj = (GameObject) objects.get(key);
            obj.attach(world);
        }
    }

    public final void updateAll() {
        Enumeration keys = objects.keys();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            GameObject obj = (GameObject) objects.get(key);
            obj.reset();
        }
    }

    public final void clear() {
        Enumeration keys = objects.keys();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            GameObject obj = (GameObject) objects.get(key);
            obj.dispose();
        }
        // After clear the next register starts a fresh table.
        objects = null;
    }

    public final void applyVisibility() {
        Enumeration keys = objects.keys();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            GameObject obj = (GameObject) objects.get(key);
            // Only visible objects get their animation updated; hidden ones just have rendering
            // turned off.
            if (obj.visible) {
                obj.view.setVisible(true);
                obj.updateAnimation();
            } else {
                obj.view.setVisible(false);
            }
        }
    }
}
