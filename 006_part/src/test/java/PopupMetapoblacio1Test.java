/*
 * Exercises the metapopulation parameter window through its radio buttons, text fields and
 * buttons, then reads the result panels it opens by scanning the open frames. Each test builds a
 * fresh window in open(), and close() disposes every window, so the window count starts from zero
 * in each test. The tests expect Check to come before Compute or Simulate. Any edit after Check
 * blocks both until Check is pressed again. Private values such as the model type and the
 * simulated series are read by reflection through get().
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopupMetapoblacio1Test {

  PopupMetapoblacio1 popup;

  @BeforeEach
  void open() {
    // The default locale is fixed before the window is built, so that locale-dependent text does
    // not vary with the machine; fEqField is later read with Double.parseDouble, which accepts
    // only a dot separator.
    Locale.setDefault(Locale.ENGLISH);
    popup = new PopupMetapoblacio1();
  }

  @AfterEach
  void close() {
    // Disposed frames stay in Frame.getFrames() but stop being displayable, which is what
    // openWindows and newest test for.
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** Result windows open besides the parameter window. */
  int openWindows() {
    int n = 0;
    // Counts displayable frames other than the parameter window, so frames disposed by earlier
    // tests are left out.
    for (Frame f : Frame.getFrames()) if (f != popup && f.isDisplayable()) n++;
    return n;
  }

  /** The result panel of the given class in the most recently opened window. */
  <T> T newest(Class<T> type) {
    Frame[] frames = Frame.getFrames();
    // Walks the frame array from its end, taking later entries as newer windows; the first
    // displayable non-popup frame whose content pane holds a component of the requested class
    // wins.
    for (int i = frames.length - 1; i >= 0; i--) {
      if (frames[i] == popup || !frames[i].isDisplayable()) continue;
      for (Component c : ((JFrame) frames[i]).getContentPane().getComponents())
        if (type.isInstance(c)) return type.cast(c);
    }
    // Reached when no open window holds such a panel; callers assert non-null.
    return null;
  }

  static Object get(Object o, String name) throws Exception {
    // getDeclaredField looks only at the runtime class itself, not its superclasses.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /** Picks the model by its radio pair, enters the parameters and presses Check. */
  void setUp(JRadioButton ext, JRadioButton col, String pe, String pc, String n) {
    // The extinction radio is clicked first, then colonisation, and Check comes last so that the
    // entered values are validated before Compute or Simulate.
    ext.doClick();
    col.doClick();
    popup.peField.setText(pe);
    popup.pcField.setText(pc);
    popup.nField.setText(n);
    popup.comprovaButton.doClick();
  }

  @Test
  void radioPairsSelectTypeAndRelabelFields() throws Exception {
    // Rows give the extinction radio, the colonisation radio, the expected tipus and the two
    // expected labels. Consecutive rows change one radio each, so the type is recomputed from
    // either group's click: ext1+col2 is 2, ext2+col2 is 4, ext2+col1 is 3, ext1+col1 is 1.
    Object[][] pairs = {
      { popup.ext1, popup.col2, 2, "pe = ", " c = " },
      { popup.ext2, popup.col2, 4, " e = ", " c = " },
      { popup.ext2, popup.col1, 3, " e = ", "pc = " },
      { popup.ext1, popup.col1, 1, "pe = ", "pc = " } };
    for (Object[] p : pairs) {
      ((JRadioButton) p[0]).doClick();
      ((JRadioButton) p[1]).doClick();
      assertEquals(p[2], get(popup, "tipus"));
      assertEquals(p[3], popup.peLabel.getText(), "type " + p[2]);
      assertEquals(p[4], popup.pcLabel.getText(), "type " + p[2]);
    }
  }

  @Test
  void checkBlocksBadValuesAndAnEditBlocksAgain() {
    // With no Check yet, both buttons must open nothing.
    popup.calculaButton.doClick();
    popup.simulaButton.doClick();
    assertEquals(0, openWindows(), "Compute or Simulate before Check");

    // Each row gives a field, a rejected text and a valid text that is restored before the next
    // row. In this way only one field is wrong at each Check.
    Object[][] bad = {
      { popup.peField, "1.1", "0.5" }, { popup.peField, "-0.1", "0.5" },
      { popup.peField, "x", "0.5" }, { popup.pcField, "1.5", "0.5" },
      { popup.fField, "2", "0.5" }, { popup.nField, "1", "100" },
      { popup.nField, "1001", "100" }, { popup.nField, "50.5", "100" } };
    for (Object[] b : bad) {
      JTextField field = (JTextField) b[0];
      field.setText((String) b[1]);
      popup.comprovaButton.doClick();
      // assertSame requires the very Color.red constant, not merely an equal colour.
      assertSame(Color.red, field.getBackground(), "field with " + b[1]);
      assertSame(Color.red, popup.calculaButton.getBackground());
      assertSame(Color.red, popup.simulaButton.getBackground());
      popup.calculaButton.doClick();
      popup.simulaButton.doClick();
      assertEquals(0, openWindows(), "a window opened with " + b[1]);
      field.setText((String) b[2]);
    }

    popup.comprovaButton.doClick();
    assertSame(Color.green, popup.peField.getBackground());
    assertSame(Color.green, popup.nField.getBackground());
    assertSame(Color.green, popup.calculaButton.getBackground());
    assertSame(Color.green, popup.simulaButton.getBackground());
    // A bare edit, with no Check, must already turn the run buttons red.
    popup.peField.setText("0.4");
    assertSame(Color.red, popup.simulaButton.getBackground());
    popup.calculaButton.doClick();
    popup.simulaButton.doClick();
    assertEquals(0, openWindows(), "a window opened after an edit without Check");
    popup.comprovaButton.doClick();
    popup.calculaButton.doClick();
    // Exactly one window is expected, because only Compute was pressed after the last Check.
    assertEquals(1, openWindows());
  }

  @Test
  void computeGivesTheEquilibriumOfEachType() throws Exception {
    // ext radio, col radio, extinction field, colonization field, f* by hand
    Object[][] cases = {
      { popup.ext1, popup.col1, "0.1", "0.3", 0.75 },  // pc/(pc+pe)
      { popup.ext1, popup.col2, "0.1", "0.5", 0.8 },   // 1 - pe/c
      { popup.ext1, popup.col2, "0.6", "0.3", 0.0 },   // 1 - pe/c < 0
      { popup.ext2, popup.col1, "0.4", "0.2", 0.5 },   // pc/e
      { popup.ext2, popup.col1, "0.2", "0.6", 1.0 },   // pc/e > 1
      { popup.ext2, popup.col2, "0.6", "0.3", 0.0 },   // e > c
      { popup.ext2, popup.col2, "0.2", "0.6", 1.0 } }; // e < c
    for (Object[] c : cases) {
      setUp((JRadioButton) c[0], (JRadioButton) c[1], (String) c[2], (String) c[3], "100");
      popup.calculaButton.doClick();
      GraficsMetapoblacions g = newest(GraficsMetapoblacions.class);
      assertNotNull(g, "Compute opened no window");
      String what = "pe " + c[2] + ", pc " + c[3];
      double fEq = (Double) c[4];
      assertEquals(fEq, g.f_Eq, 1e-9, what);
      // At f* colonization balances extinction; C > E below it and C < E above it.
      assertEquals(g.I_Eq, g.E_Eq, 1e-9, what);
      // Index 0 is skipped. Points within 0.01 of f* are also skipped, because there colonisation
      // and extinction are too close to compare reliably.
      for (int k = 1; k < g.NITER; k++)
        if (Math.abs(g.f[k] - fEq) > 0.01)
          assertEquals(g.f[k] < fEq, g.I[k] > g.E[k], what + ", f = " + g.f[k]);
    }
  }

  @Test
  void simulateStepsAndLongRunMeanNearEquilibrium() throws Exception {
    setUp(popup.ext1, popup.col1, "0.1", "0.3", "100");
    popup.simulaButton.doClick();
    Simulacio1 s = newest(Simulacio1.class);
    assertNotNull(s, "Simulate opened no window");
    // The step counter starts at 0, and the step buttons add 1, 10 and 100: 0, 1, 11, 111.
    assertEquals("0", s.tField.getText());
    s.pas1Button.doClick();
    assertEquals("1", s.tField.getText());
    s.pas10Button.doClick();
    assertEquals("11", s.tField.getText());
    s.pas100Button.doClick();
    assertEquals("111", s.tField.getText());

    Object[][] cases = {
      { popup.ext1, popup.col1, "0.1", "0.3", 0.75 },
      { popup.ext1, popup.col2, "0.1", "0.5", 0.8 },
      { popup.ext2, popup.col1, "0.4", "0.2", 0.5 },
      { popup.ext2, popup.col2, "0.2", "0.6", 1.0 } };
    for (Object[] c : cases) {
      setUp((JRadioButton) c[0], (JRadioButton) c[1], (String) c[2], (String) c[3], "500");
      popup.simulaButton.doClick();
      s = newest(Simulacio1.class);
      // Ten 100-step presses from t = 0 reach t = 1000, which last must equal.
      for (int i = 0; i < 10; i++) s.pas100Button.doClick();
      assertEquals(1000, s.last);
      double[] f = (double[]) get(s, "f");
      double sum = 0;
      // Steps up to 200 are left out as the approach from the starting state; the 800 steps
      // 201..1000 form the mean.
      for (int t = 201; t <= 1000; t++) sum += f[t];
      String what = "pe " + c[2] + ", pc " + c[3];
      assertEquals((Double) c[4], Double.parseDouble(s.fEqField.getText()), 1e-3, what);
      // 500 sites: the mean of 800 steps strays from f* by well under 0.01.
      assertEquals((Double) c[4], sum / 800, 0.03, what);
    }
  }
}
