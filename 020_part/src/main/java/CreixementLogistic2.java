/*
 * Builds a window for exploring logistic population growth, with sliders for the rate r, the
 * carrying capacity K and the initial size N0, and two drawing canvases. Each slider move rescales
 * the slider's integer position and writes it as text into a read-only field, and those fields are
 * the only source the Plot button reads from. Plot parses the texts back to doubles and hands the
 * same r, K, N0 and a running curve number to both canvases, which draw over what is already
 * there. Clear repaints both canvases, which redraws only their axes, and restarts the curve
 * numbering.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

///////////////////////////////////////////////////////////
//  Programa que simula el crecimiento logístico
///////////////////////////////////////////////////////////

public class CreixementLogistic2 extends JFrame {
  MiCanvas2 canvas2;
  MiCanvas3 canvas3;

  double r;
  double K;
  double N0;
  /**
   * Sliders run 0..100, so these factors give r in 0.00..1.00, K in 0..500 and N0 in 0..1000; the
   * starting positions 50, 50 and 1 show as 0.50, 250 and 10.
   */
  double rFactor=0.01;
  double KFactor=5;
  double N0Factor=10;
  /**
   * Curve counter passed to the canvases, which use it as the index into their colour table and,
   * on the right canvas, as the row of the parameter label.
   */
  int nPoblacio=0;
  int llengua=0;
  Locale loc = Locale.getDefault();
  /**
   * English formatting keeps '.' as the decimal point so Double.valueOf can read the text back,
   * but format0 also inserts ',' as a thousands separator, so an N0 of 1000 shows as "1,000".
   */
  NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);   // 2 decimales
  NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);   // sin decimales
  JPanel Panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel Panel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton btnPlot = new JButton();
  JButton btnBorrar = new JButton();
  JPanel Panel6 = new JPanel();
  FlowLayout flowLayout6 = new FlowLayout();
  JLabel labelr = new JLabel();
  JLabel labelr2 = new JLabel();
  JTextField textr = new JTextField();
  JPanel Panel7 = new JPanel();
  FlowLayout flowLayout7 = new FlowLayout();
  JLabel labelK = new JLabel();
  JLabel labelK2 = new JLabel();
  JTextField textK = new JTextField();
  JPanel Panel8 = new JPanel();
  FlowLayout flowLayout8 = new FlowLayout();
  JLabel labelN0 = new JLabel();
  JLabel labelN02 = new JLabel();
  JTextField textN0 = new JTextField();
  BorderLayout borderLayout0 = new BorderLayout();

  /** Construct the frame */
  public CreixementLogistic2() {
    // rSlider is built by its field initializer, which runs before this body; KSlider and N0Slider
    // are blank finals, so they must be assigned here before init() adds them to the panels.
    rSlider.setPaintTicks(true);
    rSlider.setMajorTickSpacing(25);
    rSlider.setMinorTickSpacing(5);
    rSlider.setPaintLabels(false);
    minK = 0;
    maxK = 100;
    initK = (minK + maxK) / 2;
    KSlider = new JSlider(JSlider.HORIZONTAL,minK,maxK, initK);
    KSlider.setPaintTicks(true);
    KSlider.setMajorTickSpacing(25);
    KSlider.setMinorTickSpacing(5);
    KSlider.setPaintLabels(false);
    minN0 = 0;
    maxN0 = 100;
    initN0 = 1;
    N0Slider = new JSlider(JSlider.HORIZONTAL,minN0,maxN0, initN0);
    N0Slider.setPaintTicks(true);
    N0Slider.setMajorTickSpacing(25);
    N0Slider.setMinorTickSpacing(5);
    N0Slider.setPaintLabels(true);
    init();
    setSize(750,500);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setVisible(true);
    // Listeners are attached only after the frame is built, and the final mostrarValors call fills
    // the three text fields before any slider has moved.
    setuprSlider();
    setupKSlider();
    setupN0Slider();
    mostrarValors();
  }
  /** Component initialization */
  public void init() {
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /** Component initialization */
  public void jbInit() throws Exception  {
    canvas2 = new MiCanvas2(this);
    canvas3 = new MiCanvas3(this);
    // getDisplayLanguage names the language in the default locale's own language, so llengua
    // selects row 0 (English, the fallback), 1 (Catalan) or 2 (Spanish) of etiq.
    if ("català".equals(loc.getDisplayLanguage())) llengua = 1;
    if ("español".equals(loc.getDisplayLanguage())) llengua = 2;
    Panel1.setLayout( borderLayout1 );
    Panel2.setLayout( borderLayout2 );
    Panel6.setLayout( flowLayout6 );
    Panel7.setLayout( flowLayout7 );
    Panel8.setLayout( flowLayout8 );
    btnPlot.setLabel(etiq[llengua][0]);
    btnPlot.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnPlot_actionPerformed(e);
      }
    });
    btnBorrar.setLabel(etiq[llengua][1]);
    btnBorrar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnBorrar_actionPerformed(e);
      }
    });
    labelr.setText( "r =     " );
    labelr2.setText(etiq[llengua][2]);
    textr.setColumns( 4 );
    textr.setEditable( false );
    labelK.setText( "K =    " );
    labelK2.setText(etiq[llengua][3]);
    textK.setColumns( 4 );
    textK.setEditable( false );
    labelN0.setText( "N0 = " );
    labelN02.setText(etiq[llengua][3]);
    textN0.setColumns( 4 );
    textN0.setEditable( false );
    flowLayout6.setAlignment( FlowLayout.LEFT );
    flowLayout7.setAlignment( FlowLayout.LEFT );
    flowLayout8.setAlignment( FlowLayout.LEFT );
    getContentPane().setLayout( borderLayout0 );
    // The time curve canvas goes on the left, the dN/dt against N canvas on the right, and the
    // controls along the bottom.
    getContentPane().add( canvas2, "West" ) ;
    getContentPane().add( canvas3, "East" ) ;
    getContentPane().add( Panel1, "South" );
    Panel1.add( Panel2, BorderLayout.CENTER );
    Panel2.add( Panel6, BorderLayout.NORTH );
    Panel6.add( rSlider, null );
    Panel6.add( labelr, null );
    Panel6.add( textr, null );
    Panel6.add( labelr2, null );
    Panel2.add( Panel7, BorderLayout.CENTER );
    Panel7.add( KSlider, null );
    Panel7.add( labelK, null );
    Panel7.add( textK, null );
    Panel7.add( labelK2, null );
    Panel7.add( new JLabel("                     ") );
    Panel7.add( btnPlot, null );
    Panel7.add( btnBorrar, null );
    Panel7.add( new JLabel("                                ") );
    Panel7.add( new JLabel(etiq[llengua][4]) );
    Panel2.add( Panel8, BorderLayout.SOUTH );
    Panel8.add( N0Slider, null );
    Panel8.add( labelN0, null );
    Panel8.add( textN0, null );
    Panel8.add( labelN02, null );
  }
  /**
   *  setup the slider for r
   */
  protected void setuprSlider() {
    getrSlider().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        JSlider rslider = (JSlider)e.getSource();
        mostrarValors();
      }
    });
  }
  /**
   *  setup the slider for K
   */
  protected void setupKSlider() {
    getKSlider().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        JSlider Kslider = (JSlider)e.getSource();
        mostrarValors();
      }
    });
  }
  /**
   *  setup the slider for N0
   */
  protected void setupN0Slider() {
    getN0Slider().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        JSlider N0slider = (JSlider)e.getSource();
        mostrarValors();
      }
    });
  }
  /**
   * Setting the fraction digits on every call is repeatable and leaves format2 always giving two
   * decimals and format0 none.
   */
  protected void mostrarValors() {
    JSlider rSlider = getrSlider();
    JSlider KSlider = getKSlider();
    JSlider N0Slider = getN0Slider();
    format2.setMaximumFractionDigits(2);   // máximo 2 decimales
    format2.setMinimumFractionDigits(2);   // mínimo 2 decimales
    format0.setMaximumFractionDigits(0);   // máximo 0 decimales
    format0.setMinimumFractionDigits(0);   // mínimo 0 decimales
    textr.setText(format2.format(rSlider.getValue() * rFactor));
    textK.setText(format0.format(KSlider.getValue() * KFactor));
    textN0.setText(format0.format(N0Slider.getValue() * N0Factor));
  }
  protected JSlider getrSlider(){
    return rSlider;
  }
  protected JSlider getKSlider(){
    return KSlider;
  }
  protected JSlider getN0Slider(){
    return N0Slider;
  }
  private         final int            minr              =    0;
  private         final int            maxr              =    100;
  private         final int            initr             = (minr + maxr) / 2;
  private         final JSlider        rSlider           = new JSlider(JSlider.HORIZONTAL,minr,maxr,initr);
  private         final int            minK;
  private         final int            maxK;
  private         final int            initK;
  private         final JSlider        KSlider;
  private         final int            minN0;
  private         final int            maxN0;
  private         final int            initN0;
  private         final JSlider        N0Slider;
 /**
  * Each row holds one language's texts: the two button labels, the units for r and for K and N0,
  * and a fixed credit line.
  */
 private        final String[][]  etiq = {{"Plot","Clear","1/time","ind.","X. Puig (2003)",""},{"Dibuixar","Esborrar","1/temps","ind.","X. Puig (2003)",""},{"Dibujar","Borrar","1/tiempo","ind.","X. Puig (2003)",""}};

  void btnPlot_actionPerformed(ActionEvent e) {
    // r and K come straight from the field text, e.g. "0.50" and "250"; K never reaches 1000, so
    // it never gets a separator.
    r = Double.valueOf(textr.getText());
    K = Double.valueOf(textK.getText());
    // elimina los separadores de miles del texto de N0
    String aux1= textN0.getText().trim();
    String aux2="";
    for(int i=0;i<aux1.length();i++){
       if(aux1.charAt(i)!=',') aux2+=aux1.charAt(i);
    }
    N0 = Double.parseDouble(aux2.trim());
    // The counter goes 1, 2, …, 11 and then back to 1, so it stays inside both canvases' 14-entry
    // colour tables.
    if(nPoblacio>10) nPoblacio=0;
    nPoblacio+=1;
    // Both canvases get identical parameters: the left one draws N over time, the right one the
    // growth rate dN/dt against N.
    canvas2.creixer(r,K,N0,nPoblacio);
    canvas3.creixer(r,K,N0,nPoblacio);
  }
  void btnBorrar_actionPerformed(ActionEvent e) {
    // repaint leads to paint, which redraws only the axes, so the curves drawn directly on the
    // canvases disappear; the reset makes the next curve use colour 1 again.
    canvas2.repaint();
    canvas3.repaint();
    nPoblacio = 0;
  }
  // Main
  public static void main(String[] args) {
    // The constructor builds and shows the window itself, so the reference is not needed further.
    CreixementLogistic2 panell = new CreixementLogistic2();
  }
}
