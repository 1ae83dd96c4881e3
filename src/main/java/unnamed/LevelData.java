package unnamed;

/**
 * Plain data holder for a level.
 */
public final class LevelData {
	/**
	 * Plain fields with no checks; any values can be stored.
	 */
	public int id;
	
	public String name;
	
	public int width;
	
	public int height;
	
	public String description;
	
	public int timeLimit;
	
	public int maxPlayers;
	
	public int[][][] layers;
	
	public int[][] spawns;

	/**
	 * Spawn points as x,y,z triples, object id 1 first.
	 */
	public float[] spawnPoints;
}
