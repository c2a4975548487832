/*
 * Tests the single-species population dialog with environmental noise. The tests check that the
 * default locale picks the label language, and that a bad time, run count or noise deviation turns
 * its field red and opens no result window. They also check that with zero deviation every run
 * follows N0 times lambda to the power t, and that with a positive deviation the runs differ but
 * stay close to that curve. Result panels are found by scanning the open frames. Each test relies
 * on every window being disposed after the test before it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopUpPobMonoEspecifiques1Test {

  @BeforeEach
  void english() {
    // The dialog's labels follow the default locale at construction, so the locale is fixed before
    // each test builds one.
    Locale.setDefault(Locale.ENGLISH);
  }

  @AfterEach
  void close() {
    // Resets the locale that localeChoosesTheLanguage changes, and disposes every window so that
    // results() starts from zero in the next test.
    Locale.setDefault(Locale.ENGLISH);
    for (Window w : Window.getWindows()) w.dispose();
  }

  static List<GraficsPobMono1> results() {
    List<GraficsPobMono1> l = new ArrayList<>();
    // Only displayable frames count, so disposed windows are skipped; the panel is taken as the
    // first component of the content pane.
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponentCount() > 0
          && ((JFrame) w).getContentPane().getComponent(0) instanceof GraficsPobMono1)
        l.add((GraficsPobMono1) ((JFrame) w).getContentPane().getComponent(0));
    return l;
  }

  static JTextField sdField(PopUpPobMonoEspecifiques1 p) throws Exception {
    // The deviation field is not exposed, so it is read by reflection as the first element of the
    // private list parEstocTextField.
    Field f = PopUpPobMonoEspecifiques1.class.getDeclaredField("parEstocTextField");
    f.setAccessible(true);
    return (JTextField) ((ArrayList<?>) f.get(p)).get(0);
  }

  /** The last simulation's result panel, after one Simulate click that must open it. */
  static GraficsPobMono1 simulate(PopUpPobMonoEspecifiques1 p) {
    // Counting before the click makes the check hold even when earlier result windows are still
    // open; the last panel found is returned as the new one.
    int before = results().size();
    p.simulaButton.doClick();
    List<GraficsPobMono1> r = results();
    assertEquals(before + 1, r.size(), "one result window");
    return r.get(r.size() - 1);
  }

  @Test
  void localeChoosesTheLanguage() {
    String[][] cases = {
      {"en", "Exponential growth with environmental stocasticity", "Simulate"},
      {"ca", "Creixement exponencial", "Simular"},
      {"es", "Crecimiento exponencial discreto con estocasticidad ambiental", "Simular"}};
    for (String[] c : cases) {
      Locale.setDefault(new Locale(c[0]));
      PopUpPobMonoEspecifiques1 p = new PopUpPobMonoEspecifiques1();
      assertEquals(c[1], p.titolLabel.getText(), c[0]);
      assertEquals(c[2], p.simulaButton.getText(), c[0]);
      p.dispose();
    }
  }

  @Test
  void badTNSimOrSdTurnsRedAndOpensNoWindow() throws Exception {
    PopUpPobMonoEspecifiques1 p = new PopUpPobMonoEspecifiques1();
    JTextField sd = sdField(p);
    Object[][] cases = {
      {p.tField, "101"}, {p.tField, "-1"}, {p.tField, "abc"},
      {p.nSimField, "0"}, {p.nSimField, "6"}, {p.nSimField, "2.5"},
      {sd, "500.5"}, {sd, "-0.1"}, {sd, "x"}};
    for (Object[] c : cases) {
      JTextField f = (JTextField) c[0];
      // Each bad value is put back afterwards, so only one field is invalid at a time and its own
      // red background is what is tested.
      String good = f.getText();
      f.setText((String) c[1]);
      p.simulaButton.doClick();
      assertEquals(Color.red, f.getBackground(), "'" + c[1] + "'");
      assertEquals(0, results().size(), "no window for '" + c[1] + "'");
      f.setText(good);
    }
    // With every good value restored, one simulation opens its window and all three fields turn
    // green.
    simulate(p);
    assertEquals(Color.green, p.tField.getBackground());
    assertEquals(Color.green, p.nSimField.getBackground());
    assertEquals(Color.green, sd.getBackground());
  }

  @Test
  void sdZeroEveryRunEndsAtN0TimesLambdaPowT() {
    PopUpPobMonoEspecifiques1 p = new PopUpPobMonoEspecifiques1();
    // default sliders: lambda = 1.02, N0 = 500
    p.tField.setText("30");
    p.nSimField.setText("3");
    GraficsPobMono1 g = simulate(p);
    double expected = 500 * Math.pow(1.02, 30);   // 905.68
    // At dt = 1, index 30 is t = 30; the tolerance is relative, one part in 10^9.
    for (int j = 0; j < 3; j++) assertEquals(expected, g.N[j][30], 1e-9 * expected, "run " + j);
    assertEquals(expected, g.Nc[30], 1e-9 * expected, "deterministic curve");
    // With dt = 0.1, the same time t = 30 is index 300, so the end value must not depend on the
    // step size.
    p.dt = 0.1;
    g = simulate(p);
    for (int j = 0; j < 3; j++) assertEquals(expected, g.N[j][300], 1e-9 * expected, "dt = 0.1, run " + j);
  }

  @Test
  void sdAboveZeroRunsDifferAndSpreadAroundN0TimesLambdaPowT() throws Exception {
    PopUpPobMonoEspecifiques1 p = new PopUpPobMonoEspecifiques1();
    sdField(p).setText("0.01");
    GraficsPobMono1 g = simulate(p);          // t = 50, 5 runs
    double det = 500 * Math.pow(1.02, 50);    // 1345.8
    // log N(50)/det of one run has sd about 50^0.5 * 0.01 / 1.02 = 0.069
    double meanLog = 0;
    for (int j = 0; j < 5; j++) {
      double l = Math.log(g.N[j][50] / det);
      // A bound of 0.5 on the log ratio is about seven deviations of 0.069.
      assertTrue(Math.abs(l) < 0.5, "run " + j + " ends at " + g.N[j][50]);
      meanLog += l / 5;
      // Pairwise different end values show that each run draws its own noise.
      for (int k = 0; k < j; k++) assertNotEquals(g.N[k][50], g.N[j][50], "runs " + k + ", " + j);
    }
    // The mean of 5 runs has a deviation near 0.069 / sqrt(5) = 0.031, so 0.2 is about six of
    // them.
    assertTrue(Math.abs(meanLog) < 0.2, "mean log ratio " + meanLog);
  }
}
