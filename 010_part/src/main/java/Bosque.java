/*
 * Simulates a forest nutrient cycle year by year and draws it on an AWT canvas. creaBosc seeds
 * year 0 of the pool arrays and resets the chart maxima. Each avancaBosc call reads year any-1,
 * moves nutrients between rock, available soil, organic soil and vegetation, and stores year any
 * in parallel history arrays. It then redraws a text table and three 300-year strip charts that
 * all read those shared arrays and maxima. Calls must go creaBosc first, then avancaBosc with any
 * rising from 1, because each year is built only from the one before it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

//////////////////////////////////////////////////////////////////
public class Bosque  extends Canvas 
{
	CicloTerrestre1 parent;

	/**
	 * Index into the first dimension of etiq, so it must be 0, 1 or 2.
	 */
	int llengua;
	/**
	 * Font line height and width of a "0" in pixels, refreshed from the current font before each
	 * draw and used as row and column units.
	 */
	int cAlto, cAncho;
	/**
	 * orgY is reused as the running y while stacking the nutrient bars.
	 */
	int orgX = 0, orgY = 0;

	/**
	 * Length of every history array; a year index at or above it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int maxAnys = 5000;
	int duradaBarraProgres = 100;

	/**
	 * Copies of the latest rates passed to avancaBosc, overwritten on every call.
	 */
	double k, K, parInput, parOutput, parMeteo, parDescom, parRetorn, conc, parFMin, parFOrg;
	/**
	 * Largest values seen since creaBosc; each chart divides by one of these so that the maximum
	 * maps to the full bar height.
	 */
	double maximNut, maximInOut, maximFluxos;

	/**
	 * Nutrient pools in kg/ha, indexed by year; index 0 comes from creaBosc and every later index
	 * from avancaBosc.
	 */
	double nutVeg[]   = new double [maxAnys];

	double nutOrg[]   = new double [maxAnys];
	double nutDis[]   = new double [maxAnys];
	double nutRoc[]   = new double [maxAnys];
	double nutTot[]   = new double [maxAnys];
	
	double biomas[]   = new double [maxAnys]; // en t MO
	double nutRap[]   = new double [maxAnys]; // Veget + Orga + Dis
	
	/**
	 * Per-year fluxes, written only by avancaBosc, so index 0 keeps its default of zero.
	 */
	double meteoH[]     = new double [maxAnys];
	double fertiH[]     = new double [maxAnys];
	double retorH[]     = new double [maxAnys];
	double descoH[]     = new double [maxAnys];
	double requeH[]     = new double [maxAnys];
	double absorH[]     = new double [maxAnys];
	double inputH[]     = new double [maxAnys];
	double exporH[]     = new double [maxAnys];
	double collPH[]     = new double [maxAnys]; //collita potencial
	double collRH[]     = new double [maxAnys]; //collita REAL
	double crecPH[]     = new double [maxAnys]; //creixement potencial
	double crecRH[]     = new double [maxAnys]; //creixement REAL
	double entraH[]     = new double [maxAnys]; //entradas totales
	double sortiH[]     = new double [maxAnys]; //salidas totales

	NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH);
	
	/**
	 * Rows are languages and columns are labels; drawing code uses fixed column indices up to 32,
	 * so every row must keep the same order and length.
	 */
	private final String[][] etiq = {
		{"FLUX", "VALUE", "UNITS", "Inputs", "Outputs", "Real uptake", "Mineralization", 
			"Weathering", "Litterfall", "Fertilization", "Harvest", "kg/ha/year", 
			"COMPARTMENT", "Vegetation", "Organic Soil", "Available Soil", "Rock", "TOTAL", 
			"kg/ha", "Biomass", "Pot. growth", "Act. growth", "t MO/ha",
			"t MO/ha/year", "1. NUTRIENT DISTRIBUTION", "years", "Veg. = ", "Org. = ", 
			"Avail. = ", "Budget", "2. HYDROLOGICAL NUTRIENT BALANCE", "3. MAIN INTERNAL FLUXES", "Pot. uptake"},
		{"FLUX", "VALOR", "UNITATS", "Entrades", "Sortides", "Absorció Real", "Mineralització", 
			"Meteorització", "Retorn", "Fertilització", "Collita", "kg/ha/any", 
			"COMPARTIMENT", "Vegetació", "Sòl orgànic", "Sòl disponible", "Roca", "TOTAL", 
			"kg/ha", "Biomassa", "Creix. pot.", "Creix. real", "t MO/ha",
			"t MO/ha/any", "1. REPARTIMENT DE NUTRIENTS", "anys", "Veg. = ", "Org. = ", 
			"Dis. = ", "Balanç", "2. BALANÇ HIDROLÒGIC DE NUTRIENTS", "3. PRINCIPALS FLUXOS INTERNS", "Absorció pot."},
		{"FLUJO", "VALOR", "UNIDADES", "Entradas", "Salidas", "Absorción real", "Mineralización",
			"Meteorización", "Retorno", "Fertilización", "Cosecha", "kg/ha/año", 
			"COMPARTIMENTO", "Vegetación", "Suelo orgánico", "Suelo disponible", "Roca", "TOTAL", 
			"kg/ha", "Biomasa", "Crec. pot.", "Crec. Real", "t MO/ha",
			"t MO/ha/año", "1. REPARTO DE NUTRIENTES", "años", "Veg. = ", "Org. = ", 
			"Dis. = ", "Balance", "2. BALANCE HIDROLÓGICO DE NUTRIENTES", "3. PRINCIPALES FLUJOS INTERNOS", "Absorción pot."}
	};

////////////////////// constructor ///////////////////////////////////////////////////////////////////
	public Bosque(CicloTerrestre1 parent, int lang)
  {
		this.parent = parent;
    setBackground(Color.white);
		llengua = lang;
	}
////////////////////// constructor ///////////////////////////////////////////////////////////////////

	public Dimension getPreferredSize()
  {
    return new Dimension(320,300);
  }

	/**
	 * This overloads Component.paint(Graphics) instead of overriding it, so AWT repaints do not
	 * call it; canvas content comes only from the drawing methods below.
	 */
	public void paint(Graphics g, int any)
  {
	}

	/**
	 * Draws the compartment table for year, plus the flux table when year > 0; it draws through
	 * getGraphics, which returns null while the canvas is not displayable.
	 */
	void escriuEstadistiques(int year)
  {
		Graphics g = getGraphics();
		cAlto  = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
    // Also configures format1, which dibuixaBarraProgresNutrients relies on; avancaBosc calls this
    // method first, so it is set by then.
    format1.setMaximumFractionDigits(1);
    format2.setMaximumFractionDigits(2);
		// Columns sit 0, 16 and 24 digit widths from the left; with a 7-pixel "0" the value column
		// starts at x = 112.
		int posXText  = 0*cAncho;
		int posXValor = 16*cAncho;
		int posXUnitat = 24*cAncho;
		int posY = 1*cAlto;

		// Clears only the left table area, leaving the charts that start at x = 270 untouched.
		g.clearRect(0, 0, 250, 350);
		g.setColor(Color.black);
		g.drawString(etiq[llengua][12], posXText, posY); 
		g.drawString(etiq[llengua][1],  posXValor, posY);
		g.drawString(etiq[llengua][2],  posXUnitat, posY);
		posY += 1*cAlto;

		g.drawString(etiq[llengua][13], posXText, posY); 
		g.drawString(format2.format(nutVeg[year]), posXValor, posY);
		g.drawString(etiq[llengua][18],  posXUnitat, posY);
		posY += 1*cAlto;

		g.drawString(etiq[llengua][14], posXText, posY); 
		g.drawString(format2.format(nutOrg[year]), posXValor, posY);
		g.drawString(etiq[llengua][18],  posXUnitat, posY);
		posY += 1*cAlto;
		
		g.drawString(etiq[llengua][15], posXText, posY); 
		g.drawString(format2.format(nutDis[year]), posXValor, posY);
		g.drawString(etiq[llengua][18],  posXUnitat, posY);
		posY += 1*cAlto;

		g.drawString(etiq[llengua][16], posXText, posY);
		g.drawString(format2.format(nutRoc[year]), posXValor, posY);
		g.drawString(etiq[llengua][18],  posXUnitat, posY);
		// posY is an int, so the compound assignment truncates; with cAlto 15 it adds 22 instead
		// of 22.5.
		posY += 1.5*cAlto;

		g.drawString(etiq[llengua][19], posXText, posY);
		g.drawString(format2.format(biomas[year]), posXValor, posY);
		g.drawString(etiq[llengua][22],  posXUnitat, posY);
		
		// Year 0 has no flux data, so only the pools are listed.
		if (year>0) {
			posY += 3*cAlto;
			g.drawString(etiq[llengua][0] + " (" + year + ")", posXText, posY); 
			g.drawString(etiq[llengua][1],  posXValor, posY);
			g.drawString(etiq[llengua][2],  posXUnitat, posY);
			posY += 1*cAlto;

			g.drawString(etiq[llengua][3], posXText, posY); 
			g.drawString(format2.format(inputH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;

			g.drawString(etiq[llengua][4], posXText, posY); 
			g.drawString(format2.format(exporH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;
			
			// The potential uptake row shows requeH, which already includes this year's
			// litterfall.
			g.drawString(etiq[llengua][32], posXText, posY); 
			g.drawString(format2.format(requeH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;
			
			g.drawString(etiq[llengua][5], posXText, posY); 
			g.drawString(format2.format(absorH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;
			
			g.drawString(etiq[llengua][6], posXText, posY); 
			g.drawString(format2.format(descoH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;

			g.drawString(etiq[llengua][7], posXText, posY); 
			g.drawString(format2.format(meteoH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;

			g.drawString(etiq[llengua][8], posXText, posY); 
			g.drawString(format2.format(retorH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;

			g.drawString(etiq[llengua][9], posXText, posY); 
			g.drawString(format2.format(fertiH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1*cAlto;

			g.drawString(etiq[llengua][10], posXText, posY); 
			g.drawString(format2.format(collRH[year]), posXValor, posY);
			g.drawString(etiq[llengua][11],  posXUnitat, posY);
			posY += 1.5*cAlto;

			g.drawString(etiq[llengua][20], posXText, posY); 
			g.drawString(format2.format(crecPH[year]), posXValor, posY);
			g.drawString(etiq[llengua][23],  posXUnitat, posY);
			posY += 1*cAlto;
			
			g.drawString(etiq[llengua][21], posXText, posY);
			g.drawString(format2.format(crecRH[year]), posXValor, posY);
			g.drawString(etiq[llengua][23],  posXUnitat, posY);	
		}
		g.dispose();
	}

	/**
	 * Draws stacked vertical bars of the three non-rock pools, one pixel column per year, for the
	 * last 300 years.
	 */
	void dibuixaBarraProgresNutrients(int year)
  {
		Graphics g = getGraphics();
		int orgXBarra = 270;
		int orgYBarra = 20;
		int hBarra = 100;
		int periodeBarra = 300;
		cAlto  = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		
		// Example: year 450 gives inici 150; year 20 gives inici 1. Index 0 is never charted.
		// orgXText for year 450 is 270 + 300 + 10 = 580.
		int inici = year - periodeBarra; if (inici < 1) inici = 1;
		int orgXText = orgXBarra + (year - inici) + 10;
		g.clearRect(orgXBarra, orgYBarra, periodeBarra+300, hBarra+5);

		// The loop stops before year, so the current year gets no bar, only the percentage labels.
		for (int i=inici; i<year; i++){
			// Bars grow downward from orgYBarra in the order green vegetation, red organic, blue
			// available; nutVeg 50 with maximNut 200 gives 25 px.
			orgY = orgYBarra;
			g.setColor(Color.green);
			int alcadaVeg = (int)Math.round(nutVeg[i] / maximNut * hBarra);
			g.drawRect(orgXBarra+i-inici, orgY, 1, alcadaVeg);
			orgY += alcadaVeg;
			g.setColor(Color.red);
			int alcadaOrg = (int)Math.round(nutOrg[i] / maximNut * hBarra);
			g.drawRect(orgXBarra+i-inici, orgY, 1, alcadaOrg);
			orgY += alcadaOrg;
			g.setColor(Color.blue);
			int alcadaDis = (int)Math.round(nutDis[i] / maximNut * hBarra);
			g.drawRect(orgXBarra+i-inici, orgY, 1, alcadaDis);
		}
		g.setColor(Color.black);
		g.drawString(etiq[llengua][24], orgXBarra, cAlto);
		
		// Shares are of nutRap, which excludes rock; a zero nutRap gives NaN or Infinity here, not
		// an exception.
		double percentVeg = nutVeg[year] / nutRap[year] * 100;
		double percentOrg = nutOrg[year] / nutRap[year] * 100;
		double percentDis = nutDis[year] / nutRap[year] * 100;
		g.setColor(Color.green);
		g.drawString(etiq[llengua][13] + " = " + format1.format(percentVeg) + "%", orgXText, orgYBarra + 1*cAlto);
		g.setColor(Color.red);
		g.drawString(etiq[llengua][14] + " = " + format1.format(percentOrg) + "%", orgXText, orgYBarra + 2*cAlto);
		g.setColor(Color.blue);
		g.drawString(etiq[llengua][15] + " = " + format1.format(percentDis) + "%", orgXText, orgYBarra + 3*cAlto);
		g.setColor(Color.black);
		g.drawString((inici) + "-" + (year) + etiq[llengua][25], orgXText, orgYBarra + 6*cAlto);
		g.dispose();
	}

	/**
	 * Charts yearly input and export on one 100-pixel band scaled by maximInOut, with the gap
	 * between them filled in.
	 */
	void dibuixaGraficInputOutput(int year)
  {
		Graphics g = getGraphics();
		cAlto  = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		int orgXBarra = 270;
		int orgYBarra = 140;
		int hBarra = 100;
		int periodeBarra = 300;
		// Baseline of the band; values are plotted upward from it.
		int posY0 = orgYBarra + hBarra;
		
		int inici = year - periodeBarra; if (inici < 1) inici = 1;
		int orgXText = orgXBarra + (year - inici) + 10;

		g.clearRect(orgXBarra, orgYBarra, periodeBarra+300, hBarra+5);

		// Unlike the other two charts, this loop includes the current year.
		for (int i=inici; i<=year; i++){
			double balance = inputH[i] - exporH[i];
			int posInput = (int)Math.round(inputH[i] / maximInOut * hBarra);
			int posOutput= (int)Math.round(exporH[i] / maximInOut * hBarra);

			// Example: maximInOut 20, input 10, export 4 gives posInput 50 and posOutput 20, so a
			// green bar 30 px tall spans the two points; a blue bar is drawn when export is at
			// least input.
			if (balance > 0){
				g.setColor(Color.green);
				g.drawRect(orgXBarra+i-inici, posY0-posInput, 1, posInput - posOutput );
      }
			else{
				g.setColor(Color.blue);
				g.drawRect(orgXBarra+i-inici, posY0-posOutput, 1, posOutput - posInput );
			}
			// The series markers are drawn after the bar so they stay visible on top of it.
			g.setColor(Color.green);
			g.drawRect(orgXBarra+i-inici, posY0-posInput, 1, 1 );
			g.setColor(Color.blue);
			g.drawRect(orgXBarra+i-inici, posY0-posOutput, 1, 1 );
		}
		g.setColor(Color.black);
		g.drawString(etiq[llengua][30], orgXBarra, orgYBarra-2);

		double balance = inputH[year] - exporH[year];
		if (balance > 0)
			g.setColor(Color.green);
		else
			g.setColor(Color.blue);
		g.drawString(etiq[llengua][29] + " = " + format2.format(balance) + " " + etiq[llengua][11], orgXText+5, orgYBarra + 4*cAlto);
		g.setColor(Color.black);
		// Vertical scale at orgXText with ticks at 0 and at the top, which is labelled with
		// maximInOut.
		g.drawRect(orgXText, posY0-hBarra, 1, hBarra);
		g.drawRect(orgXText, posY0, 3, 1);
		g.drawRect(orgXText, posY0-hBarra, 3, 1);
		g.drawString(format2.format(maximInOut), orgXText+5, posY0-hBarra+10);
		g.drawString("0", orgXText+5, posY0);
		g.dispose();
	}

	/**
	 * Plots weathering, litterfall, mineralization and real uptake as one-pixel dots scaled by
	 * maximFluxos, with text labels in matching colours.
	 */
	void dibuixaGraficFluxosInterns(int year)
  {
		Graphics g = getGraphics();
		cAlto  = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		int orgXBarra = 270;
		int orgYBarra = 260;
		int hBarra = 100;
		int periodeBarra = 300;
		int posY0 = orgYBarra + hBarra;
		int posMeteor, posRetorn, posAbsorc, posDescom;
		
		int inici = year - periodeBarra; if (inici < 1) inici = 1;
		int orgXText = orgXBarra + (year - inici) + 10;

		g.clearRect(orgXBarra, orgYBarra, periodeBarra+300, hBarra+5);

		// The current year is excluded from the dots, but its values appear in the labels below.
		for (int i=inici; i<year; i++){
			posMeteor = (int)Math.round(meteoH[i]/maximFluxos * hBarra);
			posRetorn = (int)Math.round(retorH[i]/maximFluxos * hBarra);
			posDescom = (int)Math.round(descoH[i]/maximFluxos * hBarra);
			posAbsorc = (int)Math.round(absorH[i]/maximFluxos * hBarra);

			g.setColor(Color.blue);
			g.drawRect(orgXBarra+i-inici, posY0-posMeteor, 1, 1 );
			g.setColor(Color.red);
			g.drawRect(orgXBarra+i-inici, posY0-posRetorn, 1, 1 );
			g.setColor(Color.black);
			g.drawRect(orgXBarra+i-inici, posY0-posDescom, 1, 1 );
			g.setColor(Color.green);
			g.drawRect(orgXBarra+i-inici, posY0-posAbsorc, 1, 1 );
		}
		g.setColor(Color.black);
		g.drawString(etiq[llengua][31], orgXBarra, orgYBarra-2);

		g.setColor(Color.blue);
		g.drawString(etiq[llengua][7] + " = " + format2.format(meteoH[year]) + " " + etiq[llengua][11], orgXText+5, orgYBarra + 2*cAlto);
		g.setColor(Color.red);
		g.drawString(etiq[llengua][8] + " = " + format2.format(retorH[year]) + " " + etiq[llengua][11], orgXText+5, orgYBarra + 3*cAlto);
		g.setColor(Color.black);
		g.drawString(etiq[llengua][6] + " = " + format2.format(descoH[year]) + " " + etiq[llengua][11], orgXText+5, orgYBarra + 4*cAlto);
		g.setColor(Color.green);
		g.drawString(etiq[llengua][5] + " = " + format2.format(absorH[year]) + " " + etiq[llengua][11], orgXText+5, orgYBarra + 5*cAlto);
		g.setColor(Color.black);
		g.drawRect(orgXText, posY0-hBarra, 1, hBarra);
		g.drawRect(orgXText, posY0, 3, 1);
		g.drawRect(orgXText, posY0-hBarra, 3, 1);
		g.drawString(format2.format(maximFluxos), orgXText+5, posY0-hBarra+10);
		g.drawString("0", orgXText+5, posY0);
		g.dispose();
	}

	/**
	 * Advances one year. k comes from par_k_ajustat, not from param; param[1..9] supply the rest.
	 * The order of steps matters because each one sees the pools left by the previous step:
	 * fertilizer, rain, weathering, mineralization, uptake, leaching, harvest, litterfall.
	 */
	void avancaBosc(double param[], int any, double cosecha, double par_k_ajustat)
  {
		k	    = par_k_ajustat;
		K	    = param[1];
		parInput= param[2];
		parOutput=param[3];
		parMeteo= param[4];
		parDescom=param[5];
		parRetorn=param[6];
		conc	  = param[7];
		parFMin = param[8];
		parFOrg = param[9];

		// Starts from the previous year's pools, so any must be at least 1 and year any-1 must
		// already be filled.
		double vegetacio		   = nutVeg[any-1];
		double organic			   = nutOrg[any-1];
		double disponible 		 = nutDis[any-1];
		double roca 			     = nutRoc[any-1];
		double meteoritzacio;
		double retorn 			   = 0;
		double absorcio 		   = 0;
		double descomposicio 	 = 0;
		double exportacio 		 = 0;
		// Recorded only as a total; the pools receive the mineral and organic parts separately
		// below.
		double fertilitzacio 	 = parFMin + parFOrg;
		double collitaPotencial;
		double collitaReal 		 = 0;
		double creixementReal;

		// aportación retorno: el menor entre parRetorn y un 25% de la vegetación
    if (parRetorn < vegetacio/4.0)
      retorn = parRetorn;
    else retorn = vegetacio*0.25;

		// Same factor as the inverse conversion at biomas[any]; cosecha 2 with conc 0.5 gives 10
		// kg/ha.
		collitaPotencial = cosecha * conc * 10;
		
		// Example: K 200, k 0.01 and previous biomass 100 give 200·(1−e^−1) ≈ 126.4; biomass at K
		// gives 0, and biomass above K gives negative growth.
		double creixementPotencial = K*(1-Math.exp(-k*(K-biomas[any-1])));
		// Converts the growth in organic matter into nutrient demand with the same factor as the
		// harvest.
		double requeriment = creixementPotencial * conc * 10;

		// aportación necesidad total: crecimiento más retorno
		requeriment += retorn;
		
		// ENTRADAS DEL SUELO
		// aportación por fertilizantes
		disponible += parFMin;
		// Organic fertilizer enters before mineralization, so part of it is mineralized in the
		// same year.
		organic += parFOrg;
		
		// aportación precipitación
		disponible += parInput;
		
		// meteorización
		if (parMeteo < roca)
			meteoritzacio = parMeteo;
		else
			meteoritzacio = roca;
		// The weathering cap above keeps rock from going below zero when parMeteo is not negative.
		disponible	+= meteoritzacio;
		roca 	-= meteoritzacio;
		
		// descomposición de organico
		descomposicio = organic * parDescom;
		// parDescom is a fraction of the current organic pool; organic 100 with parDescom 0.05
		// moves 5 to available.
		organic -= descomposicio;
		disponible += descomposicio;
		
		// ABSORCIÓN
		if (requeriment < disponible)
			absorcio = requeriment;
		else
			// absorbes menos de lo que quieres
			absorcio = disponible;
		// Uptake is capped at what is available, so this cannot drive the available pool negative
		// unless demand is negative.
		disponible	-= absorcio;
		vegetacio	+= absorcio;

		// salida por lixiviación
		exportacio = disponible * parOutput;
		// Leaching acts only on what remains after uptake; 30 left with parOutput 0.1 exports 3.
		disponible         -= exportacio;

		// SALIDAS VEGETACIÓN
		// cosecha del arbolado
		if (collitaPotencial < vegetacio - retorn)
			collitaReal = collitaPotencial;
		else
			// si no hay suficiente, se come el 90%
			collitaReal = (vegetacio - retorn)*0.9;
		// When the wanted harvest meets or exceeds the vegetation left after this year's
		// litterfall, 90% of that is taken, so some vegetation always remains.
		vegetacio -= collitaReal;
		
		// retorno de las hojas
		organic 			 += retorn;
		// The harvest cap was measured against vegetacio − retorn, which leaves room for this
		// litterfall transfer.
		vegetacio 		 -= retorn;

		nutVeg[any] = vegetacio;
		nutOrg[any] = organic;
		nutDis[any] = disponible;
		nutRoc[any] = roca;
		// Inverse of the nutrient conversion; nutVeg 500 with conc 0.5 gives 100 t MO/ha.
		biomas[any] = nutVeg[any]/conc/10;
		nutTot[any] = nutVeg[any] + nutOrg[any] + nutDis[any] + nutRoc[any];
		// Pools excluding rock, used as the base for the percentage labels.
		nutRap[any] = nutTot[any] - nutRoc[any];
		
		// Net change in biomass, which can be negative after a heavy harvest.
		creixementReal = biomas[any] - biomas[any-1];

		meteoH[any] = meteoritzacio;
		fertiH[any] = fertilitzacio;
		retorH[any] = retorn;
		descoH[any] = descomposicio;
		requeH[any] = requeriment;
		absorH[any] = absorcio;
		inputH[any] = parInput;
		exporH[any] = exportacio;
		collPH[any] = collitaPotencial;
		collRH[any] = collitaReal;
		crecPH[any] = creixementPotencial;
		crecRH[any] = creixementReal;
		entraH[any] = inputH[any] + fertiH[any];
		sortiH[any] = exporH[any] + collRH[any];

		// Maxima only grow, so chart scales never shrink until creaBosc resets them.
		if (maximNut < nutRap[any]) 
      maximNut = nutRap[any];

		if (maximInOut < inputH[any]) 
      maximInOut = inputH[any];
		if (maximInOut < exporH[any]) 
      maximInOut = exporH[any];

		if (maximFluxos < meteoH[any])
      maximFluxos = meteoH[any];
		if (maximFluxos < descoH[any])
      maximFluxos = descoH[any];
		if (maximFluxos < absorH[any])
      maximFluxos = absorH[any];
		if (maximFluxos < retorH[any])
      maximFluxos = retorH[any];
	

		// escriuEstadistiques must run first because it configures format1, which the progress-bar
		// labels use.
		escriuEstadistiques(any);
		dibuixaBarraProgresNutrients(any);
		dibuixaGraficInputOutput(any);
		dibuixaGraficFluxosInterns(any);
	}
	
	/**
	 * Sets year 0 and resets the chart maxima. Here param holds the initial state, with [0] as
	 * biomass and [1..4] as the four pools, not the rates that avancaBosc reads.
	 */
	void creaBosc(double param[])
  {
		Graphics g = getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 1000, 1000);
		// Starts below any non-negative pool total, so the first avancaBosc call replaces it.
		maximNut=-99.99;
		maximInOut = 0;
		maximFluxos = 0;
		
		biomas[0]= param[0];
		nutVeg[0]= param[1];
		nutOrg[0]= param[2];
		nutDis[0]= param[3];
		nutRoc[0]= param[4];
		nutTot[0]= nutVeg[0] + nutOrg[0] +  nutDis[0] + nutRoc[0];

		// Only the pool table is drawn, because year 0 has no fluxes.
		escriuEstadistiques(0);
		g.dispose();
	}
} // Bosque
