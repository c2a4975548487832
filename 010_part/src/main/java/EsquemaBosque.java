import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

class EsquemaBosque extends JPanel {

	/**
	 * Copies the first llargada1 values of par_1 into par1 and the first llargada2 values of par_2
	 * into par2. This works because field initializers run before the constructor body, so both
	 * 20-slot arrays already exist. Counts above 20, or above a source array's length, throw
	 * ArrayIndexOutOfBoundsException. Slots that are not copied stay 0.0, which hides their
	 * arrows. l must be 0, 1 or 2 to pick a row of etiq, or painting throws.
	 */
	public EsquemaBosque(int llargada1, int llargada2, double[] par_1, double[] par_2, int l) {
		for (int i=0; i < llargada1; i++) {
			par1[i] = par_1[i];
		}
		for (int i=0; i < llargada2; i++) {
			par2[i] = par_2[i];
		}
		llengua = l;
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;

		setBackground(Color.white);
		g2d.setColor(Color.black);
		
		// Both formatters are reset on every paint. format0 prints whole numbers and format3
		// prints up to three decimals. Locale.ENGLISH gives a dot as the decimal mark, so
		// 1234.5678 prints as "1,234.568".
		format0.setMaximumFractionDigits(0);
		format3.setMaximumFractionDigits(3);
		
		double width = getSize().width;
		double heigth = getSize().height;
		
		// Row index 1 (the compartment units) is drawn at y=20, above row index 0 (the flux units)
		// at y=40.
		g2d.drawString(etiq[llengua][1], 10, 20);
		g2d.drawString(etiq[llengua][0], 10, 40);
		
		g2d.setColor(Color.black);
		Ellipse2D compartiment;
		// Each compartment is a 100-pixel circle (midaComp) at a fixed position: VEG at top
		// (250,50), ORG at left (150,250), AVAIL at right (350,250) and ROCK at bottom (250,450).
		compartiment = new Ellipse2D.Double(orgXVeg, orgYVeg, midaComp, midaComp);
        g2d.draw(compartiment);
        
        compartiment = new Ellipse2D.Double(orgXOrg, orgYOrg, midaComp, midaComp);
        g2d.draw(compartiment);
        
        compartiment = new Ellipse2D.Double(orgXDis, orgYDis, midaComp, midaComp);
        g2d.draw(compartiment);
        
        compartiment = new Ellipse2D.Double(orgXRoc, orgYRoc, midaComp, midaComp);
        g2d.draw(compartiment);
        
        // Each name sits 40 px inside its circle's box, with the value 30 px below it. par2 slots
        // 1 to 4 map to VEG, ORG, AVAIL and ROCK in that order; slot 0 is never shown.
        g2d.drawString(etiq[llengua][2], orgXTVeg1, orgYTVeg1);
        g2d.drawString(format3.format(par2[1]), orgXTVeg2, orgYTVeg2);
        g2d.drawString(etiq[llengua][3], orgXTOrg1, orgYTOrg1);
        g2d.drawString(format3.format(par2[2]), orgXTOrg2, orgYTOrg2);
        g2d.drawString(etiq[llengua][4], orgXTDis1, orgYTDis1);
        g2d.drawString(format3.format(par2[3]), orgXTDis2, orgYTDis2);
        g2d.drawString(etiq[llengua][5], orgXTRoc1, orgYTRoc1);
        g2d.drawString(format3.format(par2[4]), orgXTRoc2, orgYTRoc2);
		
		// Each flux arrow is drawn only when its par1 value is above zero, so a zero, negative or
		// NaN value hides both line and labels. Litterfall runs from VEG (275,150) down to ORG
		// (225,250), and a 10-px vertical tick marks the ORG end.
		if (par1[6] > 0) {
		    g2d.draw(new Line2D.Float(retornX1, retornY1, retornX2, retornY2));
		    g2d.draw(new Line2D.Float(retornX2, retornY2 - 10, retornX2, retornY2));
		    g2d.drawString(etiq[llengua][6], retornT1X, retornT1Y);
        	g2d.drawString(format3.format(par1[6]), retornT2X, retornT2Y);
		}
		
		// Uptake is the only arrow drawn regardless of any value, and it shows no number. It runs
		// from AVAIL (375,250) up to VEG (325,150), with the tick at the VEG end.
		g2d.draw(new Line2D.Float(absorcX1, absorcY1, absorcX2, absorcY2));
		g2d.draw(new Line2D.Float(absorcX1, absorcY1 + 10, absorcX1, absorcY1));
		g2d.drawString(etiq[llengua][7], absorcT1X, absorcT1Y);

		if (par1[4] > 0) {
		    // Weathering runs between (375,350) and ROCK (325,450), with the tick at the AVAIL
		    // end.
		    g2d.draw(new Line2D.Float(meteorX1, meteorY1, meteorX2, meteorY2));
		    g2d.draw(new Line2D.Float(meteorX1, meteorY1 + 10, meteorX1, meteorY1));
    	    g2d.drawString(etiq[llengua][8], meteorT1X, meteorT1Y);
        	g2d.drawString(format3.format(par1[4]), meteorT2X, meteorT2Y);
		}
		
		if (par1[5] > 0) {
		    // The horizontal arrows end in a short slanted stroke, 10 px back and 5 px down, as
		    // the head. The text reads as a rate times a compartment name, e.g. 0.02 gives "0.02 *
		    // ORG".
		    g2d.draw(new Line2D.Float(descomX1, descomY1, descomX2, descomY2));
		    g2d.draw(new Line2D.Float(descomX2 - 10, descomY2 + 5, descomX2, descomY2));
				    g2d.drawString(etiq[llengua][14], descomT1X, descomT1Y);
    		g2d.drawString(format3.format(par1[5])+" * "+etiq[llengua][3], descomT2X, descomT2Y);
		}
		
		if (par1[3] > 0) {
		    g2d.draw(new Line2D.Float(outputX1, outputY1, outputX2, outputY2));
		    g2d.draw(new Line2D.Float(outputX2 - 10, outputY2 + 5, outputX2, outputY2));
    	    g2d.drawString(etiq[llengua][9], outputT1X, outputT1Y);
    		g2d.drawString(format3.format(par1[3])+" * "+etiq[llengua][4], outputT2X, outputT2Y);
		}
		
		if (par1[10] > 0) {
		    g2d.draw(new Line2D.Float(collitX1, collitY1, collitX2, collitY2));
		    g2d.draw(new Line2D.Float(collitX2 - 10, collitY2 + 5, collitX2, collitY2));
		    g2d.drawString(etiq[llengua][10], collitT1X, collitT1Y);
		    // Harvest adds its interval from par1[11], printed as a whole number. For example,
		    // par1[10]=0.5 and par1[11]=7 give "0.5 (every 7 years)".
		    g2d.drawString(format3.format(par1[10])+" (" + etiq[llengua][15] + format0.format(par1[11]) + etiq[llengua][16] + ")", collitT2X, collitT2Y);
		}
		
		if (par1[9] > 0) {
		    // Organic fertilizer enters ORG from the left, from x=60 to x=140 at y=300.
		    g2d.draw(new Line2D.Float(ferOrgX1, ferOrgY1, ferOrgX2, ferOrgY2));
		    g2d.draw(new Line2D.Float(ferOrgX2 - 10, ferOrgY2 + 5, ferOrgX2, ferOrgY2));
    	    g2d.drawString(etiq[llengua][11], ferOrgT1X, ferOrgT1Y);
    		g2d.drawString(format3.format(par1[9]), ferOrgT2X, ferOrgT2Y);
		}
		
		if (par1[8] > 0) {
		    // Mineral fertilizer and inputs both leave from x=425 on AVAIL's edge, fanning down to
		    // ROCK's level and up to VEG's level. Their ticks sit at the AVAIL end.
		    g2d.draw(new Line2D.Float(ferInoX1, ferInoY1, ferInoX2, ferInoY2));
		    g2d.draw(new Line2D.Float(ferInoX1 - 0, ferInoY1 + 10, ferInoX1, ferInoY1));
	
			g2d.drawString(etiq[llengua][12], ferInoT1X, ferInoT1Y);
    		g2d.drawString(format3.format(par1[8]), ferInoT2X, ferInoT2Y);
		}
		
		if (par1[2] > 0) {
		    g2d.draw(new Line2D.Float(deposiX1, deposiY1, deposiX2, deposiY2));
		    g2d.draw(new Line2D.Float(deposiX1 - 0, deposiY1 - 10, deposiX1, deposiY1));
	
			g2d.drawString(etiq[llengua][13], deposiT1X, deposiT1Y);
    		g2d.drawString(format3.format(par1[2]), deposiT2X, deposiT2Y);
		}
		
	}
	
	/**
	 * Indices of par1 read by paintComponent: 2 inputs, 3 outputs, 4 weathering, 5 mineralization,
	 * 6 litterfall, 8 mineral and 9 organic fertilizer, 10 harvest, 11 harvest interval.
	 */
	NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);
	int llengua;
	
	/**
	 * Every coordinate below is derived from these circle origins. Java rejects forward references
	 * in initializers, so a derived field must stay below the fields it reads. Moving a circle
	 * origin moves its labels and arrows with it.
	 */
	float midaComp = 100;	
	float orgXVeg = 250;
	float orgYVeg = 50;	
	float orgXOrg = 150;
	float orgYOrg = 250;	
	float orgXDis = 350;
	float orgYDis = 250;	
	float orgXRoc = 250;
	float orgYRoc = 450;	
	float xLag1 = 40;
	float yLag1 = 40;
	float xLag2 = 40;
	float yLag2 = 70;	
	float orgXTVeg1 = orgXVeg + xLag1;
	float orgYTVeg1 = orgYVeg + yLag1;	
	float orgXTVeg2 = orgXVeg + xLag2;
	float orgYTVeg2 = orgYVeg + yLag2;	
	float orgXTOrg1 = orgXOrg + xLag1;
	float orgYTOrg1 = orgYOrg + yLag1;	
	float orgXTOrg2 = orgXOrg + xLag2;
	float orgYTOrg2 = orgYOrg + yLag2;	
	float orgXTDis1 = orgXDis + xLag1;
	float orgYTDis1 = orgYDis + yLag1;	
	float orgXTDis2 = orgXDis + xLag2;
	float orgYTDis2 = orgYDis + yLag2;	
	float orgXTRoc1 = orgXRoc + xLag1;
	float orgYTRoc1 = orgYRoc + yLag1;	
	float orgXTRoc2 = orgXRoc + xLag2;
	float orgYTRoc2 = orgYRoc + yLag2;	
	/**
	 * xLag3 splits a 100-px circle into quarters: +1*25 and +3*25 pick points on the rim's left
	 * and right halves, and +5*25 lands outside it. yLag3 reaches the bottom of a circle's box.
	 */
	float xLag3 = 25;
	float yLag3 = 0 + midaComp;	
	/**
	 * xLag4 keeps horizontal arrows 10 px clear of the circles. yLag4 puts them at the circle's
	 * vertical centre, e.g. ORG's 250+50=300.
	 */
	float xLag4 = 10;
	float yLag4 = midaComp / 2;	
	float retornX1 = orgXVeg + 1 * xLag3;
	float retornY1 = orgYVeg + yLag3;	
	float retornX2 = orgXOrg + 3 * xLag3;
	float retornY2 = orgYOrg + 0;	
	float absorcX1 = orgXVeg + 3 * xLag3;
	float absorcY1 = orgYVeg + yLag3;	
	float absorcX2 = orgXDis + 1 * xLag3;
	float absorcY2 = orgYDis + 0;	
	float meteorX1 = orgXDis + 1 * xLag3;
	float meteorY1 = orgYDis + yLag3;	
	float meteorX2 = orgXRoc + 3 * xLag3;
	float meteorY2 = orgYRoc + 0;	
	float descomX1 = orgXOrg + (midaComp + xLag4);
	float descomY1 = orgYOrg + yLag4;	
	float descomX2 = orgXDis - xLag4;
	float descomY2 = orgYOrg + yLag4;	
	float outputX1 = orgXDis + (midaComp + xLag4);
	float outputY1 = orgYDis + yLag4;	
	float outputX2 = orgXDis + (2 * midaComp - xLag4);
	float outputY2 = orgYDis + yLag4;	
	float collitX1 = orgXVeg + (midaComp + xLag4);
	float collitY1 = orgYVeg + yLag4;	
	float collitX2 = orgXVeg + (2 * midaComp - xLag4);
	float collitY2 = orgYVeg + yLag4;	
	float ferOrgX1 = orgXOrg + (-midaComp + xLag4);
	float ferOrgY1 = orgYOrg + yLag4;	
	float ferOrgX2 = orgXOrg + (- xLag4);
	float ferOrgY2 = orgYOrg + yLag4;	
	float ferInoX1 = orgXDis + 3 * xLag3;
	float ferInoY1 = orgYDis + yLag3;	
	float ferInoX2 = orgXDis + 5 * xLag3;
	float ferInoY2 = orgYRoc - 0;
	
	float deposiX1 = orgXDis + 3 * xLag3;
	float deposiY1 = orgYDis + 0;	
	float deposiX2 = orgXDis + 5 * xLag3;
	float deposiY2 = orgYVeg + midaComp + 0;
	
	/**
	 * Flux names go 10 px above their arrow and values 25 px below. The diagonal arrows instead
	 * place their text beside the midpoint, 50 px under the arrow's upper end.
	 */
	float yLag5 = 10;
	float yLag6 = 25;
	
	float ferOrgT1X = ferOrgX1 + 0;
	float ferOrgT1Y = ferOrgY1  - yLag5;
	float ferOrgT2X = ferOrgX1 + 20;
	float ferOrgT2Y = ferOrgY1 + yLag6;
	float descomT1X = descomX1 + 0;
	float descomT1Y = descomY1 - yLag5;
	float descomT2X = descomX1 + 0;
	float descomT2Y = descomY1 + yLag6;
	float outputT1X = outputX1 + 0;
	float outputT1Y = outputY1 - yLag5;
	float outputT2X = outputX1 + 0;
	float outputT2Y = outputY1 + yLag6;
	float collitT1X = collitX1 + 0;
	float collitT1Y = collitY1 - yLag5;
	float collitT2X = collitX1 + 0;
	float collitT2Y = collitY1 + yLag6;
	float meteorT1X = descomT1X + 10;
	float meteorT1Y = meteorY1 + yLag4;
	float meteorT2X = descomT1X + 35;
	float meteorT2Y = meteorY1 + yLag4 + 20;
	float ferInoT1X = outputT1X + 0;
	float ferInoT1Y = meteorY1 + yLag4 ;
	float ferInoT2X = outputT1X + 20;
	float ferInoT2Y = meteorY1 + yLag4 + 20;
	float retornT1X = orgXTOrg1 + 10;
	float retornT1Y = retornY1 + yLag4;
	float retornT2X = orgXTOrg1 + 20;
	float retornT2Y = retornY1 + yLag4 + 20;
	float deposiT1X = ferInoT1X + 0;
	float deposiT1Y = retornT1Y;
	float deposiT2X = ferInoT1X + 10;
	float deposiT2Y = retornT2Y;
	float absorcT1X = orgXDis + 5;
	float absorcT1Y = retornT1Y;
	
    /**
     * Both arrays are fixed at 20 slots regardless of the constructor's counts.
     */
    double[] par1 = new double[20];
    double[] par2 = new double[20];
    
    /**
     * Rows are English, Catalan and Spanish, selected by llengua. Columns must stay aligned across
     * rows, because paintComponent reads fixed indices 0 to 16.
     */
    private final String[][] etiq = {
        	{"FLUXES in kg/ha/year", "COMPARTMENTS in kg/ha", "VEG", "ORG", "AVAIL", "ROCK", "Litterfall", "Uptake", "Weathering", "Outputs", "Harvest", "Org. fert.", "Min. fert.", "Inputs", "Mineralization", "every ", " years" },
        	{"FLUXOS en kg/ha/any", "COMPARTIMENTS en kg/ha", "VEG", "ORG", "DISP", "ROCA", "Retorn", "Absorció", "Meteorització", "Sortides", "Collita", "Fert. org.", "Fert. min.", "Entrades", "Mineralització", "cada ", " anys" },
        	{"FLUJOS en kg/ha/año", "COMPARTIMENTOS en kg/ha", "VEG", "ORG", "DISP", "ROCA", "Retorno", "Absorción", "Meteorización", "Salidas", "Cosecha", "Fert. org.", "Fert. min.", "Entradas", "Mineralización", "cada ", " años" }
    };
   
}
