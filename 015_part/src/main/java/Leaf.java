import java.awt.Graphics;

/**
 * Fulla de l'arbre: l'inventari k (1..n), dibuixat amb el seu numero sota la base (y = 0).
 */
class Leaf extends Cluster
	{
	int k;

	Leaf(int k)
		{
		this.k = k;
		n = 1;
		}

	public void draw(Graphics g, int alcada, int sep)
		{
		String s = Integer.toString(k);
		g.drawString(s, -g.getFontMetrics().stringWidth(s) / 2, g.getFontMetrics().getAscent() + 2);
		}
	}
