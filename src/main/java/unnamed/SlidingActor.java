package unnamed;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

/**
 * A basic actor in the game, like a player or an enemy.
 * Handles movement, rotation, and simple collision sliding.
 */
public class SlidingActor extends GameObject {
    // Used to move and rotate the actor in 3D
    public Transform transform;

    // Create a new actor with some details
    public SlidingActor(int id, String name, int type, ObjectView model) {
        super(id, name, type);
        this.transform = new Transform(); // Start with neutral transform
        this.view = model; // Link to the 3D model view
    }

    // Add the actor's model to the 3D world
    public void attach(World world) {
        Node root = this.view.createNode(world);
        // Pick results return the node, and this user object maps that node back to its actor.
        root.setUserObject(this); // Let us find this actor later
    }

    // Clean up resources used by this actor
    public void dispose() {
        super.dispose();
        this.transform = null; // Clear reference
    }

    // Reset actor to starting state (identity transform)
    public void reset() {
        // The transform is cleared before the base reset runs.
        this.transform.setIdentity(); // No rotation/translation
        super.reset();
    }

    // Move the 3D model in the world to match actor's transform
    public final void updateAnimation() {
        // The node's whole transform is replaced, not combined with what it had.
        this.view.root.setTransform(this.transform);
    }

    // Get how big the actor is (always normal size)
    public final float getScale() {
        return 1.0f;
    }

    // Slide along obstacles when moving
    public final float[] slideAlong(float[] move) {
        // A zero vector is what the method returns to mean "don't move".
        float[] adjust = new float[3]; // Adjusted move vector
        Wall hit;
        // findObstacleAt is given the move, not a position.
        if ((hit = findObstacleAt(move)) != null) {
            float[] pos = this.getPosition();
            // Horizontal direction from the actor to the obstacle's point
            float[] exit = hit.closestPoint(pos);
            float[] dir = new float[]{
                exit[0] - pos[0],
                0.0f,
                exit[2] - pos[2]
            };
            // If the actor stands on the obstacle's closest point, no direction can be found, so
            // the move goes ahead unchanged.
            if ((dir[0] == 0.0f) && (dir[1] == 0.0f) && (dir[2] == 0.0f)) {
                adjust[0] = move[0]; // Keep original move
                adjust[1] = move[1];
                adjust[2] = move[2];
                return adjust;
            }
            // Cast a ray from the actor towards the obstacle
            RayIntersection rs = new RayIntersection();
            World world = GameState.getInstance().world;
            // The ray starts at a quarter of the actor's height and is horizontal, since dir[1] is
            // 0.
            if (world.pick(-1, 
                pos[0],
                pos[1]/4f,
                pos[2],
                dir[0], dir[1], dir[2], rs)) {
                Node ray = rs.getIntersected();
                // Only the wall found by findObstacleAt is slid along; hitting another node falls
                // through to the unchanged move.
                if (ray == hit.node) {
                    // The normal is in the hit node's local space and is taken to world space
                    // below.
                    float x = rs.getNormalX();
                    float z = rs.getNormalZ();
                    Transform ts = new Transform();
                    ray.getTransformTo(world, ts);
                    // The normal's Y is zeroed so the slide stays horizontal; w = 0 transforms it
                    // as a direction, not a point.
                    // Surface normal in world space
                    float[] rn = new float[]{x, 0.0f, z, 0.0f};
                    ts.transform(rn);
                    float[] proj = new float[3];
                    proj[0] = rn[0];
                    proj[1] = rn[1];
                    proj[2] = rn[2];
                    // Check angle between move and wall
                    double d0 = Vectors.dot(move, proj);
                    double d1 = (Math.sqrt((move[0] * move[0])
                            + (move[1] * move[1])
                            + (move[2] * move[2])))
                            * (Math.sqrt((proj[0] * proj[0])
                            + (proj[1] * proj[1])
                            + (proj[2] * proj[2])));
                    // An angle of 90 degrees or more means the move points into the wall or runs
                    // along it.
                    float angle = (float) MathUtil.acos(d0 / d1);
                    if ((float) Math.toDegrees(angle) >= 90.0f) {
                        // Moving into the wall, try to slide along it
                        proj[0] = -rn[0];
                        proj[1] = -rn[1];
                        proj[2] = -rn[2];
                        // Rejecting the move from the inward normal keeps only the part along the
                        // wall.
                        float[] slide = Vectors.reject(move, proj);
                        // A move straight against the normal leaves nothing along the wall. For
                        // example, (0, 0, -8) into a wall facing +Z gives zero.
                        if ((slide[0] == 0.0f) && (slide[1] == 0.0f) && (slide[2] == 0.0f)) {
                            return adjust; // Can't slide, stop
                        }
                        // Scale slide vector based on angle
                        d0 = Vectors.dot(move, slide);
                        d1 = (Math.sqrt((move[0] * move[0])
                                + (move[1] * move[1])
                                + (move[2] * move[2])))
                                * (Math.sqrt((slide[0] * slide[0])
                                + (slide[1] * slide[1])
                                + (slide[2] * slide[2])));
                        // Cosine of the angle between the move and its slide. For (6, 0, -6) on a
                        // wall facing +Z, the slide is (6, 0, 0), |move| is 8.485, the ratio is
                        // 0.707 and the result is 6 along X.
                        double ratio = d0 / d1;
                        float len = Vectors.length(move);
                        // Slide length = |move| * cos(angle between move and slide); a move of 1
                        // at 60 degrees to the wall gives 0.5.
                        float alen = (float) (len * ratio);
                        slide = Vectors.normalize(slide);
                        adjust[0] = slide[0] * alen;
                        adjust[1] = slide[1] * alen;
                        adjust[2] = slide[2] * alen;
                        // Check if slide lands back in wall
                        // If the slide would still end inside an obstacle, the actor stays put.
                        if (findObstacleAt(adjust) != null) {
                            adjust[0] = 0.0f;
                            adjust[1] = 0.0f;
                            adjust[2] = 0.0f;
                            return adjust;
                        } else {
                            return adjust;
                        }
                    }
                }
            } else {
                return adjust; // Ray hit nothing, stop
            }
        }
        // No wall in the way, just move normally
        adjust[0] = move[0];
        adjust[1] = move[1];
        adjust[2] = move[2];
        return adjust;
    }

    // Rotate about the X axis, clamped at 75 degrees
    public final float lookUp(float rot) {
        // The pitch is updated before the clamp check; past 75 it is pinned at 75 and no
        // rotation is applied, and the caller gets 0.
        this.pitch = this.pitch + rot;
        if (this.pitch > 75) {
            this.pitch = 75;
            return 0;
        }
        this.transform.postRotate(rot, 1f, 0f, 0f);
        return rot;
    }

    // Rotate back about the X axis, clamped at -75 degrees
    public final float lookDown(float rot) {
        this.pitch = this.pitch - rot;
        if (this.pitch < -75) {
            this.pitch = -75;
            return 0;
        }
        this.transform.postRotate(-rot, 1f, 0f, 0f);
        return rot;
    }

    // Rotate about the Y axis, keeping the X rotation
    public final float turnLeft(float rot) {
        // The X rotation is undone, the Y rotation applied, then the X rotation put back, so the Y
        // turn ignores the current pitch.
        this.transform.postRotate(-this.pitch, 1f, 0f, 0f);
        this.transform.postRotate(rot, 0f, 1f, 0f);
        this.transform.postRotate(this.pitch, 1f, 0f, 0f);
        // The heading is summed as given and never wrapped into a range.
        this.heading = this.heading + rot;
        return rot;
    }

    // Rotate the other way about the Y axis, keeping the X rotation
    public final float turnRight(float rot) {
        this.transform.postRotate(-this.pitch, 1f, 0f, 0f);
        this.transform.postRotate(-rot, 0f, 1f, 0f);
        this.transform.postRotate(this.pitch, 1f, 0f, 0f);
        this.heading = this.heading - rot;
        return rot;
    }

    // Move actor and its model
    public final void moveWithModel(float[] position) {
        // Both the logical position and the model node are moved by the same offset.
        move(position);
        // Both are relative moves, so the position argument is an offset, not a target.
        this.view.root.translate(
            position[0], position[1], position[2]);
    }
}
