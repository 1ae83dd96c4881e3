/*
 * Turns key presses and releases into game input. While the Controller is inactive, phase 2 maps
 * digits and direction actions onto KeyState slots: 0 for fire, 1 for up, 2 for down, 7 for left
 * and 8 for right. In any phase, 0 and # switch the Controller's mode and refresh it, 1 cycles the
 * item slot, and 3 buys an item. While the Controller is active, keys either exit it or are passed
 * to its onKey.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class KeyHandler extends KeyListenerBase {
    public final void keyPressed(int keyCode, GameCanvas canvas) {
        GameObject player = GameWorld.getInstance().player;
        int phase = Session.getInstance().phase;
        if (!Controller.getInstance().active) {
            KeyState keys = KeyState.getInstance();
            if (phase == 2) {
                if (keyCode == Canvas.KEY_NUM2) keys.setKey(1, true);
                else if (keyCode == Canvas.KEY_NUM8) keys.setKey(2, true);
                else if (keyCode == Canvas.KEY_NUM4) keys.setKey(7, true);
                else if (keyCode == Canvas.KEY_NUM6) keys.setKey(8, true);
                else if (keyCode == Canvas.KEY_NUM5 || canvas.getGameAction(keyCode) == Canvas.FIRE) keys.setKey(0, true);
                else if (canvas.getGameAction(keyCode) == Canvas.UP) keys.setKey(1, true);
                else if (canvas.getGameAction(keyCode) == Canvas.DOWN) keys.setKey(2, true);
                else if (canvas.getGameAction(keyCode) == Canvas.LEFT) keys.setKey(7, true);
                else if (canvas.getGameAction(keyCode) == Canvas.RIGHT) keys.setKey(8, true);
                else if (keyCode == Canvas.KEY_NUM9) {
                    // Full screen is toggled only when the level data's maxPlayers is 11.
                    if (((Level) player).getItemSlots().getLevelData().maxPlayers == 11) {
                        canvas.setFullScreen(!canvas.fullScreen);
                    }
                }
            }
            // These checks run in any phase, after the movement mapping above.
            if (keyCode == Canvas.KEY_NUM0) {
                keys.setKey(-1, false);
                Controller.getInstance().mode = 1;
                Controller.getInstance().refresh();
            } else if (keyCode == Canvas.KEY_NUM1) {
                GameCanvas.getInstance().setFullScreen(false);
                int idx = ((Level) GameWorld.getInstance().player).getItemSlots().currentSlot;
                int attempts = 0;
                // Tries up to four following slots, wrapping from 4 back to 1, and stops at the
                // first that selectSlot accepts. From slot 3 it tries 4, 1, 2 and then 3.
                while (attempts < 4) {
                    if (idx == 4) idx = 1;
                    else idx++;
                    if (((Level) player).getItemSlots().selectSlot(idx)) break;
                    attempts++;
                }
            } else if (keyCode == Canvas.KEY_NUM3) {
                int budget = ((Player) player).money;
                ItemSlots slots = ((Level) player).getItemSlots();
                int slotType = slots.currentSlot;
                int itemCount = ((Level) player).getItemSlots().getItemCount();
                int perRow = ((Level) player).getItemSlots().getLevelData().width;
                // Rows are rounded up: 9 items at width 4 give 3 rows.
                int rows = itemCount % perRow == 0 ? itemCount / perRow : itemCount / perRow + 1;
                boolean full = false;
                LevelData item = null;
                if (slotType == 1) {
                    // Slot 1 counts as full at 4 rows and slot 2 at 8 rows. Any other slot leaves
                    // item null, so nothing is bought.
                    if (rows >= 4) full = true;
                    item = (LevelData) ItemSlots.items.elementAt(ItemSlots.primaryIndex);
                } else if (slotType == 2) {
                    if (rows >= 8) full = true;
                    item = (LevelData) ItemSlots.items.elementAt(ItemSlots.secondaryIndex);
                }
                // The item's timeLimit serves as its price. A price equal to the money is enough,
                // and a purchase spends it and posts event 6.
                if (item != null && item.timeLimit <= budget && !full) {
                    slots.equip(item);
                    ((Player) player).spend(item.timeLimit);
                    Events.getInstance().post(6, null);
                }
            } else if (keyCode == Canvas.KEY_POUND || keyCode == -11) {
                keys.setKey(-1, false);
                Controller.getInstance().mode = 0;
                Controller.getInstance().refresh();
            }
        } else if (keyCode == Canvas.KEY_POUND || keyCode == -11) {
            Controller.getInstance().exit();
        } else if (keyCode == Canvas.KEY_NUM0) {
            // The Controller is already known active here, so only mode 1 lets key 0 exit.
            if (!Controller.getInstance().active || Controller.getInstance().mode != 1) return;
            Controller.getInstance().exit();
        } else {
            int action = canvas.getGameAction(keyCode);
            Controller.getInstance().onKey(keyCode, action);
        }
    }

    /**
     * Releases clear the same slots in any phase, so a key held while the phase changes is still
     * cleared.
     */
    public final void keyReleased(int keyCode, GameCanvas canvas) {
        if (!Controller.getInstance().active) {
            KeyState keys = KeyState.getInstance();
            if (keyCode == Canvas.KEY_NUM2) keys.setKey(1, false);
            else if (keyCode == Canvas.KEY_NUM8) keys.setKey(2, false);
            else if (keyCode == Canvas.KEY_NUM4) keys.setKey(7, false);
            else if (keyCode == Canvas.KEY_NUM6) keys.setKey(8, false);
            else if (keyCode == Canvas.KEY_NUM5 || canvas.getGameAction(keyCode) == Canvas.FIRE) keys.setKey(0, false);
            else if (canvas.getGameAction(keyCode) == Canvas.UP) keys.setKey(1, false);
            else if (canvas.getGameAction(keyCode) == Canvas.DOWN) keys.setKey(2, false);
            else if (canvas.getGameAction(keyCode) == Canvas.LEFT) keys.setKey(7, false);
            else if (canvas.getGameAction(keyCode) == Canvas.RIGHT) keys.setKey(8, false);
        } else if (keyCode == Canvas.KEY_STAR) Controller.getInstance().exit();
    }
}
