/*
 * Draws a scatter plot of up to MAXN numbered points on a Swing panel. The constructor copies the
 * points and finds one common minimum and maximum for both axes, so both axes cover the same value
 * range. paintComponent then recomputes the plot area from the current panel size on every
 * repaint, draws the axes with their end labels, and maps each point into pixels as a red square
 * tagged with its 1-based index.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class Grafic extends JPanel
  {
	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	private int n;
    final int MAXN=100;
	final double gr = 4.0;
	final double sepY = 18.0;
	final double sepX = 30.0;
	String labelX;
	String labelY;
	double [] x1 = new double[MAXN];
	double [] y1 = new double[MAXN];
	double [] x  = new double[MAXN];
	double [] y  = new double[MAXN];
	double maxX;
	double maxY;
	double minX;
	double minY;
	double rangX;
	double rangY;
	double width;
	double heigth;
	double orgX;
	double orgY;
	double fiX;
	double fiY;
	double utilX;
	double utilY;
	double factorX;
	double factorY;
    /**
     * N must be at most MAXN (100), or the copy into the fixed arrays throws
     * ArrayIndexOutOfBoundsException.
     */
    public Grafic(int N,double[] X,double[] Y, String sx, String sy)
      {
	   format2.setMaximumFractionDigits(2);

	   n = N;
       labelX = sx;
	   labelY = sy;
	   maxX = Double.NEGATIVE_INFINITY;
	   maxY = Double.NEGATIVE_INFINITY;
	   minX = Double.POSITIVE_INFINITY;
	   minY = Double.POSITIVE_INFINITY;
	   for(int i=0; i<n; i++)
	     {
          x[i] = X[i];
          y[i] = Y[i];
          if(x[i] > maxX) maxX = x[i];
          if(y[i] > maxY) maxY = y[i];
          if(x[i] < minX) minX = x[i];
          if(y[i] < minY) minY = y[i];
		 }
	   // Merges the two axes into one range: x in [1,5] and y in [2,8] give min 1, max 8 and range
	   // 7 on both axes.
	   if(minX < minY)
        minY = minX;
	   else
        minX = minY;
	   if(maxX > maxY)
        maxY = maxX;
	   else
        maxX = maxY;
	   rangX = maxX - minX;
	   rangY = maxY - minY;
	   System.out.println("rangX = "+rangX+"     rangY = "+rangY) ; 
	  }

  public void paintComponent(Graphics g)
   { 
   super.paintComponent(g);
   Graphics2D g2 = (Graphics2D) g;
   setBackground(Color.white);
   g2.setColor(Color.black);
   width = getSize().width;
   heigth = getSize().height;
   // The plot area starts 20% from the left edge and 20% above the bottom, and spans 70% of each
   // dimension: a width of 500 gives orgX 100, utilX 350 and fiX 450.
   orgX = width*0.2;
   orgY = heigth-heigth*0.2;
   utilX = width*0.7;
   utilY = heigth*0.7;
   fiX = orgX + utilX;
   fiY = orgY - utilY;
   // Pixels per data unit. With a range of 7 and utilX 350, factorX is 50.
   factorX = utilX/rangX;
   factorY = utilY/rangY;
   // dibuixa eixos
   // eix X
   g2.draw(new Line2D.Double(orgX,orgY,fiX,orgY));
   // eix Y
   g2.draw(new Line2D.Double(orgX,orgY,orgX,fiY));
   // divisions
   g2.draw(new Line2D.Double(orgX,orgY,orgX,orgY+gr));
   g2.draw(new Line2D.Double(fiX,orgY,fiX,orgY+gr));
   g2.draw(new Line2D.Double(orgX,orgY,orgX-gr,orgY));
   g2.draw(new Line2D.Double(orgX,fiY,orgX-gr,fiY));
   // etiquetes
   g2.drawString(format2.format(minX), (float)orgX, (float)(orgY+sepY));
   g2.drawString(format2.format(maxX), (float)fiX, (float)(orgY+sepY));
   g2.drawString(format2.format(minY), (float)(orgX-sepX), (float)orgY);
   g2.drawString(format2.format(maxY), (float)(orgX-sepX), (float)fiY);
   g2.drawString(labelX, (float)(orgX+utilX/2.0), (float)(orgY+sepY+9.0));
   g2.drawString(labelY, (float)(orgX-sepX-3.0), (float)(orgY-utilY/2.0));
   //punts
   g2.setColor(Color.red);
   for(int i=0; i<n; i++)
	  {
       // Y is subtracted because screen coordinates grow downward: the minimum lands on orgY and
       // the maximum on fiY.
       x1[i] = (x[i]-minX)*factorX+orgX;
       y1[i] = orgY - (y[i]-minY)*factorY;
       Rectangle2D rect = new Rectangle2D.Double(x1[i]-gr/2.0, y1[i]-gr/2.0,gr, gr);
       g2.draw(rect);
       g2.fill(rect);
       g2.drawString(Integer.toString(i+1), (float)(x1[i]+gr) , (float)y1[i]);
	  }
   }
  }
