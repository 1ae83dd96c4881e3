/*
 * Moves the player through the canvas key handlers and checks walking, turning, wall stops and
 * lines of sight.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.Transform;

import org.junit.Test;

public class MovementTest {
    @Test
    public void holdingForwardWalksToTheWallAndTheSideKeysTurnTheView() throws Exception {
        Player player = Phone.newGame();
        Phone.remove(Phone.bot(2));
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.keyPressed(Canvas.KEY_NUM2);
        // While the round is still counting down, pressing 2 does not set down[1].
        assertFalse(KeyState.getInstance().down[1]);
        Phone.play();
        canvas.keyPressed(Canvas.KEY_NUM2);
        Phone.ticks(1);
        // In play each tick moves 8 along -z from the spawn at z 130; twelve of the next twenty
        // ticks reach 26, and the wall stops the rest.
        assertArrayEquals(new float[]{30f, 5f, 122f}, player.getPosition(), 0f);
        Phone.ticks(20);
        assertArrayEquals(new float[]{30f, 5f, 26f}, player.getPosition(), 0f);
        canvas.keyReleased(Canvas.KEY_NUM2);
        canvas.keyPressed(Canvas.KEY_NUM4);
        Phone.ticks(3);
        Transform toWorld = new Transform();
        Cameras.getInstance().camera.getTransformTo(GameState.getInstance().world, toWorld);
        float[] ahead = {0f, 0f, -1f, 0f};
        toWorld.transform(ahead);
        // Three ticks on key 4 turn the camera 15 degrees left, so its forward -Z maps to -sin 15
        // on x and -cos 15 on z.
        assertEquals(-Math.sin(Math.toRadians(15)), ahead[0], 1e-5);
        assertEquals(-Math.cos(Math.toRadians(15)), ahead[2], 1e-5);
    }

    @Test
    public void wallsStopTheWayAheadSlideAMoveAlongThemAndBlockTheView() throws Exception {
        Player player = Phone.newGame();
        assertNull(player.findObstacleAt(new float[]{0f, 0f, -8f}));
        // This puts the player at z 26 against the wall: a straight step ahead hits it and slides
        // to nothing, while a diagonal step keeps only its x part.
        player.moveWithModel(new float[]{0f, 0f, -104f});
        assertNotNull(player.findObstacleAt(new float[]{0f, 0f, -8f}));
        assertArrayEquals(new float[3], player.slideAlong(new float[]{0f, 0f, -8f}), 0f);
        assertArrayEquals(new float[]{6f, 0f, 0f}, player.slideAlong(new float[]{6f, 0f, -6f}), 1e-4f);
        // Bot 3 is in sight; bot 2 is hidden behind a wall.
        assertTrue(player.hasLineOfSight(Phone.bot(3)));
        assertFalse(player.hasLineOfSight(Phone.bot(2)));
    }
}
