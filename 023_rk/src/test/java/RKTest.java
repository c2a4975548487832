import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import rk.ODE;
import rk.RK;

class RKTest {

  /** Logistic N(t) = K / (1 + (K/N0 - 1) e^(-rt)). */
  static double logistic(double r, double k, double n0, double t) {
    return k / (1 + (k / n0 - 1) * Math.exp(-r * t));
  }

  @Test
  void rk4FollowsTheLogisticOfTheCompetitionSystemWithoutCompetition() {
    // System 4 with alfa = beta = 0 is two independent logistics: one growing, one shrinking to K.
    ODE eq = new ODE(4);
    eq.setR1(0.5); eq.setK1(100); eq.setAlpha(0);
    eq.setR2(0.3); eq.setK2(30); eq.setBeta(0);
    RK rk = new RK(4);
    double[] x = {10, 50};
    double h = 0.1;
    for (int i = 1; i <= 200; i++) {
      x = rk.stepRK(eq, x, (i - 1) * h, h);
      assertEquals(logistic(0.5, 100, 10, i * h), x[0], 1e-5, "N1 at step " + i);
      assertEquals(logistic(0.3, 30, 50, i * h), x[1], 1e-5, "N2 at step " + i);
    }
  }
}
