/*
 * Drives the parameter popup and the simulation window it opens through their buttons, as a user
 * would, with the default locale set to English so numbers print as "90,000" and "0.18". check()
 * fills the five parameter fields and requires the check to pass. run() finds the window that Run
 * opened and returns its panel. census() and paint() then read the panel's grid and its drawing:
 * paint() forwards every drawing call to a real image while recording the text drawn, so tests can
 * check both pixels and labels. All windows are disposed after each test, so run() sees only
 * windows opened by the click it makes.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PopupHubbellTest {

  /**
   * Number of local communities: the species map is 30 by 30 squares, and with J = 10 the
   * metacommunity holds 10 * L individuals.
   */
  static final int L = 900;

  PopupHubbell popup;

  @BeforeEach
  void open() {
    Locale.setDefault(Locale.ENGLISH);
    popup = new PopupHubbell();
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** Types the parameters as a user would and presses Check, which must pass. */
  void check(String j, String d, String s0, String m, String nu) {
    popup.J_Field.setText(j);
    popup.D_Field.setText(d);
    popup.S_Field.setText(s0);
    popup.m_Field.setText(m);
    popup.nu_Field.setText(nu);
    popup.check_Button.doClick();
    assertEquals(Color.green, popup.run_Button.getBackground());
  }

  /** Presses Run and returns the panel of the window it opened, or null if none opened. */
  Metacomunidad run() {
    // Windows already open before the click are remembered, so only a frame created by Run is
    // returned; a refused Run opens nothing and yields null.
    List<Window> before = Arrays.asList(Window.getWindows());
    popup.run_Button.doClick();
    for (Window w : Window.getWindows())
      if (w.isDisplayable() && !before.contains(w))
        return (Metacomunidad) ((JFrame) w).getContentPane().getComponent(0);
    return null;
  }

  /** Individuals of each species counted over the grid; slot 0 counts the empty sites. */
  static int[] census(Metacomunidad mc) {
    int[] n = new int[mc.SMAX];
    for (int[] community : mc.spLocal) for (int sp : community) n[sp]++;
    return n;
  }

  /** Paints the panel as its window does, into img, and returns the strings it drew, in order. */
  static List<String> paint(Metacomunidad mc, BufferedImage img) {
    Graphics2D real = img.createGraphics();
    List<String> texts = new ArrayList<>();
    // The mock's default answer forwards every call by reflection to the real image graphics, so
    // the picture is really drawn into img; only drawString calls whose first argument is a String
    // are recorded.
    Graphics2D g = mock(Graphics2D.class, inv -> {
      if (inv.getMethod().getName().equals("drawString") && inv.getArgument(0) instanceof String)
        texts.add(inv.getArgument(0));
      return inv.getMethod().invoke(real, inv.getArguments());
    });
    mc.paintComponent(g);
    real.dispose();
    return texts;
  }

  static String after(List<String> texts, String label) {
    // Returns the rest of the first drawn string that starts with the label; if no string starts
    // with it, the test fails instead of getting null.
    for (String s : texts) if (s.startsWith(label)) return s.substring(label.length());
    throw new AssertionError("nothing drawn starting with " + label);
  }

  @Test
  void checkMarksBadFieldsRedBlocksRunAndShowsJMAndTheta() {
    // Pressing Check on the defaults must pass and fill the two derived fields, and Run then opens
    // a window.
    popup.check_Button.doClick();
    assertEquals("90,000", popup.JM_Field.getText());
    assertEquals("0.18", popup.theta_Field.getText());
    assertNotNull(run());

    // Each case is a field, a value Check must refuse, and a value that then passes: D above 90,
    // nu above 1e-5, and m that is not a number.
    Object[][] cases = {
        {popup.D_Field, "91", "90"}, {popup.nu_Field, "2e-5", "1e-5"}, {popup.m_Field, "abc", "0.5"}};
    for (Object[] c : cases) {
      JTextField field = (JTextField) c[0];
      field.setText((String) c[1]);
      popup.check_Button.doClick();
      assertEquals(Color.red, field.getBackground(), c[1] + " must be refused");
      assertNull(run(), "Run must do nothing after " + c[1] + " was refused");
      field.setText((String) c[2]);
      popup.check_Button.doClick();
      assertEquals(Color.green, field.getBackground(), c[2] + " must pass");
    }

    // The expected 45,000 and 0.90 match 50 * 900 and 2 * 45000 * 1e-5.
    check("50", "45", "100", "0.5", "1e-5");
    assertEquals("45,000", popup.JM_Field.getText());
    assertEquals("0.90", popup.theta_Field.getText());
    // Rewriting S with the value it already holds still counts as an edit.
    popup.S_Field.setText("100");
    assertNull(run(), "an edit after a passing check blocks Run until the next check");
    popup.check_Button.doClick();
    // The window opened takes the values of the last passing check.
    Metacomunidad mc = run();
    assertEquals(50, mc.J);
    assertEquals(45, mc.D);
    assertEquals(45000, mc.JM);
  }

  @Test
  void eachSpeciationAndColonizationChoiceRunsAndSteps() {
    // One checked setup is reused for all four pairs of speciation and colonization choices, and
    // each pair opens its own window.
    check("10", "2", "50", "0.1", "1e-5");
    JRadioButton[][] choices = {
        {popup.spe1, popup.col1}, {popup.spe1, popup.col2}, {popup.spe2, popup.col1}, {popup.spe2, popup.col2}};
    for (JRadioButton[] choice : choices) {
      choice[0].doClick();
      choice[1].doClick();
      Metacomunidad mc = run();
      assertEquals(choice[0] == popup.spe1 ? 1 : 2, mc.speType);
      assertEquals(choice[1] == popup.col1 ? 1 : 2, mc.colType);
      JButton[] steps = {mc.oneStepButton, mc.tenStepButton, mc.hundredStepButton};
      // The buttons add 1, 10 and 100 steps to a counter starting at 0, so t reads 1, 11 and 111
      // after the three clicks.
      int[] times = {1, 11, 111};
      for (int s = 0; s < steps.length; s++) {
        steps[s].doClick();
        String at = "speType " + mc.speType + ", colType " + mc.colType + ", t " + times[s];
        assertEquals(times[s], mc.t, at);
        assertEquals("" + times[s], mc.tField.getText(), at);
        int[] n = census(mc);
        assertEquals(0, n[0], at + ": every one of the J*L sites must hold an individual");
        // The metacommunity richness field must equal the number of species with at least one
        // individual.
        int present = 0;
        for (int k = 1; k < n.length; k++) if (n[k] > 0) present++;
        assertEquals("" + present, mc.SMetaField.getText(), at);
      }
    }
  }

  @Test
  void afterManyStepsMostAndLeastAbundantAreLiveSpeciesAndRanksSumToOne() {
    // J 10, nu 1e-6 and m 1 under the second colonization choice; each speciation choice runs 1000
    // steps and is then checked five times, 10 steps apart.
    check("10", "2", "200", "1", "1e-6");
    popup.col2.doClick();
    BufferedImage img = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
    for (JRadioButton spe : new JRadioButton[] {popup.spe1, popup.spe2}) {
      spe.doClick();
      Metacomunidad mc = run();
      mc.thousandStepButton.doClick();
      assertEquals(1000, mc.t);
      for (int round = 0; round < 5; round++) {
        if (round > 0) mc.tenStepButton.doClick();
        int[] n = census(mc);
        int max = 0, min = Integer.MAX_VALUE;
        // Only present species take part, so max and min are the largest and smallest nonzero
        // counts.
        for (int k = 1; k < n.length; k++) if (n[k] > 0) { max = Math.max(max, n[k]); min = Math.min(min, n[k]); }
        List<String> shown = new ArrayList<>();
        // The panel draws the most and the least abundant species as strings beginning with "#",
        // in that order.
        for (String s : paint(mc, img)) if (s.startsWith("#")) shown.add(s);
        assertEquals(2, shown.size(), "most and least abundant species at t " + mc.t);
        assertShowsSpecies(shown.get(0), n, max);
        assertShowsSpecies(shown.get(1), n, min);
        double sum = 0;
        // Ranks are summed up to the first nonpositive entry, and their relative abundances must
        // total one.
        for (int r = 0; mc.orderAbMetaMean[r] > 0; r++) sum += mc.orderAbMetaMean[r];
        assertEquals(1.0, sum, 1e-9, "relative abundances of the metacommunity ranks at t " + mc.t);
      }
    }
  }

  /** shown reads "#k (p)": species k must hold count individuals, and p must be count / JM. */
  static void assertShowsSpecies(String shown, int[] n, int count) {
    // Group 1 is the species number and group 2 its share; for example, 90 individuals must show
    // 90 / 9000 = 0.01, since J is 10 in the test that calls this.
    Matcher x = Pattern.compile("#(\\d+) \\((.*)\\)").matcher(shown);
    assertTrue(x.matches(), shown);
    int sp = Integer.parseInt(x.group(1));
    assertTrue(sp >= 1 && n[sp] == count, shown + " is not a species with " + count + " individuals");
    assertEquals((double) count / (10 * L), Double.parseDouble(x.group(2)), 1e-6, shown);
  }

  @Test
  void showSpeciesMapsItAndGivesItsPresenceAndShareOfIndividuals() {
    check("10", "2", "50", "0.1", "1e-5");
    Metacomunidad mc = run();
    mc.tenStepButton.doClick();
    int[] n = census(mc);
    int sp = 1;
    // Starting from species 1, this keeps any present species with fewer individuals, giving a
    // rare species.
    for (int k = 1; k < n.length; k++) if (n[k] > 0 && n[k] < n[sp]) sp = k;
    boolean[] has = new boolean[L];
    int present = 0;
    for (int i = 0; i < L; i++) {
      for (int s : mc.spLocal[i]) if (s == sp) has[i] = true;
      if (has[i]) present++;
    }
    // The map check below needs at least one square where the species is present and one where it
    // is absent.
    assertTrue(present > 0 && present < L);

    // Typing a species number and pressing update switches the map from richness to that species.
    mc.viewField.setText("" + sp);
    mc.updateButton.doClick();
    BufferedImage img = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
    List<String> texts = paint(mc, img);
    assertTrue(texts.contains("Abundance of the species #" + sp));
    assertEquals((double) present / L,
        Double.parseDouble(after(texts, "Proportion of local communities in which the species is present: ")), 1e-6);
    assertEquals((double) n[sp] / (10 * L),
        Double.parseDouble(after(texts, "Proportion of individuals in the metacommunity: ")), 1e-6);
    // Community i*30 + j is the 9-pixel square at (10 + 12 i, 50 + 12 j); white means absent.
    for (int i = 0; i < 30; i++)
      for (int j = 0; j < 30; j++)
        assertEquals(has[i * 30 + j], img.getRGB(14 + 12 * i, 54 + 12 * j) != Color.white.getRGB(),
            "map square of community " + (i * 30 + j));

    // Text that is no species number paints the richness map, as 0 does.
    for (String bad : new String[] {"abc", "" + mc.SMAX, "-1"}) {
      // Each bad value must fall back to the richness map.
      mc.viewField.setText(bad);
      assertTrue(paint(mc, img).contains("Species richness"), bad);
    }
  }

  @Test
  void rankAbundanceDiagramDrawsTheMetacommunityCurve() {
    check("10", "2", "50", "0.1", "1e-5");
    Metacomunidad mc = run();
    mc.tenStepButton.doClick();
    // Counts of the present species, largest first, which is the order of the ranks drawn.
    int[] counts = Arrays.stream(census(mc)).skip(1).filter(c -> c > 0).boxed()
        .sorted((a, b) -> b - a).mapToInt(Integer::intValue).toArray();

    BufferedImage img = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
    List<String> texts = paint(mc, img);
    assertTrue(texts.contains("METACOMMUNITY"));
    // The rank axis label is the last rank followed by spaces and "Rank".
    assertTrue(texts.stream().anyMatch(s -> s.matches(counts.length + " +Rank")),
        "the rank axis reaches the last metacommunity rank");
    // Rank r (from 0) of relative abundance p is a 3-pixel square at x = 500 + 3 r, its top
    // 140 * (log10 p + 6) / 6 pixels above y = 590.
    for (int r = 0; r < counts.length; r++) {
      // For example, 90 individuals give p = 90 / 9000 = 0.01 and h = 140 * (-2 + 6) / 6 = 93.3,
      // so the probe is at y = floor(496.7) + 1 = 497, one pixel inside the square's top-left
      // corner.
      double h = 140 * (Math.log10((double) counts[r] / (10 * L)) + 6) / 6;
      assertEquals(Color.red.getRGB(), img.getRGB(501 + 3 * r, (int) Math.floor(590 - h) + 1),
          "metacommunity rank " + (r + 1) + " of " + counts.length);
    }
  }
}
