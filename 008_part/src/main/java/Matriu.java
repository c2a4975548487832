import Jama.Matrix;

/** Matriu: Jama's Matrix whose products and sums are again Matriu, as Lago uses them. */
class Matriu extends Matrix {

  Matriu(int m, int n) { super(m, n); }

  private Matriu(Matrix a) { super(a.getArray()); }

  public Matriu times(Matrix b) { return new Matriu(super.times(b)); }

  public Matriu times(double s) { return new Matriu(super.times(s)); }

  public Matriu plus(Matrix b) { return new Matriu(super.plus(b)); }
}
