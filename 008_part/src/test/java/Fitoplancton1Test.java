import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Locale;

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

  @Test
  void checkInitialAndOneDayWorkThroughMatriu() {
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
}
