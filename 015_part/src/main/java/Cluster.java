import java.awt.Graphics;

/**
 * Base for drawable items; each subclass draws itself onto g.
 */
abstract class Cluster
	{
	public abstract void draw(Graphics g, int alcada, int sep);
	}
