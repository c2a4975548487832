import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class Simulacio1 extends JPanel  {
	
	JPanel panel;
	/**
	 * Requires N <= MAXCOMP (5) and round(tmax/dt) <= MAXT-1 (10000); larger values overflow the
	 * fixed arrays. XInitial needs at least N entries.
	 */
	public Simulacio1(double[][] g,double[] parIn, double[] parOut,
			   boolean[][] parNoLin, boolean[] parInConstant, boolean [] parOutConstant,
			   double[] XInitial, int N, double tmax, double dt) {
	   
		format2.setMaximumFractionDigits(2);
		format4.setMaximumFractionDigits(4);
	  n=N;
	  // Step count is rounded, e.g. tmax=10, dt=0.01 gives 1000 steps; T accumulates dt, so
	  // T[nIter] can differ slightly from tmax.
	  nIter=(int)Math.round(tmax/dt);
	   // cal establir els valors inicials
	   // de maxVariation, minVariation i maxSumaComp
	  maxVariation=Double.NEGATIVE_INFINITY;
	  minVariation=Double.POSITIVE_INFINITY;
	  maxSumaComp=Double.NEGATIVE_INFINITY;
	   
	   for(int i=0;i<n; i++) {
	   	X[i][0]=XInitial[i];
	   	sumaComp[0]=sumaComp[0]+X[i][0];
	   	if(sumaComp[0]>maxSumaComp) maxSumaComp=sumaComp[0];
	   }
	   T[0]=0;
	   for(int t=1;t<nIter+1; t++) {
	    T[t]=T[t-1]+dt;
	   	for(int i=0;i<n; i++)
	   	   	for(int j=0;j<n; j++) {
	   	   	   	// Flux from i to j uses only step t-1 values; if parNoLin[i][j], it is also
	   	   	   	// multiplied by X[j].
	   	   	   	J[i][j][t]=X[i][t-1]*g[i][j];
	   	   	   	if(parNoLin[i][j]) J[i][j][t]=J[i][j][t]*X[j][t-1];
	   	   	}
	    for(int i=0;i<n; i++) {
	   	   sortida[i]=0;
	   	   entrada[i]=0;
	    }
		for(int i=0;i<n; i++) {
		   	   for(int j=0;j<n; j++) {
		   	   	   // Row i is what leaves i and column i is what enters it, so J[i][i] is added to
		   	   	   // both and cancels.
		   	   	   sortida[i]=sortida[i]+J[i][j][t];
		   	   	   entrada[i]=entrada[i]+J[j][i][t];
		   	   }
		   	 // A constant flag means a constant term; otherwise the term is proportional to X[i].
		   	 if(parOutConstant[i]) sortida[i]=sortida[i]+ parOut[i];
			 else sortida[i]=sortida[i]+parOut[i]*X[i][t-1];
		   	if(parInConstant[i]) entrada[i]=entrada[i]+parIn[i];
		   	else entrada[i]=entrada[i]+parIn[i]*X[i][t-1];
		}
		 sumaComp[t]=0;
		 for(int i=0;i<n; i++) {
	     // pas d'Euler
	     variation[i][t]=entrada[i]-sortida[i];
	     // Explicit Euler step: every X[.][t] depends only on step t-1, so the flux loop must
	     // finish before this loop starts.
	     X[i][t]=X[i][t-1]+dt*variation[i][t];
	     sumaComp[t]=sumaComp[t]+X[i][t];
	       
	     // Extremes cover steps 1..nIter only; variation[.][0] is never computed and stays 0.
	     if(variation[i][t]>maxVariation) maxVariation=variation[i][t];
	     if(variation[i][t]<minVariation) minVariation=variation[i][t];
	     // This runs inside the component loop, so partial sums are compared as well as the full
	     // sum.
	     if(sumaComp[t]>maxSumaComp) maxSumaComp=sumaComp[t];
		 }
	   }
	   labelX="t"; labelY1="X"; 
	   maxX=tmax; maxY1=maxSumaComp;
	   // If maxSumaComp is 0, rangY1 would be 0 and the later division an infinite scale factor,
	   // so the axis then runs from 0 to 1.
	   minX=0; minY1=0;
	   if(maxY1==minY1) maxY1=minY1+1;
	   rangX=maxX-minX; rangY1=maxY1-minY1;
	   
	   labelY2="dX/dt"; 
	   maxY2=maxVariation; 
	   minY2=minVariation;
	   // A constant variation likewise gets an axis one unit high.
	   if(maxY2==minY2) maxY2=minY2+1;
	   rangY2=maxY2-minY2;
	} 
	 
	@Override
	public void paintComponent(Graphics g) {
	  super.paintComponent(g);
	  Graphics2D g2 = (Graphics2D)g;
	  setBackground(Color.white);
	  g2.setColor(Color.black);
	  
	 width=getSize().width;
	 heigth=getSize().height;
	 
	// Representacio de les X...
	 // en la mitat esquerre amb el 60% del total
	 width=width*0.5;
	 orgX=width*0.20;
	 orgY=heigth-heigth*0.2;
	 utilX=width*0.60; utilY=heigth*0.60;
	 fiX=orgX+utilX; fiY=orgY-utilY;
	 factorX=utilX/rangX; 
	 factorY=utilY/rangY1;

	 // Dibuix dels eixos
	 g2.draw(new Line2D.Double(orgX, orgY, fiX, orgY)); // X
	 g2.draw(new Line2D.Double(orgX, orgY, orgX, fiY)); // Y
	 g2.draw(new Line2D.Double(orgX, orgY, orgX, orgY+1*gr)); // gr 1 eix X
	 g2.draw(new Line2D.Double(fiX, orgY, fiX, orgY+1*gr)); // gr 2 eix X
	 g2.draw(new Line2D.Double(orgX, orgY, orgX-1*gr, orgY)); // gr 1 eix Y
	 g2.draw(new Line2D.Double(orgX, fiY, orgX-1*gr, fiY)); // gr 2 eix Y
	 // Imprimim els valors extrems dels eix i les two labels del eix
	 g2.drawString(format2.format(minX),(float)orgX,(float)(orgY+sepY));
	 g2.drawString(format2.format(maxX),(float)fiX,(float)(orgY+sepY));
	 g2.drawString(format2.format(minY1),(float)(orgX-sepX),(float)orgY);
	 g2.drawString(format2.format(maxY1),(float)(orgX-sepX),(float)(fiY-5));
	
	 g2.drawString(labelX,(float)(orgX+utilX/2),(float)(orgY+3*sepY/2));
	 g2.drawString(labelY1,(float)(orgX-33),(float)(orgY-utilY/2));
	 for( int j=0;j<n; j++) { 
		 g2.setColor(color[j]);
		 for( int i=0;i<nIter+1; i++) {
	       x1[i]=(T[i]-minX)*factorX+orgX;
		   // Screen y grows downward, so values are subtracted from orgY.
		   y1[i]=orgY-(X[j][i]-minY1)*factorY;
		   if (i>0) g2.draw(new Line2D.Double(x1[i - 1], y1[i-1], x1[i] ,y1[i]));
		 }
		 // The legend takes one 20 px row per component, and the sum takes row n.
		 g2.drawString("X"+(j+1)+" = "+format4.format(X[j][nIter]),(float)(fiX+4),(float)(20+j*20));
	 }
	 
	 g2.setColor(Color.black);
	// Cal dibuixar la suma de X en negre
	 for( int i=0;i<nIter+1; i++) {
       x1[i]=(T[i]-minX)*factorX+orgX;
	   y1[i]=orgY-(sumaComp[i]-minY1)*factorY;
	   if (i>0) g2.draw(new Line2D.Double(x1[i - 1], y1[i-1], x1[i] ,y1[i]));
	 }
	 g2.drawString("Sum = "+format4.format(sumaComp[nIter]),(float)(fiX+4),(float)(20+n*20));
	 
     // Representacio de la variacio en l'altre costat de la finestra
	 // (de la meitat a la dreta)
     orgX=orgX+width; fiX=orgX+utilX;
	 //20% de marge a la dreta i 20% a la esquerra
	 // orgY i fiY es mante
	 factorY=utilY/rangY2; 
	 // Dibuix dels eixos
	 
	 g2.setColor(Color.black);
	 g2.draw(new Line2D.Double(orgX, orgY, fiX, orgY)); // X
	 g2.draw(new Line2D.Double(orgX, orgY, orgX, fiY)); // Y
	 g2.draw(new Line2D.Double(orgX, orgY, orgX, orgY+1*gr)); // gr 1 eix X
	 g2.draw(new Line2D.Double(fiX, orgY, fiX, orgY+1*gr)); // gr 2 eix X
	 g2.draw(new Line2D.Double(orgX, orgY, orgX-1*gr, orgY)); // gr 1 eix Y
	 g2.draw(new Line2D.Double(orgX, fiY, orgX-1*gr, fiY)); // gr 2 eix Y
	 // Imprimim els valors extrems dels eix i les two labels del eix
	 g2.drawString(format2.format(minX),(float)orgX,(float)(orgY+sepY));
	 g2.drawString(format2.format(maxX),(float)fiX,(float)(orgY+sepY));
	 g2.drawString(format2.format(minY2),(float)(orgX-sepX),(float)orgY);
	 g2.drawString(format2.format(maxY2),(float)(orgX-sepX),(float)(fiY-5));
	
	 g2.drawString(labelX,(float)(orgX+utilX/2),(float)(orgY+3*sepY/2));
	 g2.drawString(labelY2,(float)(orgX-33),(float)(orgY-utilY/2));
		for(int j=0;j<n; j++) {
			g2.setColor(color[j]);
	 // Starts at step 1 because step 0 has no variation.
	 for( int i=1;i<nIter+1; i++) {
       x1[i]=(T[i]-minX)*factorX+orgX;
	   y1[i]=orgY-(variation[j][i]-minY2)*factorY;
	   if (i>1) g2.draw(new Line2D.Double(x1[i - 1], y1[i-1], x1[i] ,y1[i]));
	 }
	 g2.drawString("dX"+(j+1)+"/dt = "+format4.format(variation[j][nIter]),(float)(fiX-20),(float)(20+j*20));
		}
	}
	
	final int MAXCOMP=5;
	final int MAXT=10001;
	
    private int nIter; // per guardar el num d'iteracions a fer
	private int n;
	
	private double [][] X=new double [MAXCOMP][MAXT];

	private double [][][] J=new double [MAXCOMP][MAXCOMP][MAXT];
	private double [] T=new double [MAXT];
	private double [] sumaComp = new double[MAXT];
	
	private double [] entrada = new double[MAXCOMP];
	private double [] sortida = new double[MAXCOMP];
	private double [][] variation = new double [MAXCOMP][MAXT];
	private double maxVariation, minVariation, maxSumaComp;

	
	String labelX;
	String labelY1,labelY2;
	double x1[] = new double[MAXT];
	double y1[] = new double[MAXT];
	double maxX, maxY1, minX, minY1, rangX, rangY1; 
	double maxY2, minY2, rangY2; 
	double width,heigth,orgX,orgY,fiX,fiY;
	double utilX,utilY,factorX,factorY;
	final double sepY=25;
	final double sepX=30;
	final double gr=4.0;
	String auxString;

	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);
	
	   /**
	    * Six colours cover MAXCOMP components.
	    */
	   static final  Color[] color=new Color[]{
			   new Color(255,0,0),
               new Color(0,255,0),
               new Color(0,0,255),
               new Color(0,255,255), 
               new Color(255,0,255), 
               new Color(255,255,0)
	   };
}
