import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CicloAcuatico1Test {

  CicloAcuatico1 frame;
  Lago lake;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new CicloAcuatico1();
    lake = frame.canvas;
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  // Flow parameters: 0 vMax, 1 Km, 2 Input, 3 Mixing depth, 4 Out EPI, 5 Out HIPO, 6 Consumption,
  // 7 Mineral., 8 Sedim. EPI, 9 Sedim. HIPO, 10 Excr. ZOO.
  // Initial state: 0 EPI dis., 1 EPI phyto., 2 EPI zoo., 3 HIPO detr., 4 HIPO dis., 5 EPI depth,
  // 6 HIPO depth.
  @SuppressWarnings("unchecked")
  JTextField field(String list, int i) throws Exception {
    Field f = CicloAcuatico1.class.getDeclaredField(list);
    f.setAccessible(true);
    return ((ArrayList<JTextField>) f.get(frame)).get(i);
  }

  JTextField par1(int i) throws Exception {
    return field("parSim1TextField", i);
  }

  JTextField par2(int i) throws Exception {
    return field("parSim2TextField", i);
  }

  void initial() {
    frame.btnComprovar.doClick();
    frame.btnInit.doClick();
  }

  @Test
  void checkRefusesOutOfRangeFieldsAndAnEditBlocksTheButtonsAgain() throws Exception {
    // Before any check only Check is usable: Initial does nothing.
    assertEquals(Color.red, frame.btnInit.getBackground());
    frame.btnInit.doClick();
    assertEquals(0, lake.hEpi);

    String[][] refused = {{"1", "10.5"}, {"1", "abc"}, {"1", "-0.1"}, {"2", "0.5"}};
    for (String[] r : refused) {
      JTextField f = r[0].equals("1") ? par1(0) : par2(5);
      String old = f.getText();
      f.setText(r[1]);
      frame.btnComprovar.doClick();
      assertEquals(Color.red, f.getBackground(), r[1]);
      assertEquals(Color.red, frame.btnInit.getBackground(), r[1]);
      assertEquals(Color.red, frame.btnEsquema.getBackground(), r[1]);
      frame.btnInit.doClick();
      assertEquals(0, lake.hEpi, r[1]);
      f.setText(old);
    }
    // Both bounds are accepted.
    par1(0).setText("10");
    par2(5).setText("1");
    frame.btnComprovar.doClick();
    assertEquals(Color.green, par1(0).getBackground());
    assertEquals(Color.green, frame.btnInit.getBackground());
    assertEquals(Color.green, frame.btnEsquema.getBackground());
    frame.btnInit.doClick();
    assertEquals(1, lake.hEpi);
    frame.btn1S.doClick();
    assertEquals(1, frame.npas);

    // An edit after the check blocks every button but Check until the next check.
    par1(0).setText("0.1");
    for (JButton b : new JButton[] {frame.btnEsquema, frame.btnInit,
        frame.btn1S, frame.btn4S, frame.btn24S, frame.btnMezcla}) {
      assertEquals(Color.red, b.getBackground(), b.getText());
    }
    frame.btn1S.doClick();
    frame.btn4S.doClick();
    frame.btn24S.doClick();
    assertEquals(1, frame.npas);
    frame.btnComprovar.doClick();
    frame.btn1S.doClick();
    assertEquals(2, frame.npas);
  }

  @Test
  void initialWritesTheStateOfStepZero() throws Exception {
    // Concentrations (mg/l) times layer depths (m) give the stocks in g/m2.
    par2(6).setText("40");
    initial();
    assertEquals(0, frame.npas);
    assertEquals(0.1 * 10, lake.disEpiQ[0], 1e-12);
    assertEquals(0, lake.fitEpiQ[0], 1e-12);
    assertEquals(0.1 * 10, lake.zooEpiQ[0], 1e-12);
    assertEquals(0.2 * 40, lake.detHipQ[0], 1e-12);
    assertEquals(0.2 * 40, lake.disHipQ[0], 1e-12);
    assertEquals(2, lake.totEpiQ[0], 1e-12);
    assertEquals(16, lake.totHipQ[0], 1e-12);
    assertEquals(18, lake.totLlaQ[0], 1e-12);
    assertEquals(0.2, lake.disHipC[0], 1e-12);
  }

  @Test
  void weekMonthAndHalfYearStepAndKeepTheNutrientBalance() throws Exception {
    par1(2).setText("0.5");
    initial();
    frame.btn1S.doClick();
    assertEquals(1, frame.npas);
    // One week by hand from DIS 1, PHYTO 0, ZOO 1, DETR 10, DIS HIPO 10 g/m2 (EPI 10 m):
    // production 0.1 * 0.1/(0.1+0.01) * 10 = 0.90909; grazing 0.90909 * 1 * 0.5 = 0.45455;
    // excretion 0.1 * 1.45455 = 0.14545; outputs 0.18236 (EPI) + 0.19260 (HIPO); sediment
    // 0.1 * (10 + 0.17636 - 1.01764) = 0.91587; total 22 + 0.5 - 0.37497 - 0.91587 = 21.20916.
    assertEquals(0.90909, lake.producH[1], 1e-5);
    assertEquals(0.45455, lake.consumH[1], 1e-5);
    assertEquals(0.14545, lake.excrecH[1], 1e-5);
    assertEquals(0.37497, lake.sortidH[1], 1e-5);
    assertEquals(0.91587, lake.sedHipH[1], 1e-5);
    assertEquals(21.20916, lake.totLlaQ[1], 1e-5);

    frame.btn4S.doClick();
    assertEquals(5, frame.npas);
    frame.btn24S.doClick();
    assertEquals(29, frame.npas);
    for (int n : new int[] {1, 5, 29}) {
      assertEquals(0.5 * n, lake.entAcuQ[n], 1e-9, "input after " + n + " weeks");
      double balance = lake.entAcuQ[n] - lake.sorAcuQ[n] - lake.sedimeQ[n];
      assertEquals(lake.totLlaQ[n] - lake.totLlaQ[0], balance, 1e-9, "balance after " + n);
    }
    assertEquals(0, lake.totLlaQ[30]);

    // Initial starts again from step 0.
    frame.btnInit.doClick();
    assertEquals(0, frame.npas);
    frame.btn1S.doClick();
    assertEquals(21.20916, lake.totLlaQ[1], 1e-5);
  }

  @Test
  void mixingConservesTheTotalAndEvensTheEpilimnionWithTheTopOfTheHypolimnion() throws Exception {
    // Mixing down to 30 m takes in the top 20 m of the hypolimnion: EPI 0.1 mg/l over 10 m and
    // 0.2 mg/l over 20 m give (1 + 4) / 30 = 1/6 mg/l; EPI keeps 5/3 g/m2, HIPO the rest of 11.
    par1(3).setText("30");
    initial();
    frame.btnMezcla.doClick();
    assertEquals(1.0 / 6, lake.disEpiC[0], 1e-12);
    assertEquals(5.0 / 3, lake.disEpiQ[0], 1e-12);
    assertEquals(11 - 5.0 / 3, lake.disHipQ[0], 1e-12);
    assertEquals(22, lake.totLlaQ[0], 1e-12);
    assertEquals(5.0 / 3 - 1, lake.mezclaH[0], 1e-12);

    // Deeper than the lake: the whole column mixes to one concentration.
    frame.btn1S.doClick();
    double total = lake.totLlaQ[1];
    double dissolved = lake.disEpiQ[1] + lake.disHipQ[1];
    par1(3).setText("1000");
    frame.btnComprovar.doClick();
    frame.btnMezcla.doClick();
    assertEquals(dissolved / 60, lake.disEpiC[1], 1e-12);
    assertEquals(dissolved / 60, lake.disHipC[1], 1e-12);
    assertEquals(total, lake.totLlaQ[1], 1e-12);

    // Not below the epilimnion: nothing moves.
    frame.btn1S.doClick();
    double epi = lake.disEpiQ[2];
    par1(3).setText("10");
    frame.btnComprovar.doClick();
    frame.btnMezcla.doClick();
    assertEquals(epi, lake.disEpiQ[2], 0);
    assertEquals(0, lake.mezclaH[2], 0);
  }

  static Set<EsquemaLago> diagrams() {
    Set<EsquemaLago> found = new HashSet<>();
    for (Window w : Window.getWindows()) {
      if (w.isDisplayable() && w instanceof JFrame
          && ((JFrame) w).getContentPane().getComponentCount() > 0
          && ((JFrame) w).getContentPane().getComponent(0) instanceof EsquemaLago) {
        found.add((EsquemaLago) ((JFrame) w).getContentPane().getComponent(0));
      }
    }
    return found;
  }

  /** Presses Diagram and paints the diagram it opened. */
  BufferedImage diagram() throws Exception {
    Set<EsquemaLago> before = diagrams();
    frame.btnEsquema.doClick();
    Set<EsquemaLago> after = diagrams();
    after.removeAll(before);
    assertEquals(1, after.size());
    EsquemaLago panel = after.iterator().next();
    assertTrue(panel.getWidth() >= 600 && panel.getHeight() >= 600, panel.getSize().toString());
    BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(),
        BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    // On the event thread, so that no paint of the screen shares Swing's back buffer meanwhile.
    SwingUtilities.invokeAndWait(() -> panel.paint(g));
    g.dispose();
    return img;
  }

  /** Whether something is drawn within 1 px of (x, y), the corner giving the background. */
  static boolean drawn(BufferedImage img, int x, int y) {
    for (int i = x - 1; i <= x + 1; i++) {
      for (int j = y - 1; j <= y + 1; j++) {
        if (img.getRGB(i, j) != img.getRGB(0, 0)) return true;
      }
    }
    return false;
  }

  // A point on the shaft of each flow arrow, clear of every label and circle.
  static final String[] FLOWS = {"input", "consumption", "excretion", "sed. zoo", "sed. phyto",
      "sed. HIPO", "mineralization", "out EPI", "out HIPO"};
  static final int[][] SHAFT = {{110, 60}, {340, 122}, {235, 140}, {340, 334}, {395, 200},
      {370, 510}, {280, 400}, {535, 60}, {535, 337}};

  void assertArrows(BufferedImage img, String... shown) {
    Set<String> expected = new HashSet<>(Arrays.asList(shown));
    for (int i = 0; i < FLOWS.length; i++) {
      assertEquals(expected.contains(FLOWS[i]), drawn(img, SHAFT[i][0], SHAFT[i][1]), FLOWS[i]);
    }
  }

  @Test
  void diagramDrawsAnArrowForEachFlowAboveZeroExcretionIncluded() throws Exception {
    par1(2).setText("0.5");
    assertArrows(diagram(), FLOWS);

    // Every coefficient 0 but excretion: the zooplankton still excretes, so its arrow shows.
    for (int i : new int[] {2, 4, 5, 6, 7, 8, 9}) par1(i).setText("0");
    assertArrows(diagram(), "excretion");

    // Consumption without excretion: no excretion arrow.
    par1(6).setText("0.5");
    par1(10).setText("0");
    assertArrows(diagram(), "consumption");
  }
}
