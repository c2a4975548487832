import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.exp;
import static java.lang.Math.pow;
import static java.lang.Math.round;

public class Animal extends Canvas {
    BalanceEnergiaAnimal1 parent;

    int llengua;
    /**
     * Sizes of the per-second and per-minute sample arrays. They bound the simulated time to under
     * 30000 minutes.
     */
    int cAlto, cAncho, orgX=0, orgY=0, maxSegons=300, maxMinuts=30000;

    double epsilon, kc, gH2O, C, as, tExt, sol, e0, deltaX;
        /**
         * Stefan–Boltzmann constant in W/(m²·K⁴).
         */
        final double sigma = 5.67e-8;
        /**
         * Latent heat of vaporisation of water in J/kg.
         */
        final double lambda = 2.454e6;
        /**
         * Specific heat in kJ/(kg·K). Every use multiplies or divides by 1000.
         */
        final double cAnimal = 3.43;
        final double zeroAbs = 273.15;

    double radi,           // radi del cilindre o de l'esfera
           longitud,       // longitud del cilindre
           dens,           // densitat del cos (kg/L)
           area,           // àrea superficial (m2)
           areaProj,       // àrea projectada (m2) (tot l'animal)
           volum,          // volum de l'animal (m3)
           relacioSV,      // relació superfície/volum (1/metres)
           masa,           // massa de l'animal (= volum*densitat) (kg)
           J;              // energia de l'animal (temperatura * calor específic * masa) (J)

    double radiacio,       // flux de radiació (W)
           conveccio,      // flux de convecció (W)
           radSolar,       // flux de radiació solar (W)
           calorLatent,    // flux de calor latent (evaporació) (W)
           metabolisme,    // flux metabòlic (W)
           balance,        // balanç (W)
           evaporacio;
 
    double radiacioPeriode, // flux de radiació (període) (Joules)
           conveccioPeriode,// flux de convecció (període) (Joules)
           radSolarPeriode, // flux de radiació solar (període) (Joules)
           calorLatentPeriode, // flux de calor latent (evaporació) (període) (Joules)
           metabolismePeriode, // flux metabòlic (període) (Joules)
           balancePeriode,  // balanç (període) (Joules)
           evaporacioPeriode;  // evaporació (període) (litres)
      
    double radiacioTotal,  // flux de radiació acumulat (Joules)
           conveccioTotal, // flux de convecció acumulat (Joules)
           radSolarTotal,  // flux de radiació solar acumulat (Joules)
           calorLatentTotal, // flux de calor latent acumulat (Joules)
           metabolismeTotal,// flux metabòlic acumulat (Joules)
           balanceTotal,   // balanç acumulat (Joules)
           evaporacioTotal;// evaporació total (litres)

    double tempAnimal,     // temperatura de l'animal (ºC)
           tempMaxima,     // temperatura màxima (ºC)
           tempMinima,     // temperatura mínima (ºC)
           fluxMaxim,      // flux màxim (W)
           fluxMinim;      // flux mínim (W)

    int    duradaPeriode,  // durada del període (segons)
           segon;          // valor del últim segon simulat

    double radiacioSeg[]    = new double[maxSegons],
           radiacioMin[]    = new double[maxMinuts],
           radSolarSeg[]    = new double[maxSegons],
           radSolarMin[]    = new double[maxMinuts],
           conveccioSeg[]   = new double[maxSegons],
           conveccioMin[]   = new double[maxMinuts],
           calorLatentSeg[] = new double[maxSegons],
           calorLatentMin[] = new double[maxMinuts],
           metabolismeSeg[] = new double[maxSegons],
           metabolismeMin[] = new double[maxMinuts],
           balanceSeg[]     = new double[maxSegons],
           balanceMin[]     = new double[maxMinuts],
           taSeg[]          = new double[maxSegons],
           taMin[]          = new double[maxMinuts],
           tExtMin[]        = new double[maxMinuts];

    NumberFormat format0= NumberFormat.getInstance(Locale.ENGLISH),
                 format1= NumberFormat.getInstance(Locale.ENGLISH),
                 format2= NumberFormat.getInstance(Locale.ENGLISH),
                 format3= NumberFormat.getInstance(Locale.ENGLISH),
                 format4= NumberFormat.getInstance(Locale.ENGLISH),
                 format5= NumberFormat.getInstance(Locale.ENGLISH);

    /**
     * Each language row must keep the same index order, since the drawing code addresses labels by
     * position.
     */
    private final String [][] etiq={{"ANIMAL CHARACTERISTICS",      // 0
                                     "Volume","m3",                 // 1, 2
                                     "Surface area","m2",           // 3, 4
                                     "S/V Ratio", "1/m",            // 5, 6
                                     "Mass", "kg",                  // 7, 8
                                     "Air temp.","ºC",              // 9, 10
                                     "Animal temp.","ºC",           // 11, 12
                                     "Energy","J",                  // 13, 14
                                     "Radiation","Solar rad.",      // 15, 16
                                     "Convection","Latent heat",    // 17, 18
                                     "Metabolism","TOTAL",          // 19, 20
                                     "FLOWS","J",                   // 21, 22
                                     "Time (s)","J",                // 23, 24
                                     "1. TEMPERATURE","2. ENERGY FLOWS", // 25, 26
                                     "Evaporation","Instant.",      // 27, 28
                                     "Period","Total"},             // 29, 30
                                    {"CARACTERÍSTIQUES DE L'ANIMAL",
                                     "Volum", "m3",
                                     "Àrea superficial", "m2",
                                     "Relació S/V","1/m",
                                     "Massa","kg",
                                     "Temp. exterior", "ºC",
                                     "Temp. animal","ºC",
                                     "Energia", "J",
                                     "Radiació","Rad. solar",
                                     "Convecció", "Calor latent",
                                     "Metabolisme","TOTAL",
                                     "FLUXOS", "J",
                                     "Temps (s)","J",
                                     "1. TEMPERATURA","2. FLUXES D'ENERGIA",
                                     "Evaporació","Instant.",
                                     "Període","Total"},
                                    {"CARACTERÍSTICAS DEL ANIMAL",
                                     "Volumen", "m3",
                                     "Área superficial", "m2",
                                     "Relación S/V","1/m",
                                     "Masa","kg",
                                     "Temp. exterior", "ºC",
                                     "Temp. animal","ºC",
                                     "Energía", "J",
                                     "Radiación","Rad. solar",
                                     "Convección", "Calor latente",
                                     "Metabolismo","TOTAL",
                                     "FLUJOS", "J",
                                     "Tiempo (s)","J",
                                     "1. TEMPERATURA","2. FLUJOS DE ENERGÍA",
                                     "Evaporación","Instant.",
                                     "Periodo","Total"}};

    /**
     * lang selects the row of etiq: 0 English, 1 Catalan, 2 Spanish.
     */
    public Animal(BalanceEnergiaAnimal1 parent, int lang) {
        super();
        this.parent = parent;

        setBackground (Color.white);
        llengua = lang;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension (320, 300);
    }

    @Override
    public void paint (Graphics g) { }

    void escriuEstadistiques() {
      Graphics g = getGraphics();
      cAlto = g.getFontMetrics().getHeight();
      cAncho = g.getFontMetrics().stringWidth("0");
      String unit[][] = new String [6][3];
      // valors sense decimals
      format0.setMaximumFractionDigits(0);
      // valors amb un decimal
      format1.setMaximumFractionDigits(1);
      // valors amb dos decimals
      format2.setMaximumFractionDigits(2);
      // Forcing two decimals keeps the flow columns aligned.
      format2.setMinimumFractionDigits(2);
      // valors amb tres decimals
      format3.setMaximumFractionDigits(3);
      // valors amb quatre decimals
      format4.setMaximumFractionDigits(4);
      // valors amb cinc decimals
      format5.setMaximumFractionDigits(5);

      int  posXText = 0*cAncho,
           posXValor = 16*cAncho,
           posXUnitat = 30*cAncho,
           posY = 1*cAlto,
           posXValor1 = 16*cAncho,
           posXValor2 = 26*cAncho,
           posXValor3 = 36*cAncho;

      // Clears only the statistics area. Both graphs start at x=350.
      g.clearRect(0,0, 350, 350);

      // Dibuixa característiques
      g.setColor(Color.black);
      g.drawString(etiq[llengua][0], posXText, posY);

      // Dibuix volum
      posY += (int)(1.5*cAlto);
      g.drawString(etiq[llengua][1], posXText, posY);
      g.drawString(format4.format(volum), posXValor, posY);
      g.drawString(etiq[llengua][2], posXUnitat, posY);

      // Dibuix àrea superficial
      posY += 1*cAlto;
      g.drawString(etiq[llengua][3], posXText, posY);
      g.drawString(format4.format(area), posXValor, posY);
      g.drawString(etiq[llengua][4], posXUnitat, posY);

      // Dibuix relació S/V
      posY += 1*cAlto;
      g.drawString(etiq[llengua][5], posXText, posY);
      g.drawString(format3.format(relacioSV), posXValor, posY);
      g.drawString(etiq[llengua][6], posXUnitat, posY);

      // Dibuix massa
      posY += 1*cAlto;
      g.drawString(etiq[llengua][7], posXText, posY);
      g.drawString(format3.format(masa), posXValor, posY);
      g.drawString(etiq[llengua][8], posXUnitat, posY);

      // Dibuix temperatura exterior
      posY += 1*cAlto;
      g.setColor(Color.blue);
      g.drawString(etiq[llengua][9], posXText, posY);
      g.drawString(format2.format(tExt), posXValor, posY);
      g.drawString(etiq[llengua][10], posXUnitat, posY);

      // Dibuix temperatura animal
      posY += 1*cAlto;
      g.setColor(Color.red);
      g.drawString(etiq[llengua][11], posXText, posY);
      g.drawString(format2.format(tempAnimal), posXValor, posY);
      g.drawString(etiq[llengua][12], posXUnitat, posY);
      // Dibuix energia animal
      posY += 1*cAlto;
      g.setColor(Color.black);
      g.drawString(etiq[llengua][13], posXText, posY);
      g.drawString(format0.format(J), posXValor, posY);
      g.drawString(etiq[llengua][14], posXUnitat, posY);

      double vAux[][] = new double [6][3];
      vAux[0][0] = radiacio;
      vAux[0][1] = radiacioPeriode;
      vAux[0][2] = radiacioTotal;

      vAux[1][0] = radSolar;
      vAux[1][1] = radSolarPeriode;
      vAux[1][2] = radSolarTotal;

      vAux[2][0] = conveccio;
      vAux[2][1] = conveccioPeriode;
      vAux[2][2] = conveccioTotal;

      vAux[3][0] = calorLatent;
      vAux[3][1] = calorLatentPeriode;
      vAux[3][2] = calorLatentTotal;

      vAux[4][0] = metabolisme;
      vAux[4][1] = metabolismePeriode;
      vAux[4][2] = metabolismeTotal;

      vAux[5][0] = balance;
      vAux[5][1] = balancePeriode;
      vAux[5][2] = balanceTotal;
      // Scales each value for display. 2,500,000 J becomes 2500 kJ and then 2.5 MJ. Values of 1000
      // or less stay in J, and anything above 10^9 stays in MJ with a large number.
      for (int i=0; i<6; i++) {
         for (int j=0; j<3; j++) {
              unit[i][j] = " J";
              if (abs(vAux[i][j]) > 1000) {
                  vAux[i][j] /= 1000;
                  unit[i][j] = " kJ";
              }
              if (abs(vAux[i][j]) > 1000) {
                  vAux[i][j] /= 1000;
                  unit[i][j] = " MJ";
              }
           }
      }
      // The flow table is drawn only after at least one second has been simulated.
      if (segon > 0) {
          // Dibuixa quadre de flux de calor
          posY += 3*cAlto;
          g.drawString(etiq[llengua][21], posXText, posY);
          g.drawString(etiq[llengua][28], posXValor1, posY);
          g.drawString(etiq[llengua][29], posXValor2, posY);
          g.drawString(etiq[llengua][30], posXValor3, posY);
          for (int i=0; i<6; i++) {
              if (i==0)
                  g.setColor(Color.red);
              else if (i==1)
                  g.setColor(Color.pink);
              else if (i==2)
                  g.setColor(Color.green);
              else if (i==3)
                  g.setColor(Color.blue);
              else if (i==4)
                  g.setColor(Color.orange);
              else
                  g.setColor(Color.black);
              posY += 1*cAlto;
              g.drawString(etiq[llengua][15+i], posXText, posY);
              g.drawString(format2.format(vAux[i][0]) + unit[i][0], posXValor1, posY);
              g.drawString(format2.format(vAux[i][1]) + unit[i][1], posXValor2, posY);
              g.drawString(format2.format(vAux[i][2]) + unit[i][2], posXValor3, posY);
          }
          g.setColor(Color.black);
          // Dibuix temps
          posY += 2*cAlto;
          g.drawString(etiq[llengua][23], posXText, posY);
          // The instantaneous column always covers one second.
          g.drawString("1", posXValor1, posY);
          g.drawString(Integer.toString(duradaPeriode), posXValor2, posY);
          g.drawString(Integer.toString(segon), posXValor3, posY);
          // Dibuix massa evaporada
          posY += 1*cAlto;
          g.drawString(etiq[llengua][27], posXText, posY);
          g.drawString(format3.format(evaporacio) + " g", posXValor1, posY);
          g.drawString(format3.format(evaporacioPeriode) + " l", posXValor2, posY);
          g.drawString(format3.format(evaporacioTotal) + " l", posXValor3, posY);
      }
      g.dispose();
    }

    void dibuixaGraficTemperatura() {
      Graphics g = getGraphics();
       cAlto = g.getFontMetrics().getHeight();
      cAncho = g.getFontMetrics().stringWidth("0");
      int orgXBarra=350,    // origen eix horitzontal gràfic (en píxels)
          orgYBarra=20,     // origen vertical barra
          hBarra=100,       // alçada barra
          periodeBarra=5*60,  // període visible barra
          posY0 = orgYBarra+hBarra, // posició vertical de la temperatura mínima
          posTExt=0,              // alçada mostrada de tempExt
          posTAni=0,              // alçada mostrada de tempAni
          temps= segon/60,  // temps en minuts
          inici= temps - periodeBarra,
          orgXText;

      // The window shows at most the last 300 minutes, one pixel per minute, starting at minute 1.
      // After 400 minutes inici is 100.
      if (inici < 1)
          inici = 1;

      // The scale bar is drawn 10 px right of the last plotted column.
      orgXText = orgXBarra + temps - inici + 10;
      double rangTemp = tempMaxima - tempMinima;

      // Esborra gràfic anterior
      g.clearRect(orgXBarra, 0, periodeBarra+300, hBarra+orgYBarra+10);
      // Escriu títol
      g.setColor(Color.black);
      g.drawString(etiq[llengua][25], orgXBarra, orgYBarra);

      // The temperature loop includes the current minute.
      for (int i=inici; i<=temps; i++) {
         // Values are scaled linearly into a 100-pixel bar. With limits 15–25 ºC, 20 ºC is drawn
         // 50 px above posY0.
         posTExt = (int) round((tExtMin[i]-tempMinima)/rangTemp*hBarra);
         posTAni = (int) round((taMin[i]-tempMinima)/rangTemp*hBarra);
         // Temperatura exterior
         g.setColor(Color.blue);
         g.drawRect(orgXBarra+i-inici, posY0-posTExt, 1, 1);
         // Temperatura animal
         g.setColor(Color.red);
         g.drawRect(orgXBarra+i-inici, posY0-posTAni, 1, 1);
      }
      g.setColor (Color.black);
      g.drawRect(orgXText, posY0-hBarra, 1, hBarra);
      g.drawRect(orgXText, posY0, 3, 1);
      g.drawRect(orgXText, posY0-hBarra, 3, 1);
      g.drawString(format1.format(tempMaxima) + "ºC", orgXText+5, posY0-hBarra+10);
      g.drawString(format1.format(tempMinima) + "ºC", orgXText+5, posY0);
      g.drawString(format0.format(temps) + " min", orgXBarra+temps-inici+15, orgYBarra+hBarra/2+cAlto);
      g.dispose();
    }

    void dibuixaGraficFluxos() {
      Graphics g = getGraphics();
      cAlto = g.getFontMetrics().getHeight();
      cAncho = g.getFontMetrics().stringWidth("0");
      int orgXBarra=350,    // origen eix horitzontal gràfic (en píxels)
          orgYBarra=180,    // origen vertical barra
          hBarra=100,       // alçada barra
          periodeBarra=5*60,  // període visible barra
          posY1,            // posició vertical radiacio
          posY2,            // posició vertical radiacio solar
          posY3,            // posició vertical calor latent
          posY4,            // posició vertical conveccio
          posY5,            // posició vertical metabolisme
          posY0 = orgYBarra+hBarra, // posició vertical del flux mínim
          temps= segon/60,  // temps en minuts
          inici= temps - periodeBarra,
          orgXText;

      if (inici < 1)
          inici = 1;

      orgXText = orgXBarra + temps - inici + 10;
      double rangFluxos = fluxMaxim-fluxMinim;

      // Esborra gràfic anterior
      g.clearRect(orgXBarra, orgYBarra, periodeBarra+300, hBarra+5);
      // Escriu títol
      g.setColor(Color.black);
      g.drawString(etiq[llengua][26], orgXBarra, orgYBarra);

      // The flux loop stops before the current minute.
      for (int i=inici; i<temps; i++) {
         posY1 = (int) round((radiacioMin[i]-fluxMinim)/rangFluxos*hBarra);
         posY2 = (int) round((radSolarMin[i]-fluxMinim)/rangFluxos*hBarra);
         posY3 = (int) round((calorLatentMin[i]-fluxMinim)/rangFluxos*hBarra);
         posY4 = (int) round((conveccioMin[i]-fluxMinim)/rangFluxos*hBarra);
         posY5 = (int) round((metabolismeMin[i]-fluxMinim)/rangFluxos*hBarra);
         // Radiacio
         g.setColor (Color.red);
         g.drawRect(orgXBarra+i-inici, posY0-posY1, 1, 1);
         // Radiacio solar
         g.setColor (Color.pink);
         g.drawRect(orgXBarra+i-inici, posY0-posY2, 1, 1);
         // Calor latent
         g.setColor (Color.blue);
         g.drawRect(orgXBarra+i-inici, posY0-posY3, 1, 1);
         // Conveccio
         g.setColor (Color.green);
         g.drawRect(orgXBarra+i-inici, posY0-posY4, 1, 1);
         // Metabolisme
         g.setColor (Color.orange);
         g.drawRect(orgXBarra+i-inici, posY0-posY5, 1, 1);
      }
      g.setColor (Color.black);
      g.drawRect(orgXText, posY0-hBarra, 1, hBarra);
      g.drawRect(orgXText, posY0, 3, 1);
      g.drawRect(orgXText, posY0-hBarra, 3, 1);
      g.drawString(format0.format(fluxMaxim) + " J", orgXText+5, posY0-hBarra+10);
      g.drawString(format0.format(fluxMinim) + " J", orgXText+5, posY0);
      g.drawString(format0.format(temps) + " min", orgXBarra+temps-inici+15, orgYBarra+hBarra/2+cAlto);
      g.dispose();
   }

   double calculaSatVapor(double temp) {
       final double a=0.625, b=0.0635;
       double es;

       // Exponential fit in kPa. At 20 ºC it gives 0.625*exp(1.27) ≈ 2.226 kPa, returned as about
       // 2226 Pa.
       es = a * exp(b * temp);
       // passa de kPa a Pa
       es *= 1000;
       return (es);
   }

   void avancaAnimal(double[] params, int durada) {
     // Calcula la nova energia de l'animal avançant el temps
     double pAire, pAnimal, pSatExt, pSatAni, aux;
     // A call that would reach maxMinuts*60 seconds is skipped entirely: no parameters are read,
     // nothing is drawn and segon is unchanged. This keeps segon/60 below maxMinuts when indexing
     // the minute arrays.
     if (segon+durada < maxMinuts*60) {
         // Agafa els paràmetres de l'entrada
         epsilon = params[0];
         kc = params[1];
         tExt = params[2];
         sol = params[3];
         // Humidity arrives as a percentage. 60 becomes 0.6.
         e0 = params[4]/100.0;
         C = params[5];
         gH2O = params[6];
         as = params[7];
         deltaX = params[8];
         // Transfereix la calor en el període
         // Càlcul de les pressions de vapor
         pSatExt = calculaSatVapor(tExt); // en Pa
         // Air vapour pressure depends only on tExt and the humidity fraction, so it is computed
         // once per call, not per second.
         pAire = pSatExt*e0;

         // The period sums restart on every call. The totals keep accumulating until creaAnimal
         // resets them.
         radiacioPeriode=0;
         radSolarPeriode=0;
         conveccioPeriode=0;
         calorLatentPeriode=0;
         metabolismePeriode=0;
         evaporacioPeriode=0;

         duradaPeriode=durada;
         // Explicit one-second steps, with every flux evaluated at the current tempAnimal. With
         // durada 0 the period sums stay 0 but the statistics are still redrawn.
         for (int s=0; s<durada; s++) {
            segon++;
            //Radiació
            aux = Math.pow(tempAnimal+zeroAbs,4) - Math.pow(tExt+zeroAbs, 4);
            radiacio = epsilon * area * sigma * aux;
            // Radiació solar
            radSolar = -as * sol * areaProj;
            // Convecció
            conveccio = kc * area * (tempAnimal-tExt)/deltaX;
            // Evaporació
            pSatAni = calculaSatVapor(tempAnimal);
            pAnimal = pSatAni;
            // At humidity above 100 % no evaporation is computed.
            if (e0 > 1)
               calorLatent = 0;
            else
               calorLatent = lambda * gH2O * area * (pAnimal - pAire);
            // Latent heat is never negative, so condensation onto the animal never adds heat.
            if (calorLatent < 0)
               calorLatent = 0;
            // W divided by J/kg gives kg/s, and *1000 gives grams per second. This matches the "
            // g" shown in the instant column.
            evaporacio = calorLatent/lambda*1000;
            // Metabolisme
            metabolisme = -C * Math.pow(masa, 0.75);
            // Equació de balanç d'energia
            balance = radiacio + radSolar + conveccio + calorLatent + metabolisme;
              // Equació d'estat de l'animal
              J =  J - balance;
              // Inverse of the energy formula in creaAnimal. With masa 1 kg at 37 ºC, J is
              // 3.43*310.15*1*1000 = 1,063,814.5 J, which divides back to 310.15 K, or 37 ºC.
              tempAnimal = J/masa/1000/cAnimal - zeroAbs;
              // Actualitza temperatura mínima i màxima
              if (tempAnimal > tempMaxima)
                  tempMaxima = tempAnimal;
              if (tempAnimal < tempMinima)
                  tempMinima = tempAnimal;
              if (tExt > tempMaxima)
                  tempMaxima = tExt;
              if (tExt < tempMinima)
                  tempMinima = tExt;
              // Actualitza del límits de l'eix vertical del gràfic de fluxos
              if (radiacio > fluxMaxim)
                  fluxMaxim = radiacio;
              if (radiacio < fluxMinim)
                  fluxMinim = radiacio;
              if (radSolar > fluxMaxim)
                  fluxMaxim = radSolar;
              if (radSolar < fluxMinim)
                  fluxMinim = radSolar;
              if (conveccio > fluxMaxim)
                  fluxMaxim = conveccio;
              if (conveccio < fluxMinim)
                  fluxMinim = conveccio;
              if (calorLatent > fluxMaxim)
                  fluxMaxim = calorLatent;
              if (calorLatent < fluxMinim)
                  fluxMinim = calorLatent;
              if (metabolisme > fluxMaxim)
                  fluxMaxim = metabolisme;
              if (metabolisme < fluxMinim)
                  fluxMinim = metabolisme;
              // els primers segons, agafa a intervals d'1 segon
              if (segon < maxSegons) {
                  radiacioSeg[segon] = radiacio;
                  radSolarSeg[segon] = radSolar;
                  conveccioSeg[segon] = conveccio;
                  calorLatentSeg[segon] = calorLatent;
                  metabolismeSeg[segon] = metabolisme;
                  balanceSeg[segon] = balance;
                  taSeg[segon] = tempAnimal;
              }
              // agafa a intervals de 1 minut
              if (segon % 60 == 0) {
                  int minut = segon/60;
                  radiacioMin[minut] = radiacio;
                  radSolarMin[minut] = radSolar;
                  conveccioMin[minut] = conveccio;
                  calorLatentMin[minut] = calorLatent;
                  metabolismeMin[minut] = metabolisme;
                  balanceMin[minut] = balance;
                  taMin[minut] = tempAnimal;
                  tExtMin[minut] = tExt;
              }
              // Acumula els valors
              radiacioPeriode+=radiacio;
              radSolarPeriode+=radSolar;
              conveccioPeriode+=conveccio;
              calorLatentPeriode+=calorLatent;
              metabolismePeriode+=metabolisme;
              // Converted back to kg before summing. The period and total columns label this
              // amount as litres.
              evaporacioPeriode+=evaporacio/1000;
          }
          // The period balance is rebuilt from the summed parts, not accumulated per second.
          balancePeriode = radiacioPeriode + radSolarPeriode + conveccioPeriode
                          + calorLatentPeriode + metabolismePeriode;
          // Acumula fluxos al total
          radiacioTotal+=radiacioPeriode;
          radSolarTotal+=radSolarPeriode;
          conveccioTotal+=conveccioPeriode;
          calorLatentTotal+=calorLatentPeriode;
          metabolismeTotal+=metabolismePeriode;
          // The total balance is likewise recomputed from the totals. The evaporation total
          // accumulates on this same line.
          balanceTotal = radiacioTotal + radSolarTotal + conveccioTotal + calorLatentTotal + metabolismeTotal;          evaporacioTotal+=evaporacioPeriode;
          escriuEstadistiques();
          // The graphs read taMin from index 1, which exists only once a full minute has been
          // simulated.
          if (segon > 59) {
              dibuixaGraficTemperatura();
              dibuixaGraficFluxos();
          }
      }
   }

   void creaAnimal(double[] params, double[] dimensions, boolean forma) {
      Graphics g = getGraphics();

      // Esborra gràfics anteriors
      g.setColor(Color.white);
      g.fillRect(0,0, 1000, 1000);

      // Agafa els paràmetres de l'entrada
      epsilon = params[0];
      kc = params[1];
      tExt = params[2];
      sol = params[3];
      e0 = params[4]/100.0;
      C = params[5];
      gH2O = params[6];
      as = params[7];
      deltaX = params[8];
      // Agafa característiques geomètriques de l'animal
      // Si l'animal és un cilindre "radi" és el radi del cilindre
      // i "longitud" és la longitud d'aquest
      // Si l'animal és una esfera, només cal el radi
      radi = dimensions[0];
      longitud = dimensions[1];
      tempAnimal = dimensions[2];
      dens = dimensions[3];
      // Inicialitza temperatura
      taSeg[0] = tempAnimal;
      taMin[0] = tempAnimal;
      // Calcula les característiques de l'animal a partir de la geometria
      segon = 0;
      radiacioTotal = 0;
      radSolarTotal = 0;
      conveccioTotal = 0;
      calorLatentTotal = 0;
      metabolismeTotal = 0;
      balanceTotal = 0;
      evaporacioTotal = 0;
      // true selects a sphere, false a cylinder.
      if (forma) {
         // Si la forma és una esfera
         volum = 4.0/3.0*PI*pow(radi, 3);
         area = 4*PI*pow(radi, 2);
         areaProj = PI*pow(radi, 2);
      }
      else {
         // Si la forma és un cilindre
         volum = PI*pow(radi, 2)*longitud;
         // The cylinder area includes both end caps.
         area = 2*PI*radi*longitud;
         area += 2*(PI*pow(radi, 2));
         // For the cylinder the projected area is its side silhouette, 2·radi·longitud.
         areaProj = 2*radi*longitud;
      }
      relacioSV = area/volum;
      // Density is given in kg/L, hence *1000. A sphere of radius 0.1 m with density 1 has a mass
      // of about 4.19 kg.
      masa = volum*dens*1000;
      // Calcula l'energia total de l'animal (joules)
      // J = temperatura absoluta * calor específic * massa
      J = cAnimal * (tempAnimal+zeroAbs)*masa*1000;
      // Variables associades al gràfic
      tempMinima = tExt-5;
      tempMaxima = tExt+5;
      // The flux axis starts at zero and is widened in avancaAnimal by every recorded flux.
      fluxMinim = 0;
      fluxMaxim = 0;
      escriuEstadistiques();
      g.dispose();
   }
}
