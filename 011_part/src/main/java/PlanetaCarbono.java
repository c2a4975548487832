import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * All yearly arrays are indexed by simulation year, 0 to maxAnys-1. Year 0 is set by creaPlaneta,
 * and each later year by one avancaPlaneta call that reads the year before it.
 */
public class PlanetaCarbono extends Canvas {
	//Esta clase dibuja el canvas del conjunto de gráficos y simula el comportamiento del planeta

	CicloCarbono1 parent;
	/**
	 * llengua is used directly as the row index into etiq, so it must be 0, 1 or 2.
	 */
	int llengua;        // 0: ENGLISH, 1: CATALA, 2: CASTELLANO
	int cAlto, cAncho;
	int orgX=0, orgY=0;  // coordenadas del dibujado

	int  maxAnys = 5000;                             // máximo de años a mostrar en las gráficas
	double r,K,fOce,cFos,dVeg;    // parametros del modelo
	final double factorCO2Atm=2.07;                  // factor de conversión de C en la atmosfera a ppm de CO2
	double [][] comp = new double[10][maxAnys];      // compartimentos
	double [][] flux = new double[10][maxAnys];      // flujos
	double [] parModel = new double[10];             // parametros del modelo
	double [] co2Atm = new double[maxAnys];          // concentracion de CO2 atmosférico
	double [] incCO2Atm = new double[maxAnys];       // crecimiento de CO2 atmosférico con respecto al año anterior
	double [] totalC = new double[maxAnys];          // stock total de carbono
	double maxCO2, maxFlux, minFlux;
	NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);

	int nPar1, nPar2;    // nPar1: número de parametros, nPar2: núm. de compartimentos a visualizar

	/**
	 * The three language rows must keep the same index order, because the drawing code reads
	 * labels by fixed position: 0-4 compartments, 11-15 graph titles, 17 legend, 20-26 diagram
	 * fluxes, 30-35 flux legend and the year unit.
	 */
	private final String [][] etiq = {{"1. TERRES", "2. ATMOSF", "3. SUP OC", "4. DEEP OC", "5. ROCKS", "Comb. C Fos.", "Atm./Ocean", "PP/Resp.", "Dest. veg", "Upwell./Sink", "year", "Atmospheric CO2",
	                                   "1. CONCENTRATION OF ATMOSPHERIC CO2", "2. MAIN FLUXES OF CARBON (in Pg/year)",
	                                   "Positive: if they increase the amount of atmospheric CO2",
	                                   "Negative: if they decrease the amount of atmospheric CO2", "",
	                                   "COMPARTMENTS: in Pg", "FLUXES: in Pg/year", "", "F12 + NDB", "F21", "F23", "F32", "F34", "F43", "QCF", "", "", "", "QCF", "F12+NDB-F21", "F32-F23", "Atmos. inc.", "F43-F34", "year"},
	                                  {"1. TERRES", "2. ATMOSF", "3. OC SUP", "4. OC PRO", "5. ROQUES", "Comb. C Fos.", "Atm./Oceà", "PP/Resp.", "Dest. veg.", "Aflor./Enfons.", "any", "CO2 atmosfèric",
	                                   "1. CONCENTRACIÓ DE CO2 ATMOSFÈRIC", "2. PRINCIPALS FLUXOS DE CARBONI (en Pg/any)",
	                                   "Positiu: si incrementen la quantitat de C atmosfèric",
	                                   "Negatiu: si disminueixen la quantitat de C atmosfèric", "",
	                                   "COMPARTIMENTS: en Pg", "FLUXOS: en Pg/any", "", "F12 + DNB", "F21", "F23", "F32", "F34", "F43", "QCF", "", "", "", "QCF", "F12+DNB-F21", "F32-F23", "Inc. atmosf.", "F43-F34", "any"},
	                                  {"1. TERRES", "2. ATMOSF", "3. OC SUP", "4. OC PRO", "5. ROCAS", "Comb. C Fos.", "Atm./Océano", "PP/Resp.", "Dest. veg.", "Aflor./Hund.", "año", "CO2 atmosférico",
	                                   "1. CONCENTRACIÓN DE CO2 ATMOSFÉRICO", "2. PRINCIPALES FLUJOS DE CARBONO (en Pg/año)",
	                                   "Positivo: si incrementan la cantidad de C atmosférico",
	                                   "Negativo: si disminuyen  la cantidad de C atmosférico", "",
	                                   "COMPARTIMENTOS: en Pg", "FLUJOS: en Pg/año", "", "F12 + DNB", "F21", "F23", "F32", "F34", "F43", "QCF", "", "", "", "QCF", "F12+DNB-F21", "F32-F23", "Inc. atmosf.", "F43-F34", "año"}
	                                 };

        /* ******************************************************** CONSTRUCTOR **************************** */

	public PlanetaCarbono(CicloCarbono1 p, int lang) {

		parent = p;
		setBackground(Color.white);
		llengua = lang;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(320, 300);
	}

	/* ********************************************* METODOS *************************************** */

	void dibuixaEsquema(int y) {

		// Dibuja el esquema del ciclo del carbono

		Graphics g = this.getGraphics();
		this.setBackground(Color.white);
		format0.setMaximumFractionDigits(0);
		format1.setMaximumFractionDigits(1);
		format2.setMaximumFractionDigits(2);
		int anyCalendari;

		anyCalendari = y+2000;

		g.clearRect(0,0,360,430);
		g.setColor(Color.black);    // Color negro

		// Compartimentos

		int midaComp=100;
		int [] xComp = {200,0,0,0,200};       // coordenadas x de los compartimentos
		int [] yComp = {0,0,150,300,300};     // coordenadas y de los compartimentos

		for(int i=0; i<nPar2; i++) {
			g.drawOval(xComp[i],yComp[i],midaComp,midaComp);
			g.drawString(etiq[llengua][i],xComp[i]+20,yComp[i]+40);
			g.drawString(format1.format(comp[i][y]), xComp[i]+30,yComp[i]+60);
		}

		// Flujos

		int nFluxos=7;
		int [] xIniF = {190,110,45,55,45,55,210};   // coordenadas x iniciales de las flechas
		int [] yIniF = {55,45,105,145,255,295,305};
		int [] xFinF = {110,190,45,55,45,55,90};     // coordenadas x finales de las flechas
		int [] yFinF = {55,45,145,105,295,255,95};
		int [] xFleF = {120,180,40,60,40,60,90};     // coordenadas x de los extremos de las flechas
		int [] yFleF = {60,40,135,115,285,265,105};
		int [] xTx1F = {125,140,20,60,20,60,150};   // coordenadas x de los textos de los flujos
		int [] yTx1F = {70,40,130,130,280,280,190};

		for(int i=0; i<nFluxos; i++) {
			g.drawLine(xIniF[i],yIniF[i],xFinF[i],yFinF[i]);
			g.drawLine(xFinF[i],yFinF[i],xFleF[i],yFleF[i]);
			g.drawString(etiq[llengua][i+20],xTx1F[i],yTx1F[i]);
		}
		g.drawString(etiq[llengua][17],0,420);
		g.dispose();
	}

// *****************************************************************************

	void dibuixaGraficCO2(int y) {

		// Dibuja el gráfico de CO2

		Graphics g = this.getGraphics();
		cAlto = g.getFontMetrics().getHeight();   // altura de un caracter
		cAncho= g.getFontMetrics().stringWidth("0");   // anchura de un caracter



		int orgXBarra, orgYBarra;

		int hBarra;
		int auxFinal;
		int anyCalendariInicial, anyCalendariFinal;
		int inici;
		int periodeBarra;

		orgXBarra=330;
		orgYBarra=20;
		hBarra=100;
		periodeBarra=300;

		// The graph shows at most the last 300 years, one pixel column per year. Year 0 is never
		// plotted because inici is at least 1.
		inici = y-periodeBarra;
		auxFinal=y;
		if (auxFinal > periodeBarra) auxFinal=periodeBarra;
		if (inici<1) inici=1;

		// The axis and labels sit 10 px right of the newest column. For example, y = 50 gives 330
		// + 49 + 10 = 389, and the position stops moving once y passes 300.
		int orgXText=orgXBarra+y-inici+10;
		int posY0=orgYBarra+hBarra;

		anyCalendariFinal=y+0;
		anyCalendariInicial=anyCalendariFinal-periodeBarra;
		if (anyCalendariInicial < 0) anyCalendariInicial=0;

		g.clearRect(orgXBarra,orgYBarra,periodeBarra+300,hBarra+5+cAlto);

		for(int i=inici; i<=y; i++) {
			g.setColor(Color.blue);
			// Bars are scaled to the running maximum, so the highest value so far is 100 px tall,
			// and all visible bars are redrawn smaller when a new maximum appears.
			int alcadaCO2=(int)Math.round(co2Atm[i]/maxCO2*hBarra);
			int alcadaComplementaria = hBarra-alcadaCO2;
			orgY=orgYBarra+alcadaComplementaria;
			g.drawRect(orgXBarra+i-inici,orgY,1,alcadaCO2);
		}

		g.setColor(Color.black);
		g.drawString(etiq[llengua][12],orgXBarra,cAlto);

		g.setColor(Color.blue);
		g.drawString(etiq[llengua][11],orgXText+5,orgYBarra+3*cAlto);
		g.drawString(format1.format(co2Atm[y])+" ppmv",orgXText+5,orgYBarra+4*cAlto);
		g.drawString(format2.format(incCO2Atm[y])+" ppmv/"+etiq[llengua][35],orgXText+5,orgYBarra+5*cAlto);

		g.setColor(Color.black);
		// In the first 20 years the final-year label, drawn y pixels to the right, would overlap
		// the start label, so the start label is skipped.
		if (anyCalendariFinal > 20) g.drawString(""+anyCalendariInicial,orgXBarra,posY0+1*cAlto);  	// rotulo del año inicial
		g.drawString(""+anyCalendariFinal,orgXBarra+auxFinal,posY0+1*cAlto);  			// rotulo del año final

		g.setColor(Color.black);
		g.drawRect(orgXText,posY0-hBarra,1,hBarra);   // Eje Y
		g.drawRect(orgXText,posY0,3,1);   // rotulo 0 en el eje Y
		g.drawRect(orgXText,posY0-hBarra,3,1);   // rotulo del maximo CO2 en el eje Y
		g.drawString(format1.format(maxCO2)+" ppm",orgXText+5,posY0-hBarra+10);
		g.drawString("0 ppm",orgXText+5,posY0);
		g.dispose();
	}

// *****************************************************************************

	void dibuixaGraficFluxos(int y) {

		//dibuja el gráfico de los flujos

		Graphics g = this.getGraphics();
		cAlto = g.getFontMetrics().getHeight();   // altura de un caracter
		cAncho= g.getFontMetrics().stringWidth("0");   // anchura de un caracter


		int orgXBarra, orgYBarra;

		int hBarra;
		int inici;
		int periodeBarra;

		orgXBarra=330;
		orgYBarra=200;
		hBarra=100;
		periodeBarra=300;

		int posY0=orgYBarra+hBarra;    // pixel con el valor cero de los datos

		inici = y-periodeBarra;
		if (inici<1) inici=1;

		int orgXText=orgXBarra+y-inici+10;
		int orgXText2 = orgXText+100;

		g.clearRect(orgXBarra,orgYBarra,periodeBarra+300,hBarra*2);

		for(int i=inici; i<=y; i++) {
			// The span maxFlux-minFlux maps to 100 px, with 0 at posY0 and positive values upward.
			// For example, with max 8 and min -2, a flux of 8 lands 80 px above the zero line and
			// -2 lands 20 px below.
			int posF0=(int)Math.round(flux[0][i]/(maxFlux-minFlux)*hBarra);
			int posF1=(int)Math.round(flux[1][i]/(maxFlux-minFlux)*hBarra);
			int posF2=(int)Math.round(flux[2][i]/(maxFlux-minFlux)*hBarra);
			int posF3=(int)Math.round(flux[3][i]/(maxFlux-minFlux)*hBarra);
			g.setColor(Color.orange);
			g.drawRect(orgXBarra+i-inici,posY0-posF0,1,1);   // quema de combustibles fósiles
			g.setColor(Color.blue);
			g.drawRect(orgXBarra+i-inici,posY0-posF1,1,1);   // flujo neto terrestre
			g.setColor(Color.green);
			g.drawRect(orgXBarra+i-inici,posY0-posF2,1,1);   // flujo neto océano superficial
			g.setColor(Color.red);
			g.drawRect(orgXBarra+i-inici,posY0-posF3,1,1);   // flujo neto océano profundo
		}

		int posMax=(int)Math.round(maxFlux/(maxFlux-minFlux)*hBarra);
		int posMin=(int)Math.round(minFlux/(maxFlux-minFlux)*hBarra);

		g.setColor(Color.black);
		g.drawString(etiq[llengua][13],orgXBarra,orgYBarra+-2*cAlto);
		g.drawString(etiq[llengua][14],orgXBarra,orgYBarra+-1*cAlto);
		g.drawString(etiq[llengua][15],orgXBarra,orgYBarra+0*cAlto);

		g.setColor(Color.orange);
		g.drawString(etiq[llengua][30],orgXText+15,posY0-posMax+2*cAlto-5);
		g.drawString(format2.format(flux[0][y]),orgXText2,posY0-posMax+2*cAlto-5);
		g.setColor(Color.blue);
		g.drawString(etiq[llengua][31],orgXText+15,posY0-posMax+3*cAlto-5);
		g.drawString(format2.format(flux[1][y]),orgXText2,posY0-posMax+3*cAlto-5);
		g.setColor(Color.green);
		g.drawString(etiq[llengua][32],orgXText+15,posY0-posMax+4*cAlto-5);
		g.drawString(format2.format(flux[2][y]),orgXText2,posY0-posMax+4*cAlto-5);

		g.setColor(Color.black);
		g.drawString(etiq[llengua][33],orgXText+15,posY0-posMax+5*cAlto-5);
		g.drawString(format2.format(flux[4][y]),orgXText2,posY0-posMax+5*cAlto-5);

		g.setColor(Color.red);
		g.drawString(etiq[llengua][34],orgXText+15,posY0-posMax+6*cAlto-5);
		g.drawString(format2.format(flux[3][y]),orgXText2,posY0-posMax+6*cAlto-5);

		g.setColor(Color.black);
		g.drawRect(orgXText,posY0-posMax,1,posMax-posMin);
		g.drawRect(orgXText,posY0-posMax,3,1);   // rotulo del maximo en el eje Y
		g.drawRect(orgXText,posY0-posMin,3,1);   // rotulo del mínimo en el eje Y
		g.drawString(format2.format(maxFlux),orgXText+5,posY0-posMax+10);
		g.drawString(format2.format(minFlux),orgXText+5,posY0-posMin+10);
		g.dispose();

	}


// *****************************************************************************

	void avancaPlaneta(double crema, double destVeg, int any) {

		//accede al año anterior de compartimentos y calcula el valor del año actual

		double vegetacio = comp[0][any-1];
		// Every stock for year any comes only from year any-1, so any must be between 1 and
		// maxAnys-1, and year any-1 must already be filled.
		double atmosfera = comp[1][any-1];
		double oceaSup = comp[2][any-1];
		double oceaPro = comp[3][any-1];
		double reservaCFos = comp[4][any-1];

		// TASAS DE TRANSFERENCIA

		double kAS=0.143;    double kSA=1.0E-25;  double eSA=9;
		double kAT=16.2;     double eAT=0.2;      double kTA=0.02;
		double kDS=.00129;   double kSD=.045;

		// LIMITES DE CREMA Y DESTRUCCIÓN DE VEGETACIÓN
		double cremaComb=crema;
		// The clamps keep the fossil reserve and the destroyed vegetation from taking more carbon
		// than the previous year held.
		if (cremaComb > reservaCFos) cremaComb=reservaCFos;
		double destVegetacio = destVeg;
		if (destVegetacio > vegetacio) destVegetacio = vegetacio;

		// FLUJOS

		double fAT=kAT*Math.pow(atmosfera,eAT);
		double fTA=kTA*vegetacio;
		double fAS=kAS*atmosfera;
		// With exponent 9 this term is very steep. For example, oceaSup = 1000 gives 1.0E-25 *
		// 1.0E27 = 100 Pg/year.
		double fSA=kSA*Math.pow(oceaSup,eSA);
		double fSD=kSD*oceaSup;
		double fDS=kDS*oceaPro;

		// CALCULO DEL AÑO ACTUAL (a partir de los datos del año anterior)

		comp[0][any]=vegetacio + fAT - fTA - destVegetacio;
		comp[1][any]=atmosfera - fAT + fTA + destVegetacio + cremaComb + fSA - fAS;
		comp[2][any]=oceaSup - fSA + fAS - fSD + fDS;
		comp[3][any]=oceaPro + fSD - fDS;
		comp[4][any]=reservaCFos - cremaComb;

		// CALCULA CONCENTRACIÓN DE CO2

		totalC[any] = comp[0][any] + comp[1][any] + comp[2][any] + comp[3][any] + comp[4][any];
		// For example, 600 Pg of atmospheric carbon gives 600 / 2.07 ≈ 289.9 ppm.
		co2Atm[any] = comp[1][any]/factorCO2Atm;

// GUARDAR FLUJOS

		flux[0][any]=cremaComb;
		// Sign convention: a positive flux adds carbon to the atmosphere, and a negative one
		// removes it.
		flux[1][any]=destVegetacio+fTA-fAT;
		flux[2][any]=fSA-fAS;
		flux[3][any]=fDS-fSD;
		// This equals flux[0] + flux[1] + flux[2]. The deep-ocean exchange does not touch the
		// atmosphere.
		flux[4][any]=comp[1][any]-comp[1][any-1];
		incCO2Atm[any]=co2Atm[any]-co2Atm[any-1];

		// CALCULA LOS MAX Y MIN PARA EL GRÁFIC DE FLUJOS

		if (co2Atm[any] > maxCO2) maxCO2=co2Atm[any];
		// Only fluxes 0-3 set the axis range, so flux[4] is printed as a value but never widens
		// the scale.
		for(int i=0; i<4; i++) {
			if (flux[i][any] > maxFlux) maxFlux = flux[i][any];
			if (flux[i][any] < minFlux) minFlux = flux[i][any];
		}

		// DIBUJAR RESULTADOS
		dibuixaEsquema(any);
		dibuixaGraficCO2(any);
		dibuixaGraficFluxos(any);
	}

// *****************************************************************************

	void creaPlaneta(double [] parAux, double [] parComp, int numPar1, int numPar2) {

		//crear un nuevo planeta

		Graphics g = this.getGraphics();
		// getGraphics returns null while the canvas is not displayable, so these drawing methods
		// need the canvas to be shown first.
		g.setColor(Color.white);
		g.fillRect(0,0,1000,1000);

// INICIALITZA LES DADES PER A LA GRÀFICA DE CO2

		maxCO2=0;
		// The opposite sentinels make the first simulated year replace both limits.
		maxFlux=-9999.9; minFlux=9999.9;

// ASSIGNAR NOMBRE DE PARAMETRES I COMPARTIMENTS
		nPar1=numPar1;
		// nPar2 must not exceed 5, the length of xComp and yComp, and parComp must hold at least
		// nPar2 values.
		nPar2=numPar2;

// ASSIGNAR VALORS INICIALS ALS COMPARTIMENTS

		for(int i=0; i<nPar2; i++)
			comp[i][0]=parComp[i];

// atmos: mostra de concentració de CO2, inicia la comparativa de CO2.

		co2Atm[0]=comp[1][0]/factorCO2Atm;


		// Only year 0 exists here. The flux graph is not drawn until avancaPlaneta has produced
		// year 1.
		dibuixaEsquema(0);
		dibuixaGraficCO2(0);
		g.dispose();
	}

	public void paint(Graphics g, int y) {

	}

}
