/*
 * Drives the terrestrial nutrient-cycle window through its buttons and checks both its input
 * validation and the model's yearly bookkeeping. Each test gets a new frame with the English
 * locale, and every window is disposed afterwards. Private members are read by reflection through
 * get(), and field1 and field2 pick text fields by the index map given below. The usual order is:
 * fill fields, press Check, press Initial, then press the year buttons. assertBalance then
 * compares the summed yearly flows with the change in the four stocks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CicloTerrestre1Test {

  // parSim1 fields: 0 t 1/2, 1 max. biomass, 2 input, 3 output, 4 weathering, 5 mineralization,
  // 6 return, 7 conc. %, 8 min. fert., 9 org. fert., 10 harvest, 11 freq.
  // parSim2 fields: 0 biomass, 1 vegetation, 2 org. soil, 3 mineral, 4 rock.
  CicloTerrestre1 frame;

  @BeforeEach
  void open() {
    // Sets the English locale so that number text such as "0.34" or "391" is formatted and parsed
    // with a dot decimal separator.
    Locale.setDefault(Locale.ENGLISH);
    frame = new CicloTerrestre1();
  }

  @AfterEach
  void close() {
    // Disposes every window, not just the frame, so the diagram windows a test opens no longer
    // count as showing in later tests.
    for (Window w : Window.getWindows()) w.dispose();
  }

  /**
   * Reflection reaches the frame's private fields; a wrong name throws NoSuchFieldException and
   * fails the test.
   */
  private Object get(String name) throws Exception {
    Field f = CicloTerrestre1.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(frame);
  }

  private JTextField field1(int i) throws Exception {
    return (JTextField) ((ArrayList<?>) get("parSim1TextField")).get(i);
  }

  private JTextField field2(int i) throws Exception {
    return (JTextField) ((ArrayList<?>) get("parSim2TextField")).get(i);
  }

  /**
   * Compares by identity with the Color.green constant, so only that exact instance counts as
   * green.
   */
  private static boolean green(JButton b) {
    return b.getBackground() == Color.green;
  }

  /** Inputs minus outputs summed over years 1..n equals the change of the four stocks. */
  private static void assertBalance(Bosque b, int n) {
    // Year 0 holds the starting stocks, so the flows are summed from year 1.
    double net = 0;
    for (int y = 1; y <= n; y++) net += b.entraH[y] - b.sortiH[y];
    double stocks = b.nutVeg[n] + b.nutOrg[n] + b.nutDis[n] + b.nutRoc[n];
    double stocks0 = b.nutVeg[0] + b.nutOrg[0] + b.nutDis[0] + b.nutRoc[0];
    // The tolerance scales with the stock size: with the default rock stock of 100000, it is about
    // 1e-4.
    assertEquals(net, stocks - stocks0, 1e-9 * Math.abs(stocks), "balance to year " + n);
  }

  @Test
  void checkRefusesBadFieldsAndFitsK() throws Exception {
    // "abc" cannot be parsed and "5" is below the minimum, while field 2 keeps its default value
    // and must stay green.
    field1(0).setText("abc");
    field1(1).setText("5"); // below the minimum of 10
    frame.btnComprovar.doClick();
    assertEquals(Color.red, field1(0).getBackground());
    assertEquals(Color.red, field1(1).getBackground());
    assertEquals(Color.green, field1(2).getBackground());
    assertTrue(!green(frame.btnInit) && !green(frame.btnEsquema));
    // The default half-life of 50 is still stored, so a failed Check writes nothing to parSim1.
    assertEquals(50.0, ((double[]) get("parSim1"))[0]); // nothing stored
    frame.btnInit.doClick();
    frame.btn10Y.doClick();
    assertEquals(0, frame.npas, "no step before a good check and Initial");

    // t 1/2 = 20 years, max biomass 200, nutrients never limiting.
    field1(0).setText("20");
    field1(1).setText("200");
    // A mineral stock this large keeps growth from ever being limited by nutrients, so only t 1/2
    // shapes the curve.
    field2(3).setText("9999999");
    frame.btnComprovar.doClick();
    assertTrue(green(frame.btnInit) && green(frame.btnEsquema));
    // Continuous growth dB/dt = K(1 - e^(-k(K - B))) from B = 0 reaches K/2 at
    // t = ln(1 + e^(kK/2)) / (kK).
    double kK = frame.par_k * 200;
    // Check fits par_k so that this closed form gives a half-life of 20 years, within 0.1.
    assertEquals(20, Math.log(1 + Math.exp(kK / 2)) / kK, 0.1);
    frame.btnInit.doClick();
    frame.btn10Y.doClick();
    frame.btn10Y.doClick();
    // Two 10-year presses add up to 20 steps; biomas is indexed by year.
    assertEquals(20, frame.npas);
    assertEquals(100, frame.canvas.biomas[20], 5, "half the maximum biomass after t 1/2 years");
  }

  @Test
  void diagramShowsTheFieldValuesRightAfterABiomassChange() throws Exception {
    field2(0).setText("150"); // default concentration 0.1 %
    field1(10).setText("12");
    frame.btnEsquema.doClick(); // no Check before
    EsquemaBosque esquema = null;
    // Finds the diagram as a showing JFrame, other than the main one, whose first content
    // component is an EsquemaBosque.
    for (Window w : Window.getWindows())
      if (w != frame && w.isShowing() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponent(0) instanceof EsquemaBosque)
        esquema = (EsquemaBosque) ((JFrame) w).getContentPane().getComponent(0);
    assertNotNull(esquema, "diagram window");
    assertEquals("150", field2(1).getText());
    assertEquals(150, esquema.par2[0], 1e-9);
    // The biomass edit has already been copied into the vegetation field: 150 * 10 * 0.1 = 150.
    assertEquals(150, esquema.par2[1], 1e-9, "vegetation = 150 t/ha * 10 * 0.1 %");
    assertEquals(100000, esquema.par2[4], 1e-9);
    assertEquals(12, esquema.par1[10], 1e-9);
    assertEquals(0.1, esquema.par1[7], 1e-9);
  }

  @Test
  void stepsKeepTheMassBalanceAndHarvestEveryFreqYears() throws Exception {
    field1(8).setText("2");   // mineral fertilization
    field1(9).setText("3");   // organic fertilization
    field1(10).setText("5");  // harvest, t/ha
    field1(11).setText("3");  // every 3 years
    field2(0).setText("100");
    field2(2).setText("500");
    field2(3).setText("50");
    frame.btnComprovar.doClick();
    frame.btnInit.doClick();
    Bosque b = frame.canvas;
    // 100 * 10 * 0.1 = 100 in vegetation, plus 500 organic, 50 mineral and the default rock stock
    // of 100000, gives a total of 100650.
    assertEquals(100 * 10 * 0.1 + 500 + 50 + 100000, b.nutTot[0], 1e-9);

    frame.btn1Y.doClick();
    assertBalance(b, 1);
    assertEquals(1 + 2 + 3, b.entraH[1], 1e-12, "input + fertilizers");
    assertEquals(5 * 10 * 0.1, b.collPH[1], 1e-12, "one year step harvests");
    frame.btn10Y.doClick();  // years 2..11
    assertBalance(b, 11);
    frame.btn100Y.doClick(); // years 12..111
    assertEquals(111, frame.npas);
    assertBalance(b, 111);
    for (int y = 2; y <= 111; y++) {
      // With this start point, harvests fall in years 4, 7 and 10 of the second press, and in
      // years 14, 17, ..., 110 of the third.
      int start = y <= 11 ? 1 : 11; // the count restarts at each press
      boolean harvest = (y - start) % 3 == 0;
      assertEquals(harvest ? 5.0 : 0.0, b.collPH[y], 1e-12, "harvest in year " + y);
      // The nutrient removed by harvest equals each year's output minus its export.
      assertEquals(b.collRH[y], b.sortiH[y] - b.exporH[y], 1e-9);
    }
  }

  @Test
  void harvestingMoreThanTheStandLeavesSomeVegetation() throws Exception {
    frame.btnK.doClick();      // 230 kg/ha in vegetation, return 45 kg/ha/year
    field1(10).setText("250"); // harvest, t/ha: more than the 115 t/ha standing
    frame.btnComprovar.doClick();
    frame.btnInit.doClick();
    frame.btn1Y.doClick();
    Bosque b = frame.canvas;
    // The harvest takes 90% of what this year's litterfall leaves.
    double left = b.nutVeg[0] + b.absorH[1] - b.retorH[1];
    assertEquals(0.9 * left, b.collRH[1], 1e-9);
    assertEquals(0.1 * left, b.nutVeg[1], 1e-9);
    assertTrue(b.nutVeg[1] > 0 && b.biomas[1] > 0, "vegetation " + b.nutVeg[1]);
    assertBalance(b, 1);
  }

  @Test
  void eachPresetFillsItsValuesAndRuns() throws Exception {
    JButton[] buttons = {frame.btnN, frame.btnP, frame.btnK, frame.btnCa};
    String[] conc = {"0.34", "0.026", "0.2", "0.7"};
    // For example, 115 * 10 * 0.34 = 391 and 115 * 10 * 0.026 = 29.9.
    String[] veget = {"391", "29.9", "230", "805"}; // 115 t/ha * 10 * conc
    String[] mineral = {"0", "0", "20", "30"};
    for (int p = 0; p < 4; p++) {
      buttons[p].doClick();
      assertEquals(conc[p], field1(7).getText());
      assertEquals("115", field2(0).getText());
      assertEquals(veget[p], field2(1).getText());
      assertEquals(mineral[p], field2(3).getText());
      assertTrue(green(frame.btnInit), "preset passes the check");
      double[] parSim2 = (double[]) get("parSim2");
      assertEquals(Double.parseDouble(veget[p]), parSim2[1], 1e-9);
      frame.btnInit.doClick();
      frame.btn100Y.doClick();
      assertEquals(100, frame.npas);
      // After 100 years each preset must still give a finite total and living biomass.
      assertTrue(Double.isFinite(frame.canvas.nutTot[100]) && frame.canvas.biomas[100] > 0);
      assertBalance(frame.canvas, 100);
    }
  }
}
