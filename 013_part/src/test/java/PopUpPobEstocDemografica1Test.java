/*
 * Tests the stochastic birth-death population window. Sliders write b, d and N0 into text fields;
 * the time and run-count fields are validated; and Simulate opens a result panel in a window of
 * its own. item() reads private lists by reflection. simulate() takes the showing windows before
 * and after the press, and requires exactly one new one. The result panel holds, for each run, the
 * population N and time T at each event, the index of the last event in durada, and the
 * deterministic curve in tTeor and nTeor.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopUpPobEstocDemografica1Test {

  PopUpPobEstocDemografica1 frame;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new PopUpPobEstocDemografica1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  @SuppressWarnings("unchecked")
  <T> T item(String list, int i) throws Exception {
    Field f = PopUpPobEstocDemografica1.class.getDeclaredField(list);
    f.setAccessible(true);
    return ((List<T>) f.get(frame)).get(i);
  }

  /**
   * The b and d sliders work in hundredths, so 37 becomes "0.37", while N0 is copied as is.
   */
  void sliders(int b, int d, int n0) throws Exception {
    this.<JSlider>item("parSlider", 0).setValue(b);
    this.<JSlider>item("parSlider", 1).setValue(d);
    this.<JSlider>item("parSlider", 2).setValue(n0);
  }

  List<Window> shown() {
    List<Window> list = new ArrayList<>();
    for (Window w : Window.getWindows()) if (w != frame && w.isShowing()) list.add(w);
    return list;
  }

  /** Sets t and nSim, presses Simulate and returns the result panel of the one window it opened. */
  GraficsPobEstocDemografica1 simulate(String t, String nSim) {
    frame.tField.setText(t);
    frame.nSimField.setText(nSim);
    List<Window> before = shown();
    frame.simulaButton.doClick();
    List<Window> opened = shown();
    // Taking the difference isolates the new window even while earlier result windows are still
    // showing.
    opened.removeAll(before);
    assertEquals(1, opened.size(), "windows opened");
    return (GraficsPobEstocDemografica1) ((JFrame) opened.get(0)).getContentPane().getComponent(0);
  }

  @Test
  void slidersSetBDAndN0InTheirFields() throws Exception {
    assertEquals("0.15", this.<JTextField>item("parTextField", 0).getText());
    sliders(37, 8, 60);
    assertEquals("0.37", this.<JTextField>item("parTextField", 0).getText());
    assertEquals("0.08", this.<JTextField>item("parTextField", 1).getText());
    assertEquals("60", this.<JTextField>item("parTextField", 2).getText());
  }

  @Test
  void outOfRangeTimeOrRunCountOpensNoWindow() {
    // Refused inputs: t with a fraction, t negative, t not a number, and nSim of 0, 6 or a
    // fraction.
    String[][] bad = {{"100.5", "5"}, {"-1", "5"}, {"abc", "5"}, {"10", "0"}, {"10", "6"}, {"10", "2.5"}};
    for (String[] in : bad) {
      frame.tField.setText(in[0]);
      frame.nSimField.setText(in[1]);
      frame.simulaButton.doClick();
      assertEquals(List.of(), shown(), "t=" + in[0] + " nSim=" + in[1]);
      // The first three cases have a bad t; the rest have a bad nSim.
      JTextField wrong = in[1].equals("5") ? frame.tField : frame.nSimField;
      assertEquals(Color.red, wrong.getBackground(), "t=" + in[0] + " nSim=" + in[1]);
    }
    simulate("100", "1");
    assertEquals(Color.green, frame.tField.getBackground());
    assertEquals(Color.green, frame.nSimField.getBackground());
    // Closing the main frame exits the program.
    assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
  }

  @Test
  void simulateRunsNSimTimesAndDrawsTheDeterministicCurve() throws Exception {
    sliders(30, 10, 20);
    GraficsPobEstocDemografica1 g = simulate("10", "3");
    assertEquals(List.of(0.3, 0.1, 20.0), List.of(g.param[0], g.param[1], g.param[2]));
    for (int j = 0; j < 3; j++) {
      assertEquals(20, g.N[j][0], "run " + j);
      int end = g.durada[j];
      for (int i = 1; i <= end; i++) {
        // Each event is a single birth or death, and event times never decrease.
        assertEquals(1, Math.abs(g.N[j][i] - g.N[j][i - 1]), "one birth or death per event");
        assertTrue(g.T[j][i] >= g.T[j][i - 1]);
      }
      // A run ends either when the population reaches 0 or when its time reaches t = 10.
      assertTrue(g.N[j][end] == 0 || g.T[j][end] >= 10, "run " + j + " ends extinct or at t");
    }
    assertEquals(0, g.N[3][0], "only nSim runs");
    assertEquals(10, g.tTeor[g.MAXTEOR - 1], 1e-9);
    // The deterministic curve ends at N0 e^((b - d) t) = 20 e^(0.2 * 10), which is about 147.8.
    assertEquals(20 * Math.exp(0.2 * 10), g.nTeor[g.MAXTEOR - 1], 1e-9);

    // With d = 0.5 well above b = 0.1 and only 2 individuals, each of the 5 runs is expected to
    // die out before t = 100.
    sliders(10, 50, 2);
    g = simulate("100", "5");
    for (int j = 0; j < 5; j++) {
      int end = g.durada[j];
      assertEquals(0, g.N[j][end], "run " + j + " dies out and stops at 0: " + Arrays.toString(Arrays.copyOf(g.N[j], end + 1)));
      assertTrue(g.T[j][end] < 100);
    }
  }

  @Test
  void whenEveryRunDeclinesTheYAxisStillReachesN0() throws Exception {
    // b = 0: every event is a death, so every run falls one by one from N0 to 0.
    sliders(0, 50, 20);
    // maxY1 is the top of the plot's y axis; with runs that only fall, it must still reach N0.
    assertEquals(20.0, simulate("100", "5").maxY1);
    sliders(0, 50, 1);
    assertEquals(1.0, simulate("100", "5").maxY1, "runs that die on their first step");
  }

  @Test
  void withEqualBirthAndDeathRunsAverageNearN0() throws Exception {
    sliders(20, 20, 100);
    double total = 0;
    int runs = 0;
    for (int k = 0; k < 4; k++) {
      GraficsPobEstocDemografica1 g = simulate("5", "5");
      // When b equals d, the deterministic curve stays flat at N0.
      assertEquals(100, g.nTeor[g.MAXTEOR - 1], 1e-9);
      for (int j = 0; j < 5; j++, runs++) total += g.N[j][g.durada[j]];
    }
    // About 0.4 * 100 * 5 = 200 events a run, so a run ends with a standard deviation near
    // sqrt(200) = 14 and the mean of 20 runs near 3.2.
    assertEquals(100, total / runs, 25);
  }
}
