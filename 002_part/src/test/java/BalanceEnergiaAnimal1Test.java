import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BalanceEnergiaAnimal1Test {

  BalanceEnergiaAnimal1 frame;
  Animal animal;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new BalanceEnergiaAnimal1();
    animal = frame.canvas;
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  // First column: 0 emissivity, 1 thermal cond., 2 air temp., 3 solar rad., 4 humidity, 5 C.
  JTextField par1(int i) {
    return (JTextField) frame.parSim1TextField.get(i);
  }

  // Second column: 0 radius, 1 length, 2 T animal.
  JTextField par2(int i) {
    return (JTextField) frame.parSim2TextField.get(i);
  }

  void checkAndInitialize() {
    frame.btnComprovar.doClick();
    frame.btnInicial.doClick();
  }

  @Test
  void nothingRunsBeforeCheckAndOutOfRangeTurnsRed() {
    assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
    frame.btnInicial.doClick();
    frame.btn1Segon.doClick();
    assertEquals(0, animal.volum);
    assertEquals(0, animal.segon);

    frame.btnComprovar.doClick();
    assertSame(Color.green, frame.btnInicial.getBackground());

    par1(0).setText("1.5");
    frame.btnComprovar.doClick();
    assertSame(Color.red, par1(0).getBackground());
    assertSame(Color.red, frame.btnInicial.getBackground());
    frame.btnInicial.doClick();
    assertEquals(0, animal.volum);
  }

  @Test
  void sphereAndCylinderGeometry() {
    // Defaults: radius 0.2 m, density 1 kg/L.
    checkAndInitialize();
    assertEquals(4.0 / 3 * Math.PI * 0.008, animal.volum, 1e-9); // 0.0335 m3
    assertEquals(0.5027, animal.area, 1e-4);                    // 4 pi r^2
    assertEquals(0.1257, animal.areaProj, 1e-4);                // pi r^2
    assertEquals(33.51, animal.masa, 0.01);

    frame.cilindreButton.doClick();
    par2(1).setText("1");
    checkAndInitialize();
    assertEquals(0.1257, animal.volum, 1e-4);   // pi r^2 L
    assertEquals(1.5080, animal.area, 1e-4);    // 2 pi r L + 2 pi r^2
    assertEquals(0.4, animal.areaProj, 1e-9);   // side silhouette 2 r L
    assertEquals(125.66, animal.masa, 0.01);
  }

  @Test
  void stepsMoveTemperatureTowardBalanceAndFlowsAddUp() {
    // Sphere r 0.2 at 35 C in air at 20 C, 500 W/m2, 60 %; worked out by hand its flows at 35 C
    // (W, + = loss) are radiation 41.85, solar -31.42, convection 75.40, latent 39.49, metabolism
    // -69.64, total 55.68, and the balance (total 0) is at 29.81 C.
    checkAndInitialize();
    frame.btn1Segon.doClick();
    assertEquals(1, animal.segon);
    assertEquals(41.85, animal.radiacio, 0.01);
    assertEquals(-31.42, animal.radSolar, 0.01);
    assertEquals(75.40, animal.conveccio, 0.01);
    assertEquals(39.49, animal.calorLatent, 0.01);
    assertEquals(-69.64, animal.metabolisme, 0.01);
    assertEquals(55.68, animal.balance, 0.01);
    assertEquals(55.68, animal.balanceTotal, 0.01);
    // 55.68 J lost by 33.51 kg at 3430 J/kg/K.
    assertEquals(35 - 4.844e-4, animal.tempAnimal, 1e-6);

    double before = animal.tempAnimal;
    for (javax.swing.JButton step : new javax.swing.JButton[] {frame.btn1Minut, frame.btn1Hora,
        frame.btn1Dia}) {
      step.doClick();
      assertTrue(animal.tempAnimal < before && animal.tempAnimal > 29.8, step.getText());
      before = animal.tempAnimal;
    }
    assertEquals(1 + 60 + 3600 + 86400, animal.segon);
    assertEquals(29.81, animal.tempAnimal, 0.01);
    assertEquals(0, animal.balance, 0.05);
    // The total flow is the energy the animal lost: m c (35 - T).
    assertEquals(33.51032 * 3430 * (35 - animal.tempAnimal), animal.balanceTotal, 1);
  }

  @Test
  void airTemperatureEditBlocksStepsUntilCheckThenSameAnimalGoesOn() {
    checkAndInitialize();
    frame.btn1Minut.doClick();
    par1(2).setText("25");
    frame.btn1Segon.doClick();
    assertEquals(60, animal.segon);

    frame.btnComprovar.doClick();
    frame.btn1Segon.doClick();
    assertEquals(61, animal.segon);
    assertEquals(25, animal.tExt);

    // A body edit (radius) instead needs a new Initialize: Check alone leaves the steps blocked.
    par2(0).setText("0.1");
    frame.btnComprovar.doClick();
    frame.btn1Segon.doClick();
    assertEquals(61, animal.segon);
    frame.btnInicial.doClick();
    frame.btn1Segon.doClick();
    assertEquals(1, animal.segon);
  }

  @Test
  void airTemperatureGraphKeepsTheTemperatureOfEachMinute() {
    // The animal draws into img instead of the screen.
    BufferedImage img = new BufferedImage(800, 300, BufferedImage.TYPE_INT_RGB);
    frame.canvas = animal = new Animal(frame, 0) {
      @Override
      public Graphics getGraphics() {
        return img.createGraphics();
      }
    };
    checkAndInitialize();
    frame.btn1Hora.doClick();
    par1(2).setText("30");
    frame.btnComprovar.doClick();
    frame.btn1Minut.doClick();
    // Minute i is drawn at x = 349 + i, (T - min) / (max - min) * 100 pixels above y = 120.
    double min = animal.tempMinima, max = animal.tempMaxima;
    int y20 = 120 - (int) Math.round((20 - min) / (max - min) * 100);
    int y30 = 120 - (int) Math.round((30 - min) / (max - min) * 100);
    assertEquals(Color.blue.getRGB(), img.getRGB(349 + 30, y20), "minute 30 in air at 20 C");
    assertEquals(Color.blue.getRGB(), img.getRGB(349 + 61, y30), "minute 61 in air at 30 C");
  }

  @Test
  void noLatentHeatAboveFullHumidityNorIntoAColderAnimal() {
    par1(4).setText("150");
    checkAndInitialize();
    frame.btn1Segon.doClick();
    assertEquals(0, animal.calorLatent);
    assertEquals(0, animal.evaporacioTotal);

    // At exactly 100 % the 35 C animal still evaporates: 0.008907 W/Pa * (5769 - 2226) Pa.
    par1(4).setText("100");
    checkAndInitialize();
    frame.btn1Segon.doClick();
    assertEquals(31.56, animal.calorLatent, 0.05);

    // An animal at 10 C in air at 20 C, 60 %: its vapour pressure is below the air's, no gain.
    par1(4).setText("60");
    par2(2).setText("10");
    checkAndInitialize();
    frame.btn1Segon.doClick();
    assertEquals(0, animal.calorLatent);
  }
}
