package rk;

/**
 * La clase ODE (Sistema de Ecuaciones Diferenciales Ordinarias) contiene el
 * campo vectorial que se usará para aproximar el sistema
 **/
public class ODE {
	private int n;
	public int system;

	public double r1;
	public double r2;
	public double alpha;
	public double beta;
	public double p1;
	public double p2;
	public double K1;
	public double K2;
	public double C1;
	public double C2;
	public double a;
	public double b;

	/** Constructor **/
	public ODE(int system) {
		this.system = system;
		// Every system here has two variables, so n stays 2 and x must hold at least two entries.
		this.n = 2;
	}

	/** Devuelve campo vectorial evaluado en (t,x) **/
	public double[] vField(double t, double[] x) {
		double[] dx = new double[n];

		// A system number outside 1 to 5 matches no case, so the zero vector is returned.
		switch (system) {
		case 1:
			// x'= r1*x - alpha*xy
			dx[0] = r1 * x[0] - alpha * x[0] * x[1];
			// y'= r2*y + beta*xy
			dx[1] = beta * x[0] * x[1] + r2 * x[1];
			break;

		case 2:
			// x'= r1*x(1-x/K1) - alpha*xy
			dx[0] = r1 * x[0] * (1 - x[0] / K1) - alpha * x[0] * x[1];
			// y'= r2*y + beta*xy
			dx[1] = beta * x[0] * x[1] + r2 * x[1];
			break;

		case 3:
			// Saturating term, e.g. p1=1, p2=1, x=1 gives 0.5; it is shared by both equations.
			double aux = p1 * x[0] / (1 + p2 * x[0]);
			// x'= r1*x(1-x/K1) - alpha*y*p1*x/(1+p2*x)
			dx[0] = r1 * x[0] * (1 - x[0] / K1) - alpha * aux * x[1];
			// y'= r2*y + beta*y*p1*x/(1+p2*x)
			dx[1] = beta * aux * x[1] + r2 * x[1];
			break;

		case 4:
			// Both equations divide by their own capacity, so K1 and K2 must be nonzero.
			dx[0] = r1 * x[0] * ((K1 - x[0] - alpha * x[1]) / K1);
			dx[1] = r2 * x[1] * ((K2 - x[1] - beta * x[0]) / K2);

			break;

		case 5:
			// Capacity depends on the other variable; when a*y+C1 is negative, k1 turns negative,
			// and the 0.1 floor keeps x/k1 finite and the sign sensible.
			double k1 = K1 * (1 - Math.exp(-(a * x[1] + C1) / K1));
			if (k1 < 0.1)
				k1 = 0.1;
			double k2 = K2 * (1 - Math.exp(-(b * x[0] + C2) / K2));
			if (k2 < 0.1)
				k2 = 0.1;

			// x'= r1*x(1-x/k1)
			dx[0] = r1 * x[0] * (1 - x[0] / k1);
			// y'= r2*y(1-y/k2)
			dx[1] = r2 * x[1] * (1 - x[1] / k2);
			break;
		}

		return dx;
	}

	public int getN() {
		return n;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public void setR1(double r1) {
		this.r1 = r1;
	}

	public void setR2(double r2) {
		this.r2 = r2;
	}

	public void setAlpha(double al) {
		this.alpha = al;
	}

	public void setBeta(double be) {
		this.beta = be;
	}

	public void setP1(double p1) {
		this.p1 = p1;
	}

	public void setP2(double p2) {
		this.p2 = p2;
	}

	public void setK1(double K1) {
		this.K1 = K1;
	}

	public void setK2(double K2) {
		this.K2 = K2;
	}

	public void setC1(double C1) {
		this.C1 = C1;
	}

	public void setC2(double C2) {
		this.C2 = C2;
	}

	public void setA(double a) {
		this.a = a;
	}

	public void setB(double b) {
		this.b = b;
	}
}
