/*
 * Runs the Daisyworld frame with a canvas subclass that, each time the world is drawn, recomputes
 * the area shares, planetary temperature and smoothed temperature map from the daisy grid itself.
 * It records how far the canvas's own values are from these recomputed ones.
 * assertShownIsCurrent() then checks that the pictures drawn since its last call came at the
 * expected steps and luminosities, and that each matched its grid, before clearing the record.
 * Tests press Check, Create and the step and cycle buttons, and follow which buttons stay green,
 * the colour that marks a button as enabled.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DaisyWorld1Test {

  // Daisyworld constants: solar flux, Stefan-Boltzmann (scaled), heat transfer q; 0 ºC in K.
  static final double S = 917000, SIGMA = 5.75e-5, Q = 2.06e9, ZERO = 273.15;
  // Default fields: soil, dark and clear daisy albedos; initial and final luminosity.
  static final double[] ALBEDO = {0.50, 0.25, 0.75};
  static final double L_INI = 0.5, L_FIN = 2.0;

  /** What the text block and the temperature map showed when the world was drawn. */
  record Shown(int step, double lum, double worstProportion, double worstTemp, double worstMap) {}

  /** The real canvas; it only notes, each time the world is drawn, how far what it shows is
   * from the state of the daisy grid drawn in the same picture. */
  static class WatchedPlanet extends Planeta1 {
    /**
     * One entry per drawing, in order; assertShownIsCurrent empties it.
     */
    final List<Shown> shown = new ArrayList<>();

    WatchedPlanet(DaisyWorld1 p) { super(p, 0, 0); }

    @Override
    void dibujaMundo() {
      // Cell states 0, 1 and 2 index ALBEDO, and their counts divided by 62500 are compared with
      // propArea.
      int[] count = new int[3];
      for (int[] row : planeta) for (int c : row) count[c]++;
      double[] frac = new double[3];
      double a = 0, worstP = 0;
      for (int i = 0; i < 3; i++) {
        frac[i] = count[i] / 62500.0;
        // The planet's albedo is the area-weighted mean of the three albedos; all soil, for
        // example, gives 0.5.
        a += frac[i] * ALBEDO[i];
        worstP = Math.max(worstP, Math.abs(propArea[i] - frac[i]));
      }
      // Fourth power of the planetary temperature, S L (1 - a) / SIGMA.
      double t4 = S * L * (1 - a) / SIGMA;
      double[] local = new double[3];
      // Each state's local temperature is (Q (a - albedo) + t4)^(1/4), so cover darker than the
      // mean albedo is warmer and lighter cover is cooler.
      for (int i = 0; i < 3; i++) local[i] = Math.pow(Q * (a - ALBEDO[i]) + t4, 0.25);
      double worstMap = 0;
      for (int x = 0; x < amplada; x++)
        for (int y = 0; y < alcada; y++) {
          double sum = 0;
          int n = 0;
          // The map value is the mean over a 5 by 5 window clipped at the grid edge, so a corner
          // cell averages only 3 by 3 = 9 cells.
          for (int i = Math.max(0, x - 2); i <= Math.min(amplada - 1, x + 2); i++)
            for (int j = Math.max(0, y - 2); j <= Math.min(alcada - 1, y + 2); j++) {
              sum += local[planeta[i][j]];
              n++;
            }
          worstMap = Math.max(worstMap, Math.abs(tempLocalSuav[x][y] - sum / n));
        }
      // The step and luminosity are read before super draws, so each entry holds the step and sun
      // of its own picture.
      shown.add(new Shown(momentoActual, L, worstP, Math.abs(tempG - Math.pow(t4, 0.25)), worstMap));
      super.dibujaMundo();
    }
  }

  DaisyWorld1 frame;
  WatchedPlanet planet;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new DaisyWorld1();
    // The watched planet replaces the built canvas in the content pane and in the frame's field,
    // so the buttons act on it.
    frame.getContentPane().remove(frame.canvas);
    frame.canvas = planet = new WatchedPlanet(frame);
    frame.getContentPane().add(planet, "Center");
    frame.validate();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  JTextField field(int i) {
    // The panel's fields sit at 3, 5, 7 and onward, each one after its label.
    return (JTextField) frame.PanelPar.getComponent(3 + 2 * i);
  }

  static boolean on(JButton b) {
    return b.getBackground() == Color.green;
  }

  /** Every picture drawn since the last call shows the state and the sun of its own step. */
  void assertShownIsCurrent(int firstStep, int lastStep, int every, double lumPerStep) {
    List<Shown> s = planet.shown;
    // For example, steps 10 to 30 every 10 give (30 - 10) / 10 + 1 = 3 pictures.
    assertEquals((lastStep - firstStep) / every + 1, s.size());
    for (int k = 0; k < s.size(); k++) {
      Shown d = s.get(k);
      assertEquals(firstStep + k * every, d.step());
      // A lumPerStep of 0 means the sun stays at its initial value.
      assertEquals(L_INI + lumPerStep * d.step(), d.lum(), 1e-9, "luminosity at step " + d.step());
      assertEquals(0, d.worstProportion(), 1e-12, "proportions shown at step " + d.step());
      assertEquals(0, d.worstTemp(), 1e-9, "temperature shown at step " + d.step());
      assertEquals(0, d.worstMap(), 1e-6, "temperature map shown at step " + d.step());
    }
    // Clearing makes the next call see only pictures from later clicks.
    s.clear();
  }

  @Test
  void createNeedsAPassingCheckAndBadFieldsTurnRed() {
    // Before any check, Create and Step draw nothing and leave the step at 0.
    frame.btnCrea.doClick();
    frame.btnPaso.doClick();
    assertTrue(planet.shown.isEmpty());
    assertEquals(0, planet.momentoActual);

    field(0).setText("5");        // species above 4
    field(1).setText("0.3x");     // gamma not a number
    field(6).setText("3");        // final luminosity at its inclusive maximum
    frame.btnComprobar.doClick();
    assertEquals(Color.red, field(0).getBackground());
    assertEquals(Color.red, field(1).getBackground());
    assertEquals(Color.green, field(6).getBackground());
    assertFalse(on(frame.btnCrea));
    frame.btnCrea.doClick();
    assertTrue(planet.shown.isEmpty());

    field(0).setText("2");
    field(1).setText("0.3");
    frame.btnComprobar.doClick();
    assertEquals(Color.green, field(0).getBackground());
    assertTrue(on(frame.btnCrea));
    field(2).setText("0.6");      // an edit after the check blocks Create again
    assertFalse(on(frame.btnCrea));
    frame.btnCrea.doClick();
    assertTrue(planet.shown.isEmpty());
  }

  @Test
  void createShowsTheBarePlanet() {
    frame.btnComprobar.doClick();
    frame.btnCrea.doClick();
    // Create draws once, at step 0.
    assertEquals(1, planet.shown.size());
    assertEquals(0, planet.momentoActual);
    assertEquals(0.5, planet.albedoG, 1e-12);           // all soil
    assertEquals(1.0, planet.propArea[0], 1e-12);
    // (917000 * 0.5 * (1 - 0.5) / 5.75e-5)^(1/4) = 251.28 K = -21.87 ºC
    assertEquals(-21.87, planet.tempG - ZERO, 0.005);
    // With no daisies, the potential temperature equals the global one.
    assertEquals(planet.tempG, planet.tempPot, 1e-9);
    assertTrue(on(frame.btnPaso) && on(frame.btnEra) && on(frame.btnCiclo30) && on(frame.btnCiclo300));
  }

  @Test
  void oneAndTenStepsShowTheStepJustComputed() {
    frame.btnComprobar.doClick();
    frame.btnCrea.doClick();
    planet.shown.clear();

    // One step draws once, at the step it reaches.
    frame.btnPaso.doClick();
    assertEquals(1, planet.momentoActual);
    assertShownIsCurrent(1, 1, 1, 0);
    frame.btnEra.doClick();
    assertEquals(11, planet.momentoActual);
    // Ten steps draw a picture at every step from 2 to 11, with the sun unchanged.
    assertShownIsCurrent(2, 11, 1, 0);
    // a fixed-luminosity step closes both cycles until the next Create
    assertFalse(on(frame.btnCiclo30) || on(frame.btnCiclo300));
    assertTrue(on(frame.btnPaso) && on(frame.btnEra));
  }

  @Test
  void thirtyStepCyclesRunTheSunFromInitialToFinal() {
    frame.btnComprobar.doClick();
    frame.btnCrea.doClick();
    planet.shown.clear();

    for (int click = 1; click <= 10; click++) {
      assertTrue(on(frame.btnCiclo30), "click " + click);
      // Each click runs 30 steps and draws every tenth, giving 3 pictures per click.
      frame.btnCiclo30.doClick();
      assertEquals(30 * click, planet.momentoActual);
      // the sun grows (2 - 0.5) / 300 = 0.005 a step
      assertShownIsCurrent(30 * click - 20, 30 * click, 10, 0.005);
      // During a cycle, single steps, ten steps and the complete cycle all stay off.
      assertFalse(on(frame.btnPaso) || on(frame.btnEra) || on(frame.btnCiclo300));
    }
    // After ten clicks, 300 steps in all, the sun reaches its final value and a further click does
    // nothing.
    assertEquals(L_FIN, planet.L, 1e-9);
    assertFalse(on(frame.btnCiclo30));
    frame.btnCiclo30.doClick();
    assertEquals(300, planet.momentoActual);
  }

  @Test
  void completeCycleEndsAtTheFinalSunAndShowsIt() {
    frame.btnComprobar.doClick();
    frame.btnCrea.doClick();
    planet.shown.clear();

    // One click runs all 300 steps, drawing 30 pictures from step 10 to step 300.
    frame.btnCiclo300.doClick();
    assertEquals(300, planet.momentoActual);
    assertEquals(L_FIN, planet.L, 1e-9);
    assertShownIsCurrent(10, 300, 10, 0.005);
    assertFalse(on(frame.btnPaso) || on(frame.btnEra) || on(frame.btnCiclo30) || on(frame.btnCiclo300));
    assertTrue(on(frame.btnCrea));

    frame.btnCrea.doClick();                            // Create starts a new cycle from the initial sun
    frame.btnCiclo30.doClick();
    assertEquals(30, planet.momentoActual);
    // 0.5 + 30 * 0.005 = 0.65.
    assertEquals(L_INI + 0.15, planet.L, 1e-9);
  }
}
