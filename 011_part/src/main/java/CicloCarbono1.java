/*
 * A Swing window lets a user enter five simulation parameters and the carbon held in five
 * reservoirs, check them, and drive a PlanetaCarbono canvas through initialisation and yearly
 * steps. A button's background colour doubles as its enable state: green means the action runs,
 * red means the press is ignored. Any edit to a field turns Initialise and Simulate red through a
 * shared document listener, so llegeixDades must validate and store the values again before the
 * canvas can be created. Simulate turns green only after a first initialisation. The preset
 * buttons fill the fields with stored value sets and validate them at once.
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

// ----------------------------------------------------------------------

public class CicloCarbono1 extends JFrame {
	PlanetaCarbono canvas;
	/**
	 * These formatters are fixed to English so the decimal separator is always a point, which
	 * Double.parseDouble accepts; the grouping commas they add are stripped by noComa.
	 * Fraction-digit limits are set in jbInit.
	 */
	java.text.NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
	java.text.NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH);
	java.text.NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
	java.text.NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);
	java.text.NumberFormat format5 = NumberFormat.getInstance(Locale.ENGLISH);
	DocumentListener listener1 = new FieldListener1();
	/**
	 * Selects the row of etiq; jbInit moves it off 0 only when the default locale's display
	 * language matches exactly.
	 */
	int llengua = 0; // 0: English, 1: Catal\u00E0, 2: Espa\u00F1ol
	Locale loc = Locale.getDefault();

	/**
	 * Running year counter passed to avancaPlaneta; it keeps growing across successive Simulate
	 * presses and is reset to 0 only by Initialise.
	 */
	int npas = 0;
	/**
	 * Validation result shared by llegeixDades, comprova and wrongInput; the document listener
	 * also clears it, because it goes through wrongInput.
	 */
	boolean dadesOK;
	private final int nPar1 = 5; // nombre de parametres de simulacio
	                             // (cremaIni, cremaFin, destrIni, destrFin, durada)
	private final int nPar2 = 5; // nombre de reservoris de carboni
	                             // (vegetacio, atmosfera, ocea superficial, ocea profund, roca)
	JTextField auxField;
	/**
	 * True until the first Initialise; while true, a passing check turns only Initialise green and
	 * not Simulate, so no step can run before the canvas is created.
	 */
	boolean primerCop = true;
	double par_k;

	/**
	 * These lists and the three reservoir lists below are filled in parallel in jbInit, so element
	 * i of each belongs to entry i.
	 */
	private ArrayList parSim1TextField = new ArrayList(nPar1); // 5 caselles de text, una per cada parametre
	private ArrayList parName1Label = new ArrayList(nPar1); // 5 etiquetes amb el nom de cada parametre
	private ArrayList parUnit1Label = new ArrayList(nPar1); // 5 etiquetes amb les unitats de cada parametre
	private ArrayList parSim2TextField = new ArrayList(nPar2); // 5 caselles de text amb el C de cada reservori
	private ArrayList parName2Label = new ArrayList(nPar2); // 5 etiquetes amb el nom de cada reservori
	private ArrayList parUnit2Label = new ArrayList(nPar2); // 5 etiquetes amb les unitats de cada reservori
	double collitaAny;

	/**
	 * Order is fossil use at start, fossil use at end, biomass destruction at start, destruction
	 * at end, then duration in years. btnSimula_actionPerformed reads them by these positions, and
	 * the Min and Max arrays bound each entry for comprova.
	 */
	private double [] parSim1 = {6, 6, 1, 1, 10}; // parametres de simulacio
	private double [] parSim1Min = {0, 0, 0, 0, 1};
	private double [] parSim1Max = {100, 100, 1000, 100, 1000};
	private double [] parSim1PreInd = {0, 0, 0, 0, 10};
	private double [] parSim1Actual = {6, 6, 1, 1, 10};
	/**
	 * Carbon per reservoir in the order vegetation, atmosphere, upper ocean, deep ocean, mineable
	 * rock, matching the label triples from etiq index 72 onward.
	 */
	private double [] parSim2 = {3000, 700, 1000, 35000, 4000};
	private double [] parSim2Min = {0,0,0,0,0};
	private double [] parSim2Max = {99999, 99999, 99999, 99999, 99999};
	private double [] parSim2Actual = {3000, 766, 1010, 35000, 4000};
	private double [] parSim2PreInd = {2887, 575, 979, 34135, 4000};
	/**
	 * Each language row has the same layout: 0-1 Check text and tooltip, 4-5 Initialise, 12-13
	 * Simulate, 14-15 Pre-industrial, 16-17 Year 2000. From 30 there is a name, tooltip and unit
	 * triple per parameter, and from 72 a triple per reservoir. The empty strings pad these fixed
	 * offsets, so entries must be added or removed in step across all three rows.
	 */
	private final String etiq [][] = {{
		"Check", "Check whether all parameters are correct", "", "",
		"Initial", "Initialize a simulation", "", "", "", "", "", "",
		"Simulate","Simulate the period indicated in 'Duration'",
		"Pre-industrial", "Parametrize the model according to the situation around the year 1750 (pre-industrial)",
		"Year 2000", "Parametrize the model according to the situation around the year 2000", "", "", "", "", "", "", "", "", "", "", "", "",
		"QCF INI", "Anual use of C from fossil fuels at the beginning of the simulated period", "Pg C/year", 
		"QCF END", "Anual use of C from fossil fuels at the end of the simulated period", "Pg C/year", 
		"NDB INI", "Net destruction of biomass at the beginning of the simulated period", "Pg C/year",
		"NDB END", "Net destruction of biomass at the end of the simulated period", "Pg C/year",
		"Duration", "Duration of the simulation", "years",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"Vegetation", "Amount of C in terrestrial biomass", "Pg C",
		"Atmosphere", "Amount of atmospheric C (CO2)", "Pg C",
		"Upper ocean", "Amount of C in the upper layer of the ocean", "Pg C",
		"Deep ocean", "Amount of C in the deep ocean", "Pg C",
		"Mineable rock", "Amount of C in mineable rocks (oil, carbon, ...)", "Pg C"},

		{"Comprovar", "Comprovar si els valors dels par\u00E0metres s\u00F3n correctes", "", "",
		"Inicialitzar", "Inicialitzar una simulaci\u00F3", "", "", "", "", "", "", "Simular",
		"Simular el nombre d'anys indicat a 'Temps'",
		"Preindustrial", "Parametritzar el model per a la situaci\u00F3 del voltant de 1750 (preindustrial)",
		"Any 2000", "Parametritzar el model per a la situaci\u00F3 del voltant de l'any 2000", "", "", "", "", "", "", "", "", "", "", "", "",
		"QCF INI", "Consum anual de C de combustibles f\u00F2ssils al comen\u00E7ament del per\u00EDode simulat", "Pg C/any", 
		"QCF FIN", "Consum anual de C de combustibles f\u00F2ssils al final del per\u00EDode simulat", "Pg C/any",
		"DNB INI", "Destrucci\u00F3 neta de biomassa terrestre al comen\u00E7ament del per\u00EDode simulat", "Pg C/any",
		"DNB FIN", "Destrucci\u00F3 neta de biomassa terrestre al final del per\u00EDode simulat", "Pg C/any",
		"Temps", "Duraci\u00F3 de la simulaci\u00F3", "any",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"Vegetaci\u00F3", "Quantitat de C en el conjunt de la vegetaci\u00F3 dels continents", "Pg C",
		"Atmosfera", "Quantitat de C atmosf\u00E8ric (CO2)", "Pg C", 
		"Oce\u00E0 superficial", "Quantitat de C en la part superior dels oceans", "Pg C",
		"Oce\u00E0 profund", "Quantitat de C a l'oce\u00E0 profund", "Pg C",
		"Roca utilitzable", "Quantitat de C f\u00F2ssil utilizatble (petroli, carb\u00F3, ...)", "Pg C"},
		
		{"Comprobar", "Comprobar si los valores de los par\u00E1metros son correctos", "", "",
		"Inicializar", "Inicializar una simulaci\u00F3n", "", "", "", "", "", "", "Simular",
		"Simular el n\u00famero de a\u00F1os indicado en 'Tiempo'",
		"Preindustrial", "Parametrizar el modelo para la situaci\u00F3n de alrededor de 1750 (preindustrial)",
		"A\u00F1o 2000", "Parametrizar el modelo para la situaci\u00F3n de alrededor del a\u00F1o 2000", "", "", "", "", "", "", "", "", "", "", "", "",
		"QCF INI", "Consumo anual de C de combustibles f\u00F3siles al principio del periodo de simulaci\u00F3n", "Pg C/a\u00F1o",
		"QCF FIN", "Consumo anual de C de combustibles f\u00F3siles al final del periodo de simulaci\u00F3n", "Pg C/a\u00F1o",
		"DNB INI", "Destrucci\u00F3n neta de biomasa terrestre al inicio del periodo de simulaci\u00F3n", "Pg C/a\u00F1o",
		"DNB FIN", "Destrucci\u00F3n neta de biomasa terrestre al final del periodo de simulaci\u00F3n", "Pg C/a\u00F1o",
		"Tiempo", "Duraci\u00F3n de la simulaci\u00F3n", "a\u00F1os",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"Vegetaci\u00F3n", "Cantidad de C en el conjunto de la vegetaci\u00F3n de los continentes", "Pg C",
		"Atm\u00F3sfera", "Cantidad de C atmosf\u00E9rico (CO2)", "Pg C",
		"Oc\u00E9ano superficial", "Cantidad de C en la parte superior de los oc\u00E9anos", "Pg C",
		"Oc\u00E9ano profundo", "Cantidad de C en el oc\u00E9ano profundo", "Pg C",
		"Roca utilizable", "Cantidad de C f\u00F3sil utilizable (petr\u00F3leo, carb\u00F3n, ...)", "Pg C"}};

	Panel PanelGen = new Panel();
	Panel PanelBotons = new Panel();
	Panel PanelPar1 = new Panel();
	Panel PanelPar2 = new Panel();
	JButton btnInit = new JButton();
	JButton btnComprovar = new JButton();
	JButton btnSimula = new JButton();
	JButton btnPreInd = new JButton();
	JButton btnActual = new JButton();
	BorderLayout borderLayout0 = new BorderLayout();

	// ----------------------------------------------------------------------

	public CicloCarbono1() {
		// All components are built before the frame is sized and shown, so the window appears
		// already filled.
		init();
		setSize(800, 600);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
	}

	// ----------------------------------------------------------------------

	// metode auxiliar
	public void init() {
		// An exception while building the interface is only printed; the constructor still sizes
		// and shows the frame.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ----------------------------------------------------------------------

	// metode auxiliar
	public void jbInit() throws Exception {
		// vigila no posar masses decimals
		format0.setMaximumFractionDigits(0);
		format1.setMaximumFractionDigits(1);
		format2.setMaximumFractionDigits(2);
		format4.setMaximumFractionDigits(4);
		format5.setMaximumFractionDigits(5);

		// determina llengua
		if (loc.getDisplayLanguage().equals("catal\u00E0")) {
			// This is an exact string match on the language name returned for the default locale,
			// so any other language, or a differently written name, keeps English.
			llengua = 1;
		}
		if (loc.getDisplayLanguage().equals("espa\u00F1ol")) {
			llengua = 2;
		}
		// The canvas receives this frame and the chosen language index; it is placed in the centre
		// of the frame further down.
		canvas = new PlanetaCarbono(this, llengua);
		PanelGen.setBackground(new Color(192, 192, 192));
		PanelGen.setLayout(new BorderLayout());
		// Five rows hold the five buttons. The parameter panels use three columns, so each row
		// holds a name label, a text field and a unit label in that add order.
		PanelBotons.setLayout(new GridLayout(5, 1));
		PanelPar1.setLayout(new GridLayout(nPar1, 3));
		PanelPar2.setLayout(new GridLayout(nPar2, 3));

		// Bot\u00F3 'Comprovar'
		btnComprovar.setText(etiq[llengua][0]);
		btnComprovar.setToolTipText(etiq[llengua][1]);
		// Check starts green and nothing here turns it red, so it always runs; Initialise and
		// Simulate start red until data pass a check.
		btnComprovar.setBackground(Color.green);
		btnComprovar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnComprovar_actionPerformed(e);
			}
		});

		// Bot\u00F3 'Inicialitzar'
		btnInit.setText(etiq[llengua][4]);
		btnInit.setToolTipText(etiq[llengua][5]);
		btnInit.setBackground(Color.red);
		btnInit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnInit_actionPerformed(e);
			}
		});

		// Bot\u00F3 'Simular'
		btnSimula.setText(etiq[llengua][12]);
		btnSimula.setToolTipText(etiq[llengua][13]);
		btnSimula.setBackground(Color.red);
		btnSimula.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSimula_actionPerformed(e);
			}
		});

		// Bot\u00F3 'Pre-industrial'
		btnPreInd.setText(etiq[llengua][14]);
		btnPreInd.setToolTipText(etiq[llengua][15]);
		btnPreInd.setBackground(Color.green);
		btnPreInd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnPreInd_actionPerformed(e);
			}
		});

		// Bot\u00F3 'Any actual'
		btnActual.setText(etiq[llengua][16]);
		btnActual.setToolTipText(etiq[llengua][17]);
		btnActual.setBackground(Color.green);
		btnActual.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnActual_actionPerformed(e);
			}
		});

		// pregunta parametres simulacio
		JTextField auxField = new JTextField();
		JLabel auxLabel = new JLabel();
		for (int i = 0; i < nPar1; i++) {
			// etiqueta amb nom del parametre
			parName1Label.add(new JLabel(new String(etiq[llengua][30 + i * 3] + "  ")));
			auxLabel = (JLabel) parName1Label.get(i);
			
			// The tooltip appends the allowed range formatted by format5, e.g. duration ends with
			// (1-1,000) because thousands are grouped.
			auxLabel.setToolTipText(etiq[llengua][31 + i * 3]+" ("+format5.format(parSim1Min[i])+"-"+format5.format(parSim1Max[i])+")");
				
			auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			// casella de text amb valors del parametre
			parSim1TextField.add(new JTextField(noComa(format5.format(parSim1[i]))));
			auxField = (JTextField) parSim1TextField.get(i);
			auxField.setToolTipText(etiq[llengua][31 + i * 3]+" ("+format5.format(parSim1Min[i])+"-"+format5.format(parSim1Max[i])+")");
			// The field is editable, gets no extra tip, and receives listener1. The listener is
			// attached after the initial text is set, so building the fields triggers no listener
			// call.
			arreglaTextField(auxField, true, false, "", 1);

			// etiqueta amb unitats de cada parametre
			parUnit1Label.add(new JLabel("  " + etiq[llengua][32 + i * 3]));
			auxLabel = (JLabel) parUnit1Label.get(i);
			auxLabel.setHorizontalAlignment(SwingConstants.LEFT);

		} // close for nPar1

		// afegeix reservoris de carboni
		for (int i = 0; i < nPar2; i++) {
			// etiqueta amb nom del reservori
			parName2Label.add(new JLabel(etiq[llengua][72 + i * 3] + "  "));
			auxLabel = (JLabel) parName2Label.get(i);
			auxLabel.setToolTipText(etiq[llengua][73 + i * 3]+" ("+format5.format(parSim2Min[i])+"-"+format5.format(parSim2Max[i])+")");
			auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			// casella de text amb la quantitat de C del reservori
			parSim2TextField.add(new JTextField(noComa(format5.format(parSim2[i]))));
			auxField = (JTextField) parSim2TextField.get(i);
			auxField.setToolTipText(etiq[llengua][73 + i * 3]+" ("+format5.format(parSim2Min[i])+"-"+format5.format(parSim2Max[i])+")");
			arreglaTextField(auxField, true, false, "", 1);

			// etiqueta amb unitats de cada reservori
			parUnit2Label.add(new JLabel("  " + etiq[llengua][74 + i * 3]));
			auxLabel = (JLabel) parUnit2Label.get(i);
			auxLabel.setHorizontalAlignment(SwingConstants.LEFT);

		} // close for nPar2
		// esquema de disposicio objectes
		this.setLayout(borderLayout0);
		// The canvas takes the centre of the frame and the control panel the bottom strip, with
		// buttons on the left, parameters in the centre and reservoirs on the right.
		this.add(canvas, BorderLayout.CENTER);
		this.add(PanelGen, BorderLayout.SOUTH);

		PanelGen.add(PanelBotons, BorderLayout.WEST);
		PanelBotons.add(btnComprovar);
		PanelBotons.add(btnInit);
		PanelBotons.add(btnSimula);
		PanelBotons.add(btnPreInd);
		PanelBotons.add(btnActual);

		PanelGen.add(PanelPar1, BorderLayout.CENTER);
		for (int i = 0; i < nPar1; i++) {
			auxLabel = (JLabel) parName1Label.get(i);
			PanelPar1.add(auxLabel);
			auxField = (JTextField) parSim1TextField.get(i);
			PanelPar1.add(auxField);
			auxLabel = (JLabel) parUnit1Label.get(i);
			PanelPar1.add(auxLabel);
		}

		PanelGen.add(PanelPar2, BorderLayout.EAST);
		for (int i = 0; i < nPar2; i++) {
			auxLabel = (JLabel) parName2Label.get(i);
			PanelPar2.add(auxLabel);
			auxField = (JTextField) parSim2TextField.get(i);
			PanelPar2.add(auxField);
			auxLabel = (JLabel) parUnit2Label.get(i);
			PanelPar2.add(auxLabel);
		}
	} // close JbInit

	// ----------------------------------------------------------------------

	// 1 // metode auxiliar
	public void llegeixDades() {
		// llegeix els parametres de les caselles i comprova que estiguin dintre de rang
		dadesOK = true;
		// Every field is checked before any value is stored, so a single bad entry leaves parSim1
		// and parSim2 unchanged; comprova also repaints each field green or red.
		for (int i = 0; i < nPar1; i++) {
			auxField = (JTextField) parSim1TextField.get(i);
			comprova(auxField, parSim1Min[i], parSim1Max[i]);
		}
		for (int i = 0; i < nPar2; i++) {
			auxField = (JTextField) parSim2TextField.get(i);
			comprova(auxField, parSim2Min[i], parSim2Max[i]);
		}
		// tot ok
		if (dadesOK) {
			for (int j = 0; j < nPar1; j++) {
				auxField = (JTextField) parSim1TextField.get(j);
				// comprova has just parsed the same trimmed text successfully, because dadesOK is
				// still true.
				parSim1[j] = Double.parseDouble(auxField.getText().trim());
			}
			for (int j = 0; j < nPar2; j++) {
				auxField = (JTextField) parSim2TextField.get(j);
				parSim2[j] = Double.parseDouble(auxField.getText().trim());
			}
			// Passing the check enables Initialise; Simulate is enabled too only once an
			// initialisation has happened.
			btnInit.setBackground(Color.green);
			if (!primerCop) {
				btnSimula.setBackground(Color.green);
			}

		} // close if OK
	} // close llegeixDades

	// ----------------------------------------------------------------------

	// 1 // metode auxiliar
	void btnComprovar_actionPerformed(ActionEvent e) {
		llegeixDades();
	}

	// 1 // metode auxiliar
	void btnInit_actionPerformed(ActionEvent e) {
		// The colour is compared by identity with the Color.green constant this class sets, so
		// green here means the last check passed and no field was edited since.
		if (btnInit.getBackground() == Color.green) {
			// The fields are read and validated again, then the stored arrays and their lengths go
			// to the canvas. The step counter is reset and primerCop cleared so later checks may
			// enable Simulate.
			llegeixDades();
			canvas.creaPlaneta(parSim1, parSim2, nPar1, nPar2);
			
			btnSimula.setBackground(Color.green);
			npas = 0;
			primerCop = false;
		} // close if pintat en verd
	} // close boto inicialitzacio Terra

	// 1 // metode auxiliar
	void btnSimula_actionPerformed(ActionEvent e) {
		if (btnSimula.getBackground() == Color.green) {
			// Duration is truncated to whole years, e.g. 10.7 gives 10 steps.
			int durada=(int)parSim1[4];
			double cremaIni=parSim1[0];
			double cremaFin=parSim1[1];
			double cremaInc=0.0;
			// Rates are interpolated linearly, so the first year uses the start value and the last
			// year the end value. For example, start 6, end 8 and duration 5 give an increment of
			// 0.5 and yearly rates 6, 6.5, 7, 7.5, 8. With duration 1 the increment stays 0 and
			// only the start value is used, which avoids dividing by zero.
			if (durada>1) {
				cremaInc = (cremaFin - cremaIni)/(durada-1);
			}
			double destrIni=parSim1[2];
			double destrFin=parSim1[3];
			double destrInc=0.0;
			if (durada>1) {
				destrInc = (destrFin - destrIni)/(durada-1);
			}
			// npas is advanced before each call, so steps are numbered from 1 after an
			// initialisation and continue from the last number on later presses.
			for (int i=0; i<durada; i++) {
				npas++;
				double destr=destrIni+destrInc*i;
				double crema=cremaIni+cremaInc*i;
				canvas.avancaPlaneta(crema, destr, npas);
			}
		} // close if verd
	} // close boto simular Terra

	// 1 // metode auxiliar
	void btnPreInd_actionPerformed(ActionEvent e) {
		// Setting the text fires listener1, which reds Initialise and Simulate; the llegeixDades
		// call that follows validates the preset and re-enables them.
		if (btnPreInd.getBackground() == Color.green) {
			for (int i = 0; i < nPar1; i++) {
				auxField = (JTextField) parSim1TextField.get(i);
				auxField.setText(noComa(format5.format(parSim1PreInd[i])));
			}
			for (int i = 0; i < nPar2; i++) {
				auxField = (JTextField) parSim2TextField.get(i);
				auxField.setText(noComa(format5.format(parSim2PreInd[i])));
			}
			llegeixDades();
		} // close if verd
	} // btnFixa Pre-industrial

	// 1 // metode auxiliar
	void btnActual_actionPerformed(ActionEvent e) {
		// Works like the pre-industrial preset but copies the year-2000 value arrays.
		if (btnActual.getBackground() == Color.green) {
			for (int i = 0; i < nPar1; i++) {
				auxField = (JTextField) parSim1TextField.get(i);
				auxField.setText(noComa(format5.format(parSim1Actual[i])));
			}
			for (int i = 0; i < nPar2; i++) {
				auxField = (JTextField) parSim2TextField.get(i);
				auxField.setText(noComa(format5.format(parSim2Actual[i])));
			}
			llegeixDades();
		} // close if verd
	} // btnFixa Actual

	// 2 // metode auxiliar
	// torna una string sense comes
	public String noComa(String aux1) {
		// Every comma is removed, e.g. 35,000 from format5 becomes 35000, so Double.parseDouble
		// accepts the text; empty input gives an empty string.
		String aux2 = "";
		for (int i = 0; i < aux1.length(); i++) {
			if (aux1.charAt(i) != ',') {
				aux2 = aux2 + aux1.charAt(i);
			}
		}
		return aux2;
	}

	// 2 // metode auxiliar
	// comprova que un textField nomes estigui amb valors entre max i min
	// si no es aixi el posa en vermell
	void comprova(JTextField field, double min, double max) {
		try {
			// Green is set first so a field corrected since the last check loses its red; any
			// failure below repaints it red and clears dadesOK. Bounds are inclusive: with range 1
			// to 1000 both 1 and 1000 pass, while 0 or text such as abc fail.
			field.setBackground(Color.green);
			double x = Double.parseDouble(field.getText().trim());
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

	// 2 // metode auxiliar
	// comprova que un textField nomes estigui amb un enter entre max i min
	// si no es aixi el posa en vermell
	void comprova(JTextField field, int min, int max) {
		try {
			field.setBackground(Color.green);
			// In this integer variant, text with a decimal part such as 2.5 fails to parse and is
			// marked wrong even when it lies within range.
			int m = Integer.parseInt(field.getText().trim());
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

	// 2 // metode auxiliar
	// pinta aquell component de vermell i apaga una flag
	void wrongInput(JComponent component) {
		// The document listener also calls this on the buttons, so any edit clears dadesOK as well
		// as disabling Initialise and Simulate.
		component.setBackground(Color.red);
		dadesOK = false;
	}

	// 3 // metode auxiliar
	private void arreglaTextField(JTextField field, boolean editable, boolean portaTip, String tip, int numListener) {
		field.setEditable(editable);
		field.setHorizontalAlignment(SwingConstants.CENTER);
		if (portaTip) {
			field.setToolTipText(tip);
		}
		field.setColumns(5);
		// Only value 1 attaches the shared listener1. The tip applies only when portaTip is true,
		// so the calls in jbInit keep the range tooltip set just before.
		if (numListener == 1) {
			field.getDocument().addDocumentListener(listener1);
		}
	}

	// 3 // metode auxiliar
	// qualsevol canvi a una casella obliga a tornar a comprovar les dades
	private class FieldListener1 implements DocumentListener {
		/**
		 * Insertions, removals and attribute changes all have the same effect, so every kind of
		 * document change disables both buttons until the next passing check.
		 */
		public void insertUpdate(DocumentEvent e) {
			wrongInput(btnInit);
			wrongInput(btnSimula);
		}

		public void removeUpdate(DocumentEvent e) {
			wrongInput(btnInit);
			wrongInput(btnSimula);
		}

		public void changedUpdate(DocumentEvent e) {
			wrongInput(btnInit);
			wrongInput(btnSimula);
		}
	}

	/**
	 * Creating the frame builds and shows it; no reference to it is kept.
	 */
	public static void main(String[] args) {
		new CicloCarbono1();
	}
}

// ----------------------------------------------------------------------
