/*
 * Simulates species succession on a 250×250 grid, where each cell holds a species index, and draws
 * the result straight onto this canvas. dibuixaMapaInicial must run first: it builds the
 * cumulative colonisation table acumCol and fills every cell from it. After that, each call to
 * simulaSuccessio advances one year. Neighbouring cells compete by pCom, a Poisson number of
 * random squares are disturbed, and those cells are refilled from acumCol. Species proportions and
 * Shannon diversity are then stored at the year index and drawn. All drawing goes through
 * getGraphics while methods run, and paint draws nothing.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

public class Territori2 extends Canvas
	{
	PertorbacioIntermedia1	parent;
	/**
	 * Row index into etiq; the rows hold English, Catalan and Spanish labels.
	 */
	int						llengua;

	/**
	 * Font line height and digit width, refreshed by the map and progress-bar drawers;
	 * escriuEstadisticsActuals reads cAlto without refreshing it.
	 */
	int				cAlto, cAncho;
	/**
	 * Pixel offset of the map's top-left cell on the canvas.
	 */
	int				orgX = 25, orgY = 25;

	/**
	 * sup is 62500 cells; it turns counts into proportions and evalComp into a number of
	 * comparisons.
	 */
	final int		amplada = 250, alcada = 250, sup = amplada * alcada;
	final int		maxEsp				= 10;
	/**
	 * Bounds Hhist and piHist, so the year index passed to simulaSuccessio must stay below 5000.
	 */
	int				maxAnys				= 5000;

	int				nEsp;

	/**
	 * H is the current Shannon diversity in bits; meanH is its mean over the last periodePromig
	 * years.
	 */
	double			H;
	double[]		Hhist				= new double[maxAnys];
	double			meanH;

	int				duradaBarraProgres	= 200;

	NumberFormat	format0				= NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat	format2				= NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat	format4				= NumberFormat.getInstance(Locale.ENGLISH);

	/**
	 * pCol holds colonisation weights and pCom competitive strengths, indexed by species.
	 */
	double[]		pCol = new double[maxEsp];
	double[]		pCom = new double[maxEsp];

	/**
	 * propCol is pCol normalised to sum 1; acumCol is its running sum, used for inverse-CDF
	 * sampling.
	 */
	double[]		propCol = new double[maxEsp];
	double[]		acumCol = new double[maxEsp];

	double[]		pi = new double[maxEsp];
	double[]		meanpi = new double[maxEsp];
	/**
	 * piHist[species][year] keeps each year's proportions for the progress bar and averages.
	 */
	double[][]		piHist = new double[maxEsp][maxAnys];

	/**
	 * Species index per cell, in 0..nEsp-1; it indexes pCom and color.
	 */
	int[][]			esp = new int[amplada][alcada];

	boolean[][]		perturbat = new boolean[amplada][alcada],
					canviat = new boolean[amplada][alcada];

	double			evalComp, lambda, meanPert, desvPert;
	int				periodePromig;

	/**
	 * Colour index equals species index.
	 */
	static final Color[] color = { new Color(0, 255, 0), new Color(0, 0, 255), new Color(255, 0, 255), new Color(128, 0, 0),
			new Color(255, 128, 0), new Color(128, 128, 255), new Color(0, 64, 64), new Color(255, 0, 0)};

	/**
	 * Columns: year suffix, species header, current, average, year label.
	 */
	private final String[][]	etiq	=
										{
				{" years", "Sp.", "Current", "Av.", "Year", ""},
				{" anys", "Esp.", "Actual", "Pr.", "Any", ""},
				{" años", "Esp.", "Actual", "Pr.", "Año", ""}};

	/**
	 * The grid stays all species 0 until dibuixaMapaInicial fills it.
	 */
	public Territori2(PertorbacioIntermedia1 p, int lang, int n)
		{
		super();
		parent = p;
		this.setBackground(Color.white);

		nEsp = n;
		llengua = lang;
		}

	@Override
	public Dimension getPreferredSize()
		{
		return new Dimension(320, 300);
		}

	/**
	 * Box-Muller transform: y1 is a standard normal, and s2 multiplies it, so it acts as a
	 * standard deviation. Example: xx=10, s2=2, y1=0.5 gives 11.
	 */
	public double normal(double xx, double s2)
		{
		double resultat = 0.0;
		// Generacio amb el metode de Box-Muller
		double x1 = Math.random(), x2 = Math.random();
		double y1 = Math.cos(2.0 * Math.PI * x2) * Math.pow(-2.0 * Math.log(x1), 0.5); // y1 es una N(0,1)

		// z = dpt * y1 + xx es una N(xx,s2)
		resultat = y1 * s2 + xx;

		return resultat;
		}

	/**
	 * Inversion sampling, adding Poisson probabilities until the running CDF reaches x; k! is
	 * rebuilt each step. Example: lambda=1 gives el≈0.368; x=0.5 exceeds it, so k=1 and p≈0.736,
	 * and 1 is returned.
	 */
	public int poisson(double lambda)
		{
		// Calcula Exp(-Lambda)
		double el = Math.exp(-lambda), kfact = 1.0;

		// Esccull un valor k segons la funcio de distribucio de Poisson prenent un nombre aleatori uniforme entre 0 i 1
		int k = 0;
		double x = Math.random();
		double p = el;
		while (x > p)
			{
			k++;
			kfact = 1.0;
			for (int i = 1; i < k + 1; i++)
				{
				kfact *= i;
				}
			p += el * Math.pow(lambda, k) / kfact;
			}
		return k;
		}

	void avaluaCompetencia()
		{
		// Example: evalComp=0.5 gives 31250 pair comparisons per year, drawn with replacement.
		int pixelsTarget = (int) (sup * evalComp);
		int x1, y1, x2, y2, esp1, esp2, pixelsComparats;
		double dir, limitCompetencia, r;

		// Per cada parella de punts adjacents, compara l'especie competidora mitjancant un valor de competitivitat
		for (pixelsComparats = 0; pixelsComparats < pixelsTarget; pixelsComparats++)
			{
			// x1 is drawn from 0 to amplada-2, and y1 likewise, so the neighbour at +1 always
			// stays inside the grid. The coordinate that the pair does not step along is drawn
			// again over the whole grid, so the last column and row also take part.
			x1 = (int) Math.floor((Math.random() * (amplada - 1)));
			y1 = (int) Math.round(Math.floor((Math.random() * (alcada - 1))));

			dir = Math.random();
			if (dir > 0.5)
				{
				// A sota
				x1 = (int) Math.floor((Math.random() * amplada));
				x2 = x1;
				y2 = y1 + 1;
				}
			else
				{
				// A dreta
				y1 = (int) Math.floor((Math.random() * alcada));
				x2 = x1 + 1;
				y2 = y1;
				}

			// Troba el nom de les  dues especies
			esp1 = esp[x1][y1];
			esp2 = esp[x2][y2];

			// Avalua la potencial competitivitat de les dues especies
			limitCompetencia = pCom[esp1] / (pCom[esp1] + pCom[esp2]);

			r = Math.random();
			if (r < limitCompetencia)
				{
				// The grid changes in place, so later comparisons in the same year see the new
				// occupant.
				esp[x2][y2] = esp1;
				}
			else
				{
				esp[x1][y1] = esp2;
				}
			}
		}

	/**
	 * Each cell is drawn as a 2×2 outline; disturbed cells show white, though both callers clear
	 * perturbat before drawing.
	 */
	void dibuixaMapa()
		{
		int x, y;
		Graphics g = getGraphics();
		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		g.setColor(Color.black);
		g.drawString("A. Autor (2003)", orgX, cAlto);

		g.clearRect(orgX, orgY, amplada + 1, alcada + 1);
		for (x = 0; x < amplada; x++)
			{
			for (y = 0; y < alcada; y++)
				{
				g.setColor(color[esp[x][y]]);
				if (perturbat[x][y])
					g.setColor(Color.white);
				g.drawRect(orgX + x, orgY + y, 1, 1);
				}
			}
		g.dispose();
		}

	/**
	 * For each year from inici to any-1, draws a stacked column of species proportions 100 px tall
	 * and a black dot for H. The current year any is excluded. Example: any=350 with
	 * periodeBarra=200 gives inici=150 and columns at offsets 0..199.
	 */
	void dibuixaBarraProgres(int any, int periodeBarra)
		{
		int i, k, orgXBarra, orgYBarra, alcadaEsp, puntH, puntZeroH, rangH, hBarra;
		int inici;

		Graphics g = getGraphics();
		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");

		orgXBarra = orgX + amplada + 170;
		orgYBarra = orgY + alcada - 100;
		hBarra = 100;

		inici = any - periodeBarra;
		if (inici < 0)
			{
			inici = 0;
			}

		double minH, maxH;
		minH = 0;
		// log2 of the species count is the largest possible H; nEsp=4 gives 2.00.
		maxH = Math.log(nEsp) / Math.log(2);

		puntZeroH = orgY + alcada - 120;
		rangH = 100;

		g.setColor(Color.black);
		g.drawRect(orgXBarra + periodeBarra + 10, puntZeroH - rangH, 1, rangH);
		g.drawRect(orgXBarra + periodeBarra + 10, puntZeroH, 5, 1);
		g.drawRect(orgXBarra + periodeBarra + 10, puntZeroH - rangH, 5, 1);
		g.drawString(format2.format(minH), orgXBarra + periodeBarra + 20, puntZeroH);
		g.drawString(format2.format(maxH), orgXBarra + periodeBarra + 20, puntZeroH - rangH);
		g.drawString("H", orgXBarra + periodeBarra + 20, puntZeroH - rangH / 2);

		for (i = inici; i < any; i++)
			{
			orgYBarra = orgY + alcada - 100;
			for (k = 0; k < nEsp; k++)
				{
				g.setColor(color[k]);
				alcadaEsp = (int) Math.round(piHist[k][i] * hBarra);
				g.drawRect(orgXBarra + i - inici, orgYBarra, 1, alcadaEsp);
				orgYBarra += alcadaEsp;
				}

			g.setColor(Color.white);
			// Blanks the H strip for this column before plotting, since the canvas is never fully
			// cleared between years.
			g.drawRect(orgXBarra + i - inici, puntZeroH - rangH, 1, rangH);

			g.setColor(Color.black);
			// Example: H=1.0 with maxH=2.0 puts the dot 50 px above puntZeroH.
			puntH = puntZeroH - (int) (rangH * (Hhist[i] - minH) / (maxH - minH));
			g.drawRect(orgXBarra + i - inici, puntH, 1, 1);
			}

		// Axis labels are drawn only after year 9.
		if (any > 9)
			{
			g.clearRect(orgXBarra, orgY + alcada, periodeBarra + 50, cAlto + 5);
			g.setColor(Color.black);
			g.drawString("" + inici, orgXBarra, orgY + alcada + cAlto);
			g.drawString("" + any + etiq[llengua][0], orgXBarra + any - inici - 10, orgY + alcada + cAlto);
			}
		g.dispose();
		}

	void calculaProporcionsEspecies()
		{
		int x, y, i;

		int[] nInd = new int[nEsp];
		for (x = 0; x < amplada; x++)
			{
			for (y = 0; y < alcada; y++)
				{
				// Every cell is counted once, so the pi values sum to 1.
				nInd[esp[x][y]]++;
				}
			}

		for (i = 0; i < nEsp; i++)
			{
			pi[i] = nInd[i] / (double) sup;
			}
		}

	/**
	 * Averages the years ara down to ara-average+1, which is average entries. Example: ara=12,
	 * average=10 covers years 12..3; the caller's any > periodePromig keeps the index at least 1.
	 */
	void calculaProporcionsHistoriques(int ara, int average)
		{
		int i, k;
		double sumH = 0;
		double[] sumpi = new double[nEsp];

		// Calcula les mitjanes dels ultims anys
		int ini = ara;
		int fin = ara - average;
		for (i = ini; i > fin; i--)
			{
			sumH += Hhist[i];
			for (k = 0; k < nEsp; k++)
				{
				sumpi[k] += piHist[k][i];
				}
			}
		meanH = sumH / average;
		for (k = 0; k < nEsp; k++)
			{
			meanpi[k] = sumpi[k] / average;
			}
		}

	/**
	 * H = -Σ pi·log2 pi, where absent species add 0. Two species at 0.5 each give 1 bit.
	 */
	double diversitatShannon()
		{
		double div = 0, log2pi[] = new double[nEsp];
		int i;

		for (i = 0; i < nEsp; i++)
			{
			if (pi[i] > 0)
				{
				log2pi[i] = Math.log(pi[i]) / Math.log(2);
				}
			else
				{
				log2pi[i] = 0;
				}
			div += pi[i] * log2pi[i];
			}
		return -div;
		}

	void escriuEstadisticsActuals(int any, int periodePromig)
		{
		int posx1, posx2, posx3, i;
		Graphics g = getGraphics();
		posx1 = amplada + orgX + 20;
		posx2 = amplada + orgX + 60;
		posx3 = amplada + orgX + 120;
		format4.setMaximumFractionDigits(4);
		format4.setMinimumFractionDigits(4);
		format2.setMaximumFractionDigits(2);
		format2.setMinimumFractionDigits(2);
		g.clearRect(posx1, 0, 150, 200);

		g.setColor(Color.black);
		g.drawString(etiq[llengua][1], posx1, orgY);
		g.drawString(etiq[llengua][2], posx2, orgY);
		// The average column appears only when meanpi was refreshed this year, matching the guard
		// in simulaSuccessio.
		if (any > periodePromig)
			{
			g.drawString(etiq[llengua][3] + " (" + periodePromig + ")", posx3, orgY);
			}
		for (i = 0; i < nEsp; i++)
			{
			g.setColor(color[i]);
			g.drawString("" + (i + 1), posx1, orgY + (i + 1) * cAlto);
			g.drawString(format4.format(pi[i]), posx2, orgY + (i + 1) * cAlto);
			}

		g.setColor(Color.black);
		g.drawString(etiq[llengua][4], posx1, orgY + (nEsp + 1) * cAlto);
		g.drawString("" + any, posx2, orgY + (nEsp + 1) * cAlto);
		g.drawString("H", posx1, orgY + (nEsp + 2) * cAlto);
		g.drawString(format2.format(H), posx2, orgY + (nEsp + 2) * cAlto);

		// Les mitjanes nomes es calculen quan any > periodePromig
		if (any > periodePromig)
			{
			for (i = 0; i < nEsp; i++)
				{
				g.setColor(color[i]);
				g.drawString(format4.format(meanpi[i]), posx3, orgY + (i + 1) * cAlto);
				}
			g.setColor(Color.black);
			g.drawString(format2.format(meanH), posx3, orgY + (nEsp + 2) * cAlto);
			}
		g.dispose();
		}

	/**
	 * One simulated year. Of parSim only entries 1 to 5 are read, and any must be a valid index
	 * into Hhist and piHist.
	 */
	void simulaSuccessio(double[] parCol, double[] parCom, double[] parSim, int any, boolean dibuix)
		{
		int 	i;
		double	sumaCol;

		for (i = 0; i < nEsp; i++)
			{
			pCol[i] = parCol[i];
			pCom[i] = parCom[i];
			}

		evalComp		= parSim[1];
		lambda			= parSim[2];
		meanPert		= parSim[3];
		desvPert		= parSim[4];
		periodePromig 	= (int) parSim[5];

		sumaCol = 0;
		for (i = 0; i < nEsp; i++)
			{
			sumaCol += pCol[i];
			}

		for (i = 0; i < nEsp; i++)
			{
			// Example: pCol {2,1,1} gives propCol {0.5,0.25,0.25} and acumCol {0.5,0.75,1.0}.
			propCol[i] = pCol[i] / sumaCol;
			}

		acumCol[0] = propCol[0];
		for (i = 1; i < nEsp; i++)
			{
			acumCol[i] = acumCol[i - 1] + propCol[i];
			}

		// Order matters: competition first, then disturbance, then refill. Refilled cells
		// therefore come from colonisation weights, and the map and proportions show the grid
		// after refilling.
		avaluaCompetencia();

		provocaPerturbacio();

		ompleForatsPerturbacio();

		if (dibuix)
			{
			dibuixaMapa();
			}

		calculaProporcionsEspecies();

		H 		 = diversitatShannon();
		Hhist[any] = H;
		for (i = 0; i < nEsp; i++)
			{
			piHist[i][any] = pi[i];
			}

		if (any > periodePromig)
			{
			calculaProporcionsHistoriques(any, periodePromig);
			}

		dibuixaBarraProgres(any, duradaBarraProgres);
		escriuEstadisticsActuals(any, periodePromig);
		}

	/**
	 * Places a Poisson(lambda) number of disturbed squares. Each square has a side drawn from
	 * normal() and floored at 0, is anchored at a random row and column, and extends forward or
	 * backward on each axis. It is then clipped to the grid as the half-open range [x1,x2).
	 * Example: r1=240, costat=20 going forward clips x2 to 250 and covers columns 240..249.
	 */
	void provocaPerturbacio()
		{
		int 	nPerturbacions, i, costat, r1, x1, x2, y1, y2, x, y;
		double	r2;

		nPerturbacions = poisson(lambda);
		for (i = 0; i < nPerturbacions; i++)
			{
			// Decideix la mida del quadrat perturbador
			costat = (int) normal(meanPert, desvPert);

			if (costat < 0)
				{
				costat = 0;
				}

			// Tria dos seccions aleatories en els eixos X i Y de llargada Costat i les agafa en l'ordre creixent segons un sentit triat aleatoriament
			r1 = (int) Math.floor((Math.random() * (amplada)));
			r2 = Math.random();
			if (r2 < 0.5)
				{
				x1 = r1;
				x2 = x1 + costat;
				if (x2 > amplada)
					{
					x2 = amplada;
					}
				}
			else
				{
				x2 = r1;
				x1 = x2 - costat;
				if (x1 < 0)
					{
					x1 = 0;
					}
				}

			r1 = (int) Math.floor((Math.random() * (alcada)));
			r2 = Math.random();
			if (r2 < 0.5)
				{
				y1 = r1;
				y2 = y1 + costat;
				if (y2 > alcada)
					{
					y2 = alcada;
					}
				}
			else
				{
				y2 = r1;
				y1 = y2 - costat;
				if (y1 < 0)
					{
					y1 = 0;
					}
				}

			// Marca com a perturbada la regio seleccionada
			for (x = x1; x < x2; x++)
				{
				for (y = y1; y < y2; y++)
					{
					perturbat[x][y] = true;
					}
				}
			}
		}

	void ompleForatsPerturbacio()
		{
		int x, y, j;
		double r;
		for (x = 0; x < amplada; x++)
			{
			for (y = 0; y < alcada; y++)
				{
				if (perturbat[x][y])
					{

					// L'especie que ocupa el forat es una al.leatoria, d'acord amb la seva probabilitat inicial
					r = Math.random();
					// Inverse CDF: takes the first species whose cumulative share reaches r. With
					// acumCol {0.5,0.75,1.0}, r=0.6 gives species 1.
					for (j = 0; r > acumCol[j]; j++)
						;
					esp[x][y] = j;
					// Clearing the flag stops a cell being refilled again.
					perturbat[x][y] = false;
					}
				}
			}
		}

	/**
	 * Seeds the grid by marking every cell disturbed and refilling it from col's proportions. The
	 * parameter nEsp only bounds the normalisation; the helpers it calls use the field.
	 */
	void dibuixaMapaInicial(double[] col, int nEsp, boolean dibuix)
		{
		int x, y, i;
		double sumaCol;

		Graphics g = getGraphics();

		sumaCol = 0;
		for (i = 0; i < nEsp; i++)
			{
			sumaCol += col[i];
			}

		for (i = 0; i < nEsp; i++)
			{
			propCol[i] = col[i] / sumaCol;
			}

		acumCol[0] = propCol[0];
		for (i = 1; i < nEsp; i++)
			{
			acumCol[i] = acumCol[i - 1] + propCol[i];
			}

		// "Perturba" totes les cel.les del mapa inicial i les deixa a blanc
		for (x = 0; x < amplada; x++)
			{
			for (y = 0; y < alcada; y++)
				{
				perturbat[x][y] = true;
				}
			}

		// Omple els forats amb les diferents especies segons la seva probabilitat per crear el mapa inicial
		ompleForatsPerturbacio();

		// Wipes a 1000×1000 area from the map origin, removing old bars and statistics too.
		g.clearRect(orgX, orgY, 1000, 1000);

		if (dibuix)
			{
			dibuixaMapa();
			}

		calculaProporcionsEspecies();

		H 		 = diversitatShannon();

		if (dibuix)
			{
			// 999 as the averaging period hides the average column in year 0.
			escriuEstadisticsActuals(0, 999);
			}
		g.dispose();
		}


	/**
	 * Nothing is redrawn here, so anything the window repaints stays blank until the next
	 * simulation call draws it again.
	 */
	@Override
	public void paint(Graphics g)
		{
		}

	}
