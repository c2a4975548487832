import java.awt.Graphics;

/**
 * Base for drawable items; each subclass draws itself onto g.
 */
abstract class Cluster
	{
	// Fulles que conte, altura d'unio i posicio de la unio (en separacions des de la primera fulla).
	int n;
	double altura;
	double centre;

	public abstract void draw(Graphics g, int alcada, int sep);
	}
