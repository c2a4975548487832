import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Biogeografia1Test {

  Biogeografia1 frame;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    frame = new Biogeografia1();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  JTextField field(String list, int i) throws Exception {
    Field f = Biogeografia1.class.getDeclaredField(list);
    f.setAccessible(true);
    return (JTextField) ((ArrayList<?>) f.get(frame)).get(i);
  }

  /** Writes the islands' areas and distances and the five parameters, then Check and Initial. */
  void setUp(double[] area, double[] dist, String... par) throws Exception {
    for (int i = 0; i < 3; i++) {
      field("illAreaTextField", i).setText(String.valueOf(area[i]));
      field("illDistTextField", i).setText(String.valueOf(dist[i]));
    }
    for (int i = 0; i < par.length; i++) field("parSimTextField", i).setText(par[i]);
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
  }

  /** Mean species count of each island over the years from..to. */
  double[] mean(int from, int to) {
    double[] m = new double[3];
    for (int t = from; t <= to; t++)
      for (int i = 0; i < 3; i++) m[i] += frame.canvas.S[t][i];
    for (int i = 0; i < 3; i++) m[i] /= (to - from + 1);
    return m;
  }

  /**
   * MacArthur-Wilson balance of 100 species, worked out from the rules of the model. A propagule
   * flies an exponential distance of mean 100 from the coast and lands at a uniform height in
   * 0..309 (whole pixels); it hits island i (row top 0, 105, 210) when it falls strictly inside its
   * square of side L (100, or sqrt(area) with the target effect). So the chance of one propagule
   * is q = (exp(-(d+1)/100) - exp(-(d+L)/100)) * (L-1)/310, and with n propagules per species a
   * year the colonisation chance is c = 1-(1-q)^n. Each present species dies with e = ext/area,
   * after colonisation. Balance p = c(1-e)/(c+e-ce); with the rescue effect (no death in a year
   * with a propagule) p = c/(c+e-ce).
   */
  static double balance(double area, double dist, int n, double ext, boolean target, boolean rescue) {
    int side = target ? (int) Math.sqrt(area) : 100;
    double q = (Math.exp(-(dist + 1) / 100) - Math.exp(-(dist + side) / 100)) * (side - 1) / 310;
    double c = 1 - Math.pow(1 - q, n), e = ext / area;
    return 100 * (rescue ? c : c * (1 - e)) / (c + e - c * e);
  }

  @Test
  void checkRefusesBadFieldsAndEditsBlockTheRun() throws Exception {
    frame.btnMapa.doClick();
    frame.btnPasAPas.doClick();
    assertFalse(frame.mapaInicialitzat);
    assertEquals(1, frame.npas);

    JTextField area = field("illAreaTextField", 0), dist = field("illDistTextField", 1);
    JTextField years = field("parSimTextField", 0), mean = field("parSimTextField", 4);
    area.setText("10001");
    dist.setText("0");
    years.setText("100.5");
    mean.setText("1");
    frame.btnComprovar.doClick();
    for (JTextField f : new JTextField[] {area, dist, years, mean}) assertEquals(Color.red, f.getBackground());
    assertEquals(Color.green, field("parSimTextField", 1).getBackground());
    frame.btnMapa.doClick();
    assertFalse(frame.mapaInicialitzat);

    area.setText("10000");
    dist.setText("1");
    years.setText("10");
    mean.setText("2");
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    assertTrue(frame.mapaInicialitzat);
    assertEquals(101, frame.canvas.posX[1]);

    // A parameter edit needs only Check again; an island edit also needs Initial.
    years.setText("5");
    frame.btnCalcular.doClick();
    assertEquals(0, frame.npas);
    frame.btnComprovar.doClick();
    frame.btnCalcular.doClick();
    assertEquals(5, frame.npas);
    area.setText("5000");
    frame.btnComprovar.doClick();
    frame.btnPasAPas.doClick();
    assertEquals(5, frame.npas);
    frame.btnMapa.doClick();
    frame.btnPasAPas.doClick();
    assertEquals(1, frame.npas);
    assertEquals(70, frame.canvas.costat[0]);
  }

  @Test
  void initialWithEmptyAndWithSaturatedIslands() throws Exception {
    Polinesia p = frame.canvas;
    frame.btnComprovar.doClick();
    frame.btnMapa.doClick();
    frame.btnPasAPas.doClick();
    for (int i = 0; i < 3; i++) {
      assertEquals(0, p.S[0][i]);
      assertEquals(p.nColH[1][i] - p.nExtH[1][i], p.S[1][i]);
    }

    frame.iniciPleButton.doClick();
    frame.btnMapa.doClick();
    assertEquals(0, frame.npas);
    frame.btnPasAPas.doClick();
    for (int i = 0; i < 3; i++) {
      assertEquals(100, p.S[0][i]);
      assertEquals(0, p.nColH[1][i], "a full island has nothing to colonise");
      assertEquals(100 - p.nExtH[1][i], p.S[1][i]);
    }
  }

  @Test
  void stepAndCalculateSettleAtTheBalance() throws Exception {
    double[] area = {1000, 250, 1000}, dist = {20, 20, 150};
    setUp(area, dist, "300", "3", "100", "100", "20");
    frame.btnPasAPas.doClick();
    assertEquals(1, frame.npas);
    frame.btnCalcular.doClick();
    assertEquals(301, frame.npas);
    double[] s = mean(51, 301);
    for (int i = 0; i < 3; i++) assertEquals(balance(area[i], dist[i], 3, 100, false, false), s[i], 5, "island " + i);
    assertTrue(s[0] > s[1] + 20 && s[0] > s[2] + 15, "the larger and nearer island holds more");
  }

  @Test
  void targetEffectFavoursLargerIslands() throws Exception {
    double[] area = {10000, 2500, 900}, dist = {20, 20, 20};
    setUp(area, dist, "300", "1", "100", "100", "20");
    frame.dianaButton.doClick();
    frame.btnCalcular.doClick();
    double[] s = mean(51, 300);
    for (int i = 0; i < 3; i++) assertEquals(balance(area[i], dist[i], 1, 100, true, false), s[i], 5, "island " + i);
    // Without it the smaller islands would hold about 80 and 57 species.
    assertTrue(s[1] < balance(area[1], dist[1], 1, 100, false, false) - 12);
    assertTrue(s[2] < balance(area[2], dist[2], 1, 100, false, false) - 30);
  }

  @Test
  void rescueEffectRaisesCountsMostWhereExtinctionIsHigh() throws Exception {
    double[] area = {1000, 250, 1000}, dist = {20, 20, 150};
    setUp(area, dist, "300", "3", "100", "100", "20");
    frame.rescatButton.doClick();
    frame.btnCalcular.doClick();
    double[] s = mean(51, 300);
    for (int i = 0; i < 3; i++) assertEquals(balance(area[i], dist[i], 3, 100, false, true), s[i], 5, "island " + i);
    // Without it: about 79, 38 and 53 species (see stepAndCalculateSettleAtTheBalance).
    assertTrue(s[1] > balance(area[1], dist[1], 3, 100, false, false) + 15);
  }
}
