import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopUpInteraccions1Test {

  PopUpInteraccions1 frame;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new PopUpInteraccions1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  @SuppressWarnings("unchecked")
  void slider(int i, int value) throws Exception {
    ((ArrayList<JSlider>) field(frame, "parSlider")).get(i).setValue(value);
  }

  static Set<GraficsPob1> openPanels() {
    Set<GraficsPob1> panels = new HashSet<>();
    for (Window w : Window.getWindows()) {
      if (w.isDisplayable() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponentCount() > 0
          && ((JFrame) w).getContentPane().getComponent(0) instanceof GraficsPob1) {
        panels.add((GraficsPob1) ((JFrame) w).getContentPane().getComponent(0));
      }
    }
    return panels;
  }

  /** Types t, presses Simulate and returns the panel of the window it opened (null if none). */
  GraficsPob1 simulate(String t) {
    Set<GraficsPob1> before = openPanels();
    frame.tField.setText(t);
    frame.simulaButton.doClick();
    Set<GraficsPob1> after = openPanels();
    after.removeAll(before);
    return after.isEmpty() ? null : after.iterator().next();
  }

  static int last(GraficsPob1 p) throws Exception {
    return (Integer) field(p, "nIter");
  }

  @Test
  void durationOutsideItsRangeTurnsRedAndOpensNoWindow() {
    for (String t : new String[] {"0.09", "200.1", "ten", ""}) {
      assertEquals(null, simulate(t), "t = " + t);
      assertEquals(Color.red, frame.tField.getBackground(), "t = " + t);
    }
    // Both bounds are allowed.
    assertNotNull(simulate("0.1"));
    assertEquals(Color.green, frame.tField.getBackground());
    assertNotNull(simulate("200"));
  }

  @Test
  void predatorPreyModelsKeepTheirInvariantAndSettleWithACarryingCapacity() throws Exception {
    // m1 (defaults r 0.5, gamma 0.025, -q -0.5, delta 0.025; NV0 30, NP0 10): Lotka-Volterra
    // cycles around (q/delta, r/gamma) = (20, 20) keep H = delta NV - q ln NV + gamma NP - r ln NP.
    slider(2, 3);
    slider(5, 2);
    GraficsPob1 p = simulate("50");
    int n = last(p);
    assertEquals(1000, n);
    double h0 = 0.025 * 30 - 0.5 * Math.log(30) + 0.025 * 10 - 0.5 * Math.log(10);
    double min = Double.MAX_VALUE, max = 0;
    for (int i = 0; i <= n; i++) {
      double h = 0.025 * p.N1[i] - 0.5 * Math.log(p.N1[i]) + 0.025 * p.N2[i] - 0.5 * Math.log(p.N2[i]);
      assertEquals(h0, h, 1e-6, "H at step " + i);
      min = Math.min(min, p.N1[i]);
      max = Math.max(max, p.N1[i]);
    }
    assertTrue(min < 20 && max > 30, "prey cycles around 20: " + min + ".." + max);
    assertEquals(50, p.T[n], 1e-9);

    // m2 with K 100 (NV0 50, NP0 20): damped cycles settling at NV = q/delta = 20 and
    // NP = r/gamma (1 - 20/K) = 16. The sliders keep their positions across models.
    frame.m2.doClick();
    slider(1, 1);
    slider(2, 50);
    slider(3, 5);
    slider(5, 50);
    slider(6, 4);
    p = simulate("200");
    n = last(p);
    assertEquals(20, p.N1[n], 1e-3);
    assertEquals(16, p.N2[n], 1e-3);
  }

  @Test
  void competitionSettlesAtTheEquilibriumOfTheCompetitionEquations() throws Exception {
    // m4 with KA 250, alfa 0.5, KB 150, beta 0.5 (rA = rB = 0.5, NA0 = NB0 = 500):
    // NA = (KA - alfa KB) / (1 - alfa beta) = 233.33, NB = (KB - beta KA) / (1 - alfa beta) = 33.33.
    frame.m4.doClick();
    slider(2, 25);
    slider(5, 30);
    slider(6, 25);
    GraficsPob1 p = simulate("200");
    int n = last(p);
    assertEquals(175 / 0.75, p.N1[n], 1e-3);
    assertEquals(25 / 0.75, p.N2[n], 1e-3);
  }

  @Test
  void mutualismSettlesWhereTheIsoclinesCrossAndDrawsThemWhole() throws Exception {
    // m5 with KA 500, NA0 1000, KB 50, NB0 100 (rA = rB = 1, CA = CB = 0, a = b = 5).
    frame.m5.doClick();
    slider(1, 100);
    slider(4, 100);
    slider(6, 10);
    slider(9, 10);
    GraficsPob1 p = simulate("50");
    // Crossing of NA = KA (1 - e^(-a NB / KA)) and NB = KB (1 - e^(-b NA / KB)).
    double na = 1000, nb = 100;
    for (int i = 0; i < 100; i++) {
      na = 500 * (1 - Math.exp(-5 * nb / 500));
      nb = 50 * (1 - Math.exp(-5 * na / 50));
    }
    int n = last(p);
    assertEquals(na, p.N1[n], 1e-3);
    assertEquals(nb, p.N2[n], 1e-3);

    // The red isocline of population A goes on past NA = 100 (the NB range) up to the crossing
    // and beyond: at NB = 70 (between two rows of arrows) it is at NA = 500 (1 - e^(-0.7)).
    Drawing d = press(p, p.isoclinesButton);
    assertTrue(d.near(500 * (1 - Math.exp(-0.7)), 70, Color.red));
  }

  /** What a press of one of the panel's buttons drew, with the phase plane's scale. */
  static class Drawing {
    BufferedImage img;
    double ox, oy, fx, fy, half, utilX, utilY;

    /** Whether a pixel within 1 of the phase-plane point (n1, n2) has colour c. */
    boolean near(double n1, double n2, Color c) {
      int x = (int) Math.round(ox + n1 * fx), y = (int) Math.round(oy - n2 * fy);
      return count(x - 1, y - 1, x + 1, y + 1, c) > 0;
    }

    int count(int x0, int y0, int x1, int y1, Color c) {
      int k = 0;
      for (int x = x0; x <= x1; x++)
        for (int y = y0; y <= y1; y++)
          if (img.getRGB(x, y) == c.getRGB()) k++;
      return k;
    }

    /** Pixels of colour c inside the time plot. */
    int left(Color c) {
      return count((int) (ox - half) + 2, (int) (oy - utilY), (int) (ox - half + utilX), (int) oy - 2, c);
    }

    /** Pixels of colour c inside the phase plane. */
    int right(Color c) {
      return count((int) ox + 2, (int) (oy - utilY), (int) (ox + utilX), (int) oy - 2, c);
    }
  }

  static Drawing press(GraficsPob1 p, JButton button) throws Exception {
    Drawing d = new Drawing();
    SwingUtilities.invokeAndWait(() -> {
      button.doClick();
      d.img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = d.img.createGraphics();
      p.paint(g);
      g.dispose();
      d.ox = p.orgX;
      d.oy = p.orgY;
      d.fx = p.factorX;
      d.fy = p.factorY;
      d.half = p.width;
      d.utilX = p.utilX;
      d.utilY = p.utilY;
    });
    return d;
  }

  @Test
  void buttonsDrawGrowthIsoclinesAndTrajectory() throws Exception {
    // m4 with NB0 200, so that the two growth curves differ.
    frame.m4.doClick();
    slider(7, 20);
    GraficsPob1 p = simulate("50");
    Color[] colours = {Color.red, Color.blue, Color.green};

    Drawing d = press(p, p.creixementButton);
    assertTrue(d.left(Color.red) > 0 && d.left(Color.blue) > 0);
    for (Color c : colours) assertEquals(0, d.right(c));

    d = press(p, p.isoclinesButton);
    assertTrue(d.right(Color.red) > 0 && d.right(Color.blue) > 0);
    assertEquals(0, d.right(Color.green));
    for (Color c : colours) assertEquals(0, d.left(c));

    d = press(p, p.borrarButton);
    for (Color c : colours) assertEquals(0, d.left(c) + d.right(c));

    // The trajectory starts at N[0]: the middle of its first segment, from N[0] to N[1], is green.
    d = press(p, p.trajectoriaButton);
    assertTrue(d.right(Color.green) > 0);
    assertTrue(d.near((p.N1[0] + p.N1[1]) / 2, (p.N2[0] + p.N2[1]) / 2, Color.green));
    assertEquals(0, d.right(Color.red) + d.right(Color.blue));
    for (Color c : colours) assertEquals(0, d.left(c));

    d = press(p, p.totJuntButton);
    assertTrue(d.left(Color.red) > 0 && d.left(Color.blue) > 0);
    for (Color c : colours) assertTrue(d.right(c) > 0);

    d = press(p, p.borrarButton);
    for (Color c : colours) assertEquals(0, d.left(c) + d.right(c));
  }
}
