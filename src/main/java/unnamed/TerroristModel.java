package unnamed;

import java.io.IOException;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

/**
 * Displays a terrorist character with skeleton (bones).
 * Loads from .m3g file and looks up the bones.
 */
public final class TerroristModel extends ObjectView {
	public Group hipBone;    
	public Group neckBone;   
	public Group chestBone;  
	public Group rootBone;  

	private static ObjectView sharedInstance;  
	public static float[] rightAxis;  
	public static float[] upAxis;    

	// Create view for this terrorist
	public TerroristModel(GameObject owner) {
		super(owner);
	}

	// Load 3D model from file
	public final Node createNode(World world) {
		Object3D scene;
		Object3D[] objects = null;

		// Try to load the terrorist model
		try {
			objects = Loader.load("/res/role/terrorist.m3g");  
		} catch (IOException e) {
			e.printStackTrace();  
		}

		// Find the world node in loaded objects
		scene = null;
		// A failed load leaves objects null, and this loop then throws NullPointerException.
		for (int index = 0; index < objects.length; index++) {
			if (objects[index] instanceof World) {
				scene = objects[index];
			}
		}

		// Take the mesh out of the loaded world
		meshNode = (Mesh) scene.find(87);  
		((Group) scene).removeChild(meshNode); 
		// Copy from the shared instance's mesh if it exists
		if (sharedInstance != null) {
			// Later instances copy mesh data from the first one loaded.
			copyMesh(
				(Mesh) sharedInstance.meshNode,
				(Mesh) this.meshNode);
		}

		// Connect to the skeleton bones
		Object3D skeleton = ((SkinnedMesh) meshNode)
			.getSkeleton();
		hipBone = (Group) skeleton.find(77); 
		neckBone = (Group) skeleton.find(76);   
		chestBone = (Group) skeleton.find(75);  
		rootBone = (Group) skeleton.find(70);   

		// Add mesh to scene and turn it around
		world.addChild(meshNode);
		Transform world2mesh = new Transform();
		world.getTransformTo(meshNode,
			world2mesh);
		float[] up = {0, 1, 0, 0};
		// The world up axis is turned into mesh space so the 180 degree turn is about world up.
		world2mesh.transform(up);
		meshNode.postRotate(180.0f,
			up[0], up[1], up[2]);

		// Calculate axes for all terrorists if first
		if (sharedInstance == null) {
			computeAxes(world);
			sharedInstance = this;
		}

		// Set as root
		root = meshNode;
		return meshNode;
	}

	// Clean up resources
	public final void release() {
		super.release();
		hipBone = null;
		neckBone = null; 
		chestBone = null;
		rootBone = null;
		sharedInstance = null;
	}

	// Calculate directions for terrorist's body
	private void computeAxes(World world) {
		Transform world2chest = new Transform();
		// Get transform from world to chest
		world.getTransformTo(chestBone, world2chest);

		// Calculate right direction
		float[] chestRight = {1, 0, 0, 0};  
		// W = 0 makes these directions, so translation is ignored.
		world2chest.transform(chestRight);
		// Store direction without w component
		rightAxis = new float[3];
		rightAxis[0] = chestRight[0];
		rightAxis[1] = chestRight[1];
		rightAxis[2] = chestRight[2];

		// Calculate up direction
		float[] chestUp = {0, 1, 0, 0};  
		world2chest.transform(chestUp);
		// Store direction without w component
		upAxis = new float[3];
		upAxis[0] = chestUp[0];
		upAxis[1] = chestUp[1];
		upAxis[2] = chestUp[2];
	}

	// Preset pairs of values
	public static final int[][] presets = 
		{{9, 6}, {0, 9}, {0, 9}, {0, 9},
		{0, 9}};
}
