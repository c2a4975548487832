import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

// Esta clase hereda de Canvas y dibuja en su superficie
public class MiCanvas3 extends Canvas {
  CreixementLogistic2 parent;           // parent: ventana principal
  int wAncho, wAlto;                    // tamaño del canvas (en pixels)
  int cAlto, cAncho;                    // caracteres alto/ancho (en pixels)
  int orgX, orgY;                       // origen de los ejes en la pantalla
  int utilX, utilY;                     // escala para los ejes
  double factorX, factorY;              // used to scale from coor to pixel
  /**
   * Population axis 0..500 matches the largest K the slider gives.
   */
  double minX=0, maxX=500;              // intervalo de población considerado
  /**
   * A negative minY lifts the dN/dt = 0 line above the bottom so declines (N > K) stay visible.
   * 55/11 gives ticks every 5, from -5 to 50.
   */
  double minY=-5, maxY=50;              // intervalo de crecimiento considerado
  int ndivX=5, ndivY=11;                // Divisiones (intervalos) en el eje X y en el eje Y
  int x1, y1;                           // Coordenadas x,y en pixels
  int nPoblacio;
  static final Color[] color              ={new Color(255, 0, 0),new Color(0, 255, 0),new Color(0, 0, 255),new Color(0, 255, 255),new Color(255, 0, 255),new Color(255, 255, 0),new Color(128, 0, 0),new Color(255, 128, 0),new Color(0, 64, 64),new Color(128, 128, 255),new Color(128, 0, 64),new Color(255, 0, 128),new Color(192, 192, 192),new Color(128, 128, 0)};
  int llengua=0;
  Locale loc = Locale.getDefault();
  NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);   // 2 decimales
  NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);   // sin decimales


  public MiCanvas3(CreixementLogistic2 p) {
    parent = p;
    setBackground(Color.white);
    if ("català".equals(loc.getDisplayLanguage())) llengua = 1;
    if ("español".equals(loc.getDisplayLanguage())) llengua = 2;
  }
  // tamaño preferido para el contenedor
  public Dimension getPreferredSize(){
    return new Dimension(375, 300);
  }
  // obtiene las medidas y calcula la localizaciÛn del (x=0, y=0) de los ejes
  void origenEscalas(Graphics g) {
    wAncho = getSize().width;                               // obtiene el tamaño del canvas
    wAlto = getSize().height;
    cAlto = g.getFontMetrics().getHeight();                 // obtiene las dimensiones de los caracteres
    cAncho = g.getFontMetrics().stringWidth("0");
    orgX = wAncho / 10;                                     // localiza el origen de los ejes en la pantalla (en pixels)
    orgY = 9 * ( wAlto / 10 );
    utilX = wAncho * 80 / 100;                               // calcula los factores necesarios para escalar
    utilY = wAlto * 80 / 100;
    factorX = (double) utilX / (maxX - minX);
    // At 300 px high: utilY 240, factorY = 240/55 ≈ 4.36 px per unit.
    factorY = (double) utilY / (maxY - minY);
  }
  // dibuja los ejes
  void dibujaEjes( Graphics g ) {
    // dibuja los ejes
    g.setColor(Color.black);
    // orgY + minY*factorY is the pixel row of dN/dt = 0. For example 270 + (int)(-21.8) = 249.
    g.drawLine(orgX, orgY+(int)(minY*factorY), orgX + utilX, orgY+(int)(minY*factorY));                // dibuja el eje x
    g.drawLine(orgX, orgY, orgX, orgY - utilY);                                   // dibuja el eje y
    g.drawString("N",wAncho-2*cAncho,orgY+(int)(minY*factorY)+2*cAlto);         // Etiqueta eje x (en valor de población N)
    g.drawString("dN/dt",orgX-4*cAncho,cAlto);                                    // Etiqueta eje y (en valores de dN/dt)
    // valores de 0 a maxX en el eje X
    for (int i = 0; i < ndivX + 1; i++) {
      int x1 = orgX + Math.round((int) (i * ((maxX - minX) / ndivX) * factorX));
      g.drawLine(x1, orgY+(int)(minY*factorY) - 2, x1, orgY+(int)(minY*factorY) + 2);
      double auxX = minX + (maxX - minX) / ndivX * i;
      int etiquetaX = (int) auxX;
      // The origin gets no label, because the y axis already prints "0" at this height.
      if(i>0) g.drawString(String.valueOf(etiquetaX), x1 - cAncho, orgY+(int)(minY*factorY) + cAlto);
    }
    // valores de minY a maxY en el eje Y
    for (int i = 0; i < ndivY + 1; i++) {
      int y1 = orgY - Math.round((int) (i * ((maxY - minY) / ndivY) * factorY));
      g.drawLine(orgX - 2, y1, orgX + 2, y1);
      double aux = minY + (maxY - minY) / ndivY * i;
      int etiquetaY = (int) aux;
      g.drawString(String.valueOf(etiquetaY), orgX - 4*cAncho, y1 + cAlto /4);
    }
  }
  // dibuja el crecimiento
  void creixer(double r, double K, double N0, int nPoblacio) {
    int niter = 1000, x2, y2, N;
    double creixement;
    Graphics g = getGraphics();
    format2.setMaximumFractionDigits(2);   // máximo 2 decimales
    format2.setMinimumFractionDigits(2);   // míninmo 2 decimales
    format0.setMaximumFractionDigits(0);   // máximo 0 decimales
    format0.setMinimumFractionDigits(0);   // míninmo 0 decimales
    // Wipes this population's legend row first, so a reused slot after wrapping does not overprint
    // old text.
    g.clearRect(utilX-55, cAlto*(nPoblacio-1)+2, 150, cAlto);   // Esborra Etiqueta
    g.setColor(color[nPoblacio]);
    // format0 groups thousands, so N0 1000 shows as "1,000".
    g.drawString("r="+format2.format(r)+" K="+format0.format(K)+" N0="+format0.format(N0), utilX-55, cAlto*nPoblacio);   // Etiqueta
    int x1 = orgX;
    // The curve starts at N = 0, where growth is 0, on the zero line.
    int y1 = orgY+(int)(minY*factorY);
    // N runs 0..549, about 10% past the end of the axis.
    for (N = (int) minX; N < (int) (maxX*1.1); N++) {
      // Peaks at N = K/2 with rK/4. For example r 0.5 and K 250 give 31.25, while r 1 and K 500
      // give 125, beyond maxY. The rate turns negative once N passes K.
      creixement = r * N * (1 - N / K);      // resolviendo la ecuaciÛn de crecimiento logÌstico
      x2 = (int) (orgX + Math.round(N * factorX));    // dibuja el punto (N,crecimiento)
      y2 = (int) (orgY+minY*factorY - Math.round(creixement * factorY));
      g.drawLine(x1, y1, x2, y2);                     // une los puntos por una lÌnea
      x1=x2; y1=y2;
    }
    g.dispose();
  }
  // overrides paint para dibujar en el canvas
  public void paint(Graphics g) {
    origenEscalas(g); // obtiene las medidas y localiza el (x=0,y=0) del canvas
    dibujaEjes(g);    // dibuja los ejes x e y.
  }
}
