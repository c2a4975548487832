import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Locale;

// Esta clase hereda de Canvas y dibuja en su superficie
public class MiCanvas2 extends Canvas {
  CreixementLogistic2 parent;           // parent: ventana principal
  int wAncho, wAlto;                    // tama–o del canvas (en pixels)
  int cAlto, cAncho;                    // caracteres alto/ancho (en pixels)
  int orgX, orgY;                       // origen de los ejes en la pantalla
  int utilX, utilY;                     // escala para los ejes
  double factorX, factorY;              // used to scale from coor to pixel
  /**
   * Time axis 0..50. creixer also takes its step from maxX.
   */
  double minX=0, maxX=50;               // Intervalo de tiempo considerado
  /**
   * Population axis 0..600. Curves above 600 run past the top of the axis and may leave the
   * canvas.
   */
  double minY=0, maxY=600;              // Intervalo de poblaciones considerado
  int ndivX=5, ndivY=6;                 // Divisiones (intervalos) en el eje X y en el eje Y
  int x1, y1;                           // Coordenadas x,y en pixels
  int nPoblacio;
  static final Color[] color              ={new Color(255, 0, 0),new Color(0, 255, 0),new Color(0, 0, 255),new Color(0, 255, 255),new Color(255, 0, 255),new Color(255, 255, 0),new Color(128, 0, 0),new Color(255, 128, 0),new Color(0, 64, 64),new Color(128, 128, 255),new Color(128, 0, 64),new Color(255, 0, 128),new Color(192, 192, 192),new Color(128, 128, 0)};
  int llengua=0;
  Locale loc = Locale.getDefault();


  public MiCanvas2(CreixementLogistic2 p) {
    parent = p;
    setBackground(Color.white);
    if ("català".equals(loc.getDisplayLanguage())) llengua = 1;
    if ("español".equals(loc.getDisplayLanguage())) llengua = 2;
  }
  // tama–o preferido para el contenedor
  public Dimension getPreferredSize(){
    return new Dimension(375, 300);
  }
  // obtiene las medidas y calcula la localizaciÛn del (x=0, y=0) de los ejes
  void origenEscalas(Graphics g) {
    // Example at 375x300: orgX 37, orgY 270, utilX 300, utilY 240, factorX 6 px per time unit,
    // factorY 0.4 px per individual.
    wAncho = getSize().width;                               // obtiene el tama–o del canvas
    wAlto = getSize().height;
    cAlto = g.getFontMetrics().getHeight();                 // obtiene las dimensiones de los caracteres
    cAncho = g.getFontMetrics().stringWidth("0");
    orgX = wAncho / 10;                                     // localiza el origen de los ejes en la pantalla (en pixels)
    // The division comes first, so 305 px high gives 9*30 = 270, not 274.
    orgY = 9 * ( wAlto / 10 );
    utilX = wAncho * 80 / 100;                               // calcula los factores necesarios para escalar
    utilY = wAlto * 80 / 100;
    factorX = (double) utilX / (maxX - minX);
    factorY = (double) utilY / (maxY - minY);
  }
  // dibuja los ejes
  void dibujaEjes( Graphics g ) {
    // dibuja los ejes
    g.setColor(Color.black);
    g.drawLine(orgX, orgY, orgX + utilX, orgY);                                   // eje x
    g.drawLine(orgX, orgY, orgX, orgY - utilY);                                   // eje y
    g.drawString(etiq[llengua][0],wAncho-6*cAncho,orgY+2*cAlto);                       // Etiqueta eje x
    g.drawString("N",orgX-4*cAncho,cAlto);                                       // Etiqueta eje y
    // valores del eje X
    for (int i = 0; i < ndivX + 1; i++) {
      int x1 = orgX + Math.round((int) (i * ((maxX - minX) / ndivX) * factorX));   // (x1,orgY) serán los valores en el eje X
      g.drawLine(x1, orgY - 2, x1, orgY + 2);
      double etiquetaX = minX + (maxX - minX) / ndivX * i;                        // Etiquetas correspondientes (números)
      // Math.round returns a long and /100 is integer division, which drops decimals. The ticks
      // here are whole numbers (0, 10 .. 50) and print as "10.0".
      etiquetaX = Math.round(etiquetaX * 100) / 100;
      g.drawString(String.valueOf(etiquetaX), x1 - cAncho, orgY + cAlto);
    }
    // valores del eje Y
    for (int i = 0; i < ndivY + 1; i++) {
      // One tick every 100 individuals, from 0 to 600.
      int y1 = orgY - Math.round((int) (i * ((maxY - minY) / ndivY) * factorY));  // (orgX,y1) serán los valores en el eje Y
      g.drawLine(orgX - 2, y1, orgX + 2, y1);
      double aux = minY + (maxY - minY) / ndivY * i;                              // Etiquetas correspondientes (números)
      int etiquetaY = (int) aux;
      g.drawString(String.valueOf(etiquetaY), orgX - 4*cAncho, y1 + cAlto /4);
    }
  }
  void creixer(double r, double K, double N0, int nPoblacio){
    // dibuja el crecimiento
    int niter = 1000, x2, y2;               // numero de iteraciones
    double N = N0, t;                       // tamaño inicial de la población
    // Drawing on getGraphics is not kept. Any repaint, resize or Clear wipes it. The scales come
    // from the last paint call.
    Graphics g = getGraphics();
    // 50/1000 = 0.05 time units per segment.
    double dt = maxX/niter;                 // incremento del tiempo
    // Callers pass 1..11, inside the 14 colours.
    g.setColor(color[nPoblacio]);
    int x1 = orgX + (int) (minX * factorX);     // localiza (x1,y1) en la pantalla (en pixels)
    int y1 = orgY - (int) (N * factorY);
    // Uses the closed-form logistic solution N(t) = K/(1+((K-N0)/N0)e^(-rt)). With N0 = 0 the
    // ratio is infinite in double arithmetic and N stays 0.
    double aux = (K-N0)/N0;
    for (t = minX; t < maxX; t = t + dt) {
      double aux2 = aux*Math.exp(-r*t);
      N = K/(1+aux2);                       // resolviendo la ecuación de crecimiento logístico
      x2 = (int) (orgX + Math.round(t * factorX));      // transforma (x2,y2) en pixels y los dibuja
      y2 = (int) (orgY - Math.round(N * factorY));
      g.drawLine(x1, y1, x2, y2);
      x1=x2; y1=y2;
    }
    g.dispose();
  }
  // overrides paint para dibujar en el canvas
  public void paint(Graphics g) {
    origenEscalas(g); // obtiene las medidas y localiza el (x=0, y=0) del canvas
    dibujaEjes(g);    // dibuja los ejes
  }
  private         final String[][]  etiq = {{"Time",""},{"Temps",""},{"Tiempo",""}};
}
