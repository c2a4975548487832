/*
 * Builds a Swing window that gathers the parameters of an animal heat-balance simulation and
 * drives an Animal canvas through Check, Initialize and time-step buttons. Text fields in two
 * parameter columns are checked against per-index min/max arrays by llegeixDades, which copies the
 * parsed values into parSim1 and parSim2 only when every shown field is in range. A button's
 * background colour doubles as its enabled state: the Initialize and step handlers act only when
 * their button is green. Editing any field turns those buttons red, so Check must succeed before
 * Initialize, and Initialize must run before the step buttons call avancaAnimal; editing the
 * second column or changing shape also clears primerCop, which forces a fresh Initialize.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** simulation of the temperature of an animal 
 * heated by solar radiation and by its own metabolism
 * losing heat by convection and evaporation
 * and being locally heated or cooled 
 * by exchange of heat by conduction and convection 
 */

public class BalanceEnergiaAnimal1 extends JFrame{

	/**
	 * Built in jbInit with this frame and the language index; creaAnimal receives both parameter
	 * arrays and the shape, and avancaAnimal receives parSim1 and a number of seconds.
	 */
	Animal canvas;
	
	NumberFormat		format0 = NumberFormat.getInstance(Locale.ENGLISH);	//0 decimals
	/**
	 * English formatting gives a '.' decimal separator that Double.parseDouble can read back, but
	 * it also adds grouping commas, which noComa strips before the text reaches a field.
	 */
	NumberFormat		format2 = NumberFormat.getInstance(Locale.ENGLISH);	//2 decimals
	/**
	 * One listener instance is shared by every first-column field and another by every
	 * second-column field, so the two columns can react differently to edits.
	 */
	DocumentListener	listener1 = new FieldListener1();
	DocumentListener	listener2 = new FieldListener2();
	
	/**
	 * Row index into etiq; it stays 0 unless the default locale's display language matches one of
	 * the two names tested in jbInit.
	 */
	int				llengua = 0;	//0: english, 1: catalan, 2: espanol
	Locale 			loc=Locale.getDefault();

	/**
	 * Set true at the start of llegeixDades and cleared by any wrongInput call, including calls
	 * made on buttons.
	 */
	boolean			dadesOK;
	
	/**
	 * Becomes true once Initialize has built the animal; while it is true, a later successful
	 * Check re-enables the step buttons directly, so changes to the first column take effect
	 * without rebuilding.
	 */
	boolean			primerCop = false;
	/**
	 * Chosen by the radio buttons; it decides whether the length field is editable and is passed
	 * to creaAnimal.
	 */
	boolean			esEsfera = true;

	private final int nPar1 = 9;
	private final int nPar2 = 4;

	/**
	 * The three lists for each column are parallel: entry i of the name, field and unit lists
	 * describe parameter i of the matching parSim array.
	 */
	ArrayList	parSim1TextField = new ArrayList(nPar1);
	ArrayList	parName1Label = new ArrayList(nPar1);
	ArrayList	parUnit1Label = new ArrayList(nPar1);

	ArrayList	parSim2TextField = new ArrayList(nPar2);
	ArrayList	parName2Label = new ArrayList(nPar2);
	ArrayList	parUnit2Label = new ArrayList(nPar2);
	
	/**
	 * The order matches the first-column label triples in etiq. Entries 6 to 8 have min equal to
	 * max, and neither the panel nor llegeixDades uses them, so they keep these values when
	 * parSim1 is passed to the canvas.
	 */
	double[]	parSim1=		{	0.9, 	0.1, 	20.0, 	500,	60	,5,		7.22E-9,	0.5,	0.01};
	double[]	parSim1Max=		{	1.0, 	10	, 	50	, 	1000, 	1000, 	50,		7.22E-9,	0.5,	0.01};
	double[]	parSim1Min=		{	0.0,	0.0, 	-20.0, 	0,		0,		0,		7.22E-9,	0.5,	0.01};
	
	/**
	 * The order is radius, length, initial temperature, density; density has min and max of 1, is
	 * never placed in the panel and so stays at 1.
	 */
	double[]	parSim2=		{0.2, 1.0, 	35, 1};
	double[]	parSim2Max=		{10, 50	, 	50, 1};
	double[]	parSim2Min=		{0.01, 0.01, 0.0, 1};

	/**
	 * Each row is one language with identical indexing: 0-11 are button text and tooltip pairs,
	 * from 16 each first-column parameter takes a name, tooltip and unit triple (16+3*i), from 43
	 * the second column does the same, and 70-74 hold the shape radio texts and the shape label.
	 */
	private final String[][] etiq={
			/* 0 */		{	"Check",
						"Checks if all input parameters are correct",
						"Initialize",
						"Initialize the model",
						"1 second",
						"Simulates one second",
						"1 minute", 
						"Simulates one minute",
						"1 hour ",
						"Simulates one hour",
						"1 day",
						"Simulates one day" ,
        				"" ,
						"" ,
						"" ,
						"" ,
//first column of parameters			
						"Emissivity",
						"Emissivity of the body (adiation)",
						
						"" ,
						
						"Thermal cond.",
						"Thermal conductivity (loss by convection/conduction)",
						"W/m/K",
						
						"Air temp.",
						"Air temperature",	
						"ºC",
						
						"Solar rad.",
						"Intensity of the solar radiation that reaches the animal",	
						"W/m2",
						
						"Air humidity",
						"Relative humidity of the air (>100% indicates no evaporation: i.e., a body submerged in water)",
						"%",
							
						"C (metabolism)",
						"Constant of proportionality of the relationship between body mass and the production of metabolic energy",
						"W·kg^(4/3)",

						"Water cond.",
						"Conductivity to water vapour (evaporation losses)",
						"g/m2/kPa/s",

						"Shortwave abs.",
						"Absorptivity of shortwave radiation (solar)",
                        "",

						"Delta X",
						"Distance across which conduction and convection take place",
						"m",

//second column of parameters
						"Radius",
						"Radius of a spherical or cylindrical animal",
						"m",
						
						"Length",
						"Length of a cylindical animal",
						"m",
						
						"T animal",
						"Initial temperature of the animal",
						"ºC",
						
						"Density",
						"Density of the animal",
						"g/cm3",
						
						"Volume",
						"Volume of the animal",
						"m3",
                
						"Mass",
						"Mass of the animal",
						"kg",
						
						"" ,
						
						"" ,

						"" ,
						
						"" ,
						
						"" ,
						
						"" ,
                       
                        "",
						
						"" ,
						
						"" ,
						
						/* 70 */
                        "Sphere",
						"Animal shape spherical, like a cow",	
						
						"Cylinder",
						"Animal shape cilindrical",
                        "Animal shape: ",
                        ""},
//catala
		{		"Comprovar",
				"Comprovar si tots els paràmetres són correctes",
				"Inicialitzar",
				"Inicialitzar el model",
				"1 segon",
				"Simular un segon",
				"1 minut",
				"Simular un minut",
				"1 hora ",
				"Simular una hora",
				"1 dia",
				"Simular un dia",
        		"" ,
        		"" ,
        		"" ,
        		"" ,
				/* 16 */
//primera columna
				"Emissivitat",
				"Emissivitat del cos (pèrdua i absorció per radiació)",
				
				"",
				
				"Cond. tèrmica",
				"Conductivitat tèrmica (pèrdues per convecció/conducció)",
				"W/m/K",
				
				"T ambient",
				"Temperatura ambiental",
				"ºC",

				"Rad. solar",
				"Intensitat de la radiació solar que arriba a l'animal",	
				"W/m2",
				
				"Humitat aire",
				"Humitat relativa de l'aire (>100% indica que no hi ha evaporació: per ex., un animal submergit a l'aigua)",
				"%",
				
				"C (metabolisme)",
				"Constant de proporcionalitat per a la producció d'energia metabòlica",
				"W·kg^(4/3)",
				
				"Cond. aigua",
				"Conductivitat al pas del vapor d'aigua (pèrdues per evaporació)",
				"g/m2/kPa/s",

				"abs. ona curta",
				"Absortivitat de la radiació d'ona curta (solar)",
				"",
						
				"Delta X",
				"Distància a través de la qual te lloc la convecció i la conducció",
				"m",

//columna segona
				"Radi",
				"Radi d'un animal esfèric o d'un animal cilíndric",
				"m",

				"Longitud",
				"Longitud d'un animal cilíndric",
				"m",

				"T animal",
				"Temperatura inicial de l'animal",
				"ºC",
				
				"Densitat",
				"Densitat de l'animal",
				"g/cm3",
				
				"Volum",
				"Volum de l'animal",
				"m3",
                
                "Massa",
				"Massa de l'animal",
				"kg",
				
				"" ,
				
				"" ,

				"" ,
				
				"" ,
				
				"" ,
				
				"" ,                       
				
				"",
				
				"" ,
				
				"" ,
				
				"Esfera",
				"Animal de forma esfèrica, com una vaca",

				"Cilindre",
				"Animal de forma cilíndrica",
				"Forma animal: ",
				""},

				
//espanol
				{
						"Comprobar",
						"Comprobar si todos los parametros son correctos",
						"Inicializar",
						"Inicializar el modelo",
						"1 segundo",
						"Simular un segundo",
						"1 minuto",
						"Simular un minuto",
						"1 hora ",
						"Simular una hora",
						"1 día",
						"Simular un día" ,
                        "" ,
                        "" ,
                        "" ,
                        "" ,
				/* 16 */
//primera columna
						"Emisividad",
						"Emisividad del cuerpo (pérdida y absorción por radiación)",
						"",
						"Cond. termica",
						"Conductividad térmica (pérdidas por convección y conducción)",
						"W/m/K",
						
						"T ambiente",
						"Temperatura ambiental",
						"ºC",

						"Rad. solar",
						"Intensidad de la radiación solar que alcanza el animal",
						"W/m2",
						
						"Humedad aire",
						"Humedad relativa del aire (>100% indica que no hay evaporación: p. ej., un animal sumergido en el agua)",
						"%",

						"C (metabolismo)",
						"Distancia a través de la cual tiene lugar la convección y la conducción",
						"W·kg^(4/3)",
						
						"Cond .agua",
						"Conductividad al paso del vapor de agua (pérdidas por evaporación)",
						"g/m2/kPa/s",
						
						"abs. onda corta",
						"Absortividad de la radiación de onda corta (solar)",
						""	,	

						"delta X",
						"Grosor de la capa en la que se considera la convección",
						"m",

//columna segona
						"Radio",
						"Radio de un animal esférico o de un animal cilíndrico",
						"m",
						
						"Longitud",
						"Longitud de un animal cilíndrico",
						"m",

						"T animal",
						"Temperatura inicial del animal",
						"ºC",
						
						"Densidad",
						"Densidad del animal",
						"g/cm3",
						
						"Volumen",
						"Volumen del animal",
						"m3",
                
						"Masa",
						"Masa del animal",
						"kg",
						
						"" ,
						
						"" ,

						"" ,
						
						"" ,
						
						"" ,
						
						"" ,
                       
                        "",
						
						"" ,
						
						"" ,
						
						/* 70 */
                        "Esfera",
						"Animal de forma esférica, como una vaca",	
						
						"Cilindro",
						"Animal de forma cilíndrica",
                        "Forma animal: ",
                        ""}
    	};
	
	/**
	 * Holds the controls below the canvas: buttons on the west, the first parameter column in the
	 * centre and the shape plus second column on the east.
	 */
	Panel	Panel1 = new Panel();
	Panel 	PanelPar1 = new Panel();
	Panel 	PanelPar2 = new Panel();
	Panel	PanelButtons = new Panel();

    /**
     * Handlers read these buttons' background colour as their enable flag, so any code that
     * recolours them changes what a click does.
     */
    JButton		btn1Segon = new JButton();
    JButton		btn1Minut = new JButton();
    JButton		btn1Hora = new JButton();
    JButton		btn1Dia = new JButton();
    JButton		btnInicial = new JButton();
    JButton		btnComprovar = new JButton();
	
    JRadioButton	esferaButton = new JRadioButton();
    JRadioButton	cilindreButton = new JRadioButton();
    /**
     * Grouping makes the two shape radio buttons mutually exclusive.
     */
    ButtonGroup 	groupForma = new ButtonGroup();
    
	BorderLayout borderLayout0 = new BorderLayout();
	
	/**Constructor */
	public BalanceEnergiaAnimal1(){
		// Components are built before the size is set and the frame is shown, so the first paint
		// already has the full layout.
		init();
		setSize(800,550); 
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);  
	}
	
	
	/**Component initialization */
	public void init(){
		try { jbInit(); }
			catch (Exception e){ e.printStackTrace(); }
	}
	
	/**Component initialization */
	public void jbInit() throws Exception {
		// format0 allows no decimals and format2 allows up to two, so a default of 0.01 displays
		// as "0.01" and 0.2 as "0.2".
		format0.setMaximumFractionDigits(0);
		format2.setMaximumFractionDigits(2);
		
		// Both tests compare the display language name exactly, so any other locale keeps English
		// (0).
		if("català".equals(loc.getDisplayLanguage())){	llengua = 1;	}
		if("español".equals(loc.getDisplayLanguage())){	llengua = 2;	}
		canvas= new Animal(this,llengua);
		
		Panel1.setBackground(new Color(192, 192, 192));
		Panel1.setLayout(new BorderLayout());

		// Six rows of three match six label, field and unit rows in the first column; the second
		// column also fills six rows of three.
		PanelPar1.setLayout(new GridLayout(6,3));
		PanelPar2.setLayout(new GridLayout(6,3));

		PanelButtons.setLayout(new GridLayout(6,1));
		
		// Check starts green and its handler never tests its colour, so it is always the first
		// usable action; every other button starts red.
		btnComprovar.setText(etiq[llengua][0]);
		btnComprovar.setToolTipText(etiq[llengua][1]);
		btnComprovar.setBackground(Color.green);
		btnComprovar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { btnComprovar_actionPerformed(e); }});
		btnInicial.setText(etiq[llengua][2]);
		btnInicial.setToolTipText(etiq[llengua][3]);
		btnInicial.setBackground(Color.red);
		btnInicial.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { btnInicial_actionPerformed(e); }});
		btn1Segon.setText(etiq[llengua][4]);
		btn1Segon.setToolTipText(etiq[llengua][5]);
		btn1Segon.setBackground(Color.red);
		btn1Segon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { btn1Segon_actionPerformed(e); }});
		btn1Minut.setText(etiq[llengua][6]);
		btn1Minut.setToolTipText(etiq[llengua][7]);
		btn1Minut.setBackground(Color.red);
		btn1Minut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { btn1Minut_actionPerformed(e); }});
		btn1Hora.setText(etiq[llengua][8]);
		btn1Hora.setToolTipText(etiq[llengua][9]);
		btn1Hora.setBackground(Color.red);
		btn1Hora.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { btn1Hora_actionPerformed(e); }});
		btn1Dia.setText(etiq[llengua][10]);
		btn1Dia.setToolTipText(etiq[llengua][11]);
		btn1Dia.setBackground(Color.red);
		btn1Dia.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { btn1Dia_actionPerformed(e); }});

		esferaButton.setText(etiq[llengua][70]);
		esferaButton.setToolTipText(etiq[llengua][71]);
		esferaButton.setHorizontalAlignment(SwingConstants.CENTER);
		groupForma.add(esferaButton);
		esferaButton.setSelected(esEsfera);
		// Switching to a sphere marks all action buttons red and clears primerCop, so Check and
		// Initialize must be repeated before stepping; it then locks the length field.
		esferaButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (esferaButton.isSelected())	esEsfera = true;
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
				primerCop = false;
				// Index 1 of the second column is the length, which only a cylinder uses.
				JTextField auxField = (JTextField)parSim2TextField.get(1);
				auxField.setEditable(false);
				auxField.setBackground(Color.darkGray);
			}
		});

		cilindreButton.setText(etiq[llengua][72]);
		cilindreButton.setToolTipText(etiq[llengua][73]);
		cilindreButton.setHorizontalAlignment(SwingConstants.CENTER);
		groupForma.add(cilindreButton);
		cilindreButton.setSelected(!esEsfera);
		cilindreButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Same invalidation as the sphere button, but it unlocks the length field with a
				// white background.
				if (cilindreButton.isSelected())	esEsfera = false;
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
				primerCop = false;
				JTextField auxField = (JTextField)parSim2TextField.get(1);
				auxField.setEditable(true);
				auxField.setBackground(Color.white);
			}
		});

		JTextField auxField= new JTextField();
		JLabel auxLabel = new JLabel();
		
		// Field and label are created for all nine first-column parameters even though only the
		// first six are later added to the panel.
		for (int i=0;i<nPar1; i++){
			//first column of labels (name of parameters)
			parName1Label.add( new JLabel(etiq[llengua][16+3*i]));
			auxLabel=(JLabel)parName1Label.get(i);
			auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			// The tooltip appends the allowed range; for air temperature it reads "(-20-50.0)"
			// because the minimum goes through format2 while the maximum is concatenated as a raw
			// double.
			auxLabel.setToolTipText(etiq[llengua][17+3*i]+" ("+format2.format(parSim1Min[i])+"-"+parSim1Max[i]+")");
			//middle column of text fields with values
			parSim1TextField.add(new JTextField(noComa(format2.format(parSim1[i]))));
			auxField=(JTextField)parSim1TextField.get(i);
			// The document listener is attached only after the field already holds its default
			// text, so building the fields does not fire it.
			arreglaTextField(auxField,true, true,etiq[llengua][17+3*i]+" ("+format2.format(parSim1Min[i])+"-"+parSim1Max[i]+")",1);
			//right column of labels(units)
			parUnit1Label.add(new JLabel(etiq[llengua][18+3*i]));
			auxLabel=(JLabel)parUnit1Label.get(i);
			auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}
		// Second-column triples start at etiq index 43; for i=3 the name, tooltip and unit are at
		// 52, 53 and 54.
		for (int i=0;i<nPar2; i++){
			//first column of labels (name of parameters)
			parName2Label.add( new JLabel(etiq[llengua][43+3*i]));
			auxLabel=(JLabel)parName2Label.get(i);
			auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			auxLabel.setToolTipText(etiq[llengua][44+3*i]+" ("+format2.format(parSim2Min[i])+"-"+parSim2Max[i]+")");
			//middle column of text fields with values
			parSim2TextField.add(new JTextField(noComa(format2.format(parSim2[i]))));
			auxField=(JTextField)parSim2TextField.get(i);
			arreglaTextField(auxField,true, true,etiq[llengua][44+3*i]+" ("+format2.format(parSim2Min[i])+"-"+parSim2Max[i]+")",2);
			//the length field is only used by a cylindrical animal
			if(esEsfera & i==1){
				auxField.setBackground(Color.darkGray);
				auxField.setEditable(false);
			}
			//right column of labels(units)
			parUnit2Label.add(new JLabel(etiq[llengua][45+3*i]));
			auxLabel=(JLabel)parUnit2Label.get(i);
			auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}

		this.setLayout(borderLayout0);
		
		// The canvas fills the centre of the frame and the control panel sits in the south.
		add(canvas, "Center");
		add(Panel1,"South");
		
		Panel1.add(PanelButtons, "West");
		PanelButtons.add(btnComprovar);
		PanelButtons.add(btnInicial);
		PanelButtons.add(btn1Segon);
		PanelButtons.add(btn1Minut);
		PanelButtons.add(btn1Hora);
		PanelButtons.add(btn1Dia);
		
		Panel1.add(PanelPar1, "Center");
		// Only indices 0 to 5 are shown, the same six that llegeixDades validates and parses.
		for (int i=0;i<6; i++){
			auxLabel= (JLabel)parName1Label.get(i);
				PanelPar1.add(auxLabel);
			auxField= (JTextField)parSim1TextField.get(i);
				PanelPar1.add(auxField);
			auxLabel= (JLabel)parUnit1Label.get(i);
				PanelPar1.add(auxLabel);
		}

		Panel1.add(PanelPar2, "East");
		// The first row of the second column is the shape label followed by the two radio buttons.
		PanelPar2.add(new JLabel(etiq[llengua][74]));
		PanelPar2.add(esferaButton);
		PanelPar2.add(cilindreButton);
		
		// Only radius, length and initial temperature are shown; the density field built above is
		// not added.
		for (int i=0;i<3; i++){
			auxLabel= (JLabel)parName2Label.get(i);
				PanelPar2.add(auxLabel);
			auxField= (JTextField)parSim2TextField.get(i);
				PanelPar2.add(auxField);
			auxLabel= (JLabel)parUnit2Label.get(i);
				PanelPar2.add(auxLabel);
		}
		// Six filler components complete the 6 by 3 grid: three rows of parameters plus this row
		// and the next make the six rows.
		PanelPar2.add(new JLabel(""));
		PanelPar2.add(new JLabel(""));
		PanelPar2.add(new JLabel(""));
			PanelPar2.add(new JLabel(""));
		PanelPar2.add(new JLabel("AA & BB, 2004"));
		PanelPar2.add(new JLabel(""));
		
	
	} 
	
	/**
	 * Validates the shown fields, then copies them into the parameter arrays only if all passed;
	 * each failing field turns red, and nothing is copied on any failure, so the arrays keep their
	 * last good values.
	 */
	public void llegeixDades(){
		dadesOK=true;
			for (int i=0;i<6; i++){
				JTextField auxField=(JTextField)parSim1TextField.get(i);
				comprova(auxField,parSim1Min[i],parSim1Max[i]);
			}
			for (int i=0;i<3; i++){
				JTextField auxField=(JTextField)parSim2TextField.get(i);
				comprova(auxField,parSim2Min[i],parSim2Max[i]);
				// comprova just painted the length field green, so a sphere relocks and darkens it
				// here.
				if(esEsfera & i==1){
					auxField.setBackground(Color.darkGray);
					auxField.setEditable(false);
				}
			}
			// Parsing cannot throw at this point because dadesOK still true means every parsed
			// field passed comprova.
			if(dadesOK){
				for (int i=0;i<6; i++){
					JTextField auxField=(JTextField)parSim1TextField.get(i);
					parSim1[i]=Double.parseDouble(auxField.getText().trim());
				}
				for (int j=0;j<3; j++){
					JTextField auxField=(JTextField)parSim2TextField.get(j);
					parSim2[j]=Double.parseDouble(auxField.getText().trim());
				}
					// A successful check enables Initialize; the step buttons return only if an
					// animal already exists and primerCop was not cleared by a second-column or
					// shape change.
					btnInicial.setBackground(Color.green);
					if(primerCop){
						btn1Segon.setBackground(Color.green);
						btn1Minut.setBackground(Color.green);
						btn1Hora.setBackground(Color.green);
						btn1Dia.setBackground(Color.green);
					}
			} 
	}
	
	/**
	 * Check always runs validation regardless of its own colour.
	 */
	void btnComprovar_actionPerformed(ActionEvent e) {
		llegeixDades();
	}

	void btnInicial_actionPerformed(ActionEvent e) {
		// Initialize is green only after a Check that passed with no edit since, because any edit
		// repaints it red.
		if (btnInicial.getBackground()==Color.green){
			// Rereads the fields before creating the animal, so creaAnimal receives the
			// just-checked values.
			llegeixDades();
			btn1Segon.setBackground(Color.green);
			btn1Minut.setBackground(Color.green);
			btn1Hora.setBackground(Color.green);
			btn1Dia.setBackground(Color.green);
			canvas.creaAnimal(parSim1,parSim2,esEsfera);
			// Marks the animal as built, which lets later first-column edits be re-checked without
			// rebuilding.
			primerCop=true;
		}
	}
	void btn1Segon_actionPerformed(ActionEvent e) {
		if (btn1Segon.getBackground()==Color.green){
			// Each step button passes its label's length in seconds: 1, 60, 3600 (60*60) and 86400
			// (24*3600); parSim1 is passed each time, so first-column values accepted since
			// Initialize apply to the next step.
			canvas.avancaAnimal(parSim1,1);
		}
	}
	void btn1Minut_actionPerformed(ActionEvent e) {
		if (btn1Minut.getBackground()==Color.green){
			canvas.avancaAnimal(parSim1,60);
		}
	}
	void btn1Hora_actionPerformed(ActionEvent e) {
		if (btn1Hora.getBackground()==Color.green){
			canvas.avancaAnimal(parSim1,3600);
		}
	}
	void btn1Dia_actionPerformed(ActionEvent e) {
		if (btn1Dia.getBackground()==Color.green){
			canvas.avancaAnimal(parSim1,86400);
		}
	}
	
	
	/**
	 * Copies every character except ',' into a new string; "12,345.5" becomes "12345.5" and a
	 * string without commas is returned unchanged.
	 */
	public String noComa(String aux1){
		String aux2="";
		for (int i=0; i<aux1.length(); i++)
			if(aux1.charAt(i)!=',')aux2+=aux1.charAt(i);
		return aux2;
	}

	/**
	 * Paints the field green first so a previously red field clears once corrected, then repaints
	 * it red if the value is below min, above max or unparsable. Both bounds are inclusive: a
	 * humidity of 1000 passes, 1000.01 fails.
	 */
	void comprova(JTextField field, double min, double max){
		try{
			field.setBackground(Color.green);
			double x=Double.parseDouble(field.getText().trim());
			if(x<min)wrongInput(field);
			if(x>max)wrongInput(field);
		} catch(NumberFormatException e2){ wrongInput(field);	}
	}

	/**
	 * Integer variant of the same check; text such as "1.5" throws NumberFormatException and is
	 * marked wrong.
	 */
	void comprova(JTextField field, int min, int max){
		try{
			field.setBackground(Color.green);
			int m=Integer.parseInt(field.getText().trim());
			if(m<min)wrongInput(field);
			if(m>max)wrongInput(field);
		} catch(NumberFormatException e2){ wrongInput(field);	}
	}

	/**
	 * Besides showing red, it clears dadesOK, so calling it on a button during llegeixDades would
	 * also block the copy into the arrays.
	 */
	void wrongInput(JComponent component){
		component.setBackground(Color.red);
		dadesOK=false;
	}

/**Arregla un text field d'entrada de dades: opcionalment permet editar */
	private void arreglaTextField(JTextField field, boolean editable, boolean portaTip, String interval, int numListener){
		// The tooltip is set only when portaTip is true, and numListener selects which shared
		// listener to attach: 1 for the first column, 2 for the second, anything else attaches
		// none.
		field.setEditable(editable);
		field.setHorizontalAlignment(JTextField.CENTER);
		if(portaTip)field.setToolTipText(interval);
		field.setColumns(5);
		// The listener is added to the field's document, so both typing and programmatic setText
		// trigger it.
		if(numListener==1)field.getDocument().addDocumentListener(listener1);
			if(numListener==2)field.getDocument().addDocumentListener(listener2);
	}

	/**
	 * First-column edits disable every action button but keep primerCop, so a passing Check
	 * re-enables stepping of the existing animal.
	 */
	private class FieldListener1 implements DocumentListener {
			public void insertUpdate(DocumentEvent e) {
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
			}
			public void removeUpdate(DocumentEvent e) {
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
			}
			public void changedUpdate(DocumentEvent e) {
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
			}
	} 	

	/**
	 * Second-column edits also clear primerCop, because radius, length or initial temperature only
	 * take effect when creaAnimal runs again.
	 */
	private class FieldListener2 implements DocumentListener {
			public void insertUpdate(DocumentEvent e) {
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
				primerCop = false;
			}
			public void removeUpdate(DocumentEvent e) {
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
				primerCop = false;
			}
			public void changedUpdate(DocumentEvent e) {
				wrongInput(btnInicial);
				wrongInput(btn1Segon);
				wrongInput(btn1Minut);
				wrongInput(btn1Hora);
				wrongInput(btn1Dia);
				primerCop = false;
			}
	} 	

	
	/**main*/
	public static void main (String args[]){
		// Creating the frame is all that is needed; the constructor builds, sizes and shows it,
		// and closing it exits the program.
		new BalanceEnergiaAnimal1();
	}
}
