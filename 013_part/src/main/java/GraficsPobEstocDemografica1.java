import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class GraficsPobEstocDemografica1 extends JPanel
{	// Constants
	final int MAXT = 10000;
	final int MAXTEOR = 1000;	// número de punts de la corba teòrica
	final int MAXPAR = 5;
	final int MAXSIM = 5;

	// Simulació
	private int nSim;
	private int llengua;
	private int tipusModel;
	private int nPar;
	double [] param = new double[MAXPAR];	// Pot ser que alguns parametres no valgin	
	double [] parIni = new double[MAXPAR];
	double aux;
	int auxInt;
	double [] tTeor = new double [MAXTEOR];
	double [] nTeor = new double [MAXTEOR];
	double creixTeoric;
	double dt;
	double [][] T = new double[MAXSIM][MAXT];	// Temps
	int [][] N = new int[MAXSIM][MAXT];	// Nombre d'individus
	int [] durada = new int[MAXSIM];
	double b; 	
	double d; 	
	double r; 	
	double K; 	
	double pNaix;	// Probabilitat de naixement
	double pMort;	// Probabilitat de mort
	double tau;		// Interval de temps simulat
	int creixementN;
	int maxN;
	int t;

	// Gràfic
	String labelX1, labelY1;
	double x1, y1, y2;
	double x1ant, y1ant;
	double xIni, yIni, xFin, yFin;
	double maxX1, maxY1, minX1, minY1, rangX1, rangY1;
	double width, heigth;
	double orgX, orgY, fiX, fiY, utilX, utilY, factorX, factorY;
	final double sepY = 18;
	final double sepX = 30;
	final double gr = 4;
	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);
	static final Color [] color = {new Color(255,0,0), new Color(0,255,0), new Color(0,0,255), // rojo, verde, azul
		new Color(0,255,255), new Color(255,0,255), new Color(255,255,0), // cian, magenta, amarillo 
		new Color(128,0,0), new Color(255,128,0), new Color(0,64,64), // rojo muy escuro
		new Color(128,128,255),new Color(128,0,64), new Color(255,0,128),
		new Color(192,192,192), new Color(128,128,0)}; // gris, verde muy escuro

	public GraficsPobEstocDemografica1(int lang, int tipus, int nsim, double tmax, double[] par)
	{	format4.setMaximumFractionDigits(4);
		format2.setMaximumFractionDigits(2);
		format0.setMaximumFractionDigits(0);
		llengua=lang;
		tipusModel=tipus;
		// The model is fixed at 1 (exponential) whatever tipus is passed, so nPar is 3 and par[2]
		// is the initial population.
		tipusModel=1;
		nSim=nsim;
		switch (tipusModel)
		{	case 1: 
				nPar=3; 
				// par[2] is truncated to int. nsim must not exceed MAXSIM or the per-simulation
				// arrays overflow.
				for(int j=0; j<nsim; j++) N[j][0]=(int)par[2]; // La població inicial és la mateixa de totes les simulacions
				break;
			case 2: 
				nPar=4;
				for(int j=0; j<nsim; j++) N[j][0]=(int)par[3]; // La població inicial és la mateixa de totes les simulacions
				break;
			default: System.out.println("Número de model incorrecte");
		}	
		for (int i=0; i<nPar; i++) param[i]=par[i];	// Valors inicials
		for (int i=0; i<nsim; i++) T[i][0]=0; // El temps inicial és 0 per a totes les simulacions
		maxN=N[0][0];	// El màxim parteix de la població inicial i es calcula dins de la simulació
		for(int j=0; j<nsim; j++)
		{	t=0;
			T[j][0]=0;	// El temps inicial és 0
			// Simulem el creixement
			while(T[j][t]<tmax)
			{	parametresActuals(tipusModel, N[j][t]);
				creixement();
				t++;
				// Stops at t = MAXT-1, so writes reach index MAXT-2 at most, keeping t+1 lookups
				// and the drawing loop in bounds.
				if (t>MAXT-2) break;
				T[j][t]=T[j][t-1]+tau;
				N[j][t]=N[j][t-1]+creixementN;
				// Extinction ends the run with the 0 kept as the last point. It also keeps n from
				// being 0 in the next tau, which would divide by zero.
				if(N[j][t]<1) break;
				if (N[j][t]>maxN) maxN=N[j][t];
			}
			durada[j]=t;	// Indica el valor de t a partir del qual no mostrarem les dades
			// Caps the last drawn index at MAXT-2, matching the last slot the loop can fill.
			if (t>MAXT-2) durada[j]=MAXT-2;
		}	
		
		

		// Corba teòrica
		nTeor[0]=N[0][0];
		// The last theoretical point is at 999*dt = tmax.
		dt = tmax/(MAXTEOR-1);
		tTeor[0]=0;
		for (int i=1; i<MAXTEOR; i++)
		{	tTeor[i] = tTeor[i-1] + dt;
			// Uses r from the last parametresActuals call; if tmax <= 0 no step ran and r is still
			// 0.
			nTeor[i] = nTeor[0] * Math.exp(r*tTeor[i]);
		}	
		
		// Dades del gràfic
		labelX1 = "t";
		labelY1 = "N";
		maxX1 = tmax;
		maxY1 = maxN;
		minX1 = 0;
		minY1 = 0;
		rangX1 = maxX1 - minX1;
		rangY1 = maxY1 - minY1; 	
	}

	public void parametresActuals(int tipus, double n)
	{	switch (tipus)
		{	case 1: // Exponencial
			{	b=param[0];	// Naixement
				d=param[1];	// Defunció
				r=b-d;				
				K=Double.POSITIVE_INFINITY;
				// With b=0.6, d=0.4, a birth happens with probability 0.6, and pNaix+pMort is
				// always 1.
				pNaix=b/(b+d);
				pMort=d/(b+d);
				// Aquesta és la distribució per al temps
				double x = Math.random();
				// x is uniform in [0,1), so tau averages 1/((b+d)n), the mean wait for the next
				// event; with b+d=0.8 and n=100 that is 0.0125.
				tau=2*x/((b+d)*n);
				break;
			}
			case 2: // Logística
			{	b=param[0];	// Naixement
				d=param[1];	// Defunció
				r=b-d;				
				K=param[2];	// Capacitat de càrrega
				double a=(b-d)/(2*K);
				// At n=K, pNaix = 0.5, so births and deaths balance.
				pNaix=(b-a*n)/(b+d);
				pMort=(d+a*n)/(b+d);
				// Aquesta és la distribució per al temps
				double x = Math.random();
				tau=2*x/((b+d)*n);
				break;
			}
			default: System.out.println("Numero de model no valid");
		}
	}
	
	public void creixement()
	{	// Comprovem quin fet es produeix amb el temps aleatori que ha passat
		double x=Math.random();	// Distribuït uniformement entre 0 i 1
		// Every event changes N by exactly one.
		if (x<pNaix)	// És que ha nascut un nou individu
			creixementN=1;
		else	// És que ha mort un individu, i per tant el nombre es redueix
			creixementN=-1;
	}

	public void paintComponent(Graphics g)
    {   super.paintComponent(g);
        Graphics2D g2=(Graphics2D)g;
        setBackground(Color.white);
        g2.setColor(Color.black);
        width=getSize().width; // Panel width
        heigth=getSize().height; // Panel height

		for (int i=0; i<nPar; i++)
			g2.drawString(label[tipusModel][i]+" ="+format4.format(param[i]),(float)(5+i*75),(float)(heigth-20));

		// Calcul del tamany del dibuix
		width*=1.00;
		orgX=width*0.15;
		orgY=heigth-heigth*0.2;		
		utilX=width*0.8;
		utilY=heigth*0.6;	
		fiX=orgX+utilX;
		fiY=orgY-utilY;
		// rangY1 is maxN, so a maxN of 0 makes factorY infinite.
		factorX = utilX/rangX1;
		factorY = utilY/rangY1;

		// Dibuix dels eixos
		g2.draw(new Line2D.Double(orgX, orgY, fiX, orgY)); // l'eix X és a baix
		g2.draw(new Line2D.Double(orgX, orgY, orgX, fiY));	// l'eix Y és a l'esquerra
		// Dibuix de les rajoles
		g2.draw(new Line2D.Double(orgX,orgY,orgX,orgY+gr)); // origen
 		g2.draw(new Line2D.Double(fiX,orgY,fiX,orgY+gr)); // final
		g2.draw(new Line2D.Double(orgX,orgY,orgX-gr,orgY)); //origen
		g2.draw(new Line2D.Double(orgX,fiY,orgX-gr,fiY)); //final
		// Escriptura dels valors
		g2.drawString(format2.format(minX1),(float)(orgX),(float)(orgY+sepY));
		g2.drawString(format2.format(maxX1),(float)(fiX-width*0.04),(float)(orgY+sepY));
		g2.drawString(format0.format(minY1),(float)(orgX-sepX),(float)(orgY));
		g2.drawString(format0.format(maxY1),(float)(orgX-sepX),(float)(fiY));
		// Escriptura dels eixos
		g2.drawString(labelX1,(float)(orgX+utilX/2),(float)(orgY+3*sepY/2));
		g2.drawString(labelY1,(float)(orgX-33),(float)(orgY-utilY/2));
		
		// Dibuix de la gràfica
		for(int j=0; j<nSim; j++)
		{	for (int i=0; i<durada[j]+1; i++)
			{	x1 = (T[j][i]-minX1)*factorX + orgX;
				y1 = orgY - (N[j][i]-minY1)*factorY;
				g2.setColor(color[j]);
				// The first point only seeds the previous position, so no line joins separate
				// simulations.
				if (i>0) g2.draw(new Line2D.Double(x1ant, y1ant, x1, y1));
				x1ant=x1;	y1ant=y1;
			}
			g2.drawString("N["+j+"] = "+N[j][durada[j]],(float)(orgX*1.05),(float)(20+15*j));
		}	
		
		// Dibuix de la corba teòrica
		g2.setColor(Color.black);
		for(int i=0; i<MAXTEOR; i++)
		{	if(nTeor[i]>1e6) break;	// El nombre d'individus a la gràfica no passarà d'un milió
			x1 = (tTeor[i]-minX1)*factorX + orgX;
			y1 = orgY - (nTeor[i]-minY1)*factorY;
			if (i>0)
			{	g2.draw(new Line2D.Double(x1ant, y1ant, x1, y1));
			}	
			x1ant=x1;	y1ant=y1;
		}	
		g2.drawString("N[C] = "+format0.format(nTeor[MAXTEOR-1]),(float)(orgX*1.05),(float)(20+15*nSim));
	}	
	
	/**
	 * Indexed by model number, so row 0 is padding.
	 */
	private final String[][] label =	// Noms dels paràmetres de cada model
	{	{},	// Mai s'utilitza
		{"b","d","N0"},
		{"b","d","K","N0"}
	};	
}
