package unnamed;

/**
 * Keys held down, read by the game tick: 0 fire, 1 forward, 2 back, 7 turn left, 8 turn right.
 */
public final class KeyState {
    private static KeyState instance;

    public boolean[] down = new boolean[9];

    /**
     * Keys pressed since the tick last took them, so a press shorter than a tick still counts.
     */
    public boolean[] pressed = new boolean[9];

    public static KeyState getInstance() {
        if (instance == null) {
            instance = new KeyState();
        }
        return instance;
    }

    /**
     * Index -1 sets every key.
     */
    public void setKey(int index, boolean isDown) {
        if (index == -1) {
            for (int i = 0; i < down.length; i++) {
                down[i] = isDown;
                // Index -1 with true marks every key pressed; with false it clears both arrays.
                pressed[i] = isDown;
            }
        } else {
            down[index] = isDown;
            // OR-ing means a release never clears pressed; only the tick does.
            pressed[index] |= isDown;
        }
    }
}
