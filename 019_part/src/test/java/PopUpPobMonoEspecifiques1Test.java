import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JSlider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopUpPobMonoEspecifiques1Test {

  PopUpPobMonoEspecifiques1 p;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    p = new PopUpPobMonoEspecifiques1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  static List<GraficsPobMono1> results() {
    List<GraficsPobMono1> l = new ArrayList<>();
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponentCount() > 0
          && ((JFrame) w).getContentPane().getComponent(0) instanceof GraficsPobMono1)
        l.add((GraficsPobMono1) ((JFrame) w).getContentPane().getComponent(0));
    return l;
  }

  GraficsPobMono1 simulate() {
    int before = results().size();
    p.simulaButton.doClick();
    List<GraficsPobMono1> r = results();
    assertEquals(before + 1, r.size(), "one result window");
    return r.get(r.size() - 1);
  }

  /** Slider positions 0-100 of r, K, h, e, N0 (r = 0.01 v, K = 10 v, h = v, e = 0.005 v, N0 = 20 v). */
  void sliders(int... v) throws Exception {
    Field f = PopUpPobMonoEspecifiques1.class.getDeclaredField("parSlider");
    f.setAccessible(true);
    ArrayList<?> s = (ArrayList<?>) f.get(p);
    for (int i = 0; i < v.length; i++) ((JSlider) s.get(i)).setValue(v[i]);
  }

  @Test
  void tOutOfRangeTurnsRedAndOpensNoWindow() {
    for (String bad : new String[] {"100.5", "-1", "t"}) {
      p.tField.setText(bad);
      p.simulaButton.doClick();
      assertEquals(Color.red, p.tField.getBackground(), bad);
      assertEquals(0, results().size(), "no window for " + bad);
    }
    p.tField.setText("100");
    simulate();
    assertEquals(Color.green, p.tField.getBackground());
  }

  @Test
  void model3SettlesOnUpperEquilibriumAndBalances() throws Exception {
    sliders(50, 50, 10, 20, 5);   // r 0.5, K 500, h 10, e 0.1, N0 100
    GraficsPobMono1 g = simulate();
    // 0.5 N (1 - N/500) = 10 + 0.1 N  <=>  N^2 - 400 N + 20000 = 0  <=>  N = 200 +- 100 sqrt(3)
    double up = 200 + 100 * Math.sqrt(3), low = 200 - 100 * Math.sqrt(3);
    assertEquals(up, g.Neq1, 1e-9);
    assertEquals(low, g.Neq2, 1e-9);
    double end = g.N[0][5000];   // t = 50, dt = 0.01
    assertEquals(up, end, 1e-3);
    assertEquals(end - 100, g.creixementAcumulat[0] - g.extraccioAcumulada[0], 1e-6);
  }

  @Test
  void belowLowerEquilibriumDiesOutAndStillBalances() throws Exception {
    sliders(50, 50, 10, 20, 1);   // N0 20 < 26.8
    GraficsPobMono1 g = simulate();
    assertEquals(0.0, g.N[0][5000]);
    // the last Euler step overshoots below 0; only what existed counts as exploited
    assertEquals(0.0 - 20, g.creixementAcumulat[0] - g.extraccioAcumulada[0], 1e-6);
  }

  @Test
  void eachSimulationShowsItsOwnTotals() {
    p.nSimField.setText("3");   // hidden while the deviations are off, but read all the same
    GraficsPobMono1 g = simulate();   // default sliders: N0 1000 dies out by t = 50
    for (int j = 0; j < 3; j++)
      assertEquals(g.N[j][5000] - 1000, g.creixementAcumulat[j] - g.extraccioAcumulada[j], 1e-6, "run " + j);
  }

  @Test
  void growthCurveStaysInsideThePlot() {
    GraficsPobMono1 g = simulate();   // default sliders: r 0.5, K 500, h 50, e 0.25
    // N runs over 0..549 (up to 1.1 K); the lowest growth is 0.5 * 549 * (1 - 549/500) = -26.901
    assertEquals(-26.901, g.minY2, 1e-9);
    for (int k = 0; k < 550; k++) {
      assertTrue(g.dNdt[k] >= g.minY2 && g.dNdt[k] <= g.maxY2, "growth at N=" + k);
      assertTrue(g.explotacio[k] >= g.minY2 && g.explotacio[k] <= g.maxY2, "exploitation at N=" + k);
    }
  }
}
