/*
 * Callback that receives the game object that died.
 */
package unnamed;

public interface DeathListener {
    void onDeath(GameObject dead);
}
