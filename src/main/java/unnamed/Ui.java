/*
 * Paints the open menu as a dark box across the middle three quarters of the screen, with one
 * centred line per Controller entry and the selected one in yellow. The single instance and its
 * small plain system font are made on first use, and unload drops them.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the open in-game menu.
 */
public final class Ui {
    private static Ui instance;

    private Font font;

    public static void init() {
        instance = new Ui();
        instance.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public static Ui getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * The menu holds nothing of one game; the font stays for the next.
     */
    public void dispose() {
    }

    public static void unload() {
        instance = null;
    }

    public void paint(Graphics g, int w, int h) {
        Controller menu = Controller.getInstance();
        String[] entries = menu.entries();
        int line = font.getHeight() + 2;
        // Centres the entries vertically: h 200, five entries and a 14-pixel line give top (200 -
        // 70) / 2 = 65.
        int top = (h - entries.length * line) / 2;
        g.setFont(font);
        g.setColor(0x303030);
        g.fillRect(w / 8, top - 4, w * 3 / 4, entries.length * line + 8);
        for (int i = 0; i < entries.length; i++) {
            g.setColor(i == menu.selected ? 0xFFFF00 : 0xFFFFFF);
            g.drawString(entries[i], w / 2, top + i * line, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
