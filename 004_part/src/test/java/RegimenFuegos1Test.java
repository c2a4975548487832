/*
 * Runs the fire-regime frame with its canvas replaced by a subclass that records the cumulative
 * statistics it is asked to write. Tests press Check, Initial and the year buttons, then compare
 * the map proportions with those recorded totals. A button counts as enabled when its background
 * is green. Check must pass before Initial builds a map, and the year buttons work only once a map
 * exists and no field has changed since the last check.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegimenFuegos1Test {

  /** The real canvas; it only keeps a copy of the cumulative table it is asked to write. */
  static class WatchedTerritory extends TerritorioFuego1 {
    int years, fires, area;
    int[] classFires, classArea;

    WatchedTerritory(RegimenFuegos1 p) { super(p, 0); }

    @Override
    void escriuEstadistiquesTotals(int any, double meteo, int nFocsTotal, int supFocsTotal,
        int supFocsTotal2, int supPrescrit, int[] mida, int[] areaMida) {
      // The arrays are cloned so that later writes by the caller leave the recorded table
      // unchanged; super is still called so the table is drawn.
      years = any;
      fires = nFocsTotal;
      area = supFocsTotal;
      classFires = mida.clone();
      classArea = areaMida.clone();
      super.escriuEstadistiquesTotals(any, meteo, nFocsTotal, supFocsTotal, supFocsTotal2,
          supPrescrit, mida, areaMida);
    }
  }

  RegimenFuegos1 frame;
  WatchedTerritory land;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new RegimenFuegos1();
    // The watched canvas replaces the built one both in the layout and in the frame's canvas
    // field, so the frame's buttons act on it.
    frame.remove(frame.canvas);
    frame.canvas = land = new WatchedTerritory(frame);
    frame.add(land, java.awt.BorderLayout.CENTER);
    frame.validate();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** The four fields shown: 0 meteo variability, 1 ignitions, 2 extinction, 3 prescribed. */
  JTextField field(int shown) {
    // The panel alternates labels and fields, so shown field k sits at 1 + 2 k.
    return (JTextField) frame.PanelPar1.getComponent(1 + 2 * shown);
  }

  static boolean on(JButton b) {
    return b.getBackground() == Color.green;
  }

  boolean yearsOn() {
    return on(frame.btn1Y) && on(frame.btn10Y) && on(frame.btn100Y) && on(frame.btnRapid);
  }

  boolean yearsOff() {
    return !on(frame.btn1Y) && !on(frame.btn10Y) && !on(frame.btn100Y) && !on(frame.btnRapid);
  }

  @Test
  void checkBlocksInitialOnBadFieldsAndInitialOpensTheYears() {
    assertFalse(on(frame.btnMapa));
    // Initial before a passing check makes no map, so the first bare proportion stays 0.
    frame.btnMapa.doClick();
    assertEquals(0, land.propPelat[0]);                  // no map was made

    field(0).setText("0.6");                             // above 0.5
    field(1).setText("fifty");                           // not a number
    field(2).setText("5");                               // at its inclusive maximum
    frame.btnComprovar.doClick();
    assertEquals(Color.red, field(0).getBackground());
    assertEquals(Color.red, field(1).getBackground());
    assertEquals(Color.green, field(2).getBackground());
    assertFalse(on(frame.btnMapa));
    frame.btnMapa.doClick();
    assertEquals(0, land.propPelat[0]);

    field(0).setText("0.1");
    field(1).setText("50");
    frame.btnComprovar.doClick();
    assertEquals(Color.green, field(1).getBackground());
    assertTrue(on(frame.btnMapa));
    assertTrue(yearsOff());                              // no map yet
    // A year button pressed before Initial leaves the year at 0.
    frame.btn1Y.doClick();
    assertEquals(0, land.any);
    frame.btnMapa.doClick();
    // A fresh map is wholly bare.
    assertEquals(1.0, land.propPelat[0]);
    assertTrue(yearsOn());
  }

  @Test
  void initialThenYearButtonsAdvanceAndAddUp() {
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    assertEquals(0, land.any);
    for (int x = 0; x < 200; x++)
      for (int y = 0; y < 200; y++) {
        assertEquals(0, land.vege[x][y]);
        assertFalse(land.burnt[x][y]);
      }
    assertEquals(1.0, land.propPelat[0]);

    JButton[] buttons = {frame.btn1Y, frame.btn10Y, frame.btn100Y, frame.btnRapid};
    // Rapid adds 100 years, like the 100-year button, so the running year becomes 1, 11, 111 and
    // 211.
    int[] years = {1, 10, 100, 100};
    int year = 0;
    for (int b = 0; b < buttons.length; b++) {
      buttons[b].doClick();
      year += years[b];
      String what = buttons[b].getText();
      assertEquals(year, land.any, what);
      // The burnt, bare and vegetated proportions of the current year must sum to one.
      assertEquals(1.0, land.propCremat[year] + land.propPelat[year] + land.propVegetat[year], 1e-12, what);
      // The table's year count is the number of years run by this click alone, not the running
      // total.
      assertEquals(years[b], land.years, what);
      // 50 ignitions a year, each lit with probability 1/2: fires every year
      assertTrue(land.fires > 0, what);
      int fires = 0, area = 0;
      for (int c = 0; c < land.classFires.length; c++) {
        fires += land.classFires[c];
        area += land.classArea[c];
        // class c holds fires of 10^(c-1) to 10^c ha
        assertTrue(land.classArea[c] >= land.classFires[c] * Math.pow(10, c - 1), what + " class " + c);
        assertTrue(land.classArea[c] <= land.classFires[c] * Math.pow(10, c), what + " class " + c);
      }
      // Summing the size classes must give the totals passed with them.
      assertEquals(land.fires, fires, what);
      assertEquals(land.area, area, what);
    }
  }

  @Test
  void withNoIgnitionsVegetationCoversTheGrid() {
    field(1).setText("0");
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    // each bare cell is colonised with probability 0.05 a year: after 400 years
    // 40000 * 0.95^399 = 5e-5 cells are expected to be still bare
    for (int i = 0; i < 4; i++) frame.btnRapid.doClick();
    // Four Rapid clicks of 100 years each.
    assertEquals(400, land.any);
    assertEquals(1.0, land.propVegetat[400]);
    // No ignitions means no fire and no burnt area over the whole run.
    assertEquals(0, land.fires);
    assertEquals(0, land.area);
  }

  @Test
  void anEditAfterCheckBlocksTheButtonsUntilTheNextCheck() {
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    frame.btn1Y.doClick();
    assertEquals(1, land.any);

    // Changing the prescribed field after a passing check disables Initial and every year button
    // at once.
    field(3).setText("0.1");
    assertFalse(on(frame.btnMapa));
    assertTrue(yearsOff());
    frame.btn1Y.doClick();
    frame.btnRapid.doClick();
    frame.btnMapa.doClick();
    assertEquals(1, land.any);                           // neither advanced nor reset

    frame.btnComprovar.doClick();
    assertTrue(on(frame.btnMapa));
    assertTrue(yearsOn());                               // the map exists: no new Initial needed
    frame.btn10Y.doClick();
    // Ten years are added to the 1 already run.
    assertEquals(11, land.any);
  }
}
