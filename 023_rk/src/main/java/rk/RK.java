package rk;

// Resuelve un sistema de ecuaciones usando un metodo Runge-Kutta
public class RK {

	private int s; // Numero de etapas del Runge-Kutta (2 o 4)
	private double a[];
	private double c[];
	private double b[];
	private double k[][]; // Valores (k_j1, k_j2, ... )

	/** Initialize Runge-Kutta parameters (RK2 o RK4 segun s) **/
	public RK(int method) {
		s = method;
		a = new double[s];
		b = new double[s];
		c = new double[s];
		// A positive s other than 2 or 4 leaves all weights zero, so stepRK returns x unchanged.
		if (s == 2)
			initRK2();
		else if (s == 4)
			initRK4();
	}

	// Parametros RK2 (punto medio) a, b, c
	private void initRK2() {
		a[0] = 0.0;
		a[1] = 0.5;
		b[0] = 0;
		b[1] = 1;
		c[0] = 0;
		c[1] = 0.5;
	}

	// Parametros RK4 a, b, c
	private void initRK4() {
		// 1/6, 1/3, 1/3, 1/6
		c[0] = 0;
		c[1] = 1.0 / 2;
		c[2] = 1.0 / 2;
		c[3] = 1;
		a[0] = 0;
		a[1] = 1.0 / 2;
		a[2] = 1.0 / 2;
		a[3] = 1;
		b[0] = 1.0 / 6;
		b[1] = 1.0 / 3;
		b[2] = 1.0 / 3;
		b[3] = 1.0 / 6;
	}

	/** Calcula una aproximacion al siguiente punto **/
	public double[] stepRK(ODE eq, double x[], double t, double h) {
		int n = eq.getN();
		// k is indexed [variable][stage] and rebuilt on every step.
		k = new double[n][s];
		double xnew[] = new double[n];
		double dx[] = new double[n];
		int j, i;
		double taux;

		for (j = 0; j < n; j++) {
			xnew[j] = x[j];
		}
		taux = t;
		dx = eq.vField(taux, xnew);
		for (j = 0; j < n; j++) {
			k[j][0] = h * dx[j];
		}
		for (i = 1; i < s; i++) {
			for (j = 0; j < n; j++) {
				// Each stage uses only the previous stage's k, which fits both the midpoint and
				// classic RK4 tables.
				xnew[j] = x[j] + a[i] * k[j][i - 1];
			}
			taux = t + c[i] * h;
			dx = eq.vField(taux, xnew);
			for (j = 0; j < n; j++) {
				k[j][i] = h * dx[j];
			}
		}
		for (j = 0; j < n; j++) {
			xnew[j] = x[j];
			for (i = 0; i < s; i++) {
				// For RK4 this gives x + (k1 + 2k2 + 2k3 + k4)/6.
				xnew[j] += b[i] * k[j][i];
			}
		}

		return xnew;

	}
}
