/*
 * Simulates single-species population growth under three models and draws the results on a Swing
 * panel: exponential growth, logistic growth, and logistic growth with a harvest of h+e·N. The
 * constructor does all the numeric work up front. It integrates N(t) with Euler steps for several
 * runs, redrawing the parameters from normal distributions at every step. It then tabulates the
 * deterministic growth and harvest rates against N and solves for the equilibria. paintComponent
 * only reads the arrays and axis ranges left in fields, drawing the time series in the left half
 * and the rate curves in the right half.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class GraficsPobMono1 extends JPanel {

    // 1r.grafic: creixement poblacional.
    // 2n.grafic: creixement  versus incrementN0 abundancia.

    final int     MAXT       = 100001;
    /**
     * Five slots cover the largest model, model 3, whose parameters are r, K, h, e and N0.
     */
    final int     MAXPAR     = 5;
    /**
     * Caps nsim, since N has one row per run; each run is drawn in color[j].
     */
    final int     MAXSIM     = 5;
    private int   nIter;
    private int   nSim;
    private int   llengua;
    private int   tipusModel;
    private int   nPar;
    double[]      param      = new double[MAXPAR];
    double[]      paramDesv  = new double[MAXPAR];
    double[]      parIni     = new double[MAXPAR];
    double        aux;
    int           auxInt;
    double        maxNPlot;
    /**
     * T and N hold indices 0..nIter, so tmax/dt must stay below MAXT.
     */
    double[]      T          = new double[MAXT];
    double[][]    N          = new double[MAXSIM][MAXT];
    /**
     * Indexed by whole numbers of individuals from 0 up to maxNPlot, which is capped at 2000, well
     * inside these arrays.
     */
    double[]      dNdt       = new double[10000];
    double[]      explotacio = new double[10000];
    /**
     * r, K, h and e hold the parameter set last chosen by parametresActuals. creixementN and
     * extraccioN are the outputs of creixement, so parametresActuals must run before creixement.
     */
    double        r, K, h, e, creixementN, extraccioN;
    double[]      creixementAcumulat = new double[MAXSIM], extraccioAcumulada = new double[MAXSIM];
    double        discriminant, Neq1, Neq2, dNdteq1, dNdteq2;
 
    double        maxN, maxCreixement, minCreixement;
    String        labelX1, labelX2, labelY1, labelY2;
    double        x1, y1, y2, x1ant, y1ant, y2ant, xIni, yIni, xFin, yFin;
    double        maxX1, maxX2, maxY1, maxY2, minX1, minX2, minY1, minY2, rangX1, rangX2, rangY1, rangY2;
    double        width, heigth, orgX, orgY, fiX, fiY, utilX, utilY, factorX, factorY;
    final double  sepY       = 18;
    final double  sepX       = 30;
    final double  gr         = 4;
    NumberFormat  format2    = NumberFormat.getInstance(Locale.ENGLISH); // 2 decimals.
    NumberFormat  format0    = NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat  format4    = NumberFormat.getInstance(Locale.ENGLISH);
    JPanel        panel;
    static final  Color[]  color    = {new Color(255,0,0),new Color(0,255,0),new Color(0,0,255),
                                       new Color(0,255,255),new Color(255,0,255),new Color(255,255,0),
                                       new Color(128,0,0),new Color(255,128,0),new Color(0,64,64),
                                       new Color(128,128,255),new Color(128,0,64),new Color(255,0,128),
                                       new Color(192,192,192),new Color(128,128,0)};
    
    /**
     * Rows are chosen by llengua (0 to 2); the columns are the equilibrium, growth and
     * exploitation captions.
     */
    private final String[][] etiq = {{"Equilibrium"   ,"Growth"    ,"Exploit."  ,""},
                                     {"Equilibri"     ,"Creix."    ,"Explot."   ,""},
                                     {"Equilibrio"    ,"Crec."     ,"Explot."   ,""}};
    
    /**
     * Rows are chosen by tipusModel, so row 0 stays empty; names follow the order of par.
     */
    private final String[][] label = {{},
                                      {"r","N0"},
                                      {"r","K","N0"},
                                      {"r","K","h","e","N0"}};

    public  GraficsPobMono1(int lang, int tipus,int nsim, double tmax, double dt, double []par, double[] estoc) {
                             
        format4.setMaximumFractionDigits(4);
        format2.setMaximumFractionDigits(2);
        format0.setMaximumFractionDigits(0);
        llengua = lang;
        tipusModel = tipus;
        nSim = nsim;
        
        // For example, tmax=50 and dt=0.01 give 5000 steps, filling T and N at indices 0..5000.
        nIter = (int)Math.round(tmax/dt);
        switch (tipusModel) {
            
            // In every model N0 is the last entry of par, so its index is nPar-1.
            case 1  :
                nPar = 2;
                for (int j=0; j<nsim; j++)
                    N[j][0] = par[1];             // Cas Malthus N0=par[1].
                break;
            case 2  :
                nPar = 3;
                for (int j=0; j<nsim; j++)
                    N[j][0] = par[2];             // Cas LL N0=par[2].  
                break;
            case 3  :
                nPar = 5;
                for (int j=0; j<nsim; j++)
                    N[j][0] = par[4];            // Cas T.C: N0=par[4].
               break;
            // nPar stays 0 here, so no parameters are copied and nothing is drawn or labelled.
            default :
                System.out.println("N\u00famero de model incorrecte");
        }
                
        for (int i=0; i<nPar; i++)                   //Constants definitions.
            param[i] = par[i];
        
        for (int i=0; i<nPar; i++)
            paramDesv[i] = estoc[i];
        
        T[0] = 0;
        maxN = N[0][0];
        for (int j=0;j<nsim; j++)                              // Temporal integration, nsim times.
            for (int i=1; i<nIter+1; i++) {
              
              // The parameters are redrawn at every step rather than once per run, so each run
              // follows its own random path.
              parametresActuals(tipusModel, 0);          
              creixement(tipusModel,N[j][i-1]);
              
              T[i] = T[i-1]+dt;
              // Explicit Euler step of dN/dt = growth - extraction.
              N[j][i] = N[j][i-1] + (creixementN-extraccioN)*dt;
              // Both totals are kept per simulation, so each run prints its own.
              creixementAcumulat[j] += creixementN*dt;
              extraccioAcumulada[j] += extraccioN*dt;
              // Part of the step would take N below zero. That overshoot is taken back out of the
              // harvest total, so the total counts only what existed. Example: N=2, growth·dt=1,
              // extraction·dt=6 gives N=-3; the total gains 6-3=3, which equals the 2+1 available.
              if (N[j][i]<0) {
                  extraccioAcumulada[j] += N[j][i];
                  N[j][i]=0;}
              
              // maxN sets the top of the time-series y axis.
              if (N[j][i]>maxN)  maxN=N[j][i];
            }
       
							    //  Deterministic dN/dt vs N calculus.
        maxCreixement=Double.NEGATIVE_INFINITY;
        minCreixement=Double.POSITIVE_INFINITY;
        // With grafic=1 the means are used, so the rate curve and K below are deterministic.
        parametresActuals(tipusModel, 1);
        // Example: K=100 gives maxNPlot=110, so the curve reaches past K, where logistic growth
        // turns negative.
        if (tipusModel>1) maxNPlot = 1.1*K;      // 2n. i 3r. models.
        else {                                   // 1r.model.
              maxNPlot = (maxN);}
        // The cap keeps k a valid index into dNdt and explotacio.
        if (maxNPlot > 2000) maxNPlot = 2000;

          // Steps of one individual, so k itself is the array index.
          for (double k=0; k<maxNPlot; k=k+1) {
            parametresActuals(tipusModel, 1);
            creixement(tipusModel,k);
            auxInt = (int)Math.abs(k);
            dNdt[auxInt]=creixementN;
            explotacio[auxInt] = extraccioN;
            // Growth and extraction share one y range because they are drawn on the same axes.
            if (creixementN>maxCreixement) maxCreixement = creixementN;
            if (creixementN<minCreixement) minCreixement = creixementN;
            if (extraccioN> maxCreixement) maxCreixement = extraccioN;
            if (extraccioN<minCreixement) minCreixement = extraccioN;
          }
          // This keeps the zero line inside the dN/dt axis range; negative rates (N above K) set
          // the lower bound.
          if (minCreixement>0d) minCreixement=0d;
          
          // Equilibria satisfy rN(1-N/K)=h+eN, that is (r/K)N²-(r-e)N+h=0. Example: r=1, K=100,
          // h=10, e=0.2 gives a discriminant of 0.24 and roots of about 64.5 and 15.5. For model
          // 2, h and e are never set and stay 0, so the roots are K and 0.
          if (tipusModel>1)                           // Situació equilibri cas Log.Log y Turc-Cushing
          {   
             discriminant = (e-r)*(e-r)-(4*r*h/K);
             // With r and K positive, a negative discriminant means harvest exceeds growth at
             // every N. No equilibrium exists then, and Neq1 and Neq2 keep their earlier values.
             if (discriminant>=0)
             {
                 Neq1 = ( (r-e)+Math.pow(discriminant,0.5) )/(2*r/K);
                 Neq2 = ( (r-e)-Math.pow(discriminant,0.5) )/(2*r/K);     
                 
                 // This stores growth alone, which equals the harvest at an equilibrium.
                 creixement(tipusModel,Neq1);                                          
                 dNdteq1 = creixementN;
                 
                 creixement(tipusModel,Neq2);                                          
                 dNdteq2 = creixementN;
             }
          }
        
        // Left plot: time from 0 to tmax against N from 0 to the highest value reached in any run.
        labelX1 = "t";labelY1 = "N";
        maxX1 = tmax;maxY1 = maxN; 
        minX1 = 0;minY1 = 0;                 
        rangX1 = maxX1-minX1;rangY1 = maxY1-minY1;
        
        // Right plot: N from 0 to maxNPlot against the rate range found above.
        labelX2 = "N";labelY2 = "dN/dt";
        maxX2 = maxNPlot;minX2 = 0;
        maxY2 = maxCreixement;minY2 = minCreixement;
        rangX2 = maxX2-minX2;rangY2 = maxY2-minY2;       
     }
    
    /**  ________________________________________ Parameters definitions________________________________________________ **/
    
    
    public void parametresActuals(int tipus, int grafic) {       // Assignació dels paràmetres.

        // grafic=0 draws each parameter from normal(mean, deviation); any other value uses the
        // means. Negative draws of K, h and e are clamped to 0, while r may go negative and make
        // the population decline.
        switch (tipus) {
            case 1 :  {      // Cas Malthus.
                        if (grafic==0)
                            r = normal(param[0],paramDesv[0]);
                        else 
                            r = param[0];
                        break;
                      }
            case 2 :  {      // Cas 2n.model, r,K.
                         if (grafic==0) r=normal(param[0],paramDesv[0]);
                         else r=param[0];
                         
                         if (grafic==0) { K=normal(param[1],paramDesv[1]);
                                               if (K<0)  K=0; }
                         else {K=param[1];}
                         break;
                      }
            case 3 :  {     // Cas 3er.model, r,K,h,e.
                        if (grafic==0)  r=normal(param[0],paramDesv[0]);
                        else r=param[0];
                        
                        if (grafic==0) { K=normal(param[1],paramDesv[1]);
                                               if(K<0) K=0;    }
                        else { K=param[1];}
                        
                        if (grafic==0) { h=normal(param[2],paramDesv[2]);
                                               if (h<0)  h=0; }
                        else h=param[2];
                       
                        if (grafic==0) { e=normal(param[3],paramDesv[3]);
                                               if (e<0)  e=0; }
                         else e=param[3];  
                 
                      }  
                      break;
            default :{System.out.println("Numero de model no valid");} // Si tipusModel /= 1, 2 or 3.
        }
        
    }
    
    
    public void creixement(int tipus, double n) {                // Incremental abundances (creixementN) .
        // Model 1 gives rN, model 2 gives rN(1-N/K), and model 3 adds a harvest of h+eN on top of
        // the logistic growth.
        switch (tipus) {
            case 1  :  {
                        creixementN   =  r*  n;
                        extraccioN    =  0d;
                        break;}
            case 2  :  {
                        creixementN   =  r*  n              *(1 -  n/K );
                        extraccioN    =  0d;
                        break;}
            case 3  :  {
                        creixementN   =   r*  n               *(1 - n/K );
                        extraccioN    =  h+e*  n;
                        break;}
            default :  {System.out.println("Numero de model no valid");} 
            
        }
    }
    
    /**
     * s2 multiplies a standard normal value, so it acts as the standard deviation rather than the
     * variance.
     */
    public double normal(double xx, double s2) {          // Retorna un número random 
						  // Normal(xx,sigma^2).
     double nou;			          // Media=xx, Desv.Est=s2.
     double x1;
     double x2;
     double y1;   
     nou = 0; 
     x1 = Math.random();
     x2 = Math.random(); 
     // Box-Muller transform: two uniform values give one standard normal value.
     y1 = Math.cos(2.*Math.PI*x2)*Math.pow(-2.*Math.log(x1),.5);
     nou = y1*s2 + xx;    
     return nou;
  }
    
/**_________________________________________________ PLOT__________________________________________________ **/

 public void paintComponent(Graphics g) {
     super.paintComponent(g);
     Graphics2D g2 = (Graphics2D) g;
     setBackground(Color.white);
     g2.setColor(Color.black);
     
     // The size is read on every paint, so the layout follows window resizing.
     width = this.getSize().width;heigth = this.getSize().height;
      
     
     // Parameter readout along the bottom edge, one entry every 75 px.
     for (int i=0; i<nPar; i++) 
            g2.drawString(label[tipusModel][i] + " ="+format4.format(param[i]),(float)(5+i*75),(float)(heigth-20));
        
      // Each plot gets half the panel. Example: an 800x600 panel gives width=400, orgX=60,
      // orgY=480, utilX=320, utilY=360, fiX=380 and fiY=120.
      width = width*.50;                                         
        
      orgX=width * 0.15;                            //ORIGEN
      orgY=heigth-heigth * 0.2;
        
      utilX = width*.8;
      utilY = heigth*.6;  	
      fiX = orgX + utilX;
      fiY = orgY - utilY; 
        
      // Scale factors in pixels per data unit. Example: maxN=200 with utilY=360 gives 1.8 px per
      // individual, so N=100 lands at y=480-180=300.
      factorX=utilX/rangX1;factorY=utilY/rangY1;
        
      // Axis lines, then tick marks gr pixels long at both ends of each axis.
      g2.draw(new Line2D.Double(orgX, orgY, fiX, orgY));
      g2.draw(new Line2D.Double(orgX, orgY, orgX, fiY));		
      g2.draw(new Line2D.Double(orgX, orgY, orgX, orgY+gr));
      g2.draw(new Line2D.Double(fiX, orgY, fiX, orgY+gr));
      g2.draw(new Line2D.Double(orgX, orgY, orgX-gr, orgY));
      g2.draw(new Line2D.Double(orgX, fiY, orgX-gr, fiY));
               
      g2.drawString(format2.format(minX1), (float)orgX,(float)(orgY+sepY));
      g2.drawString(format2.format(maxX1), (float)(fiX-.04*width),(float)(orgY+sepY));
        
      g2.drawString(format0.format(minY1),(float)(orgX-sepX), (float)orgY);
      g2.drawString(format0.format(maxY1),(float)(orgX-sepX), (float)fiY);
        
      g2.drawString(labelX1,(float)(orgX+utilX/2.),(float)(orgY+sepY+9));
      g2.drawString(labelY1,(float)(orgX-sepX-3),(float)(orgY-utilY/2.));
      
                                  
      // Run j is drawn in color[j]. Its final N and its growth and harvest totals are printed at
      // top right, 15 px lower for each run.
      for (int j=0; j<nSim; j++) {                             // ESTOCÁSTIC [NSIM vegades]
          for (int i=0; i<nIter+1; i++) {        
              x1 = (T[i]-minX1)*factorX+orgX;                          // Inicial  temps 0 . 
              y1 = orgY-(N[j][i]-minY1)*factorY;                       // Inicial  abundancia .
                
              g2.setColor(color[j]);
              // At i=0 the point only seeds x1ant and y1ant, so one run's curve never joins the
              // last point of the previous run.
              if (i>0) g2.draw(new Line2D.Double(x1ant, y1ant, x1, y1));                
              x1ant=x1;y1ant=y1;}
              
              g2.drawString(labelX2+" = "+format0.format(N[j][nIter]), (float)(fiX-80),(float)(20+15*j));        //Mostra un noumero per sota d'un altre. 
              g2.drawString(etiq[llengua][1]+" = "+format2.format(creixementAcumulat[j]),(float)(fiX-80),(float)((20+20*2)+15*j));
              g2.drawString(etiq[llengua][2]+" = "+format2.format(extraccioAcumulada[j]),(float)(fiX-80),(float)((20+20*3)+15*j));                
      }
         
         // The right plot reuses orgY, utilY and fiY and moves half the panel width to the right.
         orgX = orgX+width;
         fiX = orgX + utilX;
        
         factorX=utilX/rangX2;                                     // 2n. grafic ==> creixement ( N )
         factorY=utilY/rangY2;
             
         g2.setColor(Color.black);
         g2.draw(new Line2D.Double(orgX, orgY, fiX, orgY));
         g2.draw(new Line2D.Double(orgX, orgY, orgX, fiY));		
         g2.draw(new Line2D.Double(orgX, orgY, orgX, orgY+gr));
         g2.draw(new Line2D.Double(fiX, orgY, fiX, orgY+gr));
         g2.draw(new Line2D.Double(orgX, orgY, orgX-gr, orgY));
         g2.draw(new Line2D.Double(orgX, fiY, orgX-gr, fiY));
        
         g2.setColor(Color.red);                                  //COLOR AXIS
         g2.drawString(format0.format(minX2), (float)orgX,(float)(orgY+sepY));
         g2.drawString(format0.format(maxX2), (float)(fiX-.04*width),(float)(orgY+sepY));
        
         g2.setColor(Color.blue);                                  //COLOR AXIS
         g2.drawString(format0.format(minY2),(float)(orgX-sepX), (float)orgY);
         g2.drawString(format0.format(maxY2),(float)(orgX-sepX), (float)fiY);
        
         g2.setColor(Color.red);                                  //COLOR LABEL X                         
         g2.drawString(labelX2,(float)(orgX+utilX/2.),(float)(orgY+sepY+9));
        
         g2.setColor(Color.blue);                                  //COLOR LABEL Y               
         g2.drawString(labelY2,(float)(orgX-sepX-3),(float)(orgY-utilY/2.));
   
                   
         // Reads the same integer-N samples that the constructor stored.
         for (double k=0; k<maxNPlot; k=k+1) {                    //Dibuixa dN/dt.
              auxInt = (int)Math.abs(k);
              x1 = (k-0)*factorX+orgX;                            // Inicial  temps 0 .
              // minY2 can be negative, so subtracting it lifts the zero-rate level above the x
              // axis.
              y1 = orgY-(dNdt[auxInt]-(minY2))*factorY;           // Inicial  abundancia .
              
              g2.setColor(Color.red);
                                 
              if (auxInt>0) {
                  g2.draw(new Line2D.Double(x1ant, y1ant, x1, y1)); }                 
                                                              
              // Only model 3 has a nonzero harvest. Its previous y is kept in y2ant so the green
              // curve does not share y1ant with the red one.
              if (tipusModel==3) {                                // Represent explotacio(N).
                  y2 = orgY-(explotacio[auxInt]-(minY2))*factorY; 
                  g2.setColor(Color.green);
                  if (auxInt>0) {
                      g2.draw(new Line2D.Double(x1ant, y2ant, x1, y2)); } 
                  y2ant=y2; }
                
              x1ant=x1;y1ant=y1;}
              
              // The second equilibrium is printed only when positive, so model 2's root at zero is
              // hidden.
              if (tipusModel>1) {
                g2.setColor(Color.black);
                g2.drawString(etiq[llengua][0]+" 1:",(float)(orgX+0),20);                        
                g2.drawString(format0.format(Neq1)+" ind.",(float)(orgX+80),20);
                g2.drawString(format2.format(dNdteq1)+" ind./t",(float)(orgX+160),20);
                if (Neq2>0) {
                g2.drawString(etiq[llengua][0]+" 2:",(float)(orgX+0),40);                        
                g2.drawString(format0.format(Neq2)+" ind.",(float)(orgX+80),40);
                g2.drawString(format2.format(dNdteq2)+" ind./t",(float)(orgX+160),40);}
              }   
   }
  }
