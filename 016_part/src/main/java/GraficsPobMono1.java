/*
 * Simulates one or several population trajectories under one of three growth models, with
 * parameters that vary randomly, and draws them as N against time on a Swing panel. The
 * constructor does all the numeric work up front and stores the results in fixed-size arrays, so
 * paintComponent only reads them and scales them to the panel. It also tabulates the deterministic
 * growth and harvest as functions of N and solves for the harvested equilibria. parametresActuals,
 * creixement and normal pass values through shared fields (lambda, r, K, h, e, creixementN,
 * extraccioN), not return values, so parametresActuals must run before each creixement call.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class GraficsPobMono1 extends JPanel   /* gràfic simple */
{       
        JPanel panel;
	
        public GraficsPobMono1(int lang,int tipus, int nsim, double tmax, double dt, 
	final double[] par, double[] estoc)
	{
        format4.setMaximumFractionDigits(4);
        format2.setMaximumFractionDigits(2);
        format0.setMaximumFractionDigits(0);
	llengua=lang;
	tipusModel=tipus;    
	nSim=nsim; 
        pasTemps=dt;   
	// Step count is rounded, so tmax=10 and dt=0.3 give 33 steps. The arrays hold at most MAXT-1 =
	// 100000 steps and MAXSIM = 5 simulations.
	nIter=(int)Math.round(tmax/dt);
	switch (tipusModel)
            {
            // Each model reads N0 from the last parameter slot, which is why nPar counts it. Nc[0]
            // is the starting value for the deterministic model 1 curve.
            case 1: nPar=2; for (int j=0;j<nsim;j++){ N[j][0]=par[1]; Nc[0]=par[1];}break; /* N(t+1) = lambda N(t) */
            case 2: nPar=3; for (int j=0;j<nsim;j++) N[j][0]=par[2]; break; /* dN = rN (1-N/K) */
            case 3: nPar=5; for (int j=0;j<nsim;j++) N[j][0]=par[4]; break; /* dN/dt = r*N*(1-N/K) - h - e*N */
            default: 
            System.out.println("N\u00famero de model incorrecte"); 
                break;
            }
	for (int i=0;i<nPar;i++) param[i]=par[i];
	for (int i=0;i<nPar;i++) paramDesv[i]=estoc[i];
	T[0]=0.0;
	// Every simulation starts from the same N0, so the first one's start value is a valid initial
	// maximum.
	maxN=N[0][0];
	/* simulació */
	for (int j=0;j<nsim;j++)
	    {
	    for (int i=1;i<nIter+1;i++)
		{
		// Parameters are redrawn at every step and for every simulation, so noise enters each time
		// step independently.
		parametresActuals(tipusModel,0);
		creixement(tipusModel,N[j][i-1]);
		T[i]=T[i-1]+dt;
		// This is an Euler step. For model 1 it is overwritten on the next line by the discrete
		// step N·lambda^dt, lambda being the growth over one time unit.
		N[j][i]=N[j][i-1]+(creixementN-extraccioN)*dt;
		// With dt=0.5 and lambda=1.21, each step multiplies N by 1.1.
		if (tipusModel==1) N[j][i]=N[j][i-1]*Math.pow(lambda,dt);
		// rCont is ln of the mean lambda, so Nc = N0·lambda^t. For example, N0=100, lambda=1.1 and
		// t=10 give about 259.
		Nc[i]=Nc[0]*Math.exp(rCont*T[i]);
		// Below one individual the population counts as extinct. In model 3 the constant harvest h
		// keeps it at zero afterwards, because the next Euler step is negative and is clipped
		// again.
		if (N[j][i]<1.0) N[j][i]=0.0;
		if (N[j][i]>maxN) maxN=N[j][i];
		}
            }
	/* grafic de dNdt versus N */
	maxCreixement=Double.NEGATIVE_INFINITY;
	minCreixement=Double.POSITIVE_INFINITY;
	// Deterministic parameters are needed before the next line reads K. Otherwise K would keep the
	// last random draw from the simulation.
	parametresActuals(tipusModel,1);
	if (tipusModel>1) maxNPlot = K*1.1; else maxNPlot=maxN;
	// Capping at 2000 keeps the integer index k below 2000, inside the 10000-slot dNdt and
	// explotacio arrays.
	if (maxNPlot>2000.0) maxNPlot = 2000.0;
	for (double k=0;k<maxNPlot;k+=1.0)
	    {
	    parametresActuals(tipusModel,1);
	    creixement(tipusModel,k);
	    auxInt=(int)Math.abs(k);
	    dNdt[auxInt]=creixementN;
	    explotacio[auxInt]=extraccioN;
	    if (creixementN>maxCreixement) maxCreixement=creixementN;
	    if (creixementN<minCreixement) minCreixement=creixementN;
	    if (extraccioN>maxCreixement) maxCreixement=extraccioN;
	    if (extraccioN<minCreixement) minCreixement=extraccioN;
	    }
	// Forces the dN/dt axis to include zero even when every growth value is positive.
	if (minCreixement>0.0) minCreixement=0.0;
	/* punt d'equilibri */
	if (tipusModel>1)
	    {
	    // Setting rN(1-N/K) - h - eN to zero gives (r/K)N² - (r-e)N + h = 0, whose discriminant
	    // this is. Model 2 never sets h or e, so they stay at 0, giving Neq1 = K and Neq2 = 0 for
	    // r > 0. For r=0.5, K=100, h=5 and e=0.1: discriminant = 0.16 - 0.1 = 0.06, so Neq1 ≈ 64.5
	    // and Neq2 ≈ 15.5.
	    discriminant=(e-r)*(e-r)-4*r*h/K;
	    if (discriminant>=0.0)
		{
		Neq1=(r-e+Math.pow(discriminant,0.5))/(2*r/K);
		Neq2=(r-e-Math.pow(discriminant,0.5))/(2*r/K);
		creixement(tipusModel,Neq1); dNdteq1=creixementN;
		creixement(tipusModel,Neq2); dNdteq2=creixementN;
		}
    
	    // When the discriminant is negative, no real equilibrium exists and the printed Neq values
	    // are whatever the fields last held.
	    System.out.println("discriminant = "+discriminant);		
	    System.out.println("equilibri 1 = "+Neq1+"   "+dNdteq1);		
	    System.out.println("equilibri 2 = "+Neq2+"   "+dNdteq2);		
	    }
	/* tamanys dels eixos */
	labelX1="t"; labelY1="N";
	// The time-versus-N plot spans from zero to the largest N reached by any simulation.
	maxX1=tmax; maxY1=maxN; minX1=0.0; minY1=0.0;
	rangX1=maxX1-minX1;
	rangY1=maxY1-minY1;
	/* limits */
	labelX2="N"; labelY2="dN/dt";
	maxX2=maxNPlot; minX2=0.0; maxY2=maxCreixement; minY2=minCreixement; 
	rangX2=maxX2-minX2;
	rangY2=maxY2-minY2;
	}
	    
    /**
     * grafic==0 draws each parameter from a normal distribution around its mean with its own
     * deviation. Any other value uses the means unchanged. Negative draws of K, h and e are
     * clamped to zero, but r and lambda are not clamped.
     */
    public void parametresActuals(int tipus,int grafic)
	{
	switch (tipus)							/* paràmetres actuals (grafic==0: estocàstics) */
	    {
            case 1: 
		/* TCR */
		if (grafic==0) lambda=normal(param[0],paramDesv[0]); else lambda=param[0]; 
 		rCont=Math.log(param[0]);
               break;
	    case 2:
		/* tasa de creixement */
		if (grafic==0) r=normal(param[0],paramDesv[0]); else r=param[0];
		/* CC */
		if (grafic==0) {K=normal(param[1],paramDesv[1]); if (K<0) K=0.0;} else K=param[1];
		break;
	    case 3: 
		/* tasa de creixement */
		if (grafic==0) r=normal(param[0],paramDesv[0]); else r=param[0];
		/* CC */
		if (grafic==0)
                    {K=normal(param[1],paramDesv[1]); if (K<0) K=0.0;}
		else K=param[1];
		/* constant de captura */
		if (grafic==0)
                    {h=normal(param[2],paramDesv[2]); if (h<0) h=0.0;}
		else h=param[2];
		/* esforç de pesca */
		if (grafic==0)
                    {e=normal(param[3],paramDesv[3]); if (e<0) e=0.0;}
		else e=param[3];
		break;
	    default: System.out.println("Numero de model no valid");
                break;					/* numero de model no vàlid */
	    }
	}

    /**
     * Results go into creixementN (natural growth) and extraccioN (harvest). Models 1 and 2 set
     * extraccioN to zero.
     */
    public void creixement(int tipus,double n)
	{
	switch (tipus)
	    {
            case 1: creixementN=(lambda-1.0)*n; extraccioN=0.0;break; /* dN = (lambda-1)N */
	    case 2: creixementN=r*n*(1-n/K); extraccioN=0.0;break; /* dN = rN(1-N/K) */
	    case 3: creixementN=r*n*(1-n/K); extraccioN=h+e*n;break; /* dN/dt = r*N*(1-N/K) - h - e*N */
	    default: System.out.println("Numero de model no valid");
                break;					/* numero de model no vàlid */
	    }
	}

    /**
     * Box-Muller transform: two uniform draws give one standard normal value, which is scaled by
     * s2 and shifted to mean xx. For example, x1 = e^-2 and x2 = 0 give y1 = 2, so xx=1 and s2=0.1
     * return 1.2.
     */
    public double normal(double xx,double s2)		/* distribucio normal (xx=mitjana; s2=desviació estàndard) */
	{
	double resultat=0.0;
	double x1,x2,y1;
	x1=Math.random(); x2=Math.random();
	y1=Math.cos(2.0*Math.PI*x2)*Math.pow(-2.0*Math.log(x1),0.5);
	resultat=y1*s2+xx;
	return resultat;
	}

  public void paintComponent(Graphics g)
    {
    super.paintComponent(g);
    Graphics2D g2=(Graphics2D)g;
    setBackground(Color.white);
    g2.setColor(Color.black);
    width=getSize().width;
    heigth=getSize().height;
    // Parameter values are written along the bottom edge, 90 px apart. The label row is chosen by
    // tipusModel, so it has exactly nPar entries.
    for (int i=0;i<nPar;i++) g2.drawString(label[tipusModel][i]+" ="+format4.format(param[i]), (float)(5+i*90),(float)(heigth-20));
    /* eixos */
    orgX=width*0.15; orgY=heigth-heigth*0.2; utilX=width*0.8; utilY=heigth*0.6;
    // The plot area begins 15% from the left and 20% above the bottom, and fills 80% of the width
    // and 60% of the height. A panel 800 by 600 gives an origin at (120,480) and an area of 640 by
    // 360.
    fiX=orgX+utilX; fiY=orgY-utilY;
    // Pixels per data unit. With utilX=640 and tmax=10, T=5 maps to x = 5·64 + 120 = 440.
    factorX = utilX/rangX1;
    factorY = utilY/rangY1;
    g2.draw(new Line2D.Double(orgX,orgY,fiX,orgY));	/* eix X */
    g2.draw(new Line2D.Double(orgX,orgY,orgX,fiY));	/* eix Y */
    g2.draw(new Line2D.Double(orgX,orgY,orgX,orgY+gr));	    /* trazos eje X */
    g2.draw(new Line2D.Double(fiX,orgY,fiX,orgY+gr));	
    g2.draw(new Line2D.Double(orgX,orgY,orgX-gr,orgY));	    /* trazos eje Y */
    g2.draw(new Line2D.Double(orgX,fiY,orgX-gr,fiY));
    /* etiquetes */
    g2.drawString(format2.format(minX1),(float)orgX,(float)(orgY+sepY));
    g2.drawString(format2.format(maxX1),(float)(fiX-width*0.04),(float)(orgY+sepY));
    g2.drawString(format0.format(minY1),(float)(orgX-sepX),(float)orgY);
    g2.drawString(format0.format(maxY1),(float)(orgX-sepX),(float)fiY);
    g2.drawString(labelX1,(float)(orgX+utilX/2),(float)(orgY+sepY+9));
    g2.drawString(labelY1,(float)(orgX-sepX-3),(float)(orgY-utilY/2));
    /* dibuixem la corva N */
    for (int j=0;j<nSim;j++)
	{
	for (int i=0;i<nIter+1;i++)
	    {
	    x1 = (T[i]-minX1)*factorX+orgX;
	    y1 = orgY-(N[j][i]-minY1)*factorY;
	    g2.setColor(color[j]);
	    // The first point only seeds x1ant and y1ant, so that each curve starts fresh instead of
	    // joining the previous simulation's last point.
	    if (i>0) g2.draw(new Line2D.Double(x1ant,y1ant,x1,y1));
	    x1ant=x1; y1ant=y1;
	    }
	// The final N of each simulation is listed near the top right, 15 px lower for each one.
	g2.drawString(labelX2+" = "+format0.format(N[j][nIter]),(float)(fiX-200.0),(float)(20+15.0*j));
	}
    /* dibuixem la corva Nc */
    if (tipusModel==1)
	{
	for (int i=0;i<nIter+1;i++)
	    {
	    x1 = (T[i]-minX1)*factorX+orgX;
	    y1 = orgY-(Nc[i]-minY1)*factorY;
	    g2.setColor(Color.black);
	    if (i>0) g2.draw(new Line2D.Double(x1ant,y1ant,x1,y1));
	    x1ant=x1; y1ant=y1;
	    }
	// The deterministic final value goes below the per-simulation lines, at row index nSim.
	g2.drawString(labelX2+" = "+format0.format(Nc[nIter]),(float)(fiX-200.0),(float)(20+15.0*nSim));
	}
    }
    
    private int nIter;
    private int nSim;
    private int llengua;
    private int tipusModel;
    private int nPar;
    /* constants */
    final int MAXT=100001;	/* número màxim de iteracions */
    final int MAXPAR=5;		/* número màxim de paràmetres */
    final int MAXSIM=5;		/* número màxim de simulacions */
    double[] param = new double[MAXPAR]; /* paràmetres de la simulació */
    double[] paramDesv = new double[MAXPAR]; /* desviació estàndard dels paràmetres */
    double[] parIni = new double[MAXPAR];
    double aux; int auxInt; double maxNPlot;
    double[] T = new double[MAXT];
    double[][] N = new double[MAXSIM][MAXT];
    double[] Nc = new double[MAXT];
    double[] dNdt = new double[10000]; double[] explotacio = new double[10000];
    double r, rCont, lambda, K, h, e, pasTemps, creixementN, extraccioN;
    double discriminant, Neq1, Neq2, dNdteq1, dNdteq2;
    double maxN, maxCreixement, minCreixement;
    String labelX1,labelX2,labelY1,labelY2;
    double x1,y1,y2,x1ant,y1ant,y2ant,xIni,yIni,xFin,yFin;
    double maxX1,maxX2,maxY1,maxY2,minX1,minX2,minY1,minY2,rangX1,rangX2,rangY1,rangY2;
    double width,heigth,orgX,orgY,fiX,fiY,utilX,utilY,factorX,factorY;
    final double sepY=18.0; final double sepX=30; final double gr=4.0;
    NumberFormat format2=NumberFormat.getInstance(Locale.ENGLISH); 
    NumberFormat format0=NumberFormat.getInstance(Locale.ENGLISH); 
    NumberFormat format4=NumberFormat.getInstance(Locale.ENGLISH); 
    /**
     * Colours are taken by simulation index, so the j-th run is always drawn in the j-th colour.
     */
    static final Color[] color={new Color(255,0,0),new Color(0,255,0),new Color(0,0,255),new Color(0,255,255),new Color(255,0,255),new Color(255,255,0),new Color(128,0,0),new Color(255,128,0),new Color(0,64,64),new Color(128,128,255),new Color(128,0,64),new Color(255,0,128),new Color(192,192,192),new Color(128,128,0)}; 
    /* model */
    private final String etiq[][]={{"Equilibrium",""},{"Equilibri",""},{"Equilibrio",""}};		/* etiquetes equilibri */
    /**
     * Rows are indexed by model number 1 to 3, and row 0 is empty. Each row's labels line up with
     * param, with N0 always last.
     */
    private final String label[][]={{},{"lambda","N0"},{"r","K","N0"},{"r","K","h","e","N0"}};	/* etiquetes paràmetres */
  }
