package unnamed;

public class KeyHandler extends KeyListenerBase {
    public final void keyPressed(int keyCode, GameCanvas canvas) {
        GameObject player = GameWorld.getInstance().player;
        int phase = Session.getInstance().phase;
        // Direct key handling applies only while the controller is inactive; otherwise keys go to
        // the controller.
        if (!Controller.getInstance().active) {
            KeyState keys = KeyState.getInstance();
            // Movement keys are only held down during phase 2; the digit keys 2, 8, 4, 6 and 5
            // work alongside the game actions.
            if (phase == 2) {
                if (keyCode == 50) keys.setKey(1, true);
                else if (keyCode == 56) keys.setKey(2, true);
                else if (keyCode == 52) keys.setKey(7, true);
                else if (keyCode == 54) keys.setKey(8, true);
                else if (keyCode == 53 || canvas.getGameAction(keyCode) == 8) keys.setKey(0, true);
                else if (canvas.getGameAction(keyCode) == 1) keys.setKey(1, true);
                else if (canvas.getGameAction(keyCode) == 6) keys.setKey(2, true);
                else if (canvas.getGameAction(keyCode) == 2) keys.setKey(7, true);
                else if (canvas.getGameAction(keyCode) == 5) keys.setKey(8, true);
                else if (keyCode == 57) {
                    if (((Level) player).getItemSlots().getLevelData().maxPlayers == 11) {
                        canvas.setFullScreen(canvas.fullScreen ? false : true);
                    }
                }
            }
            if (keyCode == 48) {
                keys.setKey(-1, false);
                Controller.getInstance().mode = 1;
                Controller.getInstance().refresh();
            } else if (keyCode == 49) {
                GameCanvas.getInstance().setFullScreen(false);
                int idx = ((Level) GameWorld.getInstance().player).getItemSlots().currentSlot;
                int attempts = 0;
                // Tries the next slot in 1 to 4 order, wrapping after 4, with at most four tries.
                while (attempts < 4) {
                    if (idx == 4) idx = 1;
                    else idx++;
                    if (((Level) player).getItemSlots().selectSlot(idx)) break;
                    attempts++;
                }
            } else if (keyCode == 51) {
                int budget = ((Player) player).money;
                ItemSlots slots = ((Level) player).getItemSlots();
                int slotType = slots.currentSlot;
                int itemCount = ((Level) player).getItemSlots().getItemCount();
                int perRow = ((Level) player).getItemSlots().getLevelData().width;
                // Rounds up: 9 items at 4 per row gives 3 rows.
                int rows = itemCount % perRow == 0 ? itemCount / perRow : itemCount / perRow + 1;
                boolean full = false;
                LevelData item = null;
                if (slotType == 1) {
                    if (rows >= 4) full = true;
                    item = (LevelData) ItemSlots.items.elementAt(ItemSlots.primaryIndex);
                } else if (slotType == 2) {
                    if (rows >= 8) full = true;
                    item = (LevelData) ItemSlots.items.elementAt(ItemSlots.secondaryIndex);
                }
                // The item's timeLimit serves as its price and must not exceed the player's money.
                if (item != null && item.timeLimit <= budget && !full) {
                    slots.equip(item);
                    ((Player) player).spend(item.timeLimit);
                    Events.getInstance().post(6, null);
                }
            } else if (keyCode == 35 || keyCode == -11) {
                keys.setKey(-1, false);
                Controller.getInstance().mode = 0;
                Controller.getInstance().refresh();
            }
        } else if (keyCode == 35 || keyCode == -11) {
            Controller.getInstance().exit();
        } else if (keyCode == 48) {
            // The active check repeats the outer condition, so only mode 1 matters here.
            if (!Controller.getInstance().active || Controller.getInstance().mode != 1) return;
            Controller.getInstance().exit();
        } else {
            int action = canvas.getGameAction(keyCode);
            Controller.getInstance().onKey(keyCode, action);
        }
    }

    public final void keyReleased(int keyCode, GameCanvas canvas) {
        if (!Controller.getInstance().active) {
            KeyState keys = KeyState.getInstance();
            if (keyCode == 50) keys.setKey(1, false);
            else if (keyCode == 56) keys.setKey(2, false);
            else if (keyCode == 52) keys.setKey(7, false);
            else if (keyCode == 54) keys.setKey(8, false);
            else if (keyCode == 53 || canvas.getGameAction(keyCode) == 8) keys.setKey(0, false);
            else if (canvas.getGameAction(keyCode) == 1) keys.setKey(1, false);
            else if (canvas.getGameAction(keyCode) == 6) keys.setKey(2, false);
            else if (canvas.getGameAction(keyCode) == 2) keys.setKey(7, false);
            else if (canvas.getGameAction(keyCode) == 5) keys.setKey(8, false);
        } else if (keyCode == 42) Controller.getInstance().exit();
    }
}
