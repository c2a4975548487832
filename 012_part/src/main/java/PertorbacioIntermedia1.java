/*
 * Builds a window where a user sets parameters for a simulation of eight species under
 * disturbance, checks them, and runs it on a Territori2 canvas. jbInit picks the label language
 * from the default locale and creates the widgets: one row of colonisation and competition fields
 * per species, plus six simulation fields. A shared document listener turns the four run buttons
 * red whenever any field is edited. The Check button calls llegeixDades, which validates every
 * field and only on full success copies the values into parCol, parCom and parSim and turns the
 * run buttons green. The run handlers act only on a green button and advance the shared step
 * counter npas as they hand steps to the canvas.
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Holds both the parameter arrays and the button state; each canvas call receives references to
 * the same three arrays.
 */
public class PertorbacioIntermedia1 extends JFrame {

	Territori2 canvas;
	/**
	 * English locale gives a point as decimal separator and a comma as grouping separator, and
	 * noComa strips the comma before any text reaches parseDouble.
	 */
	NumberFormat formatInteger = NumberFormat.getInstance(Locale.ENGLISH);
	NumberFormat formatDecimal = NumberFormat.getInstance(Locale.ENGLISH);
	/**
	 * One listener instance is shared by every text field, so an edit anywhere invalidates the run
	 * buttons.
	 */
	DocumentListener fieldListener = new FieldListener1();
	/**
	 * Row index into etiq: 0 English, 1 Catalan, 2 Spanish; it is also passed to the canvas.
	 */
	int llengua = 0;
	Locale loc = Locale.getDefault();
	/**
	 * Number of the last simulated step; handlers pass the following step numbers to the canvas,
	 * and the Initial button resets it to 0.
	 */
	int npas = 1;
	/**
	 * Set true at the start of each llegeixDades and cleared by any wrongInput call.
	 */
	boolean dadesOK;

	/**
	 * nEsp sizes the species rows and parCol/parCom; nPar sizes the simulation rows and parSim.
	 */
	private final int nEsp = 8;
	private final int nPar = 6;
	/**
	 * Steps simulated per Run or Quick press, copied from parSim[0] only after a successful check.
	 */
	int nAnys = 0;
	/**
	 * Each list keeps its widgets in the same index order as parCol, parCom or parSim, so position
	 * i in a list maps to element i of its array.
	 */
	private ArrayList parColTextField = new ArrayList(nEsp);
	private ArrayList parComTextField = new ArrayList(nEsp);
	private ArrayList parNameLabel = new ArrayList(nEsp);
	private ArrayList parUnit1Label = new ArrayList(nEsp);
	private ArrayList parSimTextField = new ArrayList(nPar);
	private ArrayList parName2Label = new ArrayList(nPar);
	private ArrayList parUnit2Label = new ArrayList(nPar);
	/**
	 * final fixes only the array reference; llegeixDades overwrites the elements.
	 */
	private final double parCol[] = {128, 64, 32, 16, 8, 4, 2, 1};
		// Paràmetres de colonització de les espècies.
	private final double parCom[] = {1, 2, 4, 8, 16, 32, 64, 128};
		// Paràmetres de competició de les espècies.
	private double parSim[] = {100, 0.1, 5, 10, 5, 20};
		// parSim[0], temps de simulació (anys)
		// parSim[1], proporció del territori on s'avalua la competícia per pas
		// de temps
		// parSim[2], nombre de pertorbacions per pas de temps
		// parSim[3], mitjana de la intensitat del disturbi (costat del
		// quadrat)
		// parSim[4], desviació estàndard de la intensitat del disturbi.
		// parSim[5], nombre de pts (anys) per les mitjanes.
	// Etiquetes	[llengua][n]
	private final String etiq[][] = {	{"Time",										// 0
										"Duration of the simulation (1-1000)",			// 1
										"years",										// 2
										"Comp. eval.",									// 3
										"Proportion of the territory where the competition is evaluated each time step (0-1)",	// 4
										"",												// 5
										"Num. perturb.",								// 6
										"Mean (and variance) of the number of perturbations per year (0-100)",	// 7
										"",												// 8
										"Pert. mean size",								// 9
										"Mean size of the perturbation (length of the side: 0-100)",	// 10
										"pixels",										// 11
										"Pert. st. dev.",								// 12
										"Standard deviation of the size of perturbations (length of the side: 0-100)",// 13
										"pixels",										// 14
										"Average t",									// 15
										"Period used in the calculation of smoothed time averages (1-100)",	// 16
										"years",										// 17
										"",												// 18
										"Quick",										// 19
										"The same as 'Run' but without graphic output",	// 20
										"Run",											// 21
										"Simulates the indicated period of time",		// 22
										"Step",											// 23
										"Simulates one time step",						// 24
										"Initial",										// 25
										"Plots the Initial Map",						// 26
										"Check",										// 27
										"Checks the parameter values",					// 28
										"Clear",										// 29
										"Clears the screen and resets all the variables",	// 30
										"Colonization",									// 31
										"Colonization ability of the species (arbitrary units)",	// 32
										"Competition",									// 33
										"Competition ability of the species (arbitrary units)",	// 34
										"Species ",										// 35
										""},												// 36
																						
										{"Temps",										
										"Durada de la simulació (1-1000)",				
										"anys",											
										"Aval. comp.",									
										"Proporció del territori on s'avalua la competència cada pas de temps (0-1)",	
										"",												
										"Núm. pertorb.",								
										"Mitjana (i variància) del nombre de pertorbacions per any (0-100)",	
										"",												
										"Mida pert.",									
										"Mida mitjana de la pertorbació (longitud del costat: 0-100)",
										"píxels",										
										"Desv. pert.",									
										"Desviació stàndard de la mida de la pertorbació (longitud del costat: 0-100)",
										"píxels",										
										"t suavitzat",									
										"Període pel càlcul de les mitjanes mòbils (1-100)",											
										"anys",											
										"",												
										"Ràpid",										
										"Com 'Calcular' però sense sortida gràfica",	
										"Calcular",										
										"Realitzar una simulació pel període indicat de temps",	
										"Pas",											
										"Simular un pas de temps",						
										"Inicialitzar",									
										"Dibuixar el mapa inicial",						
										"Comprovar",									
										"Comprovar els valors dels paràmetres",			
										"Esborrar",										
										"Esborrar la pantalla i reinicialitzar les variables",
										"Colonització",									
										"Habilitat colonitzadora de les espècies (unitats arbitràries)",	
										"Competència",									
										"Habilitat competitiva de les espècies (unitats arbitràries)",	
										"Espècie ",										
										""},										// 36
																						
										{"Tiempo",										
										"Duración de la simulación (0-1000)",			
										"años",											
										"Eval. comp.",									
										"Proporción del territorio en que se evalúa la competencia cada paso de tiempo (0-1)",	
										"",												
										"Núm. perturb.",								
										"Media (y varianza) del número de perturbaciones por año (0-100)",	
										"",												
										"Tamaño pert.",									
										"Tamaño medio de la perturbación (longitud del lado: 0-100)",	
										"píxeles",										
										"Desv. pert.",									
										"Desviación típica del tamaño de la perturbación (longitud del lado: 0-100)",	
										"píxeles",										
										"t suavizado",									
										"Periodo para el cálculo de las medias móviles (1-100)",											
										"años",											
										"",												
										"Rápido",										
										"Como 'Calcular' pero sin salida gráfica",		
										"Calcular",										
										"Realizar una simulación durante el período de tiempo indicado",	
										"Paso",											
										"Simular un paso de tiempo",					
										"Inicializar",									
										"Dibujar el mapa inicial",						
										"Comprobar",									
										"Comprobar los valores de los parámetros",		
										"Borrar",										
										"Borrar la pantalla y reinicializar las variables",
										"Colonización",									
										"Habilidad colonizadora de las especies (unidades arbitrarias)",	
										"Competencia",									
										"Habilidad competitiva de las especies (unidades arbitrarias)",	
										"Especie ",										
										""}, };									// 36

	/**
	 * Panel1 carries the buttons on the west, the species grid in the centre and the simulation
	 * grid on the east.
	 */
	Panel Panel1 = new Panel();
	Panel PanelPar1 = new Panel();
	Panel PanelPar2 = new Panel();
	Panel PanelButtons = new Panel();
	/**
	 * The four run buttons react only while their background is Color.green.
	 */
	JButton btnCalcular = new JButton();
	JButton btnCalcularRapid = new JButton();
	JButton btnPasAPas = new JButton();
	JButton btnMapa = new JButton();
	JButton btnBorrar = new JButton();
	JButton btnComprovar = new JButton();
	BorderLayout borderLayout0 = new BorderLayout();

        public PertorbacioIntermedia1() {
                init();
                setSize(720, 530);
                setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                setVisible(true);
        }
        
        /** Initializes the frame */
        public void init() {
                // If jbInit throws, the trace is printed and the constructor still sizes and shows
                // the frame.
                try {
                        jbInit();
                } catch(Exception e) {
                        e.printStackTrace();
                }
        }

        /** Component initialization */
        public void jbInit() throws Exception {

// Configurar decimals reals.

		formatInteger.setMaximumFractionDigits(0);
		// Two fraction digits at most and no forced trailing zeros, so 0.1 shows as "0.1" and 100
		// as "100", which lets the integer checks on parSim[0] and parSim[5] parse the initial
		// text.
		formatDecimal.setMaximumFractionDigits(2);

// Tria de llengua. Per defecte: la llengua amb què s'obri la màquina virtual
// (Java).

		if ("català".equals(loc.getDisplayLanguage())) llengua = 1;
		if ("español".equals(loc.getDisplayLanguage())) llengua = 2;

// Definició del territori.

		canvas = new Territori2(this, llengua, nEsp);

// Panell.
		Panel1.setBackground(new Color(192, 192, 192));
		Panel1.setLayout(new BorderLayout());
		// 9 by 4 is one header row plus eight species rows of name, colonisation, competition and
		// unit; 7 by 3 is one header row plus six parameter rows of name, field and unit.
		PanelPar1.setLayout(new GridLayout(9,4));
		PanelPar2.setLayout(new GridLayout(7,3));
		PanelButtons.setLayout(new GridLayout(5,1));

// Botons.
		btnCalcularRapid.setText(etiq[llengua][19]);
		btnCalcularRapid.setToolTipText(etiq[llengua][20]);
		btnCalcularRapid.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCalcularRapid_actionPerformed(e);
			}
		});
		btnCalcular.setText(etiq[llengua][21]);
		btnCalcular.setToolTipText(etiq[llengua][22]);
		btnCalcular.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCalcular_actionPerformed(e);
			}
		});
		btnPasAPas.setText(etiq[llengua][23]);
		btnPasAPas.setToolTipText(etiq[llengua][24]);
		btnPasAPas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnPasAPas_actionPerformed(e);
			}
		});
		btnMapa.setText(etiq[llengua][25]);
		btnMapa.setToolTipText(etiq[llengua][26]);
		btnMapa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnMapa_actionPerformed(e);
			}
		});
		btnComprovar.setText(etiq[llengua][27]);
		btnComprovar.setToolTipText(etiq[llengua][28]);
		// Check starts green and the listener never turns it red; the other buttons start with the
		// default background, so nothing runs until the first successful check.
		btnComprovar.setBackground(Color.green);
		btnComprovar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnComprovar_actionPerformed(e);
			}
		});

// Etiquetes.

		JTextField auxField = new JTextField();
		JLabel auxLabel = new JLabel();
		// Empty labels fill the header cells above the name and unit columns.
		JLabel capcalName = new JLabel("");
		JLabel capcalName3 = new JLabel("");
		JLabel colName = new JLabel(etiq[llengua][31]);
		JLabel comName = new JLabel(etiq[llengua][33]);
			colName.setToolTipText(etiq[llengua][32]);
			comName.setToolTipText(etiq[llengua][34]);
		JLabel capcalName2 = new JLabel("");
		JLabel currentName2 = new JLabel("");
		JLabel unitName2 = new JLabel("");
			colName.setHorizontalAlignment(JLabel.CENTER);
			comName.setHorizontalAlignment(JLabel.CENTER);
			currentName2.setHorizontalAlignment(JLabel.CENTER);

// Configuracions.
		for (int i = 0; i < nEsp; i++) {
			// For i = 2 this gives "Species 3  " in English.
			parNameLabel.add(new JLabel(etiq[llengua][35] +(i+1) +"  "));
				auxLabel = (JLabel)parNameLabel.get(i);
				auxLabel.setHorizontalAlignment(JLabel.RIGHT);
			// Format without decimals, then strip commas, so the field text is always parseable.
			parColTextField.add(new JTextField(noComa(formatInteger.format(parCol[i]))));
				auxField = (JTextField)parColTextField.get(i);
				// Editable, no tooltip, and wired to the shared listener after the text is set, so
				// the initial text does not invalidate the buttons.
				arreglaTextField(auxField, true, false, "", 1);
			parComTextField.add(new JTextField(noComa(formatInteger.format(parCom[i]))));
				auxField = (JTextField)parComTextField.get(i);
				arreglaTextField(auxField, true, false, "", 1);
			parUnit1Label.add(new JLabel(""));
		}
		for (int i = 0; i < nPar; i++) {
			// Entries for parameter i sit at i*3 (name), i*3+1 (tooltip) and i*3+2 (unit); for i =
			// 3 that is 9, 10, 11: "Pert. mean size", its description, "pixels".
			parName2Label.add(new JLabel(etiq[llengua][0+i*3] +"  "));
				auxLabel = (JLabel)parName2Label.get(i);
				auxLabel.setToolTipText(etiq[llengua][1+i*3]);
				auxLabel.setHorizontalAlignment(JLabel.RIGHT);
			parSimTextField.add(new JTextField(noComa(formatDecimal.format(parSim[i]))));
				auxField = (JTextField)parSimTextField.get(i);
				// The field gets the same tooltip as its name label.
				arreglaTextField(auxField, true, true, etiq[llengua][1+i*3], 1);
			parUnit2Label.add(new JLabel("  " +etiq[llengua][2+i*3]));
				auxLabel = (JLabel)parUnit2Label.get(i);
				auxLabel.setHorizontalAlignment(JLabel.LEFT);
		}

// Posicionament.		
		this.setLayout(borderLayout0);
		this.add(canvas, BorderLayout.CENTER);
		this.add(Panel1, BorderLayout.SOUTH);
			Panel1.add(PanelButtons, BorderLayout.WEST);
				PanelButtons.add(btnComprovar);
				PanelButtons.add(btnMapa);
				PanelButtons.add(btnPasAPas);
				PanelButtons.add(btnCalcular);
				PanelButtons.add(btnCalcularRapid);
			Panel1.add(PanelPar1, BorderLayout.CENTER);
				PanelPar1.add(capcalName);
				PanelPar1.add(colName);
				PanelPar1.add(comName);
				PanelPar1.add(capcalName3);
				// GridLayout fills row by row, so the adds must go in name, colonisation,
				// competition, unit order for each species.
				for (int i = 0; i < nEsp; i++) {
					auxLabel = (JLabel)parNameLabel.get(i); PanelPar1.add(auxLabel);
					auxField = (JTextField)parColTextField.get(i); PanelPar1.add(auxField);
					auxField = (JTextField)parComTextField.get(i); PanelPar1.add(auxField);
					auxLabel = (JLabel)parUnit1Label.get(i); PanelPar1.add(auxLabel);
				}
			Panel1.add(PanelPar2, BorderLayout.EAST);
				PanelPar2.add(capcalName2);
				PanelPar2.add(currentName2);
				PanelPar2.add(unitName2);
				for (int i = 0; i < nPar; i++) {
					auxLabel = (JLabel)parName2Label.get(i); PanelPar2.add(auxLabel);
					auxField = (JTextField)parSimTextField.get(i); PanelPar2.add(auxField);
					auxLabel = (JLabel)parUnit2Label.get(i); PanelPar2.add(auxLabel);
				}
        }

// Mètode per a la lectura de variables.

		public void llegeixDades() {

		dadesOK = true;
		JTextField auxField;
		for (int i = 0; i < nEsp; i++) {
			auxField = (JTextField)parColTextField.get(i);
				// Double bounds select the double overload, so decimals are accepted here.
				comprova(auxField, 0.0, 9999999.9);
			auxField = (JTextField)parComTextField.get(i);
				comprova(auxField, 0.0, 9999999.9);
		}
		auxField = (JTextField)parSimTextField.get(0);
			// Integer literals select the int overload, so "100.0" is rejected for the duration
			// although the initial text "100" passes.
			comprova(auxField, 1, 1000);
		auxField = (JTextField)parSimTextField.get(1);
			comprova(auxField, 0.0, 1.0);
		auxField = (JTextField)parSimTextField.get(2);
			comprova(auxField, 0.0, 100.0);
		auxField = (JTextField)parSimTextField.get(3);
			comprova(auxField, 0.0, 100.0);
		auxField = (JTextField)parSimTextField.get(4);
			comprova(auxField, 0.0, 100.0);
		auxField = (JTextField)parSimTextField.get(5);
			comprova(auxField, 1, 100);

		// Parsing happens only after every field passed, so the arrays are never left half
		// updated; trim matches what comprova parsed.
		if (dadesOK == true) {
			for (int i = 0; i < nEsp; i++) {
				auxField = (JTextField)parColTextField.get(i);
					parCol[i] = Double.parseDouble(auxField.getText().trim());
				auxField = (JTextField)parComTextField.get(i);
					parCom[i] = Double.parseDouble(auxField.getText().trim());
			}
			for (int j = 0; j < nPar; j++) {
				auxField = (JTextField)parSimTextField.get(j);
					parSim[j] = Double.parseDouble(auxField.getText().trim());
			}
			// The cast is exact because parSim[0] passed the integer check.
			nAnys = (int)parSim[0];
			// Green unlocks the four handlers until the next edit turns them red.
			btnCalcular.setBackground(Color.green);
			btnCalcularRapid.setBackground(Color.green);
			btnPasAPas.setBackground(Color.green);
			btnMapa.setBackground(Color.green);
		} else {
			// On failure the offending fields stay red and the arrays keep their previous values.
			return;
		}
   	 }

// Accions dels botons.

	void btnComprovar_actionPerformed(ActionEvent e) {
      	  llegeixDades();
    	}
	void btnMapa_actionPerformed(ActionEvent e) {
		if (btnMapa.getBackground() == Color.green) {
			// Resetting to 0 makes the next Step, Run or Quick start at step 1.
			npas = 0;
			canvas.dibuixaMapaInicial(parCol, nEsp, true);
		}
	}
	void btnCalcular_actionPerformed(ActionEvent e) {
		if (btnCalcular.getBackground() == Color.green) {
			// With npas = 0 and nAnys = 100 this simulates steps 1 to 100 with graphics and leaves
			// npas at 100; a second press runs steps 101 to 200.
			for (int i = npas; i < npas+nAnys; i++) {
  				canvas.simulaSuccessio(parCol, parCom, parSim, i+1, true);
			}
			npas = npas + nAnys;
		}
	}
	void btnCalcularRapid_actionPerformed(ActionEvent e) {
		if (btnCalcularRapid.getBackground() == Color.green) {
			// All steps but the last run without graphics; with npas = 0 and nAnys = 100, steps 1
			// to 99 are silent and step 100 is drawn. With nAnys = 1 the loop is empty and only
			// the drawn step runs.
			for (int i = npas; i < npas+nAnys-1; i++) {
  				canvas.simulaSuccessio(parCol, parCom, parSim, i+1, false);
			}
			canvas.simulaSuccessio(parCol, parCom, parSim, npas+nAnys, true);
			npas = npas + nAnys;
		}
	}
	void btnPasAPas_actionPerformed(ActionEvent e) {
		if (btnPasAPas.getBackground() == Color.green) {
			// Incrementing first makes the step number passed equal to the new npas.
			npas++;
			canvas.simulaSuccessio(parCol, parCom, parSim, npas, true);
		}
	}

    	// Elimina les comes dels strings.
    	
   	public String noComa(String aux1) {
    		// Copies every character except commas, so "1,000" becomes "1000" and an empty string
    		// stays empty.
    		String aux2 = "";
    		for (int i = 0; i < aux1.length(); i++) {
    			if (aux1.charAt(i) != ',') {
    				aux2 = aux2 +aux1.charAt(i);
    			}
    		}
    		return aux2;
    	}
    	
    	// Determina si el paràmetre és numèric o està fora del rang establert.
    	
		void comprova(JTextField field, double min, double max) {

		try {
			// Green is set first so a field corrected since the last check loses its red; bounds
			// are inclusive.
			field.setBackground(Color.green);
			double x = Double.parseDouble(field.getText().trim());
			if (x < min) wrongInput(field);
			if (x > max) wrongInput(field);
		} catch (NumberFormatException e) {
			wrongInput(field);
		}
        }
		/**
		 * Integer variant: any text with a decimal point or exponent fails parseInt and is marked
		 * red.
		 */
		void comprova(JTextField field, int min, int max) {

		try {
			field.setBackground(Color.green);
			int m = Integer.parseInt(field.getText().trim());
			if (m < min) wrongInput(field);
			if (m > max) wrongInput(field);
		} catch (NumberFormatException e) {
			wrongInput(field);
		}
        }

		/**
		 * Used both for fields and for buttons; every call also clears dadesOK.
		 */
		void wrongInput(JComponent component) {
			component.setBackground(Color.red);
			dadesOK = false;
		}

		/**
		 * Any insert, removal or attribute change in a field's document marks all four run buttons
		 * red, forcing a new check before running.
		 */
		private class FieldListener1 implements DocumentListener {

			public void insertUpdate(DocumentEvent e) {
				wrongInput(btnCalcular);
				wrongInput(btnCalcularRapid);
				wrongInput(btnPasAPas);
				wrongInput(btnMapa);
			}
			public void removeUpdate(DocumentEvent e) {
				wrongInput(btnCalcular);
				wrongInput(btnCalcularRapid);
				wrongInput(btnPasAPas);
				wrongInput(btnMapa);
			}
			public void changedUpdate(DocumentEvent e) {
				wrongInput(btnCalcular);
				wrongInput(btnCalcularRapid);
				wrongInput(btnPasAPas);
				wrongInput(btnMapa);
			}
		}

		/**
		 * numListener 1 attaches the shared listener; every call in jbInit passes editable true
		 * and 1.
		 */
		private void arreglaTextField(JTextField field, boolean editable, boolean portaTip, String tip, int numListener) {
			field.setEditable(editable);
			field.setHorizontalAlignment(JTextField.CENTER);
			if (portaTip) field.setToolTipText(tip);
			field.setColumns(5);
			if (numListener == 1) field.getDocument().addDocumentListener(fieldListener);
			}

//		programa main		
		public static void main(String[] args) {
			// Constructing the frame builds, sizes and shows the whole window.
			new PertorbacioIntermedia1();
		}
}
