package unnamed;

/**
 * Which hit effects are shown: bullet holes, sparks and smoke; all are on.
 */
public final class Input {
    private static Input instance;

    public static Input get() {
        if (instance == null) {
            instance = new Input();
        }
        return instance;
    }

    /**
     * All three are always true, so every effect is always shown.
     */
    public boolean hasPrimary() {
        return true;
    }

    public boolean hasSecondary() {
        return true;
    }

    public boolean hasTertiary() {
        return true;
    }
}
