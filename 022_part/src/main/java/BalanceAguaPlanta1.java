/*
 * Builds a Swing window for a plant water-balance model: a Planta canvas fills the centre, and a
 * south panel holds five action buttons, six plant parameter fields and seven environment fields.
 * Button background colour doubles as state: green means the action may run and red means it is
 * blocked. Editing any field, or switching between the VPD and temperature/humidity radio buttons,
 * turns the four action buttons red. Check validates every field against its min and max arrays;
 * if all pass, it copies the values into parSim1 and parSim2 and turns Initialize green.
 * Initialize calls canvas.creaPlanta and unlocks the three step buttons, which call
 * canvas.avancaPlanta with 1, 5 or 120 steps.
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

/**
 * Finestra del model de balanç d'aigua a la planta
 */
public class BalanceAguaPlanta1 extends JFrame {

    /**
     * Created in jbInit with the detected language index; it receives the parameter arrays and the
     * input mode on Initialize and on every step button.
     */
    Planta canvas;						//Lienzo donde se realizará el dibujo

    /**
     * All formats use Locale.ENGLISH, so the decimal separator is a point and thousands are
     * grouped with commas, which noComa strips before a value goes into a field; for example 1e3
     * formats as "1,000" and is shown as "1000". Fraction-digit limits are set at the top of
     * jbInit.
     */
    NumberFormat wholeFormat = NumberFormat.getInstance(Locale.ENGLISH);     // Per formatejar
    NumberFormat twoDecimalFormat = NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat fourDecimalFormat = NumberFormat.getInstance(Locale.ENGLISH);
    /**
     * A single listener instance is attached to every parameter field's document, so an edit in
     * any field blocks the action buttons until Check passes again.
     */
    DocumentListener fieldListener = new FieldListener1();

    /**
     * Used as the row index into etiq and passed to the canvas; it is set only in jbInit from the
     * default locale, so it stays 0, 1 or 2.
     */
    int llengua = 0; // refencia a la lengua, 0=inglés, 1=catalán, 2=español
    Locale loc = Locale.getDefault();

    /**
     * Reset to true at the start of each llegeixDades and cleared by every wrongInput call;
     * because wrongInput also runs on buttons after edits, it is false whenever an edit came after
     * the last check.
     */
    boolean dadesOK;
    /**
     * Becomes true after the first Initialize; from then on a successful Check also turns the
     * three step buttons green, so parameters can be changed mid-run and stepping can continue
     * without creating the plant again.
     */
    boolean primerCop = false;
    /**
     * True means the night and day VPD fields (environment indices 1 and 2) are in use; false
     * means the temperature and relative humidity fields (indices 3 to 6) are in use. It is sent
     * to the canvas with every create and step call.
     */
    boolean inputVPD = true;

    /**
     * These counts size the field and label lists and must match the lengths of the value, min and
     * max arrays below and the number of three-entry label blocks read from etiq.
     */
    private final int nPar1 = 6;
    private final int nPar2 = 7;

    /**
     * Raw lists kept index-aligned with parSim1 and parSim2, filled once in jbInit; every access
     * casts the element back to JTextField or JLabel.
     */
    ArrayList parSim1TextField = new ArrayList(nPar1);
    ArrayList parName1Label = new ArrayList(nPar1);
    ArrayList parUnit1Label = new ArrayList(nPar1);
    ArrayList parSim2TextField = new ArrayList(nPar2);
    ArrayList parName2Label = new ArrayList(nPar2);
    ArrayList parUnit2Label = new ArrayList(nPar2);

    /**
     * Plant defaults and inclusive bounds, index-aligned in the order of the etiq labels: stomatal
     * conductance, its half-loss water potential, xylem conductivity, its half-loss water
     * potential, Af/Ax ratio and height. Defaults are overwritten only when a whole llegeixDades
     * pass succeeds.
     */
    double[] parSim1 = {0.01, -2.0, 0.1, -2.0, 1e3, 12.0};
    double[] parSim1Max = {0.1, 0, 1.0, 0, 1e5, 100};
    double[] parSim1Min = {0, -100, 0, -100, 1, 0.1};

    /**
     * Environment defaults and bounds in etiq order: soil water potential, VPD night, VPD day,
     * temperature night, temperature day, relative humidity night and relative humidity day.
     */
    double[] parSim2 = {-2.0, 0.0, 2.0, 10, 20, 100, 30};
    double[] parSim2Max = {0.0, 9.0, 9.0, 50, 50, 100, 100};
    double[] parSim2Min = {-10, 0, 0, 0, 0, 0, 0};


    // Etiquetes en anglès, català i castellà
    private final String[][] etiq = {
        {"Check", "Checks if all input parameters are correct", "Initialize", "Initializes the model and computes the instantaneous transpiration at night", "", "",
        "12 minutes", "Simulates one basic step (12 minutes)", "1 hour ", "Simulates 5 steps (1 hour)", "1 day", "Simulates 120 steps (1 day)",
        "", "", "", "",
        "Stomatal cond.", "Stomatal conductance", "g/m2/kPa/s", "Wat pot 1/2 stom cond", "Leaf water potential at which stomatal conductance is 1/2 of its maximum value", "MPa",
        "Hydraulic cond.", "Xylem specific hydraulic conductivity", "kg/m//MPa/s", "Wat pot 1/2 xyl cond", "Leaf water potential at which xylem hydraulic conductivity is 1/2 of its maximum value", "MPa",
        "Af/Ax", "Ratio of leaf area to cross sectional area of the xylem", "", "Heigth", "Plant heigth", "m",
        "", "", "", "Soil water pot.", "Soil water potential (constant during the simulation)", "MPa",
        "VPD", "Water vapour pressure deficit (night)", "kPa",
        "VPD", "Water vapour pressure deficit (day)", "kPa",
        "Temperature", "Air temperatue (night)", "ºC",
        "Temperature", "Air temperature (day)", "ºC",
        "RH", "Air relative humidity (night)", "%",
        "RH", "Air relative humidity(day)", "%",
        "", "", "", "VPD", "If you wish to directly enter the VPD value",
        "Temp & e0", "If you wish to enter air temperature and relative humidity to calculate VPD", "PLANT", "ENVIRONMENT", "Night", "Day"},
        {"Comprovar", "Comprovar si tots els paràmetres són correctes", "Inicialitzar", "Inicialitzar el model i efectuar el càlcul instantani pels valors corresponents a la nit", "", "",
        "12 minuts", "Simular 12 minuts", "1 hora ", "Simular una hora", "1 dia", "Simular un dia", "", "", "", "",
        "Cond. estomàtica", "Conductància estomàtica", "g/m2/kPa/s", "Pot hidr 1/2 cond est", "Potencial hídric de les fulles al qual es perd la meitat de la cond. estomàtica màxima", "MPa",
        "Cond hidràulica", "Conductivitat hidràulica específica del xilema", "kg/m//MPa/s", "Pot hidr 1/2 cond xil", "Potencial hídric de les fulles al qual es perd la meitat de la cond. hidràulica màxima del xilema", "MPa",
        "Af/Ax", "Quocient entre l'àrea de fulles i l'àrea de xilema", "", "Altura", "Altura de la planta", "m", "", "", "",
        "Pot. sòl", "Potencial hídric del sòl", "MPa",
        "VPD", "Dèficit de pressió de vapor (nocturn)", "kPa",
        "VPD", "Dèficit de pressió de vapor (diurn)", "kPa",
        "Temperatura", "Temperatura de l'aire (nocturna)", "ºC",
        "Temperatura", "Temperatura de l'aire (diurna)", "ºC",
        "HR", "Humitat relativa de l'aire (nocturna)", "%",
        "HR", "Humitat relativa de l'aire (diurna)", "%",
        "", "", "", "VPD", "Es desitja entrar directament la VPD", "Temp & e0", "Es desitja entrar la temperatura i la humitat relativa de l'aire per calcular la VPD", "PLANTA", "ENTORN", "Nit", "Dia"},
        {"Comprobar", "Comprobar si todos los parámetros son correctos", "Inicializar", "Inicializar el modelo y efectuar el cálculo instantáneo para los valores correspondientes a la noche", "", "",
        "12 minutos", "Simular 12 minutos", "1 hora ", "Simular una hora", "1 día", "Simular un día", "", "", "", "",
        "Cond. estomática", "Conductancia estomática", "g/m2/kPa/s", "Pot hidr 1/2 cond est", "Potencial hídrico de las hojas al que se pierde la mitad de la cond. estomática máxima", "MPa",
        "Cond. hidráulica", "Conductividad hidráulica del xilema", "kg/m//MPa/s", "Pot hidr 1/2 cond xil", "Potencial hídrico de las hojas en que se pierde la mitad de la cond. hidráulica máxima del xilema", "MPa",
        "Af/Ax", "Cociente entre el área de hojas y el área del xilema", "", "Altura", "Altura de la planta", "m", "", "", "",
        "Pot. suelo", "Potencial hídrico del suelo", "MPa",
        "VPD", "Déficit de presión de vapor (nocturno)", "kPa",
        "VPD", "Déficit de presión de vapor (diurno)", "kPa",
        "Temperatura", "Temperatura del aire (nocturna)", "ºC",
        "Temperatura", "Temperatura del aire (diurna)", "ºC",
        "HR", "Humedad relativa del aire (nocturna)", "%",
        "HR", "Humedad relativa del aire (diurna)", "%",
        "", "", "", "VPD", "Se desea introducir directamente la VPD", "Temp & e0", "Se desea introducir la temperatura y la humedad relativa del aire para calcular la VPD", "PLANTA", "ENTORNO", "Noche", "Día"}
    };

    /**
     * AWT panels: Panel1 is the south strip, with the button column at WEST, the plant grid at
     * CENTER and the environment grid at EAST.
     */
    Panel Panel1 = new Panel();
    Panel PanelPar1 = new Panel();
    Panel PanelPar2 = new Panel();

    Panel PanelButtons = new Panel();
    /**
     * Per the etiq labels, this button advances one basic 12-minute step.
     */
    JButton btn10Minut = new JButton();
    JButton btn1Hora = new JButton();
    JButton btn1Dia = new JButton();
    JButton btnInicial = new JButton();
    JButton btnComprovar = new JButton();

    /**
     * Both radio buttons join groupInput, so selecting one deselects the other.
     */
    JRadioButton VPDButton = new JRadioButton();
    JRadioButton THButton = new JRadioButton();
    ButtonGroup groupInput = new ButtonGroup();

    BorderLayout borderLayout = new BorderLayout();

    // constructor
    public BalanceAguaPlanta1() {
        // All components are built before the frame is sized and shown; if jbInit throws, init
        // only prints the trace, and the frame is still shown with whatever was built.
        init();
        setSize(850, 600);
        // Closing the window ends the whole JVM.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setVisible(true);
    } // fi constructor

    public void init() {
        try {
            // Exceptions from building the window are printed, not rethrown, so the constructor
            // always continues.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // fi init

    public void jbInit() throws Exception {

        // Only maximum fraction digits are set, so values are not padded: 0.01 formats as "0.01"
        // and 12.0 as "12".
        wholeFormat.setMaximumFractionDigits(0);
        twoDecimalFormat.setMaximumFractionDigits(2);
        fourDecimalFormat.setMaximumFractionDigits(4);


        // Fem l'etiqueta i en funcio de l'idioma la posició a l'array d'etiquetes, per la resta n'hi ha prou amb el número corresponet a l'etiqueta

        if ("català".equals(loc.getDisplayLanguage())) {
            // getDisplayLanguage names the default locale's language in that same language, so a
            // Catalan default gives "català" and a Spanish default gives "español"; any other
            // locale keeps row 0, English.
            llengua = 1;
        }

        if ("español".equals(loc.getDisplayLanguage())) {
            llengua = 2;
        }

        // Es crea el Canvas situat al Centre 
        canvas = new Planta(this, llengua);

        // i el panel sud on hi ha les dades
        Panel1.setBackground(new Color(192, 192, 192));
        Panel1.setLayout(new BorderLayout());
        // Seven rows by three columns: one header row, then name, field and unit for each of the
        // six plant parameters, 21 cells in all.
        PanelPar1.setLayout(new GridLayout(7, 3));
        // Seven rows by four columns, 28 cells, filled in a fixed order at the end of jbInit;
        // adding or removing a component there shifts every later cell.
        PanelPar2.setLayout(new GridLayout(7, 4));
        // One column of five rows, one per action button.
        PanelButtons.setLayout(new GridLayout(5, 1));

        // Check starts green because it is always allowed; Initialize and the step buttons start
        // red until a check succeeds.
        btnComprovar.setText(etiq[llengua][0]);
        btnComprovar.setToolTipText(etiq[llengua][1]);
        btnComprovar.setBackground(Color.green);
        btnComprovar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each button listener only delegates to its handler method below.
                btnComprovar_actionPerformed(e);
            }
        }); // fi btnComprovar

        btnInicial.setText(etiq[llengua][2]);
        btnInicial.setToolTipText(etiq[llengua][3]);
        // Red at start, so Initialize is refused until Check has passed.
        btnInicial.setBackground(Color.red);
        btnInicial.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                btnInicial_actionPerformed(e);
            }
        });

        // Indices 6 and 7 hold the caption and tooltip; the handler sends one step to
        // avancaPlanta.
        btn10Minut.setText(etiq[llengua][6]);   // 12 minuts
        btn10Minut.setToolTipText(etiq[llengua][7]);    // Simular 12 minuts
        btn10Minut.setBackground(Color.red);
        btn10Minut.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                btn10Minut_actionPerformed(e);
            }
        });

        btn1Hora.setText(etiq[llengua][8]);     // 1 Hora
        btn1Hora.setToolTipText(etiq[llengua][9]);  // Simular una hora
        btn1Hora.setBackground(Color.red);
        btn1Hora.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                btn1Hora_actionPerformed(e);
            }
        });

        btn1Dia.setText(etiq[llengua][10]);     // 1 Dia
        btn1Dia.setToolTipText(etiq[llengua][11]);  // Simular un dia
        btn1Dia.setBackground(Color.red);
        btn1Dia.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                btn1Dia_actionPerformed(e);
            }
        });

        // Indices 61 to 64 hold the captions and tooltips of the two input-mode radio buttons.
        VPDButton.setText(etiq[llengua][61]);                 // VPD si
        VPDButton.setToolTipText(etiq[llengua][62]);
        VPDButton.setHorizontalAlignment(SwingConstants.CENTER);
        groupInput.add(VPDButton);
        // The initial selection follows inputVPD so that the radio state matches the fields greyed
        // out by the creation loop below.
        VPDButton.setSelected(inputVPD);
        VPDButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Only selection sets the flag; the ButtonGroup handles clearing the other button.
                if (VPDButton.isSelected()) {
                    inputVPD = true;
                }
                // Enables night and day VPD (indices 1 and 2) and disables temperature and
                // humidity (indices 3 to 6), mirroring how the creation loop handles inputVPD
                // true.
                JTextField auxField = (JTextField) parSim2TextField.get(1);
                auxField.setEditable(true);
                auxField.setBackground(Color.white);
                auxField = (JTextField) parSim2TextField.get(2);
                auxField.setEditable(true);
                auxField.setBackground(Color.white);
                auxField = (JTextField) parSim2TextField.get(3);
                auxField.setEditable(false);
                auxField.setBackground(Color.darkGray);
                auxField = (JTextField) parSim2TextField.get(4);
                auxField.setEditable(false);
                auxField.setBackground(Color.darkGray);
                auxField = (JTextField) parSim2TextField.get(5);
                auxField.setEditable(false);
                auxField.setBackground(Color.darkGray);
                auxField = (JTextField) parSim2TextField.get(6);
                auxField.setEditable(false);
                auxField.setBackground(Color.darkGray);

                // Changing the input mode voids the last check: all four action buttons turn red
                // and dadesOK is cleared, so Check must be pressed again before Initialize or
                // stepping.
                wrongInput(btnInicial);
                wrongInput(btn10Minut);
                wrongInput(btn1Hora);
                wrongInput(btn1Dia);
            }
        });

        THButton.setText(etiq[llengua][63]);                 // VPD no
        THButton.setToolTipText(etiq[llengua][64]);
        THButton.setHorizontalAlignment(SwingConstants.CENTER);
        groupInput.add(THButton);
        THButton.setSelected(!inputVPD);
        THButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                if (THButton.isSelected()) {
                    inputVPD = false;
                }
                // Reverse of the VPD case: VPD fields are disabled and greyed, and temperature and
                // humidity fields become editable and white.
                JTextField auxField = (JTextField) parSim2TextField.get(1);
                auxField.setEditable(false);
                auxField.setBackground(Color.darkGray);
                auxField = (JTextField) parSim2TextField.get(2);
                auxField.setEditable(false);
                auxField.setBackground(Color.darkGray);
                auxField = (JTextField) parSim2TextField.get(3);
                auxField.setEditable(true);
                auxField.setBackground(Color.white);
                auxField = (JTextField) parSim2TextField.get(4);
                auxField.setEditable(true);
                auxField.setBackground(Color.white);
                auxField = (JTextField) parSim2TextField.get(5);
                auxField.setEditable(true);
                auxField.setBackground(Color.white);
                auxField = (JTextField) parSim2TextField.get(6);
                auxField.setEditable(true);
                auxField.setBackground(Color.white);
                // As with the VPD button, switching mode blocks all actions until a new check.
                wrongInput(btnInicial);
                wrongInput(btn10Minut);
                wrongInput(btn1Hora);
                wrongInput(btn1Dia);
            }
        });

        // Creació dels JTextField i Label dels paràmetres simulats per la planta
        JTextField auxField = new JTextField();
        // These two variables are reused as temporaries for every component built and placed
        // below.
        JLabel auxLabel = new JLabel();

        for (int i = 0; i < nPar1; i++) {
            // Plant labels take three consecutive etiq entries per parameter, starting at 16:
            // name, tooltip text and unit; for example, i = 1 reads 19, 20 and 21.
            parName1Label.add(new JLabel(etiq[llengua][16 + 3 * i]));
            auxLabel = (JLabel) parName1Label.get(i);
            auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            // The tooltip shows the allowed range; the minimum goes through fourDecimalFormat
            // while the maximum is joined as a plain double, so for i = 4 it reads "(1-100000.0)".
            auxLabel.setToolTipText(etiq[llengua][17 + 3 * i] + " (" + fourDecimalFormat.format(parSim1Min[i]) + "-" + parSim1Max[i] + ")");
            // The default is formatted and then stripped of grouping commas, so the field text can
            // later be read by Double.parseDouble; for example 1e3 becomes "1,000" and then
            // "1000".
            parSim1TextField.add(new JTextField(noComa(fourDecimalFormat.format(parSim1[i]))));
            auxField = (JTextField) parSim1TextField.get(i);
            // The shared document listener is attached only after the text is set, so filling the
            // field here does not turn the buttons red.
            arreglaTextField(auxField, true, true, etiq[llengua][17 + 3 * i] + " (" + fourDecimalFormat.format(parSim1Min[i]) + "-" + parSim1Max[i] + ")", 1);
            parUnit1Label.add(new JLabel(etiq[llengua][18 + 3 * i]));
            auxLabel = (JLabel) parUnit1Label.get(i);
            auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
        }

        // Creació dels JTextField i Label dels paràmetres simulats per l'entorn
        for (int i = 0; i <= nPar2 - 1; i++) {
            // Environment labels start at etiq index 37, three entries per parameter; i = 6 reads
            // entries 55 to 57.
            parName2Label.add(new JLabel(etiq[llengua][37 + 3 * i]));
            auxLabel = (JLabel) parName2Label.get(i);
            auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            // Uses two decimals for the minimum; for i = 0 the range reads "(-10-0.0)".
            auxLabel.setToolTipText(etiq[llengua][38 + 3 * i] + " (" + twoDecimalFormat.format(parSim2Min[i]) + "-" + parSim2Max[i] + ")");

            // Fields for the input mode not in use are created non-editable: with inputVPD true
            // that is indices 3 to 6, and with it false, indices 1 and 2.
            boolean auxEditable = true;
            if (i == 1 & !inputVPD) {
                auxEditable = false;
            }
            if (i == 2 & !inputVPD) {
                auxEditable = false;
            }
            if (i == 3 & inputVPD) {
                auxEditable = false;
            }
            if (i == 4 & inputVPD) {
                auxEditable = false;
            }
            if (i == 5 & inputVPD) {
                auxEditable = false;
            }
            if (i == 6 & inputVPD) {
                auxEditable = false;
            }
            // Two decimals suit the environment values; parSim2[5] = 100 is shown as "100".
            parSim2TextField.add(new JTextField(noComa(twoDecimalFormat.format(parSim2[i]))));
            auxField = (JTextField) parSim2TextField.get(i);
            arreglaTextField(auxField, auxEditable, true, etiq[llengua][38 + 3 * i] + " (" + twoDecimalFormat.format(parSim2Min[i]) + "-" + parSim2Max[i] + ")", 1);

            // Dark grey marks the fields ignored in the current mode; it is applied after
            // arreglaTextField because that call sets no colour.
            if (i == 1 & !inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 2 & !inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 3 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 4 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 5 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 6 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }

            parUnit2Label.add(new JLabel(etiq[llengua][39 + 3 * i]));
            auxLabel = (JLabel) parUnit2Label.get(i);
            auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
        }

        // Disposició del panel principal

        setLayout(borderLayout);
        add(canvas, BorderLayout.CENTER);

        add(Panel1, BorderLayout.SOUTH);
        // The button order here is the top-to-bottom order in the five-row grid.
        Panel1.add(PanelButtons, BorderLayout.WEST);
        PanelButtons.add(btnComprovar);
        PanelButtons.add(btnInicial);
        PanelButtons.add(btn10Minut);
        PanelButtons.add(btn1Hora);
        PanelButtons.add(btn1Dia);

        Panel1.add(PanelPar1, BorderLayout.CENTER);
        // Header row of the plant grid: an empty cell, the centred title (etiq 65) and another
        // empty cell.
        PanelPar1.add(new JLabel(""));
        auxLabel = new JLabel(etiq[llengua][65]);
        auxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        PanelPar1.add(auxLabel);    // Paràmetres de la planta
        PanelPar1.add(new JLabel(""));

        // Each pass fills one grid row with name, field and unit, in parameter order.
        for (int i = 0; i < nPar1; i++) {
            auxLabel = (JLabel) parName1Label.get(i);
            PanelPar1.add(auxLabel);
            auxField = (JTextField) parSim1TextField.get(i);
            PanelPar1.add(auxField);
            auxLabel = (JLabel) parUnit1Label.get(i);
            PanelPar1.add(auxLabel);
        }

        Panel1.add(PanelPar2, BorderLayout.EAST);

        // First row: an empty cell, the title (etiq 66) and the two radio buttons; the second row
        // is four empty cells used as spacing.
        PanelPar2.add(new JLabel(""));
        auxLabel = new JLabel(etiq[llengua][66]);
        auxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        PanelPar2.add(auxLabel);  // Paràmetres de l'entorn      
        PanelPar2.add(VPDButton);
        PanelPar2.add(THButton);
        PanelPar2.add(new JLabel(""));
        PanelPar2.add(new JLabel(""));
        PanelPar2.add(new JLabel(""));
        PanelPar2.add(new JLabel(""));

        // The soil water potential row has no night/day pair, so an empty cell sits between its
        // field and its unit.
        auxLabel = (JLabel) parName2Label.get(0);
        PanelPar2.add(auxLabel);
        auxField = (JTextField) parSim2TextField.get(0);
        PanelPar2.add(auxField);
        PanelPar2.add(new JLabel(""));
        auxLabel = (JLabel) parUnit2Label.get(0);
        PanelPar2.add(auxLabel);
        // Column headers Night and Day (etiq 67 and 68) sit above the paired field columns of the
        // three rows below.
        PanelPar2.add(new JLabel(""));
        auxLabel = new JLabel(etiq[llengua][67]);
        auxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        PanelPar2.add(auxLabel);
        auxLabel = new JLabel(etiq[llengua][68]);
        auxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        PanelPar2.add(auxLabel);
        PanelPar2.add(new JLabel(""));
        // VPD row: night field 1 and day field 2 share the name and unit labels of index 1.
        auxLabel = (JLabel) parName2Label.get(1);
        PanelPar2.add(auxLabel);
        auxField = (JTextField) parSim2TextField.get(1);
        PanelPar2.add(auxField);
        auxField = (JTextField) parSim2TextField.get(2);
        PanelPar2.add(auxField);
        auxLabel = (JLabel) parUnit2Label.get(1);
        PanelPar2.add(auxLabel);
        // Temperature row: fields 3 and 4 share the labels of index 3.
        auxLabel = (JLabel) parName2Label.get(3);
        PanelPar2.add(auxLabel);
        auxField = (JTextField) parSim2TextField.get(3);
        PanelPar2.add(auxField);
        auxField = (JTextField) parSim2TextField.get(4);
        PanelPar2.add(auxField);
        auxLabel = (JLabel) parUnit2Label.get(3);
        PanelPar2.add(auxLabel);
        // Relative humidity row: fields 5 and 6 share the labels of index 5.
        auxLabel = (JLabel) parName2Label.get(5);
        PanelPar2.add(auxLabel);
        auxField = (JTextField) parSim2TextField.get(5);
        PanelPar2.add(auxField);
        auxField = (JTextField) parSim2TextField.get(6);
        PanelPar2.add(auxField);
        auxLabel = (JLabel) parUnit2Label.get(5);
        PanelPar2.add(auxLabel);

    }

    // funció on s'agafen les dades dels parametres simulats pel modelo
    public void llegeixDades() {

        // All fields are validated first, and values are parsed only if every field passed, so any
        // failure leaves parSim1 and parSim2 unchanged. Fields of the inactive input mode are
        // validated too, so they must hold in-range numbers even while greyed out.
        dadesOK = true;
        JTextField auxField;

        for (int i = 0; i < nPar1; i++) {
            auxField = (JTextField) parSim1TextField.get(i);
            // Plant fields are checked against parSim1Min and parSim1Max with inclusive bounds.
            comprova(auxField, parSim1Min[i], parSim1Max[i]);
        }

        for (int i = 0; i < nPar2; i++) {
            auxField = (JTextField) parSim2TextField.get(i);
            comprova(auxField, parSim2Min[i], parSim2Max[i]);

            // comprova has just painted the field green or red; inactive fields are repainted dark
            // grey afterwards, so they never show green or red, while a failure in them still
            // leaves dadesOK false.
            if (i == 1 & !inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 2 & !inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 3 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 4 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 5 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
            if (i == 6 & inputVPD) {
                auxField.setBackground(Color.darkGray);
            }
        }
        // Each parse repeats one that comprova has just done on the same text, so it yields the
        // checked value.
        if (dadesOK) {
            for (int i = 0; i < nPar1; i++) {
                auxField = (JTextField) parSim1TextField.get(i);
                parSim1[i] = Double.parseDouble(auxField.getText().trim());
            }
            for (int j = 0; j < nPar2; j++) {
                auxField = (JTextField) parSim2TextField.get(j);
                parSim2[j] = Double.parseDouble(auxField.getText().trim());
            }
            // un cop comprovades les dades s'activa el botó d'inicialitzar
            btnInicial.setBackground(Color.green);
            // Before the first Initialize, only Initialize is unlocked; after it, the step buttons
            // are unlocked as well, so a run can continue with new parameters.
            if (primerCop) {
                btn10Minut.setBackground(Color.green);
                btn1Hora.setBackground(Color.green);
                btn1Dia.setBackground(Color.green);
            }
        }
    }    // fi funció llegeixDades

    // acció de fer la comprobació de les dades
    void btnComprovar_actionPerformed(ActionEvent e) {
        // The check button has no state test: validation can always be requested.
        llegeixDades();
    }   // fi acció btnComprobar-action

    // acció d'inicialitzar
    void btnInicial_actionPerformed(ActionEvent e) {

        // The button state is read by identity against Color.green, so any code that enables an
        // action button must set exactly Color.green.
        if (btnInicial.getBackground() == Color.green) {
            // The fields are re-read before creating the plant; since any edit turns this button
            // red, the values match those of the last successful check.
            llegeixDades();
            btn10Minut.setBackground(Color.green);
            btn1Hora.setBackground(Color.green);
            btn1Dia.setBackground(Color.green);
            canvas.creaPlanta(parSim1, parSim2, inputVPD);                        // Crida perque es crei la planta
            // From here on, a successful Check re-enables stepping directly.
            primerCop = true;
        }   // fi if estat del botó 

    }  // fi btnInicial_actionPerformed

    // acció de fer un pas bàsic de 12 minuts
    void btn10Minut_actionPerformed(ActionEvent e) {
        // Stepping runs only while this button is green, so no step can run after an unchecked
        // edit or mode switch.
        if (btn10Minut.getBackground() == Color.green) {
            // One step is the basic 12-minute interval.
            canvas.avancaPlanta(parSim1, parSim2, inputVPD, 1);          // Crida per que es simuli 12 minuts més, el pas base.
        }   // fi if estat del botó
    }   // fi acció btn10Minut_actionPerformed

    // acció de fer una hora
    void btn1Hora_actionPerformed(ActionEvent e) {
        if (btn1Hora.getBackground() == Color.green) {
            // 5 steps × 12 minutes = 60 minutes.
            canvas.avancaPlanta(parSim1, parSim2, inputVPD, 5);        // Crida perque es simuli una hora
        }  // fi if estat del botó
    }  // fi acció btn1Hora_actionPerformed        

    // acció de fer un dia
    void btn1Dia_actionPerformed(ActionEvent e) {
        if (btn1Dia.getBackground() == Color.green) {
            // 120 steps × 12 minutes = 1440 minutes, one day.
            canvas.avancaPlanta(parSim1, parSim2, inputVPD, 120);    // Crida perque es simuli un dia          
        } // fi if estat del botó
    }  // fi acció btn1Dia_actionPerformed

    // treu les comes d'un string
    public String noComa(String aux1) {

        // Builds a new string with every character except ',', so grouping separators from the
        // English formats vanish; for example "12,345.5" becomes "12345.5".
        String aux2 = "";
        for (int i = 0; i < aux1.length(); i++) {
            if (aux1.charAt(i) != ',') {
                aux2 = aux2 + aux1.charAt(i);
            }

        }

        return aux2;
    }  //  fi funció noComa 

    // comprova si el text introduit en un JTextFild és correcte (delimitació d'un rang en double)
    void comprova(JTextField field, double min, double max) {
        // The field is painted green first, and wrongInput repaints it red on failure, so each
        // call leaves it either green or red. Bounds are inclusive: for plant field 0 (0 to 0.1),
        // "0.1" passes and "0.2" fails. Text that does not parse as a number fails through
        // NumberFormatException.
        try {
            field.setBackground(Color.green);
            // trim lets surrounding spaces pass.
            double x = Double.parseDouble(field.getText().trim());
            if (x < min) {
                wrongInput(field);
            }
            if (x > max) {
                wrongInput(field);
            }

        } catch (NumberFormatException ex) {
            wrongInput(field);
        }
    }  // fi funció comprova per rangs en double

    // comprova si el text introduit en un JTextFild és correcte (delimitació d'un rang enter)
    void comprova(JTextField field, int min, int max) {
        // Same green-then-red pattern for integer ranges; decimal text such as "2.5" fails the
        // integer parse and turns the field red.
        try {
            field.setBackground(Color.green);
            int m = Integer.parseInt(field.getText().trim());
            if (m < min) {
                wrongInput(field);
            }
            if (m > max) {
                wrongInput(field);
            }

        } catch (NumberFormatException ex) {
            wrongInput(field);
        }
    }  // fi funció comprova per rangs enters

    // dades errònies
    void wrongInput(JComponent component) {
        // Serves both fields and buttons: red marks a bad value or a blocked action, and dadesOK
        // is cleared in both cases.
        component.setBackground(Color.red);
        dadesOK = false;
    }  // fi funció wrongInput

    // Fa els reajustaments del JTextField
    private void arreglaTextField(JTextField field, boolean editable, boolean portaTip, String tip, int numListener) {
        //Per cridar aquesta rutina, cal que field hagi estat prèviament declarat, sinó dona NullPointerException.
        field.setEditable(editable);
        // Text is centred, and the tooltip is set only when portaTip is true; five columns set the
        // field's preferred width in the grid.
        field.setHorizontalAlignment(SwingConstants.CENTER);
        if (portaTip) {
            field.setToolTipText(tip);
        }
        field.setColumns(5);
        // Si numListener és 1 s'afegeix el fieldListener; altrament no s'afegeix cap
        if (numListener == 1) {
            // Every call in jbInit passes 1, so all thirteen parameter fields share fieldListener.
            field.getDocument().addDocumentListener(fieldListener);
        }
    } // fi arreglaTextField

    /**
     * Any change to a field's document, whether an insertion, a removal or an attribute change,
     * turns Initialize and all three step buttons red and clears dadesOK. Check is not touched, so
     * it stays usable to re-validate.
     */
    private class FieldListener1 implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {

            wrongInput(btnInicial);
            wrongInput(btn10Minut);
            wrongInput(btn1Hora);
            wrongInput(btn1Dia);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {

            wrongInput(btnInicial);
            wrongInput(btn10Minut);
            wrongInput(btn1Hora);
            wrongInput(btn1Dia);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {

            // Attribute changes are treated like text edits.
            wrongInput(btnInicial);
            wrongInput(btn10Minut);
            wrongInput(btn1Hora);
            wrongInput(btn1Dia);
        }
    }

    public static void main(String[] args) {
        // Constructing the frame builds and shows the whole window; nothing else is set up.
        new BalanceAguaPlanta1();
    }
} // fi classe
