/*
 * Swing tests that drive a popup asking for a number of stages, the transition-matrix frame it
 * opens, and the results screen opened from there. Helpers search the component tree for widgets,
 * read private fields by reflection and fill a fixed 2x2 matrix. A typical test sets n, clicks the
 * popup's first button, takes the newest matrix panel, fills it, clicks Check and then Simulate,
 * and finally steps the results. Every test gets a fresh popup, and every window is disposed
 * afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopupTransicio1Test {

  PopupTransicio1 popup;

  @BeforeEach
  void open() {
    // Fixes the locale so that locale-dependent text and number formatting match the English
    // strings asserted below.
    Locale.setDefault(Locale.ENGLISH);
    popup = new PopupTransicio1();
  }

  @AfterEach
  void close() {
    // shown() counts every displayable frame, so frames left over from an earlier test would
    // otherwise add to its counts.
    for (Window w : Window.getWindows()) w.dispose();
  }

  /**
   * Depth-first search that lists matches in getComponents order, each parent before its
   * descendants; a matching container is both added and searched.
   */
  static <T extends Component> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }

  /** Open frames holding a panel of this class. */
  static <T extends Component> List<T> shown(Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame) found.addAll(find(((JFrame) w).getContentPane(), type));
    return found;
  }

  JTextField nField() {
    // Relies on the stage-count field being the first text field found.
    return find(popup.getContentPane(), JTextField.class).get(0);
  }

  MatriuTransicio openMatrix(int n) {
    nField().setText(String.valueOf(n));
    find(popup.getContentPane(), JButton.class).get(0).doClick();
    List<MatriuTransicio> m = shown(MatriuTransicio.class);
    // Takes the last panel found, treating it as the one just opened.
    return m.get(m.size() - 1);
  }

  @SuppressWarnings("unchecked")
  static <T> T get(Object o, String name) throws Exception {
    // getDeclaredField searches only the object's own class, not its superclasses, and throws
    // NoSuchFieldException when the name is absent.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(o);
  }

  /** Fills T = [[0.9,0.2],[0.1,0.8]] (row = to, column = from) and the initial values. */
  static void enter(MatriuTransicio m, String x1, String x2) throws Exception {
    ArrayList<?> par = get(m, "parField");
    ArrayList<?> ini = get(m, "XInitialField");
    String[] t = {"0.9", "0.2", "0.1", "0.8"};
    // Fields are in row-major order, index = row * n + column, so k = 1 is row 0, column 1 (from
    // X2 to X1), which gets 0.2.
    for (int k = 0; k < 4; k++) ((JTextField) par.get(k)).setText(t[k]);
    ((JTextField) ini.get(0)).setText(x1);
    ((JTextField) ini.get(1)).setText(x2);
  }

  @Test
  void nStagesOutside2To12OrNotANumberTurnsRedAndOpensNothing() {
    JButton open = find(popup.getContentPane(), JButton.class).get(0);
    // "1" and "13" lie just outside 2..12, while "" and "abc" fail to parse.
    for (String bad : new String[] {"1", "13", "", "abc"}) {
      nField().setText(bad);
      open.doClick();
      assertEquals(Color.red, nField().getBackground(), "n = '" + bad + "'");
      assertEquals(0, shown(MatriuTransicio.class).size(), "n = '" + bad + "'");
    }
    openMatrix(2);
    assertEquals(Color.green, nField().getBackground());
    openMatrix(12);
    // Two frames are open, for n = 2 and n = 12, because none of the bad values opened one.
    assertEquals(2, shown(MatriuTransicio.class).size());
  }

  @Test
  void eachToLabelStandsLeftOfItsRowAndEachFromLabelAboveItsColumn() throws Exception {
    int n = 3;
    MatriuTransicio m = openMatrix(n);
    // Validating lays out the components, so getX and getY return real positions.
    SwingUtilities.getWindowAncestor(m).validate();
    ArrayList<?> par = get(m, "parField");
    int seen = 0;
    for (JLabel label : find(m, JLabel.class)) {
      String s = label.getText();
      if (s.matches("to X\\d+")) {
        seen++;
        // "to X" has 4 characters, so "to X3" gives the 1-based index 3 and row 2.
        int fil = Integer.parseInt(s.substring(4)) - 1;
        for (int col = 0; col < n; col++) {
          Component f = (Component) par.get(fil * n + col);
          assertEquals(f.getY(), label.getY(), s + " row");
          assertTrue(label.getX() < f.getX(), s + " left of its fields");
        }
      }
      if (s.matches("from X\\d+")) {
        seen++;
        // "from X" has 6 characters, so "from X2" gives column 1, whose row-0 field is at index 1.
        int col = Integer.parseInt(s.substring(6)) - 1;
        Component f = (Component) par.get(col);
        assertEquals(f.getX(), label.getX(), s + " column");
        assertTrue(label.getY() < f.getY(), s + " above its column");
      }
    }
    // There are n "to" labels and n "from" labels, so 6 for n = 3.
    assertEquals(2 * n, seen);
  }

  @Test
  void simulateNeedsAPassingCheckSinceTheLastEdit() throws Exception {
    MatriuTransicio m = openMatrix(2);
    JButton check = get(m, "comprovaPar");
    JButton simulate = get(m, "simula");
    enter(m, "100", "0");
    simulate.doClick();
    assertEquals(0, shown(PantallaResultats1.class).size(), "Simulate before Check");

    // Index 1 is row 0, column 1.
    JTextField negative = (JTextField) ((ArrayList<?>) get(m, "parField")).get(1);
    negative.setText("-0.2");
    check.doClick();
    assertEquals(Color.red, negative.getBackground());
    simulate.doClick();
    assertEquals(0, shown(PantallaResultats1.class).size(), "negative entry");

    negative.setText("0.2");
    JTextField initial = (JTextField) ((ArrayList<?>) get(m, "XInitialField")).get(1);
    initial.setText("x");
    check.doClick();
    assertEquals(Color.red, initial.getBackground());
    assertEquals(Color.green, negative.getBackground());
    simulate.doClick();
    assertEquals(0, shown(PantallaResultats1.class).size(), "non-number entry");

    initial.setText("0");
    check.doClick();
    // After a passing Check the Simulate button turns green, and any later edit turns it red until
    // the next Check.
    assertEquals(Color.green, simulate.getBackground());
    initial.setText("5");
    assertEquals(Color.red, simulate.getBackground());
    simulate.doClick();
    assertEquals(0, shown(PantallaResultats1.class).size(), "edit after Check");

    check.doClick();
    simulate.doClick();
    assertEquals(1, shown(PantallaResultats1.class).size());
  }

  @Test
  void checkShowsColumnSumsAndInitialSum() throws Exception {
    MatriuTransicio m = openMatrix(2);
    enter(m, "60", "15.5");
    ((JButton) get(m, "comprovaPar")).doClick();
    ArrayList<?> sums = get(m, "sumaColField");
    // columns 0.9+0.1 and 0.2+0.8 (the rows would give 1.1 and 0.9)
    assertEquals("1", ((JTextField) sums.get(0)).getText());
    assertEquals("1", ((JTextField) sums.get(1)).getText());
    assertEquals("75.5", ((JTextField) get(m, "sumaXInitialField")).getText());
  }

  @Test
  void stepsApplyTheMatrixAndProportionsGoToTheStableStructure() throws Exception {
    MatriuTransicio m = openMatrix(2);
    enter(m, "100", "0");
    ((JButton) get(m, "comprovaPar")).doClick();
    ((JButton) get(m, "simula")).doClick();
    PantallaResultats1 r = shown(PantallaResultats1.class).get(0);

    r.pas1Button.doClick();
    assertEquals(1, r.t);
    // e is indexed [state][step], so e[0][1] = 0.9*100 + 0.2*0 = 90 and e[1][1] = 0.1*100 + 0.8*0
    // = 10.
    assertEquals(90, r.e[0][1], 1e-9);
    assertEquals(10, r.e[1][1], 1e-9);
    assertEquals(0.9, r.p[0][1], 1e-9);
    assertEquals(100, r.sumInd[1], 1e-9);
    // The largest change in a proportion from step 0 to step 1 is p[0], which goes from 1 to 0.9.
    assertEquals(0.1, r.maxDif, 1e-9);

    // From (100,0) this T gives e1(t) = 100 (2/3 + 0.7^t / 3), e2(t) = 100 (1/3 - 0.7^t / 3).
    r.pas10Button.doClick();
    assertEquals(11, r.t);
    // 0.7 is the second eigenvalue of T (0.9 + 0.8 - 1), and (2/3, 1/3) is its fixed vector.
    assertEquals(100 * (2.0 / 3 + Math.pow(0.7, 11) / 3), r.e[0][11], 1e-9);
    assertEquals(100 * (1.0 / 3 - Math.pow(0.7, 11) / 3), r.e[1][11], 1e-9);

    r.pas100Button.doClick();
    assertEquals(111, r.t);
    // After 111 steps 0.7^111 / 3 lies far below 1e-9, so the proportions equal the stable
    // structure within tolerance.
    assertEquals(2.0 / 3, r.p[0][111], 1e-9);
    assertEquals(1.0 / 3, r.p[1][111], 1e-9);
    assertEquals(1.0, r.sumPro[111], 1e-12);
  }
}
