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
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// PopUpPobMonoEspecifiques1.java: finestra per configurar i llançar simulacions de creixement
// de poblacions monoespecífiques, amb resultats a GraficsPobMono1
 
public class PopUpPobMonoEspecifiques1 extends JFrame {
  
  /**
   * Builds the whole window in init before sizing and showing it.
   */
  public PopUpPobMonoEspecifiques1() {
    init();              // configura la pàgina amb un layout concret
    setSize(450,360);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setVisible(true);
  }
  
  public void init() {
    
    // tipusModel picks the starting model (1 to 3), and 0 offers a choice of all three. nPar fixes
    // how many parameter panels are built, nActivePar how many are shown.
    tipusModel=3;
    // With estocastic 0 the nSim field and the per-parameter deviation fields are left out of the
    // layout.
    estocastic=0;

    if(tipusModel==0) {    // si tipusModel és zero, comença per la primera
      nPar=5;       
      nActivePar=2;
    }

    if(tipusModel==1) {      // primer m1
      nPar=2;
      nActivePar=2;
    }

    if(tipusModel==2) {      // comença amb el m2
      nPar=3;
      nActivePar=3;
    }

    if(tipusModel==3) {      // comença amb el m3
      nPar=5;
      nActivePar=5;
    }
    
    // PANELLOTS PER ENCAIXAR EN ELL EL QUE ES VOL DEL PANELL
    JPanel auxPanel=new JPanel(),aux2Panel=new JPanel();  // auxiliars
    JPanel panel=new JPanel();     // panell principal
    JPanel panelRadio=new JPanel();    // pels botons de ràdio
    JPanel panelBotons=new JPanel();   // pels botons i camps
    JPanel panelCentral=new JPanel(); // camps+botó simula, amb panelRadio si tipusModel és 0
    JPanel panelSliders=new JPanel();  // panellot per encabir-hi el panell de cada paràmetre.

    // Panel que es repetiran per afegir-los a panelSliders
    for(int i=0; i<maxPar; i++)  parPanel.add(new JPanel());
        
    // també farem llistes de panells per encabir-hi els estocàstics
    for(int i=0; i<maxPar; i++)  parEstocPanel.add(new JPanel());           
       
    BorderLayout auxBorderLayout=new BorderLayout(),aux2BorderLayout=new BorderLayout(); // auxiliars
    GridLayout gridLayoutRadio=new GridLayout(3,1);    
    BorderLayout borderLayoutCentral=new BorderLayout();
    BorderLayout borderLayoutPanel=new BorderLayout();
    
    // repetim els BorderLayouts per posar-los-hi als Paneles+Sliders
    for(int i=0; i<maxPar; i++)  parBorderLayout.add(new BorderLayout());

    // repetim els BorderLayouts per posar-los-hi als panells estocàstics
    for(int i=0; i<maxPar; i++)  parEstocBorderLayout.add(new BorderLayout());

    panel.setLayout(borderLayoutPanel);
    panelCentral.setLayout(borderLayoutCentral);
    panelRadio.setLayout(gridLayoutRadio);          
    
    // assigna a cada panel el seu borderLayout
    for(int i=0; i<maxPar; i++) {
      // itera en cada panell+slider
      auxBorderLayout=(BorderLayout)parBorderLayout.get(i);
      auxPanel=(JPanel)parPanel.get(i);
      auxPanel.setLayout(auxBorderLayout);
      // el mateix en els estocàstics
      aux2BorderLayout=(BorderLayout)parEstocBorderLayout.get(i);
      aux2Panel=(JPanel)parEstocPanel.get(i);
      aux2Panel.setLayout(aux2BorderLayout);
    }    

    // LISTENER dels sliders
    sliderListener=new ChangeListener() {
      public void stateChanged(ChangeEvent event) {
	        mostrarValors();
      }  
    };

    // ETIQUETES DE L'APARENÇA
    if("català".equals(loc.getDisplayLanguage())) llengua=1;  
    // getDisplayLanguage names the language in the default locale's own language, so these match
    // only a Catalan or Spanish default locale. Any other leaves llengua at 0, the English row of
    // etiq.
    if("español".equals(loc.getDisplayLanguage())) llengua=2;

    // PREPARA EL PANELL COMÚ
    creaLabel(titolLabel,etiq[llengua][4],false,"");
    titolLabel.setHorizontalAlignment(SwingConstants.CENTER);
                   
    creaLabel(tLabel,"t =",true,etiq[llengua][13]);
    tLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    creaLabel(dtLabel,"dt =",true,etiq[llengua][14]);
    dtLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    creaLabel(nSimLabel,"nSim =",true,etiq[llengua][22]);
    nSimLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    
    creaLabel(autorLabel,"MS(2003)",true,etiq[llengua][12]);
    autorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
   
    // BOTONS DE RÀDIO DEL TIPUS DE MODEL                    
    ButtonGroup groupTipusModel = new ButtonGroup();

    m1.setText(etiq[llengua][5]);
    m2.setText(etiq[llengua][6]);
    m3.setText(etiq[llengua][7]);
    
    // tipusModel 0 and 1 both start with m1 selected.
    if(tipusModel<=1)  m1.setSelected(true);
    else m1.setSelected(false);
    if(tipusModel==2)  m2.setSelected(true);
    else m2.setSelected(false);
    if(tipusModel==3)  m3.setSelected(true);
    else m3.setSelected(false);

    // afegeix-les al grup  
    groupTipusModel.add(m1);  
    groupTipusModel.add(m2);  
    groupTipusModel.add(m3);  
                
    // BOTONS
    simulaButton.setText(etiq[llengua][1]);
    simulaButton.setToolTipText(etiq[llengua][11]);

    // FIELDS
    DocumentListener listener=new FieldListener();

    creaTextField(tField,"50",true,true,etiq[llengua][13]);
    creaTextField(dtField,"1.0",true,true,etiq[llengua][14]); 
    creaTextField(nSimField,"1",true,true,etiq[llengua][22]);

    tField.getDocument().addDocumentListener(listener);
    dtField.getDocument().addDocumentListener(listener);
    nSimField.getDocument().addDocumentListener(listener);

    // inicialitza i crea tots els field. LABELS i SLIDERS
    for(int i=0; i<maxPar; i++) {
  
      // CREANT Els TEXTFIELD
      parTextField.add(new JTextField());
      // auxField, aux2Field, auxLabel and auxSlider are shared scratch references, reassigned
      // before each use here and in the other methods.
      auxField=(JTextField)parTextField.get(i);
      creaTextField(auxField,"",false,true,etiq[llengua][21]);
      
      // CREANT ELS TEXTFIELD DE L'ESTOCÀSTIC
      parEstocTextField.add(new JTextField());
      auxField=(JTextField)parEstocTextField.get(i);
      creaTextField(auxField,"0.0",true,true,etiq[llengua][20]);
      auxField.getDocument().addDocumentListener(listener); // per poder-hi escriure i detectar canvis
    
      // CREENT ELS LABELS
      parLabel.add(new JLabel());
      auxLabel=(JLabel)parLabel.get(i);
      creaLabel(auxLabel,"",true,"");
      
      // CREENT ELS SLIDERS
      parSlider.add(new JSlider(JSlider.VERTICAL));
      auxSlider=(JSlider)parSlider.get(i);
      creaSlider(auxSlider,true,false,true,"");
    }
    
    // AFEGIRÀ ELS OBJECTES AMB EL SEU LAYOUT EN CADA PANELL   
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

    // The model radio buttons are shown only when tipusModel is 0; otherwise the window stays on
    // the model chosen in init.
    if(tipusModel==0) 
      panelCentral.add(panelRadio,BorderLayout.NORTH);
    
    panelCentral.add(panelBotons,BorderLayout.SOUTH);

    // afegeix-los al panelSliders el panellot corresponent i els 2 sliders
    for(int i=0; i<maxPar; i++) {

      auxPanel=(JPanel)parPanel.get(i);

      aux2Panel=(JPanel)parEstocPanel.get(i);
      auxField=(JTextField)parTextField.get(i);
      aux2Field=(JTextField)parEstocTextField.get(i);
      auxLabel=(JLabel)parLabel.get(i);
      auxSlider=(JSlider)parSlider.get(i);

      aux2Panel.add(auxField,BorderLayout.NORTH);
      if(estocastic==1) aux2Panel.add(aux2Field,BorderLayout.SOUTH);
      auxPanel.add(auxLabel,BorderLayout.NORTH);
      auxPanel.add(auxSlider,BorderLayout.CENTER);
      auxPanel.add(aux2Panel,BorderLayout.SOUTH);
      // Only the first nPar parameter panels ever enter panelSliders, while the model actions only
      // toggle visibility up to nActivePar. So nPar must be at least the largest nActivePar of any
      // selectable model, 5 here.
      if(i<nPar) panelSliders.add(auxPanel);
    }

    // BORDERLAYOUT PEL PANELL PRINCIPAL
    panel.add(titolLabel,BorderLayout.NORTH);
    panel.add(panelCentral,BorderLayout.CENTER);
    panel.add(panelSliders,BorderLayout.SOUTH);
      
    // afegeix-lo al contentPane
    contentPane.add(panel);
    
    // si tipusModel és zero, o un altre, ja ho deixa preparat per inici:
    if(tipusModel==0) m1Action();
    if(tipusModel==1) m1Action();
    if(tipusModel==2) m2Action();
    if(tipusModel==3) m3Action();
    
    // PRODUEIX INTERACCIÓ
    // ACTIONLISTENERS dels botons de ràdio dels models
    m1.addActionListener(   new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	m1Action();
      }
    });
    m2.addActionListener(   new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	m2Action();
      }
    });
    m3.addActionListener(   new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	m3Action();
      }
    });
    ajudaButton.addActionListener(   new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        System.out.println("HELP!!!!!!!!");
      }
    });
    simulaButton.addActionListener(   new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	// neteja l'escriptura d'errors que hagués pogut haver en execucions anteriors
	parOK=true;
	// parOK is set back to true just above, and any failing comprova call clears it, so one bad
	// field is enough to cancel the simulation.
	comprova(tField,0.,100.);
	for(int i=0;i<nActivePar;i++) {
	  auxField=(JTextField)parEstocTextField.get(i);
	  // Only the deviation fields of the active parameters are checked, each against 0 to 500
	  // inclusive.
	  comprova(auxField,0.,500.);
	}
	if(!parOK) 
	  // hi ha algun valor incorrecte: no simula
	  return;
	else {
	  // llegeix els valors dels fields
	  t=Double.parseDouble(tField.getText().trim());
	  // nSimField and the deviation fields are read even when estocastic is 0 and they are hidden,
	  // so their default texts "1" and "0.0" have to stay parseable.
	  nSim=Integer.parseInt(nSimField.getText().trim());
	  for(int i=0;i<nActivePar;i++) {
	    auxField=(JTextField)parEstocTextField.get(i);
	    parEstoc[i]=Double.parseDouble(auxField.getText().trim());
	  }

	  // assigna un tipus
	  int tipus=0;
	  // The ButtonGroup leaves at most one button selected; if none is, tipus stays 0.
	  if(m1.isSelected()) tipus=1;
	  if(m2.isSelected()) tipus=2;
	  if(m3.isSelected()) tipus=3;
     
	  // obre una finestra nova amb la simulació
	  nPanell++;
            
	  frame=new JFrame();
          frame.setTitle(etiq[llengua][3]+" ("+ nPanell +")");
	  frame.setSize(amplada, alcada);
	  frame.setLocation(posX, posY);
	  // Each click opens a separate window numbered by nPanell. DISPOSE_ON_CLOSE closes only that
	  // window, not the application.
	  frame.getContentPane().add(new GraficsPobMono1(llengua,tipus,nSim,t,dt,par,parEstoc));
	  frame.show();
	  frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	  
	  // Cascades each new result window. x goes 0, 10, …, 200 and then back to 0; y goes 100, 130,
	  // 160, 190 and wraps to 100 once it passes 200.
	  posX+=incPosX;
	  if(posX>maximPosX) posX=initialPosX;
	  posY+=incPosY;
	  if(posY>maximPosY) posY=initialPosY;     
    
	}
      }
    });
    
    
    
  }

  private void creaTextField(JTextField field, String s, boolean editable, boolean portaTip, String tip) {
    field.setEditable(editable);
    // All text fields are five columns wide and centred.
    field.setColumns(5);
    field.setText(s);
    field.setHorizontalAlignment(SwingConstants.CENTER);
    if(portaTip) field.setToolTipText(tip);
  }
  
  private void creaLabel(JLabel label, String s, boolean portaTip, String tip) {
    label.setText(s);
    label.setHorizontalAlignment(SwingConstants.LEFT);    
    if(portaTip) label.setToolTipText(tip);
  }

  private void creaSlider(JSlider slider, boolean portaTicks, boolean portaLabel, boolean portaTip, String tip){
    // init creates sliderListener before the loop that calls this, so every slider shares the one
    // listener that refreshes the values.
    slider.addChangeListener(sliderListener);
    slider.setMajorTickSpacing(20);
    slider.setMinorTickSpacing(5);
    slider.setPaintTicks(portaTicks);
    slider.setPaintLabels(portaLabel);
    if(portaTip) slider.setToolTipText(tip);     
  }

  // funció per comprovar si el text entrat al Field és un número real i si està dins l'interval
  void comprova(JTextField field, double min, double max) {
    try { // si el text no és un número, salta al catch
      // Green is set first so a field that failed a previous check loses its red once it parses
      // and lies in range. Both bounds are inclusive.
      field.setBackground(Color.green);
      double x=Double.parseDouble(field.getText().trim());
      if(x<min) wrongInput(field);
      if(x>max) wrongInput(field);
    } catch (NumberFormatException e2) {
      wrongInput(field);
    };
  }

  // versió per enters
  void comprova(JTextField field, int min, int max) {
    try { // si el text no és un número, salta al catch
      field.setBackground(Color.green);
      int m=Integer.parseInt(field.getText().trim());
      if(m<min) wrongInput(field);
      if(m>max) wrongInput(field);
    } catch (NumberFormatException e2) {    
      wrongInput(field);
    };
  }

  // versió genèrica, per Components i no cal declarar el tipus de cadascú
  void wrongInput(JComponent o) {
    // Clears parOK so the caller knows at least one field failed.
    parOK=false;
    o.setBackground(Color.red);
  }
    
  
  // EL PANELL ES REESCRIU ACTIVANT/DESACTIVANT ELS ELEMENTS
  // I NO DESTROINT-LO I CREANT-LO D'ARRENCADA.
  void reescriuPanell() {
          
    // omple les caixetes actives, a partir de nActivePar
    for(int i=0; i<nActivePar; i++){
      auxField=(JTextField)parTextField.get(i);              // un field concret
      aux2Field=(JTextField)parEstocTextField.get(i);              // un field concret
      auxLabel=(JLabel)parLabel.get(i);
      auxSlider=(JSlider)parSlider.get(i);

      auxField.setVisible(true);
      if(estocastic==1) aux2Field.setVisible(true); else aux2Field.setVisible(false);

      aux2Field.setEditable(true);
      auxSlider.setVisible(true);
      auxLabel.setVisible(true);
      // Only the last active slider paints numeric labels.
      if(i<nActivePar-1) auxSlider.setPaintLabels(false); else auxSlider.setPaintLabels(true); // posa els valors al de baix solament
    }  
    
    // Parameters beyond nActivePar stay in the layout but are hidden, and their deviation fields
    // are made read-only.
    for(int i=nActivePar; i<maxPar; i++){  // el resta són invisibles
      auxField=(JTextField)parTextField.get(i);              // un field concret
      auxField.setVisible(false);
      aux2Field=(JTextField)parEstocTextField.get(i);              // un field concret
      aux2Field.setEditable(false);
      aux2Field.setVisible(false);
      auxLabel=(JLabel)parLabel.get(i);
      auxLabel.setVisible(false);
      auxSlider=(JSlider)parSlider.get(i);
      auxSlider.setVisible(false);        
    }
    
    mostrarValors();
  }

  // MISSATGES ***************************
  // reescriu els valors de cada paràmetre segons el Slider corresponent
  protected void mostrarValors() {
    // Locale.UK formatting always writes the decimal point as '.', whatever the default locale is.
    format4.setMaximumFractionDigits(4);
    // Only active parameters are recomputed; par entries of hidden ones keep their last values.
    for(int i=0; i<nActivePar; i++) { // només actualitzarà els que sigui necessari
      auxField=(JTextField)parTextField.get(i);
      auxSlider=(JSlider)parSlider.get(i);
      // Each slider keeps the JSlider default range 0 to 100, so par[i] runs from a[i] to
      // 100*f[i]+a[i]. With f=0.02 and a=-1, a slider at 37 gives -0.26, and the default position
      // 50 gives 0.
      par[i]=auxSlider.getValue()*f[i]+a[i]; // val(m)=valor*factor multiplicatiu+translació
      auxField.setText(""+format4.format(par[i]));
    }
  }    
  
  // ACTIONS ********************************
  
  // MODEL 1: EXPONENCIAL ********************************
  public void m1Action() {  
    
    // With tipusModel 0 the title keeps the general heading set in init instead of the model name.
    if(tipusModel>0) titolLabel.setText(etiq[llengua][5]);
    // ESCALES DELS PARÀMETRES
    nActivePar=2;
    auxLabel=(JLabel)parLabel.get(0);
    auxLabel.setText("r");
    // Scales: r from -1 to 1, which is 0 at the default slider position, and N0 from 0 to 1000.
    f[0]=0.02; a[0]=-1;
    auxLabel.setToolTipText(etiq[llengua][15]);

    auxLabel=(JLabel)parLabel.get(1);
    auxLabel.setText("N0");
    f[1]=10; a[1]=0; 
    auxLabel.setToolTipText(etiq[llengua][19]);
                              
    reescriuPanell();
    // Must come after reescriuPanell, which makes every active deviation field editable; this
    // locks the N0 deviation field again.
    auxField=(JTextField)parEstocTextField.get(1);
    auxField.setEditable(false);
  }
    
  // MODEL 2: LOGÍSTIC ********************************
  public void m2Action() {  

    if(tipusModel>0) titolLabel.setText(etiq[llengua][6]);

    // ESCALES DELS PARÀMETRES
    nActivePar=3;

    auxLabel=(JLabel)parLabel.get(0);
    auxLabel.setText("r");
    // Scales: r 0 to 3, K 0 to 500, N0 0 to 1000.
    f[0]=0.03; a[0]=0;
    auxLabel.setToolTipText(etiq[llengua][15]);

    auxLabel=(JLabel)parLabel.get(1);
    auxLabel.setText("K");
    f[1]=5; a[1]=0;
    auxLabel.setToolTipText(etiq[llengua][16]);
                              
    auxLabel=(JLabel)parLabel.get(2);
    auxLabel.setText("N0");
    f[2]=10; a[2]=0; 
    auxLabel.setToolTipText(etiq[llengua][19]);
                              
    reescriuPanell();
    // Same order as in m1Action: relocks the N0 deviation field, index 2 in this model.
    auxField=(JTextField)parEstocTextField.get(2);
    auxField.setEditable(false);
  }
    
  // MODEL 3: LOGÍSTIC AMB EXPLOTACIÓ ********************************
  public void m3Action() {  
    
    if(tipusModel>0) titolLabel.setText(etiq[llengua][7]);

    // ESCALES DELS PARÀMETRES
    nActivePar=5;
    auxLabel=(JLabel)parLabel.get(0); 
    auxLabel.setText("r");
    // Scales over the slider's 0 to 100: r 0 to 1, K 0 to 1000, h 0 to 100, e 0 to 0.5 and N0 0 to
    // 2000.
    f[0]=0.01; a[0]=0;
    auxLabel.setToolTipText(etiq[llengua][15]);

    auxLabel=(JLabel)parLabel.get(1);
    auxLabel.setText("K");
    f[1]=10.; a[1]=0; 
    auxLabel.setToolTipText(etiq[llengua][16]);
                              
    auxLabel=(JLabel)parLabel.get(2);
    auxLabel.setText("h");
    f[2]=1; a[2]=0; 
    auxLabel.setToolTipText(etiq[llengua][17]);
                              
    auxLabel=(JLabel)parLabel.get(3);
    auxLabel.setText("e");
    f[3]=0.005; a[3]=0; 
    auxLabel.setToolTipText(etiq[llengua][18]);
                              
    auxLabel=(JLabel)parLabel.get(4);
    auxLabel.setText("N0");
    f[4]=20; a[4]=0; 
    auxLabel.setToolTipText(etiq[llengua][19]);
                              
    reescriuPanell();
    // Same order as in m1Action: relocks the N0 deviation field, index 4 in this model.
    auxField=(JTextField)parEstocTextField.get(4);
    auxField.setEditable(false);
  }

  private class FieldListener implements DocumentListener{
    public void insertUpdate(DocumentEvent e) {
    }
    public void removeUpdate(DocumentEvent e){
    }
    
    public void changedUpdate(DocumentEvent e){
    }    
  }
  
  
  // VARIABLES I CONSTANTS *********************************************************************
  int tipusModel, estocastic;
  private int nPanell=0;
  private int tipus,nSim=5; 
  private int amplada=800, alcada=500; // mida del buidet de simulació
  private final int initialPosX=0, initialPosY=100, maximPosX=200, maximPosY=200;  
  private final int incPosX=10, incPosY=30;
  int posX=initialPosX,posY=initialPosY; // posició inicial de la finestreta del output
  private JFrame frame;
  private Container contentPane = getContentPane();
  Locale loc = Locale.getDefault();
  private int llengua=0;
  double dt=0.01, t; 
  
  // nombre màxim de paràmetres
  final int maxPar=10;
  int nPar, nActivePar;
  
  // vectors per simplificar programes que es repeteixen per als tres models
  private double[] f =new double[maxPar];
  private double[] a =new double[maxPar];

  private double[] par = new double[maxPar];
  private double[] parEstoc = new double[maxPar];

  boolean parOK=false;
  
  // *** DECLARA TOTS EL ELEMENTS DEL PANELL *****
  
  // BUTTONS
  final JButton comprovaButton=new JButton();
  final JButton simulaButton=new JButton();
  final JButton ajudaButton=new JButton();
  
  // CHOOSERS
  final JRadioButton m1=new JRadioButton();
  final JRadioButton m2=new JRadioButton();
  final JRadioButton m3=new JRadioButton();

  final JCheckBox estocasticCheckBox=new JCheckBox("");
  
  // PANELLOTS
  private ArrayList parPanel=new ArrayList(maxPar); // per encabir-hi cada slider
  private ArrayList parBorderLayout=new ArrayList(maxPar); 
  private ArrayList parTextField=new ArrayList(maxPar); 

  // inicialitzem també els panells DE L'ESTOCÀSTIC
  private ArrayList parEstocPanel=new ArrayList(maxPar); // per encabir-hi els fields de cada paràmetre
  private ArrayList parEstocBorderLayout=new ArrayList(maxPar); 
  private ArrayList parEstocTextField=new ArrayList(maxPar); // per l'estocàstic

  private ArrayList parLabel=new ArrayList(maxPar); 
  private ArrayList parSlider=new ArrayList(maxPar); 

  // FIELDS
  JTextField tField=new JTextField(); 
  JTextField dtField=new JTextField(); 
  JTextField auxField=new JTextField(),aux2Field=new JTextField(); 
  JTextField nSimField=new JTextField(); 

  // LABELS
  JLabel titolLabel=new JLabel();
  JLabel tLabel=new JLabel(), dtLabel=new JLabel();
  JLabel auxLabel=new JLabel(); 
  JLabel autorLabel=new JLabel();
  JLabel nSimLabel=new JLabel();
  
  // SLIDERS
  JSlider auxSlider=new JSlider(JSlider.VERTICAL);  

  // LISTENERS
  private ChangeListener sliderListener;

  NumberFormat format4 = NumberFormat.getNumberInstance(Locale.UK); // per definir nombres amb max 4 dígits amb el punt decimal

  // LES 3 LLENGÜES: ANGLÈS, CATALÀ, ESPANYOL
  private final String[][] etiq={
    {"Check","Simulate","Help","",
     "GROWTH OF MONOSPECIFIC POPULATIONS","","",
     "Exploitation of populations growing according to the logistic model","","", 
     "Check input parameters",
     "Starts a simulation","Marta Serra (marta.serra@mail.example)",
     "Duration of the simulation (0-100)",
     "Time step of the simulation (0.001, 10)",
     "Intrinsic growth rate (1/time)",
     "Carrying capacity (individuals)",
     "Exploitation quota (individuals/time)",
     "Exploitation effort (captured individuals/individual in the population/time) (1/time)",
     "Initial size of the population (individuals)",
     "Standard deviation of the parameter above",
     "Value of the parameter above (change with the slider)",
     "Number of simulations (1-5)",
     ""},
    {"Comprovar","Simular","Ajuda",
     "Simulació",
     "CREIXEMENT DE POBLACIONS MONOESPECÍFIQUES","","",
     "Explotació de poblacions en creixement logístic","","", 
     "Comprovar que els paràmetres entrats siguin correctes",
     "Iniciar una simulació amb els paràmetres entrats",
     "Marta Serra (marta.serra@mail.example)",
     "Durada de la simulació (0-100)",
     "Pas de temps de la simulació (0.001-10)",
     "Taxa intrínseca de creixement (1/temps)",
     "Capacitat de càrrega (individus)",
     "Quota de l'explotació (individus/temps)",
     "Esforç d'explotació (individus capturats/individu a la població/temps) (1/temps)",
     "Mida inicial de la població (individus)",
     "Desviació típica del paràmetre del damunt (cal entrar el valor)",
     "Valor del paràmetre del damunt (es canvia amb l'slider)",
     "Nombre de simulacions a realitzar (1-5)",
     ""},
    {"Comprobar","Simular","Ayuda",
     "Simulación",
     "CRECIMIENTO DE POBLACIONES MONOESPECÍFICAS","","",
     "Explotación de poblaciones en crecimiento logístico","","", 
     "Comprobar que los parámetros introducidos sean correctos",
     "Iniciar una simulación con los parámetros introducidos",
     "Marta Serra (marta.serra@mail.example)",
     "Duración de la simulación (0-100)",
     "Paso de tiempo de la simulación (0.001-10)",
     "Tasa intrínseca de crecimiento (1/tiempo)",
     "Capacidad de carga (individuos)",
     "Cuota de explotación (individuos/tiempo)",
     "Esfuerzo de explotación (individuos capturados/individuo en la población/tiempo) (1/tiempo)",
     "Tamaño inicial de la población (individuos)",
     "Desviación típica del parámetro de encima (debe introducirse el valor)",
     "Valor del parámetro de encima (se cambia con el slider)",
     "Número de simulaciones a realizar (1-5)",
     ""}
  };

  public static void main(String args[]) {
    new PopUpPobMonoEspecifiques1();
    
  }
}
