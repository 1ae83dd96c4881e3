/*
 * Checks bots and damage in the headless phone; each test loads a new game and advances it by
 * calling Session.tick through Phone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BotsTest {
    @Test
    public void aBotThatSeesThePlayerShootsIt() throws Exception {
        Player player = Phone.newGame();
        Bot bot = Phone.bot(2);
        Phone.play();
        Phone.ticks(1);
        // The player is unhurt after the first tick. Once bot 2 is turned half round and set to
        // state 0, seven more ticks must lower the player's health.
        assertEquals(100, player.health);
        bot.turnLeft(180f);
        bot.setState(0, new float[3]);
        Phone.ticks(7);
        assertTrue(player.health < 100);
    }

    @Test
    public void aBotWalksAheadAndTurnsAtAWall() throws Exception {
        Phone.newGame();
        Bot bot = Phone.bot(2);
        // Only bot 2 stays in play, and each remove also ticks once. Ten ticks bring bot 2 to z
        // 62, and sixty more bring it to z 22 with a changed heading.
        Phone.remove(Phone.bot(3));
        Phone.remove(Phone.bot(4));
        Phone.play();
        Phone.ticks(10);
        assertEquals(62f, bot.getPosition()[2], 1e-3f);
        Phone.ticks(60);
        assertEquals(22f, bot.getPosition()[2], 1e-3f);
        assertTrue(bot.heading != 0f);
    }

    @Test
    public void actorModesRunTheirPresetStepsAndSpreadTheMove() throws Exception {
        Phone.newGame();
        Bot bot = Phone.bot(2);
        // State 1 with a -9 move on z takes nine steps: unfinished before each step, finished
        // after the last, at frame 8 and z 61.
        bot.setState(1, new float[]{0f, 0f, -9f});
        for (int step = 0; step < 9; step++) {
            assertFalse(bot.isFinished());
            bot.advanceStep();
            bot.applyMove();
        }
        assertTrue(bot.isFinished());
        assertEquals(8, bot.frame);
        assertEquals(61f, bot.getPosition()[2], 1e-4f);
        bot.setState(0, new float[3]);
        bot.advanceStep();
        assertEquals(9, bot.frame);
    }

    @Test
    public void armourTakesTwoThirdsOfAHitAndADeadPlayerRestartsWithKnifeAndPistol() throws Exception {
        Player player = Phone.newGame();
        Bot bot = Phone.bot(2);
        int damage = player.onHit(bot, 2, null, null);
        assertEquals(100 - damage, player.health);
        player.health = 100;
        player.getItemSlots().equip((LevelData) ItemSlots.items.elementAt(5));
        player.getItemSlots().equip((LevelData) ItemSlots.items.elementAt(2));
        damage = player.onHit(bot, 2, null, null);
        assertEquals(100 - damage, player.health);
        // The armour drop is twice the health loss, within 2, taking 100 as its start: a 10-point
        // loss leaves armour near 80, so armour took two thirds of a 30-point hit.
        assertEquals(damage * 3, 100 - player.getItemSlots().armor + damage, 2);
        Phone.play();
        player.health = 1;
        player.getItemSlots().armor = 0;
        // A fatal unarmoured hit: the next tick starts a new round, health is back to 100 and slot
        // 1 is empty again.
        player.onHit(bot, 2, null, null);
        Phone.ticks(1);
        assertEquals(1, Session.getInstance().phase);
        assertEquals(100, player.health);
        assertFalse(player.getItemSlots().selectSlot(1));
    }
}
