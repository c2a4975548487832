import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Jama.Matrix;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Fitoplancton1Test {

  Fitoplancton1 frame;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new Fitoplancton1();
  }

  @AfterEach
  void close() {
    frame.dispose();
  }

  JTextField field(String list, int i) throws Exception {
    Field f = Fitoplancton1.class.getDeclaredField(list);
    f.setAccessible(true);
    return (JTextField) ((ArrayList<?>) f.get(frame)).get(i);
  }

  double column(Matrix m, int col) {
    double s = 0;
    for (int i = 0; i < m.getRowDimension(); i++) s += m.get(i, col);
    return s;
  }

  @Test
  void checkInitialAndOneDayWork() {
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    Lago lago = frame.canvas;

    double phosphorus = 0;
    for (int i = 0; i < lago.zLlac; i++) phosphorus += lago.Fosfor.get(i, 0);
    assertEquals(lago.totalP, phosphorus, 1e-9);
    for (int j = 0; j < lago.zLlac; j++) {
      double column = 0;
      for (int i = 0; i < lago.zLlac; i++) column += lago.T.get(i, j);
      assertEquals(1.0, column, 1e-9, "column " + j + " of the mixing matrix");
    }
    double initialChl = lago.Chl.norm1();
    assertEquals(lago.totalChl, initialChl, 1e-9);

    frame.btnCalcular.doClick();
    assertEquals(24, lago.temps);
    assertNotEquals(initialChl, lago.ChlTotal, 1e-6);
  }

  @Test
  void nothingRunsBeforeCheckAndAnOutOfRangeFieldIsRefused() throws Exception {
    Lago lago = frame.canvas;
    frame.btnInicial.doClick();
    frame.btnPas.doClick();
    frame.btnCalcular.doClick();
    assertNull(lago.Chl);
    assertEquals(0, lago.temps);

    JTextField depth = field("parSim1TextField", 3);  // Lake depth, 5-100 m
    depth.setText("200");
    frame.btnComprovar.doClick();
    assertEquals(Color.red, depth.getBackground());
    assertEquals(Color.green, field("parSim1TextField", 4).getBackground());
    frame.btnInicial.doClick();
    assertNull(lago.Chl);

    depth.setText("20");
    frame.btnComprovar.doClick();
    assertEquals(Color.green, depth.getBackground());
    frame.btnInicial.doClick();
    assertEquals(20, lago.zLlac);
    assertEquals(20, lago.Chl.getRowDimension());
  }

  /** Defaults: total P 1 g/m2 and total Chl 100 mg/m2 in 50 layers of 1 m. */
  void assertSetUp(boolean pAtDepth, boolean chlUniform) {
    for (int i = 0; i < 50; i++) {
      // P at depth: layer i (from 0) holds P*(i+1)/(1+2+...+50) = (i+1)/1275.
      assertEquals(pAtDepth ? (i + 1) / 1275.0 : 1.0 / 50, frame.canvas.Fosfor.get(i, 0), 1e-12);
      assertEquals(chlUniform ? 100.0 / 50 : i == 0 ? 100.0 : 0.0, frame.canvas.Chl.get(i, 0), 1e-12);
    }
  }

  /** After one hour run, picks an option; the steps and Initial stay blocked until Check. */
  void choose(JRadioButton option) {
    frame.btnPas.doClick();
    option.doClick();
    frame.btnPas.doClick();
    frame.btnCalcular.doClick();
    frame.btnInicial.doClick();
    assertEquals(1, frame.canvas.temps, option.getText() + " blocks until Check and Initial");
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    assertEquals(0, frame.canvas.temps);
  }

  @Test
  void phosphorusAndChlorophyllChoicesAndARadioChangeNeedsCheckAndInitial() {
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    assertSetUp(false, true);
    choose(frame.estratificatButton);
    assertSetUp(true, true);
    choose(frame.chlLocalitzadaButton);
    assertSetUp(true, false);
    choose(frame.barrejatButton);
    assertSetUp(false, false);
    choose(frame.chlUniformeButton);
    assertSetUp(false, true);
  }

  @Test
  void oneHourAtNightThenOneDay() {
    Lago lago = frame.canvas;
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();

    // Hour 0 is night: I0 = 1000 sin(-pi/2) < 0, floored to 1. Each 1 m layer with 2 mg Chl/m3
    // lets exp(-(0.03 + 0.015*2)) of the light through; P = 0.02 mg/l everywhere.
    double night = 0;
    for (int j = 0; j < 50; j++) {
      double light = Math.exp(-0.06 * j);
      night += 0.5 * 2 * light / (light + 25) * 0.02 / (0.02 + 0.1);
    }
    frame.btnPas.doClick();
    assertEquals(1, lago.temps);
    assertEquals(night, lago.ProTotal, 1e-9);

    frame.btnCalcular.doClick();
    assertEquals(25, lago.temps);
    // Step t (hour t % 24) writes its production in column t+1. Noon (t = 12): I0 = 1000, and the
    // light falls through each layer by exp(-(0.03 + 0.015 Chl)) of that layer's Chl before it.
    double light = 1000, noon = 0;
    for (int j = 0; j < 50; j++) {
      double chl = lago.ChlHist.get(j, 12);
      if (j > 0) light *= Math.exp(-(0.03 + 0.015 * chl));
      noon += 0.5 * chl * light / (light + 25) * 0.02 / (0.02 + 0.1);
    }
    assertEquals(noon, column(lago.PHist, 13), 1e-6);
    assertTrue(noon > 10 * night, "noon " + noon + " night " + night);
    assertTrue(column(lago.PHist, 22) < 1.5 * night, "21 h is dark again");
    // The day's production (g C/m2) adds the 24 hours of this call only.
    double day = 0;
    for (int t = 2; t <= 25; t++) day += column(lago.PHist, t) / 1000;
    assertEquals(day, lago.prodAcum, 1e-12);
  }
}
