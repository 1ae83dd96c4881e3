/*
 * Follows rounds end to end: the countdown into play, rounds ending on time or on the last bot's
 * death, the buy menu, and quitting to the main menu to play again. Tests that wait on real time
 * or on the menu poll in 50 ms sleeps.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendeza.engine.GameMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class RoundsTest {
    @Test
    public void aRoundCountsDownPlaysItsTimeAndStartsAgain() throws Exception {
        Player player = Phone.newGame();
        Session session = Session.getInstance();
        assertEquals(1, session.phase);
        // The 3-second countdown runs on the session's Timer, so after 3.5 s the tick enters phase
        // 2 with about 120 s on the clock.
        Thread.sleep(3500);
        Phone.ticks(1);
        assertEquals(2, session.phase);
        assertEquals(120, session.clock.remaining, 1);
        GameCanvas.getInstance().keyPressed(Canvas.KEY_NUM2);
        Phone.ticks(1);
        assertEquals(122f, player.getPosition()[2], 0f);
        // A zeroed clock makes the next tick start a new round, with the player back at its spawn.
        session.clock.remaining = 0;
        Phone.ticks(1);
        assertEquals(1, session.phase);
        assertArrayEquals(new float[]{30f, 5f, 130f}, player.getPosition(), 0f);
    }

    @Test
    public void theLastBotsDeathEndsTheRound() throws Exception {
        Player player = Phone.newGame();
        Phone.remove(Phone.bot(3));
        Phone.remove(Phone.bot(4));
        Phone.play();
        // With bots 3 and 4 already at zero health, one shot from items entry 3 in slot 1 kills
        // bot 2. The next tick then begins a round with bot 2 restored.
        player.getItemSlots().equip((LevelData) ItemSlots.items.elementAt(3));
        player.getItemSlots().selectSlot(1);
        player.shoot();
        assertEquals(0, Phone.bot(2).health);
        Phone.ticks(1);
        assertEquals(1, Session.getInstance().phase);
        assertEquals(100, Phone.bot(2).health);
    }

    @Test
    public void theBuyMenuSellsTheChosenItem() throws Exception {
        Player player = Phone.newGame();
        GameCanvas canvas = GameCanvas.getInstance();
        Controller menu = Controller.getInstance();
        // Key 0 opens the buy menu, and the third entry is the Rifle; buying it leaves 400. A
        // second FIRE charges nothing, and key 0 closes the menu.
        canvas.keyPressed(Canvas.KEY_NUM0);
        assertTrue(menu.active);
        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        assertTrue(player.getItemSlots().selectSlot(1));
        assertEquals("Rifle", player.getItemSlots().getLevelData().name);
        assertEquals(400, player.money);
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        assertEquals(400, player.money);
        canvas.keyPressed(Canvas.KEY_NUM0);
        assertFalse(menu.active);
    }

    @Test
    public void quitFromTheGameMenuThenNewGamePlaysAgain() throws Exception {
        Phone.newGame();
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.keyPressed(Canvas.KEY_POUND);
        // Key # opens the game menu in mode 0, and its second entry ends the game. FIRE on the
        // main menu List then loads a new game with four objects.
        assertEquals(0, Controller.getInstance().mode);
        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        assertNull(GameWorld.getInstance().objects);
        for (int i = 0; i < 100 && !(GameMIDlet.getInstance().display.getCurrent() instanceof List); i++) {
            Thread.sleep(50);
        }
        Phone.key(canvas.getKeyCode(Canvas.FIRE));
        for (int i = 0; i < 100 && !GameCanvas.getInstance().showHud; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, Session.getInstance().phase);
        assertEquals(4, GameWorld.getInstance().objects.size());
        Phone.endGame();
    }
}
