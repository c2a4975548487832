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

public class Fitoplancton1 extends JFrame 
{
	/***************  Variables de tipo clase  ******************************
	 *   												*
	 *********************************************************************/
	Lago canvas;
	
	/**
	 * Field values are formatted with English conventions: '.' as the decimal point and ',' as the
	 * thousands separator. Double.parseDouble reads the point, and noComa strips the commas.
	 */
	NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);
	DocumentListener listener1 = new FieldListener1();
	
	int llengua = 0; 
	Locale loc = Locale.getDefault();			//variables para cambiar el lenguaje
	
	int npas=1;
				
    boolean dadesOK;                                   // varible de comprovacio de les dades introduides
    
	private final int nPar1 = 5;   					   // Numero de parámetros (datos) aleatorios (entrada)
	private final int nPar2 = 6;   					   // Numero de parámetros (datos) de frontera (entrada)
	int nAnys = 0;									   // parSim1[0] truncado a entero
	
	/**
	 * The three lists for each parameter group are filled in the same index order. Index i of the
	 * text field, name label and unit label all refer to the same parameter.
	 */
	private ArrayList parSim1TextField = new ArrayList(nPar1);	// Cada caja donde se introduce un parámetro de entrada
	private ArrayList parName1Label    = new ArrayList(nPar1);      // Labels con el nombre (visibles) de cada parametro aleatorio
	private ArrayList parUnit1Label    = new ArrayList(nPar1);      // Labels con las unidades (visibles) de cada parametro aleatorio
	
	private ArrayList parSim2TextField = new ArrayList(nPar2);	    // Idem parametros de frontera
	private ArrayList parName2Label    = new ArrayList(nPar2);
	private ArrayList parUnit2Label    = new ArrayList(nPar2);
	
	
	private boolean llacEstratificat;  								// variable que dice si el lago es estratificado
	private boolean chlUniforme;
	
	/**
	 * Entries are matched by index with parSim1Min and parSim1Max. llegeixDades accepts a value
	 * only within that closed range, bounds included.
	 */
	private double[] parSim1    = {0.999 ,1.    , 100.   , 50.  , 10. };	// Parametros aleatorios		
	private double[] parSim1Min = {0.9 , 0.   , 0.      , 5.   , 1.  };
	private double[] parSim1Max = {1.   , 1000., 1000.   , 100. , 100.};
	
	/**
	 * Entries are matched by index with parSim2Min and parSim2Max, with the same inclusive range
	 * check.
	 */
	private double[] parSim2    = { 0.5 , 5.  ,  0.5 , 25. ,  0.1, 1000.};  // Parametros de frontera 
	private double[] parSim2Min = { 0.   , 0.  , 0.   ,  5. , 0.  ,  10.};
	private double[] parSim2Max = {10.   ,25.  , 5.   ,100. , 2.  ,2000.};
	
/* En la siguiente matriz se disponen todas las etiquetas para los distintos idiomas; en la primera dimension,        */
/* cada idioma ocupa una fila (0 = ingles, 1 = catalan, 2 = castellano). En la columna se guardan las etiquetas       */
/* en el siguiente orden:   													   	   */
/* 		0..14  Par.aleatorios   (nombre, tooltip, unidades)                                                            */
/*		30..47 Par.de frontera  (nombre, tooltip, unidades)                                                            */
/*		60..67 Botones de opcion (nombre, tooltip)                                                                     */
/*		70..77 Botones (nombre, tooltip)                                                                               */

	private final String[][] etiq =  	{ 
		{"Cons. Chl", "Proportion of Chlorophyll preserved in 1 hour time -- all the other is destroyed (mainly predation)", "",
		 "Total PO4", "Total amount of dissolved PO4 in the lake", "g PO4/m2",
		 "[Chl]", "Initial amoun of clorophyll in the lake", "mg Chl/m2",
		 "Lake depth", "Depth of the lake", "m",
		 "Mixing depth", "Depth affected by the turbulent mixing of water", "m",
		 "","","","","", "","","","","", "","","","","",								// sin usar
		 "Vel. sedim.","Velocity of sedimentation of the plankton","cm/h",
		 "Turbulence", "Turbulence in the lake (arbitrary units) (0 = NO turbulence)", "",
		 "pmax", "Maximum primary production of the fitoplankton", "g C/g Chl/h",
		 "Km rad", "Parameter Km that controls the effect of the radiation on plankton growth", "micromol/m2/s",
		 "Km P", "Parameter Km that controls the effect of [P] on plankton growth", "mg PO4/l",
		 "Max. Rad.", "Maximum solar radiation at the lake surface", "micromol/m2/s",		
		 "","","","","", "","","","","", "","",										// sin usar
		 "P at depth", "Phosphorus concentration increases linearly with depth",
		 "Uniform [P]", "Phosphorus concentration is the same at all depths",
		 "Uniform Chl", "Initially, fitoplankton is uniformly distributed at all depths",
		 "Chl maximum", "Initially, all the chlorophyll is at the surface of the lake",
		 "","",																		// sin usar
		 "1 day", "Simulates 1 day",
		 "1 hour", "Simulates 1 hour",
		 "Check", "Checks if all parameters are correct", 							// Comprobar datos introducidos
		 "Initial", "Initializes the model", "" },	//Init
		 
		 {"Cons. Chl", "Proporci\u00f3 de la clorofil\u00b7la present que es conserva al cap de 1 hora - la resta es destrueix (sobretot depredaci\u00f3)", 
		  "",  "PO4 llac", "Quantital total de PO4 dissolt en una columna del llac", "g PO4/m2",
		  "[Chl]", "Quantitat total inicial de clorofil\u00b7la en una columna del llac", "mg Chl/m2",
		  "Prof. llac", "Profunditat del llac", "m",
		  "Fond. barreja", "Fond\u00e0ria a la que arriba la barreja turbulenta de l'aigua", "m",
		  "","","","","", "","","","","", "","","","","",								// sin usar
		  "Vel. Sedim.", "Velocitat de sedimentaci\u00f3 del fitopl\u00e0ncton", "cm/h",
		  "Turbul\u00e8ncia", "Turbul\u00e8ncia en el llac (unitats arbitr\u00e0ries) (0 = NO turbul\u00e8ncia)", "",
		  "pmax", "Producci\u00f3 prim\u00e0ria m\u00e0xima del fitopl\u00e0ncton", "g C/g Chl/h",
		  "Km rad.", "Par\u00e0metre Km que controla l'efecte de la radiaci\u00f3 sobre el creixement", "micromol/m2/s",
		  "Km P", "Par\u00e0metre Km que controla l'efecte de la [P] sobre el creixement", "mg PO4/l",
		  "Rad. m\u00e0x.", "Radiaci\u00f3 solar m\u00e0xima a la superf\u00edcie del llac", "micromol/m2/s",
		  "","","","","", "","","","","", "","",									// sin usar
		  "P en fond\u00e0ria", "La concentraci\u00f3 de P augmenta linealment amb la fond\u00e0ria",
		  "P uniforme", "La concentraci\u00f3 de P \u00e9s la mateixa a totes les fond\u00e0ries",
		  "Chl Uniforme", "Inicialment, el fitopl\u00e0ncton es distribueix uniformement en tota la fond\u00e0ria del llac",
		  "M\u00e0xim Chl", "Inicialment, tota la clorofil.la \u00e9s a la superf\u00edcie del llac",
		  "","",
		  "1 dia", "Fa avan\u00e7ar la simulaci\u00f3 1 dia",
		  "1 hora", "Fa avan\u00e7ar la simulaci\u00f3 1 hora",
		  "Comprovar", "Comprovar que els par\u00e0metres introdu\u00efts siguin correctes",		// Comprobar: comprova dades iniciials
		  "Inicialitzar", "Inicialitzar la simulaci\u00f3", "" },
		 
		  {"Cons. Chl", "Proporci\u00f3n de la clorofila presente que se conserva en 1 hora - el resto se destruye (sobretodo, depredaci\u00f3n)", 
		   "",  "PO4 lago", "Cantidad total de PO4 disuelto en una columna del lago", "g PO4/m2",
		   "[Chl]", "Cantidad total inicial de clorofila en una columna del lago", "mg Chl/m2",
		   "Prof. lago", "Profundidad del lago", "m",
		   "Prof. mezcla", "Profundidad hasta la que llega la mezcla turbulenta del lago", "m",
		   "","","","","", "","","","","", "","","","","",								// sin usar
   		   "Vel. sedim.", "Velocidad de sedimentaci\u00f3n del fitoplancton", "cm/h",
   		   "Turbulencia", "Turbulencia en el lago (unidades arbitrarias) (0 = NO turbulencia)", "",
		   "pmax", "Producci\u00f3n primaria m\u00e1xima del fitoplancton", "g C/g Chl/h",
		   "Km rad.", "Parametro Km que controla el efecto de la radiaci\u00f3n sobre el crecimiento", "micromol/m2/s",
		   "Km P", "Parametro Km que controla el efecto de la [P] sobre el crecimiento", "mg PO4/l",
		   "Rad. m\u00e1x.", "Radiaci\u00f3n solar m\u00e1xima en la superficie del lago", "micromol/m2/s",		
		   "","","","","", "","","","","", "","",									// sin usar
		   "P en profundidad", "La concentraci\u00f3n de P aumenta linealmente con la profundidad",
		   "P uniforme", "La concentraci\u00f3n de P es la misma a todas las profundidades",
		   "Chl Uniforme", "Inicialmente el fitoplancton se distribuye uniformemente en toda la profundidad del lago",
		   "M\u00e1ximo Chl", "Inicialmente, toda la clorofila est\u00e1 en la superficie del lago",
		   "","",																	// sin usar
		   "1 d\u00eda", "Hace avanzar la simulaci\u00f3n 1 d\u00eda",
		   "1 hora", "Hace avanzar la simulaci\u00f3n una hora",
		   "Comprobar", "Comprobar que los par\u00e1metros introducidos sean correctos",		// Comprobar: comprova dades iniciials
		   "Inicializar", "Inicializar la simulaci\u00f3n", "" },                        // Init
	}; 
						
	Panel Panel1 = new Panel();
	Panel PanelPar1 = new Panel();
	Panel PanelPar2 = new Panel();
	Panel PanelButtons = new Panel();
	
	JButton btnCalcular = new JButton();
	JButton btnPas = new JButton();
	JButton btnInicial = new JButton();
	JButton btnComprovar = new JButton();

	JRadioButton estratificatButton = new JRadioButton();
	JRadioButton barrejatButton = new JRadioButton();
	ButtonGroup groupEstratificacio = new ButtonGroup();

	JRadioButton chlUniformeButton = new JRadioButton();
	JRadioButton chlLocalitzadaButton = new JRadioButton();
	ButtonGroup groupChlInicial = new ButtonGroup();
	
	BorderLayout borderLayout0 = new BorderLayout();

	
	/****************************************************************
	 *   Constructor													*
	 ****************************************************************/
	public Fitoplancton1()
	{
		init();
		setSize( 800, 550);	
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		setVisible( true );
	}
	
	/****************************************************************
	 *   Metodo init    												*
	 ****************************************************************/
	public void init()
	{
		try 
		{
			jbInit();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/****************************************************************
	 *   Metodo jbInit    												*
	 ****************************************************************/
	@SuppressWarnings("unchecked")
	public void jbInit() throws Exception 
	{
		// Se seleccionan los formatos numericos de salida
		format0.setMaximumFractionDigits(0);
		format2.setMaximumFractionDigits(2);
		format3.setMaximumFractionDigits(3);

		// Only these exact display names select Catalan or Spanish. Any other default language
		// keeps 0, so the English row of etiq is used.
		if ("catal\u00e0".equals(loc.getDisplayLanguage())) llengua = 1;  		//identifica, si la hay, alguna seleccion de idioma
		if ("espa\u00f1ol".equals(loc.getDisplayLanguage())) llengua = 2;		//0 = ingles, 1=catalan, 2=castellano
		
		// Lago gets the same language index, so its texts follow the same choice.
		canvas = new Lago(this, llengua);
			Panel1.setBackground( new Color( 0xC0C0C0));
			Panel1.setLayout(new BorderLayout());
			
			// Five rows of three cells, one row per random parameter. The cells fill left to
			// right, so each row must be added as name, field, unit.
			PanelPar1.setLayout(new GridLayout(nPar1,3) );
			PanelPar2.setLayout(new GridLayout( nPar2,3) );// 3 columnas: labels, cajas de parámetros de simulación y unidades
			// Four rows by two columns hold exactly the eight buttons added below, two per row in
			// the order they are added.
			PanelButtons.setLayout(new GridLayout(4,2));
	
			/*Creacion del boton calcular*/ 
			btnCalcular.setText( etiq[llengua][70]);
			btnCalcular.setToolTipText(etiq[llengua][71]);	
			// Button colour is the simulation state. Green means the action is allowed; red means
			// it is blocked. At start only Check is green, so Check and then Initial must run
			// before the model can advance.
			btnCalcular.setBackground(Color.red);
			btnCalcular.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
						btnCalcular_actionPerformed(e);
					}
				});
				
			/*Creacion del boton Paso a paso*/ 
			btnPas.setText( etiq[llengua][72]);
			btnPas.setToolTipText(etiq[llengua][73]);	
			btnPas.setBackground(Color.red);
			btnPas.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
						btnPas_actionPerformed(e);
					}
				});
				
			/*Creacion del boton Comprobacion*/ 
			btnComprovar.setText( etiq[llengua][74]);
			btnComprovar.setToolTipText(etiq[llengua][75]);	
			btnComprovar.setBackground(Color.green);
			btnComprovar.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
						btnComprovar_actionPerformed(e);
					}
				});
				
			/*Creacion del boton Inicializacion*/ 
			btnInicial.setText( etiq[llengua][76]);
			btnInicial.setToolTipText(etiq[llengua][77]);	
			btnInicial.setBackground(Color.red);
			btnInicial.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
						btnInicial_actionPerformed(e);
					}
				});
			
			// Boton para indicar si el lago es estratificado o no
			estratificatButton.setText( etiq[llengua][60]);
			estratificatButton.setToolTipText(etiq[llengua][61]);			
	        estratificatButton.setHorizontalAlignment(SwingConstants.CENTER);
	        groupEstratificacio.add(estratificatButton);
	        
			estratificatButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							System.out.println("llac estratificat");
							if (estratificatButton.isSelected()) llacEstratificat = true;
							else                                llacEstratificat = false;
							// Changing an option blocks both advance buttons and clears dadesOK.
							// It does not turn Initial green, so after a change the model cannot
							// advance until it is checked and initialised again.
							wrongInput(btnCalcular);
							wrongInput(btnPas);
						}
					});

			barrejatButton.setText( etiq[llengua][62]);
			barrejatButton.setToolTipText(etiq[llengua][63]);			
	        barrejatButton.setHorizontalAlignment(SwingConstants.CENTER);
	        groupEstratificacio.add(barrejatButton);
	        barrejatButton.setSelected(true);
	        llacEstratificat = false;
	        
			barrejatButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							System.out.println("llac barrejat");
							if (barrejatButton.isSelected()) llacEstratificat = false;
							else                            llacEstratificat = true;
							wrongInput(btnCalcular);
							wrongInput(btnPas);

						}
					});
			
        // Botones para determinar si la clorofila es uniforme o concentrada en la superficie al principio de la simulacion
			
			chlUniformeButton.setText( etiq[llengua][64]);
			chlUniformeButton.setToolTipText(etiq[llengua][65]);			
			chlUniformeButton.setHorizontalAlignment(SwingConstants.CENTER);
			groupChlInicial.add(chlUniformeButton);
			chlUniformeButton.setSelected(true);
			chlUniforme = true;
	        
			chlUniformeButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							if (chlUniformeButton.isSelected()) chlUniforme = true;
							else                                chlUniforme = false;
							wrongInput(btnCalcular);
							wrongInput(btnPas);

						}
					});

			chlLocalitzadaButton.setText( etiq[llengua][66]);
			chlLocalitzadaButton.setToolTipText(etiq[llengua][67]);			
			chlLocalitzadaButton.setHorizontalAlignment(SwingConstants.CENTER);
			groupChlInicial.add(chlLocalitzadaButton);
			chlLocalitzadaButton.setSelected(false);
			
	        
			chlLocalitzadaButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							if (chlLocalitzadaButton.isSelected()) chlUniforme = false;
							else                                   chlUniforme = true;
							wrongInput(btnCalcular);
							wrongInput(btnPas);
						}
					});

			
			
			// Plantilla de cada etiqueta de los parametros aleatorios
			JTextField auxField = new JTextField();
			JLabel auxLabel = new JLabel();
			String auxString;
			
			// Parámetros de simulación aleatorios				
			for (int i=0;i<nPar1;i++ ) 
			{
				// The name, tooltip and unit of random parameter i are at 3i, 3i+1 and 3i+2 in
				// etiq. For example, i=1 gives 3, 4 and 5, which is "Total PO4" in English.
				parName1Label.add(new JLabel( etiq[llengua][0+i*3]+"  "));//Crea la nueva label con el nombre del parametro (sin valor, especificado abajo)
				auxLabel = (JLabel) parName1Label.get(i);
				// The tooltip shows the accepted range, for example "(0.9-1)" for the first
				// parameter.
				auxString = etiq[llengua][1+i*3] + " ("+
							format2.format(parSim1Min[i])+"-"+
							format2.format(parSim1Max[i])+")";
				auxLabel.setToolTipText(auxString);
				auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				// noComa is needed because format3 writes 1000 as "1,000". Double.parseDouble
				// would reject that text when it is read back.
				parSim1TextField.add( new JTextField( noComa(format3.format(parSim1[i]))));
				auxField = (JTextField)parSim1TextField.get(i);
				// The document listener is attached only after the field was built with its
				// initial text. Filling the fields therefore does not turn the buttons red.
				arreglaTextField( auxField, true, true, auxString,1);
				parUnit1Label.add(new JLabel( "  "+etiq[llengua][2+i*3]));
				auxLabel = (JLabel) parUnit1Label.get(i);
				auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
			}			    

			// Parametros de simulacion de frontera			
			for (int i=0;i<nPar2;i++ ) 
			{
				// Boundary parameters start at 30 in etiq, which is (i+10)*3. For example, i=2
				// gives 36, 37 and 38, which is "pmax".
				parName2Label.add(new JLabel(etiq[llengua][0+(i+10)*3]+"  "));//Crea la nueva label con el nombre del parametro (sin valor, especificado abajo)
				auxLabel = (JLabel) parName2Label.get(i);
				auxString = etiq[llengua][1+(i+10)*3] + " (" +
							format2.format(parSim2Min[i])+"-" + 
							format2.format(parSim2Max[i])+")";
				auxLabel.setToolTipText(auxString);
				auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				parSim2TextField.add( new JTextField( noComa(format3.format(parSim2[i]))));
				auxField = (JTextField)parSim2TextField.get(i);
				arreglaTextField( auxField, true, true, auxString,1);		
				parUnit2Label.add(new JLabel( "  "+etiq[llengua][2+(i+10)*3]));
				auxLabel = (JLabel) parUnit2Label.get(i);
				auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
			}			    
			
			///// Layout de las ventanas
			this.setLayout(borderLayout0);
		add(canvas,BorderLayout.CENTER);
		add(Panel1,BorderLayout.SOUTH);
			Panel1.add(PanelButtons,BorderLayout.CENTER);
				PanelButtons.add(btnComprovar);
				PanelButtons.add(btnInicial);
				PanelButtons.add(btnPas);
				PanelButtons.add(btnCalcular);
				PanelButtons.add(estratificatButton);
				PanelButtons.add(barrejatButton);
				PanelButtons.add(chlUniformeButton);
				PanelButtons.add(chlLocalitzadaButton);
			Panel1.add(PanelPar1,BorderLayout.WEST);
				for (int i=0;i<nPar1;i++ ) {
					auxLabel= (JLabel) parName1Label.get(i);
					PanelPar1.add(auxLabel);
					auxField = (JTextField) parSim1TextField.get(i);
					PanelPar1.add(auxField);
					auxLabel= (JLabel) parUnit1Label.get(i);
					PanelPar1.add(auxLabel);
				}
			Panel1.add(PanelPar2,BorderLayout.EAST);
				for (int i=0;i<nPar2;i++ ) {
					auxLabel= (JLabel) parName2Label.get(i);
					PanelPar2.add(auxLabel);
					auxField = (JTextField) parSim2TextField.get(i);
					PanelPar2.add(auxField);
					auxLabel= (JLabel) parUnit2Label.get(i);
					PanelPar2.add(auxLabel);
				}  // FIN Layout de las ventanas
			
	
	} // FIN jbInit()
	
/********** Lectura de datos *************************/
	public void llegeixDades() {
				
		// dadesOK starts true for each check. Any wrongInput call, whether from a field or from
		// the listeners, turns it false.
		dadesOK = true;
				
		// Every field is validated before any value is stored. One bad field leaves both parameter
		// arrays unchanged, while each field is still painted green or red.
		for (int i = 0; i < nPar1; i++) {
			JTextField auxField = (JTextField)parSim1TextField.get(i);
			comprova( auxField, parSim1Min[i], parSim1Max[i]);}
		
		for (int i = 0; i < nPar2; i++) { 
			JTextField auxField = (JTextField)parSim2TextField.get(i);
			comprova( auxField, parSim2Min[i], parSim2Max[i]);}
			
		if ( dadesOK == false) return;
			
		// This parse cannot throw because every field already passed comprova.
		for (int j = 0; j < nPar1; j++) {
			JTextField auxField = (JTextField)parSim1TextField.get(j);
        	parSim1[j] = Double.parseDouble( auxField.getText().trim());   }
				
		for (int j = 0; j < nPar2; j++) {
			JTextField auxField = (JTextField)parSim2TextField.get(j);
        	parSim2[j] = Double.parseDouble( auxField.getText().trim());  }	
	
		// Truncation toward zero. With the 0.9–1 range, this is 0 for every accepted value except
		// exactly 1; for example, 0.999 gives 0.
		nAnys = (int) parSim1[0];		
		
		/*Cuando se comprueban los datos y todo es correcto 
		* se coloca el color verde en el boton inicializar
		* y el rojo en los botones de avanzar.
		***********************************************************/
		btnInicial.setBackground(Color.green);
		btnCalcular.setBackground(Color.red);
		btnPas.setBackground(Color.red);
					
		return;			
	} // *** Fin llegeixDades

	
	/**************** Botones ******************/
	
	// Boton Comprobar, lee y comprueba los datos de entrada
	void btnComprovar_actionPerformed(ActionEvent e){
			this.llegeixDades();
	}

	
	// Boton Calcular, avanza el modelo un dia (24 horas)
	void btnCalcular_actionPerformed(ActionEvent e)
	{
		// The background is compared by reference with the Color.green constant. The state is set
		// only through that constant, so setting it with any other Color object would keep this
		// button blocked.
		if (btnCalcular.getBackground() == Color.green) 
		{
			// One day is 24 one-hour steps, which is the same unit btnPas advances by one.
			canvas.avanca(24);	
		} 
	}
	
	// Boton Paso a Paso, avanza el modelo una hora
	void btnPas_actionPerformed(ActionEvent e)
	{
		if (btnPas.getBackground() == Color.green) 
		{			
			canvas.avanca(1);	
		} 
	}
	
	// Boton Inicializar, inicializa la simulacion con los parametros leidos
	void btnInicial_actionPerformed(ActionEvent e)
	{
		// Initial acts only after a successful Check with no edit since. It passes the values read
		// by llegeixDades together with the two option flags as they stand now.
		if (btnInicial.getBackground() == Color.green) 
		{
			btnPas.setBackground(Color.green);
			btnCalcular.setBackground(Color.green);
			canvas.inicialitzacio( parSim1, parSim2, llacEstratificat, chlUniforme);	
			// Initial turns red after use, so a new initialisation needs another Check.
			btnInicial.setBackground(Color.red);
		}
	}
	
	// Metodo que elimina las comas (separadores de miles) del texto
	public String noComa(String aux1)
	{
		String aux2 = "";
		for ( int i = 0; i < aux1.length(); i++)
		if ( aux1.charAt(i) != ',')
		{
			aux2 = aux2 + aux1.charAt(i);		
		}		
		return aux2;
	}



/************************* Comprueba los datos introducidos ***********/	
	void comprova(JTextField field, double min, double max)
	{
	   try
		{
			// The field is painted green first, so a field that was red turns green once its value
			// is accepted. If the value is out of range or cannot be parsed, wrongInput repaints
			// it red.
			field.setBackground(Color.green);
			double x = Double.parseDouble(field.getText().trim());  
			if (x< min) wrongInput(field);  
			if (x> max) wrongInput(field);
		}
		
	catch (NumberFormatException e)
		{ wrongInput(field);
		}
	   return;
	}
	   // Lo mismo pero con numeros enteros
	void comprova(JTextField field, int min, int max)
	{
	   try
		{
			field.setBackground(Color.green);
			int m = Integer.parseInt(field.getText().trim());  
			if (m< min) wrongInput(field);  
			if (m> max) wrongInput(field);
		}
		
	catch (NumberFormatException e)
		{ wrongInput(field);
		}
	   return;
	}

/***************************	Dados incorrectos se pinta el componente de color rojo y se indica en la variable ***********/	
	void wrongInput(JComponent component)
	{
	   // This is used both to mark a bad field and to block a button. Either way it also clears
	   // dadesOK.
	   component.setBackground(Color.red);
	   dadesOK = false;
	   return;
	}

/***************** Arregla los TextField y les pone un DocumentListener para detectar cambios *******/
    private void arreglaTextField(JTextField field, boolean editable, boolean portaTip, String tip, int numListener)
	{
		field.setEditable(editable);
		field.setHorizontalAlignment(SwingConstants.CENTER);
		if ( portaTip) field.setToolTipText(tip);
		field.setColumns(5);
		if (numListener == 1) field.getDocument().addDocumentListener(listener1);
	}
	// Document Listener
	private class FieldListener1 implements DocumentListener
	{
	   public void insertUpdate(DocumentEvent e)
	   {	
		   wrongInput( btnCalcular);
		   wrongInput( btnPas);
		   wrongInput( btnInicial);
	   }

	   public void removeUpdate(DocumentEvent e)
	   {
		   wrongInput( btnCalcular);
		   wrongInput( btnPas);
		   wrongInput( btnInicial);
	   }
	   public void changedUpdate(DocumentEvent e)
	   {
		   wrongInput( btnCalcular);
		   wrongInput( btnPas);
		   wrongInput( btnInicial);
	   }
	}
	
	
	
public static void main (String args[])
    {
		// The constructor builds and shows the frame. If jbInit throws, init only prints the trace
		// and the frame is still shown.
		new Fitoplancton1();	    		
    }
}
