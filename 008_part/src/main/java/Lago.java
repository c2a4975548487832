import Jama.Matrix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;


public class Lago extends Canvas{
      
  // Populacions
  // estan en unitats de mg/m3 directament
  
  Fitoplancton1 parent;
  
  int llengua; // idioma etiquetes
  // Pel text als Labels
  int  cAlto, cAncho;   // Altura i amplada dels caràcters
  
  int maxAnys = 5000;  // Temps màxim  

  
  double totalP, totalChl;
  
 
  int zMaxChl;
  int zLlac;  // <-----------  profundidad maxima del embalse
  
  
  
  int zBarreja = 999;
  // valor inicial abans de definir la profunditat de barreja
    
  
  
  int itTurb;
 
  
  int zFotica;
  double flot;
  double turb;
  
  
  double I0;
  double I0max;
  double vMax;
  double KmRad;
  double KmNut;
  
  Matrix T;
  Matrix S;
  Matrix P;
  Matrix Chl;  // biomassa de fitoplancton
  Matrix ChlHist;  // Chlorofila
  Matrix PHist;  // Producció    
  Matrix RadHist;  // Radiación amb profunditat
  
  Matrix Iz;  // profil de light
  
  Matrix Fosfor;
  
  Matrix ProVert;  // Producció verticals
  
  int temps;
  double ChlTotal, ProTotal;
  
  double C_to_Chl = 0.04;
  
  
  double perdua_Chl;
  
  double prodAcum; // producció acumulada durant l'avanç
  
  
  // % de la radiació superficial que arriba al fons
  double radiacioFons = 999.9; // només per dibuixar
  
  // Valors de profunditat del màxim biomassa i producció
  int zMaxProd;  // de moment només es pinta
  int zMaxBiom;
  
  NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH);
  
  /**
   * Rows are selected by llengua (0 English, 1 Catalan, 2 Spanish). Columns are: end message,
   * author, title, photic zone, production maximum, chlorophyll maximum.
   */
  private final String [] [] etiq = { {
			" Maximum time exceeded -- End of simulation",	// Temps màxim sobrepassat -- Fi de la simulació
			"M. Vidal (2004)",
			"Margalef's Integrated model of fitoplancton dynamics (Margalef 1983)",	// Model integrat de dinàmica del fitoplàncton de Margalef (1983)
			"Photic zone to ",
			"Maximum production at ",
			"Maximum chlorophyll at "
			},
			{
			" Temps màxim sobrepassat -- Fi de la simulació",	// Temps màxim sobrepassat -- Fi de la simulació
			"M Vidal (2004)",
			"Model integrat de dinàmica del fitoplàncton de Margalef (1983)",	// Model integrat de dinàmica del fitoplàncton de Margalef (1983)
			"Zona fòtica fins ",
			"Màxim producció a ",
			"Màxim clorofil.la a "
			}   ,{
			" Tiempo máximo excedido -- Fin de la simulación",	// Temps màxim sobrepassat -- Fi de la simulació
			"M Vidal (2004)",
			"Modelo integrado de dinámica del fitoplancton de Margalef (1983)",	// Model integrat de dinàmica del fitoplàncton de Margalef (1983)
			"Zona fótica hasta ",
			"Máximo producción a ",
			"Máximo clorofila a "
			}   };
  
   
  /**
   * lang must be 0, 1 or 2, because it indexes the rows of etiq.
   */
  public Lago(Fitoplancton1 p, int lang) {
    parent = p;
    setBackground(Color.white);
    llengua = lang;
  }
  
  
  // Dimensió pel canvas
   @Override
   public Dimension getPreferredSize(){
      return new Dimension(320,300);
   }
   
   
  /**
   * par1 holds loss multiplier, total P, total Chl, lake depth and mixing depth. par2 holds %
   * sinking, mixing iterations, vMax, KmRad, KmNut and I0max. Depths are whole metres, and one
   * layer is one metre.
   */
  void inicialitzacio(double[] par1, double [] par2, boolean estratificacio, boolean iniciUniforme) {
    
    perdua_Chl = par1[0]; // <-- Perdues de Chlorofila
    

    totalP = par1[1];  // Fosfor total del sistema
    

    totalChl = par1[2];
  
  
    zLlac = (int) par1[3];  // conversió de 'double' a 'int'      
    
    zBarreja = (int) par1[4];
    // Capping at zLlac keeps the T indices below inside the zLlac x zLlac matrix.
    if (zBarreja > zLlac) {zBarreja = zLlac;}  // per evitar errors...
    
    
  
    // Profunditat inicial de la clorofil.la
    //-------------------------------------
    zMaxChl = 0;
  
    // Valors de flot i barreja turbulenta
    //-------------------------------------
    flot = 1.0 - par2[0]/100.0;
    
    // This local, read from par2[1], is what decides below whether T mixes or stays the identity.
    int itTurb = (int) par2[1];
  
    
    // Valors metabolisme
    //-------------------------------------
    
    vMax = par2[2];
    
    
    // Comunitat limitada per llum / Fito 
    KmRad = par2[3];  
    
    
    // Taxes nutrificio
    KmNut = par2[4];
    
    
    // Variables ambientals
    I0max = par2[5];
    

    // Estadis i variables secundaries
    //----------------------------------
  
    temps = 0;
    
    // --- Preparo les Matrius ---
    
    zFotica = zLlac;
    
    Chl = new Matrix(zLlac,1);
    
    P = new Matrix(zLlac,zLlac);
    
    Iz = new Matrix(zLlac,1);   // Perfil de llum
    
    ProVert = new Matrix(zLlac,1);

    // Column t holds hour t, from 0 up to maxAnys-1.
    ChlHist = new Matrix(zLlac,maxAnys);
    
    PHist = new Matrix(zLlac,maxAnys);
    
    RadHist = new Matrix(zLlac,maxAnys);

    Fosfor = new Matrix(zLlac,1);
    
    
  
    // --- Defineix  estat inicial de Chlorofila ------------------

    double aux = totalChl / zLlac;
    
    if (iniciUniforme) {
      for(int i = 0; i < zLlac; i++) {
        Chl.set(i,0,aux);
      }
    }
    else {
      // All chlorophyll starts in layer zMaxChl, which is set to 0 above: the surface.
      Chl.set(zMaxChl,0,totalChl);
    }
    
    for(int i = 0; i < zLlac; i++) {
      // Reads column temps, which is 0 here and is the only column Chl has.
      ChlHist.set(i,temps,Chl.get(i,temps));
    }
    ChlTotal = Chl.norm1();
    // ------------------------------------------------------
    
    // --- Defineix estat inicial de P -------------------------
    
    
    double auxP = (double) (zLlac+1)/2*zLlac;
    // Suma triangular 1+2+3+4 ... + n
    // Si una d'ells té pes 1, la resta seran multiples...
    // Altra manera d'expresar-ho és: Gaus = n(n+1)/2
    
    
    if (estratificacio) {
      for(int i = 0; i < zLlac; i++) {
        // el fosfor inicial augmenta amb la profunditat i el total suma 'totalP'
        Fosfor.set(i,0,totalP*((double) (i+1)/auxP));
      }  
    }
    else {
      // El fosfor s'asortiemt uniformement
      for(int i = 0; i < zLlac; i++) {
        Fosfor.set(i,0,totalP/zLlac);
      }  
    }
    
  
  
    // ------------------------------------------------------
  
  // creacions matrius de flot i turbulencia
  // ----------------------------------------------
    S = new Matrix(zLlac,zLlac);
  
  // Column i keeps flot in layer i and passes 1-flot down to layer i+1, so S.times(Chl) sinks
  // biomass one layer per step. For example, par2[0] = 10 gives flot 0.9, and 10% moves down.
  for (int i = 0; i < zLlac-1; i++) {
    S.set(i,i, flot);
    S.set(i+1,i, 1.0 - flot);
  }
  
  // The bottom layer keeps only flot. The other 1-flot of its content leaves the column every
  // step.
  S.set(zLlac-1,zLlac-1,flot);
    

  // Es crea la matriu de turbulencia   T
  
  T = new Matrix(zLlac,zLlac);
  
  
  // Fracció que es barreja entre capes veïnes
  turb = 0.05;
  
  // With mixing on, zBarreja must be at least 2 and zLlac at least 2. Otherwise T.set(1,0) or
  // T.set(zBarreja-2, ...) indexes outside the mixed layer or the matrix.
  if (itTurb > 0) {
    
    
    // La capa misturada (de 0 a zBarreja)
    // ------------------------------------
    
    T.set(0,0,1.0 - turb);
    T.set(1,0,turb);
  
    // Every column in the mixed layer sums to 1 (turb + 1-2*turb + turb), so mixing only moves
    // chlorophyll between layers 0..zBarreja-1 and never changes its total there.
    for (int i = 1; i < zBarreja-1; i++) {
      T.set(i-1,i,turb);
      T.set(i  ,i,1.0-2*turb);
      T.set(i+1,i,turb);
    }
  
    T.set(zBarreja-2,zBarreja-1, turb);
    T.set(zBarreja-1,zBarreja-1, 1.0-turb);
    
    
    // La capa no misturada
    // -----------------------------------
    
    
    for (int i = zBarreja; i < zLlac; i++) {
      // Below zBarreja the identity leaves layers unmixed.
      T.set(i,i, 1.0);
    }
    
    // Cada iteració eleva la matriu de barreja al quadrat
    
    
      for (int i = 1; i < itTurb; i++) {
        // Squaring itTurb-1 times gives T raised to 2^(itTurb-1). For example, itTurb = 3 gives
        // T^4, four mixing passes per step.
        T = T.times(T);
      }
    
  }
  else {
    for (int i = 0; i < zLlac; i++) {
      T.set(i,i, 1.0);  // Matriu identitat: sense barreja
    }
  }

  // ---- Visualitzacions ----------------------

    netejaCanvas();
    dibuixaBarraProgres(ChlHist,0,0, "Chl", false);  // dibuxa un (0,0)  <----
    // parametre 'boolean' <--- el valor de sota noen s'utilitza en Chlo
    dibuixaPerfilVertical(Fosfor,"P");
    dibuixaPerfilVertical(Chl,"Chl");
    
  
  }
  
  void avanca(int passos) {
    // possa un acutalització de tant en tanta hores
    
    Matrix auxPro = new Matrix(zLlac,1);  // vector temporal de producció    
    
    
    for(int i = 0; i < zLlac; i++) {
      // producció acumulada en el perfil vertical
      ProVert.set(i,0,0);
    }
    
    prodAcum = 0;
  
    // Each step t writes history column t+1, so the last step writes column temps+passos. The
    // strict < keeps that below maxAnys, the column count of ChlHist, PHist and RadHist.
    if (temps+passos < maxAnys) {
        
      // One step is one hour; t % 24 gives the hour of day.
      for (int t = temps; t < temps+passos; t++) {
        // Es requereix un contador d'hores
        int hora = t % 24;
        
        // Calcul de la incedencia a la cota 0 --------------
         
        // el sol surt a les 6 hores
        I0 = I0max*Math.sin((hora-6)*0.2618);  // funció sinosdal de l'hora.  2*3.1416 / 24 = 0.2618
        
                
       // The floor of 1 also keeps Iz(0,0) non-zero, so the divisions for radiacioFons and zFotica
       // never divide by zero.
       if (I0 < 1.0) {
         I0 = 1.0; // una manera de dir que no es 0, i evitar els valors negatius...
       }
       
       
       Iz.set(0,0,I0);
       
       
        // Calcul del perfil de llum
        for(int j = 1; j < zLlac; j++) { // extinció de l'aigua i de la clorofil.la
          // Attenuation per 1 m layer is water 0.03 plus 0.015 per unit of that layer's Chl. For
          // example, Chl = 2 gives 0.06, and about 94% of the light passes.
          double aux = 0.03 + 0.015*Chl.get(j,0);
          aux = Iz.get(j-1,0)*Math.exp(-aux);
          Iz.set(j,0,aux);
        }
        
          radiacioFons = 100*Iz.get(zLlac-1,0)/Iz.get(0,0);
         
        
        // Calcul de producció  ----------------------
        double maxProd = 0;
        zMaxProd = 0;
        
        for(int j = 0; j < zLlac; j++) {  // Cada profunditat
          double rad, nut, aux;
          
          rad = Iz.get(j,0);
          nut = Fosfor.get(j,0);
          
          // Cinetica de Michaelis-Menten...
          aux = vMax*Chl.get(j,0);
          aux = aux * (rad/(rad+KmRad));
          aux = aux * (nut/(nut+KmNut));
                        
          auxPro.set(j,0,aux);
          
          
          // Producció acumulada vertical
          aux = auxPro.get(j,0) + ProVert.get(j,0);
          ProVert.set(j,0,aux);
          
          if (aux > maxProd) {
            maxProd = aux;
            zMaxProd = j;  // profunditat del maxim en producció (per vizualitzar)
          }
          
                
        }
        
      
        ProTotal =  auxPro.norm1();
        // Producció total per metre quadrat
        
        prodAcum = prodAcum + ProTotal/1000; // en grams
        
        for(int j = 0; j < zLlac; j++) {
           PHist.set(j,t+1,auxPro.get(j,0));
        }
        
        
      
        // Creixement/mortalitat de fitoplancton ---------------
          
        Chl = Chl.plus(auxPro.times(C_to_Chl));  // creixement
        // Chl is multiplied by perdua_Chl, so the value is the fraction kept each step. For
        // example, 0.98 keeps 98%.
        Chl = Chl.times(perdua_Chl);  // mortalitat
        Chl = S.times(Chl);  // flot o emmalvinament
        Chl = T.times(Chl);  // turbulencia vertical
        
        
        
        ChlTotal = Chl.norm1();
        
        // Profunditat del maxim en biomassa (per graficar, no serveis per res-alimentar)
        double maxBiom = 0.0;
        zMaxBiom = 0;
        
        for(int j = 0; j < zLlac; j++) {
          if(Chl.get(j,0) > maxBiom) {
            maxBiom = Chl.get(j,0);
            zMaxBiom = j;
          }
        }
          
        
        // Enregistro la situació final
        for(int j = 0; j < zLlac; j++) {
           ChlHist.set(j,t+1,Chl.get(j,0));
        }
        
        for(int j = 0; j < zLlac; j++) {
          RadHist.set(j,t+1,Iz.get(j,0));
        }
        
        
        
        
        
        for(int j = 0; j < zLlac; j++) {
           PHist.set(j,t+1,auxPro.get(j,0));
        }
        
      }  // fi bucle de 'passos'

      
      // Avanço
      // -----------------------
      
      temps = temps + passos;
      
      // Plots show at most the last 240 hours, starting from hour 0 until that many exist.
      int iniDibuix = temps - 240;
      if (iniDibuix < 0) {iniDibuix = 0;}
      
      
      dibuixaBarraProgres(ChlHist,iniDibuix, temps, "Chl", false);
      dibuixaBarraProgres(RadHist,iniDibuix, temps, "Rad", false);
      
      // La segona etiqueta només es mostra si s'avança més d'una hora
      boolean diaSencer = false;
      // The accumulated production label is drawn only when the call advanced more than one step.
      if (passos > 1) {
        diaSencer = true;
      }
      dibuixaBarraProgres(  PHist,iniDibuix, temps, "Pro", diaSencer);
      
      
      dibuixaPerfilVertical(Chl, "Chl");
      dibuixaPerfilVertical(Iz, "Rad");
      dibuixaPerfilVertical(ProVert, "Pro");
      dibuixaPerfilVertical(Fosfor,"P");
      
    }
    else {
      escriuQueSHaAcabat();
    }  
  
  }
  
  
  /**
   * getGraphics returns null until the canvas is displayable, so the drawing methods need the
   * canvas on screen.
   */
  void netejaCanvas() {
    Graphics g = getGraphics();
    
    g.clearRect(0,0,1000,1000);          // Borra todo el panel
    
    g.setColor (Color.black);
    g.drawString(etiq[llengua][1], 0, 380);
    g.drawString(etiq[llengua][2], 100 , 380);
    g.dispose();
  }
  
  void escriuQueSHaAcabat() {
    Graphics g = getGraphics();
    g.setColor (Color.red);
    g.drawString(etiq[llengua][0], 300, 380);  // Temps màxim sobrepassat -- Fi del programa
    g.dispose();
  }
  
  Color quinColor(String tipus, double val) {
    
    Color colorTriat = new Color(0,0,0); // negre per defecte
    
    
  // == compares references. It matches only because callers pass string literals, which Java
  // interns.
  if (tipus == "Rad") {
      if (val < 10.0) {
        // The thresholds grow by about 1.5 each: 10, 15, 22, 33 ... 250. Chl and Pro use linear
        // steps of 0.5.
        colorTriat = new Color (0,0,20);
      }
      else if (val < 15.0) {
        colorTriat = new Color (0,0,45);
    
      }
      else if (val < 22.0) {
        colorTriat = new Color(0,0,70);
      }
      else if (val < 33.0) {
        colorTriat = new Color(0,0,95);
      }
      else if (val < 50.0) {
        colorTriat = new Color(0,0,120);
      }
      else if (val < 75.0) {
        colorTriat = new Color(0,0,155);
      }
      else if (val < 112.0) {
        colorTriat = new Color(0,0,180);
      }
      else if (val < 167.0) {
        colorTriat = new Color(0,0,205);
      }
      else if (val < 250.0) {
        colorTriat = new Color(0,0,230);
      }
      else {
        colorTriat = new Color(0,0,255);
      }
    }
    
    if (tipus == "Chl") {
      if (val < 0.5) {
        colorTriat = new Color(0,20,0);
      }
      else if (val < 1.0) {
        colorTriat = new Color(0,45,0);
      }
      else if (val < 1.5) {
        colorTriat = new Color(0,70,0);
      }
      else if (val < 2.0) {
        colorTriat = new Color(0,95,0);
      }
      else if (val < 2.5) {
        colorTriat = new Color(0,120,0);
      }
      else if (val < 3.0) {
        colorTriat = new Color(0,155,0);
      }
      else if (val < 3.5) {
        colorTriat = new Color(0,180,0);
      }
      else if (val < 4.0) {
        colorTriat = new Color(0,205,0);
      }
      else if (val < 4.5) {
        colorTriat = new Color(0,230,0);
      }
      else {
        colorTriat = new Color(0,255,0);
      }
    }
    
    if (tipus == "Pro") {
      if (val < 0.5) {
        colorTriat = new Color(20,0,0);
      }
      else if (val < 1.0) {
        colorTriat = new Color(45,0,0);
      }
      else if (val < 1.5) {
        colorTriat = new Color(70,0,0);
      }
      else if (val < 2.0) {
        colorTriat = new Color(95,0,0);
      }
      else if (val < 2.5) {
        colorTriat = new Color(120,0,0);
      }
      else if (val < 3.0) {
        colorTriat = new Color(155,0,0);
      }
      else if (val < 3.5) {
        colorTriat = new Color(180,0,0);
      }
      else if (val < 4.0) {
        colorTriat = new Color(205,0,0);
      }
      else if (val < 4.5) {
        colorTriat = new Color(230,0,0);
      }
      else {
        colorTriat = new Color(255,0,0);
      }
    }
    
    return(colorTriat);
  }
    
    
    
 void dibuixaBarraProgres(Matrix X, int ini, int fin, String tipus, boolean segonLabel) {
  Graphics g = getGraphics();
  cAlto   = g.getFontMetrics().getHeight();
  cAncho  = g.getFontMetrics().stringWidth("0");
  
  double maxValue = 0.0;
  
  int valor = 0;
  
  
  format2.setMaximumFractionDigits(2);
  format2.setMinimumFractionDigits(2);
  
  format1.setMaximumFractionDigits(1);
  format1.setMinimumFractionDigits(1);
  
  format0.setMaximumFractionDigits(0);
  format0.setMinimumFractionDigits(0);
 
 
  int orgXBarra = 0; // Origen X barra de color
  int orgYBarra = 0; // Origen Y barra de color
  
  int orgXLabel = 0; // Origen X etiqueta de profunditat
  int orgYLabelZ0 = 0; // Origen Y etiqueta superior
  int orgYLabelZmax = 0; // Origen Y etiqueta inferior
  
  String label = "";
  String label2 = "";
  
  Color c = new Color(0,0,0);
  
  
  // Establir els origen de les barres
  if (tipus=="Chl") {
    orgXBarra = 40;
    orgYBarra = 20;
    
    orgXLabel = 0;
    orgYLabelZ0 = 20;
    
    // The depth label goes at least 20 px below the bar top, even for shallow lakes.
    if (zLlac > 20) {
      orgYLabelZmax = orgYLabelZ0 + zLlac; 
    } else {
      orgYLabelZmax = orgYLabelZ0 + 20; 
    }
    
    if (ChlTotal > 10) {
      label = (format0.format(ChlTotal) + " mg Chl/m2"); // valor total del fitoplancton
    } else { 
      label = (format1.format(ChlTotal) + " mg Chl/m2"); // valor total del fitoplancton
    }
  
    g.clearRect(0,0,450,120);
    
    maxValue = 1.0;
  }
  
  if (tipus=="Rad") {
    orgXBarra = 40;
    orgYBarra = 140;
    
    orgXLabel = 0;
    orgYLabelZ0 = 140;
    
    if (zLlac > 20) {
      orgYLabelZmax = orgYLabelZ0 + zLlac; 
    }
    else {
      orgYLabelZmax = orgYLabelZ0 + 20; 
    }
    
    label = "Rad (micromol/m2/s)";
    
    if (radiacioFons > 10) {
      label2 = (format0.format(radiacioFons) + "%"); // irradiancia en la part inferior
    } 
    else {
      label2 = (format1.format(radiacioFons) + "%"); // irradiancia en la part inferior
    }
  
    g.clearRect(0,120,450,120);
    
    maxValue = 1000;
  }
  
  if (tipus=="Pro") {
    orgXBarra = 40;
    orgYBarra = 260;
    
    orgXLabel = 0;
    orgYLabelZ0 = 260;
    
    orgYLabelZmax = orgYLabelZ0 + zLlac;
    
    if (ProTotal < 1.0) {
      label = "Prod= " + format2.format(ProTotal) + " mg C/m2/h";  
      // Producció en milligrams de carboni per m2 i hora
    }
    else if (ProTotal < 10.0) {
      label = "Prod= " + format1.format(ProTotal) + " mg C/m2/h";
    }
    else {
      label = "Prod= " + format0.format(ProTotal) + " mg C/m2/h";
    }
    
    if (prodAcum < 1.0) {
      label2 = "Prod= " + format2.format(prodAcum) + " g C/m2/dia";
    }
    else if (prodAcum < 10.0) {
      label2 = "Prod= " + format1.format(prodAcum) + " g C/m2/dia";
    }
    else {
      label2 = "Prod= " + format0.format(prodAcum) + " g C/m2/dia";  
      // Producció acumulada en grams de carboni
    }
    g.clearRect(0,240,450,120); 
    
    maxValue = 10;
    
  }
  
  
  
  
  
    for (int t = ini; t < fin+1; t++) { // eix X (el temps)
      for (int z = 0; z < zLlac; z++) { // eix Y  // <--- Profunditat
        
        valor = (int) Math.floor(X.get(z,t) / maxValue * 9.0);
      
        // limit de l'escala
        if (valor > 9) {valor = 9;}
        
        c = quinColor(tipus, X.get(z,t));

        g.setColor(c);
        // One pixel per hour on x and per metre on y, so a 240-hour window spans 241 columns from
        // x = 40.
        g.drawRect( t-ini + orgXBarra,  z + orgYBarra, 1, 1);
      }
    }
 
   g.setColor(Color.black);

   g.drawString(Integer.toString(zLlac) + " m", orgXLabel, orgYLabelZmax );  // Simulació feta fins a tal profunditat
   
   g.drawString(label, fin-ini + orgXBarra + 5, orgYLabelZ0);
   
   if (tipus=="Chl") {
     g.drawString("t = " + Integer.toString(fin) + " h", fin-ini + orgXBarra + 5, orgYLabelZmax);
   }
   
   
   // Mostrar o no aquesta informació...
   // -------------------------------------
   
   if ((tipus == "Pro") & segonLabel) {
     g.drawString(label2, fin-ini + orgXBarra + 5, orgYLabelZ0+20);
   }
    
   if ((tipus == "Rad")) {
     g.drawString(label2, fin-ini + orgXBarra + 5, orgYLabelZmax);  
   }  
   g.dispose();
   
}  
  
 
 
 

void dibuixaPerfilVertical(Matrix X, String tipus ) {

  Graphics g = getGraphics();

  cAlto   = g.getFontMetrics().getHeight();
  cAncho  = g.getFontMetrics().stringWidth("0");
  
  format0.setMaximumFractionDigits(0);
  format0.setMinimumFractionDigits(0);
  
  format1.setMaximumFractionDigits(1);
  format1.setMinimumFractionDigits(1);
  
  // Starting at 0.1 keeps factorX finite for an all-zero profile. The largest value fills rangX
  // pixels. For example, max 5 gives factorX 20, so 2.5 draws 50 px.
  double maxValue = 0.1;
  double minValue = 0.0;
  
  int orgX = 0;  // Origen X
  int finX = 0;
  int orgY = 0;  // Origen Y
  
  int rangX = 0;  // Rango eje X
  int orgXLabel1 = 0;     
  int orgXLabel2 = 0;
  int orgYLabel = 0;
  
  String label1 = "";
  String label2 = "";
  String units = "";
   
  Color c = new Color(0,0,0);
  
  
  if (tipus=="P") {
    orgX = 450; 
    finX = orgX + 100;
    
    rangX = finX - orgX; 
    orgY = 260;
    
    orgXLabel1 = orgX;
    orgXLabel2 = finX-40;
    orgYLabel = orgY - 7;
    
    units = "mg PO4/L";
    
    g.clearRect(orgX,orgY-20,150,120);
    
    c = Color.yellow;
  }
  
  if (tipus=="Chl") {
    orgX = 450; 
    finX = orgX + 100;
    
    rangX = finX - orgX; 
    orgY = 20;
    
    orgXLabel1 = orgX;
    orgXLabel2 = finX-40;
    orgYLabel = orgY - 7;
    
    units = "mg Chl/m3";
    
    g.clearRect(orgX,orgY-20,  150,120);
    
    c = Color.green;
    
  }
  
  if (tipus=="Rad") {
    orgX = 450; 
    finX = orgX + 100;
    rangX = finX - orgX; 
    orgY = 140;
    
    orgXLabel1 = orgX;
    orgXLabel2 = finX-40;
    orgYLabel = orgY - 7;
    
    units = "micmol/m2/s";
    
    // This is wider than the other profiles so it also erases the three text lines drawn at
    // orgXLabel2+100.
    g.clearRect(orgX,orgY-20,350,120);
    
    c = Color.blue;
  }
  
  if (tipus=="Pro") {
    orgX = 600; 
    finX = orgX + 100;
    rangX = finX - orgX; 
    orgY = 20;
    
    
    orgXLabel1 = orgX;
    orgXLabel2 = finX-40;
    orgYLabel = orgY - 7;
    
    units = "mg C/m3/t";
    
    g.clearRect(orgX,orgY-20, 150, 121);
    
    c = Color.red;
  }
  
  
  for (int i = 0; i < zLlac; i++) {
    if (X.get(i,0) > maxValue) {
      maxValue = X.get(i,0);
    }
  }
   
  
  double x;
  int amplada;
  
  double factorX = (double) rangX / (maxValue - minValue);
  
  
  for (int i = 0; i < zLlac; i++) {
    x = X.get(i,0);
    g.setColor(c);
    
    amplada = (int) ((x - minValue) * factorX);
    
    // The photic-zone row is drawn in black. zFotica is recomputed only in the "Rad" call, so Chl,
    // drawn before it in avanca, marks the previous value. Right after inicialitzacio, zFotica
    // equals zLlac, so no row is marked.
    if (i == zFotica) {
      g.setColor(Color.black);
    }
    
    g.drawRect(orgX, orgY + i, amplada, 1);
  }
  
  
  g.setColor(Color.black);
  g.drawRect(orgX, orgY-1, rangX, 1);  // base grafica
  
  g.drawRect(orgX, orgY-4, 1, 3);  // limit
  g.drawRect(orgX + rangX -1, orgY-4, 1, 4);  // limit
  
  g.drawString(format1.format(minValue), orgXLabel1, orgYLabel);
  
  if (maxValue < 10.0) {
    g.drawString(format1.format(maxValue) + " " + units, orgXLabel2, orgYLabel);
  } 
  else {
    g.drawString(format0.format(maxValue) + " " + units, orgXLabel2, orgYLabel);
  }
  
  
  if (tipus == "Rad") { // Només per la radiació (es visualitza el limit de zona fòtica i el màxim en biomassa i producció)
   
    zFotica = 0;
    for (int j = 0; j < zLlac; j++) { // Cada profunditat
          double rad ;
          rad = Iz.get(j,0);
          // The photic zone ends at the deepest layer with more than 1% of the surface light,
          // reported as j+1 metres.
          if (rad/Iz.get(0,0) > 0.01) {zFotica = j+1;}
    }
    
    g.setColor(Color.blue);
    
    g.drawString(etiq[llengua][3] + zFotica + " m", orgXLabel2+100, orgYLabel);
    
    g.setColor(Color.red);
    
    g.drawString(etiq[llengua][4] + zMaxProd + " m", orgXLabel2+100, orgYLabel+20);
    
    g.setColor(Color.green);
    
    g.drawString(etiq[llengua][5] + zMaxBiom + " m", orgXLabel2+100, orgYLabel+40);
  }
  g.dispose();
 
}


  /**
   * Nothing is redrawn here. All drawing happens during the simulation calls, so an AWT repaint
   * leaves the canvas as it is.
   */
  @Override
  public void paint(Graphics g) {
  
  }
  
    
    
    
}
