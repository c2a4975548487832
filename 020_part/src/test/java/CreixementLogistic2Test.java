import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CreixementLogistic2Test {

  CreixementLogistic2 frame;
  Robot robot;

  @BeforeEach
  void open() throws Exception {
    Locale.setDefault(Locale.ENGLISH);
    frame = new CreixementLogistic2();
    robot = new Robot();
    // The curves are drawn straight onto the screen with the scales of the canvases' first
    // paint, so wait until both have painted and nothing else is pending.
    long end = System.currentTimeMillis() + 10000;
    while ((frame.canvas2.factorY == 0 || frame.canvas3.factorY == 0)
        && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    robot.waitForIdle();
    Thread.sleep(300);
    robot.waitForIdle();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** What the canvas shows on the screen. */
  BufferedImage shot(Canvas c) {
    Toolkit.getDefaultToolkit().sync();
    Point p = c.getLocationOnScreen();
    return robot.createScreenCapture(new Rectangle(p.x, p.y, c.getWidth(), c.getHeight()));
  }

  /** Whether a pixel of colour c lies within 2 px of (x, y). */
  static boolean near(BufferedImage img, Color c, double x, double y) {
    int x0 = (int) Math.round(x), y0 = (int) Math.round(y);
    for (int i = x0 - 2; i <= x0 + 2; i++) {
      for (int j = y0 - 2; j <= y0 + 2; j++) {
        if (i >= 0 && j >= 0 && i < img.getWidth() && j < img.getHeight()
            && (img.getRGB(i, j) & 0xffffff) == (c.getRGB() & 0xffffff)) return true;
      }
    }
    return false;
  }

  static double logistic(double r, double K, double N0, double t) {
    return K / (1 + (K - N0) / N0 * Math.exp(-r * t));
  }

  /** Whether N(t) is drawn in colour c at times 2, 5, 8 and 12 on the left canvas. */
  boolean curveN(BufferedImage img, Color c, double r, double K, double N0) {
    MiCanvas2 m = frame.canvas2;
    for (double t : new double[] {2, 5, 8, 12}) {
      if (!near(img, c, m.orgX + t * m.factorX, m.orgY - logistic(r, K, N0, t) * m.factorY)) {
        return false;
      }
    }
    return true;
  }

  /** Whether dN/dt = rN(1 - N/K) is drawn in colour c at N = K/5, K/2 and 4K/5 on the right. */
  boolean curveRate(BufferedImage img, Color c, double r, double K) {
    MiCanvas3 m = frame.canvas3;
    double zero = m.orgY + m.minY * m.factorY;
    for (double N : new double[] {0.2 * K, 0.5 * K, 0.8 * K}) {
      if (!near(img, c, m.orgX + N * m.factorX, zero - r * N * (1 - N / K) * m.factorY)) {
        return false;
      }
    }
    return true;
  }

  @Test
  void slidersSetRKAndN0InTheirFields() {
    // Closing the parameter window ends the program.
    assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
    assertEquals("0.50", frame.textr.getText());
    assertEquals("250", frame.textK.getText());
    assertEquals("10", frame.textN0.getText());
    frame.getrSlider().setValue(37);
    frame.getKSlider().setValue(100);
    frame.getN0Slider().setValue(100);
    assertEquals("0.37", frame.textr.getText());
    assertEquals("500", frame.textK.getText());
    assertEquals("1,000", frame.textN0.getText());
    // Plot reads them back, the grouping comma included.
    frame.btnPlot.doClick();
    assertEquals(0.37, frame.r, 1e-12);
    assertEquals(500, frame.K, 1e-12);
    assertEquals(1000, frame.N0, 1e-12);
  }

  @Test
  void eachPlotAddsALogisticCurveAndClearResetsTheCount() throws Exception {
    Color first = MiCanvas2.color[1], second = MiCanvas2.color[2];
    // Defaults r 0.5, K 250, N0 10: N(t) = 250 / (1 + 24 e^(-t/2)), e.g. 84.2 at t = 5.
    frame.btnPlot.doClick();
    assertEquals(1, frame.nPoblacio);
    assertTrue(curveN(shot(frame.canvas2), first, 0.5, 250, 10));
    assertTrue(curveRate(shot(frame.canvas3), first, 0.5, 250));

    // K 400: a second curve in the next colour, the first one kept.
    frame.getKSlider().setValue(80);
    frame.btnPlot.doClick();
    assertEquals(2, frame.nPoblacio);
    BufferedImage left = shot(frame.canvas2), right = shot(frame.canvas3);
    assertTrue(curveN(left, second, 0.5, 400, 10));
    assertTrue(curveRate(right, second, 0.5, 400));
    assertTrue(curveN(left, first, 0.5, 250, 10));
    assertTrue(curveRate(right, first, 0.5, 250));

    // Clear wipes the curves, and the next one is curve 1 again, in the first colour.
    frame.btnBorrar.doClick();
    assertEquals(0, frame.nPoblacio);
    long end = System.currentTimeMillis() + 5000;
    while (curveN(shot(frame.canvas2), second, 0.5, 400, 10)
        && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    robot.waitForIdle();
    assertFalse(curveN(shot(frame.canvas2), second, 0.5, 400, 10));
    frame.btnPlot.doClick();
    assertEquals(1, frame.nPoblacio);
    assertTrue(curveN(shot(frame.canvas2), first, 0.5, 400, 10));

    // After 11 curves the count starts over at 1 rather than running past the colours.
    for (int i = 2; i <= 11; i++) frame.btnPlot.doClick();
    assertEquals(11, frame.nPoblacio);
    frame.btnPlot.doClick();
    assertEquals(1, frame.nPoblacio);
  }
}
