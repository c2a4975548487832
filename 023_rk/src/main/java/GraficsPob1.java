/*
 * Simulates one of five two-population growth models and draws the result in a Swing panel: time
 * series on the left half, phase plane on the right. The constructor does all the numerical work
 * once. It integrates the model with a fourth-order Runge-Kutta stepper, nudging each parameter
 * linearly every step. It also precomputes a 15×15 grid of growth vectors and the axis ranges, and
 * stores everything in fields. paintComponent only reads those fields and draws whichever views
 * the button flags select. The five buttons' listeners change the flags and call repaint.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import rk.ODE;
import rk.RK;

/**
 * Holds both the simulated data and the drawing state in fields, so every method reads and writes
 * the same r1, K1, eq and coordinate values.
 */
@SuppressWarnings("serial")
class GraficsPob1 extends JPanel {
  JPanel panel;

  /**
   * tipus must be 1 to 5 and lang 0 to 2, since they index the label and etiq rows. tmax is the
   * simulated time span. par holds each population's parameters followed by its initial size. inc
   * holds the total percent change applied to each parameter over the run.
   */
  public GraficsPob1(int lang, int tipus, double tmax, double[] par, double[] inc) {

    //Inicialitzacions
    format4.setMaximumFractionDigits(4);
    // Time-axis ticks use two decimals, population values none, and parameter values up to four.
    format2.setMaximumFractionDigits(2);
    format0.setMaximumFractionDigits(0);
    llengua = lang;
    tipusModel = tipus;

    // Each population's block in par ends with its initial size, and nPar1 and nPar2 count that
    // slot. In case 1, par = [r, gamma, NV0, -q, delta, NP0] gives N1[0] = par[2] and N2[0] =
    // par[5].
    switch (tipusModel) {
      case 1:
      dt = 0.05;
      // For tmax = 100 and dt = 0.05 this gives 2000 steps. nIter + 1 must not exceed MAXT, so
      // tmax is limited to 10000 here.
      nIter = (int) Math.round(tmax/dt);
      N1[0] = par[2];   //NV0
      N2[0] = par[5];   //NP0
      nPar1 = 3;
      nPar2 = 3;
      labelX2 = "NV";
      labelY2 = "NP";
      break;

      case 2:
      dt = 0.05;
      nIter = (int) Math.round(tmax/dt);
      N1[0] = par[3];   //NV0
      N2[0] = par[6];   //NP0
      nPar1 = 4;
      nPar2 = 3;
      labelX2 = "NV";
      labelY2 = "NP";
      break;

      case 3:
      dt = 0.05;
      nIter = (int) Math.round(tmax/dt);
      N1[0] = par[5];   //NV0
      N2[0] = par[8];   //NP0
      nPar1 = 6;
      nPar2 = 3;
      labelX2 = "NV";
      labelY2 = "NP";
      break;

      case 4:
      // Model 4 alone steps at 0.1, which halves nIter for the same tmax.
      dt = 0.1;
      nIter = (int) Math.round(tmax/dt);
      N1[0] = par[3];   //NA0
      N2[0] = par[7];   //NB0
      nPar1 = 4;
      nPar2 = 4;
      labelX2 = "NA";
      labelY2 = "NB";
      break;

      case 5:
      dt = 0.05;
      nIter = (int) Math.round(tmax/dt);
      N1[0] = par[4];   //NA0
      N2[0] = par[9];   //NB0
      nPar1 = 5;
      nPar2 = 5;
      labelX2 = "NA";
      labelY2 = "NB";
      break;
    }

    // par and inc need at least nPar1 + nPar2 entries. The initial sizes are copied too, so they
    // appear in the parameter rows drawn at the bottom.
    for (int i = 0; i < nPar1+nPar2; i++) param[i] = par[i];
    for (int i = 0; i < nPar1+nPar2; i++) parPerCent[i] = inc[i];

    // Must run before any parametresActuals call, which reads the parIni and parInc arrays filled
    // here.
    calculsParametres(nPar1+nPar2, nIter);

    // Els botons
    creixementButton.setText(etiq[llengua][0]);
    creixementButton.setToolTipText(etiq[llengua][5]);
    isoclinesButton.setText(etiq[llengua][1]);
    isoclinesButton.setToolTipText(etiq[llengua][6]);
    trajectoriaButton.setText(etiq[llengua][3]);
    trajectoriaButton.setToolTipText(etiq[llengua][7]);
    totJuntButton.setText(etiq[llengua][4]);
    totJuntButton.setToolTipText(etiq[llengua][8]);
    borrarButton.setText(etiq[llengua][2]);
    borrarButton.setToolTipText(etiq[llengua][9]);

  // The panel keeps JPanel's default FlowLayout, so the buttons sit in a row along the top.
  add(creixementButton);
  add(isoclinesButton);
  add(trajectoriaButton);
  add(totJuntButton);
  add(borrarButton);

  // Els events per quan es seleccioni un botó
	creixementButton.addActionListener(new ActionListener() {
      @Override
  	  public void actionPerformed(ActionEvent evt) {
        // Growth shows only the time series and switches the other two views off.
        creixement = true;
        isoclines = false;
        trajectoria = false;
        repaint();
  		}
	  });

	isoclinesButton.addActionListener(new ActionListener() {
      @Override
  	  public void actionPerformed(ActionEvent evt) {
        // Isoclines leaves the trajectory flag as it is, so these two views can be shown together.
        isoclines = true;
        creixement = false;
        repaint();
  		}
	  });

	trajectoriaButton.addActionListener(new ActionListener() {
      @Override
  	  public void actionPerformed(ActionEvent evt) {
        // Turns the trajectory on but leaves the isocline flag alone, only hiding the time series.
        trajectoria= true;
        creixement = false;
        repaint();
  		}
	  });

	totJuntButton.addActionListener(new ActionListener() {
      @Override
  	  public void actionPerformed(ActionEvent evt) {
        // Sets all three flags, so every view is drawn at once.
        creixement= true;
        isoclines = true;
        trajectoria= true;
        repaint();
  	  }
	  });

  borrarButton.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent evt) {
    // With all flags false, paintComponent draws only the axes, labels and parameter rows.
    creixement = false;
    isoclines = false;
    trajectoria= false;
      repaint();
      }
	  });


  // dibuixem_Pob1

  // Inicialització model i RK4
  T[0] = 0;
  // The maxima start from the initial sizes, so the axes cover them even if both populations only
  // decline.
  maxN1 = N1[0];
  maxN2 = N2[0];

  // eq must exist before parametresActuals runs, because that method pushes every parameter into
  // it.
  eq = new ODE(tipusModel);
  RK rk = new RK(4);
  double[] x = new double[2];
  for(int i = 1; i < nIter+1; i++) {
    // parAct
    parametresActuals(tipusModel, i);
    x[0] = N1[i-1];
    x[1] = N2[i-1];
    // Advances the two-element state by dt, with x[0] as population 1 and x[1] as population 2.
    x = rk.stepRK(eq, x, T[i], dt);
    N1[i] = x[0];
    N2[i] = x[1];
    T[i] = T[i-1] + dt;

    // Negative populations are cut to zero before they feed the next step and the maxima.
    if(N1[i] < 0) N1[i] = 0;
    if(N2[i] < 0) N2[i] = 0;
    if(N1[i] > maxN1) maxN1 = N1[i];
    if(N2[i] > maxN2) maxN2 = N2[i];
  }
  // maxN is fixed before the model-specific widening below, so that widening only enlarges the
  // phase-plane axes, not the time plot.
  double maxN = maxN1;
  if(maxN2 > maxN) maxN = maxN2;
  // These K values are the last step's, since the loop above last set the parameters for step
  // nIter.
  if(tipusModel == 5) {
    if(K2 > maxN2) maxN2 = K2;
    if(K1 > maxN1) maxN1 = K1;
  }
  // For competition, the axes are widened to reach the line intercepts K1/alfa, K2, K1 and K2/beta
  // that dibuixaIsoclines draws.
  if(tipusModel == 4) {
    if(K2 > maxN2) maxN2 = K2;
    if(K1/alfa > maxN2) maxN2 = K1/alfa;
    if(K1 > maxN1) maxN1 = K1;
    if(K2/beta > maxN1) maxN1 = K2/beta;
  }
  // Makes room for the N1 isocline height r1/alfa and for the N2 isocline's position |r2/beta|.
  if(tipusModel == 2) {
    if((r1/alfa) > maxN2) maxN2 = r1/alfa;
    if((Math.abs(r2/beta)) > maxN1) maxN1 = Math.abs(r2/beta);
  }

  // Arrow length is capped at half a grid spacing so neighbouring vectors never overlap. With
  // maxN1 = 300, spacing is 20 and the cap is 10.
  double maxCreixementN1 = maxN1/nVectors/2;
  double maxCreixementN2 = maxN2/nVectors/2;

  for(int i = 0; i < nVectors; i++) {
    for(int j = 0; j < nVectors; j++) {
      // Grid points run from maxN1/15 up to maxN1, skipping zero. With maxN1 = 300 they are 20,
      // 40, …, 300.
      N1Ini[i][j] = maxN1*(i+1)/nVectors;
      N2Ini[i][j] = maxN2*(j+1)/nVectors;

      auxN1 = N1Ini[i][j];
      auxN2 = N2Ini[i][j];

      // parAct
      parametresActuals(tipusModel, 0);
      // The field uses the initial parameters, and creixement leaves its result in creixementN1
      // and creixementN2.
      creixement(tipusModel, auxN1, auxN2);
      // Clamping keeps the sign but limits size, so the arrow shows direction while its length is
      // only relative.
      if(creixementN1 > maxCreixementN1) { creixementN1 = maxCreixementN1; }
      else if(creixementN1 < -maxCreixementN1) { creixementN1 = -maxCreixementN1; }
      if(creixementN2 > maxCreixementN2) { creixementN2 = maxCreixementN2; }
      else if(creixementN2 < -maxCreixementN2) { creixementN2 = -maxCreixementN2; }

      // Each vector's tip is stored in data units and turned into pixels only when painting.
      N1Fin[i][j] = N1Ini[i][j] + creixementN1;
      N2Fin[i][j] = N2Ini[i][j] + creixementN2;
    }
  }

  // Valors_dibuix

  // Dibuix1
  labelX1 = "t";  labelY1 = "N";
  // The time plot spans 0 to tmax across and 0 up to the larger population maximum.
  maxX1 = tmax;
  maxY1 = maxN;
  minX1 = 0;
  minY1 = 0;
  rangX1 = maxX1 - minX1; rangY1 = maxY1 - minY1;

  // Dibuix2
  maxX2 = maxN1;
  // Phase-plane ranges use maxN1 and maxN2 after the model-specific widening above.
  minX2 = 0;
  maxY2 = maxN2;
  minY2 = 0;
  rangX2 = maxX2 - minX2; rangY2 = maxY2 - minY2;
  }// fi_constructor

  /**
   * Spreads each parameter's total percent change evenly over nt steps. For r = 0.5, inc = 10 and
   * nt = 2000, parInc = 0.000025, so r reaches 0.55 at the last step.
   */
  public void calculsParametres(int n, int nt) { // n referit al nº de paràmetres del model
    for(int i = 0; i < n; i++) {
      parIni[i] = param[i];
      parInc[i] = parIni[i]*parPerCent[i]/100/nt;
    }
  }

  /**
   * Sets the model fields and eq to initial + increment × pas. pas = 0 gives the starting values
   * and pas = nIter the final ones.
   */
  public void parametresActuals(int tipus, int pas) {
    switch (tipus) {
      case 1:
      // Indices skip each block's initial-size slot. In case 1, index 2 (NV0) is passed over and
      // population 2 starts at index 3.
      r1 = parIni[0] + parInc[0]*pas; eq.setR1(r1);
      alfa = parIni[1] + parInc[1]*pas; eq.setAlpha(alfa);
      r2 = parIni[3] + parInc[3]*pas; eq.setR2(r2);
      beta = parIni[4] + parInc[4]*pas; eq.setBeta(beta);
      break;

      case 2:
      r1 = parIni[0] + parInc[0]*pas; eq.setR1(r1);
      K1 = parIni[1] + parInc[1]*pas; eq.setK1(K1);
      alfa = parIni[2] + parInc[2]*pas; eq.setAlpha(alfa);
      r2 = parIni[4] + parInc[4]*pas; eq.setR2(r2);
      beta = parIni[5] + parInc[5]*pas; eq.setBeta(beta);
      break;

      case 3:
      r1 = parIni[0] + parInc[0]*pas; eq.setR1(r1);
      K1 = parIni[1] + parInc[1]*pas; eq.setK1(K1);
      alfa = parIni[2] + parInc[2]*pas; eq.setAlpha(alfa);
      // Vmax and Km are not sent to eq directly. They reach it only through p1 and p2 below.
      Vmax = parIni[3] + parInc[3]*pas;
      Km = parIni[4] + parInc[4]*pas;
      r2 = parIni[6] + parInc[6]*pas; eq.setR2(r2);
      beta = parIni[7] + parInc[7]*pas; eq.setBeta(beta);
      // With p1 = Vmax/Km and p2 = 1/Km, p1·n/(1+p2·n) equals Vmax·n/(Km+n), a saturating
      // response.
      p2 = 1/Km; eq.setP2(p2);
      p1=Vmax/Km; eq.setP1(p1);
      break;

      case 4:
      r1 = parIni[0] + parInc[0]*pas; eq.setR1(r1);
      K1 = parIni[1] + parInc[1]*pas; eq.setK1(K1);
      alfa = parIni[2] + parInc[2]*pas; eq.setAlpha(alfa);
      r2 = parIni[4] + parInc[4]*pas; eq.setR2(r2);
      K2 = parIni[5] + parInc[5]*pas; eq.setK2(K2);
      beta = parIni[6] + parInc[6]*pas; eq.setBeta(beta);
      break;

      case 5:
      r1 = parIni[0] + parInc[0]*pas; eq.setR1(r1);
      K1 = parIni[1] + parInc[1]*pas; eq.setK1(K1);
      C1 = parIni[2] + parInc[2]*pas; eq.setC1(C1);
      a = parIni[3] + parInc[3]*pas; eq.setA(a);
      r2 = parIni[5] + parInc[5]*pas; eq.setR2(r2);
      K2 = parIni[6] + parInc[6]*pas; eq.setK2(K2);
      C2 = parIni[7] + parInc[7]*pas; eq.setC2(C2);
      b = parIni[8] + parInc[8]*pas; eq.setB(b);
      break;
    }

  }

  /**
   * Computes both populations' instantaneous growth rates at (n1, n2) from the current parameter
   * fields. It writes them into creixementN1 and creixementN2 rather than returning them.
   */
  public void creixement(int tipus, double n1, double n2) {
    switch (tipus) {
      case 1:
      // Population 1 grows at r1 and is reduced by encounters. Population 2 gains from encounters
      // and changes at r2, entered as "-q".
      creixementN1 = r1*n1 - alfa*n1*n2;
      creixementN2 = beta*n1*n2 + r2*n2;
      break;

      case 2:
      creixementN1 = r1*n1*(1-n1/K1) - alfa*n1*n2;
      creixementN2 = beta*n1*n2 + r2*n2;
      break;

      case 3:
      // Same form as case 2, but encounters act through the saturating term instead of n1 itself.
      double n1aux=(p1*n1)/(1+p2*n1);
      creixementN1 = r1*n1*(1-n1/K1) - alfa*n1aux*n2;
      creixementN2 = beta*n1aux*n2 + r2*n2;
      break;

      case 4:
      // Competition form: each population's room K shrinks by the other's size times alfa or beta.
      creixementN1 = r1*n1*((K1-n1-alfa*n2)/K1);
      creixementN2 = r2*n2*((K2-n2-beta*n1)/K2);
      break;

      case 5:
      // Population 1's carrying capacity rises with population 2 toward K1, with C1 as its value
      // when n2 is zero. k2 is built the same way from population 1.
      double k1 = K1*(1-Math.exp(-(a*n2+C1)/K1));
      if(k1 < 0.1) k1 = 0.1;  // perquè K1 no sigui <0.1. Perquè sino NA no s'anul·laria de cap manera
      double k2 = K2*(1-Math.exp(-(b*n1+C2)/K2));
      if(k2 < 0.1) k2 = 0.1;
      creixementN1 = r1*n1*(1-n1/k1);
      creixementN2 = r2*n2*(1-n2/k2);
      break;
    }
  }

  /**
   * Draws both zero-growth isoclines for the parameters currently set, in the right-hand plot. It
   * relies on orgX, orgY, factorX and factorY having been set by paintComponent. The case is
   * chosen by tipusModel.
   */
  public void dibuixaIsoclines(Graphics2D g2,int tipus, Color color1, Color color2) {
    switch (tipusModel) {
      case 1:
      // Screen x = orgX + N1·factorX, and screen y = orgY − N2·factorY because minY2 is 0. Pixel y
      // grows downward.
      xIni = orgX + Math.round(0*factorX);
      // Math.round rounds the population value to a whole number before scaling, so the line snaps
      // to integer N2 levels.
      yIni = orgY + minY2*factorY - Math.round(r1/alfa)*factorY;
      xFin = orgX + Math.round(maxX2*factorX);
      yFin = yIni;
      g2.setColor (color1);
      g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));

      // N2(N1)
      xIni = orgX + Math.round(-r2/beta)*factorX;
      // The x set above places the N2 isocline at N1 = −r2/beta, which is positive when r2 is
      // negative. It is drawn as a vertical line from the bottom to the top of the axis.
      yIni = orgY + minY2*factorY - Math.round(minY2*factorY);
      xFin = xIni;
      yFin = orgY + minY2*factorY - Math.round(maxY2*factorY);
      g2.setColor (color2);
      g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));
      break;

      case 2:

      xIni = orgX + Math.round(0*factorX);
      yIni = orgY + minY2*factorY - Math.round(r1/alfa)*factorY;
      xFin = orgX + Math.round(maxX2*factorX);
      // Logistic prey makes the N1 isocline a line falling from r1/alfa at N1 = 0, reaching zero
      // at N1 = K1.
      yFin = orgY + minY2*factorY - Math.round((r1/alfa)*(1-maxX2/K1))*factorY;
      g2.setColor (color1);
      g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));

      // N2(N1)
      xIni = orgX + Math.round(-r2/beta)*factorX;
      yIni = orgY + minY2*factorY - Math.round(minY2*factorY);
      xFin = xIni;
      yFin = orgY + minY2*factorY - Math.round(maxY2*factorY);
      g2.setColor (color2);
      g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));
      break;

      case 3:

      g2.setColor (color1);
      xIni = orgX + Math.round(0*factorX);
      // Solving growth = 0 gives N2 = r1(1 − N1/K1)(1 + p2·N1)/(alfa·p1), which at N1 = 0 is
      // r1/(alfa·p1).
      aux = (r1*(1-0/K1)*(1+p2*0))/(alfa*p1);
      yIni = orgY + minY2*factorY - Math.round(aux)*factorY;
      // The curve is built from straight segments at whole-number N1 values, so its resolution is
      // one population unit.
      for(int i = 1; i < maxX2; i++) {
        xFin = orgX + Math.round(i*factorX);
        aux = (r1*(1-i/K1)*(1+p2*i))/(alfa*p1);
        yFin = orgY + minY2*factorY - Math.round(aux)*factorY;
        g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));
        xIni = xFin;
        yIni = yFin;
      }

      // Setting beta·p1·n/(1 + p2·n) + r2 = 0 and solving for n gives −r2·Km/(beta·Vmax + r2).
      aux = -(r2*Km/(beta*Vmax+r2));
      xIni = orgX + Math.round(aux)*factorX;
      yIni = orgY + minY2*factorY - Math.round(minY2*factorY);
      xFin = xIni;
      yFin = orgY + minY2*factorY - Math.round(maxY2*factorY);
      g2.setColor (color2);
      g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));
      break;

      case 4:
      // Both competition isoclines are straight lines between their axis intercepts. The int casts
      // truncate to whole pixels.
      xIni = (int) (orgX + Math.round(0*factorX));
      yIni = (int) (orgY + minY2*factorY - Math.round((K1/alfa*factorY)));
      xFin = (int) (orgX + Math.round(K1*factorX));
      yFin = (int) (orgY + minY2*factorY - Math.round((0*factorY)));
      g2.setColor (color1);
      g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));

      xIni = (int) (orgX + Math.round(0*factorX));
      yIni = (int) (orgY + minY2*factorY - Math.round((K2*factorY)));
      xFin = (int) (orgX + Math.round((K2/beta)*factorX));
      yFin = (int) (orgY + minY2*factorY - Math.round((0*factorY)));
      g2.setColor (color2);
      g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));
      break;

      case 5:
      g2.setColor (color1);
      yIni = orgY + minY2*factorY - Math.round(0*factorY);
      // Population 1's isocline is N1 = k1(N2), so it is traced by stepping N2 and computing the
      // matching N1.
      aux = K1*(1-Math.exp(-(a*0+C1)/K1));
      xIni = orgX + Math.round(aux*factorX);
      for(int i = 1; i < maxY2+1; i++) {
        aux = K1*(1-Math.exp(-(a*i+C1)/K1));
        xFin = orgX + aux*factorX;
        yFin = orgY + minY2*factorY - Math.round(i*factorY);
        // A segment is drawn only if its new end lies strictly inside 0 to maxX2. The previous
        // point still moves on, so the curve resumes cleanly.
        if(aux<maxX2 & aux>0) g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));
        xIni = xFin;
        yIni = yFin;
      }

      g2.setColor (color2);
      xIni = orgX + Math.round(0*factorX);
      aux = K2*(1-Math.exp(-(b*0+C2)/K2));
      yIni = orgY + minY2*factorY - Math.round(aux*factorY);
      // Mirrors the loop above: steps N1 and plots N2 = k2(N1), drawing only where it stays inside
      // 0 to maxY2.
      for(int i = 1; i < maxX2+1; i++) {
        aux = K2*(1-Math.exp(-(b*i+C2)/K2));
        xFin = orgX + i*factorX;
        yFin = orgY + minY2*factorY - Math.round(aux*factorY);
        if(aux<maxY2 & aux>0) g2.draw(new Line2D.Double (xIni, yIni, xFin, yFin));
        xIni = xFin;
        yIni = yFin;
      }
      break;
    }
  }

  // paintComponent
  @Override
  public void paintComponent (Graphics g) {
    // Reads only fields filled by the constructor, except that the isocline view resets the model
    // parameters to their final-step values.
    super.paintComponent (g);
    Graphics2D g2 = (Graphics2D) g;
    setBackground (Color.white);
    g2.setColor (Color.black);

    // valors
    width = getSize().width;
    heigth = getSize().height;

    // paràmetres
    g2.setColor (Color.red);
    // Shows the values as entered, not the drifting ones, with population 1 in red and population
    // 2 in blue.
    for(int i = 0; i < nPar1; i++) g2.drawString( label[tipusModel][i] + " =" + format4.format(param[i]), (float) (5+i*100), (float) (heigth-40));
    g2.setColor (Color.blue);
    for(int i = 0; i < nPar2; i++) g2.drawString( label[tipusModel][i+nPar1] + " =" + format4.format(param[i+nPar1]),(float) (5+i*100), (float) (heigth-20));

    g2.setColor (Color.black);

    // Valors plot 1
    width = 0.5*width;
    // For a 1000×600 panel: width becomes 500, orgX 75, orgY 480, utilX 400 and utilY 360. tmax =
    // 100 then gives factorX = 4 pixels per time unit.
    orgX = width*0.15;
    orgY = heigth - heigth*0.2;
    utilX = width*0.8;
    utilY = heigth*0.6;
    fiX = orgX + utilX;
    fiY = orgY - utilY;
    // factorX and factorY are pixels per data unit, and the phase plane overwrites them below.
    factorX = utilX/rangX1; factorY = utilY/rangY1;

    // dibuixem els eixos, indicadors, etc.
    // eixos
    g2.draw (new Line2D.Double (orgX, orgY, fiX, orgY));
    g2.draw (new Line2D.Double (orgX, orgY, orgX, fiY));

    // Marques
    g2.draw (new Line2D.Double (orgX, orgY, orgX, orgY+gr));
    g2.draw (new Line2D.Double (fiX, orgY, fiX, orgY+gr));
    g2.draw (new Line2D.Double (orgX, orgY, orgX-gr, orgY));
    g2.draw (new Line2D.Double (orgX, fiY, orgX-gr, fiY));

    // números
    g2.drawString( format2.format(minX1), (float) (orgX), (float) (orgY+sepY));
    g2.drawString( format2.format(maxX1), (float) (fiX-width*0.04), (float) (orgY+sepY));
    g2.drawString( format0.format(minY1), (float) (orgX-sepX), (float) (orgY));
    g2.drawString( format0.format(maxY1), (float) (orgX-sepX), (float) (fiY));

    // lletres
    g2.drawString( labelX1, (float) (orgX+utilX/2), (float) (orgY+1.5*sepY));
    g2.drawString(labelY1, (float) (orgX-sepX-3), (float) (orgY-utilY/2));

    // dibuixem
    if(creixement) {
      // Draws N1 in red and N2 in blue against time, joining each point to the previous one kept
      // in x1ant, y1ant and y2ant.
      for (int i = 0; i < nIter+1; i++ ) {
          // x(t)
        x1 = (T[i]-minX1)*factorX+orgX;
        y1 = orgY - (N1[i]-minY1)*factorY;
        g2.setColor(Color.red);
        if (i > 0) g2.draw (new Line2D.Double (x1ant, y1ant, x1, y1));

        // y(t)
        y2 = orgY - (N2[i]-minY1)*factorY;
        g2.setColor(Color.blue);
        if (i > 0) g2.draw (new Line2D.Double (x1ant, y2ant, x1, y2));

        x1ant = x1;
        y1ant = y1;
        y2ant = y2;
      }

      g2.setColor(Color.red);
      // Final population sizes are written near the top right of the left plot.
      g2.drawString(labelX2+ " = " + format0.format(N1[nIter]),(float) (fiX-16),60);
      g2.setColor(Color.blue);
      g2.drawString(labelY2+ " = " + format0.format(N2[nIter]),(float) (fiX-16),75);
    }

    // dibuix2

    orgX += width;
    // The phase plane reuses orgY, fiY and utilY, so both plots share the same vertical placement.
    fiX = orgX + utilX;
    factorX = utilX/rangX2;
    factorY = utilY/rangY2;

    g2.setColor (Color.black);
    // eixos
    g2.draw (new Line2D.Double (orgX, orgY, fiX, orgY));
    g2.draw (new Line2D.Double (orgX, orgY, orgX, fiY));

    // Marques
    g2.draw (new Line2D.Double (orgX, orgY, orgX, orgY+gr));
    g2.draw (new Line2D.Double (fiX, orgY, fiX, orgY+gr));
    g2.draw (new Line2D.Double (orgX, orgY, orgX-gr, orgY));
    g2.draw (new Line2D.Double (orgX, fiY, orgX-gr, fiY));

    // números
    g2.setColor(Color.red);
    g2.drawString( format0.format(minX2), (float) (orgX), (float) (orgY+sepY));
    g2.drawString( format0.format(maxX2), (float) (fiX-width*0.04), (float) (orgY+sepY));
    g2.setColor(Color.blue);
    g2.drawString( format0.format(minY2), (float) (orgX-sepX), (float) (orgY));
    g2.drawString( format0.format(maxY2), (float) (orgX-sepX), (float) (fiY));

    // lletres
    g2.setColor(Color.red);
    g2.drawString( labelX2, (float) (orgX+utilX/2), (float) (orgY+1.5*sepY));
    g2.setColor(Color.blue);
    g2.drawString( labelY2, (float) (orgX-sepX-3), (float) (orgY-utilY/2));

    // trajectoria1
    if(trajectoria) {
      g2.setColor (Color.black);
      // Black dot marks the initial state (N1[0], N2[0]).
      x1 = (N1[0]-minX1)*factorX+orgX;
      y1 = orgY - (N2[0]-minY2)*factorY;
      Ellipse2D bola = new Ellipse2D.Double(x1-2.5, y1-2.5, 5, 5);
      g2.draw(bola); g2.fill(bola);
      g2.setColor(Color.green);
      // x1ant and y1ant carry the previous point, so segments start at i = 1, from N[0].
      for (int i = 0; i < nIter+1; i++ ) {
        x1 = (N1[i]-minX1)*factorX+orgX;
        y1 = orgY - (N2[i]-minY2)*factorY;
        if (i > 0) g2.draw (new Line2D.Double (x1ant, y1ant, x1, y1));

        x1ant = x1;
        y1ant = y1;
      }

      g2.setColor (Color.black);
      // x1 and y1 still hold the last point from the loop, so this dot marks the final state.
      bola = new Ellipse2D.Double(x1-2.5, y1-2.5, 5, 5);
      g2.draw(bola); g2.fill(bola);
    }

    // isoclines
    if(isoclines) {
      // Each grid point gets two separate component lines, not an arrow: red horizontal for N1
      // growth and blue vertical for N2 growth.
      for (int i = 0; i < nVectors; i++) {
        for (int j = 0; j < nVectors; j++) {
          // N1 coord paràmetre
          xIni = orgX + Math.round(N1Ini[i][j]*factorX);
          yIni = orgY + minY2*factorY - Math.round(N2Ini[i][j]*factorY);

          xFin = orgX + Math.round(N1Fin[i][j]*factorX);
          g2.setColor(Color.red);
          g2.draw(new Line2D.Double (xIni, yIni, xFin, yIni));

          // N2 coord parametre
          yFin = orgY + minY2*factorY - Math.round(N2Fin[i][j]*factorY);
          g2.setColor(Color.blue);
          g2.draw(new Line2D.Double (xIni, yIni, xIni, yFin));
        }
      }

      // Isoclines
      parametresActuals(tipusModel, 0);
      // Pink and cyan show the isoclines at the start and red and blue at the end, which shows how
      // the parameter drift moved them.
      dibuixaIsoclines(g2, tipusModel, Color.pink, Color.cyan);
      parametresActuals(tipusModel, nIter);
      dibuixaIsoclines(g2, tipusModel, Color.red, Color.blue);
    }
  } // fi_paitComponent

  /**
   * The constructor gives these buttons their text and tooltips from etiq and adds them to the
   * panel.
   */
  JButton creixementButton = new JButton ();
  JButton isoclinesButton = new JButton ();
  JButton trajectoriaButton = new JButton ();
  JButton totJuntButton = new JButton ();
  JButton borrarButton = new JButton ();

  // Atributs relacionats amb la classe ODE
  ODE eq;	// Declaració de l'objecte d'equacions diferencials

  // Variables constants
  final int MAXT = 200001;
  /**
   * MAXT caps T, N1 and N2, so nIter must not exceed 200000. MAXPAR caps nPar1 + nPar2, and model
   * 5 uses all 10.
   */
  final int MAXPAR = 10;
  final int nVectors = 15; // num de vectors per eix en un diagrama de camp de vectors

  // Variables enteres d'ús general
  private int nIter, n, llengua, tipusModel, nPar1, nPar2;
  /**
   * Entered values, percent changes, starting values and per-step increments, all indexed as in
   * par.
   */
  double[] param = new double[MAXPAR];
  double[] parPerCent = new double[MAXPAR];
  double[] parIni = new double[MAXPAR];
  double[] parInc = new double[MAXPAR];
  /**
   * Tails and tips of the growth vectors in data units, indexed [N1 grid index][N2 grid index].
   */
  double[][] N1Ini = new double[nVectors][nVectors];
  double[][] N1Fin = new double[nVectors][nVectors];
  double[][] N2Ini = new double[nVectors][nVectors];
  double[][] N2Fin = new double[nVectors][nVectors];
  double maxN1,maxN2, auxN1, auxN2;
  double dt, aux;
  /**
   * View switches set by the buttons and read by paintComponent.
   */
  boolean trajectoria=false, isoclines=false, creixement = false;

  /**
   * Time and both populations per step. Only indices 0 to nIter are filled.
   */
  double[] T = new double[MAXT];
  double[] N1 = new double[MAXT];
  double[] N2 = new double[MAXT];
  /**
   * Current model parameters, set by parametresActuals and shared by creixement and
   * dibuixaIsoclines.
   */
  double r1, r2, K1, K2, alfa, beta, Km, Vmax, C1, C2, a, b, p1, p2;
  double creixementN1, creixementN2;
  String labelX1, labelX2, labelY1, labelY2;
  /**
   * Pixel coordinates reused across drawing passes, with the *ant fields holding the previous
   * point of a polyline.
   */
  double x1, y1, y2, x1ant, y1ant, y2ant, xIni, yIni, xFin, yFin;
  double maxX1,maxX2,maxY1,maxY2,minX1,minX2,minY1,minY2;
  double rangX1,rangX2,rangY1,rangY2,width,heigth,orgX,orgY;
  double fiX,fiY,utilX,utilY,factorX,factorY;
  /**
   * Pixel offsets for tick labels and tick-mark length.
   */
  final double sepY = 18., sepX = 30., gr = 4.;

  /**
   * English locale fixes the decimal point whatever the chosen interface language.
   */
  NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);

  /**
   * Rows are indexed by lang: 0 English, 1 Catalan, 2 Spanish. Indices 0–4 are button texts and
   * 5–9 their tooltips.
   */
  private final String [][] etiq = { // idiomes
    { "Growth",             // 0
      "Isoclines",          // 1
      "Clear",              // 2
      "Trajectory",         // 3
      "All together",       // 4
      "Plot N1 vs. t (red) and N2 vs. t (blue)",                       // 5
      "Plots zero-growth isoclines of pop. 1 (red) and pop. 2 (blue)", // 6
      "Plots the temporal variation of N2 vs N1 (green)",              // 7
      "Plots all together",                                            // 8
      "Clears all diagrams",                                           // 9
      "" },

    { "Creixement",           // 0
      "Isoclines",            // 1
      "Esborrar",             // 2
      "Trajectòria",          // 3
      "Tot a la vegada",      // 4
      "Representar N1 vs. t (vermell) i N2 vs. t (blau)",  // 5
      "Dibuixar les isoclines de creixement net zero de la pobl. 1 (vermell) i de la pobl. 2 (blau)", // 6
      "Representar N2 vs. N1 (verd) al llarg del temps (la trajectòria de les dues poblacions)",     // 7
      "Representar el creixement, les isoclines i la trajectòria",                                    // 8
      "Esborrar tots els gràfics",                                                                    // 9
      "" },

    { "Crecimiento",          // 0
      "Isoclinas",            // 1
      "Borrar",               // 2
      "Trayectoria",          // 3
      "Todo a la vez",        // 4
      "Representar N1 vs. t (rojo) y N2 vs. t (azul)",     // 5
      "Dibujar las isoclinas de crecimiento neto cero de la pobl. 1 (rojo) y de la pobl. 2 (azul)",         // 6
      "Representar la variación temporal de N2 respecto N1 (verde)",                                        // 7
      "Representar el crecimiento, las isoclinas y la trayectoria a la vez",                                 // 8
      "Borrar todos los gráficos",                                                                           // 9
      "" } };

  /**
   * Each row has nPar1 + nPar2 entries in par's order, so model 1 has 6 and model 5 has 10.
   */
  private final String [][] label = {
  { }, // fila buida: l'índex de fila és el tipusModel
  { "r", "gamma", "NV0", "-q", "delta", "NP0" },
  { "r", "K", "gamma", "NV0", "-q", "delta", "NP0" },
  { "r", "K", "gamma", "Vmax","Km", "NV0", "-q", "delta", "NP0" },
  { "rA", "KA", "alfa", "NA0", "rB", "KB", "beta", "NB0" },
  { "rA", "KA", "CA", "a", "NA0", "rB", "KB", "CB", "b", "NB0" } };

}// fi_GraficsPob
