package unnamed;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

/**
 * The player's view: a group holding the camera. The group stands at the player's spawn point,
 * which is at eye height, so the camera sits at its origin.
 */
public final class PlayerView extends ObjectView {
    public Node createNode(World world) {
        Group group = new Group();
        Camera camera = Cameras.getInstance().camera;
        // Cameras.init must have run. A node has one parent, so the camera can join only one
        // group.
        group.addChild(camera);
        world.addChild(group);
        // Rifle places holes facing this active camera.
        world.setActiveCamera(camera);
        root = group;
        return group;
    }
}
