/*
 * Simulates a two-layer lake nutrient model, stepwise, and draws its state on an AWT canvas. The
 * upper layer (epilimnion) holds dissolved nutrient, phytoplankton and zooplankton; the lower
 * layer (hypolimnion) holds dissolved nutrient and detritus. creaLago seeds index 0 from initial
 * concentrations and layer depths. Each avancaLago(param, any) reads index any-1, applies the
 * transfers and stores stocks, fluxes, running totals and concentrations at index any. It then
 * grows the chart maxima and redraws the table and the three strip charts. mezclaLago can
 * afterwards move dissolved nutrient between the layers for that same index, so creaLago must run
 * first and steps must advance one index at a time.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

public class Lago extends Canvas {
  /**
   * Reference to the owning CicloAcuatico1, set once by the constructor.
   */
  CicloAcuatico1 parent;
  /**
   * Row of etiq used for every label: 0 English, 1 Catalan, 2 Spanish; any other value makes label
   * lookups throw.
   */
  int llengua;
  /**
   * Text line height and width of the digit "0" in the current font; every drawing method
   * recomputes them from its own Graphics before laying out text.
   */
  int cAlto;
  int cAncho;
  int orgX=0;
  /**
   * Running y position reused by the stacked bar loops; each column resets it to the chart top
   * before stacking segments downward.
   */
  int orgY=0;
  /**
   * Capacity of every per-step array; a step index of 5000 or more throws
   * ArrayIndexOutOfBoundsException.
   */
  int maxAnys = 5000;
  int duradaBarraProgres = 100;
  /**
   * Largest values seen so far, used to scale the three charts to 100 px; creaLago resets them and
   * avancaLago only ever raises them.
   */
  double maximNut, maximInOut, maximFluxos;

  // STOCKS DE NUTRIENTS DEL LLAC
  double disEpiC[] = new double[maxAnys];
  double fitEpiC[] = new double[maxAnys];
  double zooEpiC[] = new double[maxAnys];
  double detHipC[] = new double[maxAnys];
  double disHipC[] = new double[maxAnys];

  double disEpiQ[] = new double[maxAnys];
  double fitEpiQ[] = new double[maxAnys];
  double zooEpiQ[] = new double[maxAnys];
  double detHipQ[] = new double[maxAnys];
  double disHipQ[] = new double[maxAnys];

  /**
   * Derived totals recomputed from the five compartment stocks whenever those change. totDetQ adds
   * zooplankton to hypolimnion detritus.
   */
  double totEpiQ[] = new double[maxAnys];
  double totHipQ[] = new double[maxAnys];
  double totLlaQ[] = new double[maxAnys];
  double totDisQ[] = new double[maxAnys];
  double totDetQ[] = new double[maxAnys];

  /**
   * Running sums since step 0: hypolimnion sedimentation, input, total outflow, primary production
   * and upwelled dissolved nutrient. Each is the previous step's value plus this step's flux.
   */
  double sedimeQ[] = new double[maxAnys];
  double entAcuQ[] = new double[maxAnys];
  double sorAcuQ[] = new double[maxAnys];
  double proAcuQ[] = new double[maxAnys];
  double mezAcuQ[] = new double[maxAnys];

  // FLUXOS
  double entradH[] = new double[maxAnys];
  double producH[] = new double[maxAnys];
  double consumH[] = new double[maxAnys];
  double excrecH[] = new double[maxAnys];
  double sedEpiH[] = new double[maxAnys];
  double minHipH[] = new double[maxAnys];
  double mineraH[] = new double[maxAnys];
  double sedHipH[] = new double[maxAnys];
  double sortidH[] = new double[maxAnys];
  double mezclaH[] = new double[maxAnys];

  /**
   * Layer depths read from creaLago's parameters; they convert stocks to concentrations and scale
   * production to the epilimnion column.
   */
  double hEpi, hHipo, hLlac;

  /**
   * English locale gives a '.' decimal separator regardless of the user's locale. format1 to
   * format3 get their maximum fraction digits set inside escriuEstadistiques, so the bar-chart
   * percentages depend on that method having run first.
   */
  NumberFormat format0 = NumberFormat.getInstance (Locale.ENGLISH);
  NumberFormat format2 = NumberFormat.getInstance (Locale.ENGLISH);
  NumberFormat format1 = NumberFormat.getInstance (Locale.ENGLISH);


  NumberFormat format3 = NumberFormat.getInstance (Locale.ENGLISH);
  /**
   * Label table with one row per language. Each column index means the same slot in every row, and
   * the drawing code addresses labels by those fixed indices.
   */
  private final String[][] etiq = {
    {
      "COMPARTMENT", "g/m2", "mg/l", "Dissolved EPI", "Phytoplankton EPI",
      "Zooplankton EPI", "Dissolved HIPO", "Detritic HIPO", "Total EPI", "Total HIPO",
      "Total LAKE", "FLOW", "Primary prod.", "Mortality", "Mineral. EPI", "Mineral. HIPO",
      "Sedim. EPI", "Sedim. HIPO", "Output", "Input", "Upwelling",
      "VALUE", "UNITS", "g/m2/week", "Sediment", "weeks", "Cumm. output", "Cumm. input",
      "1. NUTRIENT DISTRIBUTION", "2. NUTRIENT BALANCE", "Lake sediment",
      "3. MAIN INTERNAL CYCLES IN THE EPILIMNION", "AB (2004)", "Cumm. prod.",
      "Cumm. upwell.", "Balance"
    },
    {
      "COMPARTIMENT", "g/m2", "mg/l", "EPI  dissolt", "EPI  fitoplàncton", "EPI  zooplàncton", "HIPO dissolt", "HIPO detrític",
      "EPI  total", "HIPO total", "TOTAL LLAC",

      "FLUX",
      "Prod. primària", "Mortalitat", "Mineral. EPI", "Mineral. HIPO",
      "Sedim. EPI", "Sedim. HIPO", "Sortides", "Entrades",
      "Ascensió",

      "VALOR", "UNITATS",
      "g/m2/setm.", "Sediment", "setmanes",
      "Sortides acum.", "Entrades acum.",

      "1. REPARTIMENT DE NUTRIENTS", "2. BALANÇ DE NUTRIENTS",
      "Sediment llac",

      "3. PRINCIPALS CICLES INTERNS A L'EPILIMNION",
      "AB (2004)",
      "Prod. acum.", "Ascen. acum.",
      "Balanç"
    },
    {
      "COMPARTIMENTO", "g/m2", "mg/L", "EPI  disuelto", "EPI  fitoplancton", "EPI  zooplancton", "HIPO disuelto", "HIPO detrítico",
      "EPI  total", "HIPO total", "TOTAL LAGO",

      "FLUJO",
      "Prod. primaria", "Consumo", "Excreción", "Mineral. HIPO",
      "Sedim. EPI", "Sedim. HIPO", "Salidas", "Entradas",
      "Ascensión",

      "VALOR", "UNIDADES",
      "g/m2/sem.", "Sedimento", "semanas",
      "Salidas acum.", "Entradas acum.",
      "1. REPARTO DE NUTRIENTES", "2. BALANCE DE NUTRIENTES",
      "Sedimento Lago",
      "3. PRINCIPALES CICLOS INTERNOS EN EL EPILIMNION",
      "AB (2004)", "Prod. acum.", "Ascen. acum.", "Balance"
    }
  };

  /**
   * Stores the owner and language index; no simulation state exists until creaLago is called.
   */
  public Lago(CicloAcuatico1 p, int lang) {
    parent = p;
    setBackground(Color.white);
    llengua = lang;
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(320, 300);  
  }
    
  /**
   * Redraws the numeric table for one step: stocks in g/m2 and mg/l, two running totals and, after
   * step 0, that step's fluxes. It draws straight onto getGraphics(), so the canvas must already
   * be displayable.
   */
  void escriuEstadistiques(int year) {
    Graphics g = getGraphics();
    cAlto = g.getFontMetrics().getHeight();
    cAncho = g.getFontMetrics().stringWidth("0");
    // Caps decimals at 1, 2 and 3 digits; format1 and format2 are used only by the chart methods,
    // which rely on these settings.
    format1.setMaximumFractionDigits(1);
    format2.setMaximumFractionDigits(2);
    format3.setMaximumFractionDigits(3);

    // Columns are measured in digit widths: labels at 0, g/m2 values at 16 digits and mg/l values
    // at 24 digits. The flux section reuses the same two columns for value and units.
    int posXText = 0 * cAncho;
    int posXValorQ = 16 * cAncho;
    int posXValorC = 24 * cAncho;
    int posXValor = posXValorQ;
    int posXUnitat = posXValorC;

    int posY = 1 * cAlto;

    // Clears only the 250 px wide table area, so the charts drawn from x = 270 stay on screen.
    g.clearRect(0, 0, 250, 400);

    // ESTAT DEL LLAC amb totals g/m2 i concentracions mg/l

    g.setColor(Color.black);

    g.drawString(etiq[llengua][ 0], posXText, posY);
    g.drawString(etiq[llengua][ 1], posXValorQ, posY);
    g.drawString(etiq[llengua][ 2], posXValorC, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][ 3], posXText, posY); // Dissolt EPI
    g.drawString(format3.format(disEpiQ[year]), posXValorQ, posY);
    g.drawString(format3.format(disEpiC[year]), posXValorC, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][ 4], posXText, posY); // Fitoplancton
    g.drawString(format3.format(fitEpiQ[year]), posXValorQ, posY);
    g.drawString(format3.format(fitEpiC[year]), posXValorC, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][ 5], posXText, posY); // Zooplàncton
    g.drawString(format3.format(zooEpiQ[year]), posXValorQ, posY);
    g.drawString(format3.format(zooEpiC[year]), posXValorC, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][ 6], posXText, posY); // Dissolt Hipo
    g.drawString(format3.format(disHipQ[year]), posXValorQ, posY);
    g.drawString(format3.format(disHipC[year]), posXValorC, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][ 7], posXText, posY); // Detrític hipolímnion
    g.drawString(format3.format(detHipQ[year]), posXValorQ, posY);
    g.drawString(format3.format(detHipC[year]), posXValorC, posY);
    posY += 1 * cAlto;

    // The three totals have no concentration column because they span layers of different depths.
    g.drawString(etiq[llengua][ 8], posXText, posY); // EPI Total
    g.drawString(format3.format(totEpiQ[year]), posXValorQ, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][ 9], posXText, posY); // Hipo Total
    g.drawString(format3.format(totHipQ[year]), posXValorQ, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][10], posXText, posY); // Total llac
    g.drawString(format3.format(totLlaQ[year]), posXValorQ, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][33], posXText, posY); // Producció acumulada
    g.drawString(format3.format(proAcuQ[year]), posXValorQ, posY);
    posY += 1 * cAlto;

    g.drawString(etiq[llengua][34], posXText, posY); // Mescla acumulada
    // No row advance here; the flux block below adds three rows, leaving a gap of two blank lines.
    g.drawString(format3.format(mezAcuQ[year]), posXValorQ, posY);

    // FLUXOS (si any > 0; flux g/m2...)
    if (year > 0) {
      posY += 3 * cAlto;
      g.drawString(etiq[llengua][11]+" ("+year+")", posXText, posY); // Títol fluxos any posat
      g.drawString(etiq[llengua][21], posXValor, posY); // VALOR (columna 2)
      g.drawString(etiq[llengua][22], posXUnitat, posY); // Unitats
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][12], posXText, posY); // Producció primària
      g.drawString(format3.format(producH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // Unitats
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][13], posXText, posY); // Mortalitat
      g.drawString(format3.format(consumH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // g/m2/week
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][14], posXText, posY); // Excreció
      g.drawString(format3.format(excrecH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // g/m2/week
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][15], posXText, posY); // Mineralització hipo
      g.drawString(format3.format(minHipH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // g/m2/week
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][16], posXText, posY); // Sedim. epi
      g.drawString(format3.format(sedEpiH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // g/m2/week
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][17], posXText, posY); // Sediment hipo
      g.drawString(format3.format(sedHipH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // g/m2/week
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][18], posXText, posY); // Sortida
      g.drawString(format3.format(sortidH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // g/m2/week
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][19], posXText, posY); // Entrades
      g.drawString(format3.format(entradH[year]), posXValor, posY);
      g.drawString(etiq[llengua][23], posXUnitat, posY); // g/m2/week
      posY += 1 * cAlto;

      g.drawString(etiq[llengua][20], posXText, posY); // Ascensió
      g.drawString(format3.format(mezclaH[year]), posXValor, posY);
      // Upwelling is a single mixing transfer rather than a weekly rate, so it is labelled g/m2
      // instead of g/m2/week.
      g.drawString(etiq[llengua][1], posXUnitat, posY); // g/m2
    }
    g.dispose();
  } // end escriuEstadistiques

  // BARRA DE PROGRES
  void dibuixaBarraProgresNutrients (int year) {
    // Draws one stacked column per step for the last 300 steps. Each column shows the five stocks,
    // each scaled by maximNut, the largest total lake stock seen. The column for the step that set
    // that maximum therefore reaches about 100 px.
    Graphics g = getGraphics();
    cAlto = g.getFontMetrics().getHeight();
    cAncho = g.getFontMetrics().stringWidth("0");

    int orgXBarra = 270;
    int orgYBarra = 20;
    int hBarra = 100;
    int periodeBarra = 300;
    // Window start, clamped to 1. For example, at step 450 the columns cover steps 150..450 at x
    // 270..570; at step 20 they cover 1..20.
    int inici = year - periodeBarra;
    if (inici < 1) {
      inici = 1;
    }

    // Labels sit 10 px right of the newest column, so they slide right while the window grows and
    // stay at x 580 once it is full.
    int orgXText =  orgXBarra + year - inici + 10;
    int orgXText2 = orgXText + 100;
    g.clearRect(orgXBarra, orgYBarra, periodeBarra + 300, hBarra + 5);

    // valors normalitzats respecte maxim
    for (int i = inici; i <= year; i++) {
      // Segments stack downward from the chart top in this order: dissolved EPI, phytoplankton,
      // zooplankton, dissolved HIPO, detritus.
      orgY = orgYBarra;
      // Hipo sempre a baix; es col.loquen els stocks
      // Compatmet dissolt epi
      g.setColor(Color.cyan);
      // A stock of 2 g/m2 with maximNut 8 gives round(2/8*100) = 25 px. Math.round(NaN) is 0, so a
      // 0/0 ratio draws nothing.
      int alcadaDisEpi = (int) Math.round(disEpiQ[i] / maximNut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaDisEpi);
      orgY += alcadaDisEpi;

      // Fitoplàncton
      g.setColor(Color.green);
      int alcadaPlaEpi = (int) Math.round(fitEpiQ[i] / maximNut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaPlaEpi);
      orgY += alcadaPlaEpi;

      // Zooplàncton
      g.setColor(Color.orange);
      // Despite its name, this holds the zooplankton segment height.
      int alcadaDetEpi = (int) Math.round(zooEpiQ[i] / maximNut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaDetEpi);
      orgY += alcadaDetEpi;

      // Compatiment hipso dissolt de nutrients
      g.setColor(Color.blue);
      int alcadaDisHipo = (int) Math.round(disHipQ[i] / maximNut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaDisHipo);
      orgY += alcadaDisHipo;

      // Detritus hipolímnion
      g.setColor(Color.red);
      int alcadaDetHipo = (int) Math.round(detHipQ[i] / maximNut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaDetHipo);
    }

    // ETIQUETES amb % actual (últim any)
    g.setColor(Color.black);
    g.drawString(etiq[llengua][28], orgXBarra, cAlto); // Títol

    // Shares of the total lake stock at the newest step; a total of zero turns these into NaN or
    // infinity before formatting.
    double percentDisEpi = disEpiQ[year] / totLlaQ[year] * 100;
    double percentZooEpi = zooEpiQ[year] / totLlaQ[year] * 100;
    double percentFitEpi = fitEpiQ[year] / totLlaQ[year] * 100;
    double percentDisHip = disHipQ[year] / totLlaQ[year] * 100;
    double percentDetHip = detHipQ[year] / totLlaQ[year] * 100;

    g.setColor(Color.cyan);
    g.drawString(etiq[llengua][3], orgXText, orgYBarra + 1 * cAlto);
    g.drawString(format1.format(percentDisEpi) + "%", orgXText2, orgYBarra + 1 * cAlto);

    g.setColor(Color.green);
    g.drawString(etiq[llengua][4], orgXText, orgYBarra + 2 * cAlto);
    g.drawString(format1.format(percentFitEpi) + "%", orgXText2, orgYBarra + 2 * cAlto);

    g.setColor(Color.orange);
    g.drawString(etiq[llengua][5], orgXText, orgYBarra + 3 * cAlto);
    g.drawString(format1.format(percentZooEpi) + "%", orgXText2, orgYBarra + 3 * cAlto);

    g.setColor(Color.blue);
    g.drawString(etiq[llengua][6], orgXText, orgYBarra + 4 * cAlto);
    g.drawString(format1.format(percentDisHip) + "%", orgXText2, orgYBarra + 4 * cAlto);

    g.setColor(Color.red);
    g.drawString(etiq[llengua][7], orgXText, orgYBarra + 5 * cAlto);
    g.drawString(format1.format(percentDetHip) + "%", orgXText2, orgYBarra + 5 * cAlto);

    g.setColor(Color.black);
    // Step range shown by the window, e.g. "150-450 weeks" in English.
    g.drawString(inici + "-" + year + " "+ etiq[llengua][25], orgXText, orgYBarra + 6 * cAlto);
    g.dispose();
  }

  // BARRA DE PROGRES: INPUT-OUTPUT
  void dibuixaBarraProgresInputOutput(int year) {
    // Stacked columns of cumulative input, outflow and sediment over the same 300-step window,
    // scaled by maximInOut. maximInOut is the largest sum of the three, so every column fits
    // within 100 px.
    Graphics g = getGraphics();
    cAlto = g.getFontMetrics().getHeight();
    cAncho = g.getFontMetrics().stringWidth("0");

    int orgXBarra = 270;
    int orgYBarra = 140;
    int hBarra = 100;
    int periodeBarra = 300;
    int inici = year - periodeBarra;
    if (inici < 1) {
      inici = 1;
    }

    int orgXText =  orgXBarra + year - inici + 10;
    int orgXText2 = orgXText + 100;
    // Net nutrient retained since step 0. The model's other transfers and mezclaLago only move
    // nutrient between compartments, so this equals totLlaQ[year] - totLlaQ[0]. For example, 10
    // in, 4 out and 1 sedimented gives 5 g/m2.
    double balance = entAcuQ[year] - sorAcuQ[year] -
    sedimeQ[year];

    g.clearRect(orgXBarra, orgYBarra, periodeBarra + 300, hBarra + 5);

    // valors normalitzats respecte maxim
    for (int i = inici; i <= year; i++) {
      orgY = orgYBarra;

      // Entrades acumulades
      g.setColor(Color.blue);
      int alcadaEnt = (int) Math.round(entAcuQ[i] / maximInOut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaEnt);
      orgY = orgY + alcadaEnt;

      // Sortides acumulades
      g.setColor(Color.orange);
      int alcadaSor = (int) Math.round(sorAcuQ[i] / maximInOut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaSor);
      orgY = orgY + alcadaSor;

      // Sediment acumulat
      g.setColor(Color.red);
      int alcadaSed = (int) Math.round(sedimeQ[i] / maximInOut * hBarra);
      g.drawRect(orgXBarra + i - inici,
        orgY,
        1,
        alcadaSed);
    }

    // ETIQUETES amb valors actuals (últim any)
    g.setColor(Color.black);
    g.drawString(etiq[llengua][29], orgXBarra, orgYBarra - 2); // Títol

    g.setColor(Color.blue); // ENTRADES
    g.drawString(etiq[llengua][19], orgXText, orgYBarra + 1 * cAlto);
    g.drawString(format3.format(entAcuQ[year]) + " " + etiq[llengua][1],
      orgXText2, orgYBarra + 1 * cAlto);

    g.setColor(Color.orange); // SORTIDES
    g.drawString(etiq[llengua][18], orgXText, orgYBarra + 2 * cAlto);
    g.drawString(format3.format(sorAcuQ[year]) + " " + etiq[llengua][1],
      orgXText2, orgYBarra + 2 * cAlto);

    g.setColor(Color.red); // SEDIMENTACIÓ
    g.drawString(etiq[llengua][30], orgXText, orgYBarra + 3 * cAlto);
    g.drawString(format3.format(sedimeQ[year]) + " " + etiq[llengua][1],
      orgXText2, orgYBarra + 3 * cAlto);

    g.setColor(Color.black); // BALANÇ
    g.drawString(etiq[llengua][35], orgXText, orgYBarra + 4 * cAlto); // Balanç
    g.drawString(format3.format(balance) + " " + etiq[llengua][1],
      orgXText2, orgYBarra + 4 * cAlto);
    g.dispose();
  }

  // GRÀFICA DE FLUXOS INTERNS (últims anys)
  void dibuixaGraficFluxosInterns(int year) {
    // Plots, for each step in the window, one point each for production, grazing and excretion,
    // measured up from the baseline y = 360. The scale is maximFluxos, the largest of the three
    // seen so far. A vertical axis with ticks at 0 and the maximum is drawn beside the newest
    // point.
    Graphics g = getGraphics();
    cAlto = g.getFontMetrics().getHeight();
    cAncho = g.getFontMetrics().stringWidth("0");

    int orgXBarra = 270;
    int orgYBarra = 260;
    int hBarra = 100;
    int periodeBarra = 300;
    int posY0 = orgYBarra + hBarra;
    int inici = year - periodeBarra;
    if (inici < 1) {
      inici = 1;
    }

    int orgXText =  orgXBarra + year - inici + 10;
    int orgXText2 = orgXText + 100;
    g.clearRect(orgXBarra, orgYBarra, periodeBarra + 300, hBarra + 5);

    // valors normalitzats respecte maxim
    for (int i = inici; i <= year; i++) {
      // A flux equal to maximFluxos lands at y 260, the chart top; half of it lands at y 310.
      int posProduc = (int) Math.round(producH[i] / maximFluxos * hBarra);
      int posMortal = (int) Math.round(consumH[i] / maximFluxos * hBarra);
      int posMinEpi = (int) Math.round(excrecH[i] / maximFluxos * hBarra);
      g.setColor(Color.green);
      g.drawRect(orgXBarra + i - inici, posY0 - posProduc, 1, 1);
      g.setColor(Color.red);
      g.drawRect(orgXBarra + i - inici, posY0 - posMortal, 1, 1);
      g.setColor(Color.blue);
      g.drawRect(orgXBarra + i - inici, posY0 - posMinEpi, 1, 1);
    }

    // ETIQUETES amb valors actuals (últim any)
    g.setColor(Color.black);
    g.drawString(etiq[llengua][31], orgXBarra, orgYBarra - 2); // Títol

    g.setColor(Color.green); // Producció primària
    // Labels 12 to 14 sit next to the series they name; the text at indices 13 and 14 differs
    // between language rows, while the plotted arrays stay consumH and excrecH.
    g.drawString(etiq[llengua][12], orgXText + 5, orgYBarra + 2 * cAlto);

    g.setColor(Color.red); // Consum
    g.drawString(etiq[llengua][13], orgXText + 5, orgYBarra + 3 * cAlto );

    g.setColor(Color.blue); // Excreció
    g.drawString(etiq[llengua][14], orgXText + 5, orgYBarra + 4 * cAlto);

    g.setColor(Color.black);
    g.drawRect(orgXText, posY0 - hBarra, 1, hBarra);
    g.drawRect(orgXText, posY0, 3, 1);
    g.drawRect(orgXText, posY0 - hBarra, 3, 1);
    // Top tick shows the current scale maximum, so the vertical scale of earlier points shifts
    // whenever a new maximum is reached.
    g.drawString(format2.format(maximFluxos) + " " + etiq[llengua][23], orgXText + 5, posY0 - hBarra + 10);
    g.drawString("0" + " " + etiq[llengua][23], orgXText + 5, posY0 );
    g.dispose();
  }    

  public void paint(Graphics g, int any) {
  }

  /**
   * Advances the model one step from index any-1 to any, so any must be at least 1 and the
   * previous index filled. Each process is applied in turn to stocks already changed by the
   * earlier ones, so reordering them changes the results. Parameters are read by fixed positions
   * in param.
   */
  void avancaLago(double[] param, int any){
    double vMax = param[0];
    double Km = param[1];
    double parInput=param[2];
    double parOutEpi = param[4];
    double parOutHipo = param[5];
    double parConsum = param[6];
    double parMinera = param[7];
    double parSedEpi = param[8];
    double parSedHipo = param[9];
    double parExcrec = param[10];

    // Local copies of the previous step's stocks; they are updated in sequence and written back
    // only at the end.
    double disEpi, fito, zoo, disHipo, detHipo;
    disEpi = disEpiQ[any-1];
    zoo = zooEpiQ[any-1];
    fito = fitEpiQ[any-1];
    disHipo = disHipQ[any-1];
    detHipo = detHipQ[any-1];

    double entradaEPI, sedimentacioEPI, consum, excrecio, sedimentacioEPI_fito, sedimentacioEPI_zoo,
    mineralitzacioHIPO, sedimentacioHIPO, sortidaEPI, sortidaHIPO, produccio;

    entradaEPI = parInput;

    // Saturating uptake on the previous step's epilimnion concentration, scaled to a column stock
    // by hEpi. Example: vMax 0.5, Km 0.1, C 0.1 gives 0.25, times hEpi 5 = 1.25 g/m2. The cap
    // below keeps it within the dissolved stock. A mixing done by mezclaLago at any-1 changes this
    // concentration.
    produccio = vMax * (disEpiC[any-1]/ (disEpiC[any-1] + Km));
    produccio = produccio * hEpi;
    if (produccio > disEpi) {
      produccio = disEpi;
    }
    disEpi = disEpi - produccio;
    fito = fito + produccio;
    // Grazing proportional to phytoplankton times zooplankton, capped so phytoplankton cannot go
    // negative.
    consum = fito * zoo * parConsum;
    if (consum > fito){
      consum = fito;
    }
    fito = fito - consum;
    zoo = zoo + consum;
    // Excretion uses the zooplankton stock after grazing and returns nutrient to the dissolved
    // epilimnion pool.
    excrecio = zoo * parExcrec;
    zoo = zoo - excrecio;
    disEpi = disEpi + excrecio;
    // Both plankton groups sink at the same fraction parSedEpi, taken from their post-grazing
    // stocks; the sunk mass becomes hypolimnion detritus.
    sedimentacioEPI_fito = fito * parSedEpi;
    sedimentacioEPI_zoo = zoo * parSedEpi;
    detHipo = detHipo + sedimentacioEPI_zoo + sedimentacioEPI_fito;
    zoo = zoo - sedimentacioEPI_zoo;
    fito = fito - sedimentacioEPI_fito;
    sedimentacioEPI = sedimentacioEPI_zoo + sedimentacioEPI_fito;
    // Mineralization acts on detritus that already includes this step's sinking material; the
    // fraction parSedHipo of what remains then leaves the lake into the sediment.
    mineralitzacioHIPO = detHipo*parMinera;
    disHipo = disHipo + mineralitzacioHIPO;
    detHipo = detHipo - mineralitzacioHIPO;
    sedimentacioHIPO = detHipo*parSedHipo;
    detHipo = detHipo - sedimentacioHIPO;

    // ESTIMAR SORTIDES EPILIMNION
    double sortidaEPI_dis = disEpi*parOutEpi;
    disEpi   = disEpi  - sortidaEPI_dis;
    double sortidaEPI_zoo = zoo*parOutEpi;
    zoo  =  zoo  -  sortidaEPI_zoo;
    double sortidaEPI_fit = fito*parOutEpi;
    fito  =  fito  -  sortidaEPI_fit;
    sortidaEPI = sortidaEPI_dis + sortidaEPI_zoo + sortidaEPI_fit;

    // ESTIMAR SORTIDES HIPOLÍMNION
    double sortidaHIPO_dis = disHipo*parOutHipo;
    disHipo   = disHipo   - sortidaHIPO_dis;
    double sortidaHIPO_det = detHipo*parOutHipo;
    detHipo  =  detHipo  -  sortidaHIPO_det;
    sortidaHIPO = sortidaHIPO_dis + sortidaHIPO_det;

    // INPUT
    disEpi = disEpi + entradaEPI;

    // GUARDAR RESULTATS
    entradH[any] = entradaEPI;
    producH[any] = produccio;
    consumH[any] = consum;
    excrecH[any] = excrecio;
    sedEpiH[any] = sedimentacioEPI;
    minHipH[any] = mineralitzacioHIPO;
    mineraH[any] = excrecio+mineralitzacioHIPO;  // Mineralització total (epi + hipo)
    sedHipH[any] = sedimentacioHIPO;
    sortidH[any] = sortidaEPI + sortidaHIPO;
    // Upwelling starts at zero for each new step; mezclaLago overwrites it if mixing is applied.
    mezclaH[any] = 0;

    disEpiQ[any] = disEpi;
    fitEpiQ[any] = fito;
    zooEpiQ[any] = zoo;
    detHipQ[any] = detHipo;
    disHipQ[any] = disHipo;

    // CÀLCUL D'ALTRES ESTOCS A PARTIR DELS ESTOCS PARCIALS
    // QUANTITAT (EXPRESSADA EN g/m2)
    totEpiQ[any] = disEpiQ[any] + fitEpiQ[any] + zooEpiQ[any];
    totHipQ[any] = disHipQ[any] + detHipQ[any];
    totLlaQ[any] = totEpiQ[any] + totHipQ[any];
    totDisQ[any] = disEpiQ[any] + disHipQ[any];
    totDetQ[any] = zooEpiQ[any] + detHipQ[any];

    // ACUMULACIONS
    sedimeQ[any] = sedimeQ[any-1] + sedimentacioHIPO;
    sorAcuQ[any] = sorAcuQ[any-1] + sortidaEPI + sortidaHIPO;
    entAcuQ[any] = entAcuQ[any-1] + entradaEPI;
    proAcuQ[any] = proAcuQ[any-1] + produccio;
    // Carries the cumulative upwelling forward; mezclaLago adds to it.
    mezAcuQ[any] = mezAcuQ[any-1]; // No canvia

    // CÀLCUL DE CONCENTRACIONS (mg/l)
    disEpiC[any] =  disEpiQ[any] / hEpi;
    fitEpiC[any] =  fitEpiQ[any] / hEpi;
    zooEpiC[any] =  zooEpiQ[any] / hEpi;
    detHipC[any] =  detHipQ[any] / hHipo;
    disHipC[any] =  disHipQ[any] / hHipo;

    // ACTUALITZAR VALORS MÀXIMS (BARRES DE PROGRÉS)
    double auxMaximInOut = sedimeQ[any] + sorAcuQ[any] + entAcuQ[any];

    if (maximNut < totLlaQ[any]) {
      maximNut = totLlaQ[any];
    }
    if (maximInOut < auxMaximInOut) {
      maximInOut = auxMaximInOut;
    }
    if (maximFluxos < producH[any]) {
      maximFluxos = producH[any];
    }
    if (maximFluxos < consumH[any]) {
      maximFluxos = consumH[any];
    }
    if (maximFluxos < excrecH[any]) {
      maximFluxos = excrecH[any];
    }

    // DIBUIXAR RESULTADOS

    escriuEstadistiques(any);
    // DIBUIXA PROGRESO NUTRIENTES
    dibuixaBarraProgresNutrients(any);

    // DIBUIXA PROGRESO INPUT_OUTPUT
    dibuixaBarraProgresInputOutput(any);

    // DIBUIXA FLUXOS PRINCIPALS
    dibuixaGraficFluxosInterns(any);
  }  // FI FUNCIÓ AVANÇA LLAÇ

  /**
   * MESCLAR LAGO
   * Funció per mesclar l'aigua entre l'epilimnion i l'hipolímnion. Es suposa
   * que ambdós compartiments tenen una composició homogènia.
   */
  void mezclaLago(double hEpi, double hHipo, double barreja, int any) {
    // Snapshot of the epilimnion dissolved stock, so the upwelled amount can be taken as the
    // difference after mixing.
    double abans = disEpiQ[any]; // BARREJA EPI-HIPO DISSOLT EN EPILIMNION
    double barrejaAcumulada;
    barrejaAcumulada = mezAcuQ[any];

    // Mixing happens only when the mixing depth barreja reaches below the epilimnion. The hHipo >
    // 0 test also guards the division by hHipo.
    if ( (barreja > hEpi) & (hHipo>0)) {
      // Depth of hypolimnion water drawn into the mixed layer, limited to the whole hypolimnion.
      double partHipoBarreja = barreja - hEpi;
      if (partHipoBarreja > hHipo) {  // no pot ser mes gran que l'hipo
        partHipoBarreja = hHipo;
      }
      // Epilimnion dissolved stock plus the hypolimnion's dissolved stock in the mixed slice,
      // assuming the hypolimnion is uniform. The epilimnion then keeps its depth share of that
      // pool. Example: hEpi 5, part 5, hHipo 15, disEpi 1, disHip 6 gives aux 1 + 6*5/15 = 3, so
      // disEpi becomes 3*5/10 = 1.5.
      double aux = (disEpiQ[any] + disHipQ[any] * partHipoBarreja/ hHipo);
      // ens cal el disolt a la columna d'aigua abans de res
      // que es queda a l'epi i que passa al hipo:
      disEpiQ[any] = aux * (hEpi/(hEpi + partHipoBarreja));
      // The hypolimnion gets the rest of the total dissolved stock, which conserves dissolved
      // nutrient; continuing the example, 7 - 1.5 = 5.5.
      disHipQ[any] = totDisQ[any] - disEpiQ[any];

      // CALCULAR CONCENTRACIONS I ESTOCS
      disEpiC[any] = disEpiQ[any] / hEpi;
      // fitEpiC i zooEpiC no es veuen alterats
      disHipC[any] = disHipQ[any] / hHipo;

      totEpiQ[any] = disEpiQ[any] + fitEpiQ[any] + zooEpiQ[any];
      totHipQ[any] = disHipQ[any] + detHipQ[any];
      totLlaQ[any] = totEpiQ[any] + totHipQ[any];

      totDisQ[any] = (disEpiQ[any] + disHipQ[any]);
      totDetQ[any] = (zooEpiQ[any] + detHipQ[any]);
    } 

    // CALCULAR FLUXOS DEGUT A LA BARREJA
    double despres = disEpiQ[any];
    // Positive when mixing brought nutrient up; 0.5 g/m2 in the example above, and 0 when no
    // mixing took place.
    mezclaH[any] = despres - abans;
    mezAcuQ[any] = barrejaAcumulada + mezclaH[any];
    // Only the table is redrawn; the charts keep the values drawn by avancaLago.
    escriuEstadistiques(any);
  }

  /**
   * Initializes step 0. param[0..4] are the initial concentrations in mg/l and param[5..6] are the
   * epilimnion and hypolimnion depths. It must be called before any avancaLago call and resets the
   * chart maxima.
   */
  void creaLago(double[] param){
    Graphics g = getGraphics();
    // CAL BORRAR
    g.setColor(Color.white);
    // Blanks a 1000x1000 area, wiping the table and all three charts from a previous run.
    g.fillRect(0,0,1000,1000);

    // BARRA MÀXIMS
    maximNut = -99.99;
    maximInOut = 0;
    maximFluxos = 0;

    // IL.LUSTREM LES CONCENTRACIONS I LES TRANSFORMEM EN ESTOCS
    disEpiC[0] = param[0];
    fitEpiC[0] = param[1];
    zooEpiC[0] = param[2];
    detHipC[0] = param[3];
    disHipC[0] = param[4];

    hEpi = param[5];
    hHipo = param[6];
    hLlac = hEpi+ hHipo;

    // ESTOCS
    disEpiQ[0] = disEpiC[0] * hEpi;
    fitEpiQ[0] = fitEpiC[0] * hEpi;
    zooEpiQ[0] = zooEpiC[0] * hEpi;
    detHipQ[0] = detHipC[0] * hHipo;
    disHipQ[0] = disHipC[0] * hHipo;

    totEpiQ[0] = disEpiQ[0] + fitEpiQ[0] + zooEpiQ[0];
    totHipQ[0] = disHipQ[0] + detHipQ[0];
    totLlaQ[0] = totEpiQ[0] + totHipQ[0];

    totDisQ[0] = disEpiQ[0] + disHipQ[0];
    totDetQ[0] = zooEpiQ[0] + detHipQ[0];

    // INICIALITZO FLUXOS ACUMULATS I ALTRES FLUXOS
    sedimeQ[0] = 0;
    sorAcuQ[0] = 0;
    entAcuQ[0] = 0;
    proAcuQ[0] = 0;
    mezAcuQ[0] = 0;

    // DIBUIXO VALORS INICIALS, resultats, estadistiques.
    escriuEstadistiques(0);
    g.dispose();
  } // Fi creaLlac

}
