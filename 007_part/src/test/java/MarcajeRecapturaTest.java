/*
 * Exercises the mark-recapture parameter window and the single result panel that Simulate opens.
 * In the parameter window each field is validated as it is typed, so a bad value turns both the
 * field and Simulate red at once, with no Check step. In the panel the manual steps run in the
 * order Mark, Recapture, Calculate, and New clears the samples. Auto instead runs k replicate
 * estimates into a histogram with a mean and an interval. Private arrays are read by reflection.
 * Drawing is tested by painting the panel into an image and searching for exact pixel colours.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarcajeRecapturaTest {

  PopUpMarcajeRecaptura popup;

  @BeforeEach
  void open() {
    // Fixes the default locale so that number text parsed back with Integer.parseInt does not vary
    // with the machine.
    Locale.setDefault(Locale.ENGLISH);
    popup = new PopUpMarcajeRecaptura();
  }

  @AfterEach
  void close() {
    // Disposing every window after each test leaves resultPanel seeing only windows opened in the
    // current test.
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** The MarcajeRecaptura of the one result window that is open, or null if none is. */
  MarcajeRecaptura resultPanel() {
    // Fails through assertNull if a second result panel turns up, so a repeated or stray Simulate
    // is caught.
    MarcajeRecaptura found = null;
    for (Frame f : Frame.getFrames()) {
      // Non-JFrame frames are skipped, which keeps the cast to JFrame below from failing.
      if (f == popup || !f.isDisplayable() || !(f instanceof JFrame)) continue;
      for (Component c : ((JFrame) f).getContentPane().getComponents()) {
        if (c instanceof MarcajeRecaptura) {
          assertNull(found, "more than one result window");
          found = (MarcajeRecaptura) c;
        }
      }
    }
    return found;
  }

  /**
   * Sets only N and survival; every other field keeps its current text, such as its default or a
   * value a test typed earlier.
   */
  MarcajeRecaptura simulate(String n, String sup) {
    popup.nField.setText(n);
    popup.supField.setText(sup);
    popup.simulaButton.doClick();
    MarcajeRecaptura p = resultPanel();
    assertNotNull(p, "Simulate opened no window");
    return p;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(o);
  }

  /**
   * Counts only the first n entries, which for these tests is the population size passed in.
   */
  static int count(boolean[] a, int n) {
    int c = 0;
    for (int i = 0; i < n; i++) if (a[i]) c++;
    return c;
  }

  @Test
  void badNCatchabilityOrSurvivalTurnsRedAndSimulateOpensNothing() {
    // Rows give a field, a rejected text and a valid text restored afterwards. "1000.0" is refused
    // for N even though it is whole, and perdua 0.0 is accepted while 0.95 is refused.
    Object[][] bad = {
      { popup.nField, "5001", "1000" }, { popup.nField, "-1", "1000" },
      { popup.nField, "abc", "1000" }, { popup.nField, "1000.0", "1000" },
      { popup.catchField, "0.4", "1.0" }, { popup.catchField, "2.1", "1.0" },
      { popup.catchField, "x", "1.0" },
      { popup.supField, "0.05", "1.0" }, { popup.supField, "1.1", "1.0" },
      { popup.perduaField, "0.95", "0.0" } };
    for (Object[] b : bad) {
      JTextField field = (JTextField) b[0];
      field.setText((String) b[1]);
      assertSame(Color.red, field.getBackground(), "field with " + b[1]);
      assertSame(Color.red, popup.simulaButton.getBackground());
      popup.simulaButton.doClick();
      assertNull(resultPanel(), "Simulate opened a window with " + b[1]);
      field.setText((String) b[2]);
      // Restoring the valid text must turn the field green at once, again without any Check.
      assertSame(Color.green, field.getBackground());
    }
    assertSame(Color.green, popup.simulaButton.getBackground());

    // isShowing holds only when the field and its window are actually on screen.
    assertTrue(popup.lambdaField.isShowing(), "lambda field not on the form");
    popup.lambdaField.setText("1.5");
    popup.catchField.setText("1.5");
    popup.perduaField.setText("0.2");
    // The four typed values must reach the panel unchanged. The double comparisons here are exact.
    MarcajeRecaptura p = simulate("250", "0.8");
    assertEquals("250", p.nRealField.getText());
    assertEquals(1.5, p.lambda);
    assertEquals(1.5, p.catcha);
    assertEquals(0.8, p.superv);
    assertEquals(0.2, p.perdua);
  }

  @Test
  void markRecaptureCalculateInOrderGiveSeberEstimateAndNewClears() throws Exception {
    // A population of 1000 with survival 1 keeps every marked animal alive for the recapture.
    MarcajeRecaptura p = simulate("1000", "1.0");
    boolean[] marcat = get(p, "marcat");
    boolean[] recapturat = get(p, "recapturat");
    boolean[] segonaMostra = get(p, "segonaMostra");
    p.MField.setText("50");
    p.CField.setText("200");
    // setText passes through an empty field, which turns Mark and Recapture red until New.
    p.resetButton.doClick();

    // Out of order: Recapture and Calculate before Mark do nothing.
    p.recapButton.doClick();
    p.calculaButton.doClick();
    assertEquals("", p.RField.getText());
    assertEquals("", p.nEstField.getText());
    assertEquals(0, count(marcat, 1000));

    p.marcaButton.doClick();
    // Mark marks exactly M animals.
    assertEquals(50, count(marcat, 1000));
    p.calculaButton.doClick();
    assertEquals("", p.nEstField.getText(), "Calculate before Recapture");

    p.recapButton.doClick();
    int r = Integer.parseInt(p.RField.getText());
    // Recapture draws exactly C animals, and R must equal the number of them that carry a mark.
    assertEquals(200, count(segonaMostra, 1000));
    assertEquals(r, count(recapturat, 1000));
    p.calculaButton.doClick();
    // Seber: (M+1)(C+1)/(R+1) - 1, the division truncated as in whole animals.
    assertEquals((int) Math.floor(51.0 * 201.0 / (r + 1)) - 1,
        Integer.parseInt(p.nEstField.getText()));

    // New must empty both result fields and clear the mark and sample arrays, after which Mark
    // runs again.
    p.resetButton.doClick();
    assertEquals("", p.RField.getText());
    assertEquals("", p.nEstField.getText());
    assertEquals(0, count(marcat, 1000));
    assertEquals(0, count(segonaMostra, 1000));
    p.marcaButton.doClick();
    assertEquals(50, count(marcat, 1000), "Mark works again after New");
  }

  @Test
  void newAndMarkLeaveTheNextStepOffWhileItsFieldIsWrong() {
    MarcajeRecaptura p = simulate("100", "1.0");
    // M above the known N could never be marked: Mark would loop for ever.
    p.MField.setText("150");
    p.resetButton.doClick();
    assertSame(Color.red, p.marcaButton.getBackground(), "Mark after New with M > N");

    // M is valid again while C is not a number, so New and Mark proceed but Recapture must stay
    // red.
    p.MField.setText("50");
    p.CField.setText("abc");
    p.resetButton.doClick();
    p.marcaButton.doClick();
    assertSame(Color.red, p.recapButton.getBackground(), "Recapture after Mark with C = abc");
  }

  @Test
  void hiddenNShowsQuestionMarksUntilShowN() throws Exception {
    // An N of "0" asks for a hidden population: the real-N field shows question marks while a
    // random N between 500 and 4999 is held privately.
    MarcajeRecaptura p = simulate("0", "1.0");
    assertEquals("?????", p.nRealField.getText());
    int n = get(p, "N");
    assertTrue(n >= 500 && n < 5000, "hidden N " + n);
    // While N is hidden M and C are capped at 250.
    p.MField.setText("251");
    assertSame(Color.red, p.MField.getBackground());

    // Showing N writes its value and lifts the 250 cap to N, so 300 becomes valid for N of at
    // least 500.
    p.veureNButton.doClick();
    assertEquals(String.valueOf(n), p.nRealField.getText());
    p.MField.setText("300");
    assertSame(Color.green, p.MField.getBackground(), "cap is N once N is shown");
  }

  @Test
  void autoGivesMeanAndIntervalOverKReplicates() {
    MarcajeRecaptura p = simulate("1000", "1.0");
    p.kField.setText("400");
    p.intField.setText("95");
    p.autoButton.doClick();

    int sum = 0;
    // Every one of the k replicate estimates lands in some histogram bin, so the bins sum to k.
    for (int h : p.hist) sum += h;
    assertEquals(400, sum, "histogram holds k estimates");
    int mean = Integer.parseInt(p.nMigField.getText());
    int low = Integer.parseInt(p.nInfField.getText());
    int high = Integer.parseInt(p.nSupField.getText());
    // Unbiased settings (catchability 1, survival 1, no mark loss): Seber's mean for N = 1000,
    // M = C = 100 is 999.7 with a standard error of about 15 over 400 replicates.
    assertEquals(1000, mean, 100);
    // The interval must lie inside the range of estimates and contain the mean.
    assertTrue(p.minEst <= low && low <= mean && mean <= high && high <= p.maxEst,
        p.minEst + " " + low + " " + mean + " " + high + " " + p.maxEst);
    assertTrue(low <= 1000 && 1000 <= high, "true N outside [" + low + ", " + high + "]");
    // After Auto the manual steps stay blocked until New.
    assertSame(Color.red, p.marcaButton.getBackground(), "manual steps wait for New");

    // A 100 % interval spans every estimate.
    p.intField.setText("100");
    p.autoButton.doClick();
    // At 100 % the interval ends are the smallest and largest estimates themselves.
    assertEquals(p.minEst, Integer.parseInt(p.nInfField.getText()));
    assertEquals(p.maxEst, Integer.parseInt(p.nSupField.getText()));
  }

  @Test
  void badKOrIntTurnsRedAndAutoDoesNothing() {
    MarcajeRecaptura p = simulate("1000", "1.0");
    // k of 0 or not a number and an interval of 150 are each refused.
    Object[][] bad = { { p.kField, "0", "100" }, { p.kField, "abc", "100" },
                       { p.intField, "150", "90" } };
    for (Object[] b : bad) {
      JTextField field = (JTextField) b[0];
      field.setText((String) b[1]);
      assertSame(Color.red, field.getBackground(), "field with " + b[1]);
      assertSame(Color.red, p.autoButton.getBackground(), "Auto with " + b[1]);
      p.autoButton.doClick();
      // A refused field must leave Auto without effect, so the mean field stays empty.
      assertEquals("", p.nMigField.getText(), "Auto ran with " + b[1]);
      field.setText((String) b[2]);
      assertSame(Color.green, field.getBackground());
      assertSame(Color.green, p.autoButton.getBackground());
    }
  }

  @Test
  void tooFewLiveAnimalsShowsTheWarningInsteadOfTheSample() throws Exception {
    // N = 100 with survival 0.1 leaves far fewer live animals than the C = 100 asked for.
    MarcajeRecaptura p = simulate("100", "0.1");
    p.MField.setText("100");
    p.CField.setText("100");
    p.resetButton.doClick();
    p.marcaButton.doClick();
    assertTrue(hasColour(p, Color.cyan), "marked animals drawn");
    // Every animal is marked and survives with probability 0.1, so about 10 are left for C = 100.
    p.recapButton.doClick();
    // The panel's flag for too few live animals must be set by this Recapture.
    assertTrue(p.pocsIndividus);
    assertTrue(hasColour(p, Color.red), "warning text");
    assertFalse(hasColour(p, Color.cyan) || hasColour(p, Color.blue), "sample still drawn");
  }

  /** Whether the drawing area of the panel, without its buttons and fields, uses the colour. */
  static boolean hasColour(MarcajeRecaptura panel, Color colour) {
    // The image takes the panel's laid-out size; BufferedImage rejects a width or height of zero.
    BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(),
        BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    // paintComponent is called directly rather than paint, so child buttons and fields are not
    // painted, only the panel's own drawing.
    panel.paintComponent(g);
    g.dispose();
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        if (img.getRGB(x, y) == colour.getRGB()) return true;
    return false;
  }
}
