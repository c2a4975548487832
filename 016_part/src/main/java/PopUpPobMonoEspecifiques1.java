/*
 * Builds a Swing window where the user sets the parameters of a single-population growth model
 * with vertical sliders and text fields, then opens one result window per run. init lays out
 * maxPar parameter columns, each with a label, a slider, a read-only value field and a
 * standard-deviation field, but adds only the first nPar columns to the screen. Moving a slider
 * recomputes par from factor and offset in mostrarValors; m1Action sets those scales and labels
 * for the model, then calls reescriuPanell to show the active columns. The Simulate button
 * validates the duration, run count and deviation fields, colouring each green or red. Only if all
 * pass does it read them into t, nSim and parEstoc and hand them with par to a new GraficsPobMono1
 * in a cascaded frame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PopUpPobMonoEspecifiques1 extends JFrame{

  /**
   * UK number format, so decimals always use a dot whatever the default locale; mostrarValors caps
   * it at four fraction digits.
   */
  NumberFormat format4 = NumberFormat.getNumberInstance(Locale.UK);

  /**
   * Fixed to 1 in init; values 0 to 3 choose nPar and nActivePar, and 0 also shows the radio
   * buttons.
   */
  int tipusModel;
  /**
   * When 1, the run-count field and the per-column deviation fields are added and shown.
   */
  int estocastic;

  /**
   * Counts opened result windows; the count goes into each window title.
   */
  private int nPanell =0;
  private int tipus;
  /**
   * Runs per simulation, overwritten from nSimField once it validates in 1 to 5.
   */
  private int nSim =5;
  private int amplada =500;
  private int alcada = 500;
  /**
   * Cascade bounds: each new result window moves by incPosX and incPosY, and each coordinate
   * restarts at its initial value once it passes its maximum.
   */
  private final int initialPosX = 0;
  private final int initialPosY = 100;
  private final int maximPosX = 200;
  private final int maximPosY = 200;
  private final int incPosX = 10;
  private final int incPosY = 30;
  int posX = initialPosX;
  int posY = initialPosY;


  private javax.swing.JFrame frame;
  private Container contentPane = getContentPane();

  Locale loc = Locale.getDefault();

  /**
   * Row of etiq used for every text: 0 English, 1 Catalan, 2 Spanish.
   */
  private int llengua =0;



  /**
   * Time step passed to each simulation; nothing in this class changes it from 1.0.
   */
  double dt = 1.0;
  double t;

  final int maxPar = 10;
  /**
   * nPar columns are added to the layout; nActivePar of them are shown, refreshed from sliders and
   * validated.
   */
  int nPar;
  int nActivePar;

  /**
   * par[i] = factor[i] * slider value + offset[i]; an index whose factor and offset stay 0 yields
   * 0.
   */
  private double[] factor = new double[maxPar];
  private double[] offset = new double[maxPar];
  private double[] par = new double[maxPar];
  private double[] parEstoc = new double[maxPar];

  /**
   * Set true before validation and cleared by wrongInput, so it ends true only if every checked
   * field passed.
   */
  boolean parOK = false;

  final JButton comprovaButton = new JButton();
  final JButton simulaButton = new JButton();
  final JButton ajudaButton = new JButton();
  final JRadioButton m1 = new JRadioButton();
  final JRadioButton m2 = new JRadioButton();
  final JRadioButton m3 = new JRadioButton();
  final JCheckBox estocasticCheckBox = new JCheckBox("");

  /**
   * Parallel lists: entry i of each list belongs to the same column, so all must be filled for
   * every index below maxPar before lookups.
   */
  private ArrayList parPanel = new ArrayList(maxPar);
  private ArrayList parBorderLayout = new ArrayList(maxPar);
  private ArrayList parTextField = new ArrayList(maxPar);
  private ArrayList parEstocPanel = new ArrayList(maxPar);
  private ArrayList parEstocBorderLayout = new ArrayList(maxPar);
  private ArrayList parEstocTextField = new ArrayList(maxPar);
  private ArrayList parLabel = new ArrayList(maxPar);
  private ArrayList parSlider = new ArrayList(maxPar);

  JTextField tField = new JTextField();
  JTextField dtField = new JTextField();
  /**
   * auxField, aux2Field, auxLabel and auxSlider are scratch references reassigned while looping
   * over the lists; each holds whatever was last touched.
   */
  JTextField auxField = new JTextField();
  JTextField aux2Field = new JTextField();
  JTextField nSimField = new JTextField();

  JLabel titolLabel = new JLabel();
  JLabel tLabel = new JLabel();
  JLabel dtLabel = new JLabel();
  JLabel auxLabel = new JLabel();
  JLabel autorLabel = new JLabel();
  JLabel nSimLabel = new JLabel();

  JSlider auxSlider = new JSlider(JSlider.VERTICAL);
  /**
   * Shared by every parameter slider; it must be assigned before creaSlider runs, because
   * creaSlider registers it.
   */
  private ChangeListener sliderListener;

  /**
   * Texts indexed [language][item]; every row must keep the same item order, e.g. 4 is the title
   * and 22 the run-count tip.
   */
  private final String etiq[][] =
        {{   "Check",
             "Simulate",
             "Help",
             "",
             "GROWTH OF MONESPECIFIC POPULATIONS",
             "Exponential growth with environmental stocasticity",
             "Logistic growth",
             "Explotation of populations growing according to the logistic model",
             "",
             "",
             "Check input parameters",
             "Starts a simulation",
             "Anna Serra (anna.serra@mail.example)",
             "Duration of the simulation (0-100)",
             "Time step of the simulation (0.01, 10)",
             "Intrinsic growth rate",
             "",
             "",
             "",
             "Initial size of the population",
             "Standard deviation of the parameter above",
             "Value of the parameter above (change with the slider)",
             "Number of simulations (1-5)",
             ""
       },

       {  "Comprovar",
          "Simular",
          "Ajuda",
          "Simulació",
          "CREIXEMENT DE POBLACIONS MONOESPECÍFIQUES",
          "Creixement exponencial",
          "Creixement logístic",
          "Explotació de poblacions en creixement logístic",
          "",
          "",
          "Comprovar que els paràmetres entrats siguin correctes",
          "Iniciar una simulació amb els paràmetres entrats",
          "Anna Serra (anna.serra@mail.example)",
          "Durada de la simulació (0-100)",
          "Pas de temps de la simulació (0.01-10)",
          "Taxa intrínseca de creixement",
          "",
          "",
          "",
          "Mida inicial de la població",
          "Desviació típica del paràmetre de sobre (cal entrar el valor)",
          "Valor del paràmetre de sobre (es canvia amb l'slider)",
          "Nombre de simulacions a realitzar (1-5)",
       ""
       },

       {  "Comprobar",
              "Simular",
              "Ayuda",
              "Simulación",
              "CRECIMIENTO DE POBLACIONES MONOESPECÍFICAS",
              "Crecimiento exponencial discreto con estocasticidad ambiental",
              "Crecimiento logístico",
              "Explotación de poblaciones en crecimiento logístico",
              "",
              "",
              "Comprobar que los parámetros introducidos sean correctos",
              "Iniciar una simulación con los parámetros introducidos",
              "Anna Serra (anna.serra@mail.example)",
              "Duración de la simulación (0-100)",
              "Paso de tiempo de la simulación (0.01-10)",
              "Tasa finita de crecimiento",
              "",
              "",
              "",
              "Tamaño inicial de la población",
              "Desviación típica del parámetro de encima (debe introducirse el valor)",
              "Valor del parámetro de encima (se modifica con el slider)",
              "Número de simulaciones a realizar (1-5)",
              ""
              }
       };


  /**
   * The constructor makes the window visible itself, so no reference needs keeping.
   */
  public static void main(String[] args) {
    PopUpPobMonoEspecifiques1 g = new PopUpPobMonoEspecifiques1();
  }


   public PopUpPobMonoEspecifiques1() {

     // Components are built and laid out before the frame is sized and shown.
     init();

     setSize(450, 360);
     setDefaultCloseOperation(EXIT_ON_CLOSE);
     setVisible(true);

  }


  public void init() {

    // With tipusModel fixed at 1, the branches below give nPar = nActivePar = 2: two columns,
    // lambda and N0.
    tipusModel = 1;
    estocastic = 1;
    if(tipusModel==0){
      nPar = 5;
      nActivePar=2;
    }
    if(tipusModel==1){
      nPar = 2;
      nActivePar=2;
    }

    if(tipusModel==2){
      nPar = 3;
      nActivePar=3;
    }

    if(tipusModel==3){
        nPar = 5;
        nActivePar=5;
    }

    JPanel auxPanel = new JPanel();
    JPanel aux2Panel = new JPanel();
    JPanel panel = new JPanel();
    JPanel panelRadio = new JPanel();
    JPanel panelBotons = new JPanel();
    JPanel panelCentral = new JPanel();
    JPanel panelSliders = new JPanel();

    // Panels and layouts are created for all maxPar columns, even unshown ones, so index lookups
    // later stay valid.
    for(int i=0;i<maxPar;i++)parPanel.add(new JPanel());
    for(int i=0;i<maxPar;i++)parEstocPanel.add(new JPanel());

    BorderLayout auxBorderLayout = new BorderLayout();
    BorderLayout aux2BorderLayout = new BorderLayout();
    GridLayout gridLayoutRadio = new GridLayout(3,1);
    BorderLayout borderLayoutCentral = new BorderLayout();
    BorderLayout borderLayoutPanel = new BorderLayout();

    for(int i=0;i<maxPar;i++)parBorderLayout.add(new BorderLayout());
    for(int i=0;i<maxPar;i++)parEstocBorderLayout.add(new BorderLayout());

    panel.setLayout(borderLayoutPanel);
    panelCentral.setLayout(borderLayoutCentral);
    panelRadio.setLayout(gridLayoutRadio);
    for(int i=0;i<maxPar;i++){
      auxBorderLayout = (BorderLayout) parBorderLayout.get(i);
      auxPanel =(JPanel) parPanel.get(i) ;
      auxPanel.setLayout(auxBorderLayout);

      aux2BorderLayout = (BorderLayout) parEstocBorderLayout.get(i);
      aux2Panel =(JPanel) parEstocPanel.get(i) ;
      aux2Panel.setLayout(aux2BorderLayout);
    }

    // Must be created before the sliders below, since creaSlider attaches it; any slider move
    // refreshes the value fields.
    sliderListener = new ChangeListener() {
      public void stateChanged(ChangeEvent event) {
        mostrarValors();
      }
   };

    

   // llengua selects the etiq row and stays 0 (English) unless one of these comparisons holds.
   if(loc.getDisplayLanguage()=="català") llengua =1;
   if(loc.getDisplayLanguage()=="español") llengua=2;

 creaLabel(titolLabel,etiq[llengua][4],false,"");
 titolLabel.setHorizontalAlignment(JLabel.CENTER);

 creaLabel(tLabel,"t =",true,etiq[llengua][13]);
 tLabel.setHorizontalAlignment(JLabel.RIGHT);

 creaLabel(dtLabel,"dt =",true,etiq[llengua][14]);
 dtLabel.setHorizontalAlignment(JLabel.RIGHT);

 creaLabel(nSimLabel,"nSim =",true,etiq[llengua][22]);
 nSimLabel.setHorizontalAlignment(JLabel.RIGHT);

 creaLabel(autorLabel,"AS(2003)",true,etiq[llengua][12]);
 autorLabel.setHorizontalAlignment(JLabel.RIGHT);

ButtonGroup groupTipusModel = new ButtonGroup();
    m1.setText(etiq[llengua][5]);
    m2.setText(etiq[llengua][6]);
    m3.setText(etiq[llengua][7]);
    // Models 0 and 1 both select m1; the ButtonGroup keeps a single button selected.
    if(tipusModel<=1) m1.setSelected(true); else m1.setSelected(false);
    if(tipusModel ==2) m2.setSelected(true); else m2.setSelected(false);
    if(tipusModel ==3) m3.setSelected(true); else m3.setSelected(false);
    groupTipusModel.add(m1);
    groupTipusModel.add(m2);
    groupTipusModel.add(m3);

 simulaButton.setText(etiq[llengua][1]);
 simulaButton.setToolTipText(etiq[llengua][11]);

 ajudaButton.setText(etiq[llengua][2]);
 ajudaButton.setBackground(Color.green);
 ajudaButton.setToolTipText(etiq[llengua][2]);


 // One listener shared by the duration, step, run-count and deviation fields; its callbacks are
 // empty, so typing triggers nothing and checking happens only on Simulate.
 DocumentListener listener = new FieldListener();

 creaTextField(tField,"50",true,true,etiq[llengua][13]);
 creaTextField(dtField,"1.0",true,true,etiq[llengua][14]);
 creaTextField(nSimField,"5",true,true,etiq[llengua][22]);

 tField.getDocument().addDocumentListener(listener);
 dtField.getDocument().addDocumentListener(listener);
 nSimField.getDocument().addDocumentListener(listener);


 // Each column gets a read-only value field, an editable deviation field starting at 0.0, a blank
 // label and a vertical slider with ticks but no labels.
 for(int i=0;i<maxPar;i++){
   parTextField.add( new JTextField());
   auxField = (JTextField) parTextField.get(i);
   creaTextField(auxField,"",false,true,etiq[llengua][21]);

   parEstocTextField.add( new JTextField());
   auxField= (JTextField) parEstocTextField.get(i);
   creaTextField(auxField,"0.0",true,true,etiq[llengua][20]);
   auxField.getDocument().addDocumentListener(listener);

   parLabel.add( new JLabel());
   auxLabel = (JLabel) parLabel.get(i);
   creaLabel(auxLabel,"",true,"");

   parSlider.add(new JSlider(JSlider.VERTICAL));
   auxSlider = (JSlider) parSlider.get(i);
   creaSlider(auxSlider,true,false,true,"");
 }

 panelRadio.add(m1);
 panelRadio.add(m2);
 panelRadio.add(m3);
 panelBotons.add(tLabel);
 panelBotons.add(tField);
 if(estocastic==1){
   panelBotons.add(nSimLabel);
   panelBotons.add(nSimField);
 }
 panelBotons.add(simulaButton);
 panelBotons.add(autorLabel);

 // The radio buttons appear only for model 0.
 if(tipusModel == 0) panelCentral.add(panelRadio,BorderLayout.NORTH);
 panelCentral.add(panelBotons,BorderLayout.SOUTH);

 // Each column stacks label on top, slider in the centre and a sub-panel with value field over
 // deviation field at the bottom.
 for(int i=0;i<maxPar;i++){
   auxPanel = (JPanel) parPanel.get(i);
   aux2Panel = (JPanel) parEstocPanel.get(i);
   auxField = (JTextField) parTextField.get(i);
   aux2Field = (JTextField) parEstocTextField.get(i);
   auxLabel = (JLabel) parLabel.get(i);
   auxSlider = (JSlider) parSlider.get(i);
   aux2Panel.add(auxField,BorderLayout.NORTH);
   if(estocastic==1) aux2Panel.add(aux2Field,BorderLayout.SOUTH);
   auxPanel.add(auxLabel,BorderLayout.NORTH);
   auxPanel.add(auxSlider,BorderLayout.CENTER);
   auxPanel.add(aux2Panel,BorderLayout.SOUTH);
   if(i< nPar) panelSliders.add(auxPanel);
 }

 panel.add(titolLabel, BorderLayout.NORTH);
 panel.add(panelCentral,BorderLayout.CENTER);
 panel.add(panelSliders,BorderLayout.SOUTH);


 contentPane.add(panel);

 // Runs before the listeners are attached, filling the fields from the sliders' initial value of
 // 50: lambda = 0.02*50 + 0.02 = 1.02 and N0 = 10*50 = 500.
 if(tipusModel ==0) m1Action();
 if(tipusModel ==1) m1Action();

 m1.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
     m1Action();
    }
 });

 simulaButton.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt) {
      // Every check runs even after a failure, so all bad fields turn red together.
      parOK =true;
      comprova(tField,0.0,100.0);

      // Integer overload: "5" passes, while "5.0" fails to parse and turns red.
      comprova(nSimField,1,5);
      // Checks the deviation field of each active parameter, including N0's read-only one that
      // keeps its 0.0.
      for(int i=0;i<nActivePar;i++){
        auxField = (JTextField) parEstocTextField.get(i);
        comprova(auxField,0.0,500.0);
      }

      if(parOK){

       // These parses repeat what comprova already accepted, so they do not throw here.
       t = Double.parseDouble(tField.getText().trim());
       nSim = Integer.parseInt(nSimField.getText().trim());
       for(int i=0;i<nActivePar;i++){
         auxField = (JTextField) parEstocTextField.get(i);
         parEstoc[i] = Double.parseDouble(auxField.getText().trim());
       }

       // A local tipus, separate from the field; it stays 0 if no radio button is selected.
       int tipus =0;
       if(m1.isSelected()) tipus =1;
       if(m2.isSelected()) tipus =2;
       if(m3.isSelected()) tipus =3;
       
       nPanell += 1;

       frame = new JFrame();
       // Title is the localized "simulation" text plus the run number; in English that text is
       // empty, giving " (1)".
       frame.setTitle(etiq[llengua][3] + " ("+nPanell+")");
       frame.setSize(amplada,alcada);

       frame.setLocation(posX,posY);
       // par carries the slider-derived values, parEstoc the deviations, and dt its fixed 1.0.
       frame.getContentPane().add(new GraficsPobMono1
         (llengua,tipus,nSim,t,dt,par,parEstoc));

       frame.show();
       // Closing a result window disposes only that window, while closing the main window exits.
       frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

       // cascade the next result window
       posX += incPosX;
       // X goes 0, 10, ..., 200, then 210 resets it to 0; Y goes 100, 130, 160, 190, then 220
       // resets it to 100.
       if(posX > maximPosX) posX = initialPosX;
       posY += incPosY;
       if(posY > maximPosY) posY = initialPosY;
      }
   }
 });

 }

 /**
  * Applies the common field setup: five columns, centred text, editability and an optional
  * tooltip.
  */
 private void creaTextField(JTextField field, String s,
     boolean editable, boolean portaTip, String tip){
   field.setEditable(editable);
   field.setColumns(5);
   field.setText(s);
   field.setHorizontalAlignment(JTextField.CENTER);
   if(portaTip) field.setToolTipText(tip);
 }

 private void creaLabel(JLabel label, String s,boolean portaTip, String tip){
   label.setText(s);
   label.setHorizontalAlignment(JLabel.LEFT);
   if(portaTip)label.setToolTipText(tip);
 }

 /**
  * Registers the shared sliderListener; major ticks every 20 and minor every 5 on JSlider's
  * default 0-100 range.
  */
 private void creaSlider(JSlider slider,boolean portaTicks,
   boolean portaLabel, boolean portaTip, String tip){
   slider.addChangeListener(sliderListener);
   slider.setMajorTickSpacing(20);
   slider.setMinorTickSpacing(5);
   slider.setPaintTicks(portaTicks);
   slider.setPaintLabels(portaLabel);
   if(portaTip) slider.setToolTipText(tip);
 }

 /**
  * Receives document events from the input fields but does nothing with them.
  */
 private class FieldListener implements DocumentListener{

    public void insertUpdate(DocumentEvent e){}

    public void removeUpdate(final DocumentEvent e) {}

    public void changedUpdate(DocumentEvent e) {}

 }

 /**
  * Accepts a decimal in [min, max] inclusive: the field turns green first, then red with parOK
  * cleared if it fails to parse or lies outside; t = "150" with max 100 turns red.
  */
 void comprova(JTextField field, double min, double max){
  try{
    field.setBackground(Color.green);
    double x = Double.parseDouble(field.getText().trim());
    if (x < min) wrongInput(field);
    if (x> max) wrongInput(field);
  }catch(NumberFormatException e2){
      wrongInput(field);
  }
 }

 /**
  * Integer version, chosen when both bounds are int literals, as for nSimField.
  */
 void comprova(JTextField field, int min, int max){
  try{
    field.setBackground(Color.green);
    int m = Integer.parseInt(field.getText().trim());
    if(m < min)wrongInput(field);
    if(m > max)wrongInput(field);
  }catch(NumberFormatException e2){
      wrongInput(field);
  }
 }

 /**
  * Leaves parOK false until the next Simulate press resets it.
  */
 void wrongInput(JComponent component){
    parOK =false;
    component.setBackground(Color.red);
  }

  /**
   * Shows the first nActivePar columns and hides the rest, then refreshes the values.
   */
  void reescriuPanell(){


    for(int i=0; i< nActivePar; i++){
      auxField = (JTextField) parTextField.get(i);
      aux2Field = (JTextField) parEstocTextField.get(i);
      auxLabel = (JLabel) parLabel.get(i);
      auxSlider = (JSlider) parSlider.get(i);
      auxField.setVisible(true);
      if(estocastic==1) aux2Field.setVisible(true);
      else aux2Field.setVisible(false);
      aux2Field.setEditable(true);
      auxSlider.setVisible(true);
      auxLabel.setVisible(true);
      // Only the last active slider paints labels; with major spacing 20, Swing generates them as
      // 0, 20, ..., 100.
      if(i<nActivePar-1)auxSlider.setPaintLabels(false);
      else auxSlider.setPaintLabels(true);
    }

    // Hidden columns also get read-only deviation fields.
    for(int i=nActivePar; i< maxPar; i++){
      auxField = (JTextField) parTextField.get(i);
      auxField.setVisible(false);
      aux2Field = (JTextField) parEstocTextField.get(i);
      aux2Field.setEditable(false);
      aux2Field.setVisible(false);
      auxLabel = (JLabel) parLabel.get(i);
      auxLabel.setVisible(false);
      auxSlider = (JSlider) parSlider.get(i);
      auxSlider.setVisible(false);
    }

    mostrarValors();

 }

 /**
  * Called on every slider change and after reescriuPanell; columns from nActivePar upward are
  * skipped.
  */
 protected void mostrarValors(){
   format4.setMaximumFractionDigits(4);
   for(int i=0;i<nActivePar;i++){
     auxField= (JTextField) parTextField.get(i);
     auxSlider = (JSlider) parSlider.get(i);
     // parameter value is the slider position scaled and shifted
     par[i] = factor[i]*auxSlider.getValue() + offset[i];
     auxField.setText("" + format4.format(par[i]));
   }
 }

  public void m1Action(){
    System.out.println("m1_is_selected");
    if(tipusModel>0) titolLabel.setText(etiq[llengua][5]);
    nActivePar=2;
    auxLabel = (JLabel) parLabel.get(0);
    auxLabel.setText("lambda");
    // The slider range 0-100 maps lambda to 0.02-2.02 in steps of 0.02.
    factor[0] = 0.02; offset[0] = 0.02;
    auxLabel.setToolTipText(etiq[llengua][15]);
    auxLabel = (JLabel) parLabel.get(1);
    auxLabel.setText("N0");
    // N0 spans 0-1000 in steps of 10.
    factor[1] = 10; offset[1] = 0.0;
    auxLabel.setToolTipText(etiq[llengua][19]);

    reescriuPanell();
    // Must follow reescriuPanell, which made every active deviation field editable, so N0's
    // deviation stays fixed at its text.
    auxField= (JTextField) parEstocTextField.get(1);
    auxField.setEditable(false);
  }

}
