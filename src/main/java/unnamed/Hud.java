/*
 * Draws the game's status text each frame and holds a short message.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Health, armour, money, rounds, the time left and the latest message.
 */
public final class Hud {
    /**
     * How long a message stays on screen after show.
     */
    private static final int MESSAGE_MS = 2000;

    private static Hud instance;

    private Font font;
    private String message;
    private long messageUntil;

    public static Hud getInstance() {
        if (instance == null) {
            instance = new Hud();
        }
        return instance;
    }

    public void build() {
        // Must run before paint, which draws with this font.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    public void destroy() {
        instance = null;
    }

    /**
     * Shows message 4 (a grenade exploded) or 6 (an item bought) for a while.
     */
    public void show(int event) {
        // Any other event code sets no message.
        message = event == 4 ? "Grenade exploded" : event == 6 ? "Item bought" : null;
        messageUntil = System.currentTimeMillis() + MESSAGE_MS;
    }

    public void paint(Graphics g, int w, int h) {
        Player player = (Player) GameWorld.getInstance().player;
        ItemSlots slots = player.getItemSlots();
        Session session = Session.getInstance();
        g.setFont(font);
        g.setColor(0x00FF00);
        g.drawString("HP " + player.health + "  AR " + slots.armor, 2, h - 2, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("$" + player.money, w - 2, h - 2, Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString(slots.getLevelData().name + " " + slots.getItemCount(), w - 2, 2, Graphics.RIGHT | Graphics.TOP);
        // Phase 2 shows the round clock; the other phases show the countdown, and in phase 1 it is
        // prefixed "Ready".
        CountdownTask time = session.phase == 2 ? session.clock : session.countdown;
        if (time != null) {
            // Negative times are drawn as zero.
            int seconds = Math.max(0, time.remaining);
            // Formatted as minutes:seconds with two-digit seconds: 65 gives "1:05".
            g.drawString((session.phase == 1 ? "Ready " : "") + seconds / 60 + (seconds % 60 < 10 ? ":0" : ":")
                + seconds % 60, 2, 2, Graphics.LEFT | Graphics.TOP);
        }
        // The message disappears once its time is up.
        if (message != null && System.currentTimeMillis() < messageUntil) {
            g.drawString(message, w / 2, h / 2 - 8, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
