import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Canvas that holds the plant water balance model state and draws its statistics and three rolling
 * graphs. paint draws nothing; all drawing happens in the methods below through getGraphics.
 */
public class Planta extends Canvas {

	BalanceAguaPlanta1 parent; // Applet que contiene este objeto
	/**
	 * Row index into etiq: 0 English, 1 Catalan, 2 Spanish. Any other value fails on the first
	 * label lookup.
	 */
	int llengua; // Idioma elegido
	
	 // Tamaño en pixels de los caracteres
	
	int cAlto, cAncho;
	
	// coordenadas del origen a partir del cual se imprimen los valores y los graficos
	
	int orgX = 0, orgY = 0;
	
	// arrays para almacenar los valores horarios de evapotranspiración, conductividad hidraulica
	// potencial hidrico foliar y deficit presión vapor
	
	int maxIteracions = 3600;
	/**
	 * Histories are indexed by iteracio. Index 0 holds the initial state written by creaPlanta.
	 */
	double[] evapH = new double[maxIteracions];
	double[] kHidH = new double[maxIteracions];
	double[] potFH = new double[maxIteracions];
	double[] vpdH = new double[maxIteracions];
	boolean[] esMort = new boolean[maxIteracions];
	
	// parametros de la planta
	
	double gMax, p50g, betag, kxMax, p50kx, betakx, h, AfAx, potSol; 
	final double nug = 2.0, nukx = 2.0;
	
	// variables de evaporacion, conductividad hidráulica del xilema y otras magnitudes
	double percentCondEst, percentCondHid, VPD, VPDMaxim, VPDMinim, VPDnit, VPDdia;
	double gEst, kx, evaporacio, evapMaxim, evapMinim, potFMaxim, potFMinim, potFulles;
	double T, Tnit, Tdia, HR, HRnit, HRdia, e0;
	double evaporacioPasTemps, evaporacioPeriode, evaporacioTotal; 

	// variable para contabilizar el tiempo del modelo
	double pasTemps = 0.2, hora;
	int dia, iteracio;
	
	// variable para saber si la planta ha muerto al intentar hacerla avanzar
	boolean plantaMorta = false;
	
	// Variables para formatear los numeros
	NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);	
	NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH);	
	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);	
	NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);	
	NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format5 = NumberFormat.getInstance(Locale.ENGLISH);
	
	// Etiquetas 
	
	private final String[][] etiq =
		{{"","Day","","Hour","","Leaf water pot.","MPa","Est. cond.","g/m2/kPa/s",
		  "Hydr. cond. xylem", "kg/m/MPa/s", "VPD", "kPa", "T", "ºC", "RH", "%",
		  "Remain est cond", "%", "Remain hyd cond", "%",
		  "Transp. (instant.)", "g/s/m2", "Transp. (period)", "l/m2",
		  "Transp (total)", "l/m2", " (in ", " hours)",
		  "", "", "1. Vapour pressure deficit (kPa)", " days", " hours", 
		  "2. Transpiration (g/m2/s)", "3. Leaf water potential (MPa)", 
		  "THE PLANT DRIED UP!! - TRY AGAIN", "A Ferrer & M Soler-Puig, 2005"
		},
		 {"", "Dia","","Hora","","Pot. hidr. fulles","MPa","Cond. est.","g/m2/kPa/s",
		  "Cond. hidr. xil.", "kg/m/MPa/s", "VPD", "kPa", "T", "ºC", "HR", "%", 
		  "Cond est efectiva", "%", "Cond hidr efectiva", "%",
		  "Transp. (inst\u00e0nt.)", "g/s/m2", "Transp. (per\u00edode)", "l/m2", 
		"Transp. (total)", "l/m2", " (en ", " hores)",
		  "", "", "1. D\u00e8ficit de pressi\u00f3 de vapor (kPa)", " dies", " hores", 
		  "2. Transpiraci\u00f3 (g/m2/s)", "3. Potencial h\u00eddric foliar (MPa)",
		  "LA PLANTA S'HA ASSECAT!! - TORNA-HO A PROVAR", "A Ferrer & M Soler-Puig, 2005"
		},
		   {
		  "", "D\u00eda", "", "Hora", "", "Pot h\u00edd hojas", "MPa", "Cond .est.", "g/m2/kPa/s",
		  "Cond. hidr. xil.", "kg/m/MPa/s", "VPD", "kPa", "T", "\u00baC", "HR", "%", 
		  "Cond est efectiva", "%", "Cond hidr efectiva", "%",
		  "Transp. (inst\u00e1nt.)", "g/s/m2 hojas", "Transp. (periodo)", "l/m2 hojas", 
		"Transp. (total)", "l/m2 hojas", " (en ", " horas)",
		  "", "", "1. D\u00e9ficit de presi\u00f3n de vapor (kPa)", " d\u00edas", " horas", 
		  "2. Transpiraci\u00f3n (g/m2/s)", "3. Potencial h\u00eddrico foliar (MPa)", 
		  "\u00a1\u00a1LA PLANTA SE HA SECADO!! - PRUEBA DE NUEVO", "A Ferrer & M Soler-Puig, 2005"
		 }
		};
	
	public Planta(BalanceAguaPlanta1 pare, int lang) {
		parent = pare; // Copia la referencia del applet que crea el objeto Planta
		setBackground(Color.white);
		llengua = lang;
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(320,300);
	}

	public void paint(Graphics g) {
	
	}

	/**
	 * Metodo para escribir estadisticas de la planta
	 * @param inputVPD\ Flag: si es verdadero el modelo trabaja con el dato de VPD; si es falso con la T y la HR
	 */
	void escriuEstadistiquesPlanta(boolean inputVPD) {
		
		Graphics g = getGraphics();	// Definimos g como objeto de tipo Graphics
		
		// Definición del tamaño de los caracteres en función del tipo de letra y base para el texto

		cAlto = g.getFontMetrics().getHeight();
		// Columns are measured in widths of "0": values start at 15 and units at 25.
		cAncho = g.getFontMetrics().stringWidth("0");
		
		// Definición del formato numérico en la pantalla de salida
		
		format1.setMaximumFractionDigits(1);
		format2.setMaximumFractionDigits(2);
		format3.setMaximumFractionDigits(3);
		format4.setMaximumFractionDigits(4);
		
		// Coordenadas X previas a la escritura en pantalla para que la escritura se
		// realice alineada por columnas
		
		int posXText, posXValor, posXUnitat, posY;
		
		posXText = (0 * cAncho);
		posXValor = (15 * cAncho);
		posXUnitat = (25 * cAncho);
		posY = (1 * cAlto);
		
		// Only the left 350 pixels are cleared, so the graphs drawn from x = 350 are kept.
		g.clearRect(0,0,350,350); // Borramos el área anterior
		g.setColor(Color.black);
		
		g.drawString(etiq[llengua][1], posXText, posY); // Impresión del texto sobre el dia
		g.drawString(dia+"", posXValor, posY);					// Impresión del valor del dia
		g.drawString(etiq[llengua][2], posXUnitat, posY);
		
		posY = (posY + (1 * cAlto));

		g.drawString(etiq[llengua][3], posXText,  posY); // Impresión del texto sobre la hora
		g.drawString(format2.format(hora), posXValor,  posY); // Impresión del valor de la hora
		g.drawString(etiq[llengua][4], posXUnitat,  posY);
		
		posY += (1 * cAlto);
		
		// Impresión del potencial hídrico foliar
		
		g.drawString(etiq[llengua][5], posXText,  posY);
		g.drawString(format3.format(potFulles), posXValor, posY);
		g.drawString(etiq[llengua][6], posXUnitat, posY);
		
		posY += (1 * cAlto);
		
		// Impresión de la conductividad estomática
		
		g.drawString(etiq[llengua][7], posXText, posY);
		g.drawString(format3.format(gEst), posXValor,  posY);
		g.drawString(etiq[llengua][8], posXUnitat, posY);
		
		posY += (1* cAlto);
		
		// Impresión del porcentaje de conductividad estomática efectiva respecto al máximo
		
		g.drawString(etiq[llengua][17], posXText, posY);
		g.drawString(format1.format(percentCondEst), posXValor,  posY);
		g.drawString(etiq[llengua][18], posXUnitat, posY);
		
		posY += (1 * cAlto);		
		
		// Impresión de la conductividad hidráulica del xilema
		
		g.drawString(etiq[llengua][9], posXText, posY);
		g.drawString(format3.format(kx), posXValor, posY);
		g.drawString(etiq[llengua][10], posXUnitat, posY);

		posY += (1 * cAlto);		
		
		// Impresión del porcentaje de conductividad hidraulica efectiva respecto al máximo
		
		g.drawString(etiq[llengua][19], posXText, posY);
		g.drawString(format1.format(percentCondHid), posXValor,  posY);
		g.drawString(etiq[llengua][20], posXUnitat, posY);
		
		posY += (1 * cAlto);
		
		// Impresión del  deficit presión vapor
				
		g.drawString(etiq[llengua][11], posXText, posY);
		g.drawString(format2.format(VPD), posXValor, posY);
		g.drawString(etiq[llengua][12], posXUnitat, posY);

		if (!inputVPD) {

			posY += (1 * cAlto);
			
			// Impresión de la temperatura
			
			g.drawString(etiq[llengua][13], posXText, posY);
			g.drawString(format2.format(T), posXValor, posY);
			g.drawString(etiq[llengua][14], posXUnitat, posY);

			posY += (1 * cAlto);
			
			// Impresion de la humedad relativa
			
			g.drawString(etiq[llengua][15], posXText, posY);
			// HR is stored as a fraction and shown as a percent.
			g.drawString(format1.format(HR*100), posXValor, posY);
			g.drawString(etiq[llengua][16], posXUnitat, posY);
			
		}

		// Escritura de si la planta murió al intentar avanzar en el tiempo
		
		if (plantaMorta) {
			g.setColor(Color.red);
			// These fixed heights do not depend on the font height, unlike the rows above.
			posY = 300;
			g.drawString(etiq[llengua][36], posXText, posY);
			g.setColor(Color.black);
		}	

		// Mensaje sobre autores del programa
		
		posY = 360;
		g.drawString(etiq[llengua][37], posXText, posY);
		g.dispose();
	}

	/**
	 * Metodo que escribe las estadísticas sobre evaporación y otras magnitudes
	 * @param hores\Horas de duraciond del periodo considerado
	 */
	void escriuEstadistiques(double hores) {
		
		Graphics g = getGraphics();	// Definimos g como objeto de tipo graphics
		
		// Definición del tamaño de los caracteres en función del tipo de letra y base para el texto

		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");

		format1.setMaximumFractionDigits(1);
		format2.setMaximumFractionDigits(2);
		format3.setMaximumFractionDigits(3);
		format4.setMaximumFractionDigits(4);
		
		// Coordenadas X previas a la escritura en pantalla para que la escritura se
		// realice alineada por columnas
	
		int posXText, posXValor, posXUnitat, posY;
		posXText = (0 * cAncho);
		posXValor = (15 * cAncho);
		posXUnitat = (25 * cAncho);
		posY = 200;
		
		g.setColor(Color.black);

		// Impresion de la evaporacion instantanea respecto a la superficie de hojas
		
		g.drawString(etiq[llengua][21], posXText, posY);
		g.drawString(format4.format(evaporacio), posXValor, posY);
		g.drawString(etiq[llengua][22], posXUnitat, posY);
		
		posY += (1 * cAlto);
		
		// Impresión de la evaporación del periodo balanceado respecto a la supeficie de hojas
		
		g.drawString(etiq[llengua][23], posXText, posY);
		g.drawString(format4.format(evaporacioPeriode), posXValor, posY);
		// Builds a unit label such as "l/m2 (in 3 hours)".
		g.drawString(etiq[llengua][24]+etiq[llengua][27]+format2.format(hores)+etiq[llengua][28],
				posXUnitat, posY);

		posY += (1 * cAlto);
		
		// Impresión de la evaporación total respecto a la superficie de hojas
		
		g.drawString(etiq[llengua][25], posXText, posY);
		g.drawString(format2.format(evaporacioTotal), posXValor, posY);
		// The total duration is steps times step length. For example, 600 steps give 120 hours.
		g.drawString(etiq[llengua][26]+etiq[llengua][27]+format2.format(iteracio*pasTemps)+etiq[llengua][28],
				posXUnitat, posY);
		g.dispose();

	}

	/**
	 * Método que dibuja un gráfico de barras del déficit de presión de vapor
	 * 
	 */
	void dibuixaGraficVPD() {
		Graphics g = getGraphics();
		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		
		// coordenadas orginales y pixels para el recorrido en pantalla de la barra de datos
		
		int orgXBarra = 350, orgYBarra = 20, hBarra = 100, periodeBarra = 360;
		int posY0 = orgYBarra + hBarra, posXText, posVPD;

		posVPD = 0;
		
		// The window shows the last 360 steps, one pixel per step, which is 72 hours at 0.2 h.
		// inici never goes below 1, so index 0 is never drawn.
		int temps = iteracio, inici = temps - periodeBarra;
		
		if (inici < 1) {
			inici = 1;
		}
		
		 // se añaden diez pixels para dejar espacio para mostrar los planos de ejes
		posXText = orgXBarra + (temps - inici) + 10;
		
		// calculo del rango de oscilacion del deficit de presion de vapor
		
		double rangVPD;
		rangVPD = (VPDMaxim - VPDMinim);
		
		// Limpiar el area de la grafica
		
		g.clearRect(orgXBarra, orgYBarra, periodeBarra + 300, hBarra + 5);
		g.setColor(Color.red);
		
		// Titulo grafica: Déficit de pression de vapor
		
		g.drawString(etiq[llengua][31], orgXBarra, cAlto); 
			
		//dibujado de grafica: diagrama de barras con unos dots por dato
		for (int i = inici; i <= temps; i++) {
				// Scales a value linearly onto 100 pixels, with the minimum on the baseline and
				// the maximum at the top. For example, VPD 1.5 on a range of 0 to 3 is drawn 50
				// pixels up.
				posVPD = (int) Math.round((vpdH[i]-VPDMinim) / rangVPD * hBarra);
				g.drawRect(orgXBarra + i - inici,  posY0 - posVPD, 1,  1);
		}
		
		g.setColor(Color.black);
		g.drawRect(posXText,  posY0 - hBarra, 1,  hBarra);
		g.drawRect(posXText,  posY0, 3,  1);
		g.drawRect(posXText,  posY0 - hBarra, 3,  1);
		g.drawString(format1.format(VPDMaxim), posXText + 5,  posY0 - hBarra + 10); // maxim VPD
		g.drawString(format1.format(VPDMinim), posXText + 5,  posY0); // minim VPD 
		g.drawString(dia+etiq[llengua][32],orgXBarra+(temps-inici)+15, orgYBarra+ hBarra/2);
		g.drawString(format2.format(hora) +etiq[llengua][33],orgXBarra+(temps-inici)+15, orgYBarra+ hBarra/2 + cAlto);
		g.dispose();
	}	
	
	void dibuixaGraficEvaporacio() {

		Graphics g = getGraphics();
		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		
		// coordenadas orginales y pixels para el recorrido en pantalla de la barra de datos
		
		int orgXBarra = 350, orgYBarra = 140, hBarra = 100, periodeBarra = 360;
		int posY0 = orgYBarra + hBarra, posXText, posEvap;

		posEvap = 0;
		
		int temps = iteracio, inici = temps - periodeBarra;
		
		if (inici < 1) inici = 1;
		
		posXText = orgXBarra + (temps - inici)+10; // se añaden diez pixels para dejar espacio para mostrar los planos de ejes
		
		double rangEvap;
		rangEvap = (evapMaxim - evapMinim);

		g.clearRect(orgXBarra, orgYBarra, periodeBarra + 300, hBarra + 5);
		g.setColor(Color.blue);
		g.drawString(etiq[llengua][34], orgXBarra, orgYBarra - 20 + cAlto);

		//dibujado de grafica: diagrama de barras con unos dots por dato

		for (int i = inici; i <= temps; i++) {
			if (!esMort[i]) {
				posEvap = (int) Math.round((evapH[i]-evapMinim) / rangEvap * hBarra);
				g.drawRect(orgXBarra + i - inici,  posY0 - posEvap, 1,  1);
			}
		}
		
		g.setColor(Color.black);
		g.drawRect(posXText,  posY0 - hBarra, 1,  hBarra);
		g.drawRect(posXText,  posY0, 3,  1);
		g.drawRect(posXText,  posY0 - hBarra, 3,  1);
		g.drawString(format3.format(evapMaxim), posXText + 5,  posY0 - hBarra + 10); // maxim 
		g.drawString(format1.format(evapMinim), posXText + 5,  posY0); // minim 
		g.drawString(dia+etiq[llengua][32],orgXBarra+(temps-inici)+15, orgYBarra+ hBarra/2);
		g.drawString(format2.format(hora) +etiq[llengua][33],orgXBarra+(temps-inici)+15, orgYBarra+ hBarra/2 + cAlto);
		g.dispose();
	}
	

	void dibuixaGraficPotHidric() {
		Graphics g = getGraphics();
		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		
		// coordenadas orginales y pixels para el recorrido en pantalla de la barra de datos
		
		int orgXBarra = 350, orgYBarra = 260, hBarra = 100, periodeBarra = 360;
		int posY0 = orgYBarra + hBarra, posXText, posPotF;

		posPotF = 0;
		
		int temps = iteracio, inici = temps - periodeBarra;
		if (inici < 1) {
			inici = 1;
		}
		posXText = orgXBarra + (temps - inici)+10; // se añaden diez pixels para dejar espacio para mostrar los planos de ejes
		
		double rangPotF;
		rangPotF = (potFMaxim - potFMinim);

		g.clearRect(orgXBarra, orgYBarra, periodeBarra + 300, hBarra + 5);
		g.setColor(Color.green);
		g.drawString(etiq[llengua][35], orgXBarra, orgYBarra - 20 + cAlto);

		//dibujado de grafica: diagrama de barras con unos dots por dato

		for (int i = inici; i <= temps; i++) {
			if (!esMort[i]) {
				posPotF = (int) Math.round((potFH[i]-potFMinim) / rangPotF * hBarra);
				g.drawRect(orgXBarra + i - inici,  posY0 - posPotF, 1,  1);
			}
		}
		
		g.setColor(Color.black);
		g.drawRect(posXText,  posY0 - hBarra, 1,  hBarra);
		g.drawRect(posXText,  posY0, 3,  1);
		g.drawRect(posXText,  posY0 - hBarra, 3,  1);
		g.drawString(format1.format(potFMaxim), posXText + 5,  posY0 - hBarra + 10); // maxim 
		g.drawString(format1.format(potFMinim), posXText + 5,  posY0); // minim
		g.drawString(dia+etiq[llengua][32],orgXBarra+(temps-inici)+15, orgYBarra+ hBarra/2);
		g.drawString(format2.format(hora) +etiq[llengua][33],orgXBarra+(temps-inici)+15, orgYBarra+ hBarra/2 + cAlto);
		g.dispose();
		
	}
	
	/**
	 * Calcula el deficit presion vapor (VPD) a partir de la temperatura (T) y la humedad relativa (HR)
	 * @param temp
	 * @param hr 	 
	 * @return VPD
	 */
	
	double calculaVPD(double temp, double hr) {
		
		// Cálculo de la presión de vapor para una atmósfera saturada
		
		double coefA = 0.625;
		double coefB = 0.0635;
		// Exponential fit of saturated vapour pressure in kPa. For example, T = 20 gives 0.625 *
		// exp(1.27) = 2.226.
		double es = coefA * Math.exp(coefB * temp);

		// Cálculo de la presión de vapor real
		
		e0 = es*hr;
		
		// Cálculo del VPD
		
		double vpd;	
		
		vpd = (es-e0);
		
		return vpd;
	}
	
	/**
	 * Estima el valor horario de la magnitud considerada en función de su rango diario 
	 * (simulado como una onda coseno) 
	 * @param h\hora del dia
	 * @param xNit\valor nocturno
	 * @param xDia\valor diurno
	 * @return t\valor medio horario
	 */
	
	double estimaHoraria(double h, double xNit, double xDia) {
		
		double rangX;
		boolean anochecido, amanecido;
		// 0.2618 rad per hour is about pi/12. At 6 h and 18 h cos is 0, giving xNit. At 12 h cos
		// is -1, giving xDia. For example, xNit 0.5, xDia 2.5 and h 9 give 0.5 + (-0.707)(-2.0) =
		// 1.914.
		double Ref = 0.2618;
		double rad;
		double x;
		
		rangX = (xNit-xDia);

		// Between 6 h and 18 h the value follows a cosine; outside that span it stays at xNit.
		anochecido = (h >= 6);
		amanecido = (h <= 18);
		
		if (anochecido & amanecido) {
			rad = (h*Ref);
			x = (xNit + Math.cos(rad)*rangX);	
		} else x = xNit;
		
		return x;
	}
	
	/**
	 * Metodo para hacer avanzar la laplanta en el tiempo.
	 * @param parametrosPlanta
	 * @param parametrosClima
	 * @param inputVPD
	 * @param nItr
	 */
	
	void avancaPlanta(double[] parametrosPlanta, double[] parametrosClima, boolean inputVPD, int nItr) {
		
		// Sale del método si el tiempo acumulado + el periodo de avance es mayor que el numero maximo de iteraciones

		double auxg, auxkx;
				
		// The whole advance is skipped, with no redraw, if it would reach maxIteracions. For
		// example, iteracio 3500 with nItr 100 gives 3600, which is not below 3600. The last index
		// written is at most 3599.
		if (iteracio + nItr < maxIteracions) {

			// inicializa variables
			
			plantaMorta = false;
			evaporacioPeriode = 0;
			evaporacioPasTemps = 0;

			// carga los parametros de las arrays en las variables

			gMax = parametrosPlanta[0];
			p50g = parametrosPlanta[1];
			kxMax = parametrosPlanta[2];
			p50kx = parametrosPlanta[3];
			AfAx = parametrosPlanta[4];
			h = parametrosPlanta[5];
			potSol = parametrosClima[0];
			VPDnit = parametrosClima[1];
			VPDdia = parametrosClima[2];
			Tnit = parametrosClima[3];
			Tdia = parametrosClima[4];
			// Humidity arrives in percent and is kept as a fraction for calculaVPD.
			HRnit = parametrosClima[5]/100;
			HRdia = parametrosClima[6]/100;

			// calculo de parammetros betag betakx, vpd, evaporacion instantania, potencial foliar e itera el modelo
			
			betag = p50g / 0.8326;
			betakx = p50kx / 0.8326;
			
			for (int i = 0; i < nItr; i++) {
				
				hora += pasTemps;	// avanza un paso el tiempo en horas
				// iteracio is incremented before the histories are written, so step n lands at
				// index n and index 0 keeps the state set by creaPlanta.
				iteracio++;		// acumula el tiempo total del modelo (en pasos de pasTemps horas)
				
				// Si las horas pasan del dia, reinicia las horas y suma un dia
				
				 if (hora > 23.999) {
					 hora = 0;
					 dia++;
				}
				
				// calculo inmediato de variables auxiliares
				
				auxg = Math.pow(potFulles/betag,nug);
				gEst = gMax * Math.exp(-auxg);
				// gMax or kxMax of 0 makes these percentages NaN.
				percentCondEst = gEst/gMax*100;
				auxkx = Math.pow(potFulles/betakx,nukx);
				kx = kxMax * Math.exp(-auxkx);
				percentCondHid = kx/kxMax*100;
				
				// si se considera VPD, calculo del VPD de nuevo. Si se han considerado
				// T y HR, calculo de T, HR, y VPD
				
				 if (inputVPD) {
					 VPD = estimaHoraria(hora, VPDnit, VPDdia);
				 } else {
					 T = estimaHoraria(hora, Tnit, Tdia);
					 HR = estimaHoraria(hora, HRnit, HRdia);
					 VPD = calculaVPD(T, HR);
				 }
				 
				 // calculo de evaporacion instantanea
				
				evaporacio = gEst * VPD;
				 // A negative VPD, which a relative humidity above 1 would produce, would
				 // otherwise give negative transpiration.
				 if (evaporacio < 0) {
					 evaporacio = 0;
				}

				// calculo de potencial hidrico foliar
				
				potFulles = potSol - (evaporacio * h * AfAx / kx / 1000);
				// Leaf potential is clamped at -10 and the plant is marked dead. plantaMorta is
				// only reset at the start of an advance, so every later step of the same advance
				// is also stored as dead.
				if (potFulles < -10) {
					potFulles = -10;
					plantaMorta = true;
				}
			
				// acumulacion de evaporacion entre este paso y el anterior en litros/m2
				
				evaporacioPasTemps = evaporacio * pasTemps * 3600 / 1000;
				evaporacioPeriode += evaporacioPasTemps; 

				// almacena los valores del paso en los historicos y actualiza los extremos
				
				evapH[iteracio] = evaporacio;
				kHidH[iteracio] = kx;
				potFH[iteracio] = potFulles;
				vpdH[iteracio] = VPD;
				// The evaporation and potential graphs skip steps stored as dead.
				esMort[iteracio] = plantaMorta;
				 // Only the outer extremes grow. evapMinim, VPDMinim and potFMaxim stay at the 0
				 // set by creaPlanta, and all of them fix the graph scales.
				 if (evapH[iteracio] > evapMaxim) {
					 evapMaxim = evapH[iteracio];
				}
				 if (potFH[iteracio] < potFMinim) {
					 potFMinim = potFH[iteracio];
				 }
				 if (vpdH[iteracio] > VPDMaxim) {
					 VPDMaxim = vpdH[iteracio];
				}
			}

			// llamada a los métodos que pintan los resultados por pantalla

			evaporacioTotal += evaporacioPeriode;
			escriuEstadistiquesPlanta(inputVPD);
			escriuEstadistiques(nItr*pasTemps);
			dibuixaGraficVPD();
			dibuixaGraficEvaporacio();
			dibuixaGraficPotHidric();
		}
	}

	/**
	 * Metodo para crear la planta
	 * @param parametrosPlanta
	 * @param parametrosClima
	 * @param inputVPD
	 */
	
	void creaPlanta(double[] parametrosPlanta, double[] parametrosClima, boolean inputVPD) {
		// Resets time, histories and extremes, then computes the step 0 state before any advance.
		Graphics g = getGraphics();
		
		g.setColor(Color.white);
		g.fillRect(0,0,1000,1000);
		dia = 0;
		hora = 0;
		iteracio = 0;
		evaporacioTotal = 0;
		plantaMorta = false;
		for (int i = 0; i < maxIteracions; i++) {
			evapH[i] = 0;
			kHidH[i] = 0;
			potFH[i] = 0;
			vpdH[i] = 0;
		}
		gMax = parametrosPlanta[0];
		p50g = parametrosPlanta[1];
		kxMax = parametrosPlanta[2];
		p50kx = parametrosPlanta[3];
		AfAx = parametrosPlanta[4];
		h = parametrosPlanta[5];
		potSol = parametrosClima[0];
		VPDnit = parametrosClima[1];
		VPDdia = parametrosClima[2];
		Tnit = parametrosClima[3];
		Tdia = parametrosClima[4];
		HRnit = parametrosClima[5]/100;
		HRdia = parametrosClima[6]/100;
		if (!inputVPD) {
			// With temperature and humidity input, the night VPD is derived from them and replaces
			// parametrosClima[1].
			VPDnit = calculaVPD(Tnit, HRnit);
		}
		VPD = VPDnit; T = Tnit; HR = HRnit;	// valores nocturnos en uso, que muestra la tabla
		betag = p50g / 0.8326;
		betakx = p50kx / 0.8326;
		potFulles = potSol;
		double auxg = Math.pow(potFulles/betag,nug);
		gEst = gMax * Math.exp(-auxg);
		percentCondEst = gEst/gMax*100;
		double auxkx = Math.pow(potFulles/betakx,nukx);
		kx = kxMax * Math.exp(-auxkx);
		percentCondHid = kx/kxMax*100;
		// The start time is hora 0, which is night, so the initial transpiration uses the night
		// VPD.
		evaporacio = gEst * VPDnit;
		potFulles = potSol - evaporacio * h * AfAx / kx / 1000;
		if (potFulles < -10) {
			potFulles = -10;
			plantaMorta = true;
		}
		
		evapH[iteracio] = evaporacio;
		kHidH[iteracio] = kx;
		potFH[iteracio] = potFulles;
		vpdH[iteracio] = VPDnit;

		VPDMaxim = VPDnit;
		// VPDMinim, evapMinim and potFMaxim are fixed at 0 here and never updated, so the graphs
		// always span from 0 to the extreme reached.
		VPDMinim = 0.;
		evapMaxim = evapH[iteracio];
		evapMinim = 0.;
		potFMaxim = 0.;
		potFMinim = potFH[iteracio];
		
		escriuEstadistiquesPlanta(inputVPD);
		g.dispose();
	}

}
