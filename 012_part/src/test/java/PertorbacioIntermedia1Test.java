/*
 * Checks the intermediate-disturbance window. Its four run buttons do nothing until a Check
 * succeeds, and do nothing again after any field edit. The tests also cover the species
 * proportions and Shannon index of the initial map, how step, run and quick run advance the year,
 * and the long-run outcome with and without disturbance. field() reads a private text-field list
 * by reflection and set() writes one entry. The canvas exposes the current proportions pi and
 * index H, along with the yearly histories piHist and Hhist.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PertorbacioIntermedia1Test {

  PertorbacioIntermedia1 frame;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new PertorbacioIntermedia1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  @SuppressWarnings("unchecked")
  JTextField field(String list, int i) throws Exception {
    Field f = PertorbacioIntermedia1.class.getDeclaredField(list);
    f.setAccessible(true);
    return ((List<JTextField>) f.get(frame)).get(i);
  }

  void set(String list, int i, String text) throws Exception {
    field(list, i).setText(text);
  }

  double sum(double[] a) {
    double s = 0;
    for (double x : a) s += x;
    return s;
  }

  @Test
  void buttonsWaitForASuccessfulCheckAndAnEditBlocksThemAgain() throws Exception {
    Territori2 canvas = frame.canvas;
    JButton[] runs = {frame.btnMapa, frame.btnPasAPas, frame.btnCalcular, frame.btnCalcularRapid};
    for (JButton b : runs) b.doClick();
    // A new frame has npas at 1, and Map resets it to 0, so a value of 1 here shows that none of
    // the buttons acted.
    assertEquals(1, frame.npas);
    assertEquals(0, sum(canvas.pi), "nothing ran before Check");

    // The refused year counts are one above the limit, one with a fraction, zero, and one that is
    // not a number.
    for (String bad : new String[] {"2000", "100.5", "0", "ten"}) {
      set("parSimTextField", 0, bad);
      frame.btnComprovar.doClick();
      assertEquals(Color.red, field("parSimTextField", 0).getBackground(), bad);
      for (JButton b : runs) {
        assertNotEquals(Color.green, b.getBackground(), bad);
        b.doClick();
      }
      assertEquals(1, frame.npas, bad);
      assertEquals(0, sum(canvas.pi), bad);
    }

    set("parSimTextField", 0, "3");
    frame.btnComprovar.doClick();
    assertEquals(Color.green, field("parSimTextField", 0).getBackground());
    for (JButton b : runs) assertEquals(Color.green, b.getBackground());
    frame.btnMapa.doClick();
    frame.btnCalcular.doClick();
    // Map resets the count to 0, and Run then adds the 3 years typed into field 0.
    assertEquals(3, frame.npas);

    set("parSimTextField", 1, "0.2");
    for (JButton b : runs) {
      assertEquals(Color.red, b.getBackground());
      b.doClick();
    }
    assertEquals(3, frame.npas, "an edit after Check blocks every run button");
    // No fourth year was simulated, so its H is still 0.
    assertEquals(0, canvas.Hhist[4]);
  }

  @Test
  void initialMapFollowsColonisationAndShowsItsShannonH() throws Exception {
    // Colonisation weights of 4, 2, 1 and 1 out of 8 should give proportions near 0.5, 0.25, 0.125
    // and 0.125.
    String[] col = {"4", "2", "1", "1", "0", "0", "0", "0"};
    for (int i = 0; i < 8; i++) set("parColTextField", i, col[i]);
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    Territori2 canvas = frame.canvas;

    assertEquals(0, frame.npas);
    double[] expected = {0.5, 0.25, 0.125, 0.125, 0, 0, 0, 0};
    double h = 0;
    for (int i = 0; i < 8; i++) {
      assertEquals(expected[i], canvas.pi[i], 0.015, "species " + (i + 1));
      // Shannon index in bits, recomputed from the proportions the canvas shows.
      if (canvas.pi[i] > 0) h -= canvas.pi[i] * Math.log(canvas.pi[i]) / Math.log(2);
    }
    assertEquals(1.0, sum(canvas.pi), 1e-9);
    assertEquals(h, canvas.H, 1e-12, "H from the proportions shown");
    // -(0.5 log2 0.5 + 0.25 log2 0.25 + 2 * 0.125 log2 0.125) = 0.5 + 0.5 + 0.75
    assertEquals(1.75, canvas.H, 0.03);
  }

  @Test
  void stepRunAndQuickAdvanceTheYear() throws Exception {
    set("parSimTextField", 0, "5");
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    Territori2 canvas = frame.canvas;

    // Step adds one year, and Run and Quick each add the 5 years from field 0, giving 1, 6 and
    // then 11.
    frame.btnPasAPas.doClick();
    assertEquals(1, frame.npas);
    frame.btnCalcular.doClick();
    assertEquals(6, frame.npas);
    frame.btnCalcularRapid.doClick();
    assertEquals(11, frame.npas);

    // Every simulated year must have proportions that sum to 1 and a positive H.
    for (int year = 1; year <= 11; year++) {
      double total = 0;
      for (int k = 0; k < 8; k++) total += canvas.piHist[k][year];
      assertEquals(1.0, total, 1e-9, "proportions of year " + year);
      assertTrue(canvas.Hhist[year] > 0, "H of year " + year);
    }
    assertEquals(0, canvas.Hhist[12], "no year past 11 was simulated");
    // The current H is the one recorded for the last year.
    assertEquals(canvas.Hhist[11], canvas.H);
  }

  @Test
  void withoutDisturbanceCompetitorsTakeOverAndHeavyDisturbanceKeepsColonisers() throws Exception {
    set("parSimTextField", 0, "50");
    set("parSimTextField", 1, "1");
    set("parSimTextField", 2, "0");
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    Territori2 canvas = frame.canvas;
    // Species 8 is the one these assertions treat as the strongest competitor; it starts with
    // under 1 % of the map.
    assertTrue(canvas.pi[7] < 0.01, "the best competitor starts rare: " + canvas.pi[7]);
    frame.btnCalcularRapid.doClick();
    assertTrue(canvas.pi[7] > 0.9, "best competitor after 50 years: " + canvas.pi[7]);
    assertTrue(canvas.H < 0.5, "H " + canvas.H);

    set("parSimTextField", 1, "0.1");
    set("parSimTextField", 2, "100");
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    frame.btnCalcularRapid.doClick();
    // Species 1 is the one these assertions treat as the best coloniser.
    assertTrue(canvas.pi[0] > 0.3, "best coloniser under heavy disturbance: " + canvas.pi[0]);
    assertTrue(canvas.pi[7] < 0.05, "best competitor under heavy disturbance: " + canvas.pi[7]);
  }
}
