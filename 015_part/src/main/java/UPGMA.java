/**
 * Classificacio UPGMA (unio per la mitjana) dels n inventaris a partir de la matriu de
 * distancies d, que no es modifica.
 */
class UPGMA
	{
	private Cluster arrel;

	public UPGMA(double[][] d, int n)
		{
		double[][] dist = new double[n][];
		Cluster[] c = new Cluster[n];
		for (int i = 0; i < n; i++)
			{
			dist[i] = d[i].clone();
			c[i] = new Leaf(i + 1);
			}
		// Cada pas uneix els dos clusters actius (c[i] != null) mes propers i deixa la unio a c[a]
		for (int pas = 1; pas < n; pas++)
			{
			int a = -1, b = -1;
			for (int i = 0; i < n; i++)
				for (int j = i + 1; j < n; j++)
					if (c[i] != null && c[j] != null && (a < 0 || dist[i][j] < dist[a][b]))
						{
						a = i;
						b = j;
						}
			double altura = dist[a][b];
			// Distancia del nou cluster a cada altre: mitjana de les dels seus parts, ponderada per mida
			for (int k = 0; k < n; k++)
				{
				dist[a][k] = (c[a].n * dist[a][k] + c[b].n * dist[b][k]) / (c[a].n + c[b].n);
				dist[k][a] = dist[a][k];
				}
			c[a] = new Node(c[a], c[b], altura);
			c[b] = null;
			}
		arrel = c[0];
		}

	public Cluster getRoot()
		{
		return arrel;
		}
	}
