package unnamed;

/**
 * Receives the canvas's key events.
 */
public abstract class KeyListenerBase {
    /**
     * The canvas calls these only while a game is on.
     */
    public abstract void keyPressed(int keyCode, GameCanvas canvas);

    public abstract void keyReleased(int keyCode, GameCanvas canvas);
}
