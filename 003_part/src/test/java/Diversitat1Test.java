/*
 * Exercises the diversity popup and the data window it opens. The N typed in the popup sets the
 * number of species rows. Counts typed into those rows must pass Check before Calculate fills the
 * result labels, and any later edit clears them. openData() types into the popup and finds the
 * single new data window, and counts() reaches the window's private list of count fields by
 * reflection. Results are read back as label text, formatted under the English locale.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Diversitat1Test {

  PopupDiversitat1 popup;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    popup = new PopupDiversitat1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** Types n into the popup and presses its button; returns the data panel it opened, or null. */
  Diversitat1 openData(String n) {
    // The popup's panel holds the N field at position 1 and the open button at position 2.
    Container panel = (Container) popup.getContentPane().getComponent(0);
    ((JTextField) panel.getComponent(1)).setText(n);
    ((JButton) panel.getComponent(2)).doClick();
    Diversitat1 found = null;
    // Every window is searched for a new frame whose panel is a data panel, so a refused N shows
    // up as null and a second data window fails the test.
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && w instanceof JFrame && w != popup
          && ((JFrame) w).getContentPane().getComponent(0) instanceof Diversitat1) {
        assertNull(found, "one data window");
        found = (Diversitat1) ((JFrame) w).getContentPane().getComponent(0);
      }
    return found;
  }

  @SuppressWarnings("unchecked")
  static List<JTextField> counts(Diversitat1 d) throws Exception {
    // setAccessible lets the test read the private field, which holds one text field per species
    // row.
    Field f = Diversitat1.class.getDeclaredField("nCol");
    f.setAccessible(true);
    return (List<JTextField>) f.get(d);
  }

  static void setCounts(Diversitat1 d, int... c) throws Exception {
    List<JTextField> fields = counts(d);
    for (int i = 0; i < c.length; i++) fields.get(i).setText(String.valueOf(c[i]));
  }

  @Test
  void nOutside2To30OpensNothingAndValidNOpensNRows() throws Exception {
    // 1 and 31 lie just outside 2 to 30, and "x" is not a number.
    assertNull(openData("1"));
    assertNull(openData("31"));
    assertNull(openData("x"));
    Diversitat1 d = openData("4");
    assertNotNull(d);
    assertEquals(4, counts(d).size());

    // Closing ends the program from the popup and releases a data window.
    assertEquals(JFrame.EXIT_ON_CLOSE, popup.getDefaultCloseOperation());
    // Closing the data window disposes it but does not end the program.
    Window data = javax.swing.SwingUtilities.getWindowAncestor(d);
    data.dispatchEvent(new WindowEvent(data, WindowEvent.WINDOW_CLOSING));
    assertFalse(data.isDisplayable());
  }

  @Test
  void calculateIsBlockedUntilAPassingCheck() throws Exception {
    Diversitat1 d = openData("4");
    setCounts(d, 25, 25, 25, 25);
    // Calculate before any Check leaves the results empty.
    d.calculaButton.doClick();
    assertEquals("", d.resN.getText());

    // A negative count, and below a non-numeric one, are each refused and marked red, and
    // Calculate stays blocked.
    setCounts(d, 25, -1, 25, 25);
    d.comprovaButton.doClick();
    assertSame(Color.red, counts(d).get(1).getBackground());
    d.calculaButton.doClick();
    assertEquals("", d.resN.getText());

    setCounts(d, 25, 25, 25, 25);
    counts(d).get(2).setText("abc");
    d.comprovaButton.doClick();
    assertSame(Color.red, counts(d).get(2).getBackground());
    d.calculaButton.doClick();
    assertEquals("", d.resN.getText());
  }

  @Test
  void calculateGivesNSHAndE() throws Exception {
    Diversitat1 d = openData("4");
    setCounts(d, 25, 25, 25, 25);
    d.comprovaButton.doClick();
    d.calculaButton.doClick();
    // Four counts of 25 match log2 4 = 2 bits for H and 2 / log2 4 = 1 for evenness.
    assertEquals("100 ind.", d.resN.getText());
    assertEquals("4 sp.", d.resS.getText());
    assertEquals("2 bit/ind.", d.resDivShannon.getText());
    assertEquals("1", d.resEquiShannon.getText());
    // n = N (the default 100) draws every individual, so every extraction finds all 4 species.
    assertEquals("4 sp.", d.ress1.getText());
    // The interval prints as low-high; when every draw finds all 4 species, both ends are 4.
    assertEquals("4-4 sp.", d.ress2.getText());
    assertEquals("4 sp.", d.ress3.getText());

    // Absent species count for nothing: S 2, H 1 bit, E 1.
    setCounts(d, 50, 50, 0, 0);
    d.comprovaButton.doClick();
    d.calculaButton.doClick();
    assertEquals("100 ind.", d.resN.getText());
    assertEquals("2 sp.", d.resS.getText());
    assertEquals("1 bit/ind.", d.resDivShannon.getText());
    assertEquals("1", d.resEquiShannon.getText());
  }

  @Test
  void rarefactionMeanNearExpectationAndNAboveNRefused() throws Exception {
    Diversitat1 d = openData("4");
    // One dominant species and three rare ones, sampled 10 individuals at a time.
    setCounts(d, 90, 5, 3, 2);
    d.comprovaButton.doClick();
    d.nRarefField.setText("10");
    d.calculaButton.doClick();
    // Exact expectation: sum of 1 - C(100-Ni,10)/C(100,10) = 1.8806.
    double mean = Double.parseDouble(d.ress1.getText().split(" ")[0]);
    // The tolerance allows for the random extractions scattering around the exact mean.
    assertEquals(1.8806, mean, 0.15);
    String[] interval = d.ress2.getText().split(" ")[0].split("-");
    // The interval must enclose the mean, and the last extraction can find only 1 to 4 species.
    assertTrue(Integer.parseInt(interval[0]) <= mean && mean <= Integer.parseInt(interval[1]));
    int last = Integer.parseInt(d.ress3.getText().split(" ")[0]);
    assertTrue(last >= 1 && last <= 4);

    // 101 exceeds N = 100, so the field turns red and the rarefaction labels are emptied while N
    // still shows.
    d.nRarefField.setText("101");
    d.calculaButton.doClick();
    assertEquals("100 ind.", d.resN.getText());
    assertSame(Color.red, d.nRarefField.getBackground());
    assertEquals("", d.ress1.getText());
    assertEquals("", d.ress3.getText());
  }

  @Test
  void editingACountClearsEveryResultIncludingLastS() throws Exception {
    Diversitat1 d = openData("4");
    setCounts(d, 40, 30, 20, 10);
    d.comprovaButton.doClick();
    d.nRarefField.setText("50");
    d.calculaButton.doClick();
    assertTrue(!d.ress3.getText().isEmpty());

    // Merely typing a new count, without pressing anything, turns Calculate red and blanks all
    // seven result labels.
    counts(d).get(0).setText("41");
    assertSame(Color.red, d.calculaButton.getBackground());
    for (javax.swing.JLabel result : new javax.swing.JLabel[] {d.resN, d.resS, d.ress1, d.ress2,
        d.ress3, d.resDivShannon, d.resEquiShannon})
      assertEquals("", result.getText());
  }
}
