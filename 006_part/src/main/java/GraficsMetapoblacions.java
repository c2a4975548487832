import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class GraficsMetapoblacions extends JPanel {
	/**
	 * The samples use f = k/NITER, so the last f is 1000/1001, just under 1.
	 */
	final int NITER=1001;// nombre d'iteracions
	private int nSim; //nombre de simulació
	private int llengua;
	private int tipusModel;
	private int nPar=2; // Nombre de parametros de cada model
	/**
	 * param[0] holds the colonization parameter and param[1] the extinction one, matching the two
	 * columns of label for the printed values.
	 */
	double [] param = new double[nPar];// array de parametres
	double f[] = new double[NITER];
	double I[] = new double[NITER];
	double E[] = new double[NITER];
	double c,e,pc,pe,f_Eq,I_Eq,E_Eq;
	JPanel panel;
	String labelX,labelY;

    double x1,y1,y2,x1ant,y1ant,y2ant,xIni,yIni,xFin,yFin,
		maxX,maxY,minX,minY,rangX,rangY,width,heigth,orgX, orgY, fiX, fiY,
		utilX,utilY,factorX,factorY;
    final double sepY = 18;//iniciar etiqueta Y, respecto de Y=0
    final double sepX = 30;//iniciar etiqueta X, respecto de X=0
    final double gr = 4.;//tamany graduacio eixos

    NumberFormat format2 = NumberFormat.getInstance (Locale.ENGLISH);
    NumberFormat format0 = NumberFormat.getInstance (Locale.ENGLISH);
    NumberFormat format4 = NumberFormat.getInstance (Locale.ENGLISH);

    static final Color[] color = {
				new Color (255,   0,   0),
				new Color ( 0,   255,   0),
				new Color ( 0,   0,   255),
				new Color ( 0,   255,   255),
				new Color ( 255,   0,   255),
				new Color ( 255,   255,   0),
				new Color (128,   0,   0),
				new Color (255,   128,   0),
				new Color ( 0,   64,   64),
				new Color (128,   128,   255),
				new Color (128,   0,   64),
				new Color (255,   0,   128),
				new Color (192,   192,   192),
				new Color (128,   128,   0)
				};
		/**
		 * The row is chosen by llengua (0 to 2), and column 0 is the heading printed above the
		 * equilibrium values.
		 */
		private final String [][]etiq = {
		{"Equilibrium",""},
		{"Equilibri",""},
	  {"Equilibrio","",}};

		/**
		 * The row index equals the model type (1 to 4), and row 0 is empty.
		 */
		private final String [][]label = {
		{},
		{"pc","pe"},
		{"c","pe"},
		{"pc","e"},
		{"c","e"}
			};

	public GraficsMetapoblacions(int lang,int tipus, int nsim,
		double parExt,double parCol) {
		format4.setMaximumFractionDigits (4);//format dels nombres
		format2.setMaximumFractionDigits (2);
		format0.setMaximumFractionDigits (0);
		llengua=lang;
		tipusModel=tipus;
		nSim=nsim;
		param[0]=parCol;
		param[1]=parExt;
   		switch (tipusModel) {
			case 1:// pc i pe constants, independents de f
				pc=parCol;
				pe=parExt;
				// Here the two rates balance: pc=0.3 and pe=0.1 give f_Eq=0.75,
				// I_Eq=0.3*0.25=0.075 and E_Eq=0.1*0.75=0.075.
				f_Eq=pc/(pe+pc);
				I_Eq=pc*(1.-f_Eq);
				E_Eq=pe*f_Eq;
			    for(int k=0;k<NITER;k++){
					f[k] = k/(double)NITER;
				  I[k]=pc*(1.-f[k]);
					E[k]=pe*f[k];
				}
			break;
			case 2:// pe constant, pc lineal
				c=parCol;
				pe=parExt;
				// For example, c=0.5 and pe=0.1 give f_Eq=0.8. When pe exceeds c the result is
				// negative, so the check below clamps it to 0.
				f_Eq=1.-pe/c;
				I_Eq=(c-pe)*(1.-f_Eq);
				E_Eq=pe*f_Eq;
				if(f_Eq< 0.){
					f_Eq=0.;
					I_Eq=0.;E_Eq=0.;
				}
			    for(int k=0;k<NITER;k++){
					f[k] = k/(double)NITER;
						pc=c*f[k];
					I[k]=pc*(1.-f[k]);
					E[k]=pe*f[k];
				}
			break;
			case 3:// pc constant,pe decreix lineal amb f
				pc=parCol;
				e=parExt;
				// When pc exceeds e, pc/e passes 1, so the check below clamps f_Eq to 1 with zero
				// rates.
				f_Eq=pc/e ;
				I_Eq=pc*(1.-f_Eq);
				E_Eq=(e-pc)*f_Eq;
				if(f_Eq>1.){
					f_Eq=1.;
					I_Eq=0.;E_Eq=0.;
				}				
			    for(int k=0;k<NITER;k++){
					f[k] = k/(double)NITER;
						pe=e*(1.-f[k]);
					I[k]=pc*(1.-f[k]);
					E[k]=pe*f[k];
				}
			break;
			case 4:// pcpe lineals amb f
				c=parCol;
				e=parExt;
				// In this model the equilibrium lies only at a boundary: 0 when e exceeds c, and
				// otherwise 1, including when e equals c.
				if(e>c){// f_Eq=0
					f_Eq=0.;
					I_Eq=0.;E_Eq=0.;
				}else{
					f_Eq=1.;
					I_Eq=0.;E_Eq=0.;
				} 
			    for(int k=0;k<NITER;k++){
					f[k] = k/(double)NITER;
						pc=c*f[k];
						pe=e*(1.-f[k]);
					I[k]=pc*(1.-f[k]);
					E[k]=pe*f[k];
				}
			break;
			default: System.out.println("N\u00famero de model incorrecte");
			break;
		}

		// X is fixed to [0,1], while Y spans the minimum and maximum of both curves together, so
		// both fit one scale.
		maxX=1.;minX=0.;maxY=Double.NEGATIVE_INFINITY;minY=Double.POSITIVE_INFINITY;
	    for(int k=0;k<NITER;k++){
				if(I[k]>maxY) maxY=I[k];
				if(I[k]<minY) minY=I[k];
				if(E[k]>maxY) maxY=E[k];
				if(E[k]<minY) minY=E[k];
		}
		labelX="f";
		labelY="C, E";// info de los ejes X e Y.
		rangX=maxX-minX;rangY=maxY-minY;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
	    setBackground (Color.white);
		g2.setColor (Color.black);
		width=getSize().width;
		heigth=getSize().height;
		for(int i=0;i<nPar;i++)
			g2.drawString(label[tipusModel][i]+" ="+format4.format(param[i]),(float)(5.+i*75.), (float) (heigth-20.0));
				
		// A 500x400 panel gives orgX=75, orgY=320, utilX=400 and utilY=240, so the plot area spans
		// x 75–475 and y 80–320.
		orgX = width*0.15;orgY = heigth-heigth*0.2;utilX = width*0.8; utilY=heigth*0.60;
		//orgX=origen en X (px)
		fiX=orgX+utilX;fiY=orgY-utilY;factorX=utilX/rangX;factorY=utilY/rangY;
		g2.setColor (Color.black);// EIX X i Y
		g2.draw(new Line2D.Double(orgX,orgY,fiX,orgY));
		g2.draw(new Line2D.Double(orgX,orgY,orgX,fiY));
		// GRADUACIONS dels eixos: inicial i final
		g2.draw(new Line2D.Double(orgX,orgY,orgX		,orgY+gr));//eix X
		g2.draw(new Line2D.Double(   fiX,orgY,     fiX,orgY+gr));

		g2.draw(new Line2D.Double(orgX,orgY,orgX-gr		,orgY));//eix Y
		g2.draw(new Line2D.Double( orgX,   fiY,  orgX-gr   ,   fiY));

			// LABELS EIX X i Y
		g2.setColor (Color.red);// maxX i minX
		g2.drawString(format0.format(minX), (float) (orgX), (float) (orgY+sepY));
		g2.drawString(format0.format(maxX), (float) (fiX-width*0.0), (float) (orgY+sepY));

		g2.setColor (Color.black);// maxY i minY
		g2.drawString(format2.format(minY), (float) (orgX-sepX), (float) (orgY));
		g2.drawString(format2.format(maxY), (float) (orgX-sepX), (float)fiY);

		g2.setColor (Color.black);
		g2.drawString(labelX, (float) (orgX+utilX/2.), (float) (orgY+sepY+9.));

   		g2.setColor (Color.black);
    	g2.drawString(labelY, (float) (orgX-33.), (float) (orgY-utilY/2.));

//dibuixar grafic
	    for(int k=0;k<NITER;k++){			
			// k is never negative, so auxInt equals k and is only tested against 0.
			int auxInt = Math.abs(k);
			// primer C(f)
			
			x1=orgX+f[k]*factorX;y1=orgY-I[k]*factorY;
	    	g2.setColor(Color.red);
			// Each segment joins the previous sample to this one; at k=0 no previous point exists,
			// so nothing is drawn. x1ant, y1ant and y2ant carry over between iterations.
			if(auxInt>0) g2.draw(new Line2D.Double(x1ant,y1ant,x1,y1));

			// segon E(f)
			y2=orgY-E[k]*factorY;
	    	g2.setColor(Color.green);
			if(auxInt>0) g2.draw(new Line2D.Double(x1ant,y2ant,x1,y2));

			x1ant=x1;y1ant=y1;y2ant=y2;
			}
	// Equilibri
				g2.setColor (Color.black);
				// The equilibrium lines go at fixed heights of 20, 40 and 60 px from the top,
				// whatever the panel size.
				g2.drawString(etiq[llengua][0]+":",(float) (orgX+0.), 20.0f);
				g2.setColor (Color.black);
				g2.drawString("f* = "+format4.format(f_Eq),(float) (orgX+80.), 20.0f);
				g2.setColor (Color.red);
				g2.drawString("C = "+format4.format(I_Eq)+" 1/t",(float) (orgX+80.), 40.0f);
				g2.setColor (Color.green);
				g2.drawString("E = "+format4.format(E_Eq)+" 1/t",(float) (orgX+80.), 60.0f);
	}//public void paintComponent(Graphics g)
}//class
