package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

/**
 * A thrown grenade in the game with simple physics and area damage.
 * 
 * - Owned by the object that throws it
 * - Shown as a Billboard sprite using a shared Image2D
 * - Flies along origin + velocity * t with gravity -0.2 per tick
 * - Explodes when its next position lies beyond the picked surface
 * - Hits all objects of kind 2 within 6 units of the blast
 */
public final class Grenade {
	
	/**
	 * Object that threw this grenade; it is never hit by its own blast.
	 */
	public GameObject owner;
	
	/**
	 * Grenade texture, shared by all grenades.
	 */
	private static Image2D image;
	
	/**
	 * Speed the normalized throw direction is scaled by.
	 */
	private static float throwScale = 2.5f;
	
	/**
	 * Sprite that shows the grenade in the world.
	 */
	private Billboard sprite;
	
	/**
	 * Start position of the throw.
	 */
	private float[] origin;
	
	/**
	 * Throw direction times throwScale.
	 */
	private float[] velocity;
	
	/**
	 * Ticks since the throw.
	 */
	private int ticks;
	
	/**
	 * True while the grenade is not flying.
	 */
	private boolean idle;
	
	/**
	 * Creates an idle grenade for the given owner.
	 * 
	 * @param owner object that throws this grenade
	 */
	public Grenade(GameObject owner) {
		this.ticks = 0;
		this.idle = true;
		this.owner = owner;
	}
	
	/**
	 * Loads the shared grenade texture.
	 */
	public static void loadImage() {
		image = Images.load("/res/image2d/grenade.png");
	}
	
	/**
	 * Throws the grenade.
	 * 
	 * @param world scene the sprite is added to on the first throw
	 * @param position start position
	 * @param direction throw direction
	 */
	public final void throwFrom(World world, float[] position, float[] direction) {
		idle = false;
		// The array is kept, not copied, so the caller must not change it during flight.
		origin = position;
		// Only the direction matters; its speed is always throwScale.
		velocity = Vectors.normalize(direction);
		velocity[0] *= throwScale;
		velocity[1] *= throwScale;
		velocity[2] *= throwScale;
		ticks = 0;
		// Create the sprite on the first throw only
		if (sprite == null) {
			// Create and add new sprite to scene
			sprite = new Billboard(
				image,
				world.getActiveCamera(),
				position[0],
				position[1],
				position[2],
				0.3f);
			world.addChild(sprite.node);
			// Sprite isn't pickable
			sprite.node.setPickingEnable(false);
		}
		// Must be placed back to start position
		sprite.node.setTranslation(
				position[0],
				position[1],
				position[2]);
		sprite.node.setRenderingEnable(true);
	}
	
	/**
	 * Advances the flying grenade by one tick and explodes it when
	 * its next position lies beyond the surface hit by a picking ray.
	 * 
	 * @param world scene used for picking
	 */
	public final void update(World world) {
		if (idle) {
			return;
		}
		
		// Position at the current tick (velocity plus gravity)
		float[] traj = new float[3];
		// Position = origin + v*t + 0.5*g*t^2 with g = -0.2; at t = 2 the drop from gravity is
		// 0.4.
		traj[0] = origin[0] + (velocity[0] * ticks);
		traj[1] = origin[1] 
			+ (velocity[1] * ticks) 
			+ (0.5f * (-0.2f) * ticks * ticks); 
		traj[2] = origin[2] + (velocity[2] * ticks);
		sprite.node.setTranslation(traj[0], traj[1], traj[2]);
		sprite.step(); 
		ticks++;
		
		// Current flight direction (including gravity effect)
		float[] raydir = new float[3];
		raydir[0] = velocity[0];
		// Vertical speed after gravity at the new tick; the ray points where the grenade is
		// heading.
		raydir[1] = 
			velocity[1] + (-0.2f * ticks); 
		raydir[2] = velocity[2];
		raydir = Vectors.normalize(raydir); 
		RayIntersection ray = new RayIntersection();
		boolean hit = world.pick(
			-1,
			traj[0], traj[1], traj[2],
			raydir[0], raydir[1], raydir[2],
			ray);
		// If nothing is picked, there is no surface ahead and the grenade flies on.
		float d = ray.getDistance();
		
		// Position at the next tick
		float[] pos = new float[3];
		pos[0] = origin[0] + (velocity[0] * ticks);
		pos[1] = origin[1] 
			+ (velocity[1] * ticks) 
			+ (0.5f * (-0.2f) * ticks * ticks); 
		pos[2] = origin[2] + (velocity[2] * ticks);
		
		// Explode if the next step passes the hit surface
		float dist = (pos[0] - traj[0]) * (pos[0] - traj[0])
			+ (pos[1] - traj[1]) * (pos[1] - traj[1])
			+ (pos[2] - traj[2]) * (pos[2] - traj[2]);
		// Squared lengths are compared; the grenade explodes when the next step is longer than the
		// way to the surface.
		if (hit && dist > d * d) {
			// Hide grenade
			sprite.node.setRenderingEnable(false);
			// Keep the blast point at least at height 3
			if (traj[1] < 3.0f) {
				traj[1] = 3.0f;
			}
			// Show explosion
			Guns.getInstance().blast(
				traj, world,
				Cameras.getInstance().camera);
			if (Screens.current().showHud) {
				Hud.getInstance().show(4);
			}
			// Damage objects in explosion radius
			Hashtable actors = GameWorld.getInstance().objects;
			Enumeration e = actors.keys();
			while (e.hasMoreElements()) {
				Integer key = (Integer) e.nextElement();
				GameObject actor = (GameObject) actors.get(key);
				// Only objects of kind 2 can take blast damage.
				if (actor.kind
					== 2) {
					applyBlast(actor, traj);
				}
			}
			// Grenade is idle again
			idle = true;
			return;
		} 
	}
	
	/**
	 * Hits the given object if it is alive, not the owner and
	 * within 6 units (squared distance below 36) of the blast.
	 * 
	 * @param actor possible target
	 * @param blast explosion center [x, y, z]
	 */
	private void applyBlast(GameObject actor, float[] blast) {
		// Don't damage yourself!
		if (actor == owner) {
			return;
		}
		// Dead actor shouldn't be damaged
		if (((Level) actor).getHealth() <= 0) {
			return; 
		}
		// Get actor position
		float[] pos = actor.getPosition();
		// Within 6 units (36 squared); onHit gets mode 4 and no ray or world.
		if ((pos[0] - blast[0]) * (pos[0] - blast[0])
			+ (pos[1] - blast[1]) * (pos[1] - blast[1])
			+ (pos[2] - blast[2]) * (pos[2] - blast[2])
			< 36.0f) {
			((Level) actor)
				.onHit(
					owner, 
					4,
					null,
					null);
		}
	}
	
	/**
	 * Drops the throw data and the sprite.
	 */
	public final void reset() {
		origin = null;
		velocity = null;
		sprite = null;
	}
	
	/**
	 * Releases the shared grenade texture.
	 */
	public static void unloadImage() {
		image = null;
	}
}
