/*
 * Builds a random point population on a 400 by 400 grid of cells and lets the user sample it with
 * square quadrats, inside a Swing panel. The constructor sets up the controls and fills mapa and
 * the X/Y lists once, through inicialitzaPoblacio. Button handlers then place random squares and
 * compute either count statistics (mean, variance, variance/mean) or nearest-neighbour statistics
 * (observed and expected mean distance, their ratio, z). Edits to the l and m fields run
 * vigilaTextFields, which colours all three buttons green or red. Each handler acts only on green.
 * Handlers leave lastxCorner, lastyCorner, l and dibuixaQuadrat for dibuixa to read on repaint.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DistribucionEspacial extends JPanel {
  
// GENERAL
	public DistribucionEspacial(int lang, int dens, double ag, double ra) {
	  
	  // lang indexes a row of etiq, so only 0, 1 or 2 are valid. dens is the number of individuals
	  // to place, ag steers clustering and ra is the neighbour radius used while placing them.
	  nPuntsTarget = dens;
	  agreg = ag;
	  radi = ra;
	  llengua = lang;
	  
	  BorderLayout borderLayout1 = new BorderLayout();		
    setLayout(borderLayout1);
    // format0 and format1 show mean and variance, and format3 shows q, R and z.
    format0.setMaximumFractionDigits(0);
    format1.setMaximumFractionDigits(1);
    format2.setMaximumFractionDigits(2);
    format3.setMaximumFractionDigits(3);

    // Each control takes its text from an even etiq index and its tooltip from the following odd
    // index.
    unaMostraButton.setText(etiq[llengua][0]);
    unaMostraButton.setToolTipText(etiq[llengua][1]);
    mMostresButton.setText(etiq[llengua][2]);
    mMostresButton.setToolTipText(etiq[llengua][3]);
    vecinoButton.setText(etiq[llengua][16]);
    vecinoButton.setToolTipText(etiq[llengua][17]);
    lLabel.setText(etiq[llengua][6]);
    lLabel.setToolTipText(etiq[llengua][7]);
    lField.setToolTipText(etiq[llengua][7]);
    lField.setHorizontalAlignment(SwingConstants.CENTER);
    lField.setColumns(4);
    lField.setText(l+"");
    // The same listener sits on the l and m fields, so any keystroke in either re-validates both.
    lField.getDocument().addDocumentListener(listenerManual);
    mLabel.setText(etiq[llengua][8]);
    mLabel.setToolTipText(etiq[llengua][9]);
    mField.setToolTipText(etiq[llengua][9]);
    mField.setHorizontalAlignment(SwingConstants.CENTER);
    mField.setColumns(4);
    mField.setText(m+"");
    mField.getDocument().addDocumentListener(listenerManual);
    xLabel.setText(etiq[llengua][10]);
    xLabel.setToolTipText(etiq[llengua][11]);
    xField.setToolTipText(etiq[llengua][11]);
    xField.setHorizontalAlignment(SwingConstants.CENTER);
    xField.setColumns(4);
    // Result fields are read-only and stay empty until a button fills them.
    xField.setText("");
    xField.setEditable(false);
    s2Label.setText(etiq[llengua][12]);
    s2Label.setToolTipText(etiq[llengua][13]);
    s2Field.setToolTipText(etiq[llengua][13]);
    s2Field.setHorizontalAlignment(SwingConstants.CENTER);
    s2Field.setColumns(4);
    s2Field.setText("");
    s2Field.setEditable(false);
    qLabel.setText(etiq[llengua][14]);
    qLabel.setToolTipText(etiq[llengua][15]);
    qField.setToolTipText(etiq[llengua][15]);
    qField.setHorizontalAlignment(SwingConstants.CENTER);
    qField.setColumns(4);
    qField.setText("");
    qField.setEditable(false);

    rELabel.setText(etiq[llengua][18]);
    rELabel.setToolTipText(etiq[llengua][19]);
    rEField.setToolTipText(etiq[llengua][19]);
    rEField.setHorizontalAlignment(SwingConstants.CENTER);
    rEField.setText("");
    rEField.setColumns(4);
    rEField.setEditable(false);
    rALabel.setText(etiq[llengua][20]);
    rALabel.setToolTipText(etiq[llengua][21]);
    rAField.setToolTipText(etiq[llengua][21]);
    rAField.setHorizontalAlignment(SwingConstants.CENTER);
    rAField.setText("");
    rAField.setColumns(4);
    rAField.setEditable(false);
    RLabel.setText(etiq[llengua][22]);
    RLabel.setToolTipText(etiq[llengua][23]);
    RField.setToolTipText(etiq[llengua][23]);
    RField.setHorizontalAlignment(SwingConstants.CENTER);
    RField.setText("");
    RField.setColumns(4);
    RField.setEditable(false);
    zLabel.setText(etiq[llengua][24]);
    zLabel.setToolTipText(etiq[llengua][25]);
    zField.setToolTipText(etiq[llengua][25]);
    zField.setHorizontalAlignment(SwingConstants.CENTER);
    zField.setText("");
    zField.setColumns(4);
    zField.setEditable(false);
    
    JPanel panelSup = new JPanel();
    JPanel panelInf = new JPanel();
    panelSup.add(lLabel);
    panelSup.add(lField);
    panelSup.add(mLabel);
    panelSup.add(mField);
    panelSup.add(unaMostraButton);
    panelSup.add(mMostresButton);
    panelSup.add(xLabel);
    panelSup.add(xField);
    panelSup.add(s2Label);
    panelSup.add(s2Field);
    panelSup.add(qLabel);
    panelSup.add(qField);
    panelInf.add(vecinoButton);
    panelInf.add(rELabel);
    panelInf.add(rEField);
    panelInf.add(rALabel);
    panelInf.add(rAField);
    panelInf.add(RLabel);
    panelInf.add(RField);    
    panelInf.add(zLabel);
    panelInf.add(zField);
    panelInf.add(nPuntsLabel);
    add(panelSup, BorderLayout.NORTH);
    add(panelInf, BorderLayout.SOUTH);
    // Colours the buttons from the default l = 50 and m = 100 before any edit. Without it they
    // keep their default background and every handler, which tests for green, would do nothing.
    vigilaTextFields();
    
    // Placement may stop short of nPuntsTarget when the attempt limit runs out. The count label
    // then turns red so the shortfall is visible.
    inicialitzaPoblacio();
    nPuntsLabel.setText(etiq[llengua][27] + nPunts);
    if (nPunts < nPuntsTarget)
      nPuntsLabel.setForeground(Color.red);
    else
      nPuntsLabel.setForeground(Color.black);

// Boto1
    unaMostraButton.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent evt) {
        // vigilaTextFields assigns Color.green itself, so this reference comparison holds exactly
        // when the last validation passed.
        if (unaMostraButton.getBackground() == Color.green) {
          // Green means comprova already parsed this text as an int within lMIN..lMAX, so this
          // parse cannot fail here.
          l = Integer.parseInt(lField.getText().trim());
          // A single quadrat's count goes into the x field and the other results are cleared, so
          // no stale statistics sit beside it.
          lastQuadrat = quadrat(l);
          xField.setText(lastQuadrat+"");
          s2Field.setText("");
          qField.setText("");
          rEField.setText("");
          rAField.setText("");
          RField.setText("");
          zField.setText("");
          dibuixaQuadrat = true; 
          repaint();
        }
      }
    });

// Boto2
    mMostresButton.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent evt) {
        if (mMostresButton.getBackground() == Color.green) {
          double suma, mitjana, variancia, suma2, q;
          l = Integer.parseInt(lField.getText().trim());
          m = Integer.parseInt(mField.getText().trim());
          suma = suma2 = 0;
          // Every quadrat is placed independently at random. lastQuadrat ends holding only the
          // last one, and no square is highlighted afterwards.
          for (int i=0; i<m; i++) {
            lastQuadrat = quadrat(l); 
            suma += lastQuadrat; 
            suma2 += lastQuadrat * lastQuadrat;
          }
          mitjana  = suma / m;
          // Example with counts 2 and 4 (m = 2): suma = 6 and suma2 = 20, so 20/2 - 36/4 = 1,
          // which the next line scales by 2/1 to 2. mMIN = 2 keeps m - 1 from being zero.
          variancia = suma2 / m - suma * suma / m / m; 
          variancia *= (double) m / (m - 1);  // aixo ja es la estimacio de la variancia que 
                                     // quadra amb l'R, ja que en el cas poissonia hi ha un n-1 dividint
          q = variancia / mitjana;
          // The variance alone decides the precision for both fields: one decimal below 100, whole
          // numbers from 100 up.
          if (variancia < 100) {
            xField.setText(format1.format(mitjana));
            s2Field.setText(format1.format(variancia));
          } else {
            xField.setText(format0.format(mitjana));
            s2Field.setText(format0.format(variancia));
          }
          qField.setText(format3.format(q));
          rEField.setText("");
          rAField.setText("");
          RField.setText("");
          zField.setText("");
          dibuixaQuadrat = false;
          repaint();
        }
      }
    });

// Boto3
    vecinoButton.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent evt) {
        // The x field is reused here to show how many individuals fell inside the square.
        if (unaMostraButton.getBackground() == Color.green) {
          int nInd;
          l = Integer.parseInt(lField.getText().trim());
          // veiMesProper returns only the count. It leaves rE, rA, R and z in fields, which are
          // read straight after.
          nInd = veiMesProper(l);
          rEField.setText(format1.format(rE));
          rAField.setText(format1.format(rA));
          RField.setText(format3.format(R));
          zField.setText(format3.format(z));
          xField.setText(nInd + "");
          s2Field.setText("");
          qField.setText("");
          dibuixaQuadrat = true; 
          repaint();
        }
      }
    });

	}

 
// GESTIO DE LA POBLACIO
	
	public void inicialitzaPoblacio() {
	  int nIntents = 0, MAXINTENTS = 100000;
	  double pUneix, auxParAgreg = Math.abs(agreg), exponent, aux;
	  // Every draw counts as an attempt, even one that lands on an occupied cell. At most 100000
	  // draws are made, whatever the target.
	  while (nPunts < nPuntsTarget & nIntents < MAXINTENTS) {
  	  nIntents++;
	    x = (int)(Math.random() * XDIM); 
      y = (int)(Math.random() * YDIM);
      if (!mapa[x][y]) {
        // Only individuals already accepted count, since quantsVeins scans X/Y up to nPunts.
        int nVeins = quantsVeins(x, y, radi);
        // With agreg = 1, 0 neighbours give 0.01^1 = 0.01, 1 gives 0.01^0.5 = 0.1, and 3 give
        // about 0.316, so crowded cells are accepted more often. With agreg <= 0 the complement is
        // used (0.99, 0.9, about 0.684), so crowded cells are accepted less. agreg = 0 gives 0.99
        // everywhere.
        exponent = 1.0 / (nVeins * auxParAgreg + 1.0);
        pUneix = Math.pow(pBasal, exponent);
        if (agreg <= 0) pUneix = 1.0 - pUneix;
        aux = Math.random();
        if (aux < pUneix) {
          mapa[x][y] = true;
          // X/Y mirror mapa as a list, so quantsVeins scans only accepted points instead of the
          // whole grid. dens must not exceed MAXPUNTS (16000), or this store runs past the arrays.
          X[nPunts] = x;
          Y[nPunts] = y;
          nPunts++;
        }
      }
	  }
  }
	 

// GRAFICS
  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    setBackground(Color.white);

    g2.setColor(Color.black);
    // The grid is drawn one pixel per cell, offset by SEPX and SEPY from the panel's corner.
    utilX = XDIM;
    orgX = SEPX;
    fiX = utilX+SEPX;
    utilY = YDIM;
    orgY = SEPY;
    fiY = utilY+SEPY;
    dibuixa(g);
  }
  
	
	public int quadrat(int costat) {  // retorna el nombre d'individus dins del quadrat
    // The corner lies in margeS .. XDIM - costat - margeS - 1. With l = 50 that is 20..329, so the
    // square ends by column 378 and never enters the outer band of width margeS.
    lastxCorner = margeS + (int)(Math.random() * (XDIM - costat - margeS - margeS));
    lastyCorner = margeS + (int)(Math.random() * (YDIM - costat - margeS - margeS));

    int totalInd = 0;
    // Only cells inside the square are counted, indexed [x][y] as in mapa.
    for (int x=lastxCorner; x<lastxCorner+costat; x++)
      for (int y=lastyCorner; y<lastyCorner+costat; y++)
        if (mapa[x][y]) totalInd++;
     
    return totalInd;
  }  

  public int veiMesProper(int costat) {  // retorna el nombre d'individus dins del quadrat
    // The square is placed as in quadrat, but each individual inside it looks for its nearest
    // neighbour across the whole map, not just the square.
    lastxCorner = margeS + (int)(Math.random() * (XDIM - costat - margeS - margeS));
    lastyCorner = margeS + (int)(Math.random() * (YDIM - costat - margeS - margeS));

    int totalInd = 0;

    double dmin = 9999.9, sumar = 0, densitat;
    for (int x=lastxCorner; x<lastxCorner+costat; x++)
      for (int y=lastyCorner; y<lastyCorner+costat; y++)
        if (mapa[x][y]) {
          totalInd++;
          // dmin returns to the sentinel for each individual, so one individual's distance cannot
          // carry over to the next.
          dmin = 9999.9;
          int xMin = x, xMax = x, yMin = y, yMax = y;
          // Grows a square ring one cell per step around the individual, reading only the ring
          // cells that lie on the map. Only perimeter cells are tested, so the individual itself
          // is never counted as its own neighbour. No two cells are XDIM + YDIM apart, so a ring
          // that wide has passed every point, and an individual alone on the map adds no distance.
          while (xMax - x < XDIM + YDIM) {
            xMin--; xMax++; yMin--; yMax++;
            for (int i=xMin; i<=xMax; i++)  for (int j=yMin; j<=yMax; j++)  
              if (i==xMin || i==xMax || j==yMin || j==yMax)
                if (i>=0 && i<XDIM && j>=0 && j<YDIM && mapa[i][j]) {
                  int dx = Math.abs(x-i);
                  int dy = Math.abs(y-j);
                  double d = Math.pow(dx*dx+dy*dy, 0.5);
                  if (d < dmin) dmin = d;
                }        
            // The next ring lies at least xMax - x + 1 cells away, so while dmin is above that (or
            // still at the sentinel, every ring so far empty) the next, wider ring is tried.
            if (dmin > xMax - x + 1) 
              continue;
            else {
              // The accepted distance is the smallest one on the deciding ring, which no farther
              // ring can beat.
              sumar += dmin;  
              break;  
            }  
          }  
        }

    // If the square holds no individual, rA is 0/0, which is NaN. densitat counts individuals per
    // cell of the square.
    rA = sumar / totalInd;
    densitat = totalInd / (double)(costat*costat);    
    // rE is the mean nearest-neighbour distance expected at this density for points scattered at
    // random. For 25 individuals with l = 50, densitat = 0.01 and rE = 1 / (2 * 0.1) = 5.
    rE = 1 / (2 * Math.pow(densitat, 0.5));
    R = rA / rE;
    // In the same example sr = 0.26136 / sqrt(0.25) = 0.52272. An rA of 6 then gives R = 1.2 and z
    // = (6 - 5) / 0.52272, about 1.91.
    sr = 0.26136 / Math.pow(totalInd * densitat, 0.5);
    z = (rA - rE) / sr;
    return totalInd;
	} 


public void dibuixa(Graphics g) {

  super.paintComponent(g);
  Graphics2D g2 = (Graphics2D)g;

  // si s'ha de dibuixar l'ultimQuadrat el pintem en groc
  if (dibuixaQuadrat) {
    g2.setColor(Color.yellow);
    // The grid corner is shifted by the panel origin, and the side is l as last parsed by a
    // handler.
    Rectangle2D rectangle = new Rectangle2D.Double(orgX+lastxCorner, orgY+lastyCorner, l, l);
    g2.fill(rectangle);
  }
  
  g2.setColor(Color.black);
  // The frame is widened by one dot diameter on each side, so dots on the edge cells stay inside
  // it.
  Rectangle2D rectangle = new Rectangle2D.Double(orgX-d, orgY-d, utilX+d+d, utilY+d+d);
  g2.draw(rectangle);

  g2.setColor(Color.red);
  for (int x=0; x<XDIM; x++)
    for (int y=0; y<YDIM; y++)
      if (mapa[x][y]) {
        // Each dot's bounding box starts at its cell, so a dot covers d pixels right and down from
        // it.
        Ellipse2D patch = new Ellipse2D.Double(x+orgX, y+orgY, d, d);
        g2.fill(patch);
      }
  }


// SUBRUTINES D'AJUDA ==================================================================================

  public int quantsVeins(int x0, int y0, double r) {
    int dx, dy, n=0;
    double d;
    // The dx and dy checks throw out distant points before the square root. The strict < leaves
    // out a point lying exactly at distance r.
    for (int i=0; i<nPunts; i++) {
      dx = Math.abs(X[i]-x0);
      // The candidate cell is free in mapa, so it never appears in the list and is never its own
      // neighbour.
      if (dx > r) continue;
      dy = Math.abs(Y[i]-y0);
      if (dy > r) continue;
      d = Math.pow(dx*dx+dy*dy, 0.5);
      if (d < r) n++;
    }
    return n;
  }

// RUTINES pel vigilaTextFields() =================================================

  void comprova(JTextField field, double min, double max) {
    // Both bounds are inclusive. Text that does not parse is handled like a value out of range.
    try {
      double x;
      // Green is set first, so a field that was red turns back once its text becomes valid.
      field.setBackground(Color.green);
      x = Double.parseDouble(field.getText().trim());
      if (x < min) wrongInput(field);
      if (x > max) wrongInput(field);
    } catch (NumberFormatException e) {
      wrongInput(field);
    }
  }

  void comprova(JTextField field, int min, int max) {
    try {
      int m;
      field.setBackground(Color.green);
      m = Integer.parseInt(field.getText().trim());
      if (m < min) wrongInput(field);
      if (m > max) wrongInput(field);
    } catch (NumberFormatException e) {
      wrongInput(field);
    }
  }

  /**
   * Marks the field red and clears parOK, which vigilaTextFields sets back to true before each
   * round of checks.
   */
  void wrongInput(JComponent nom) {
    nom.setBackground(Color.red);
    parOK = false;
  }

  public void vigilaTextFields() { 
    parOK = true;
    // lMIN and lMAX are ints, so the int overload is chosen. Text such as 2.5 is therefore
    // rejected.
    comprova(lField, lMIN, lMAX);
    comprova(mField, mMIN, mMAX);
    // All three buttons share one verdict, so a bad l disables sampling and the nearest-neighbour
    // button alike.
    if (parOK) {
      unaMostraButton.setBackground(Color.green);
      mMostresButton.setBackground(Color.green);
      vecinoButton.setBackground(Color.green);
    } else {
      unaMostraButton.setBackground(Color.red);
      mMostresButton.setBackground(Color.red);
      vecinoButton.setBackground(Color.red);
    }
  }
  
  

  JButton unaMostraButton = new JButton();
  JButton mMostresButton = new JButton();
  JButton vecinoButton = new JButton();
  JTextField lField = new JTextField("");  
  JTextField mField = new JTextField("");  
  JTextField xField = new JTextField("");  
  JTextField s2Field = new JTextField("");  
  JTextField qField = new JTextField("");  
  JTextField rAField = new JTextField("");  
  JTextField rEField = new JTextField("");  
  JTextField RField = new JTextField("");  
  JTextField zField = new JTextField("");  
  JLabel lLabel = new JLabel();  
  JLabel mLabel = new JLabel();
  JLabel xLabel = new JLabel();
  JLabel s2Label = new JLabel();
  JLabel qLabel = new JLabel();
  JLabel rALabel = new JLabel();
  JLabel rELabel = new JLabel();
  JLabel RLabel = new JLabel();
  JLabel zLabel = new JLabel();	
  JLabel nPuntsLabel = new JLabel();

  int llengua;
  /**
   * parOK is only meaningful right after vigilaTextFields has run.
   */
  boolean parOK;   // els camps estan be posats mentres aquest parOK sigui cert
  int XDIM = 400;   // amplaria de la caixa
  int YDIM = 400;   // alçada de la caixa
  /**
   * 400 * 400 / 10 = 16000, the capacity of X and Y.
   */
  int MAXPUNTS = XDIM*YDIM/10;
  int SEPX = 90;  // separacio des del comen de la caixa fins als eixos
  int SEPY = 45;  // separacio des del comen de la caixa fins als eixos
  /**
   * Quadrat corners keep this distance from every edge of the grid.
   */
  int margeS = 20;  // separacio des del costat de la caixa fins al llindar lliure 
  boolean[][] mapa = new boolean[XDIM][YDIM];
  int X[] = new int[MAXPUNTS];  // llista d'individus
  int Y[] = new int[MAXPUNTS];  // llista d'individus
  /**
   * x and y are fields written by inicialitzaPoblacio, while the loops in the other methods use
   * their own local x and y.
   */
  int x, y, nPunts = 0, nPuntsTarget;
  double agreg, radi;
  final double pBasal = 0.01;   // probabilitat de colonitzar quan els veins = 0

  int l = 50;
  /**
   * These bounds are declared before etiq, whose tooltip strings concatenate them. Instance
   * initialisers run in textual order, so moving them below etiq would show 0 in the tooltips.
   */
  int lMIN = 1;
  int lMAX = 300;
  
  int m = 100;
  int mMIN = 2;
  int mMAX = 1000;
  
  /**
   * The corner of the last square placed by quadrat or veiMesProper is what dibuixa highlights.
   */
  int lastQuadrat, lastxCorner, lastyCorner;
  double rA, rE, R, sr, z;
  /**
   * Set true by the single-sample and nearest-neighbour buttons, and false by the m-samples
   * button.
   */
  boolean dibuixaQuadrat = false;
  
  double width, heigth, orgX, orgY, fiX, fiY, utilX, utilY;

  /**
   * d sets both the dot size and the gap between grid and frame.
   */
  double d = 3.; // diametre individus
     
  NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH); 
  NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH); 
  NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH); 
  NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH); 

  // etiquetes de la interficie, una fila per idioma
  private final String etiq[][] = { 
  // ANGLES
    {"One sample",  "Takes a square sample of side l",  
    "m samples",     "Takes m square samples of side l",  
    "Auto",          "Repeats the process k times, taking each time m samples of side l",  
    "l = ",          "Side of the sampling square (" + lMIN + "-" + lMAX + ")",  
    "m = ",          "Numbre of samples to take (" + mMIN + "-" + mMAX + ")",  
    "x = ",          "Average number of individuals in the m samples",  
    "s2 = ",         "Variance of the number of individuals in the m samples",  
    "q = ",          "Ratio variance/mean",
    "Nearest neighbour",  "Calculates the average distance to the nearest neighbour of each individual within a square of side l",
    "rE = ",    "Expected distance to the nearest neighbour",
    "rO = ",     "Actual distance to the nearest neighbour",
    "rO/rE = ",   "Ratio rO/rE",
    "z = ",   "Standard normal deviate",
    "",               "        N ind = ",
    ""},
  
    {"Una mostra",  "Prendre una mostra quadrada de costat l",  
    "m mostres",     "Prendre m mostres quadrades de costat l",  
    "Auto",          "Realitzar automàticament k repeticions, agafant cada cop m mostres de costat l",  
    "l = ",          "Costat del quadrat que es mostreja (" + lMIN + "-" + lMAX + ")",  
    "m = ",          "Nombre de mostres que es prenen (" + mMIN + "-" + mMAX + ")",  
    "x = ",          "Nombre mig d'individus en els m quadrats mostrejats",  
    "s2 = ",         "Variança del nombre d'individus en els m quadrats mostrejats",  
    "q = ",          "Quocient variancia/mitjana",
    "Veí més proper",  "Calcular automàticament la distància mitjana al veí més proper de tots els individus d'un quadrat de costat l",
    "rE = ",    "Distància mitjana esperada al veí més proper",
    "rO = ",     "Distància mitjana real al veí més proper",
    "rO/rE = ",   "Quocient entre rO i rE",
    "z = ",   "Desviació normal estandaritzada",
    "",               "        N ind = ",
    ""},
  
    {"Una muestra",  "Tomar una muestra cuadrada de lado l",  
    "m muestras",     "Tomar m muestras cuadradas de lado l ",  
    "Auto",          "Realizar automáticamente k repeticiones, tomando cada vez m muestras de lado l",  
    "l = ",          "Lado del cuadrado que se muestrea (" + lMIN + "-" + lMAX + ")",  
    "m = ",          "Número de muestras que se toman (" + mMIN + "-" + mMAX + ")",  
    "x = ",          "Número medio de individuos en los m cuadrados muestreados",  
    "s2 = ",         "Variancia del número de individuos en los m cuadrados muestreados",  
    "q = ",          "Cociente varianza/media",
    "Vecino más próximo",  "Calcular automáticamente la distancia media al vecino más próximo de todos los individuos de un cuadrado de lado l",
    "rE = ",    "Distancia media esperada al vecino más próximo",
    "rO = ",     "Distancia media real al vecino más próximo",
    "rO / rE =",   "Cociente entre rO y rE",
    "z = ",   "Desviación normal estandaritzada",
    "",               "        N ind = ",
    ""}
  };
	
  
  /**
   * Each kind of document change re-runs the same validation of both fields.
   */
  private class FieldListener2 implements DocumentListener {
    public void insertUpdate(DocumentEvent e) {
      vigilaTextFields();
      }
    public void removeUpdate(DocumentEvent e) {
      vigilaTextFields();
      }
    public void changedUpdate(DocumentEvent e) {
      vigilaTextFields();
      }
  }
    
  /**
   * As a field initialiser this exists before the constructor body attaches it to lField and
   * mField.
   */
  DocumentListener listenerManual = new FieldListener2();
} 

// end of class
