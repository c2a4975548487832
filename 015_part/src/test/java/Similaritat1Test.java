/*
 * Drives the similarity tool from its size popup through the data table to the matrix, ordination
 * and UPGMA tree windows. Components are found by structure: find() walks a container tree for a
 * class, and window() returns the last displayable JFrame with an exact title. table() fills the
 * popup's two fields, presses its first button, and returns the Similaritat1 panel from the window
 * titled "Similarity (n)". n is 1 for the first table opened in a test and 2 for the second.
 * table(int[][]) then writes one species per row into columns 1 onward. calc() picks the index and
 * transform, then presses Check followed by Calculate, the order the Calculate button requires.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Similaritat1Test {

  PopupSimilaritat1 popup;

  // 4 species x 3 inventories with values 0, 1, 3, which log(x+1) turns into 0, L, 2L (L = ln 2).
  static final int[][] TAULA = {{1, 0, 3}, {3, 1, 0}, {1, 3, 0}, {0, 1, 0}};

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    popup = new PopupSimilaritat1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  static <T> List<T> find(Container c, Class<T> k) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (k.isInstance(child)) found.add(k.cast(child));
      if (child instanceof Container) found.addAll(find((Container) child, k));
    }
    return found;
  }

  static JFrame window(String title) {
    JFrame found = null;
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame && ((JFrame) w).getTitle().equals(title)) found = (JFrame) w;
    return found;
  }

  Similaritat1 table(String nEsp, String nInv, int nMostra) {
    List<JTextField> fields = find(popup, JTextField.class);
    fields.get(0).setText(nEsp);
    fields.get(1).setText(nInv);
    find(popup, JButton.class).get(0).doClick();
    JFrame w = window("Similarity (" + nMostra + ")");
    // Returns null when no table window opened, that is, when the sizes were refused.
    return w == null ? null : find(w.getContentPane(), Similaritat1.class).get(0);
  }

  Similaritat1 table(int[][] v) {
    Similaritat1 s = table("" + v.length, "" + v[0].length, 1);
    for (int sp = 0; sp < v.length; sp++)
      for (int i = 0; i < v[0].length; i++) s.taula.setValueAt("" + v[sp][i], sp, i + 1);
    return s;
  }

  static void calc(Similaritat1 s, int index, int transform) {
    s.indexCombo.setSelectedIndex(index);
    s.transformCombo.setSelectedIndex(transform);
    s.comprovaButton.doClick();
    s.calculaMatriuButton.doClick();
  }

  static double cell(JTable t, int row, int col) {
    return Double.parseDouble((String) t.getValueAt(row, col));
  }

  @Test
  void sizesOutOfRangeAreRefusedAndAValidPairOpensTheTable() {
    List<JTextField> fields = find(popup, JTextField.class);
    // 101 species is above the limit, and a single inventory is below it.
    assertNull(table("101", "4", 1));
    assertEquals(Color.red, fields.get(0).getBackground());
    assertNull(table("10", "1", 1));
    assertEquals(Color.red, fields.get(1).getBackground());
    // After a refused inventory count, the species field that was accepted turns back to green.
    assertEquals(Color.green, fields.get(0).getBackground());

    Similaritat1 s = table("3", "4", 1);
    assertEquals(3, s.taula.getRowCount());
    assertEquals(5, s.taula.getColumnCount());
    s = table("100", "30", 2);
    assertEquals(100, s.taula.getRowCount());
    assertEquals(31, s.taula.getColumnCount());
  }

  @Test
  void checkMarksBadCellsAndEnablesCalcOnlyWhenAllAreValid() {
    Similaritat1 s = table("3", "3", 1);
    s.taula.setValueAt("abc", 0, 1);
    s.taula.setValueAt("-1", 1, 2);
    s.taula.setValueAt("", 2, 3);
    s.comprovaButton.doClick();
    // Bad text and negative numbers are replaced by "*****", while an empty cell stays empty and
    // still blocks Calculate.
    assertEquals("*****", s.taula.getValueAt(0, 1));
    assertEquals("*****", s.taula.getValueAt(1, 2));
    assertEquals("", s.taula.getValueAt(2, 3));
    assertEquals(Color.red, s.calculaMatriuButton.getBackground());
    s.calculaMatriuButton.doClick();
    assertEquals(Color.red, s.mostraMatriuButton.getBackground());

    s.taula.setValueAt("2", 0, 1);
    s.taula.setValueAt("0", 1, 2);
    s.comprovaButton.doClick();
    assertEquals(Color.green, s.calculaMatriuButton.getBackground());
    s.indexCombo.setSelectedIndex(1);
    // Changing the index after a Check turns Calculate red again.
    assertEquals(Color.red, s.calculaMatriuButton.getBackground());
  }

  @Test
  void calcMatrixGivesSAndDForEachIndexAndTransform() {
    Similaritat1 s = table(TAULA);
    double l = Math.log(2), r513 = Math.sqrt(513);
    // {index, transform} -> S12, S13, S23 worked out by hand; D = 1 - S, or S = -D^2/2 for Euclidean
    double[][] expected = {
        {0.5, 1 / 3.0, 0}, {0.5, 1 / 3.0, 0},
        {Math.sqrt(10), Math.sqrt(14), Math.sqrt(20)}, {2 * l, Math.sqrt(6) * l, Math.sqrt(10) * l},
        {-1 / 19.0, -3 / r513, -15 / r513}, {0, 0, -2 / Math.sqrt(6)}};
    int[][] pairs = {{0, 1}, {0, 2}, {1, 2}};
    for (int c = 0; c < 6; c++) {
      calc(s, c / 2, c % 2);
      for (int p = 0; p < 3; p++) {
        int i = pairs[p][0], j = pairs[p][1];
        double e = expected[c][p];
        // For index 1, D is the distance itself and S = -D^2 / 2; for the other indices, D = 1 -
        // S.
        double sExp = c / 2 == 1 ? -e * e / 2 : e, dExp = c / 2 == 1 ? e : 1 - e;
        assertEquals(sExp, s.S[i][j], 1e-9, "S case " + c + " pair " + p);
        assertEquals(sExp, s.S[j][i], 1e-9, "S case " + c + " pair " + p);
        assertEquals(dExp, s.D[i][j], 1e-9, "D case " + c + " pair " + p);
      }
      for (int i = 0; i < 3; i++) assertEquals(0, s.D[i][i], 1e-9, "case " + c);
    }
  }

  @Test
  void viewMatrixShowsSForSimilaritiesAndDForEuclidean() {
    Similaritat1 s = table(TAULA);
    s.mostraMatriuButton.doClick();
    // Before any calculation, View opens no window.
    assertNull(window("Jaccard (1)"));
    calc(s, 0, 0);
    s.mostraMatriuButton.doClick();
    JTable t = find(window("Jaccard (1)").getContentPane(), JTable.class).get(0);
    // Column 0 is taken as the row label, so cell (0, 2) is S12 = 0.5, cell (2, 1) is S31 = 1/3
    // and cell (1, 2) is S22 = 1.
    assertEquals(0.5, cell(t, 0, 2), 1e-3);
    assertEquals(0.333, cell(t, 2, 1), 1e-3);
    assertEquals(1, cell(t, 1, 2), 1e-3);
    assertEquals(Color.red, s.mostraMatriuButton.getBackground());

    calc(s, 1, 0);
    s.mostraMatriuButton.doClick();
    t = find(window("Euclidean dist. (1)").getContentPane(), JTable.class).get(0);
    // Row 2, column 2 is D between inventories 3 and 2, which is sqrt(20); the diagonal is 0.
    assertEquals(Math.sqrt(20), cell(t, 2, 2), 1e-3);
    assertEquals(0, cell(t, 2, 3), 1e-3);
  }

  @Test
  void ordinationGivesEigenvaluesAndPercentsAndPlotsChosenAxes() {
    Similaritat1 s = table(TAULA);
    calc(s, 0, 0);
    s.ordenaButton.doClick();
    JFrame w = window("PCoA-Jaccard (1)");
    JTable t = find(w.getContentPane(), JTable.class).get(0);
    // Double-centred S is T = [[16,-5,-11],[-5,28,-23],[-11,-23,34]]/54: lambda = (39 +- 6 sqrt 7)/54, 0
    double[] lambda = {(39 + 6 * Math.sqrt(7)) / 54, (39 - 6 * Math.sqrt(7)) / 54, 0};
    for (int k = 0; k < 3; k++) {
      assertEquals(lambda[k], cell(t, 0, k + 1), 1e-3, "lambda " + (k + 1));
      // The sum of the eigenvalues is 78/54, so the first axis takes about 54.874 / 78, or 70.3 %,
      // and the second about 29.6 %.
      assertEquals(lambda[k] / (78 / 54.0) * 100, cell(t, 1, k + 1), 0.06, "% " + (k + 1));
    }

    List<JTextField> axes = find(w.getContentPane(), JTextField.class);
    JButton plot = find(w.getContentPane(), JButton.class).get(0);
    String title = "PCoA-Jaccard (1): 2 vs. 1";
    // Axis 0 is refused, and so is 4, because there are only three axes.
    for (String bad : new String[] {"0", "4", "x"}) {
      axes.get(0).setText(bad);
      plot.doClick();
      assertEquals(Color.red, axes.get(0).getBackground());
      assertNull(window(title));
    }
    axes.get(0).setText("1");
    plot.doClick();
    Grafic g = find(window(title).getContentPane(), Grafic.class).get(0);
    // On the two axes the squared distances are S_ii + S_jj - 2 S_ij = 2 (1 - S_ij)
    double[][] d2 = {{0, 1, 4 / 3.0}, {1, 0, 2}, {4 / 3.0, 2, 0}};
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++)
        assertEquals(d2[i][j], Math.pow(g.x[i] - g.x[j], 2) + Math.pow(g.y[i] - g.y[j], 2), 1e-9);
  }

  @Test
  void clusterOpensTheUpgmaTreeOfD() {
    // Inventories at 0, 1, 4 and 10 on one species: D12 = 1, D13 = 4, D14 = 10, D23 = 3, D24 = 9,
    // D34 = 6. Join 1-2 at 1; (12)-3 = 3.5 joins at 3.5; (123)-4 = (10 + 9 + 6)/3 = 8.333.
    Similaritat1 s = table(new int[][] {{0, 1, 4, 10}, {0, 0, 0, 0}});
    calc(s, 1, 0);
    s.clusterButton.doClick();
    TreeFrame f = (TreeFrame) window("UPGMA tree - Euclidean dist.(1)");
    assertEquals("(((1 2)1.000 3)3.500 4)8.333", tree(f.root));
    assertEquals(JFrame.DISPOSE_ON_CLOSE, f.getDefaultCloseOperation());
    assertEquals(10, s.D[0][3], 1e-12);
    assertEquals(6, s.D[2][3], 1e-12);
    assertEquals(Color.red, s.clusterButton.getBackground());

    // Paints the tree to an image and counts dark pixels (blue channel below 128) along the row at
    // MARGE, where the root's horizontal bar is drawn.
    BufferedImage img = new BufferedImage(f.getContentPane().getWidth(), f.getContentPane().getHeight(),
        BufferedImage.TYPE_INT_RGB);
    f.getContentPane().paint(img.getGraphics());
    int bar = 0;
    for (int x = 0; x < img.getWidth(); x++) if ((img.getRGB(x, f.MARGE) & 0xff) < 128) bar++;
    assertEquals(true, bar > 50, "root bar of " + bar + " px");
  }

  static String tree(Cluster c) {
    // A leaf prints its inventory number.
    if (c instanceof Leaf) return "" + ((Leaf) c).k;
    Node n = (Node) c;
    String a = tree(n.esq), b = tree(n.dre);
    // Sorting the two children as text makes the string independent of which child is on the left,
    // and the heights are printed with three decimals and a dot.
    return "(" + (a.compareTo(b) < 0 ? a + " " + b : b + " " + a) + ")" + String.format(Locale.ROOT, "%.3f", n.altura);
  }

  @Test
  void clearEmptiesTheCellsAndDisablesTheResults() {
    Similaritat1 s = table(TAULA);
    calc(s, 0, 0);
    // Clear empties data columns 1 to 3 and turns all four result buttons red, so Cluster then
    // opens no tree.
    s.clearButton.doClick();
    for (int sp = 0; sp < 4; sp++)
      for (int i = 1; i < 4; i++) assertEquals("", s.taula.getValueAt(sp, i));
    for (JButton b : new JButton[] {s.calculaMatriuButton, s.mostraMatriuButton, s.ordenaButton, s.clusterButton})
      assertEquals(Color.red, b.getBackground());
    s.clusterButton.doClick();
    assertNull(window("UPGMA tree - Jaccard(1)"));
  }
}
