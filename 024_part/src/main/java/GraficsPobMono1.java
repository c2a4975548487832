/*
 * Simulates a discrete logistic population model over time for several runs, and draws the results
 * on a Swing panel split into two halves. The constructor computes every trajectory once and
 * stores it in the arrays T and N. It also fixes the axis ranges for both plots. paintComponent
 * only reads those stored values and redraws them at the panel's current size. The left half plots
 * N against t, and the right half plots N(t+1) against N(t) on logarithmic axes.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class GraficsPobMono1 extends JPanel {
	/**
	 * Size of the time and population arrays, so round(tmax/dt) must not exceed 100000.
	 */
	final int MAXT = 100001;
	final int MAXPAR = 5;
	final int MAXSIM = 5;
	private int nIter;		//número d'iteracions
	private int nSim;		//nombre de simulacions
	private int llengua;
	private int tipusModel; //tipus de model
	private int nPar;		//nombre de paràmetres en el model
	double[] param = new double[MAXPAR];//paràmetres
	double[] paramDesv = new double[MAXPAR];//desviacions estàndar de paràmetres
	double[] parIni = new double[MAXPAR];		//condicions inicials
	double aux;
	int auxInt;
	double maxNPlot;

	//variables utilitzades en la gràfica
	double[] T = new double[MAXT];
	/**
	 * One row per simulation, so nsim must not exceed MAXSIM; row j is drawn with color[j].
	 */
	double[][] N = new double[MAXSIM][MAXT];

	double r, K;
	double maxN, minN;		//valor màxim i mínim de N
	String labelX1, labelX2, labelY1, labelY2;
	double x1, y1, y2;
	double x1ant, y1ant, y2ant;
	double xIni, yIni, xFin, yFin;
	double maxX1, maxX2, maxY1, maxY2;
	double minX1, minX2, minY1, minY2;
	double medX2, medY2;
	double rangX1, rangX2, rangY1, rangY2; 	//rangs de X i Y
	double width, heigth;
	double orgX, orgY, fiX, fiY, utilX, utilY;
	double factorX, factorY;
	final double sepY = 18;		//separació de les X i Y pel text
	final double sepX = 30;		//separació de les X i Y pel text
	final double gr = 4.;		//longitud graduacions
	/**
	 * The English locale makes the axis numbers use a point as the decimal separator.
	 */
	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);

	static final Color[] color = {new Color(255,0,0), new Color(0,255,0), new Color(0,0,255), new Color(0,255,255), new Color(255,0,255),
		new Color(255,255,0), new Color(128,0,0), new Color(255,128,0), new Color(0,64,64), new Color(128,128,255), new Color(128,0,64),
		new Color(255,0,128), new Color(192,192,192), new Color(128,128,0)};

	//strings depenent de la llengua
	private final String[][] etiq = {//et1 et2     anglès català castellà
							{"Equilibrium", "time"},
							{"Equilibri", "temps"},
							{"Equilibrio", "tiempo"}
						},
			label = {{},
							{"r", "N0"},
							{"r", "K", "N0"},
							{"r", "K", "h", "e", "N0"}
						};

	public GraficsPobMono1(int lang, int tipus, int nsim, double tmax, double dt, double[] par, double[] estoc) {
		format4.setMaximumFractionDigits(4); 
		format2.setMaximumFractionDigits(2); 
		format0.setMaximumFractionDigits(0); 

		llengua = lang;
		tipusModel = tipus;
		// The model type is forced to 2, which selects the label row {"r","K","N0"} matching the
		// three parameters copied below.
		tipusModel =2;
		r = par[0];
		K = par[1];
		for(int j=0; j<nsim; j++) N[j][0] = par[2];
		nPar = 3;
		for(int i=0; i<nPar; i++) param[i] = par[i];
		nSim = nsim;
		// For example, tmax=50 and dt=0.5 give 100 steps, filling T and N from index 0 to 100.
		nIter = (int) Math.round(tmax/dt);

		//càlcul de les iteracions
		int i, j;
		T[0] = 0.0;
		// Minimum and maximum start at N0 and are tracked across all runs, so both plots share one
		// scale.
		maxN = N[0][0];
		minN = N[0][0];
		for(j=0; j<nsim; j++){
			for(i=1; i<nIter+1; i++){ 	//inici en i=1, perquè en i=0 N=N0
				T[i] = T[i-1] + dt;
				// For example, with r=0.5, K=100 and N[j][i-1]=10, the factor is
				// exp(0.5*0.9)≈1.568, giving about 15.68; the population grows below K and shrinks
				// above it.
				N[j][i] = N[j][i-1]*Math.exp(r*(1-N[j][i-1]/K));	//equació logística discreta
				if(N[j][i]<0.) N[j][i]=0.;
				if(N[j][i]>maxN) maxN=N[j][i];
				if(N[j][i]<minN) minN=N[j][i];
			}
		}

		labelX1 = "t"; labelY1 = "N";
		// The time axis runs from 0 to tmax, and the population axis from 0 to the largest N
		// reached.
		maxX1 = tmax; maxY1 = maxN; minX1 = 0.0; minY1 = 0;
		rangX1 = maxX1 - minX1;
		rangY1 = maxY1 - minY1;
		labelX2 = "N(t)"; labelY2 = "N(t+1)";
		// Phase-plot ranges are kept as natural logs, so N0 and every N must be positive for them
		// to be finite.
		maxX2 = Math.log(maxN); minX2 = Math.log(minN); medX2 = (maxX2+minX2)/2.;
		maxY2 = Math.log(maxN); minY2 = Math.log(minN); medY2 = (maxY2+minY2)/2.;
		rangX2 = maxX2 - minX2;
		rangY2 = maxY2 - minY2;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		setBackground(Color.white);
		g2.setColor(Color.black);
		width = getSize().width;
		heigth = getSize().height;

		//pinta paràmetres
		for(int i=0; i<nPar; i++) g2.drawString(label[tipusModel][i]+" ="+format4.format(param[i]), (float) (5+i*75), (float) (heigth-20));

		//padding
		width *= 0.5; //reparteix la gràfica en dos: l'esquerra per a N-t i la dreta per a N(t+1)-N(t)
		// The axes start 15% in from the left of the half-panel and 80% of the height down. With a
		// height of 500, orgY=400, utilY=300 and the top at fiY=100.
		orgX = width * 0.15;
		orgY = heigth - heigth * 0.2;
		utilX = width * 0.8;
		utilY = heigth * 0.6;
		fiX = orgX + utilX;
		fiY = orgY - utilY;
		// Pixels per unit of data, used to map each (t, N) onto the left plot.
		factorX = utilX/rangX1;
		factorY = utilY/rangY1;

		//eixos
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,fiX,orgY));	//horitzontal
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,orgX,fiY));	//vertical
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,orgX,orgY+gr));
		g2.draw(new java.awt.geom.Line2D.Double(fiX,orgY,fiX,orgY+gr));
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,orgX-gr,orgY));
		g2.draw(new java.awt.geom.Line2D.Double(orgX,fiY,orgX-gr,fiY));

		//.drawStringS eixos i poblacions
		g2.drawString(format2.format(minX1), (float) orgX, (float) (orgY+sepY));
		g2.drawString(format2.format(maxX1), (float) (fiX-width*0.04), (float) (orgY + sepY));
		g2.drawString(format0.format(minY1), (float) (orgX-sepX), (float) orgY);
		g2.drawString(format0.format(maxY1), (float) (orgX-sepX), (float) fiY);
		g2.drawString(labelX1, (float) (orgX+utilX/2.), (float) (orgY+1.5*sepY));
		g2.drawString(labelY1, (float) (orgX-sepX-3), (float) (orgY-utilY/2.));

		for (int j=0; j<nSim; j++) {
			for(int i=0; i<nIter+1; i++) {
				x1 = (T[i]-minX1)*factorX + orgX;
				y1 = orgY - (N[j][i]-minY1)*factorY;
				g2.setColor(color[j]);
				// Skipping the first point stops each run from being joined to the last point of
				// the previous run.
				if(i>0) {
					g2.draw(new java.awt.geom.Line2D.Double(x1ant,y1ant, x1,y1));
				}
				x1ant = x1;
				y1ant = y1;
			}   //fi for
			g2.setColor(Color.black);
			// Every run writes this label at the same spot, so the last run drawn is the one left
			// visible.
			g2.drawString("final N = "+ format0.format(N[j][nIter])+" ind.",(float) (fiX-80),(float) (fiY-5));
		}

		//fa linealització de les dades
		orgX = orgX + width;
		// The right plot reuses the same margins but is shifted across by one half-panel width,
		// with factors scaled to the log ranges.
		fiX = orgX + utilX;
		factorX = utilX/rangX2;
		factorY = utilY/rangY2;

		//eixos
		g2.setColor(Color.black);
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,fiX,orgY));	//horitzontal
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,orgX,fiY));	//vertical
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,orgX,orgY+gr));
		g2.draw(new java.awt.geom.Line2D.Double(fiX,orgY,fiX,orgY+gr));
		g2.draw(new java.awt.geom.Line2D.Double(orgX+(fiX-orgX)/2.,orgY,orgX+(fiX-orgX)/2.,orgY+gr));
		g2.draw(new java.awt.geom.Line2D.Double(fiX,orgY,fiX,orgY+gr));
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY,orgX-gr,orgY));
		g2.draw(new java.awt.geom.Line2D.Double(orgX,orgY+(fiY-orgY)/2.,orgX-gr,orgY+(fiY-orgY)/2.));
		g2.draw(new java.awt.geom.Line2D.Double(orgX,fiY,orgX-gr,fiY));

		//valors dels eixos
		g2.drawString(format0.format(Math.exp(minX2)), (float) orgX, (float) (orgY+sepY));
		// The middle tick shows exp of the mean of the logs, which is the geometric mean. For
		// example, with a minimum of 10 and a maximum of 1000, it reads 100.
		g2.drawString(format0.format(Math.exp(medX2)), (float) (orgX+(fiX-orgX)/2.-width*0.01), (float) (orgY+sepY));
		g2.drawString(format0.format(Math.exp(maxX2)), (float) (fiX-width*0.04), (float) (orgY+sepY));
		g2.drawString(format0.format(Math.exp(minY2)), (float) (orgX-sepX), (float) orgY);
		g2.drawString(format0.format(Math.exp(medY2)), (float) (orgX-sepX), (float) (orgY-utilY/2.));
		g2.drawString(format0.format(Math.exp(maxY2)), (float) (orgX-sepX), (float) fiY);

		//.drawStringS dels eixos
		g2.drawString(labelX2, (float) (orgX+utilX/2.), (float) (orgY+1.6*sepY));
		g2.drawString(labelY2, (float) (orgX-2.*sepX), (float) (orgY-1.*utilY/1.8));

		//dibuixa gràfica
		for (int j=0; j<nSim; j++) {
			for(int i=1; i<nIter+1; i++) {
				// Each point pairs the previous value on the x axis with the current value on the
				// y axis, both mapped through their logs.
				x1 = (Math.log(N[j][i-1])-minX2)*factorX + orgX;
				y1 = orgY - (Math.log(N[j][i])-minY2)*factorY;
				g2.setColor(Color.black);
				g2.fillOval((int) x1-3,(int) y1-3,6,6);
				g2.setColor(color[j]);
				// The loop starts at i=1, so a segment is drawn only from the second point onward,
				// which keeps each run separate.
				if(i>1)	g2.draw(new java.awt.geom.Line2D.Double(x1ant,y1ant,x1,y1));
				x1ant = x1; //punts de la iteració anterior
				y1ant = y1;
			}
		}
	}
}
