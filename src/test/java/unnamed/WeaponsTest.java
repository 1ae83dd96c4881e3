/*
 * Checks the player's weapons through the canvas keys: firing, the knife's reach and kill bonus,
 * wall impacts, slot switching, buying clips, the scope and grenades. Tests that need the round in
 * play call Phone.play before acting.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

import org.junit.Test;

public class WeaponsTest {
    /**
     * A tap shorter than a tick.
     */
    private static void fire(GameCanvas canvas) {
        // Press and release both come before the tick; the tick then fires once from the latched
        // press, which Session.play clears afterwards.
        canvas.keyPressed(Canvas.KEY_NUM5);
        canvas.keyReleased(Canvas.KEY_NUM5);
        Phone.ticks(1);
    }

    @Test
    public void fireHurtsTheBotUnderTheCrosshairAndPaysForTheDamage() throws Exception {
        Player player = Phone.newGame();
        GameCanvas canvas = GameCanvas.getInstance();
        Bot bot = Phone.bot(2);
        Phone.play();
        canvas.keyPressed(Canvas.KEY_NUM5);
        // Holding 5 over two ticks still fires one shot. The shot pays 10 per point of damage on
        // top of the starting 1000 and spends one round, leaving 11.
        Phone.ticks(2);
        assertTrue(bot.health < 100);
        assertEquals(1000 + 10 * (100 - bot.health), player.money);
        assertEquals(11, player.getItemSlots().getItemCount());
        canvas.keyReleased(Canvas.KEY_NUM5);
        // With no rounds left and the mode not 3, Session.play does not shoot, so the bot's health
        // stays.
        player.getItemSlots().current().rounds = 0;
        int health = bot.health;
        fire(canvas);
        assertEquals(health, bot.health);
    }

    @Test
    public void theKnifeReachesOnlyCloseAndAKillPaysABonus() throws Exception {
        Player player = Phone.newGame();
        GameCanvas canvas = GameCanvas.getInstance();
        Bot bot = Phone.bot(2);
        Phone.play();
        canvas.keyPressed(Canvas.KEY_NUM1);
        // Key 1 selects the knife, mode 3, which Session.play lets fire without rounds. From the
        // spawn it does not reach the bot; after moving 57.5 closer it does.
        assertEquals(3, player.getItemSlots().mode);
        fire(canvas);
        assertEquals(100, bot.health);
        player.moveWithModel(new float[]{0f, 0f, -57.5f});
        bot.health = 1;
        fire(canvas);
        assertEquals(0, bot.health);
        // The kill pays 10 for the single point of damage plus a 500 bonus, and hides the bot.
        assertEquals(1000 + 10 + 500, player.money);
        assertFalse(bot.visible);
    }

    @Test
    public void aShotAtAWallLeavesAHoleASparkAndSmokeWhereItHit() throws Exception {
        Phone.newGame();
        Phone.remove(Phone.bot(2));
        World world = GameState.getInstance().world;
        int children = world.getChildCount();
        Phone.play();
        fire(GameCanvas.getInstance());
        // A shot at the wall adds three world children, all at the hit point z 20 ahead of the
        // spawn. Picking is off on all three, so Group.pick skips them on later shots.
        assertEquals(children + 3, world.getChildCount());
        for (int i = children; i < children + 3; i++) {
            float[] at = new float[3];
            world.getChild(i).getTranslation(at);
            assertArrayEquals(new float[]{30f, 5f, 20f}, at, 1e-3f);
            assertFalse(world.getChild(i).isPickingEnabled());
        }
    }

    @Test
    public void key1SwitchesToTheNextSlotHoldingAWeapon() throws Exception {
        Player player = Phone.newGame();
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.keyPressed(Canvas.KEY_NUM1);
        // From the starting slot, key 1 moves to slot 3 and then to slot 2.
        assertEquals(3, player.getItemSlots().currentSlot);
        canvas.keyPressed(Canvas.KEY_NUM1);
        assertEquals(2, player.getItemSlots().currentSlot);
    }

    @Test
    public void key3BuysAClipWhileMoneyAllowsAndTheGunIsNotFull() throws Exception {
        Player player = Phone.newGame();
        GameCanvas canvas = GameCanvas.getInstance();
        ItemSlots slots = player.getItemSlots();
        // Key 3 buys a clip, taking rounds from 12 to 24 and money from 1000 to 800. At 199 the
        // clip is refused, and at 96 rounds the gun counts as full.
        canvas.keyPressed(Canvas.KEY_NUM3);
        assertEquals(24, slots.getItemCount());
        assertEquals(800, player.money);
        player.money = 199;
        canvas.keyPressed(Canvas.KEY_NUM3);
        assertEquals(24, slots.getItemCount());
        player.money = 10000;
        slots.current().rounds = 96;
        canvas.keyPressed(Canvas.KEY_NUM3);
        assertEquals(96, slots.getItemCount());
    }

    @Test
    public void key9RaisesTheScopeOfTheScopedRifleOnly() throws Exception {
        Player player = Phone.newGame();
        GameCanvas canvas = GameCanvas.getInstance();
        Phone.play();
        // With the starting weapon key 9 changes nothing; it toggles full screen only once items
        // entry 3 is selected.
        canvas.keyPressed(Canvas.KEY_NUM9);
        assertFalse(canvas.fullScreen);
        player.getItemSlots().equip((LevelData) ItemSlots.items.elementAt(3));
        player.getItemSlots().selectSlot(1);
        canvas.keyPressed(Canvas.KEY_NUM9);
        assertTrue(canvas.fullScreen);
        canvas.keyPressed(Canvas.KEY_NUM9);
        assertFalse(canvas.fullScreen);
    }

    @Test
    public void aThrownGrenadeExplodesOnTheBotAndHurtsOnlyThoseNearby() throws Exception {
        Player player = Phone.newGame();
        Bot near = Phone.bot(2);
        Bot far = Phone.bot(4);
        player.getItemSlots().equip((LevelData) ItemSlots.items.elementAt(4));
        player.getItemSlots().selectSlot(4);
        player.moveWithModel(new float[]{0f, 0f, -50f});
        Phone.play();
        // State 0 with no move holds bot 2 still, and the player starts 50 units nearer. Four
        // ticks after the throw bot 2 is hurt, bot 4 is not, and the single grenade is used up.
        near.setState(0, new float[3]);
        fire(GameCanvas.getInstance());
        Phone.ticks(4);
        assertTrue(near.health < 100);
        assertEquals(100, far.health);
        assertEquals(0, player.getItemSlots().getItemCount());
    }

    @Test
    public void aGrenadeWithNothingAheadFliesOn() throws Exception {
        Player player = Phone.newGame();
        Bot near = Phone.bot(2);
        World open = new World();
        open.setActiveCamera(Cameras.getInstance().camera);
        Grenade grenade = new Grenade(player);
        // The empty World has no mesh for the pick to find, so the grenade hits nothing and bot 2
        // keeps full health even though the throw starts at its position.
        grenade.throwFrom(open, near.getPosition(), new float[]{0f, 0f, -1f});
        grenade.update(open);
        assertEquals(100, near.health);
    }
}
