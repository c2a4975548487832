/*
 * Tests the spatial distribution dialog and the sampling panel it opens. The dialog colours its
 * density, aggregation and radius fields and its Simulate button on every edit. A click with a bad
 * value opens no window. A simulation places N points on the boolean map mapa. The panel then
 * takes one square sample, m square samples (mean x, variance s2, ratio q) or a nearest-neighbour
 * analysis (rE, rA, R, z) on a square of side l whose corner is kept in lastxCorner and
 * lastyCorner. The tests check these counts and statistics against the map, and check that side
 * and sample-count limits block all three buttons.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopUpDistribucionEspacialTest {

  /**
   * A new dialog is built for each test by open().
   */
  PopUpDistribucionEspacial p;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    p = new PopUpDistribucionEspacial();
  }

  @AfterEach
  void close() {
    // Disposing every window lets results() start from zero in the next test, which
    // outOfRangeParametersTurnRedAndOpenNoWindow relies on.
    for (Window w : Window.getWindows()) w.dispose();
  }

  static List<DistribucionEspacial> results() {
    List<DistribucionEspacial> l = new ArrayList<>();
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponentCount() > 0
          && ((JFrame) w).getContentPane().getComponent(0) instanceof DistribucionEspacial)
        l.add((DistribucionEspacial) ((JFrame) w).getContentPane().getComponent(0));
    return l;
  }

  /**
   * Fills the three dialog fields, clicks Simulate once, asserts that exactly one new result
   * window appeared, and returns the last panel found.
   */
  DistribucionEspacial simulate(String n, String ag, String radius) {
    p.densField.setText(n);
    p.p1Field.setText(ag);
    p.p2Field.setText(radius);
    int before = results().size();
    p.simulaButton.doClick();
    List<DistribucionEspacial> r = results();
    assertEquals(before + 1, r.size(), "one result window");
    return r.get(r.size() - 1);
  }

  static int countInSquare(DistribucionEspacial d, int l) {
    int n = 0;
    // Counts the occupied cells of the square the panel sampled last; the single-sample and
    // nearest-neighbour tests compare this with the x field.
    for (int x = d.lastxCorner; x < d.lastxCorner + l; x++)
      for (int y = d.lastyCorner; y < d.lastyCorner + l; y++)
        if (d.mapa[x][y]) n++;
    return n;
  }

  static double num(JTextField f) {
    return Double.parseDouble(f.getText());
  }

  /** Wholly inside its panel, so not wrapped onto a row that the window does not show. */
  static void assertVisible(Component c) {
    assertTrue(c.isShowing(), c + " showing");
    // Positions are in the parent's coordinates, so the component must lie between zero and the
    // parent's width and height.
    assertTrue(c.getX() >= 0 && c.getX() + c.getWidth() <= c.getParent().getWidth()
        && c.getY() >= 0 && c.getY() + c.getHeight() <= c.getParent().getHeight(), c + " inside its panel");
  }

  @Test
  void outOfRangeParametersTurnRedAndOpenNoWindow() {
    // Closing this dialog ends the program.
    assertEquals(JFrame.EXIT_ON_CLOSE, p.getDefaultCloseOperation());
    JTextField[] fields = {p.densField, p.p1Field, p.p2Field};
    // Each row holds the bad inputs for one field: below or above its range, not a whole number
    // where one is needed, or not a number. The colours change on setText alone, before any click.
    String[][] bad = {{"10.5", "9", "5001", "n"}, {"-100.5", "100.5", ""}, {"0.9", "50.1", "r"}};
    String[] good = {"1000", "0", "10"};
    for (int i = 0; i < 3; i++) {
      for (String b : bad[i]) {
        fields[i].setText(b);
        assertEquals(Color.red, fields[i].getBackground(), "'" + b + "'");
        assertEquals(Color.red, p.simulaButton.getBackground(), "'" + b + "'");
        p.simulaButton.doClick();
        // A click with a red field opens no result window.
        assertEquals(0, results().size(), "no window for '" + b + "'");
      }
      // Restoring the good value before moving to the next field keeps exactly one field invalid
      // at a time; the button turns green only when all three pass.
      fields[i].setText(good[i]);
      assertEquals(Color.green, p.simulaButton.getBackground());
    }
    // the bounds themselves are accepted
    p.densField.setText("10");
    p.p1Field.setText("-100");
    p.p2Field.setText("50");
    assertEquals(Color.green, p.simulaButton.getBackground());
    p.densField.setText("5000");
    p.p1Field.setText("100");
    p.p2Field.setText("1");
    assertEquals(Color.green, p.simulaButton.getBackground());
  }

  @Test
  void simulatePlacesNAndSamplesGiveVarianceMeanRatio() {
    // l = 20, m = 1000 over 1000 points: x about 1000 * 400 / 160000 = 2.5. Over 1000 populations
    // x stayed in 2.3-2.7 (random, repulsed) and 1.9-3.4 (aggregated); q had sd 0.07 (random,
    // mean 0.99), 0.03 (repulsed, mean 0.49) and 0.5 (aggregated, mean 5.7).
    String[] ag = {"0", "20", "-20"};
    for (String a : ag) {
      DistribucionEspacial d = simulate("1000", a, "10");
      // 1000 occupied cells for 1000 points means no two points share a cell.
      assertEquals(1000, d.nPunts, a);
      int placed = 0;
      for (boolean[] col : d.mapa) for (boolean b : col) if (b) placed++;
      assertEquals(1000, placed, a);
      assertEquals("        N ind = 1000", d.nPuntsLabel.getText());

      d.lField.setText("20");
      d.unaMostraButton.doClick();
      // One sample shows in the x field the number of points in its square.
      assertEquals(countInSquare(d, 20) + "", d.xField.getText(), "one sample, agregation " + a);

      d.mField.setText("1000");
      d.mMostresButton.doClick();
      double x = num(d.xField), s2 = num(d.s2Field), q = num(d.qField);
      // The mean tolerance is wider for aggregation 20, where the comment above records a wider
      // spread.
      assertEquals(2.5, x, a.equals("20") ? 1.2 : 0.5, "mean, agregation " + a);
      // The fields show rounded values, so q is matched to s2/x within 10% plus 0.02.
      assertEquals(s2 / x, q, 0.1 * q + 0.02, "q = s2/x, agregation " + a);
      if (a.equals("0")) assertTrue(q > 0.6 && q < 1.4, "random q " + q);
      if (a.equals("20")) assertTrue(q > 2, "aggregated q " + q);
      if (a.equals("-20")) assertTrue(q < 0.75, "repulsed q " + q);
      // The q field must lie wholly inside its panel.
      assertVisible(d.qField);
    }
  }

  @Test
  void nearestNeighbourShowsRERORatioAndZ() {
    // 2000 points keep every ring search well inside the map
    DistribucionEspacial d = simulate("2000", "0", "10");
    int l = 100;
    d.lField.setText(l + "");
    d.vecinoButton.doClick();
    // n is the number of points in the square, and it becomes the denominator of the observed mean
    // distance.
    int n = countInSquare(d, l);
    assertEquals(n + "", d.xField.getText());

    // true nearest neighbour, by brute force over all points
    double sum = 0;
    for (int i = 0; i < d.nPunts; i++) {
      int x = d.X[i], y = d.Y[i];
      // Only points inside the square are measured, but their neighbours are searched among all
      // points, so a point near the square's edge may find one outside it.
      if (x < d.lastxCorner || x >= d.lastxCorner + l || y < d.lastyCorner || y >= d.lastyCorner + l) continue;
      double best = Double.MAX_VALUE;
      for (int j = 0; j < d.nPunts; j++)
        if (j != i) best = Math.min(best, Math.hypot(d.X[j] - x, d.Y[j] - y));
      sum += best;
    }
    double rO = sum / n;
    double density = n / (double) (l * l);
    // Expected mean distance for a random pattern; for example, n = 50 in a 100 by 100 square
    // gives density 0.005 and rE = 1 / (2 * 0.0707) = 7.07.
    double rE = 1 / (2 * Math.sqrt(density));
    assertEquals(rE, num(d.rEField), 0.051);
    assertEquals(rO, num(d.rAField), 0.05 * rO);   // shown to one decimal
    // R and z are checked against the panel's own rA rather than rO, so the one-decimal rounding
    // of the rA field does not enter; z divides rA - rE by the standard error 0.26136 / sqrt(n *
    // density).
    assertEquals(d.rA / rE, num(d.RField), 0.0006);
    assertEquals((d.rA - rE) / (0.26136 / Math.sqrt(n * density)), num(d.zField), 0.0006);
    for (Component c : new Component[] {d.rEField, d.rAField, d.RField, d.zLabel, d.zField, d.nPuntsLabel})
      assertVisible(c);
  }

  @Test
  void nearestNeighbourOfASparsePopulationStaysOnTheMap() {
    // With 10 points most individuals in the widest square lie nearer the map's edge than their
    // nearest neighbour; 4 populations x 3 squares reach one with near certainty.
    for (int k = 0; k < 4; k++) {
      // Each click of the nearest-neighbour button samples a new square, so 4 populations give 12
      // squares of side 300, the largest side allowed.
      DistribucionEspacial d = simulate("10", "0", "10");
      d.lField.setText("300");
      for (int s = 0; s < 3; s++) {
        d.vecinoButton.doClick();
        assertEquals(countInSquare(d, 300) + "", d.xField.getText());
        assertEquals(d.rA / d.rE, num(d.RField), 0.0006);
      }
    }
  }

  @Test
  void lOrMOutOfRangeBlocksTheThreeButtons() {
    DistribucionEspacial d = simulate("1000", "0", "10");
    JTextField[] fields = {d.lField, d.mField};
    // The side must be a whole number from 1 to 300. For the sample count, 1, 1001 and an empty
    // field are rejected.
    String[][] bad = {{"0", "301", "5.5", "l"}, {"1", "1001", ""}};
    String[] good = {"50", "100"};
    for (int i = 0; i < 2; i++) {
      for (String b : bad[i]) {
        fields[i].setText(b);
        assertEquals(Color.red, fields[i].getBackground(), "'" + b + "'");
        d.unaMostraButton.doClick();
        d.mMostresButton.doClick();
        d.vecinoButton.doClick();
        for (Color c : new Color[] {d.unaMostraButton.getBackground(), d.mMostresButton.getBackground(),
            d.vecinoButton.getBackground()})
          assertEquals(Color.red, c, "'" + b + "'");
        // All three clicks leave the x, q and z fields empty.
        assertEquals("", d.xField.getText() + d.qField.getText() + d.zField.getText(), "'" + b + "'");
      }
      fields[i].setText(good[i]);
    }
    // With both values good again the buttons are green, and the m-sample click fills q.
    assertEquals(Color.green, d.mMostresButton.getBackground());
    d.mMostresButton.doClick();
    assertTrue(!d.qField.getText().isEmpty());
  }
}
