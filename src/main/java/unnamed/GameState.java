package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;
import javax.microedition.m3g.World;

/**
 * The level being played and the world built from it.
 */
public final class GameState {
    /**
     * Side of a grid cell and height of a wall, in world units.
     */
    private static final int CELL = 20;

    /**
     * Height of a spawn point above the floor: where an actor's eyes are.
     */
    private static final float EYE_HEIGHT = 5f;

    /**
     * The level file: its name, the round time in seconds, then one line a grid row, '#' a wall
     * and a digit the spawn point of that object id.
     */
    private static final String LEVEL_FILE = "/res/level/depot.txt";

    /**
     * Box corner i is at max x when bit 1 is set, max y for bit 2, max z for bit 4; a strip of
     * four a face, counter-clockwise seen from outside.
     */
    private static final int[] BOX_STRIPS = {1, 0, 3, 2, 4, 5, 6, 7, 0, 4, 2, 6, 5, 1, 7, 3, 0, 1, 4, 5, 6, 7, 2, 3};

    private static GameState instance;

    public World world;

    /**
     * Walls by grid cell, [row][column]; a row runs along x, cell 0,0 starts at gridOrigin.
     */
    public Vector[][] grid;

    /**
     * x and z of the corner of cell 0,0: the level starts at the world's origin.
     */
    public float[] gridOrigin = new float[2];

    private LevelData level;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    public LevelData getLevel() {
        if (level == null) {
            level = load(LEVEL_FILE);
        }
        return level;
    }

    public World buildWorld() {
        LevelData map = getLevel();
        world = new World();
        // A cell with no wall stays null.
        grid = new Vector[map.height][map.width];
        // The floor is a slab 1 unit thick under y = 0, covering the whole grid.
        world.addChild(box(0, -1, 0, map.width * CELL, 0, map.height * CELL));
        for (int row = 0; row < map.height; row++) {
            for (int col = 0; col < map.width; col++) {
                if (map.layers[0][row][col] != 0) {
                    // Column maps to x and row to z: column 2, row 3 spans x 40..60 and z 60..80.
                    int x = col * CELL;
                    int z = row * CELL;
                    Mesh mesh = box(x, 0, z, x + CELL, CELL, z + CELL);
                    world.addChild(mesh);
                    grid[row][col] = new Vector();
                    grid[row][col].addElement(new Wall(mesh, x, z, CELL));
                }
            }
        }
        return world;
    }

    public void reset() {
        world = null;
        grid = null;
        level = null;
    }

    private static Mesh box(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        short[] corners = new short[24];
        for (int i = 0; i < 8; i++) {
            // Coordinates are cast to short, so they must stay within 32767: at most 1638 cells a
            // side.
            corners[i * 3] = (short) ((i & 1) != 0 ? maxX : minX);
            corners[i * 3 + 1] = (short) ((i & 2) != 0 ? maxY : minY);
            corners[i * 3 + 2] = (short) ((i & 4) != 0 ? maxZ : minZ);
        }
        VertexArray positions = new VertexArray(8, 3, 2);
        positions.set(0, 8, corners);
        VertexBuffer vertices = new VertexBuffer();
        vertices.setPositions(positions, 1f, null);
        return new Mesh(vertices, new TriangleStripArray(BOX_STRIPS, new int[]{4, 4, 4, 4, 4, 4}), new Appearance());
    }

    private static LevelData load(String path) {
        Vector lines = new Vector();
        try {
            InputStream in = GameState.class.getResourceAsStream(path);
            StringBuffer line = new StringBuffer();
            int c;
            // Each byte becomes one char, so the file must be single-byte text. trim removes a
            // trailing '\r'.
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    lines.addElement(line.toString().trim());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            in.close();
            // The last line counts even without a newline.
            if (line.toString().trim().length() > 0) {
                lines.addElement(line.toString().trim());
            }
        } catch (IOException e) {
            throw new RuntimeException(path + ": " + e.getMessage());
        }
        LevelData data = new LevelData();
        data.name = (String) lines.elementAt(0);
        data.timeLimit = Integer.parseInt((String) lines.elementAt(1));
        // Grid rows follow the name and time lines. Width comes from the first grid row, and a
        // shorter row makes charAt throw.
        data.height = lines.size() - 2;
        data.width = ((String) lines.elementAt(2)).length();
        data.layers = new int[1][data.height][data.width];
        // Room for ids 1 to 9, three coordinates each.
        float[] spawns = new float[30];
        int count = 0;
        for (int row = 0; row < data.height; row++) {
            String cells = (String) lines.elementAt(row + 2);
            for (int col = 0; col < data.width; col++) {
                char cell = cells.charAt(col);
                if (cell == '#') {
                    data.layers[0][row][col] = 1;
                } else if (cell >= '1' && cell <= '9') {
                    int id = cell - '0';
                    // A spawn sits at its cell's centre: column 2 gives x 50.
                    spawns[(id - 1) * 3] = col * CELL + CELL / 2;
                    spawns[(id - 1) * 3 + 1] = EYE_HEIGHT;
                    spawns[(id - 1) * 3 + 2] = row * CELL + CELL / 2;
                    // count is the highest id seen, so a skipped id keeps the spawn 0,0,0.
                    count = Math.max(count, id);
                }
            }
        }
        data.spawnPoints = new float[count * 3];
        System.arraycopy(spawns, 0, data.spawnPoints, 0, count * 3);
        return data;
    }
}
