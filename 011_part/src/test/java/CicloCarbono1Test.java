/*
 * Exercises the carbon-cycle window. It checks validation of the five run parameters and five
 * stocks, and the rule that Simulate runs only after a good Check followed by Initial. It also
 * checks the yearly bookkeeping of PlanetaCarbono, whose comp array is indexed by compartment and
 * then year. Each test starts a new frame in the English locale, and field() reads the two private
 * text-field lists by reflection. total() sums the first n compartments in one year: n = 5
 * includes the rock, while n = 4 leaves it out.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CicloCarbono1Test {

  // parSim1 fields: 0 QCF INI, 1 QCF END, 2 NDB INI, 3 NDB END, 4 duration.
  // parSim2 fields: 0 vegetation, 1 atmosphere, 2 upper ocean, 3 deep ocean, 4 rock.
  CicloCarbono1 frame;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new CicloCarbono1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  private JTextField field(String list, int i) throws Exception {
    Field f = CicloCarbono1.class.getDeclaredField(list);
    f.setAccessible(true);
    return (JTextField) ((ArrayList<?>) f.get(frame)).get(i);
  }

  private static double total(PlanetaCarbono p, int y, int n) {
    double s = 0;
    for (int i = 0; i < n; i++) s += p.comp[i][y];
    return s;
  }

  @Test
  void checkRefusesBadFieldsThenInitialAndSimulateRunTheYearsAsked() throws Exception {
    field("parSim1TextField", 0).setText("x");
    // Both the text "x" and a duration of 0 must be refused, while the untouched atmosphere field
    // stays green.
    field("parSim1TextField", 4).setText("0"); // duration below 1
    frame.btnComprovar.doClick();
    assertEquals(Color.red, field("parSim1TextField", 0).getBackground());
    assertEquals(Color.red, field("parSim1TextField", 4).getBackground());
    assertEquals(Color.green, field("parSim2TextField", 1).getBackground());
    assertNotEquals(Color.green, frame.btnInit.getBackground());
    frame.btnInit.doClick();
    frame.btnSimula.doClick();
    assertEquals(0, frame.npas);
    // The atmosphere stock of year 0 is still 0, which shows that Initial built no planet.
    assertEquals(0, frame.canvas.comp[1][0], "no planet made");

    field("parSim1TextField", 0).setText("6");
    field("parSim1TextField", 4).setText("7");
    // 828 Pg C is expected to show as 400 ppm, which is 2.07 Pg C per ppm.
    field("parSim2TextField", 1).setText("828"); // 400 ppm
    frame.btnComprovar.doClick();
    frame.btnSimula.doClick();
    assertEquals(0, frame.npas, "Simulate waits for Initial");
    frame.btnInit.doClick();
    PlanetaCarbono p = frame.canvas;
    assertEquals(400, p.co2Atm[0], 1e-9);
    // The default stocks of 3000, 1000, 35000 and 4000 plus the 828 typed in give 43828.
    assertEquals(3000 + 828 + 1000 + 35000 + 4000, total(p, 0, 5), 1e-9);
    frame.btnSimula.doClick();
    assertEquals(7, frame.npas);
    // Nothing is written past the duration, so year 8 of the atmosphere stock stays 0.
    assertTrue(p.comp[1][7] > 0 && p.comp[1][8] == 0, "7 years simulated");
    frame.btnSimula.doClick();
    assertEquals(14, frame.npas, "a second press goes on from year 7");
    field("parSim1TextField", 4).setText("3");
    frame.btnSimula.doClick();
    // Editing the duration after a Check blocks Simulate until the next Check.
    assertEquals(14, frame.npas, "an edit needs a new check");
  }

  @Test
  void preIndustrialIsSteadyYear2000RaisesCO2AndCarbonIsConserved() throws Exception {
    frame.btnPreInd.doClick();
    assertEquals("575", field("parSim2TextField", 1).getText());
    frame.btnInit.doClick();
    frame.btnSimula.doClick();
    PlanetaCarbono p = frame.canvas;
    assertEquals(10, frame.npas);
    for (int y = 1; y <= 10; y++) {
      // 575 / 2.07 gives about 277.8 ppm, which must hold every year within 0.5.
      assertEquals(575 / 2.07, p.co2Atm[y], 0.5, "pre-industrial CO2 in year " + y);
      assertEquals(42576, total(p, y, 5), 1e-6);
    }

    frame.btnActual.doClick();
    assertEquals("766", field("parSim2TextField", 1).getText());
    frame.btnInit.doClick();
    frame.btnSimula.doClick();
    double fossil = 0;
    for (int y = 1; y <= 10; y++) {
      assertTrue(p.co2Atm[y] > p.co2Atm[y - 1] + 1, "CO2 rises in year " + y);
      fossil += 6; // 6 Pg C/year burnt
      assertEquals(43776, total(p, y, 5), 1e-6, "all five stocks");
      // The rock holds 43776 - 39776 = 4000, and each year's 6 Pg C moves from the rock to the
      // other four stocks.
      assertEquals(39776 + fossil, total(p, y, 4), 1e-6, "all but the rock gain the fossil carbon");
    }
  }

  @Test
  void fossilBurningAndBiomassDestructionInterpolateOverTheRun() throws Exception {
    String[] values = {"2", "8", "1", "0", "5"};
    for (int i = 0; i < 5; i++) field("parSim1TextField", i).setText(values[i]);
    frame.btnComprovar.doClick();
    frame.btnInit.doClick();
    frame.btnSimula.doClick();
    PlanetaCarbono p = frame.canvas;
    // Values are interpolated in four equal steps from start to end over the five years: (8 - 2) /
    // 4 = 1.5 per year for burning and (0 - 1) / 4 = -0.25 per year for destruction.
    double[] fossil = {2, 3.5, 5, 6.5, 8};
    double[] destruction = {1, 0.75, 0.5, 0.25, 0};
    // Goes backwards because re-running year y overwrites only year y, so the year y - 1 used by
    // the next check is still the original.
    for (int y = 5; y >= 1; y--) {
      assertEquals(fossil[y - 1], p.flux[0][y], 1e-9, "fossil in year " + y);
      // Year y again from the same year y-1 with no destruction: the vegetation differs by
      // exactly that year's destruction.
      double vegetation = p.comp[0][y];
      // Re-runs year y with its own fossil flux and zero destruction, as the call's arguments
      // show.
      p.avancaPlaneta(p.flux[0][y], 0, y);
      assertEquals(destruction[y - 1], p.comp[0][y] - vegetation, 1e-9, "destruction in year " + y);
    }

    // A one-year run uses the start value, and burning stops when the rock is used up.
    values = new String[] {"5", "9", "0", "0", "1"};
    for (int i = 0; i < 5; i++) field("parSim1TextField", i).setText(values[i]);
    // With 12 in the rock, years 1 and 2 burn 5 each, year 3 burns the 2 left, and year 4 burns
    // nothing.
    field("parSim2TextField", 4).setText("12");
    frame.btnComprovar.doClick();
    frame.btnInit.doClick();
    for (int i = 0; i < 4; i++) frame.btnSimula.doClick();
    assertEquals(5, p.flux[0][1], 1e-12);
    assertEquals(5, p.flux[0][2], 1e-12);
    assertEquals(2, p.flux[0][3], 1e-12);
    assertEquals(0, p.flux[0][4], 1e-12);
    assertEquals(0, p.comp[4][4], 1e-12);
  }
}
