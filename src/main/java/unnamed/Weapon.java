package unnamed;

/**
 * A weapon carried in a slot: its catalogue record, its type and the rounds it holds.
 */
public final class Weapon {
    public LevelData data;
    public int type;
    public int rounds;

    public Weapon(LevelData data) {
        this.data = data;
        // rounds starts at 0. The constructor loads none.
        this.type = data.maxPlayers;
    }
}
