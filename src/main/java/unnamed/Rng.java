/*
 * One shared random source for the game's rolls.
 */
package unnamed;

import java.util.Random;

public final class Rng {
    public static final Random random = new Random();
}
