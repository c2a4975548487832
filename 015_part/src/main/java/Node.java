import java.awt.Graphics;

/**
 * Unio de dos clusters a l'altura de la seva distancia. alcada es l'altura en pixels d'aquest
 * node; la dels fills hi es proporcional. La base (fulles) es y = 0 i l'arbre creix cap amunt.
 */
class Node extends Cluster
	{
	Cluster esq;
	Cluster dre;

	Node(Cluster esq, Cluster dre, double altura)
		{
		this.esq = esq;
		this.dre = dre;
		this.altura = altura;
		n = esq.n + dre.n;
		centre = (esq.centre + esq.n + dre.centre) / 2;
		}

	public void draw(Graphics g, int alcada, int sep)
		{
		int aEsq = altura > 0 ? (int) Math.round(alcada * esq.altura / altura) : 0;
		int aDre = altura > 0 ? (int) Math.round(alcada * dre.altura / altura) : 0;
		int xEsq = (int) Math.round(esq.centre * sep);
		int xDre = (int) Math.round((esq.n + dre.centre) * sep);
		esq.draw(g, aEsq, sep);
		// El fill dret comenca despres de les fulles de l'esquerre
		g.translate(esq.n * sep, 0);
		dre.draw(g, aDre, sep);
		g.translate(-esq.n * sep, 0);
		g.drawLine(xEsq, -aEsq, xEsq, -alcada);
		g.drawLine(xDre, -aDre, xDre, -alcada);
		g.drawLine(xEsq, -alcada, xDre, -alcada);
		}
	}
