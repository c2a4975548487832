/*
 * Tests the compartment-flow dialog, which asks for a number of compartments and opens a matrix
 * window for entering rates. In that window a check marks each entry red or green, sums the
 * initial amounts and enables Simulate only after a passing check. Simulate opens a plot and a
 * diagram window. The tests reach the matrix's private text fields and check boxes by reflection,
 * by list name and compartment index. They compare the plotted end values with a hand-written
 * Euler loop, both for linear flows and when the non-linear and constant boxes are ticked.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopupFlux1Test {

  /**
   * The dialog's only text field and button are not exposed, so find() locates them after each new
   * dialog is built.
   */
  PopupFlux1 p;
  JTextField nField;
  JButton openButton;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    p = new PopupFlux1();
    find(p.getContentPane());
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  void find(Container c) {
    for (Component k : c.getComponents()) {
      // JTextField and JButton are themselves Containers, so testing them first keeps the walk
      // from descending into them; if several were present, the last one met would be kept.
      if (k instanceof JTextField) nField = (JTextField) k;
      else if (k instanceof JButton) openButton = (JButton) k;
      else if (k instanceof Container) find((Container) k);
    }
  }

  /** The panels of the given class in the open windows. */
  static <T> List<T> shown(Class<T> type) {
    List<T> l = new ArrayList<>();
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponentCount() > 0
          && type.isInstance(((JFrame) w).getContentPane().getComponent(0)))
        l.add(type.cast(((JFrame) w).getContentPane().getComponent(0)));
    return l;
  }

  /**
   * getDeclaredField looks only at the object's runtime class, so a field declared in a superclass
   * would not be found.
   */
  static Object get(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /**
   * The named list holds one widget per entry, indexed from 0.
   */
  static JTextField field(MatriuEntrada m, String list, int i) throws Exception {
    return (JTextField) ((List<?>) get(m, list)).get(i);
  }

  static JCheckBox box(MatriuEntrada m, String list, int i) throws Exception {
    return (JCheckBox) ((List<?>) get(m, list)).get(i);
  }

  /**
   * Returns the last matrix window found without checking that the click opened a new one.
   */
  MatriuEntrada matrix(String n) {
    nField.setText(n);
    openButton.doClick();
    List<MatriuEntrada> l = shown(MatriuEntrada.class);
    return l.get(l.size() - 1);
  }

  static void click(MatriuEntrada m, String button) throws Exception {
    ((JButton) get(m, button)).doClick();
  }

  static Color simulaColour(MatriuEntrada m) throws Exception {
    return ((JButton) get(m, "simula")).getBackground();
  }

  /** Two compartments: X1 -> X2 at g, X2 out at out, X1(0) = x1, X2(0) = x2. */
  static void twoCompartments(MatriuEntrada m, String g, String in1, String in2, String out2, String x1, String x2)
      throws Exception {
    // For two compartments, index 1 of parField is the entry that the diagram shows as par[0][1],
    // the X1 to X2 rate, as linearChainFollowsEuler checks.
    field(m, "parField", 1).setText(g);
    field(m, "parInField", 0).setText(in1);
    field(m, "parInField", 1).setText(in2);
    field(m, "parOutField", 1).setText(out2);
    field(m, "XInitialField", 0).setText(x1);
    field(m, "XInitialField", 1).setText(x2);
  }

  /** Simulates and returns the final X1, X2 shown, after checking that plot and diagram opened. */
  static double[] simulate(MatriuEntrada m) throws Exception {
    // Counts taken before the click make sure that each click adds one plot and one diagram; the
    // new plot is read at position plots, after the plots already open.
    int plots = shown(Simulacio1.class).size(), diagrams = shown(Esquema1.class).size();
    click(m, "simula");
    assertEquals(plots + 1, shown(Simulacio1.class).size(), "plot window");
    assertEquals(diagrams + 1, shown(Esquema1.class).size(), "diagram window");
    Simulacio1 s = shown(Simulacio1.class).get(plots);
    double[][] x = (double[][]) get(s, "X");
    // X is indexed by compartment and then by step, and nIter is the index of the last step, so
    // this reads the final amounts.
    int nIter = (Integer) get(s, "nIter");
    return new double[] {x[0][nIter], x[1][nIter]};
  }

  @Test
  void nOutOfRangeOrNotANumberOpensNoWindow() throws Exception {
    // The count must be a whole number from 1 to 5; zero, 6, a fraction, text and an empty field
    // are all refused.
    for (String bad : new String[] {"0", "6", "2.5", "x", ""}) {
      nField.setText(bad);
      openButton.doClick();
      assertEquals(Color.red, nField.getBackground(), "'" + bad + "'");
      assertEquals(0, shown(MatriuEntrada.class).size(), "no window for '" + bad + "'");
    }
    for (String n : new String[] {"1", "5"}) {
      MatriuEntrada m = matrix(n);
      assertEquals(Color.green, nField.getBackground());
      assertEquals(Integer.parseInt(n), get(m, "n"));
    }
    // Each of the two valid clicks opened its own matrix window.
    assertEquals(2, shown(MatriuEntrada.class).size());
  }

  @Test
  void checkMarksBadEntriesSumsAndGuardsSimulate() throws Exception {
    MatriuEntrada m = matrix("2");
    JTextField t = (JTextField) get(m, "tempsField"), dt = (JTextField) get(m, "pasTempsField");
    JTextField sum = (JTextField) get(m, "sumaXInitialField");
    // Simulate does nothing until a check has passed.
    click(m, "simula");   // before any check
    assertEquals(0, shown(Simulacio1.class).size());

    // A negative rate, a non-numeric input and a negative initial amount turn red, while the valid
    // output rate stays green; the sum field stays empty while any entry fails.
    twoCompartments(m, "-0.1", "a", "0", "0.05", "-100", "50");
    click(m, "comprovaPar");
    for (JTextField f : new JTextField[] {field(m, "parField", 1), field(m, "parInField", 0), field(m, "XInitialField", 0)})
      assertEquals(Color.red, f.getBackground(), f.getText());
    assertEquals(Color.green, field(m, "parOutField", 1).getBackground());
    assertEquals(Color.red, simulaColour(m));
    assertEquals("", sum.getText());
    click(m, "simula");
    assertEquals(0, shown(Simulacio1.class).size());

    twoCompartments(m, "0.1", "0", "0", "0.05", "100", "50.25");
    click(m, "comprovaPar");
    assertEquals(Color.green, field(m, "parField", 1).getBackground());
    // The sum is 100 + 50.25, shown as 150.25.
    assertEquals("150.25", sum.getText());
    assertEquals(Color.green, simulaColour(m));

    // dt above t, then t/dt above 10000; t/dt = 10000 itself passes
    String[][] times = {{"1", "2", "dt"}, {"100", "0.005", "both"}, {"100", "0.01", "none"}};
    for (String[] c : times) {
      t.setText(c[0]);
      dt.setText(c[1]);
      click(m, "comprovaPar");
      // With t = 1 and dt = 2 only dt is red; t = 100 and dt = 0.005 give 20000 steps and mark
      // both; dt = 0.01 gives exactly 10000 steps and passes.
      assertEquals(c[2].equals("none") ? Color.green : Color.red, dt.getBackground(), c[1]);
      assertEquals(c[2].equals("both") ? Color.red : Color.green, t.getBackground(), c[0]);
      assertEquals(c[2].equals("none") ? Color.green : Color.red, simulaColour(m), c[0] + "/" + c[1]);
    }

    // an edit or a box toggled after a passing check blocks Simulate until the next check
    field(m, "parOutField", 1).setText("0.06");
    assertEquals(Color.red, simulaColour(m));
    click(m, "simula");
    click(m, "comprovaPar");
    box(m, "parOutCheckBox", 1).doClick();
    assertEquals(Color.red, simulaColour(m));
    click(m, "simula");
    // Both blocked clicks left no plot window open.
    assertEquals(0, shown(Simulacio1.class).size());
  }

  @Test
  void linearChainFollowsEuler() throws Exception {
    MatriuEntrada m = matrix("2");
    twoCompartments(m, "0.1", "0", "0", "0.05", "100", "0");
    click(m, "comprovaPar");
    // The time fields are left as they are here, and the check below expects them to give 1000
    // steps of 0.1.
    double[] end = simulate(m);

    // dX1/dt = -0.1 X1, dX2/dt = 0.1 X1 - 0.05 X2, 1000 steps of 0.1
    assertEquals(100 * Math.pow(0.99, 1000), end[0], 1e-12);
    double x1 = 100, x2 = 0;
    // Both derivatives are taken from the old values before either is updated, as an explicit
    // Euler step needs; updating x1 first would change d2.
    for (int k = 0; k < 1000; k++) {
      double d1 = -0.1 * x1, d2 = 0.1 * x1 - 0.05 * x2;
      x1 += 0.1 * d1;
      x2 += 0.1 * d2;
    }
    assertEquals(x2, end[1], 1e-9);
    assertTrue(end[1] > 1, "X2 still holds some of the matter: " + end[1]);
    // the sum curve starts at the initial total
    assertEquals(100.0, ((double[]) get(shown(Simulacio1.class).get(0), "sumaComp"))[0]);

    Esquema1 e = shown(Esquema1.class).get(0);
    // The diagram receives the entered rates: no flow back from X2 to X1, and an output of 0.05
    // from X2.
    assertEquals(0.1, e.par[0][1]);
    assertEquals(0.0, e.par[1][0]);
    assertEquals(0.05, e.output[1]);
    assertFalse(e.parNoLin[0][1] || e.outputConstant[1]);
  }

  @Test
  void noLinAndConstantBoxesChangeTheEquations() throws Exception {
    MatriuEntrada m = matrix("2");
    twoCompartments(m, "0.1", "2", "0.01", "0.5", "10", "10");
    box(m, "parNLinCheckBox", 1).doClick();   // X1 -> X2 becomes 0.1 X1 X2
    box(m, "parInCheckBox", 0).doClick();     // input to X1 becomes 2, not 2 X1
    box(m, "parOutCheckBox", 1).doClick();    // output of X2 becomes 0.5, not 0.5 X2
    ((JTextField) get(m, "tempsField")).setText("10");
    click(m, "comprovaPar");
    double[] end = simulate(m);

    // input to X2 stays proportional: 0.01 X2
    double x1 = 10, x2 = 10;
    for (int k = 0; k < 100; k++) {
      // X1 gains the constant 2 and loses 0.1 X1 X2; X2 gains that flow and 0.01 X2 and loses the
      // constant 0.5.
      double d1 = 2 - 0.1 * x1 * x2, d2 = 0.1 * x1 * x2 + 0.01 * x2 - 0.5;
      x1 += 0.1 * d1;
      x2 += 0.1 * d2;
    }
    assertEquals(x1, end[0], 1e-9);
    assertEquals(x2, end[1], 1e-9);

    Esquema1 e = shown(Esquema1.class).get(0);
    // Only the three ticked boxes are flagged in the diagram, and X2's input keeps its rate of
    // 0.01.
    assertTrue(e.parNoLin[0][1] && e.inputConstant[0] && e.outputConstant[1]);
    assertFalse(e.parNoLin[1][0] || e.inputConstant[1] || e.outputConstant[0]);
    assertEquals(0.01, e.input[1]);
  }
}
