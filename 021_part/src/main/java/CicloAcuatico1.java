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

// Implementació del model de ciclos de nutrientes en ecosistemas acuáticos

public class CicloAcuatico1 extends JFrame {
	
	Lago canvas; //Dibuixo del llac
	NumberFormat formatNoDec = NumberFormat.getInstance(Locale.ENGLISH), formatUnDec = NumberFormat.getInstance(Locale.ENGLISH),
				 formatDosDec = NumberFormat.getInstance(Locale.ENGLISH), formatQuatreDec = NumberFormat.getInstance(Locale.ENGLISH),
				 formatCincDec = NumberFormat.getInstance(Locale.ENGLISH); // Formatejadors per als números sense decimals, amb un, dos, quatre i cinc decimals
	DocumentListener listener1 = new FieldListener1(); //Listener quan es modifiquen els textFields
	int llengua = 0; //Variable per saber en quina llengua s'mostra el programa. Modificat a la funció jbInit()
	Locale loc = Locale.getDefault(); //Saber la llengua (funció getDisplayLanguage())
	int npas = 0; // Número de pasos en el modelo
	boolean dadesOK; 
	private final int nPar1 = 11; // Número de parámetros del modelo
	private final int nPar2 = 7; // Número de parámetros de concentraciones iniciales y profundidades
	JTextField auxField;
	boolean primerCop = true;
	// Nombres y valores de los parámetros:
	private ArrayList parSim1TextField = new ArrayList(nPar1); // Contenidos de los textField de parámetros
	private ArrayList parName1Label = new ArrayList(nPar1); 	// Contenidos de Labels de nombres
	private ArrayList parUnit1Label = new ArrayList(nPar1);   // Contenidos de Labels de unidades
	
	private ArrayList parSim2TextField = new ArrayList(nPar2); // Contenidos de los textField de parámetros
	private ArrayList parName2Label = new ArrayList(nPar2); 	// Contenidos de Labels de nombres
	private ArrayList parUnit2Label = new ArrayList(nPar2);   // Contenidos de Labels de unidades
	double collitaAny;
	/**
	 * Entry i here, in parSim1Min and in parSim1Max, is the parameter whose labels start at etiq
	 * index 30 + 3*i. Index 3 is the mixing depth that btnMezcla_actionPerformed reads.
	 */
	private double[] parSim1 ={0.1, 0.01, 0., 100., 0.1, 0.01, 0.5, 0.1, 0.1, 0.1, 0.1}; //Valors inicials dels paràmetres
	/**
	 * Bounds are inclusive: comprova rejects only values strictly below min or above max.
	 */
	private double[] parSim1Min = {0., 0.0001, 0., 0., 0., 0., 0., 0., 0., 0., 0.}; // Valores mínimos de los parámetros
	private double[] parSim1Max = {10., 1., 100., 10000., 0.99, 0.99, 10., 0.99, 0.99, 0.99, 1.}; //Valores máximos de los parámetros
	
	/**
	 * Entry i is labelled from etiq index 72 + 3*i. Indices 5 and 6 are the EPI and HIPO depths
	 * passed to mezclaLago.
	 */
	private double[] parSim2 ={0.1, 0., 0.1, 0.2, 0.2, 10., 50}; //Valors inicials dels paràmetres
	private double[] parSim2Min = {0., 0., 0., 0., 0., 1., 0.}; // Valores mínimos de los parámetros
	private double[] parSim2Max = {100., 100., 100., 100., 100., 200., 10000.}; //Valores máximos de los parámetros
	
	// Colección de etiquetas. Conjunto de etiquetas en inglés, catalán y español, cada fila con todas las etiquetas de una lengua
	private final String[][] etiq = 
		{{"Check",
		 "Checks whether parameters are correct",
		 "Diagram",
		 "Plots a diagram of the model with the selected compartments and flows",
		 "Initial",
		 "Initialices a simulation",
		 "1 week",
		 "Simulates 1 week",
		 "1 month",
		 "Simulates 1 month (4 weeks)",
		 "1/2 year",
		 "Simulates 1/2 year (24 weeks)",
		 "10 years",
		 "Simulates 10 year (520 weeks)",
		 "Mixing",
		 "Mixes the water in lake down to the indicated depth (it affects only dissolved nutrients)",
		 "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		 "vMax",
		 "Maximum growth rate of the phytoplankton",
		 "mg/l/week",
		 "Km",
		 "Parameter Km of the relationship between phytoplankton growth and nutrient concentration",
		 "mg/l",
		 "Input",
		 "Input of dissolved nutrients to the lake (rivers, ...)",
		 "mg/m2/week",
		 "Mixing depth",
		 "Mixing depth",
		 "m",
	     "Out. EPI",
		 "Nutrient export from the epilimnion of the lake",
		 "1/week",
		 "Out HIPO",
		 "Nutrient export from the hipolimnion of the lake",
		 "1/week",
		 "Consump.",
		 "Consumption of phytoplankton by zooplankton",
		 "l/(mg·week)",
		 "Mineral.",
		 "Mineralization of detritic organic matter",
		 "1/week",
		 "Sedim. EPI",
		 "Sedimentation of detritic material from epilimnion to hipolimnion",
		 "1/week",
		 "Sedim. HIPO",
		 "Sedimentation of detritic material from hipolimnion to the lake sediment",
		 "1/week",
		 "Excr. ZOO",
		 "Excretion and mineralization of nutrients by zooplankton",
		 "1/week",
		 "", "", "", "", "", "", "", "", "",
		 "EPI dis. ",
		 "Initial concentration of dissolved nutrient in the epilimnion",
		 "mg/l",
		 "EPI phyto.",
		 "Initial concentration of the nutrient as phytoplankton",
		 "mg/l",
		 "EPI zoo.",
		 "Initial concentration of detritic nutrient as zooplankton",
		 "mg/l",
		 "HIPO detr.",
		 "Initial concentration of dissolved nutrient in the hipolimnion",
		 "mg/l",
		 "HIPO dis.",
		 "Initial concentration of detritic nutrient in the hipolimnion",
		 "mg/l",
		 "EPI depth",
		 "Depth of the epilimnion",
		 "m",
		 "HIPO depth",
		 "Depth of the hipolimnion",
		 "m",
		 "NUTRIENT CYCLING IN AQUATIC ECOSYSTEMS"},
		 
		 {"Comprovar",
		 "Comprovar si els valors dels paràmetres són correctes",
		 "Esquema",
		 "Dibuixar un esquema del model amb els paràmetres seleccionats",
		 "Inicialitzar",
		 "Inicialitzar una simulació",
		 "1 setmana",
		 "Avançar el model una setmana",
		 "1 mes",
		 "Avançar el model 1 mes (4 setmanes)",
		 "1/2 any",
		 "Avançar el model 1/2 any (24 setmanes)",
		 "10 anys",
		 "Avançar el model 10 anys (520 setmanes)",
		 "Barreja",
		 "Efectuar la barreja del llac fins la fondària seleccionada (només afecta als nutrients dissolts)",
		 "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		 "vMàx",
		 "Velocitat màxima de creixement del fitoplàncton",
		 "mg/l/setm.",
		 "Km",
		 "Paràmetre Km del creixement del fitoplàncton respecte al nutrient considerat",
		 "mg/l",
		 "Entrada",
		 "Entrada de nutrients dissolts a l'ecosistema (rius, abocaments, ...)",
		 "mg/m2/setm.",
		 "Prof. barreja",
		 "Fondària de barreja en el llac",
		 "m",
	     "Out EPI",
		 "Pèrdua de nutrients de l'hipolimnion del llac",
		 "1/setm.",
		 "Out HIPO",
		 "Pèrdua de nutrients de l'hipolimnion del llac",
		 "1/setm.",
		 "Consum",
		 "Consum de fitoplàncton pel zooplàncton",
		 "l/(mg·setm.)",
		 "Mineral.",
		 "Mineralització de la matèria orgànica detrítica",
		 "1/setm.",
		 "Sedim. EPI",
		 "Sedimentació del material detrític des de l'epilimnion a l'hipolimnion",
		 "1/setm.",
		 "Sedim. HIPO",
		 "Sedimentació del material detrítico de l'hipolimnion al sediment del llac",
		 "1/setm.",
		 "Excr. ZOO",
		 "Excreció i mineralització de nutrients pel zooplàncton",
		 "1/setm.",
		 "", "", "", "", "", "", "", "", "",
		 "EPI dis. ",
		 "Concentració inicial de nutrient dissolt a l'epilimnion",
		 "mg/l",
		 "EPI fito.",
		 "Concentració inicial de nutrient en el fitoplàncton",
		 "mg/l",
		 "EPI zoo.",
		 "Concentració inicial de nutrient en el zooplàncton",
		 "mg/l",
		 "HIPO detr.",
		 "Concentració inicial de nutrient detrític a l'hipolimnion",
		 "mg/l",
		 "HIPO dis",
		 "Concentració inicial de nutrient dissolt a l'hipolimnion",
		 "mg/l",
		 "EPI fond.",
		 "Fondària de l'epilimnion",
		 "m",
		 "HIPO fond.",
		 "Fondària de l'hipolimnion",
		 "m",
		 "CICLE DE NUTRIENTS EN ECOSISTEMES AQUÀTICS"},
		 
		 {"Comprobar",
		 "Comprobar si los valores de los parámetros son correctos",
		 "Esquema",
		 "Dibujar un esquema del modelo con los parámetros seleccionados",
		 "Inicializar",
		 "Inicializar una simulación",
		 "1 semana",
		 "Avanzar el modelo una semana",
		 "1 mes",
		 "Avanzar el modelo 1 mes (4 semanas)",
		 "1/2 año",
		 "Avanzar el modelo 1/2 año (24 semanas)",
		 "10 años",
		 "Avanzar el modelo 10 años (520 semanas)",
		 "Mezclar",
		 "Efectuar la mezcla del lago hasta la profundidad seleccionada (sólo afecta a los nutrientes disueltos)",
		 "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		 "vMáx",
		 "Velocidad máxima de crecimiento del fitoplancton",
		 "mg/l/sem.",
		 "Km",
		 "Parametro Km del crecimiento del fitoplancton respecto al nutriente considerado",
		 "mg/l",
		 "Entrada",
		 "Entrada de nutrientes disueltos en el ecosistema (ríos, vertidos, ...)",
		 "mg/m2/sem.",
		 "Prof. mezcla",
		 "Profundidad que alcanza la mezcla del lago",
		 "m",
	     "Out EPI",
		 "Pérdida de nutrientes del hipolimnion del ecosistema",
		 "1/sem.",
		 "Out HIPO",
		 "Pérdida de nutrientes del hipolimnion del ecosistema",
		 "1/sem.",
		 "Consumo",
		 "Consumo de fitoplancton por el zooplancton",
		 "L/(mg·sem.)",
		 "Mineral.",
		 "Mineralización de la materia orgánica detrítica",
		 "1/sem.",
		 "Sedim. EPI",
		 "Sedimentación del material detrítico desde el epilimnion al hipolimnion",
		 "1/sem.",
		 "Sedim. HIPO",
		 "Sedimentación del material detrítico del hipolimnion hasta el sedimento del lago",
		 "1/sem.",
		 "Excr. ZOO",
		 "Excreción y mineralización de nutrientes por el zooplancton",
		 "1/sem.",
		 "", "", "", "", "", "", "", "", "",
		 "EPI dis. ",
		 "Concentración inicial de nutriente disuelto en el epilimnion",
		 "mg/l",
		 "EPI fito.",
		 "Concentración inicial de nutriente en el fitoplancton",
		 "mg/l",
		 "EPI zoo.",
		 "Concentración inicial de nutriente en el zooplancton",
		 "mg/l",
		 "HIPO detr.",
		 "Concentración inicial de nutriente detrítico en el hipolimnion",
		 "mg/l",
		 "HIPO dis.",
		 "Concentración inicial de nutriente disuelto en el hipolimnion",
		 "mg/l",
		 "EPI prof.",
		 "Profundidad del epilimnion",
		 "m",
		 "HIPO prof.",
		 "Profundidad del hipolimnion",
		 "m",
		 "CICLO DE NUTRIENTES EN ECOSISTEMAS ACUÁTICOS"}};
	
	//CONTENIDOS. Paneles y botones.
	Panel PanelGen = new Panel(); //Panell general
	Panel PanelBotons = new Panel(); //Panell dels botons
	Panel PanelPar1 = new Panel(); //Panell de paràmetres del model
	Panel PanelPar2 = new Panel(); //Panell de paràmetres inicials
	JButton btn1S = new JButton(); //Avança el model 1 setmana
	JButton btn4S = new JButton(); //Avança el model 4 setmanes
	JButton btn24S = new JButton(); //Avança el model 24 setmanes
	JButton btnEsquema = new JButton(); //Mostra l'esquema
	JButton btnInit = new JButton(); //Inicialitza la simulació
	JButton btnComprovar = new JButton(); //Comprova si els paràmetres són correctes
	JButton btnMezcla = new JButton(); //Fa la mezcla del llac
	BorderLayout borderLayout0 = new BorderLayout();
	//INICI
	//Constructor
	public CicloAcuatico1() {
		init();
		this.setSize(800, 600);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setVisible(true);
	}
	public void init() {
		// If setup throws, the trace is printed and the constructor still sizes and shows the
		// frame, possibly half built.
		try {
	    	jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void jbInit() throws Exception {
		formatNoDec.setMaximumFractionDigits(0);
		formatUnDec.setMaximumFractionDigits(1);
		formatDosDec.setMaximumFractionDigits(2);
		formatQuatreDec.setMaximumFractionDigits(4);
		formatCincDec.setMaximumFractionDigits(5);
		// getDisplayLanguage() names the language in that language, so a Catalan default locale
		// yields "català". Any language other than these two keeps llengua at 0 (English).
		if ("català".equals(loc.getDisplayLanguage())) {llengua = 1;} //loc.getDisplayLanguage() és la llengua per defecte que
		if ("español".equals(loc.getDisplayLanguage())) {llengua = 2;}  //tingui l'ordinador
		
		canvas = new Lago(this, llengua); //Creem el canvas, amb aquest frame i la llengua corresponent
		PanelGen.setBackground(new Color(192,192,192)); //Posem el color per defecte
		
		// LAYOUTS
		
		PanelGen.setLayout(new BorderLayout());
		// One row for each of the seven buttons added below.
		PanelBotons.setLayout(new GridLayout(7, 1));
		// GridLayout with a row count sets the columns to ceil(components / rows): 33 components
		// over 6 rows gives 6 columns, so each row shows two name/field/unit triples. PanelPar2
		// has 21 components over 7 rows, giving 3 columns and one triple per row.
		PanelPar1.setLayout(new GridLayout(6, 6));
		PanelPar2.setLayout(new GridLayout(7, 3));
		
		//CONFIGURACIÓ DELS BOTONS
		//CHECK BUTTON
		
		btnComprovar.setText(etiq[llengua][0]);
		btnComprovar.setToolTipText(etiq[llengua][1]);
		btnComprovar.setBackground(Color.green);
		btnComprovar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnComprovar_actionPerformed(e);
			}
		});
		
		//DIAGRAM BUTTON: The first is green (ready to change colours). The others are red.
		
		btnEsquema.setText(etiq[llengua][2]);
		btnEsquema.setToolTipText(etiq[llengua][3]);
		btnEsquema.setBackground(Color.red);
		btnEsquema.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnEsquema_actionPerformed(e);
			}
		});
		
		btnInit.setText(etiq[llengua][4]);
		btnInit.setToolTipText(etiq[llengua][5]);
		btnInit.setBackground(Color.red);
		btnInit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnInit_actionPerformed(e);
			}
		});
		
		btn1S.setText(etiq[llengua][6]);
		btn1S.setToolTipText(etiq[llengua][7]);
		btn1S.setBackground(Color.red);
		btn1S.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			btn1S_actionPerformed(e);
			}
		});
		
		btn4S.setText(etiq[llengua][8]);
		btn4S.setToolTipText(etiq[llengua][9]);
		btn4S.setBackground(Color.red);
		btn4S.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn4S_actionPerformed(e);
			}
		});
		
		btn24S.setText(etiq[llengua][10]);
		btn24S.setToolTipText(etiq[llengua][11]);
		btn24S.setBackground(Color.red);
		btn24S.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn24S_actionPerformed(e);
			}
		});
		
		btnMezcla.setText(etiq[llengua][14]);
		btnMezcla.setToolTipText(etiq[llengua][15]);
		btnMezcla.setBackground(Color.red);
		btnMezcla.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnMezcla_actionPerformed(e);
			}
		});
		
		// This local shadows the auxField field used by llegeixDades; jbInit only uses the local.
		JTextField auxField = new JTextField();
		JLabel auxLabel = new JLabel();
		
		for(int i=0; i<nPar1; i++) { // Etiquetas de parámetros
		  // The name label, text field and unit label for parameter i are stored at index i of
		  // three parallel lists. The add loops below rely on this to keep each triple together.
		  parName1Label.add(new JLabel(etiq[llengua][30 + i * 3] + "  "));
		  auxLabel =(JLabel)  parName1Label.get(i);
		  auxLabel.setToolTipText(etiq[llengua][31 + i * 3] + " ("
				  + formatCincDec.format(parSim1Min[i]) + "-" + formatCincDec.format(parSim1Max[i]) + ")");
		  auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		  // The English formatter inserts grouping commas that Double.parseDouble rejects, so they
		  // are stripped here. For example, 10000 formats as "10,000" and becomes "10000".
		  // Tooltips keep the commas because they are never parsed.
		  parSim1TextField.add(new JTextField(noComa(formatCincDec.format(parSim1[i]))));
		  auxField = (JTextField) parSim1TextField.get(i);
		  auxField.setToolTipText(etiq[llengua][31 + i * 3] + " ("
		  		+ formatCincDec.format(parSim1Min[i]) + "-" + formatCincDec.format(parSim1Max[i]) + ")");
		  
		  //Arreglado los textos  
		  arreglaTextField(auxField, true, false, "", 1);
		  parUnit1Label.add(new JLabel("  " + etiq[llengua][32 + i * 3]));
		  auxLabel =(JLabel)  parUnit1Label.get(i);
		  auxLabel.setHorizontalAlignment(SwingConstants.LEFT);		 
		}
		for(int i=0; i<nPar2; i++) { // Etiquetas de parámetros
		  parName2Label.add(new JLabel(etiq[llengua][72 + i * 3] + "  "));
		  auxLabel =(JLabel)  parName2Label.get(i);
		  auxLabel.setToolTipText(etiq[llengua][73 + i * 3] + " ("
				  + formatCincDec.format(parSim2Min[i]) + "-" + formatCincDec.format(parSim2Max[i]) + ")");
		  auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
		  parSim2TextField.add(new JTextField(noComa(formatCincDec.format(parSim2[i]))));
		  auxField = (JTextField) parSim2TextField.get(i);
		  auxField.setToolTipText(etiq[llengua][73 + i * 3] + " ("
		  		+ formatCincDec.format(parSim2Min[i]) + "-" + formatCincDec.format(parSim2Max[i]) + ")");
		  
		  //Arreglado los textos
		  arreglaTextField(auxField, true, false, "", 1);
		  parUnit2Label.add(new JLabel("  " + etiq[llengua][74 + i * 3]));
		  auxLabel =(JLabel) parUnit2Label.get(i);
		  auxLabel.setHorizontalAlignment(SwingConstants.LEFT);		 
		}
		
		//Configuracions finals
		this.setLayout(borderLayout0);
		this.add(canvas, BorderLayout.CENTER); //El canvas
		this.add(PanelGen, BorderLayout.SOUTH); //El panell sud on situem els botons i els paràmetres de la simulació
		PanelGen.add(PanelBotons, BorderLayout.WEST); //El panell dels botons
		PanelBotons.add(btnComprovar); //El botó per comprovar els paràmetres ha de ser el primer
		PanelBotons.add(btnEsquema); //El botó esquema
		PanelBotons.add(btnInit); //El botó init
	    PanelBotons.add(btn1S); //El botó de 1 setmana
	    PanelBotons.add(btn4S); //El botó de 4 setmanes
	    PanelBotons.add(btn24S); //El botó de 24 setmanes
	    PanelBotons.add(btnMezcla); //El botó de la mezcla
	    PanelGen.add(PanelPar1, BorderLayout.CENTER); //El panell de paràmetres
	    // Adding in name, field, unit order is what places each triple side by side in the grid.
	    for(int i=0; i<nPar1; i++) {
	    	auxLabel = (JLabel) parName1Label.get(i);
	    	PanelPar1.add(auxLabel);
	    	auxField = (JTextField) parSim1TextField.get(i);
	    	PanelPar1.add(auxField);
	    	auxLabel = (JLabel) parUnit1Label.get(i);
	    	PanelPar1.add(auxLabel);
	    }
	    PanelGen.add(PanelPar2, BorderLayout.EAST); //El panell de paràmetres
	    for(int i=0; i<nPar2; i++) {
	    	auxLabel = (JLabel) parName2Label.get(i);
	    	PanelPar2.add(auxLabel);
	    	auxField = (JTextField) parSim2TextField.get(i);
	    	PanelPar2.add(auxField);
	    	auxLabel = (JLabel) parUnit2Label.get(i);
	    	PanelPar2.add(auxLabel);
	    }
	}
	
	public void llegeixDades() {
		// Starts optimistic; any comprova call that fails sets dadesOK back to false through
		// wrongInput.
		dadesOK = true; //Que digui que sense problemes i esperi que surti d'en mig
		for(int i=0; i<nPar1; i++) { //Comprova amb la funció comprova
			auxField =(JTextField)  parSim1TextField.get(i);
			comprova(auxField, parSim1Min[i], parSim1Max[i]);
		} 
		for(int i=0; i<nPar2; i++) { //Comprova amb la funció comprova
			auxField =(JTextField)  parSim2TextField.get(i);
			comprova(auxField, parSim2Min[i], parSim2Max[i]);
		} 
		// Parsing happens only when every field passed comprova, so parseDouble cannot throw here.
		// If any field fails, parSim1 and parSim2 keep their last accepted values.
		if(dadesOK) { //Les dades són correctes i pots canviar el color
			for(int j=0; j<nPar1; j++) {
				auxField = (JTextField) parSim1TextField.get(j);
 			parSim1[j] = Double.parseDouble(auxField.getText().trim());
			}
			for(int j=0; j<nPar2; j++) {
				auxField = (JTextField) parSim2TextField.get(j);
 			parSim2[j] = Double.parseDouble(auxField.getText().trim());
			}
			btnInit.setBackground(Color.green);
			btnEsquema.setBackground(Color.green);
			// Before the first initialisation only Init and Diagram become available, because
			// stepping and mixing need a lake built by creaLago.
			if(!primerCop) { //Si ja s'ha inicialitzat, canviem el color a tots els botons
				btn1S.setBackground(Color.green);
				btn4S.setBackground(Color.green);
				btn24S.setBackground(Color.green);
				btnMezcla.setBackground(Color.green);
			}
		}
	}
	
	//FUNCIONS ASSOCIADES ALS BOTONS
		void btnComprovar_actionPerformed(ActionEvent e) {
			llegeixDades(); //Amb la funció llegeix dades ja es fa tot
		}
		
		void btnEsquema_actionPerformed(ActionEvent e) {
			// The diagram opens even when the check fails. In that case it draws the last accepted
			// parameter values, not the current text.
			llegeixDades(); //Repetim el mètode de llegir dades
			final int AMPLADAESQUEMA = 650;
			final int ALCADAESQUEMA = 700;
			JFrame frame = new JFrame();
			frame.setTitle(etiq[llengua][93]);
			frame.setSize(AMPLADAESQUEMA, ALCADAESQUEMA);
			frame.setLocation(0, 0);
			frame.getContentPane().add(new EsquemaLago(nPar1, nPar2, parSim1, parSim2, llengua));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.show();
		}
		
		void btnInit_actionPerformed(ActionEvent e) {
			// Button colour doubles as the enabled state: green means the action is allowed, red
			// means it is ignored. The test compares by reference, so it holds only while green is
			// always set as the Color.green constant.
			if(btnInit.getBackground() == Color.green) {
			// Re-reads the fields so creaLago receives the latest accepted values. The model is
			// built only from parSim2 (initial concentrations and depths).
			llegeixDades(); //Primer vinga comprovació
			//Ara dibuixem com cal
			canvas.creaLago(parSim2);
			btn1S.setBackground(Color.green);
			btn4S.setBackground(Color.green);
			btn24S.setBackground(Color.green);
			btnMezcla.setBackground(Color.green);
			// Restarting sets the step counter to zero, so the next step passed to avancaLago is
			// 1.
			npas = 0; //Per tornar a començar o per començar la primera vegada
			primerCop = false;
			} 
		}
		
		void btn1S_actionPerformed(ActionEvent e) {
			if(btn1S.getBackground() == Color.green) {//Si el color és el verd
				// The counter is incremented before the call, so avancaLago always receives a step
				// number of 1 or more.
				npas++;
				canvas.avancaLago(parSim1, npas);
			} 
		}
		
		void btn4S_actionPerformed(ActionEvent e) {
			if(btn4S.getBackground() == Color.green) {//Si el color és el verd
				// Four single-week steps, each passed its own step number: from npas 0 they are 1,
				// 2, 3 and 4.
				for(int i=0; i<4; i++) {
					npas++;
					canvas.avancaLago(parSim1, npas);
				}
			} 
		}
		
		void btn24S_actionPerformed(ActionEvent e) {
			if(btn24S.getBackground() == Color.green) {//Si el color és el verd
				// Twenty-four single-week steps; from npas 0 the last call receives 24.
				for(int i=0; i<24; i++) {
					npas++;
					canvas.avancaLago(parSim1, npas);
				}
			} 
		}
		void btnMezcla_actionPerformed(ActionEvent e) {
			if(btnMezcla.getBackground() == Color.green) {//Si el color és el verd
				// Reads the last accepted values, not the field text. Any edit since the last
				// check has already turned this button red.
				double hEpi = parSim2[5];
				double hHipo = parSim2[6];
				double hBarr = parSim1[3];
				canvas.mezclaLago(hEpi, hHipo, hBarr, npas);
			} 
		}
		
	// ZONA DE LES FUNCIONS CORRESPONENTS AL TEXTFIELD
		       
	public String noComa(String aux1) {
		String aux2 = "";
		// Removes every comma, including one in a value that uses a comma as the decimal
		// separator.
		for(int i=0; i<aux1.length(); i++) {// Treu les comes del text
			if(aux1.charAt(i) != ',') aux2 = aux2 + aux1.charAt(i);
		}
		return aux2;
	}
	
	void comprova(JTextField field, double min, double max) {
		 try {
			 // Green is set first and overwritten with red on failure, so each call leaves the
			 // field showing its own result.
			 field.setBackground(Color.green);
			 double x = Double.parseDouble(field.getText().trim());
			 if(x < min) wrongInput(field);
			 if(x > max) wrongInput(field);
		 }    
		 catch(NumberFormatException e) { // String that is no a number
			 wrongInput(field);
		 } 
      	} 
     
	/**
	 * The integer variant rejects decimal text such as "1.5" as not a number.
	 */
	void comprova(JTextField field, int min, int max) {
		 try {
		    field.setBackground(Color.green);
			int m = Integer.parseInt(field.getText().trim());
			if(m < min) wrongInput(field); 
			if(m > max) wrongInput(field); 
		 }    
		 catch(NumberFormatException e) { // String that is no a number
			wrongInput(field);
		 } 
      	} 
	
	/**
	 * Besides colouring the component red, this always clears dadesOK, even when called from the
	 * field listener.
	 */
	void wrongInput(JComponent component) { //component pq és el genèric
        component.setBackground(Color.red);
        dadesOK = false;
     }
	private void arreglaTextField(JTextField field,
	                              boolean editable,
	                              boolean portaTip,
	                              String tip,
	                              int    numListener) {
	    field.setEditable(editable);
	    field.setHorizontalAlignment(JTextField.CENTER);
	    if (portaTip) field.setToolTipText(tip);
	    field.setColumns(5);
	    // 0 attaches no listener; 1 attaches the shared listener1. Any other value also attaches
	    // nothing.
	    switch (numListener) {
	      case 0: break;
	      case 1: field.getDocument().addDocumentListener(listener1);
	              break;
	    }
	  }
	/**
	 * Any edit to a parameter field turns every button except btnComprovar red and clears dadesOK.
	 * The user must then check again before initialising, stepping, mixing or drawing with the new
	 * text.
	 */
	private class FieldListener1 implements DocumentListener {

	    public void insertUpdate(DocumentEvent de) {
	      wrongInput(btn1S);
	      wrongInput(btn4S);
	      wrongInput(btn24S);
	      wrongInput(btnInit);
	      wrongInput(btnEsquema);
	      wrongInput(btnMezcla);
	    }
	    public void removeUpdate(DocumentEvent de) {
		      wrongInput(btn1S);
		      wrongInput(btn4S);
		      wrongInput(btn24S);
		      wrongInput(btnInit);
		      wrongInput(btnEsquema);
		      wrongInput(btnMezcla);
	    }
	    public void changedUpdate(DocumentEvent de) {
		      wrongInput(btn1S);
		      wrongInput(btn4S);
		      wrongInput(btn24S);
		      wrongInput(btnInit);
		      wrongInput(btnEsquema);
		      wrongInput(btnMezcla);
	    }
	  }
	
	public static void main(String[] args) {
		new CicloAcuatico1();
	} //El main de classe

}
