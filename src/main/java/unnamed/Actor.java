package unnamed;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public class Actor extends GameObject {
    public float[] moveDelta;
    /**
     * The neck's nod and the chest's and root's turns are kept separately and reapplied to those
     * bones each animation update.
     */
    private Transform neckTransform = new Transform();
    private Transform chestTransform = new Transform();
    private Transform rootTransform = new Transform();
    private float swingAngle = 0;
    public int frame;
    public int mode = -1;
    public int step = 0;

    public Actor(int id, String name, int kind) {
        super(id, name, kind);
        view = new TerroristModel(this);
    }

    @Override
    public void attach(World world) {
        Node root = view.createNode(world);
        root.setUserObject(this);
    }

    @Override
    public void dispose() {
        super.dispose();
        neckTransform = null;
        chestTransform = null;
        rootTransform = null;
        moveDelta = null;
    }

    @Override
    public void reset() {
        super.reset();
        // Starts on the last frame of preset 1, whose entry holds a start frame and a step count.
        frame = TerroristModel.presets[1][0] + TerroristModel.presets[1][1] - 1;
        neckTransform.setIdentity();
        chestTransform.setIdentity();
        rootTransform.setIdentity();
        mode = -1;
        updateAnimation();
    }

    @Override
    public final void updateAnimation() {
        TerroristModel model = (TerroristModel) view;
        // reapply bone transforms from angles
        model.neckBone.setTransform(neckTransform);
        model.chestBone.setTransform(chestTransform);
        model.rootBone.setTransform(rootTransform);

        // animate only when idle or within range of the player
        boolean shouldAnimate = false;
        if (mode == 0 || mode == -1) {
            shouldAnimate = true;
        } else {
            float[] myPos = getPosition();
            float[] playerPos = GameWorld.getInstance().player.getPosition();
            float dx = playerPos[0] - myPos[0];
            float dz = playerPos[2] - myPos[2];
            // 3600 is a squared distance, so non-idle actors animate only within 60 units of the
            // player.
            if ((dx * dx + dz * dz) < 3600f) shouldAnimate = true;
        }

        if (shouldAnimate) {
            view.root.animate(frame * 50);
        }
    }

    public final float getScale() {
        return 1f;
    }

    /**
     * Either the full delta or a zero vector; there is no sliding along a wall.
     */
    public final float[] resolveMovement(float[] delta) {
        float[] result = new float[3];
        Wall blocker = findObstacleAt(delta);
        if (blocker == null) {
            result[0] = delta[0];
            result[1] = delta[1];
            result[2] = delta[2];
        }
        // if blocked, returns zero vector
        return result;
    }

    public final float lookUp(float degrees) {
        pitch += degrees;
        float maxTurn = 75f;
        // Pitch is clamped at 75 degrees; the rotation that would exceed it is dropped and 0 is
        // returned.
        if (pitch > maxTurn) {
            pitch = maxTurn;
            return 0f;
        }
        neckTransform.postRotate(degrees, TerroristModel.rightAxis[0],
                TerroristModel.rightAxis[1], TerroristModel.rightAxis[2]);
        return degrees;
    }

    public final float lookDown(float degrees) {
        pitch -= degrees;
        float minTurn = -75f;
        if (pitch < minTurn) {
            pitch = minTurn;
            return 0f;
        }
        neckTransform.postRotate(-degrees, TerroristModel.rightAxis[0],
                TerroristModel.rightAxis[1], TerroristModel.rightAxis[2]);
        return degrees;
    }

    public final float turnLeft(float degrees) {
        heading += degrees;
        chestTransform.postRotate(degrees, TerroristModel.upAxis[0],
                TerroristModel.upAxis[1], TerroristModel.upAxis[2]);
        // Accumulated turn is moved into the root transform once it reaches 45 degrees either way.
        swingAngle += degrees;
        if (swingAngle >= 45f) settleTurn();
        return degrees;
    }

    public final float turnRight(float degrees) {
        heading -= degrees;
        chestTransform.postRotate(-degrees, TerroristModel.upAxis[0],
                TerroristModel.upAxis[1], TerroristModel.upAxis[2]);
        swingAngle -= degrees;
        if (swingAngle <= -45f) settleTurn();
        return degrees;
    }

    public final void setState(int state, float[] delta) {
        this.moveDelta = delta;
        // Modes 1 and 2 move the pending turn into the root; other modes snap it to 60 or -60.
        if (state == 1 || state == 2) {
            settleTurn();
        } else {
            clampTurn();
        }
        setMode(state);
        move(delta);
    }

    public final void applyMove() {
        // The move is spread over the step count of preset 1, so each call applies one slice of
        // the delta.
        int steps = TerroristModel.presets[1][1];
        view.root.translate(moveDelta[0] / steps, moveDelta[1] / steps, moveDelta[2] / steps);
    }

    private void settleTurn() {
        rootTransform.postRotate(swingAngle, TerroristModel.upAxis[0],
                TerroristModel.upAxis[1], TerroristModel.upAxis[2]);
        swingAngle = 0f;
    }

    private void clampTurn() {
        float correction = 0f;
        if (swingAngle > 0) {
            // Swing 20 gives correction 40, turning the root by -40 and leaving the swing at 60.
            correction = 60f - swingAngle;
            swingAngle = 60f;
        } else {
            correction = -60f - swingAngle;
            swingAngle = -60f;
        }
        rootTransform.postRotate(-correction, TerroristModel.upAxis[0],
                TerroristModel.upAxis[1], TerroristModel.upAxis[2]);
    }

    public final void setMode(int newMode) {
        // Mode 0 clears all bone rotations.
        if (newMode == 0) {
            neckTransform.setIdentity();
            chestTransform.setIdentity();
            rootTransform.setIdentity();
        }
        this.mode = newMode;
        // Steps count from 1; advanceStep uses step-1 as the frame offset.
        step = 1;
    }

    public final void advanceStep() {
        if (isFinished()) return;
        frame = TerroristModel.presets[mode][0] + (step - 1);
        step++;
    }

    public final boolean isFinished() {
        if (mode == -1) return true;
        // A mode finishes after presets[mode][1] steps; mode -1 is always finished.
        if (step > TerroristModel.presets[mode][1]) return true;
        return false;
    }
}
