/*
 * Builds a Swing window for a yearly forest nutrient-cycling simulation and drives a Bosque canvas
 * from it. jbInit lays out localized buttons and two grids of numeric fields. llegeixDades
 * validates every field against parallel min/max arrays, copies the values into parSim1 and
 * parSim2, and fits par_k with ajusta_k. Button background colour doubles as the enable flag:
 * green buttons act and red ones are ignored. Any field edit turns the year, Initial and Diagram
 * buttons red through FieldListener1, and a successful check turns them green again. The expected
 * order is a check or preset, then Initial (creaBosc), then the 1, 10 or 100 year steps
 * (avancaBosc).
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CicloTerrestre1 extends JFrame{
	/**
	 * Receives one creaBosc call on Initial and one avancaBosc call per simulated year.
	 */
	Bosque canvas;
	NumberFormat format0 = NumberFormat.getInstance( Locale.ENGLISH );
	NumberFormat format1 = NumberFormat.getInstance( Locale.ENGLISH );
	NumberFormat format2 = NumberFormat.getInstance( Locale.ENGLISH );
	NumberFormat format4 = NumberFormat.getInstance( Locale.ENGLISH );
	/**
	 * format5 is the formatter used to write values into fields; its English ',' grouping is
	 * stripped by noComa so the text parses back.
	 */
	NumberFormat format5 = NumberFormat.getInstance( Locale.ENGLISH );
	/**
	 * A single listener instance is shared by every parameter field and attached in
	 * arreglaTextField.
	 */
	DocumentListener listener1 = new FieldListener1();
	/**
	 * Selects the etiq row: 0 English, 1 Catalan, 2 Spanish; it is set once in jbInit.
	 */
	int llengua = 0;
	Locale loc = Locale.getDefault();
	/**
	 * Year counter passed to the canvas on every step; Initial resets it to 0, so it counts years
	 * since the last initialization.
	 */
	int npas = 0;
	/**
	 * llegeixDades sets this true before validating, and wrongInput clears it whenever a field or
	 * button is marked red.
	 */
	boolean dadesOK;
    private final int nPar1 = 12;
    private final int nPar2 = 5;
    JTextField auxField;
	/**
	 * Stays true until the first Initial. While it is true, a successful check does not enable the
	 * year buttons, because no forest has been created yet.
	 */
	boolean primerCop = true;
	/**
	 * Growth rate fitted by ajusta_k from the half-time and the maximum biomass, and passed
	 * unchanged to every simulated year.
	 */
	double par_k;
    // arrayLists que contindran parametres simulacio
    private ArrayList parSim1TextField = new ArrayList(nPar1);
    /**
     * The six lists are index-parallel: entry i of a name, field and unit list belongs to
     * parameter i of parSim1 (parSim1TextField and the next two) or of parSim2 (the last three).
     */
    private ArrayList parName1Label = new ArrayList(nPar1);
    private ArrayList parUnit1Label = new ArrayList(nPar1);
    private ArrayList parSim2TextField = new ArrayList(nPar2);
    private ArrayList parName2Label = new ArrayList(nPar2);
    private ArrayList parUnit2Label = new ArrayList(nPar2);
	// valors per a simulacions
	double collitaAny;
    // parametres estat inicial per defecte
    private double [] parSim1 = new double [] 
    {50, 200, 1.0, 0.5, 1.0, 0.3, 20.0, 0.1, 0.0, 0, 0, 1.0};
    
    /**
     * parSim1 holds, by index: half-time, max biomass, input, output, weathering, mineralization,
     * return, concentration (%), mineral fertilization, organic fertilization, harvest and harvest
     * interval, matching the etiq labels. The Min and Max arrays give the inclusive range that
     * comprova enforces for each index.
     */
    private double [] parSim1Min = new double [] 
    {1.0, 10.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.001, 0.0, 0, 0, 1.0};
    
    private double [] parSim1Max = new double [] 
    {999.0, 999.0, 999.0, 1.0, 999.0, 1.0, 999.0, 9.0, 999.0, 999.0, 999.0, 999};
    
    /**
     * Initial state: biomass, vegetation nutrients, organic soil, available mineral and rock
     * pools. Entry 1 is never taken from the user; it is recomputed as biomass × 10 ×
     * concentration, turning t/ha and % into kg/ha.
     */
    private double [] parSim2 = new double [] {0, 0, 0, 0, 100000};
    private double [] parSim2Min = new double [] {0, 0, 0, 0, 0};
    private double [] parSim2Max = new double [] {999.0, 9999999, 9999999, 9999999, 9999999};

    // valors per al cicle del N
    private double [] parSim1N = new double [] 
    {50, 250.0, 4.0, 0.8,  0.0, 0.3, 35.0, 0.34,  0.0, 0,0, 1.0};
    /**
     * These presets pair with the N, P, K and Ca buttons. llegeixDades overwrites entry 1 of each
     * parSim2 preset with the formula, e.g. N gives 115 × 10 × 0.34 = 391, P gives 115 × 10 ×
     * 0.026 = 29.9, K gives 230 and Ca gives 805.
     */
    private double [] parSim2N = new double [] {115, 0,  115,  0,  0};

    // valors per al cicle del P
    private double [] parSim1P = new double [] 
    {50, 250.0, 0.1, 0.2, 0.2, 0.3, 3.0, 0.026, 0, 0, 0, 1};
    private double [] parSim2P = new double [] {115, 0, 10, 0,  999999};

    // valors per al cicle del K
    private double [] parSim1K = new double [] 
    {50.0, 250.0, 2.0, 0.1, 5.0, 0.5, 45.0, 0.2, 0, 0, 0, 1};
    private double [] parSim2K = new double [] {115.0, 0, 90, 20, 999999};

    // valors per al cicle del Ca
    private double [] parSim1Ca = new double [] 
    {50, 250, 7.0, 0.5, 30.0, 0.3, 45.0, 0.7, 0, 0, 0, 1};
    private double [] parSim2Ca = new double [] {115, 0, 150, 30, 999999};

	/**
	 * Each row is one language with identical indexing. Indices 0–23 are text/tooltip pairs for
	 * the twelve buttons and 24–29 are blanks. parSim1 parameter i uses name 30+3i, tooltip 31+3i
	 * and unit 32+3i (up to 65), and 66–71 are blanks. parSim2 parameter i uses 72+3i to 74+3i (up
	 * to 86), 90 heads the initial-state panel and 91 titles the diagram window. Adding or
	 * removing a string shifts every later index.
	 */
	private final String etiq [][] = 
	{
	     {"Check","Checks whether all parameter values are correct",            
		  "Diagram","Plots a diagram of the model with the selected parameters", 
	      "Initial","Initialize a simulation",                               
	      "1 year","Runs the model for one year",                        
	      "10 years","Runs the model for 10 years",                      
	      "100 years","Runs the model for 100 years",                    
	      "N","Preselects a parameter set corresponding to the cycling of N in the evergreen oak forest of Prades (NE Spain)", // selecciona els valors del cicle del N
	      "P","Preselects a parameter set corresponding to the cycling of P in the evergreen oak forest of Prades (NE Spain)", // selecciona els valors del cicle del P
	      "K","Preselects a parameter set corresponding to the cycling of K in the evergreen oak forest of Prades (NE Spain)", // selecciona els valors del cicle del K
	      "Ca","Preselects a parameter set corresponding to the cycling of Ca in the evergreen oak forest of Prades (NE Spain)", // selecciona els valors del cicle del Ca
	      "Cl","Preselects a parameter set corresponding to the cycling of Cl in the evergreen oak forest of Prades (NE Spain)", // selecciona els valors del cicle del Cl
	      "S","Preselects a parameter set corresponding to the cycling of S in the evergreen oak forest of Prades (NE Spain)", // selecciona els valors del cicle del S
	      "","","","","","",
	      "t 1/2","Time to reach half of the maximum biomass under optimal conditions",                      
	      "years","Max. biom.","Maximum biomass that can be reached by vegetation",                
	      "t MO/ha","Input","Nutrient input to the ecosystem (mainly as atmospheric deposition)",                    
	      "kg/ha/year","Output","Nutrient losses from the ecosystem (mainly as hydrologic export)",                    
	      "1/year","Weath.","Rock and mineral soil weathering",                       
	      "kg/ha/year","Miner.","Mineralization of organic matter",                       
	      "1/year","Return","Nutrient return (litterfall + canopy leaching)",                       
	      "kg/ha/year","Conc.","Concentration of nutrient in vegetation",                       
	      "%","Min. fert.","Mineral fertilization",                  
	      "kg/ha/year","Org. fert.","Organic fertilization",                   
	      "kg/ha/year","Harvest","Harvest of biomass",                            
	      "t MO/ha","Freq.","Interval between two consecutive harvests",                    
	      "years","","","","","","",   
	      "Biomass","Initial biomass",
	      "t MO/ha","Veget.","Initial amount of nutrients in vegetation",             
	      "kg/ha","Org. soil","Initial amount of nutrients in soil organic matter",   
	      "kg/ha","Mineral.","Initial amount of mineral nutrients (soil solution + exchange complex)",                  
	      "kg/ha","Rock","Initial amount of nutrients in the rock and in the mineral soil",             
	      "kg/ha","","","","INITIAL",
	      "NUTRIENT CYCLING IN TERRESTRIAL ECOSYSTEMS"
	     },

	     {"Comprovar","Comprovar si els valors dels paràmetres són correctes",              // boto Comprovar
		  "Esquema","Dibuixar un esquema del model amb els paràmetres seleccionats", 
		  "Inicialitzar","Inicialtizar una simulació",                                 // boto Inicialitzar
		  "1 any","Fa avançar el model un any",                         // boto Pas1any
		  "10 anys","Fa avançar el model 10 anys",                      // boto Pas10anys
		  "100 anys","Fa avançar el model 100 anys",                    // boto Pas100anys
		  "N","Preselecciona un conjunt de paràmetres basats en el cicle del N a l'alzinar de Prades (Tarragona)", // selecciona els valors del cicle del N
		  "P","Preselecciona un conjunt de paràmetres basats en el cicle del P a l'alzinar de Prades (Tarragona)", // selecciona els valors del cicle del P
		  "K","Preselecciona un conjunt de paràmetres basats en el cicle del K a l'alzinar de Prades (Tarragona)", // selecciona els valors del cicle del K
		  "Ca","Preselecciona un conjunt de paràmetres basats en el cicle del Ca a l'alzinar de Prades (Tarragona)", // selecciona els valors del cicle del Ca
		  "Cl","Preselecciona un conjunt de paràmetres basats en el cicle del Cl a l'alzinar de Prades (Tarragona)", // selecciona els valors del cicle del Cl
		  "S","Preselecciona un conjunt de paràmetres basats en el cicle del S a l'alzinar de Prades (Tarragona)", // selecciona els valors del cicle del S
	      "","","","","","",
		  "t 1/2","Temps necessari per assolir la meitat de la biomassa màxima en condicions òptimes", // temps necessari per assolir la meitat de la biomassa màxima t(1/2)
		  "anys","Biom. màx.","Màxima biomassa que pot acumular la vegetació", // biomassa màxima
		  "t MO/ha","Entrada","Entrada de nutrients a l'ecosistema (principalment deposició atmosfèrica)", // entrada de nutrients a l'ecosistema
		  "kg/ha/any","Sortida","Pèrdua de nutrients de l'ecosistema (principalment exportació hidrològica)", // pèrdua de nutrients de l'ecosistema
		  "1/any","Meteor.","Meteorització de la roca i del sòl mineral", // meteorització
		  "kg/ha/any","Miner.","Mineralització de la matèria orgànica", // mineralització de la matèria orgànica
		  "1/any","Retorn","Retorn de nutrients (caiguda de virosta + rentat de capçades)", // retorn de nutrients
		  "kg/ha/any","Conc.","Concentració del nutrient a la vegetació", // concentració del nutrient a la vegetació
		  "%","Fert. min.","Fertilització amb adob mineral",        // fertilització amb adob mineral
		  "kg/ha/any","Fert. org.","Fertilització amb adob orgànic",         // fertilització amb adob orgànic
		  "kg/ha/any","Collita","Extracció de biomassa en una collita",             // extracció de biomassa en una collita
		  "t MO/ha","Freq.","Intèrval de temps entre collites",         // Interval de temps entre collites
		  "anys","","","","","","",         // Interval de temps entre collites Tancament 
		  "Biomassa","Biomassa inicial",           // Biomassa inicial - Inici
		  "t MO/ha","Veget.","Quantitat inicial de nutrients a la vegetació",             // Quantitats inicials de nutrients a la vegetació 
		  "kg/ha","Sòl org.","Quantitat inicial de nutrients a la matèria orgànica del sòl",   // Quantitats inicials de nutrients al sòl orgànic
		  "kg/ha","Disponib.","Quantitat inicial de nutrients diponibles (solució del sòl + complex de canvi)",                  // Quantitats inicials de nutrients disponibles
		  "kg/ha","Roca","Quantitat inicial de nutrients a la roca i als minerals del sòl",             // Quantitats inicials de nutrients a la roca i sòl mineral
		  "kg/ha","","","","INICIAL",             // Quantitats inicials de nutrients a la roca i sòl mineral Tancament
		  "CICLE DE NUTRIENTS EN ECOSISTEMES TERRESTRES"         // Titol finestra
	     },

	     {"Comprobar","Comprobar si los valores de los parámetros son correctos",             
		  "Esquema","Dibujar un esquema del modelo con los parámetros seleccionados", 
		  "Inicializar","Inicializar una simulación",                             
		  "1 año","Hace avanzar el modelo un año",                      
		  "10 años","Hace avanzar el modelo 10 años",                   
		  "100 años","Hace avanzar el modelo 100 años",                 
		  "N","Preselecciona un conjunto de parámetros basados en el ciclo del N en el encinar de Prades (Tarragona)",
		  "P","Preselecciona un conjunto de parámetros basados en el ciclo del P en el encinar de Prades (Tarragona)",
		  "K","Preselecciona un conjunto de parámetros basados en el ciclo del K en el encinar de Prades (Tarragona)",
		  "Ca","Preselecciona un conjunto de parámetros basados en el ciclo del Ca en el encinar de Prades (Tarragona)",
		  "Cl","Preselecciona un conjunto de parámetros basados en el ciclo del Cl en el encinar de Prades (Tarragona)",
		  "S","Preselecciona un conjunto de parámetros basados en el ciclo del S en el encinar de Prades (Tarragona)",
	      "","","","","","",
		  "t 1/2","Tiempo necesario para alcanzar la mitad de la biomasa máxima en condiciones óptimas",          
		  "años","Biom. máx.","Máxima biomasa que puede acumular la vegetación",            
		  "t MO/ha","Entrada","Entrada de nutrientes en el ecosistema (principalmente deposición atmosférica)",        
		  "kg/ha/año","Salida","Pérdida de nutrientes del ecosistema (principalmente exportación hidrológica)",             
		  "1/año","Meteor.","Meteorización de la roca y suelo mineral",              
		  "kg/ha/año","Miner.","Mineralización de la materia orgánica",              
		  "1/año","Retorno","Retorno de nutrientes (caída de hojarasca + lavado copas)",               
		  "kg/ha/año","Conc.","Concentración del nutriente en la vegetación",              
		  "%","Fert. min.","Fertilización con abono mineral",        
		  "kg/ha/año","Fert. org.","Fertilización con abono orgánico",         
		  "kg/ha/año","Cosecha","Extracción de biomasa en una cosecha",            
		  "t MO/ha","Frec.","Intérvalo de tiempo entre cosechas",   
	      "años","","","","","","",
		  "Biomasa","Biomasa inicial",           
		  "t MO/ha","Veget.","Cantidad inicial de nutrientes en la vegetación",             
		  "kg/ha","Suelo org.","Cantidad inicial de nutrientes en la materia orgánica del suelo",   
		  "kg/ha","Disponib.","Cantidad inicial de nutrientes disponibles (solución del suelo + complejo de intercambio)",                  
		  "kg/ha","Roca","Cantidad inicial de nutrientes en la roca y los minerales del suelo",             
		  "kg/ha","","","","INICIAL",
		  "CICLO DE NUTRIENTES EN ECOSISTEMAS TERRESTRES" 
	     }
	};

	/**
	 * PanelGen sits below the canvas and holds the buttons (west), the parSim1 grid (center) and
	 * the initial-state grid (east).
	 */
	Panel PanelGen    = new Panel();
	Panel PanelBotons = new Panel();
	Panel PanelPar1    = new Panel();
	Panel PanelPar2    = new Panel();
	/**
	 * A green background marks a button as usable; the year, Initial and Diagram buttons start red
	 * until a check succeeds.
	 */
	JButton btn1Y     = new JButton();
	JButton btn10Y    = new JButton();
	JButton btn100Y   = new JButton();
	JButton btnEsquema = new JButton();
	JButton btnInit   = new JButton();
	JButton btnComprovar = new JButton();
	JButton btnN  = new JButton();
	JButton btnP  = new JButton();
	JButton btnK  = new JButton();
	JButton btnCa  = new JButton();
	JButton btnCl  = new JButton();
	JButton btnS  = new JButton();
	BorderLayout borderLayout0 = new BorderLayout();

	/**Construct the frame*/
	public CicloTerrestre1() 
	{
       // All components are built before the frame is sized and shown; closing this window ends
       // the program.
       init();

       setSize(800,550);
       setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
       this.setVisible(true);

	}

	/**Initialize the frame*/
	public void init() 
	{
	     // Any exception while building the UI is only printed, so the frame still opens even if
	     // construction stopped partway.
	     try 
		 {
		   jbInit();
		 }
	     catch(Exception e) 
		 {
		   e.printStackTrace();
		 }
	}

	/**Component initialization*/
	public void jbInit() throws Exception 
	{
		 format0.setMaximumFractionDigits(0);
		 format1.setMaximumFractionDigits(1);
		 format2.setMaximumFractionDigits(2);
		 format4.setMaximumFractionDigits(4);
		 format5.setMaximumFractionDigits(5);
		 

	     // The default locale's language name, as rendered for the default display locale, is
	     // compared with the Catalan and Spanish self-names; anything else keeps English.
	     if("català".equals(loc.getDisplayLanguage()))  llengua=1;
         if("español".equals(loc.getDisplayLanguage())) llengua=2;
		 canvas = new Bosque (this, llengua);
 		 PanelGen.setBackground(new Color( 192,192,192));
 		 PanelGen.setLayout(new BorderLayout());
		 // The 5×2 grid holds the ten buttons added below. The 6×6 grid fits twelve
		 // name/field/unit triples, two per row. The 6×3 grid fits one header row plus five
		 // triples.
		 PanelBotons.setLayout(new GridLayout(5,2));
		 PanelPar1.setLayout(new GridLayout(6,6));
		 PanelPar2.setLayout(new GridLayout(6,3));

	     btnComprovar.setText(etiq[llengua][0]);
	     btnComprovar.setToolTipText(etiq[llengua][1]);
		 btnComprovar.setBackground(Color.green);
	     // Check is not gated by its colour, and nothing turns it red, so it stays usable after
	     // edits.
	     btnComprovar.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btnComprovar_actionPerformed(e);
		   }
	     });

	     btnEsquema.setText(etiq[llengua][2]);
	     btnEsquema.setToolTipText(etiq[llengua][3]);
		 btnEsquema.setBackground(Color.red);
	     btnEsquema.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btnEsquema_actionPerformed(e);
		   }
	     });

	     btnInit.setText(etiq[llengua][4]);
	     btnInit.setToolTipText(etiq[llengua][5]);
		 btnInit.setBackground(Color.red);
	     btnInit.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btnInit_actionPerformed(e);
		   }
	     });

	     btn1Y.setText(etiq[llengua][6]);
	     btn1Y.setToolTipText(etiq[llengua][7]);
		 btn1Y.setBackground(Color.red);
	     btn1Y.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btn1Y_actionPerformed(e);
		   }
	     });

	     btn10Y.setText(etiq[llengua][8]);
	     btn10Y.setToolTipText(etiq[llengua][9]);
		 btn10Y.setBackground(Color.red);
	     btn10Y.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btn10Y_actionPerformed(e);
		   }
	     });

	     btn100Y.setText(etiq[llengua][10]);
	     btn100Y.setToolTipText(etiq[llengua][11]);
		 btn100Y.setBackground(Color.red);
	     btn100Y.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btn100Y_actionPerformed(e);
		   }
	     });

	     btnN.setText(etiq[llengua][12]);
	     btnN.setToolTipText(etiq[llengua][13]);
		 btnN.setBackground(Color.green);
	     btnN.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btnN_actionPerformed(e);
		   }
	     });

	     btnP.setText(etiq[llengua][14]);
	     btnP.setToolTipText(etiq[llengua][15]);
		 btnP.setBackground(Color.green);
	     btnP.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btnP_actionPerformed(e);
		   }
	     });

	     btnK.setText(etiq[llengua][16]);
	     btnK.setToolTipText(etiq[llengua][17]);
		 btnK.setBackground(Color.green);
	     btnK.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btnK_actionPerformed(e);
		   }
	     });

	     btnCa.setText(etiq[llengua][18]);
	     btnCa.setToolTipText(etiq[llengua][19]);
		 btnCa.setBackground(Color.green);
	     btnCa.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {
		     btnCa_actionPerformed(e);
		   }
	     });

	     btnCl.setText(etiq[llengua][20]);
	     btnCl.setToolTipText(etiq[llengua][21]);
		 btnCl.setBackground(Color.green);
	     btnCl.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {

		   }
	     });

	     btnS.setText(etiq[llengua][22]);
	     btnS.setToolTipText(etiq[llengua][23]);
		 btnS.setBackground(Color.green);
	     btnS.addActionListener(new ActionListener() 
		 {
		   public void actionPerformed(ActionEvent e) 
		   {

		   }
	     });

	 	   // Creacio de components
	        JTextField auxField = new JTextField();
	        JLabel auxLabel     = new JLabel();

	        // Each tooltip repeats the parameter description and appends its allowed range, e.g.
	        // the half-time tooltip ends in " (1-999)" and the concentration tooltip in "
	        // (0.001-9)".
	        for (int i=0; i<nPar1; i++)
	        {
	         parName1Label.add(new JLabel(etiq[llengua][30+i*3] + "  "));
	         auxLabel = (JLabel) parName1Label.get(i);
             auxLabel.setToolTipText(etiq[llengua][31+i*3] + " (" +
	                 format5.format(parSim1Min[i]) + "-" + format5.format(parSim1Max[i]) + ")");
	         auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	         // Values go through format5 and noComa, so a number such as 9999999 appears as plain
	         // digits that Double.parseDouble can read back.
	         parSim1TextField.add(new JTextField((noComa(format5.format(
	                 parSim1[i])))));
	         auxField = (JTextField) parSim1TextField.get(i);
             auxField.setToolTipText(etiq[llengua][31+i*3]  + " (" +
	                 format5.format(parSim1Min[i]) + "-" + format5.format(parSim1Max[i]) + ")");
	         // Attaches listener1. From here on, any text change in the field, including a
	         // programmatic setText, reddens the gated buttons.
	         arreglaTextField(auxField, true, false, "",1);

	         parUnit1Label.add(new JLabel("  " + etiq[llengua][32+i*3]));
	         auxLabel = (JLabel) parUnit1Label.get(i);
	         auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
	        }

	        for (int i=0; i<nPar2; i++)
	        {
		     parName2Label.add(new JLabel(etiq[llengua][72+i*3] + "  "));
		     auxLabel = (JLabel) parName2Label.get(i);
             auxLabel.setToolTipText(etiq[llengua][73+i*3]  + " (" +
	                 format5.format(parSim2Min[i]) + "-" + format5.format(parSim2Max[i]) + ")");
		     auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	         parSim2TextField.add(new JTextField((noComa(format5.format(parSim2[i])))));
	         auxField = (JTextField) parSim2TextField.get(i);
             auxField.setToolTipText(etiq[llengua][73+i*3] + " (" +
	                 format5.format(parSim2Min[i]) + "-" + format5.format(parSim2Max[i]) + ")");
		     arreglaTextField(auxField, true, false, "",1);
		     // Vegetation nutrients are derived, not entered: the field is filled from biomass and
		     // concentration and made read-only, overriding the editable flag just set. With the
		     // defaults, 0 × 10 × 0.1 gives 0.
		     if (i == 1)
	         {
			  double aux = parSim2[0] * 10. * parSim1[7];
	          auxField.setText(noComa(format5.format(aux)));
              auxField.setEditable(false);
	         }

		     parUnit2Label.add(new JLabel("  " + etiq[llengua][74+i*3]));
		     auxLabel = (JLabel) parUnit2Label.get(i);
		     auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
	       }

	       // Colocacio de components
	       this.setLayout(borderLayout0);
           add(canvas,   BorderLayout.CENTER);
           add(PanelGen, BorderLayout.SOUTH);

		   PanelGen.add(PanelBotons, BorderLayout. WEST);
	       PanelBotons.add(btnComprovar);
	       PanelBotons.add(btnEsquema);
	       PanelBotons.add(btnInit);
	       PanelBotons.add(btn1Y);
	       PanelBotons.add(btn10Y);
	       PanelBotons.add(btn100Y);
	       PanelBotons.add(btnN);
	       PanelBotons.add(btnP);
	       PanelBotons.add(btnK);
	       PanelBotons.add(btnCa);
		   
		   PanelGen.add(PanelPar1, BorderLayout. CENTER);
           // Name, field and unit are added in that order, so each parameter fills three
           // consecutive grid cells.
           for (int i=0; i<nPar1; i++)
           {
		    auxLabel = (JLabel) parName1Label.get(i); PanelPar1.add(auxLabel);
		    auxField = (JTextField)  parSim1TextField.get(i); PanelPar1.add(auxField);
		    auxLabel = (JLabel) parUnit1Label.get(i); PanelPar1.add(auxLabel);
           }

		   PanelGen.add(PanelPar2, BorderLayout. EAST);
		   // The header row is blank, the localized INITIAL caption, then blank, so the five
		   // triples below line up under three columns.
		   PanelPar2.add(new JLabel(""));
		   PanelPar2.add(new JLabel(etiq[llengua][90]));
		   PanelPar2.add(new JLabel(""));
           for (int i=0; i<nPar2; i++)
           {
		    auxLabel = (JLabel) parName2Label.get(i); PanelPar2.add(auxLabel);
		    auxField = (JTextField)  parSim2TextField.get(i); PanelPar2.add(auxField);
		    auxLabel = (JLabel) parUnit2Label.get(i); PanelPar2.add(auxLabel);
           }

	}


	   /**
	    * Validates all fields first. Only if every field passes does it copy them into parSim1 and
	    * parSim2, recompute the vegetation nutrient entry, refit par_k and re-enable the gated
	    * buttons. On any failure the arrays keep their previous values, the bad fields stay red
	    * and the button colours are left unchanged.
	    */
	   public void llegeixDades()
	   {
	    dadesOK = true;

	    // Every field is checked rather than stopping at the first bad one, so each invalid field
	    // gets its own red background.
	    for (int i=0; i<nPar1; i++)
	    {
		 auxField = (JTextField) parSim1TextField.get(i);
	     comprova(auxField, parSim1Min[i], parSim1Max[i]);
	    }
	    for (int i=0; i<nPar2; i++)
	    {
		 auxField = (JTextField) parSim2TextField.get(i);
	     comprova(auxField, parSim2Min[i], parSim2Max[i]);
	    }

	    if(dadesOK == true)
	    {
	     for (int j=0; j<nPar1; j++)
         {
		  auxField = (JTextField) parSim1TextField.get(j);
		  // This parse cannot fail, because comprova has just parsed the same text successfully.
		  parSim1[j] = Double.parseDouble(auxField.getText().trim());
         }
	     for (int j=0; j<nPar2; j++)
         {
		  auxField = (JTextField) parSim2TextField.get(j);
		  parSim2[j] = Double.parseDouble(auxField.getText().trim());
		  // Entry 1 is overwritten from biomass (parSim2[0], read just before) and concentration
		  // (parSim1[7]). Writing the result back into the field fires listener1, which turns the
		  // gated buttons red.
		  if (j == 1)
		  {
		   double aux = parSim2[0] * 10. * parSim1[7];
           auxField.setText(noComa(format5.format(aux)));
		   parSim2[j] = aux;
		  }
         }
		 // The fit scans about half a million candidates, so every check, preset or diagram
		 // request pays this cost.
		 par_k = ajusta_k(parSim1[0],parSim1[1]);

         // These colours must be set after the field write above; otherwise the listener fired by
         // setText would leave the buttons red. On the first run only Initial and Diagram turn
         // green here, and Initial then enables the year buttons itself.
         btnInit.setBackground(Color.green);
         btnEsquema.setBackground(Color.green);
         if (primerCop == false) // si no es el primer cop habilita els botons de les simulacions
	      {
		   btn1Y.setBackground(Color.green);
		   btn10Y.setBackground(Color.green);
		   btn100Y.setBackground(Color.green);
	      }
	     return;
	    }
	   }

       // Cerca el parametre k que millor reprodueix el temps t 1/2 per a la biomassa maxima donada
	   double ajusta_k(double T, double K)
	   {
		// Brute-force search: tries par from 1e-7 up to just under 0.05 in steps of 1e-7 and keeps
		// the value whose modelled half-time T_calc is nearest to T. The step is added repeatedly,
		// so candidates drift slightly from exact multiples of 1e-7.
		double best_par = 0.0000001;   // valor mínim k a tenir en compte
		double inc = 0.0000001;        // increment inici      
		double best_dif = 9999999.9;			
		double T_calc = 0; 
		double T_calc_best = 0;
		double C,dif,par,aux1,aux2;

		// Algebraically, T_calc equals ln(1 + e^(par·K/2)) / (par·K), which falls steadily as par
		// grows and is close to ln 2/(par·K) + 0.25 for small par·K. With the defaults T = 50 and
		// K = 200, the best par lands near 0.693 / (200 × 49.75) ≈ 7e-5.
		for(par=best_par; par<0.05; par=par+inc)
		{
		 aux1 = par * K;
		 C = 1 - Math.exp(-aux1);
		 aux2 = Math.log((Math.exp(aux1/2.) - 1.)/C);
		 T_calc = 1. - aux2/aux1;
		 dif = Math.abs(T - T_calc);
		 // The strict comparison keeps the smallest par when two candidates tie.
		 if (dif < best_dif) // si trobo un parell T, par amb una diferencia menor la guardo
		 {
		  best_dif = dif;
		  best_par = par;
		  T_calc_best = T_calc;
		 }
        }
		// When T is below the T_calc reached at the top of the range (e.g. T = 1 with K = 10,
		// where T_calc is still about 1.65), the largest candidate, just under 0.05, is returned.
		return best_par;
       }


	   // botó Comprovar
       void btnComprovar_actionPerformed(ActionEvent e) 
	   {
	    // Validation only: the fields keep the text as typed, and the colours show the outcome.
	    llegeixDades();
	   }


	   // botó Esquema - obre nova finestra amb el diagrama del model
	   void btnEsquema_actionPerformed(ActionEvent e) 
	   {
	    // Re-reads the fields first. The diagram opens only if that check left Diagram green, and
	    // it receives the freshly copied arrays.
	    llegeixDades();
	    if (btnEsquema.getBackground() != Color.green) return;
		
		int AMPLADAESQUEMA=600; 
        int ALCADAESQUEMA=650;
	    // Each press opens a new, independent window; closing it disposes only that window.
	    JFrame frame = new JFrame();  
	    frame.setTitle(etiq[llengua][91]);
	    frame.setSize(AMPLADAESQUEMA,ALCADAESQUEMA); 
	    frame.setLocation(0,0);  
		frame.getContentPane().add(new EsquemaBosque(nPar1, nPar2, parSim1, parSim2, llengua));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
	    frame.show();  
	   }

	   // botó Inicialitza
       void btnInit_actionPerformed(ActionEvent e) 
	   {
		// Acts only while green, which means after a successful check with no edits since. The
		// re-read therefore copies the same values before the forest is built from parSim2.
		if (btnInit.getBackground() == Color.green)
		{
	     llegeixDades();
		 canvas.creaBosc(parSim2);
		 // The year buttons are enabled here because, on the first run, llegeixDades leaves them
		 // red.
		 btn1Y.setBackground(Color.green);
  	     btn10Y.setBackground(Color.green);
	     btn100Y.setBackground(Color.green);
	     // Restarts the year count and records that a forest exists, so later checks can re-enable
	     // the year buttons directly.
	     npas = 0;
         primerCop = false;
		}
	   }

	   // botó cicle N
       void btnN_actionPerformed(ActionEvent e) 
	   {
	    // Writing the preset into every field fires listener1 and reddens the gated buttons.
	    // llegeixDades then validates the preset, fills the arrays and turns Initial and Diagram
	    // green again.
	    for (int i=0; i<nPar1; i++)
        {
		 auxField = (JTextField) parSim1TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim1N[i])));
        }
	    for (int i=0; i<nPar2; i++)
        {
		 auxField = (JTextField) parSim2TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim2N[i])));
        }
	    llegeixDades();    
	   }


	   // botó cicle P
       void btnP_actionPerformed(ActionEvent e) 
	   {
	    // Same sequence as the N preset, using the P values.
	    for (int i=0; i<nPar1; i++)
        {
		 auxField = (JTextField) parSim1TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim1P[i])));
        }
	    for (int i=0; i<nPar2; i++)
        {
		 auxField = (JTextField) parSim2TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim2P[i])));
        }
	    llegeixDades();    
	   }

	   // botó cicle K
       void btnK_actionPerformed(ActionEvent e) 
	   {
	    // Same sequence as the N preset, using the K values.
	    for (int i=0; i<nPar1; i++)
        {
		 auxField = (JTextField) parSim1TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim1K[i])));
        }
	    for (int i=0; i<nPar2; i++)
        {
		 auxField = (JTextField) parSim2TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim2K[i])));
        }
	    llegeixDades();    
	   }

	   // botó cicle Ca
       void btnCa_actionPerformed(ActionEvent e) 
	   {
	    // Same sequence as the N preset, using the Ca values.
	    for (int i=0; i<nPar1; i++)
        {
		 auxField = (JTextField) parSim1TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim1Ca[i])));
        }
	    for (int i=0; i<nPar2; i++)
        {
		 auxField = (JTextField) parSim2TextField.get(i);
		 auxField.setText(noComa(format5.format(parSim2Ca[i])));
        }
	    llegeixDades();    
	   }

       // botó simulació amb collita 1 any
	   void btn1Y_actionPerformed(ActionEvent e) 
	   {

	    if (btn1Y.getBackground() == Color.green)
        {
         // A single-year step always passes the full harvest amount, whatever the harvest
         // interval.
         collitaAny =  parSim1[10];
         // npas is incremented before the call, so the first year after Initial is passed as 1.
         npas++;
         canvas.avancaBosc(parSim1, npas, collitaAny, par_k);
        }
       }

       // botó simulació amb collita en 10 anys
	   void btn10Y_actionPerformed(ActionEvent e) 
	   {
	    if (btn10Y.getBackground() == Color.green)
	    {
         // The interval is truncated, so 2.7 harvests every 2 years and 1 harvests every year.
         int frequenciaCollita = (int) Math.floor(parSim1[11]);                                                         // freqüència de la collita
		 // aux counts years since the last harvest and restarts at 1 on every press. With an
		 // interval of 3, the harvests fall on years 3, 6 and 9 of the batch. The next press
		 // starts counting afresh, so its first harvest is again at batch year 3, and an interval
		 // above 10 never harvests within one press.
		 int aux = 1;
		 for (int i=0; i<10; i++)
         {
          if (frequenciaCollita == aux)
		  {
           collitaAny = parSim1[10];  // biomassa collida aquest any
		   aux = 1;
		  }
		  else
		  {
		   collitaAny = 0;            // no hi ha collita aquest any
	       aux=aux+1;
		  }
	      npas++;
          canvas.avancaBosc(parSim1, npas, collitaAny,  par_k);
         }
	    }
       }

       // botó simulació amb collita en 100 anys
	   void btn100Y_actionPerformed(ActionEvent e) 
	   {
	    if (btn100Y.getBackground() == Color.green)
	    {
         // Same harvest cycle as the 10-year button, run over 100 years. With an interval of 3
         // that gives 33 harvests (years 3 to 99), and an interval above 100 never harvests within
         // one press.
         int frequenciaCollita = (int) Math.floor(parSim1[11]);
		 int aux = 1;
		 for (int i=0; i<100; i++)
         {
          if (frequenciaCollita == aux)
		  {
           collitaAny = parSim1[10];  // biomassa collida aquest any
		   aux = 1;
		  }
		  else
		  {
		   collitaAny = 0;            // no hi ha collita aquest any
	       aux=aux+1;
		  }
	      npas++;
          canvas.avancaBosc(parSim1, npas, collitaAny,  par_k);
         }
	    }
       }

       // Treu les comes (separador de milers) d'un valor formatat
       public String noComa(String aux1)
       {
        // Drops every ',' so that English grouping from format5 becomes parseable, e.g.
        // "9,999,999" becomes "9999999"; the '.' decimal point is kept.
        String aux2="";
        for (int i=0; i<aux1.length(); i++)
        {
	     if(aux1.charAt(i) == ',') continue;
	     aux2 = aux2 + aux1.charAt(i);
        }
        return aux2;
       }

	   // comprova que els valors límit per a camps d'entrada siguin correctes
   	   void comprova (JTextField field, double min, double max)
	   {
	    try 
	    {
	     // The field is reset to green first, so a previously bad field clears once it passes.
	     // Bounds are inclusive; a value outside [min, max] or unparsable text turns the field red
	     // and clears dadesOK.
	     field.setBackground(Color.green);
	     // Double.parseDouble also accepts forms such as "1e3", which then pass if they fall
	     // within range.
	     double x = Double.parseDouble(field.getText().trim());
	     if (x < min) wrongInput(field);
	     if (x > max) wrongInput(field);
	    }
	    catch(NumberFormatException ex) 
	    {
	     wrongInput(field);
	    }
	   }

	   void comprova (JTextField field, int min, int max)
	   {
	    try 
	    {
	     field.setBackground(Color.green);
	     int m = Integer.parseInt(field.getText().trim());
	     if (m < min) wrongInput(field);
	     if (m > max) wrongInput(field);
	    }
	    catch(NumberFormatException ex) 
	    {
	     wrongInput(field);
	    }
	   }

       /**
        * Used for both fields and buttons; on a button, the red colour is what makes its handler
        * ignore presses.
        */
       void wrongInput(JComponent component)
       {
        component.setBackground(Color.red);
        dadesOK = false;
       }


       /**
        * numListener chooses the listener to attach; only 1 is handled, and any other value
        * attaches none. Every call in jbInit passes portaTip false, so the tooltips set there are
        * kept.
        */
       private void arreglaTextField( JTextField field, boolean editable,
                                      boolean portaTip, String tip, int numListener)
       {
	    field.setEditable(editable);
	    field.setHorizontalAlignment(SwingConstants.CENTER);
        if (portaTip)
        {
	     field.setToolTipText(tip);
        }
        field.setColumns(5);
        switch (numListener)
        {
	     case 1:
          {
           field.getDocument().addDocumentListener(listener1);
          }
         break;
        }
       }

       // objecte per a les accions sobre camps d'entrada de dades alfanumériques
       private class FieldListener1 implements DocumentListener
       {
        /**
         * Any insert, removal or attribute change in any field disables the year, Initial and
         * Diagram buttons until the next successful check. It also fires for programmatic setText
         * calls.
         */
        public void insertUpdate(DocumentEvent e) 
	    {
         wrongInput(btn1Y);
	     wrongInput(btn10Y);
	     wrongInput(btn100Y);
         wrongInput(btnInit);
         wrongInput(btnEsquema);
 	    }

	    public void removeUpdate(DocumentEvent e) 
	    {
         wrongInput(btn1Y);
	     wrongInput(btn10Y);
	     wrongInput(btn100Y);
         wrongInput(btnInit);
         wrongInput(btnEsquema);
	    }

	    public void changedUpdate(DocumentEvent e) 
	    {
         wrongInput(btn1Y);
	     wrongInput(btn10Y);
	     wrongInput(btn100Y);
         wrongInput(btnInit);
         wrongInput(btnEsquema);
	    }
       }

       /**
        * Constructing the frame is enough, because the constructor builds and shows it.
        */
       public static void main(String args[])
       {
        CicloTerrestre1 c1 = new CicloTerrestre1() ;
       }

}
