/*
 * Starts a game from the main menu as a user would and waits for the HUD. It then checks that the
 * round is counting down and where the player and three bots stand.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {
    @Test
    public void newGameFromTheMainMenuLoadsTheMatch() throws Exception {
        Phone.start();
        Phone.endGame();
        List menu = (List) Phone.firstScreen;
        assertEquals("New game", menu.getString(menu.getSelectedIndex()));
        GameCanvas canvas = GameCanvas.getInstance();
        // FIRE picks the preselected New game entry; loading finishes while the test waits, so it
        // polls for up to 5 s.
        Phone.key(canvas.getKeyCode(Canvas.FIRE));
        for (int i = 0; i < 100 && !GameCanvas.getInstance().showHud; i++) {
            Thread.sleep(50);
        }
        assertTrue(GameCanvas.getInstance().showHud);
        assertEquals(1, Session.getInstance().phase);
        float[] spawns = GameState.getInstance().getLevel().spawnPoints;
        assertEquals(12, spawns.length);
        for (int id = 1; id <= 4; id++) {
            GameObject obj = (GameObject) GameWorld.getInstance().objects.get(new Integer(id));
            assertEquals(id == 1, obj instanceof Player);
            // The twelve spawn values hold x, y, z per object in id order, so id 2 reads entries 3
            // to 5.
            assertArrayEquals(new float[]{spawns[id * 3 - 3], spawns[id * 3 - 2], spawns[id * 3 - 1]}, obj.getPosition(), 0f);
        }
        Phone.endGame();
    }
}
