package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

/**
 * Represents the player's character in the game world.
 * Handles shooting, grenade throwing, taking hits,
 * and tracking player stats like health, money, and team.
 */
public final class Player extends SlidingActor implements Level {
	public int money = 1000;
	public int team;
	public int health;
	public ItemSlots weapon;  // Weapon slots of the player

	public Grenade grenade;   // Grenade the player can throw
	private int reloadCount = 3;

	// Constructor: sets up player with ID, name, team, etc.
	public Player(int id, String name, int team, int type, ObjectView model) {
		super(id, name, type, model);
		this.team = team;
	}

	// Attach model and weapons to the world
	public final void attach(World world) {
		super.attach(world);
		if (weapon == null) {
			weapon = new ItemSlots(); // Initialize weapons
		}
		if (grenade == null) {
			grenade = new Grenade(this); // Initialize grenade
		}
	}

	// Clean up player resources
	public final void dispose() {
		super.dispose();
		weapon.clear();
		weapon = null;
		grenade.reset();
		grenade = null;
	}

	// Reset player state and restore health
	public final void reset() {
		super.reset();
		if (health <= 0) {
			// Health is 0 or less only after a death, so the slots drop items only when resetting
			// a dead player; a fresh player with health 0 also drops.
			weapon.drop();
		}
		// Health is set after the drop check, since setting it first would hide the death.
		health = 100;
	}

	// Shoot current weapon or throw grenade
	public final int shoot() {
		int mode = weapon.mode;
		// Mode 3 never cycles the weapon; every other mode cycles before the shot, even when
		// nothing is hit.
		if (mode != 3) {
			weapon.cycle();
		}

		World world = GameState.getInstance().world;
		// Throw grenade if in grenade mode
		if (mode == 4) {
			float[] pos = this.getPosition();
			// This scales height rather than adding to it, so at y = 10 the grenade starts at 12
			// and at y = 0 it stays on the ground.
			pos[1] = pos[1] * 1.2f; // Lift grenade upward
			float[] forward = this.getForward(1, 1f);
			this.grenade.throwFrom(world, pos, forward);
		} 
		else {
			RayIntersection rs = new RayIntersection();
			Camera camera = Cameras.getInstance().camera;

			// Check if the ray hits something
			if (world.pick(-1,
				0.5f, 0.5f, camera,
				rs)) {
				float[] ray = new float[6];
				rs.getRay(ray); // Get ray origin and direction

				float distance = rs.getDistance();
				// Hit point = ray origin + direction * distance; e.g. origin (0,0,0), direction
				// (0,0,-1), distance 5 gives (0,0,-5).
				float x = ray[0] + ray[3] * distance;
				float y = ray[1] + ray[4] * distance;
				float z = ray[2] + ray[5] * distance;

				Node intersected = rs.getIntersected();
				float[] otherPos = {x, y, z};
				// This is the reversed ray direction, pointing from the hit back toward the
				// shooter.
				float[] dir = {-ray[3], -ray[4], -ray[5]};

				Bot enemy = null;
				Object obj = null;
				// This cast assumes every pickable node is a Mesh; any other Node type throws
				// ClassCastException.
				if ((obj = ((Mesh) intersected).getUserObject()) != null) {
					if (obj instanceof Bot) {
						enemy = (Bot) obj;
					}
				}
				if (enemy != null) {
					// If target already dead, ignore
					if (enemy.health <= 0) {
						return 2;
					}
					// Melee mode: check if in range
					if (mode == 3) {
						// Squared distance from the ray origin avoids a square root; it is
						// compared with the squared reach.
						float v = (x - ray[0]) * (x - ray[0])
							+ (y - ray[1]) * (y - ray[1])
							+ (z - ray[2]) * (z - ray[2]);
						// Melee reach is 2.4 times the target radius; a radius of 1 allows 2.4
						// units, so v must be at most 5.76.
						float k = enemy.position.radius * 2f * 1.2f;
						if (v > k * k) {
							return 2;
						}
					}
					// Deal damage to enemy
					int points = enemy.onHit(this, weapon.mode, rs, world);
					// Each damage point pays 10 money; a kill pays another 500 on top.
					money = money + points * 10; // Reward money
					if (enemy.health <= 0) {
						money = money + 500; // Bonus for kill
					}
					// 1 means a living bot was hit; 2 covers every other outcome.
					return 1;
				}
				// If hitting something else, trigger effects
				if ((mode == 1)
					|| (mode == 2)) {
					if (Input.get().hasPrimary()) {
						Rifle.getInstance().fire(1, rs, world);
					}
					if (Input.get().hasSecondary()) {
						Guns.getInstance().fire(
							2,
							rs, world, camera);
					}
					if (Input.get().hasTertiary()) {
						Guns.getInstance().fire(
							3,
							rs, world, camera);
					}
				}
			}
		}
		// No bot was hit
		return 2;
	}

	// Called when player is hit
	public final int onHit(GameObject other, int type, RayIntersection rs, World world) {
		// Only a Bot is expected as the attacker; any other GameObject throws ClassCastException.
		Bot actor = (Bot) other;
		int damage = 0;
		int mode = actor.weapon.mode;
		if (health > 0) { // Only damage if not dead
			if (mode != 3) {
				resetReloads();
			}
			if (mode == 1) {
				// Weapon type 11 in mode 1 takes all remaining health; otherwise damage is 0 to
				// 24.
				damage = (actor.weapon.current()
					.type == 11) ? health : Rng.random.nextInt(25);
			} else if (mode == 2) {
				damage = Rng.random.nextInt(15);
			} else if (mode == 3) {
				damage = Rng.random.nextInt(20);
			} else if (mode == 4) {
				// Grenade damage is a multiple of 20 from 0 to 100.
				damage = Rng.random.nextInt(6) * 20;
			}
			// A hit always does at least 1 damage.
			damage = (damage == 0) ? 1 : damage;
			if (weapon.armor > 0) { // Reduce armor first
				// Armor absorbs the damage minus its integer third; e.g. 20 damage takes 14 armor
				// and leaves 6 for health.
				weapon.armor = weapon.armor - (damage - (damage / 3));
				weapon.armor = (weapon.armor < 0) ? 0 : weapon.armor;
				damage = damage / 3;
			}
			damage(damage); // Subtract health
		}
		// This runs on every hit while dead, so onDeath may fire again for a hit on an already
		// dead player.
		if (health <= 0) {
			Session.getInstance().onDeath(this);
		}
		return damage;
	}

	// Find another living object whose bounds intersect the given box
	public final GameObject findOverlap(Bounds box) {
		GameObject overlap = null;
		Hashtable actors = GameWorld.getInstance().objects;

		for (Enumeration e = actors.keys(); e.hasMoreElements(); ) {
			GameObject other = (GameObject) actors.get((Integer) e.nextElement());
			// Every registered object must implement Level, or the cast throws.
			if ((((Level) other).getHealth() > 0) && (other != this)) {
				if (other.position.intersects(box)) {
					overlap = other;
					break;
				}
			}
		}
		return overlap;
	}

	// Spend money from player's wallet
	public final void spend(int amount) {
		// Money is not checked here and can go negative.
		money = money - amount;
	}

	// Reset reload counter
	private void resetReloads() {
		reloadCount = 0;
	}

	// Count up until the limit of 3 is reached
	public final boolean tryReload() {
		// Up to 3 reloads are allowed after each reset; a hit from a non-melee weapon starts the
		// count again at 0.
		if (reloadCount < 3) {
			reloadCount = reloadCount + 1;
			return true;
		} 
		else {
			return false;
		}
	}

	// Subtract health and clamp at 0
	private void damage(int value) {
		health = health - value;
		if (health < 0) {
			health = 0;
		}
	}

	public final int getHealth() {
		return health;
	}

	public final ItemSlots getItemSlots() {
		return weapon;
	}

	public final Grenade getGrenade() {
		return grenade;
	}

	public final int getTeam() {
		return team;
	}
}
