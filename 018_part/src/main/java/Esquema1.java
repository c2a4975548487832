/*
 * Draws a network of n components in a Swing panel, with a column of equation labels on its left.
 * The constructor copies the coupling matrix, the input and output rates and their flags into
 * fixed arrays of size MAXN. paintComponent recomputes every position from the current panel size
 * on each repaint. It first places the components on a circle and draws the links, arrows and
 * coloured discs, then writes one text row per positive coupling, then per positive input, then
 * per positive output.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Panel that holds its own copy of the data, so later changes to the caller's arrays do not change
 * the drawing.
 */
class Esquema1 extends JPanel {

	/**
	 * Copies only the first N rows and columns of each argument, so every array passed in must
	 * have at least N entries and N must not exceed MAXN. XInitial is not read here.
	 */
	public Esquema1(double[][] g, double[] parIn, double[] parOut,
        boolean[][] parNoLin, boolean[] parInConstant, boolean[] parOutConstant,double [] XInitial, int N) {
      int i, j;
      
      // format2 is configured here; the equation rows below are written with format4.
      format2.setMaximumFractionDigits(2);
      n = N;
      for (i = 0; i < n; i++) {
         for (j = 0; j < n; j++) {
            par[i][j] = g[i][j];
            this.parNoLin[i][j] = parNoLin[i][j];
         }
         input[i] = parIn[i];
         output[i] = parOut[i];
         inputConstant[i] = parInConstant[i];
         outputConstant[i] = parOutConstant[i];
      }
   }

   @Override
   public void paintComponent(Graphics g) {
      int i;
      int j;
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D) g;

      this.setBackground(Color.white);
      g2.setColor(Color.black);
      // The English locale gives a dot as the decimal separator, and no more than four decimals
      // are shown.
      format4.setMaximumFractionDigits(4);

      double width = getSize().width;
      double heigth = getSize().height;
      // The leftmost AMPLADAEQUACIONS pixels are kept for the equation rows, and the diagram is
      // centred in the remaining rectangle.
      double ampladaEsquema = width - AMPLADAEQUACIONS;
      double alcadaEsquema = heigth;
      double midaEsquema = Math.min(ampladaEsquema, alcadaEsquema);
      double centreXEsquema = AMPLADAEQUACIONS + (width - AMPLADAEQUACIONS) / 2.0; ;
      double centreYEsquema = heigth / 2.0;
      // The three radii are fractions of half the diagram size; for a size of 400 they are 130 for
      // the discs, 134 and 126 for the two link rings, and 190 for the arrow ends.
      double radiPetit = (midaEsquema / 2.0) * 0.65;
      double radiLinia1 = (midaEsquema / 2.0) * 0.67;
      double radiLinia2 = (midaEsquema / 2.0) * 0.63;
      double radiGran = (midaEsquema / 2.0) * 0.95;

      // With one component no ring is built: the disc goes at the centre, and the link-ring and
      // arrow-end arrays are left unset, which is why the arrow loops test n>1.
      if (n != 1) {

         // Starts at the leftmost point (angle π) and decreases the angle by 2π/n. Because screen
         // y grows downward and sin is subtracted, n=4 places components left, top, right, bottom,
         // which is clockwise on screen.
         double angle = Math.PI;
         double sinus;
         double cosinus;
         double incAngle = 2 * Math.PI / n;
         for (i = 0; i < n; i++) {
            sinus = Math.sin(angle);
            cosinus = Math.cos(angle);

            centerXComp[i] = centreXEsquema + cosinus * radiPetit;
            centerYComp[i] = centreYEsquema - sinus * radiPetit;
            orgExtXComp[i] = centreXEsquema + cosinus * radiGran;
            orgExtYComp[i] = centreYEsquema - sinus * radiGran;
            centerXLin1[i] = centreXEsquema + cosinus * radiLinia1;
            centerYLin1[i] = centreYEsquema - sinus * radiLinia1;
            centerXLin2[i] = centreXEsquema + cosinus * radiLinia2;
            centerYLin2[i] = centreYEsquema - sinus * radiLinia2;
            angle = angle - incAngle;
         }
      } else {
         centerXComp[0] = centreXEsquema;
         centerYComp[0] = centreYEsquema;
      }
      
      //Dibuixem les linies que uneixen components ****************************************
      for (i = 0; i < n; i++)
         for (j = 0; j < n; j++) {
            // A link from i to j (i>j) is drawn on the outer ring and one from j to i on the inner
            // ring. Both directions of a pair therefore show as two close lines instead of one
            // overlapping line.
            if (par[i][j] > 0) {
               if (i > j) {
            	   g2.draw(new Line2D.Double(centerXLin1[i], centerYLin1[i], centerXLin1[j],centerYLin1[j]));
               } else {
            	   g2.draw(new Line2D.Double(centerXLin2[i], centerYLin2[i], centerXLin2[j],centerYLin2[j]));
               }
            }
         }
      
       //Dibuixem les fletxes correponents a les entrades ***********************************   
      for (i = 0; i < n; i++) {
        if (input[i] > 0 && n>1)
        {     	
            // Input and output arrows are plain lines from the component centre out to the outer
            // radius 0.95.
            g2.draw(new Line2D.Double(centerXComp[i], centerYComp[i], orgExtXComp[i], orgExtYComp[i]));           
        }      
      } 
     //Dibuixem les fletxes correponents a les sortides **************************************
      for (i = 0; i < n; i++) {        
        if (output[i] > 0 )
        {
        	if (input[i] <= 0)
        	{
        		if (n>1)
                 g2.draw(new Line2D.Double(centerXComp[i], centerYComp[i], orgExtXComp[i], orgExtYComp[i]));
        	}
        	else
        	{	if (n>1)
        		 g2.draw(new Line2D.Double(centerXComp[i] + 0, centerYComp[i] + 0, orgExtXComp[i] + 0, orgExtYComp[i] + 0));
        	}
        }
      } 

      //Dibuixem els cercles dels components *********************************************************
      for (i = 0; i < n; i++) {
         // The disc radius is a tenth of the diagram size. Discs are drawn after the lines so they
         // cover the line ends at the centres.
         radiComp[i] = midaEsquema / 10.0;
         cornerXComp[i] = centerXComp[i] - radiComp[i];
         cornerYComp[i] = centerYComp[i] - radiComp[i];
         Ellipse2D cercle=new Ellipse2D.Double();
         cercle.setFrame(cornerXComp[i],cornerYComp[i],2.0*radiComp[i],2.0*radiComp[i]);
         // Colours repeat every six components, so X1 and X7 share red.
         g2.setColor(color[i % color.length]);
         g2.draw(cercle);
         g2.fill(cercle);
         g2.setColor(Color.black);
         // The label is shifted 5 pixels left and down so it sits roughly at the disc centre.
         g2.drawString("X"+(i+1), (float)(centerXComp[i]-5),(float)(centerYComp[i]+5));
      }

      //Aqui comencem a escriure les operacions de les entrades i sortides
      double posY = 15;
      // Each row draws a line between a left disc at x=10 and a right disc at x=155, then the
      // text. For posY=15 the line is at y=22.5 (the disc middle), posY becomes 40, and the text
      // baseline is at 19.
      for (i = 0; i < n; i++) {
         for (j = 0; j < n; j++) {
            if (par[i][j] > 0) {
            	g2.setColor(Color.black);
            	g2.draw(new Line2D.Double(15 + 2.5, posY+7.5,165-2.5,posY+7.5));
            	
            	g2.setColor(color[i % color.length]);
               Ellipse2D bola = new Ellipse2D.Double(10, posY, MIDABOLA, MIDABOLA );
               g2.draw(bola);
               g2.fill(bola);
               
               g2.setColor(color[j % color.length]);
               bola.setFrame(155,posY,MIDABOLA,MIDABOLA);
               g2.draw(bola);
               g2.fill(bola);
               
               g2.setColor(Color.black);

               
               // For par[0][1]=0.5 with the nonlinear flag set, the row reads "J12 = 0.5 * X1 *
               // X2". Without the flag the X2 factor is left out.
               auxString = "J" + String.valueOf(i+1) + String.valueOf(j+1) + " = ";
               auxString = auxString + format4.format(par[i][j]);
               auxString = auxString + " * X" + String.valueOf(i+1);

               if (parNoLin[i][j])
                  auxString = auxString + " * X" + String.valueOf(j+1);

               posY=posY+ALCADALINIA;
               g2.drawString(auxString, 30.0F, (float)(posY-21.0));
            }
         }
      }
      // Input rows paint only the right disc, in the component's colour. The text is "JEi = rate",
      // with "* Xi" appended unless the input is flagged constant.
      for (i = 0; i < n; i++) {
    	  if (input[i] > 0) {
      	    g2.setColor(Color.black);
        	g2.draw(new Line2D.Double(15 + 2.5, posY+7.5,165-2.5,posY+7.5));
        	
        	g2.setColor(Color.black);
        	Ellipse2D bola = new Ellipse2D.Double(10, posY, MIDABOLA, MIDABOLA );;
        	
        	g2.setColor(color[i % color.length]);
           	bola.setFrame(155,posY,MIDABOLA,MIDABOLA);
           	g2.draw(bola);
           	g2.fill(bola);
           
           	g2.setColor(Color.black);

           	auxString = "JE" + String.valueOf(i+1) + " = ";
           	auxString = auxString + format4.format(input[i]);
           	if (!inputConstant[i]) auxString = auxString + " * X" + String.valueOf(i+1);
           	posY=posY+ALCADALINIA;
          	g2.drawString(auxString, 30.0F, (float)(posY-21.0));
    	  }    	  
      } 
      // Output rows paint only the left disc, in the component's colour. The text is "JiE = rate",
      // with "* Xi" appended unless the output is flagged constant.
      for (i = 0; i < n; i++) {
    	  if (output[i] > 0) {
      	    g2.setColor(Color.black);
        	g2.draw(new Line2D.Double(15 + 2.5, posY+7.5,165-2.5,posY+7.5));
        	
        	g2.setColor(color[i % color.length]);
        	Ellipse2D bola = new Ellipse2D.Double(10, posY, MIDABOLA, MIDABOLA );;
        	g2.draw(bola);
        	g2.fill(bola);
        	g2.setColor(Color.black);
        	bola.setFrame(155,posY,MIDABOLA,MIDABOLA);
        	g2.setColor(Color.black);
           
        	auxString = "J" + String.valueOf(i+1) + "E = ";
            auxString = auxString + format4.format(output[i]);
            if(!outputConstant[i]) auxString = auxString + " * X" + String.valueOf(i+1);
            
            posY=posY+ALCADALINIA;
            g2.drawString(auxString, 30.0F, (float) (posY-21.0));
    	  }    	  
      } 
   }
   
   NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
   NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);
   private int n;
   /**
    * Capacity of every per-component array. The constructor and paint loops index up to n-1, so n
    * must stay at or below this.
    */
   final int MAXN = 100;
   final double gr = 4;
   final double sepY = 18;
   final double sepX = 30;
   String labelX;
   String labelY;
   double[] x1 = new double[MAXN];
   double[] y1 = new double[MAXN];
   double[] x = new double[MAXN];
   double[] y = new double[MAXN];
   double maxX;
   double maxY;
   double minX;
   double minY;
   double rangX;
   double rangY;
   double orgX;
   double orgY;
   double fiX;
   double fiY;
   double utilX;
   double utilY;
   double factorX;
   double factorY;
   String auxString ;

   //Dades de l'esquema
   double[][] par = new double[MAXN][MAXN];
   /**
    * Input and output rates per component. Only values above zero produce an arrow or an equation
    * row.
    */
   double[] input = new double[MAXN];
   double[] output = new double[MAXN];
   boolean[][] parNoLin = new boolean[MAXN][MAXN];
   boolean[] inputConstant = new boolean[MAXN];
   boolean[] outputConstant = new boolean[MAXN];
  
   //Posicions dels cercles en el dibuix
   double[] centerXComp = new double[MAXN];
   /**
    * Disc centres, filled on each paint call from the current panel size.
    */
   double[] centerYComp = new double[MAXN];
   double[] centerXLin1 = new double[MAXN];
   double[] centerYLin1 = new double[MAXN];
   double[] centerXLin2 = new double[MAXN];
   double[] centerYLin2 = new double[MAXN];
   
   //En aquests punts comencen i acaben les fletxes de les entrades i les sortides
   double[] orgExtXComp = new double[MAXN];
   /**
    * Outer end points used by the input and output arrows.
    */
   double[] orgExtYComp = new double[MAXN];
   
   //Punt superior esquerra del quadrat contenidor del cercle que dibuixa el component
   double[] cornerXComp = new double[MAXN];
   /**
    * Top-left corner of each disc's bounding square, used with radiComp to set the ellipse frame.
    */
   double[] cornerYComp = new double[MAXN];
   double[] radiComp = new double[MAXN];
   
   Ellipse2D [] cercleComp = new Ellipse2D[MAXN];
   
   final double RADI = 30;
   /**
    * Diameter of the small discs in the equation column, which sit 15 pixels apart vertically from
    * their connecting line's midpoint.
    */
   final double MIDABOLA = 15;
   /**
    * Must match the right disc's x position plus its size (155+15=170 is close), so the diagram
    * starts just after the equation column.
    */
   final double AMPLADAEQUACIONS = 165;
   /**
    * Vertical step between consecutive equation rows. posY grows by this for every row written.
    */
   final double ALCADALINIA = 25;
   final double DESPX = 5;
   final double DESPY = 5;

   /**
    * Six colours only, indexed by component number and taken again from the first for n above 6.
    */
   final static Color[] color = {
      new Color(0xff, 0x00, 0x00),
      new Color(0x00, 0xff, 0x00),
      new Color(0x00, 0x00, 0xff),
      new Color(0x00, 0xff, 0xff),
      new Color(0xff, 0x00, 0xff),
      new Color(0xff, 0xff, 0x00)
   };
   
}
