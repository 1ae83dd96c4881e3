package unnamed;

import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

/**
 * A computer-controlled enemy drawn with the terrorist model.
 */
public final class Bot extends Actor implements Level {
    public int team;
    public int health;
    public ItemSlots weapon;

    public Bot(int id, String name, int team, int kind) {
        super(id, name, kind);
        this.team = team;
        weapon = new ItemSlots();
    }

    public void reset() {
        super.reset();
        health = 100;
        visible = true;
    }

    public int getHealth() {
        return health;
    }

    public ItemSlots getItemSlots() {
        return weapon;
    }

    /**
     * Damage by the attacker's weapon mode, at least 1 and at most the health left; 0 when
     * already dead.
     */
    public int onHit(GameObject other, int mode, RayIntersection rs, World world) {
        if (health <= 0) {
            return 0;
        }
        int damage;
        if (mode == 4) {
            // Grenade damage is 0, 20, 40, 60, 80 or 100; 0 becomes 1 below.
            damage = Rng.random.nextInt(6) * 20;
        } else if (mode == 1 && ((Level) other).getItemSlots().current().type == 11) {
            damage = health;
        } else {
            // The rifle does 0 to 24, the pistol 0 to 14, the knife 0 to 19.
            damage = Rng.random.nextInt(mode == 1 ? 25 : mode == 2 ? 15 : 20);
        }
        // For example, 10 health and 18 damage deal 10.
        damage = Math.min(health, damage == 0 ? 1 : damage);
        health -= damage;
        // The early return makes this run once per life.
        if (health == 0) {
            visible = false;
            Session.getInstance().onDeath(this);
        }
        return damage;
    }

    /**
     * One tick: go on with the current move; when it is done, fire at the player if it is in view
     * with no wall between, else walk ahead, turning when a wall is in the way.
     */
    public void think(Player player) {
        if (!isFinished()) {
            advanceStep();
            applyMove();
            return;
        }
        if (player.health > 0 && isTargetInView(player) && !hasLineOfSight(player)) {
            player.onHit(this, weapon.mode, null, null);
            setState(0, new float[3]);
            return;
        }
        float[] step = resolveMovement(getForward(1, moveRate));
        // A blocked step comes back with no x or z move; the bot then turns 90, 180 or 270
        // degrees.
        if (step[0] == 0f && step[2] == 0f) {
            turnLeft(90f * (1 + Rng.random.nextInt(3)));
            setState(0, step);
        } else {
            setState(1, step);
        }
    }
}
