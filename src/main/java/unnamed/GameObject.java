/*
 * Base type for scene objects: it holds an id, kind, pitch and heading, a Bounds for the logical
 * position, and a view whose root node holds the rendered position. reset and updatePosition both
 * read the level's spawn table, three floats per object starting at id 1, so the view root and the
 * bounds start at the same spawn. Movement checks use GameState's grid of 20-unit cells:
 * findObstacleAt tests walls in the cells under a predicted box, and hasLineOfSight walks cells
 * from this object toward another. findOverlap compares bounds against every other object
 * registered in GameWorld.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.m3g.World;

public abstract class GameObject {
    public int objectId;
    public String name;
    public int kind;
    public static float turnRate = 0.5f;
    public static float moveRate = 8f;
    public int state = 0;
    public ObjectView view;
    public Bounds position = new Bounds();
    /**
     * Scratch bounds reused by predictPosition, so each call overwrites the result of the previous
     * one.
     */
    private Bounds velocity = new Bounds(new float[3], 0f);
    public float pitch = 0f;
    public float heading = 0f;
    public boolean visible = true;

    public GameObject(int id, String name, int kind) {
        this.objectId = id;
        this.name = name;
        this.kind = kind;
    }

    public abstract void attach(World world);

    /**
     * The view is released and every reference is dropped, so the object can't be reset or queried
     * afterward.
     */
    public void dispose() {
        view.release();
        view = null;
        position = null;
        velocity = null;
    }

    public abstract float getScale();

    public abstract float lookUp(float degrees);

    public abstract float lookDown(float degrees);

    public abstract float turnLeft(float degrees);

    public abstract float turnRight(float degrees);

    public abstract void updateAnimation();

    public void reset() {
        pitch = 0f;
        heading = 0f;
        // Id 1 reads indices 0 to 2, id 2 reads indices 3 to 5, and so on.
        float[] spawns = GameState.getInstance().getLevel().spawnPoints;
        int idx = (objectId - 1) * 3;
        view.root.setTranslation(spawns[idx], spawns[idx + 1], spawns[idx + 2]);
        updatePosition();
    }

    public final void updatePosition() {
        float[] spawns = GameState.getInstance().getLevel().spawnPoints;
        int idx = (objectId - 1) * 3;
        position.radius = getScale();
        // The spawn height is ignored here: the bounds center stays at y 0 and its radius comes
        // from getScale.
        position.setCenter(spawns[idx], 0f, spawns[idx + 2]);
    }

    /**
     * Only the logical bounds move; the view root's translation is left unchanged.
     */
    public final void move(float[] delta) {
        float[] pos = position.center;
        pos[0] += delta[0]; pos[1] += delta[1]; pos[2] += delta[2];
    }

    public final Bounds predictPosition(float[] delta) {
        float[] pos = position.center;
        velocity.center[0] = pos[0] + delta[0];
        velocity.center[1] = pos[1] + delta[1];
        velocity.center[2] = pos[2] + delta[2];
        velocity.radius = position.radius;
        return velocity;
    }

    /**
     * Returns the first other object whose bounds intersect the area, or null. If several match,
     * which one is found depends on the Hashtable's enumeration order.
     */
    public GameObject findOverlap(Bounds area) {
        GameObject result = null;
        Hashtable objs = GameWorld.getInstance().objects;
        Enumeration keys = objs.keys();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            GameObject obj = (GameObject) objs.get(key);
            if (obj == this) continue;
            if (obj.position.intersects(area)) {
                result = obj;
                break;
            }
        }
        return result;
    }

    public final boolean hasLineOfSight(GameObject other) {
        float[] otherPos = other.getPosition();
        float[] myPos = getPosition();
        float[] diff = {otherPos[0] - myPos[0], 0f, otherPos[2] - myPos[2]};
        float[] gridOrigin = GameState.getInstance().gridOrigin;
        int cellSize = 20;
        // A cell index below 1 becomes 0, so negative coordinates fall into cell 0. With origin 0,
        // z 45 gives 2.25, which is row 2, and z -10 gives row 0.
        double targetRowF = (otherPos[2] - gridOrigin[1]) / cellSize;
        int targetRow = targetRowF < 1 ? 0 : (int) Math.floor(targetRowF);
        double targetColF = (otherPos[0] - gridOrigin[0]) / cellSize;
        int targetCol = targetColF < 1 ? 0 : (int) Math.floor(targetColF);
        double startRowF = (myPos[2] - gridOrigin[1]) / cellSize;
        int startRow = startRowF < 1 ? 0 : (int) Math.floor(startRowF);
        double startColF = (myPos[0] - gridOrigin[0]) / cellSize;
        int startCol = startColF < 1 ? 0 : (int) Math.floor(startColF);
        float[] axis = new float[]{targetCol - startCol, 0f, targetRow - startRow};
        float[] rounded = Vectors.normalize(axis);
        // Samples advance by half a cell, 10 units, along the Vectors.normalize result of the cell
        // offset between start and target.
        float[] step = new float[]{rounded[0] * cellSize / 2, 0f, rounded[2] * cellSize / 2};
        int lastRow = -1;
        int lastCol = -1;
        int i = 0;
        while (true) {
            int row;
            int col;
            if (i == 0) {
                row = startRow;
                col = startCol;
            } else {
                float nextX = myPos[0] + i * step[0];
                float nextZ = myPos[2] + i * step[2];
                // Sampling stops once a sample passes the target on x or z, judged by the sign of
                // the real offset to the target.
                if (diff[0] >= 0) {
                    if (nextX > otherPos[0]) break;
                } else {
                    if (nextX < otherPos[0]) break;
                }
                if (diff[2] >= 0) {
                    if (nextZ > otherPos[2]) break;
                } else {
                    if (nextZ < otherPos[2]) break;
                }
                double rF = (nextZ - gridOrigin[1]) / cellSize;
                row = rF < 1 ? 0 : (int) Math.floor(rF);
                double cF = (nextX - gridOrigin[0]) / cellSize;
                col = cF < 1 ? 0 : (int) Math.floor(cF);
            }
            i++;
            // skip cells already checked
            if (col == lastCol && row == lastRow) continue;
            Vector[][] grid = GameState.getInstance().grid;
            Vector cell = grid[row][col];
            if (cell != null) {
                int k = 0;
                while (k < cell.size()) {
                    Wall w = (Wall) cell.elementAt(k);
                    // Returns true as soon as any wall in a visited cell passes its blocks test
                    // for this start point and offset.
                    if (w.blocks(myPos, diff)) return true;
                    k++;
                }
            }
            // When both objects share a cell the offset is zero, so only the start cell is checked
            // before returning false.
            if (axis[0] == 0 && axis[2] == 0) return false;
            lastCol = col;
            lastRow = row;
        }
        return false;
    }

    public final boolean isTargetInView(GameObject other) {
        float[] pos = other.getPosition();
        return isInView(pos[0], pos[2]);
    }

    public final boolean isInView(float x, float z) {
        float[] posA = getPosition();
        float[] posB = {x - posA[0], 0f, z - posA[2]};
        // Axis 1 points opposite the heading. At heading 0 it is (0, 0, -1), so a point straight
        // down -z gives a dot product equal to its distance, an angle of 0, and counts as in view.
        float[] d = getForward(1, 1f);
        double dDotB = Vectors.dot(d, posB);
        double dLen = Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
        double bLen = Math.sqrt(posB[0] * posB[0] + posB[1] * posB[1] + posB[2] * posB[2]);
        double dist = dLen * bLen;
        float angle = (float) MathUtil.acos(dDotB / dist);
        float threshold = 40f;
        float degrees = (float) Math.toDegrees(angle);
        // The point is in view only when its angle from that direction is at most 40 degrees.
        if (degrees > threshold) return false;
        return true;
    }

    /**
     * Axis 1 is heading+180, 2 heading, 3 heading-90, 4 heading+90; any other value uses angle 0.
     */
    public final float[] getForward(int axis, float magnitude) {
        float angle = 0f;
        switch (axis) {
            case 1:
                angle = heading + 180f;
                break;
            case 2:
                angle = heading;
                break;
            case 3:
                angle = heading - 90f;
                break;
            case 4:
                angle = heading + 90f;
                break;
        }
        float[] out = new float[3];
        double sinR = Math.sin(Math.toRadians(angle));
        double cosR = Math.cos(Math.toRadians(angle));
        // When the angle is a multiple of 180 degrees, cosine is exactly 1 or -1 and x is forced
        // to 0 rather than keeping sine's tiny residue. At 90 degrees the same happens for z.
        if (Math.abs(cosR) == 1) {
            out[0] = 0f;
            out[2] = (float) (magnitude * cosR);
        } else if (Math.abs(sinR) == 1) {
            out[2] = 0f;
            out[0] = (float) (magnitude * sinR);
        } else {
            out[0] = (float) (magnitude * sinR);
            out[2] = (float) (magnitude * cosR);
        }
        out[1] = 0f;
        return out;
    }

    public final Wall findObstacleAt(float[] delta) {
        GameState gs = GameState.getInstance();
        Bounds predicted = predictPosition(delta);
        // The box takes the predicted center with doubled radius, and the cell range below is
        // computed from it.
        Bounds box = new Bounds(predicted.center, predicted.radius * 2f);
        float[] pos = box.center;
        float r = box.radius;
        float minX = pos[0] - r;
        float minZ = pos[2] - r;
        float maxX = pos[0] + r;
        float maxZ = pos[2] + r;
        float[] origin = gs.gridOrigin;
        double rowMinF = (minZ - origin[1]) / 20f;
        int rowMin = rowMinF < 1 ? 0 : (int) Math.floor(rowMinF);
        double colMinF = (minX - origin[0]) / 20f;
        int colMin = colMinF < 1 ? 0 : (int) Math.floor(colMinF);
        double rowMaxF = (maxZ - origin[1]) / 20f;
        int rowMax = rowMaxF < 1 ? 0 : (int) Math.floor(rowMaxF);
        double colMaxF = (maxX - origin[0]) / 20f;
        int colMax = colMaxF < 1 ? 0 : (int) Math.floor(colMaxF);
        Vector[][] grid = gs.grid;
        int row = rowMin;
        while (row <= rowMax) {
            int col = colMin;
            while (col <= colMax) {
                // The first cell outside the grid ends this row; later rows are still searched.
                if (row < grid.length && col < grid[row].length) {
                    if (grid[row][col] != null) {
                        Vector cell = grid[row][col];
                        int idx = 0;
                        while (idx < cell.size()) {
                            Wall w = (Wall) cell.elementAt(idx);
                            // Returns the first wall in the cell range whose box test passes,
                            // scanning row by row, or null when none does.
                            if (w.blocks(box)) return w;
                            idx++;
                        }
                    }
                    col++;
                    continue;
                }
                break;
            }
            row++;
        }
        return null;
    }

    public final float[] getPosition() {
        float[] pos = new float[3];
        // The rendered position comes from the view root's translation, not from the bounds center
        // that move updates.
        view.root.getTranslation(pos);
        return pos;
    }
}
