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

class BalanceAguaPlanta1Test {

  BalanceAguaPlanta1 frame;
  Planta plant;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new BalanceAguaPlanta1();
    plant = frame.canvas;
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** Plant field i: conductance, its half potential, conductivity, its half potential, Af/Ax, height. */
  JTextField plantField(int i) {
    return (JTextField) frame.parSim1TextField.get(i);
  }

  /** Environment field i: soil, VPD night, VPD day, T night, T day, RH night, RH day. */
  JTextField envField(int i) {
    return (JTextField) frame.parSim2TextField.get(i);
  }

  void assertSteps(Color c) {
    for (JButton b : new JButton[] {frame.btn10Minut, frame.btn1Hora, frame.btn1Dia}) {
      assertEquals(c, b.getBackground());
    }
  }

  @Test
  void checkRefusesOutOfRangeFieldsAndTheRadiosBlockTheSteps() {
    // Height above 100 m, soil below -10 MPa, a word: each is refused and Initialize stays off.
    JTextField[] fields = {plantField(5), envField(0), envField(1)};
    String[] wrong = {"100.5", "-10.5", "dry"};
    for (int i = 0; i < fields.length; i++) {
      String old = fields[i].getText();
      fields[i].setText(wrong[i]);
      frame.btnComprovar.doClick();
      assertEquals(Color.red, fields[i].getBackground(), wrong[i]);
      assertEquals(Color.red, frame.btnInicial.getBackground(), wrong[i]);
      frame.btnInicial.doClick();
      assertFalse(frame.primerCop, wrong[i]);
      fields[i].setText(old);
    }
    // The bounds themselves pass.
    plantField(5).setText("100");
    envField(0).setText("-10");
    frame.btnComprovar.doClick();
    assertEquals(Color.green, plantField(5).getBackground());
    assertEquals(Color.green, frame.btnInicial.getBackground());
    assertSteps(Color.red);
    frame.btnInicial.doClick();
    assertSteps(Color.green);

    // Temp & e0 opens T and RH, closes the VPDs and blocks every step until a new Check.
    frame.THButton.doClick();
    assertFalse(envField(1).isEditable() || envField(2).isEditable());
    for (int i = 3; i <= 6; i++) assertTrue(envField(i).isEditable());
    assertEquals(Color.red, frame.btnInicial.getBackground());
    assertSteps(Color.red);
    frame.btn10Minut.doClick();
    frame.btn1Dia.doClick();
    assertEquals(0, plant.iteracio);
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    frame.btn10Minut.doClick();
    assertEquals(1, plant.iteracio);

    // VPD gives the VPD fields back and blocks the steps again.
    frame.VPDButton.doClick();
    assertTrue(envField(1).isEditable() && envField(2).isEditable());
    for (int i = 3; i <= 6; i++) assertFalse(envField(i).isEditable());
    assertSteps(Color.red);
    frame.btn1Hora.doClick();
    assertEquals(1, plant.iteracio);
  }

  @Test
  void initializeShowsTheVpdTemperatureAndHumidityInUse() {
    // VPD mode: the night VPD typed in.
    envField(1).setText("0.5");
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    assertEquals(0.5, plant.VPD, 1e-12);

    // Temp & e0 mode, night 10 ºC and 50 %: VPD = es (1 - RH) with es = 0.625 e^(0.0635 T).
    frame.THButton.doClick();
    envField(5).setText("50");
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    assertEquals(10, plant.T, 1e-12);
    assertEquals(0.5, plant.HR, 1e-12);
    assertEquals(0.625 * Math.exp(0.635) * 0.5, plant.VPD, 1e-12);
  }

  @Test
  void stepsAdvanceTheClockAndADrySoilDriesThePlant() {
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    frame.btn10Minut.doClick();
    assertEquals(1, plant.iteracio);
    assertEquals(0.2, plant.hora, 1e-9);
    frame.btn1Hora.doClick();
    assertEquals(6, plant.iteracio);
    assertEquals(1.2, plant.hora, 1e-9);
    frame.btn1Dia.doClick();
    assertEquals(126, plant.iteracio);
    assertEquals(1, plant.dia);
    assertEquals(1.2, plant.hora, 1e-9);
    // The VPD follows the day: the night value (0) before 6 h, the day value (2) at noon.
    assertEquals(0, plant.vpdH[15], 1e-12);
    assertEquals(2, plant.vpdH[60], 1e-3);
    assertTrue(plant.evaporacioTotal > 0);
    assertFalse(plant.plantaMorta);

    // Soil at -9 MPa: the midday transpiration pulls the leaves below -10 MPa.
    envField(0).setText("-9");
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
    assertEquals(0, plant.iteracio);
    assertFalse(plant.plantaMorta);
    frame.btn1Dia.doClick();
    assertTrue(plant.plantaMorta);
    double lowest = 0;
    for (int i = 1; i <= 120; i++) lowest = Math.min(lowest, plant.potFH[i]);
    assertEquals(-10, lowest, 1e-12);
  }
}
