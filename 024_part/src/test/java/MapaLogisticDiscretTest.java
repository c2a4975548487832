/*
 * Runs the discrete logistic example through its main() with string arguments, finds the
 * GraficsPobMono1 panel it opened among the windows, and checks the trajectory stored in N, the
 * log-axis mid ticks and the painted legend. English is set before each test, so the example picks
 * language 0. Windows are disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MapaLogisticDiscretTest {

  @BeforeEach
  void english() {
    Locale.setDefault(Locale.ENGLISH);
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** Runs the example's main() and returns the panel of the window it opened. */
  static GraficsPobMono1 example(String... args) {
    MapaLogisticDiscret.main(args);
    GraficsPobMono1 g = null;
    // Disposed windows are no longer displayable, so windows left over from earlier tests are
    // skipped. If several windows match, the last one wins.
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponent(0) instanceof GraficsPobMono1)
        g = (GraficsPobMono1) ((JFrame) w).getContentPane().getComponent(0);
    assertTrue(g != null, "the example opens the panel");
    return g;
  }

  @Test
  void defaultsR15DampedApproachToK() {
    GraficsPobMono1 g = example();   // r 1.5, K 250, N0 50, t 50
    double[] n = g.N[0];
    assertEquals(50, n[0]);
    // 50 · e^(1.5 · (1 − 50/250)) = 50 · e^1.2 ≈ 166.0, which lands closer to K than N0 but the
    // next step still overshoots.
    assertEquals(50 * Math.exp(1.5 * 0.8), n[1], 1e-9);   // 166.0
    assertTrue(n[2] > 250, "overshoots K");
    // the slope of the map at K is 1 - r = -0.5: deviations alternate in sign and shrink
    for (int t = 1; Math.abs(n[t + 1] - 250) > 1e-6; t++) {
      assertTrue((n[t] - 250) * (n[t + 1] - 250) < 0, "alternates at t=" + t);
      assertTrue(Math.abs(n[t + 1] - 250) < Math.abs(n[t] - 250), "shrinks at t=" + t);
    }
    assertEquals(250, n[50], 1e-6);
  }

  @Test
  void r27StaysWithinTheMapBoundsAndMidTicksAreGeometricMeans() {
    GraficsPobMono1 g = example("2.7", "250", "50", "50");
    // the Ricker map peaks at N = K/r: (K/r) e^(r-1) = 506.8; its image of that peak is 31.65
    double hi = 250 / 2.7 * Math.exp(1.7);
    double lo = hi * Math.exp(2.7 * (1 - hi / 250));
    double min = 50, max = 50, n = 50;
    for (int t = 0; t <= 50; t++) {
      assertTrue(g.N[0][t] >= lo && g.N[0][t] <= hi, "N(" + t + ") = " + g.N[0][t]);
      // The stored values are compared with the same recurrence recomputed here, using a tolerance
      // relative to n.
      assertEquals(n, g.N[0][t], 1e-9 * n);
      min = Math.min(min, n); max = Math.max(max, n);
      n = n * Math.exp(2.7 * (1 - n / 250));
    }
    // ticks at the middle of the log axes read the geometric mean (about 127, not 238)
    assertEquals(Math.sqrt(min * max), Math.exp(g.medX2), 1e-9 * max);
    assertEquals(Math.sqrt(min * max), Math.exp(g.medY2), 1e-9 * max);
  }

  @Test
  void everyRunStartsAtN0() {
    // Arguments: language 0, model 2, three runs, time 20, step 1. The map is deterministic, so
    // every run must equal the first.
    GraficsPobMono1 g = new GraficsPobMono1(0, 2, 3, 20, 1, new double[] {2.7, 250, 50}, new double[3]);
    for (int j = 0; j < 3; j++) assertArrayEquals(g.N[0], g.N[j], "run " + j);
    assertEquals(50, g.N[2][0]);
    // The smallest N is 50 here, so its log should be finite and positive.
    assertTrue(Double.isFinite(g.minX2) && g.minX2 > 0, "log of the smallest N");
  }

  @Test
  void legendShowsRKAndN0() {
    GraficsPobMono1 g = example("2.7", "250", "50", "50");
    int w = g.getWidth(), h = g.getHeight();
    BufferedImage shown = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D gs = shown.createGraphics();
    g.paintComponent(gs);
    g.paintComponent(gs);   // the first paint turns the background white
    // A reference image with the three expected legend strings, 75 px apart and 20 px above the
    // bottom edge, is compared pixel by pixel with the band of rows from h − 36 to h − 10.
    BufferedImage legend = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D gl = legend.createGraphics();
    gl.setColor(Color.white);
    gl.fillRect(0, 0, w, h);
    gl.setColor(Color.black);
    String[] text = {"r =2.7", "K =250", "N0 =50"};
    for (int i = 0; i < 3; i++) gl.drawString(text[i], 5 + i * 75, h - 20);
    for (int y = h - 36; y < h - 10; y++)
      for (int x = 0; x < w; x++)
        assertEquals(legend.getRGB(x, y), shown.getRGB(x, y), "legend pixel " + x + "," + y);
  }
}
