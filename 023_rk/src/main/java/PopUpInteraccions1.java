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

/**
 * Main window for the two-species interaction models: a list of models, one vertical slider per
 * parameter, a duration field, and a button that opens each simulation in its own window.
 */
public class PopUpInteraccions1 extends JFrame {

  NumberFormat format4 = NumberFormat.getNumberInstance(Locale.UK);
  int tipusModel; // controla quin model s'escull (0 general, >0 especific)
  int tomIJerry; // decideix si es mostren els camps d'increment dels parametres
  private int nPanell = 0; // numero de panell que es crea, s'incrementa un per cada panell obert
  private int tipus; // tipus d'equacions (1,2,3,4,5)
  private int amplada = 800; // amplada del panell grafic
  private int alcada = 500; // alcada del panell grafic

  // posicio dels panells nous, espaiats per evitar superposicio
  private final int initialPosX = 0;
  private final int initialPosY = 100;
  private final int maximPosX = 200;
  private final int maximPosY = 200;

  // increments x,y de la posicio dels paells nous
  private final int incPosX = 10;
  private final int incPosY = 30;
  int posX = initialPosX; // posicio de sortida
  int posY = initialPosY; // posicio de sortida


// ancoratge en el que es graficara la simulacio
  private JFrame frame;

  private Container contentPane = getContentPane();

// definicions aplicables d'arreu
  Locale loc = Locale.getDefault(); // retorna idioma per defecte del sistema

  private int llengua = 0; // llengua per defecte

  double dt;
  double t;
  /**
   * Sizes every per-parameter array and list. Model 5 uses all ten.
   */
  final int maxPar = 10; // parametres maxims segons model
  int nPar;
  int nActivePar;
  /**
   * Holds, per column, the value of one slider step for the current model. Each mNAction rewrites
   * only its own active entries.
   */
  private double[] f = new double[maxPar]; // matriu de factors de variacio manual
  private double[] par = new double[maxPar]; // matriu de parametres tal i com s'entren
  private double[] parInc = new double[maxPar]; // matriu dels increments de parametres (-100 a 100, %)

// detector d'error en parametres
  boolean parOK = false;

// botons
  final JButton simulaButton = new JButton();

// radiobuttons model especific
  final JRadioButton m1 = new JRadioButton();
  final JRadioButton m2 = new JRadioButton();
  final JRadioButton m3 = new JRadioButton();
  final JRadioButton m4 = new JRadioButton();
  final JRadioButton m5 = new JRadioButton();

// Definicio d'arrays, per facilitar la manipulacio

  // aquests son els paneles que contindran els sliders i la resta de controls
  private ArrayList
      parPanel = new ArrayList(maxPar),
      parBorderLayout = new ArrayList(maxPar),
      parTextField = new ArrayList(maxPar),
      parIncPanel = new ArrayList(maxPar),
      parIncBorderLayout = new ArrayList(maxPar),
      parIncTextField = new ArrayList(maxPar),
      parLabel = new ArrayList(maxPar),
      parSlider = new ArrayList(maxPar);

// definicio de Texfields, Sliders i Labels
  JTextField
      tField = new JTextField(),
      auxField = new JTextField(),
      aux2Field = new JTextField();

  JLabel
      titolLabel = new JLabel(),
      tLabel = new JLabel(),
      auxLabel = new JLabel(),
      autorLabel = new JLabel();

  JSlider auxSlider = new JSlider(SwingConstants.VERTICAL);

// listener del slider
  private ChangeListener sliderListener;

// classe listener del textfield (no fa res)
  private class FieldListener
      implements DocumentListener {

      public void insertUpdate(DocumentEvent e) {
      }

      public void removeUpdate(DocumentEvent e) {
      }

      public void changedUpdate(DocumentEvent e) {
      }
  }

  // construccio de tots els textos en les 3 llengues possibles
  private final String[][] etiq = {

      {
      "Check", "Simulate", "Help", "Simulation", // 0(text del boton de test d'entrada), 1, 2, 3,

      "INTERACTION BETWEEN TWO SPECIES", // 4

      "Predator-Prey: Lotka and Volterra model", // 5
      "Predator-Prey: With carrying capacity in the prey population", // 6
      "Predator-Prey: With carrying capacity in the preys and tyoe II functional response", // 7
      "Interespecic competition: Lotka and Volterra model", // 8
      "Mutualism: Dean's model", // 9

      "Check parameter values", // 10
      "Runs a simulation with the selected parameters", // 11
      "Marc Roig (marc.roig@mail.example)", // 12
      "Duration of the simulation (0.1-200)", // 13
      "Time step of the simulation", // 14

      "Instantaneous growth rate of the prey population", // 15 (r1)
      "Effect on the prey population of a predator-prey interaction", // 16 (gamma1)
      "Initial size of the prey population", // 17 (NV)
      "Instantaneous growth rate of the predator population", // 18 (-q1)
      "Effect on the predator population of the interaction predator-prey", // 19 (delta)
      "Initial size of the predator population", // 20 (NP)

      "Carrying capacity of the prey population", // 21 (K1)

      "Maximum prey consumption rate of a predator", // 22 (Vmax)
      "Prey density at half Vmax", //23 (Km)

      "Instantaneous growth rate of population A", // 24 (r1)
      "Carrying capacity of population A", // 25 (K1)
      "Effect of an individual of population B on the growth of population A", // 26 (alfa)
      "Initial size of population A", // 27 (NA)
      "Instantaneous growth rate of population B", // 28 (r2)
      "Carrying capacity of population B", // 29 (K2)
      "Effect of an individual of population A on the growth of population B", // 30 (beta)
      "Initial size of population B", // 31 (NB)

      "Parameter CA of the population A", // 32
      "Parameter a of the population A", // 33
      "Parameter CB of the populatio B", // 34
      "Parameter b of the population B", // 35
      "Increase (in %) of the parameter value from the start to the end of the simulation (-100% to 100%)", // 36
      "Value of the parameter above", // 37
      ""
      }, // english

      {
      "Comprovar", "Simular", "Ajuda", "Simulaci\u00f3", // 0(text del boton de test d'entrada), 1, 2, 3,

      "INTERACCIONS ENTRE DUES ESPECIES", // 4

      "Depredador-Presa. Model b\u00e0sic de Volterra i Lotka", // 5
      "Depredador-Presa. Amb capacitat de c\u00e0rrega en la poblaci\u00f3 de preses", // 6
      "Depredador-Presa. Amb capacitat de c\u00e0rrega en les preses i resposta funcional de tipus II", // 7
      "Compet\u00e8ncia interespec\u00edfica. Model de Volterra i Lotka", // 8
      "Mutualisme. Model de Dean", // 9

      "Comprovar que els par\u00e0metres entrats siguin correctes", // 10 (alternativa al text del boto de "comprovar")
      "Iniciar una simulaci\u00f3 amb els par\u00e0metres entrats", // 11 (alternativa al texte del boto de simular)
      "Marc Roig (marc.roig@mail.example)", // 12 (alternativa del label autor)
      "Durada de la simulaci\u00f3 (0.1-200)", // 13 (alternativa al textfiel de temps)
      "Pas de temps de la simulaci\u00f3", // 14

      // definicio de labels i tooltips
      //Model DePreK
      "Taxa intr\u00ednseca de creixement de les preses", // 15 (r1)
      "Efecte sobre la poblaci\u00f3 de preses de la interacci\u00f3 entre depredadors i preses", // 16 (gamma1)
      "Mida inicial de la poblaci\u00f3 de preses", // 17 (NV)
      "Taxa intr\u00ednseca de creixement dels depredadors", // 18 (-q1)
      "Efecte sobre la poblaci\u00f3 de depredadors de la interacci\u00f3 entre depredadors i preses", // 19 (delta)
      "Mida inicial de la poblaci\u00f3 de depredadors", // 20 (NP)

      //Afegeix K
      "Capacitat de c\u00e0rrega de la poblaci\u00f3 de preses", // 21 (K1)

      //Afegeix respta funcional II
      "Taxa m\u00e0xima de consum de preses per part dels depredadors", // 22 (Vmax)
      "Densitat (nombre) de preses per la qual s'assoleix la meitat de Vm\u00e0x", //23 (Km)

      //Model Competicio Interspecifica
      "Taxa intr\u00ednseca de creixement de la poblaci\u00f3 A", // 24 (r1)
      "Capacitat de c\u00e0rrega de la poblaci\u00f3 A", // 25 (K1)
      "Efecte d'un individu de la poblaci\u00f3 B en el creixement de la poblaci\u00f3 A", // 26 (alfa)
      "Mida inicial de la poblaci\u00f3 A", // 27 (NA)
      "Taxa intr\u00ednseca de creixement de la poblaci\u00f3 B", // 28 (r2)
      "Capacitat de c\u00e0rrega de la poblaci\u00f3 B", // 29 (K2)
      "Efecte d'un individu de la poblaci\u00f3 A en el creixement de la poblaci\u00f3 B", // 30 (beta)
      "Mida inicial de la poblaci\u00f3 B", // 31 (NB)

      //Model Mutualisme
      "Par\u00e0metre CA de la poblaci\u00f3 A", // 32
      "Parametre a de la poblaci\u00f3 A", // 33
      "Par\u00e0metre CB de la poblaci\u00f3 B", // 34
      "Parametre b de la poblaci\u00f3 B", // 35
      "Increment (en %) del valor del par\u00e0metre entre el comen\u00e7ament i el final de la simulaci\u00f3 (-100% a 100%)", // 36
      "Valor del par\u00e0metre de sobre", //37
      ""
      }, // catal\u00e0

      {
      "Comprobar", "Simular", "Ayuda", "Simulaci\u00f3n", // 0(text del boton de test d'entrada), 1, 2, 3,

      "INTERACCIONES ENTRE DOS ESPECIES", // 4

      "Depredador-Presa. Modelo b\u00e1sico de Volterra y Lotka", // 5
      "Depredador-Presa. Con capacidad de carga en la poblaci\u00f3n de presas", // 6
      "Depredador-Presa. Con capacidad de carga en las presas y respuesta funcional de tipo II", // 7
      "Competencia Interespec\u00edfica. Modelo de Volterra y Lotka", // 8
      "Mutualismo. Modelo de Dean", // 9

      "Comprobar que los par\u00e1metros sean correctos", // 10 (alternativa al texto del boton de "comprobar")
      "Iniciar una simulaci\u00f3n con los par\u00e1metros seleccionados", // 11 (alternativa al texto del boton de simular)
      "Marc Roig (marc.roig@mail.example)", // 12 (alternativa del label autor)
      "Duraci\u00f3n de la simulaci\u00f3n (0.1-200)", // 13 (alternativa al textfiel de temps)
      "Paso de tiempo de la simulaci\u00f3n", // 14

      // definicio de labels i tooltips
      //Model DePreK
      "Tasa instant\u00e1nea de crecimiento de las presas", // 15 (r1)
      "Efecto sobre la poblaci\u00f3n de presas de la interacci\u00f3n depredador-presa", // 16 (gamma1)
      "Tama\u00f1o inicial de la poblaci\u00f3n de presas", // 17 (NV)
      "Tasa instant\u00e1nea de crecimiento de los depredadores", // 18 (-q1)
      "Efecto sobre la poblaci\u00f3n de depredadores de la interacci\u00f3n depredador-presa", // 19 (delta)
      "Tama\u00f1o inicial de la poblaci\u00f3n de depredadores", // 20 (NP)

      //Afegeix K
      "Capacidad de carga de la poblaci\u00f3n de presas", // 21 (K1)

      //Afegeix respta funcional II
      "Tasa m\u00e1xima de consumo de presas por parte de los depredadores", // 22 (Vmax)
      "N\u00famero de presas para la que se alcanza la mitad de Vm\u00e1x", //23 (Km)

      //Model Competicio Interspecifica
      "Tasa instant\u00e1nea de crecimiento de la poblaci\u00f3n A", // 24 (r1)
      "Capacidad de carga de la poblaci\u00f3n A", // 25 (K1)
      "Efecto de un individuo de la poblaci\u00f3n B sobre el crecimiento de la poblaci\u00f3n A", // 26 (alfa)
      "Tama\u00f1o inicial de la poblaci\u00f3n A", // 27 (NA)
      "Tasa instant\u00e1nea de crecimiento de la poblaci\u00f3n B", // 28 (r2)
      "Capacidad de carga de la poblaci\u00f3n B", // 29 (K2)
      "Efecto de un individuo de la poblaci\u00f3n A sobre el crecimiento de la poblaci\u00f3n B", // 30 (beta)
      "Tama\u00f1o inicial de la poblaci\u00f3n B", // 31 (NB)

      //Model Mutualisme
      "Par\u00e1metro CA de la poblaci\u00f3n A", // 32
      "Par\u00e1metro a de la poblaci\u00f3n A", // 33
      "Par\u00e1metro CB de la poblaci\u00f3n B", // 34
      "Par\u00e1metro b de la poblaci\u00f3n B", // 35
      "Incremento (en %) del valor del par. entre el inicio y el final de la simulaci\u00f3n (-100% a 100%)", // 36
      "Valor del par\u00e1metro de encima", // 37
      ""
      }, // spanish

  }; // end of "etiq" array

  /**
   * init runs before setSize and setVisible, so the window appears only once it is fully built.
   */
  public PopUpInteraccions1() {

      init();
      setSize(600, 450);
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setVisible(true);
  }

  public void init() {

// Definicio de parametres manualment!!!
      tipusModel = 0; // pantalla general dels models
      tomIJerry = 0; // no es mostren els camps d'increment
      // tipusModel is fixed at 0 just above, so only this branch takes effect: ten parameter
      // columns are laid out (nPar) and the first six are shown for the default model.
      if (tipusModel == 0) { // pantalla general model especific
          nPar = 10;
          nActivePar = 6; // 6 per mostrar la primera opcio (DPK)
      }

      if (tipusModel == 1) { // modelDPK
          nPar = 6;
          nActivePar = 6;
      }

      if (tipusModel == 2) { // modelDPKK
          nPar = 7;
          nActivePar = 7;
      }

      if (tipusModel == 3) { // modeDPK2
          nPar = 9;
          nActivePar = 9;
      }

      if (tipusModel == 4) { // model CI
          nPar = 8;
          nActivePar = 8;
      }

      if (tipusModel == 5) { // model M
          nPar = 10;
          nActivePar = 10;
      }

      // Panells auxiliars, la majoria utilitzen BorderLayout (Nord, Est, Sud, Oest i Centre)
      JPanel auxPanel = new JPanel(); // auxiliar per a ParPanel (per omplir l'array)
      JPanel aux2Panel = new JPanel(); // auxiliar per a ParIncPanel (per omplir l'array)
      JPanel panel = new JPanel();
      // panell genèric que englobara tots els altres.
      JPanel panelRadio = new JPanel(); //Panel pels radiobuttons
      JPanel panelBotons = new JPanel(); // El dels botons (tField, tLabel, simulaBotó)
      JPanel panelCentral = new JPanel(); // ccentral (quedaran posats els vbuttons o els botons)
      JPanel panelSliders = new JPanel();
      // crea els panells per als arrays

      for (int i = 0; i < maxPar; i++) {
          parPanel.add(new JPanel());
      }
      for (int i = 0; i < maxPar; i++) {
          parIncPanel.add(new JPanel());
      }

      // borderLayout auxiliars
      BorderLayout auxBorderLayout = new BorderLayout();
      BorderLayout aux2BorderLayout = new BorderLayout();

      // creacio dels GridLayout auxiliars i fixacio dels seus atributs
      GridLayout gridLayoutRadio = new GridLayout(5, 1); //  panell dels radioButtons
      BorderLayout borderLayoutCentral = new BorderLayout(); // panelCentral
      BorderLayout borderLayoutPanel = new BorderLayout();

      // crea les BorderLayouts per als arrays
      for (int i = 0; i < maxPar; i++) {
          parBorderLayout.add(new BorderLayout());
      }
      for (int i = 0; i < maxPar; i++) {
          parIncBorderLayout.add(new BorderLayout());
      }

      panel.setLayout(borderLayoutPanel);
      panelCentral.setLayout(borderLayoutCentral);
      panelRadio.setLayout(gridLayoutRadio);

      for (int i = 0; i < maxPar; i++) {
          auxBorderLayout = (BorderLayout) parBorderLayout.get(i);
          auxPanel = (JPanel) parPanel.get(i);
          auxPanel.setLayout(auxBorderLayout);
          aux2BorderLayout = (BorderLayout) parIncBorderLayout.get(i);
          aux2Panel = (JPanel) parIncPanel.get(i);
          aux2Panel.setLayout(aux2BorderLayout);
      }

      // Listener del slider
      sliderListener = new ChangeListener() {
          public void stateChanged(ChangeEvent event) {
              // Any slider move recomputes and redisplays all active parameters, not only the one
              // that moved.
              mostrarValors();
          }
      };

      // comprovem quina es la llengua preferida (per ara nomes 3 possibels: 0, 1 i 2)
      if ("catal\u00e0".equals(loc.getDisplayLanguage())) {
          llengua = 1;
      }

      if ("espa\u00f1ol".equals(loc.getDisplayLanguage())) {
          llengua = 2;
      }

      // Creacio de labels i text dels botons
      creaLabel(titolLabel, etiq[llengua][4], false, ""); // fixa etiquetes i tool tips (sempre fals)
      titolLabel.setHorizontalAlignment(SwingConstants.CENTER); // alinea-la al centre

      creaLabel(tLabel, " t = ", true, etiq[llengua][13]);
      tLabel.setHorizontalAlignment(SwingConstants.RIGHT);

      creaLabel(autorLabel, "MR(2003)", true, etiq[llengua][12]);
      autorLabel.setHorizontalAlignment(SwingConstants.RIGHT);

      // radio buttons
      ButtonGroup groupTipusModel = new ButtonGroup();
      m1.setText(etiq[llengua][5]);
      m2.setText(etiq[llengua][6]);
      m3.setText(etiq[llengua][7]);
      m4.setText(etiq[llengua][8]);
      m5.setText(etiq[llengua][9]);

      // tipusModel 0 also selects m1, matching the m1Action call made for the general screen
      // further down.
      if (tipusModel <= 1) { // selecciona per defecte el primer model
          tipus = 1;
          m1.setSelected(true);
      }
      else {
          m1.setSelected(false);
      }
      if (tipusModel == 2) {
          tipus = 2;
          m2.setSelected(true);
      }
      else {
          m2.setSelected(false);
      }

      if (tipusModel == 3) {
          tipus = 3;
          m3.setSelected(true);
      }
      else {
          m3.setSelected(false);
      }

      if (tipusModel == 4) {
          tipus = 4;
          m4.setSelected(true);
      }
      else {
          m4.setSelected(false);
      }

      if (tipusModel == 5) {
          tipus = 5;
          m5.setSelected(true);
      }
      else {
          m5.setSelected(false);
      }

      groupTipusModel.add(m1);
      groupTipusModel.add(m2);
      groupTipusModel.add(m3);
      groupTipusModel.add(m4);
      groupTipusModel.add(m5);

      // Definicio del boton de simular
      simulaButton.setText(etiq[llengua][1]);
      simulaButton.setToolTipText(etiq[llengua][11]);

      // crea el textField del temps a simular (via universal)
      creaTextField(tField, "50", true, true, etiq[llengua][13]);

      DocumentListener listener = new FieldListener();
      tField.getDocument().addDocumentListener(listener);

      // creacio dels textFields, labels i sliders per a l'array (via universal)
      for (int i = 0; i < maxPar; i++) {
          parTextField.add(new JTextField()); // crea el JTextField pels parametres
          auxField = (JTextField) parTextField.get(i);
          creaTextField(auxField, "", false, true, etiq[llengua][37]);
          parIncTextField.add(new JTextField()); // crea el JTextField pels parametres incrementals
          auxField = (JTextField) parIncTextField.get(i);
          creaTextField(auxField, "0.0", true, true, etiq[llengua][36]);
          auxField.getDocument().addDocumentListener(listener); // afegeix el listener del textfield
          parLabel.add(new JLabel()); // crea el JLabel dels paràmetres
          auxLabel = (JLabel) parLabel.get(i);
          creaLabel(auxLabel, "", true, "");
          parSlider.add(new JSlider(SwingConstants.VERTICAL)); // crea el JSlider corresponent
          auxSlider = (JSlider) parSlider.get(i);
          creaSlider(auxSlider, true, false, true, "");
      }

      // posta dels components del panels (m3 no es mostra)
      panelRadio.add(m1);
      panelRadio.add(m2);
      panelRadio.add(m4);
      panelRadio.add(m5);

      // Omple el panell dels botons
      panelBotons.add(tLabel);
      panelBotons.add(tField);
      panelBotons.add(simulaButton);
      panelBotons.add(autorLabel);

      // Posa els components de la secci\u00f3 central

      if (tipusModel == 0) {
          panelCentral.add(panelRadio, BorderLayout.CENTER);
      }
      panelCentral.add(panelBotons, BorderLayout.SOUTH);

      // Omple cada Slider amb la seva etiqueta de nom de parametre i textField
      for (int i = 0; i < maxPar; i++) {
          auxPanel = (JPanel) parPanel.get(i);
          aux2Panel = (JPanel) parIncPanel.get(i);
          auxField = (JTextField) parTextField.get(i);
          aux2Field = (JTextField) parIncTextField.get(i);
          auxLabel = (JLabel) parLabel.get(i);
          auxSlider = (JSlider) parSlider.get(i);
          aux2Panel.add(auxField, BorderLayout.NORTH);

          // With tomIJerry at 0 the increment fields are created, made visible and validated, but
          // never placed on screen.
          if (tomIJerry == 1) {
              aux2Panel.add(aux2Field, BorderLayout.SOUTH);
          }

          auxPanel.add(auxLabel, BorderLayout.NORTH);
          auxPanel.add(auxSlider, BorderLayout.CENTER);
          auxPanel.add(aux2Panel, BorderLayout.SOUTH);
          // All nPar columns are added once here. Switching model never adds or removes panels; it
          // only shows or hides their contents in reescriuPanell.
          if (i < nPar) {
              panelSliders.add(auxPanel); //slider+label+textField verticals
          }

      }

      // Posem els sub-panells al panel base
      panel.add(titolLabel, BorderLayout.NORTH);
      panel.add(panelCentral, BorderLayout.CENTER);
      panel.add(panelSliders, BorderLayout.SOUTH);

      contentPane.add(panel);
      // Posem que s'inicialitzi el model que s'ha seleccionat!!!
      if (tipusModel == 0) {
          // Called directly because setSelected above fires no action event and the radio
          // listeners are attached only further down. This fills in the labels, factors and values
          // of the first model.
          m1Action();
      }
      if (tipusModel == 1) {
          m1Action();
      }
      if (tipusModel == 2) {
          m2Action();
      }
      if (tipusModel == 3) {
          m3Action();
      }
      if (tipusModel == 4) {
          m4Action();
      }
      if (tipusModel == 5) {
          m5Action();
      }

      m1.addActionListener(new
                           ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              m1Action();
          }
      });

      m2.addActionListener(new
                           ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              m2Action();
          }
      });

      m3.addActionListener(new
                           ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              m3Action();
          }
      });

      m4.addActionListener(new
                           ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              m4Action();
          }
      });

      m5.addActionListener(new
                           ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              m5Action();
          }
      });

      simulaButton.addActionListener(new
                                     ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              // parOK must be reset to true before the checks, because comprova can only clear it,
              // through wrongInput. The parses below run only when every check passed, so they
              // cannot throw.
              parOK = true;
              comprova(tField, 0.1, 200.);
              // Only the increment fields of the active parameters are checked and read, so parInc
              // entries past nActivePar keep older values. With tomIJerry at 0 these fields are
              // never placed on screen and keep their "0.0", which passes the -100..100 check.
              for (int i = 0; i < nActivePar; i++) {
                  auxField = (JTextField) parIncTextField.get(i);
                  comprova(auxField, -100., 100.);
              }
              if (parOK) {
                  t = Double.parseDouble(tField.getText().trim());
                  for (int i = 0; i < nActivePar; i++) {
                      auxField = (JTextField) parIncTextField.get(i);
                      parInc[i] = Double.parseDouble(auxField.getText().
                                                     trim());
                  }
                  // The model sent is taken from the radio selection at the moment of the click,
                  // not from the tipus left by the last mNAction. It stays 0 only if no button is
                  // selected.
                  tipus = 0;
                  if (m1.isSelected()) {
                      tipus = 1;
                  }
                  if (m2.isSelected()) {
                      tipus = 2;
                  }
                  if (m3.isSelected()) {
                      tipus = 3;
                  }
                  if (m4.isSelected()) {
                      tipus = 4;
                  }
                  if (m5.isSelected()) {
                      tipus = 5;
                  }

                  nPanell++; // num de panell, s'incrementa en ordre ascendent pel tol el programa
                  frame = new JFrame();
                  frame.setTitle(etiq[llengua][3] + " (" +
                                 String.valueOf(nPanell) + ")");
                  frame.setSize(amplada, alcada);
                  frame.setLocation(posX, posY); // posem posX,posY a la cantonada de sortida del programa
                  // passem la llengua, el model, el temps, els parametres i els increments
                  frame.getContentPane().add(new GraficsPob1(llengua, tipus,t, par, parInc));
                  // Closing a simulation window disposes only that window, while the main window
                  // and other simulations stay open. The frame field only ever refers to the
                  // newest window.
                  frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                  // mostrem el model projectat en un panell nou
                  frame.show();
                  // incrementem les posicions per al proper panell
                  posX = posX + incPosX;

                  // X steps through 0, 10, ..., 200 (21 positions) and wraps to 0 once it exceeds
                  // 200.
                  if (posX > maximPosX) {
                      posX = initialPosX;
                  }

                  // Y steps through 100, 130, 160 and 190, then wraps back to 100 when it reaches
                  // 220. With the 21 X positions, a new window lands on exactly the same spot as
                  // an earlier one only every 84 windows.
                  posY = posY + incPosY;
                  if (posY > maximPosY) {
                      posY = initialPosY;
                  }
              }
          }
      });
  } // final del mètode init()

  private void creaTextField(JTextField field, String s, boolean editable,
                             boolean portaTip,
                             String tip) {
      field.setEditable(editable);
      field.setColumns(5);
      field.setText(s);
      field.setHorizontalAlignment(SwingConstants.CENTER);
      if (portaTip) {
          field.setToolTipText(tip);
      }
  }

  private void creaLabel(JLabel label, String s, boolean portaTip,
                         String tip) {
      label.setText(s);
      label.setHorizontalAlignment(SwingConstants.LEFT);
      if (portaTip) {
          label.setToolTipText(tip);
      }
  }

  /**
   * Every slider shares sliderListener, so it must already exist. Minor ticks fall every 5 and
   * major ones every 20.
   */
  private void creaSlider(JSlider slider, boolean portaTicks, boolean portaLabel,
                          boolean portaTip,
                          String tip) {
      slider.addChangeListener(sliderListener);
      slider.setMajorTickSpacing(20);
      slider.setMinorTickSpacing(5);
      slider.setPaintTicks(portaTicks);
      slider.setPaintLabels(portaLabel);
      if (portaTip) {
          slider.setToolTipText(tip);
      }
  }

  /**
   * Turns the field green, then red through wrongInput if the text is not a number or lies outside
   * min..max. Surrounding spaces are ignored and both bounds are inclusive, so 0.1 and 200 pass
   * for the duration.
   */
  void comprova(JTextField field, double min, double max) {
      double x;
      try {
          field.setBackground(Color.green);
          x = Double.parseDouble(field.getText().trim());
          if (x < min) {
              wrongInput(field);
          }
          if (x > max) {
              wrongInput(field);
          }
      }
      catch (NumberFormatException e2) {
          wrongInput(field);
      }
  }

  /**
   * Whole-number variant with the same colouring and inclusive bounds, so any decimal point in the
   * text makes it fail.
   */
  void comprova(JTextField field, int min, int max) {
      int m;
      try {
          field.setBackground(Color.green);
          m = Integer.parseInt(field.getText().trim());
          if (m < min) {
              wrongInput(field);
          }
          if (m > max) {
              wrongInput(field);
          }
      }
      catch (NumberFormatException e2) {
          wrongInput(field);
      }
  }

  /**
   * Clears the shared parOK flag. The red mark stays until the next comprova on this field turns
   * it green again.
   */
  void wrongInput(JComponent component) {
// cal encendre alerta, parametre no OK
      parOK = false;
      component.setBackground(Color.red);
  }

  /**
   * Shows the first nActivePar parameter columns, hides the rest and refreshes the displayed
   * values. Callers must set nActivePar, f and the labels first.
   */
  void reescriuPanell() {
      // Posem visibles els parell(s) seleccionat(s)
      for (int i = 0; i < nActivePar; i++) {
          auxField = (JTextField) parTextField.get(i);
          aux2Field = (JTextField) parIncTextField.get(i);
          auxLabel = (JLabel) parLabel.get(i);
          auxSlider = (JSlider) parSlider.get(i);
          auxField.setVisible(true);
          aux2Field.setVisible(true);
          aux2Field.setEditable(true);
          auxSlider.setVisible(true);
          auxLabel.setVisible(true);
          // A meitats o a la fi
          if (i < (nActivePar - 1)) {
              auxSlider.setPaintLabels(false);
          }
          else {
              auxSlider.setPaintLabels(true);
          }
      }
      // invisibilitzem els altres paràmetres.
      for (int i = nActivePar; i < maxPar; i++) {
          auxField = (JTextField) parTextField.get(i);
          auxField.setVisible(false);
          aux2Field = (JTextField) parIncTextField.get(i);
          aux2Field.setEditable(false);
          aux2Field.setVisible(false);
          auxLabel = (JLabel) parLabel.get(i);
          auxLabel.setVisible(false);
          auxSlider = (JSlider) parSlider.get(i);
          auxSlider.setVisible(false);
      }
      mostrarValors(); // fem que es mostrin els nous parametres
  }

// Rutina bàsica que es crida al canviar els paràmetres

  protected void mostrarValors() {
      // Locale.UK keeps a point as the decimal separator whatever the system language. At most 4
      // decimals are shown, so 37 * 0.0005 shows as 0.0185, and grouping is on, so K at 100 * 100
      // shows as 10,000.
      format4.setMaximumFractionDigits(4);
      for (int i = 0; i < nActivePar; i++) {
          auxField = (JTextField) parTextField.get(i);
          auxSlider = (JSlider) parSlider.get(i);
          // Each parameter is the slider position (default range 0 to 100) times the model's
          // factor in f. For example, r in model 1 with the slider at 50 gives 50 * 0.01 = 0.5,
          // and -q gives 50 * -0.01 = -0.5. Only the first nActivePar entries are recomputed, so
          // entries past them keep values left by an earlier model.
          par[i] = auxSlider.getValue() * f[i];
          if (tipus == 5) {
              // In the mutualism model CA and CB (indices 2 and 7, factor 2.0) are shifted down by
              // 100, so their slider spans -100 to 100 with 0 at the midpoint: 50 * 2.0 - 100 = 0.
              if (i == 2) {
                  par[2] = par[2] - 100.;
              }
              if (i == 7) {
                  par[7] = par[7] - 100.;
              }
          }
          auxField.setText(format4.format(par[i])+"");
      }
  }

  /**
   * Sets up model 1 (basic predator-prey) with six parameters, prey ones in red and predator ones
   * in blue. titolLabel changes only on a single-model screen (tipusModel > 0).
   */
  public void m1Action() {
      System.out.println("m1_is_selected");
      tipus = 1;
      if (tipusModel > 0) {
          titolLabel.setText(etiq[llengua][5]);
      }
      nActivePar = 6;
      // factors de variacio i tooltips i noms regulars (i baars)
      auxLabel = (JLabel) parLabel.get(0);
      auxLabel.setText("     r");
      f[0] = 0.01;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][15]); //r
      auxLabel = (JLabel) parLabel.get(1);
      auxLabel.setText("gamma");
      f[1] = 0.0005;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][16]); //gamma
      auxLabel = (JLabel) parLabel.get(2);
      auxLabel.setText("  NV0");
      f[2] = 10.;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][17]); //NV
      auxLabel = (JLabel) parLabel.get(3);
      auxLabel.setText("    -q");
      // The factor is negative, so the slider yields -q from 0 down to -1.0.
      f[3] = -0.01;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][18]); //q
      auxLabel = (JLabel) parLabel.get(4);
      auxLabel.setText("  delta");
      f[4] = 0.0005;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][19]); //delta
      auxLabel = (JLabel) parLabel.get(5);
      auxLabel.setText("  NP0");
      f[5] = 5.;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][20]); //NP
      // reescriuPanell must run before the two lines below, because it makes every active
      // increment field editable again. Only after that are the fields for the initial sizes NV0
      // and NP0 locked.
      reescriuPanell();
      auxField = (JTextField) parIncTextField.get(2);
      auxField.setEditable(false);
      auxField = (JTextField) parIncTextField.get(5);
      auxField.setEditable(false);
  }

  public void m2Action() { // modelDPKK
      System.out.println("m2_is_selected");
      tipus = 2;
      if (tipusModel > 0) {
          titolLabel.setText(etiq[llengua][6]);
      }
      nActivePar = 7;
      // factors de variacio i tooltips (i baars)
      auxLabel = (JLabel) parLabel.get(0);
      auxLabel.setText("     r");
      f[0] = 0.01;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][15]); //r
      auxLabel = (JLabel) parLabel.get(1);
      auxLabel.setText("     K");
      // K runs from 0 to 10000 in steps of 100 here, against 0 to 1000 in steps of 10 in model 3.
      f[1] = 100;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][21]); //K
      auxLabel = (JLabel) parLabel.get(2);
      auxLabel.setText("gamma");
      f[2] = 0.0005;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][16]); //gamma
      auxLabel = (JLabel) parLabel.get(3);
      auxLabel.setText("  NV0");
      f[3] = 10.;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][17]); //NV
      auxLabel = (JLabel) parLabel.get(4);
      auxLabel.setText("    -q");
      f[4] = -0.01;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][18]); //q
      auxLabel = (JLabel) parLabel.get(5);
      auxLabel.setText("  delta");
      f[5] = 0.0005;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][19]); //delta
      auxLabel = (JLabel) parLabel.get(6);
      auxLabel.setText(" NP0");
      f[6] = 5.;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][20]); //N
      // As in m1Action, this must come before locking the NV0 and NP0 increment fields, now at
      // indices 3 and 6.
      reescriuPanell();
      auxField = (JTextField) parIncTextField.get(3);
      auxField.setEditable(false);
      auxField = (JTextField) parIncTextField.get(6);
      auxField.setEditable(false);
  }

  public void m3Action() { // modelDPKRF
      System.out.println("m3_is_selected");

      tipus = 3;
      if (tipusModel > 0) {
          titolLabel.setText(etiq[llengua][7]);
      }
      nActivePar = 9;
      // factors de variacio i tooltips (i baars)
      auxLabel = (JLabel) parLabel.get(0);
      auxLabel.setText("r");
      f[0] = 0.01;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][15]); //r
      auxLabel = (JLabel) parLabel.get(1);
      auxLabel.setText("K");
      f[1] = 10;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][21]); //K
      auxLabel = (JLabel) parLabel.get(2);
      auxLabel.setText("gamma");
      f[2] = 0.0005;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][16]); //gamma
      auxLabel = (JLabel) parLabel.get(3);
      auxLabel.setText("Vmax");
      f[3] = 2;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][22]); //vmax
      auxLabel = (JLabel) parLabel.get(4);
      auxLabel.setText("Km");
      f[4] = 5;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][23]); //km
      auxLabel = (JLabel) parLabel.get(5);
      auxLabel.setText("NV0");
      f[5] = 10.;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][17]); //NV
      auxLabel = (JLabel) parLabel.get(6);
      auxLabel.setText("-q");
      f[6] = -0.01;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][18]); //q
      auxLabel = (JLabel) parLabel.get(7);
      auxLabel.setText("delta");
      f[7] = 0.0002;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][19]); //delta
      auxLabel = (JLabel) parLabel.get(8);
      auxLabel.setText("NP0");
      f[8] = 5.;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][20]); //NP
      // Locks the NV0 and NP0 increment fields (indices 5 and 8) after reescriuPanell has
      // re-enabled them.
      reescriuPanell();
      auxField = (JTextField) parIncTextField.get(5);
      auxField.setEditable(false);
      auxField = (JTextField) parIncTextField.get(8);
      auxField.setEditable(false);
  }

  public void m4Action() { // modelCI
      System.out.println("m4_is_selected");
      tipus = 4;
      if (tipusModel > 0) {
          titolLabel.setText(etiq[llengua][8]);
      }
      nActivePar = 8;
      // factors de variacio i tooltips (i baars)
      auxLabel = (JLabel) parLabel.get(0);
      auxLabel.setText("    rA");
      f[0] = 0.01;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][24]); // rA
      auxLabel = (JLabel) parLabel.get(1);
      auxLabel.setText("    KA");
      f[1] = 5.;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][25]); //KA
      auxLabel = (JLabel) parLabel.get(2);
      auxLabel.setText("   alfa");
      f[2] = 0.02;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][26]); //alfa
      auxLabel = (JLabel) parLabel.get(3);
      auxLabel.setText("  NA0");
      f[3] = 10.;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][27]); //NA0
      auxLabel = (JLabel) parLabel.get(4);
      auxLabel.setText("    rB");
      f[4] = 0.01;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][28]); //rB
      auxLabel = (JLabel) parLabel.get(5);
      auxLabel.setText("    KB");
      f[5] = 5.;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][29]); //KB
      auxLabel = (JLabel) parLabel.get(6);
      auxLabel.setText("  beta");
      f[6] = 0.02;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][30]); //beta
      auxLabel = (JLabel) parLabel.get(7);
      auxLabel.setText("  NB0");
      f[7] = 10.;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][31]); //NB0
      // Locks the NA0 and NB0 increment fields (indices 3 and 7) after reescriuPanell has
      // re-enabled them.
      reescriuPanell();
      auxField = (JTextField) parIncTextField.get(3);
      auxField.setEditable(false);
      auxField = (JTextField) parIncTextField.get(7);
      auxField.setEditable(false);
  }

  /**
   * Model 5 uses all ten columns. CA and CB get the -100 shift in mostrarValors, and NA0 and NB0
   * (indices 4 and 9) have their increment fields locked below.
   */
  public void m5Action() { // modelM
      System.out.println("m5_is_selected");
      tipus = 5;
      if (tipusModel > 0) {
          titolLabel.setText(etiq[llengua][9]);
      }
      nActivePar = 10;
      // factors de variacio i tooltips
      auxLabel = (JLabel) parLabel.get(0);
      auxLabel.setText("    rA");
      f[0] = 0.02;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][24]); // rA
      auxLabel = (JLabel) parLabel.get(1);
      auxLabel.setText("    KA");
      f[1] = 5.;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][25]); //KA
      auxLabel = (JLabel) parLabel.get(2);
      auxLabel.setText("    CA");
      f[2] = 2.0;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][32]); //CA
      auxLabel = (JLabel) parLabel.get(3);
      auxLabel.setText("     a");
      f[3] = 0.1;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][33]); //a
      auxLabel = (JLabel) parLabel.get(4);
      auxLabel.setText("  NA0");
      f[4] = 10.;
      auxLabel.setForeground(Color.red);
      auxLabel.setToolTipText(etiq[llengua][27]); //NA0
      auxLabel = (JLabel) parLabel.get(5);
      auxLabel.setText("    rB");
      f[5] = 0.02;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][28]); //rB
      auxLabel = (JLabel) parLabel.get(6);
      auxLabel.setText("    KB");
      f[6] = 5.;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][29]); //KB
      auxLabel = (JLabel) parLabel.get(7);
      auxLabel.setText("    CB");
      f[7] = 2.0;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][34]); //CB
      auxLabel = (JLabel) parLabel.get(8);
      auxLabel.setText("     b");
      f[8] = 0.1;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][35]); //b
      auxLabel = (JLabel) parLabel.get(9);
      auxLabel.setText("  NB0");
      f[9] = 10.;
      auxLabel.setForeground(Color.blue);
      auxLabel.setToolTipText(etiq[llengua][31]); //NB0
      reescriuPanell();
      auxField = (JTextField) parIncTextField.get(4);
      auxField.setEditable(false);
      auxField = (JTextField) parIncTextField.get(9);
      auxField.setEditable(false);
  }

  public static void main(String[] args) {
      new PopUpInteraccions1();
  }

}
