/*
 * A Swing window collects five parameters for a mark-and-recapture simulation and checks them
 * again on every edit. It opens a new window holding a MarcajeRecaptura panel each time the button
 * is pressed while all values are valid. init builds a grid of labels and fields in English,
 * Catalan or Spanish, chosen from the default locale, and attaches one shared document listener.
 * vigilaTextFields sets parOK to true, and any comprova call can clear it through wrongInput,
 * which turns fields and the button green or red. The button handler reads parOK, parses the
 * fields again and places each result window in a cascade using posX and posY.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/* Pop-up para marcaje y recaptura
 * 
 */

public class PopUpMarcajeRecaptura extends JFrame {

	/**
	 * Counts the result windows opened so far and numbers their titles; starting at 0 makes the
	 * first window "(1)".
	 */
	private int nPanell = 0;
	private int tipus;

	private int amplada1 = 400;
	private int alcada1 = 400;
	/**
	 * Width and height of every result frame created by the button.
	 */
	private int amplada2 = 850;
	private int alcada2 = 600;

	private final int initialPosX = 0;
	private final int initialPosY = 30;
	private final int maximPosX = 200;
	private final int maximPosY = 200;
	private final int incPosX = 10;
	private final int incPosY = 30;
	/**
	 * Position of the next result window, advanced after each one opens.
	 */
	int posX = initialPosX;
	int posY = initialPosY;

	private JFrame frame;
	private Container contentPane = this.getContentPane();
	/**
	 * Read once when the frame is built; init compares its display language to choose llengua.
	 */
	Locale loc = Locale.getDefault();

	/**
	 * Row index into etiq: 0 English (the default), 1 Catalan, 2 Spanish; it is also passed to
	 * each MarcajeRecaptura.
	 */
	private int llengua = 0;

	/**
	 * Filled from the text fields only when the button is pressed with parOK true.
	 */
	int n;
	double lambda;
	double catcha;
	double superv;
	double perdua;

	/**
	 * Inclusive bounds: comprova flags only values strictly below min or above max, matching the
	 * ranges printed in the labels.
	 */
	final int nMin      = 0;
	final int nMax      = 5000;
	final double lambdaMin  = 0.5;
	final double lambdaMax  = 2.0;
	final double catchaMin  = 0.5;
	final double catchaMax  = 2.0;
	final double supervMin  = 0.1;
	final double supervMax  = 1.0;
	final double perduaMin  = 0.0;
	final double perduaMax  = 0.9;

	/**
	 * True only after the latest vigilaTextFields pass found all five fields in range; the button
	 * does nothing while it is false.
	 */
	boolean parOK = false;

	final JButton simulaButton = new JButton();
	JLabel titolLabel = new JLabel();
	JLabel autorLabel = new JLabel();
	JLabel nLabel = new JLabel();
	JLabel lambdaLabel = new JLabel();
	JLabel catchLabel = new JLabel();
	JLabel supLabel = new JLabel();
	JLabel perduaLabel = new JLabel();

	/**
	 * The default texts all lie within their bounds, so the validation at the end of init passes
	 * and the button starts green.
	 */
	JTextField nField = new JTextField("1000");
	JTextField lambdaField = new JTextField("1.0");
	JTextField catchField = new JTextField("1.0");
	JTextField supField = new JTextField("1.0");
	JTextField perduaField = new JTextField("0.0");

	/*
	 * Labels and tool tips per language: English, Catalan, Spanish
	 */

	private final String etiq[][] = {
			{ "MARK AND RECAPTURE", "N (0-5000) = ",
			"Population size; 0 indicates that a population with a random size between 0 and 5000 individuals will be created", 
			"lambda (0.5-2) = ",
			"Finite rate of population growth between successive samplings", 
			"Catch. marked (0.5-2) = ",
			"Catchability of marked individuals in relation to the non-marked ones", 
			"Surv. marked (0.1-1) = ",
			"Survival of marked individuals in relation to the non-marked ones", 
			"Mark loss (0.0-0.9) =",
			"Proportion of marks that are lost between successive samples", 
			"Simulate",
			"Simulates a population with the selected characteristics",
			"autor@correu.example", "" }, 
			{
			"MARCATGE I RECAPTURA", "N (0-5000) = ",
			"Mida de la població; 0 indica que es generarà una població de mida aleatòria entre 0 i 5000 individus", 
			"lambda (0.5-2) = ",
			"Taxa finita de creixement de la població entre mostreigs successius", 
			"Capt. marcats (0.5-2) = ",
			"Capturabilitat dels individus marcats en relació els no marcats", 
			"Superv. marcats (0.1-1) = ",
			"Supervivència dels individus marcats en relació els no marcas", 
			"Perdua marques (0.0-0.9) =",
			"Proporció de marques que es perden entre mostrejos successius", 
			"Simular",
			"Simular una població amb les característiques seleccionades",
			"autor@correu.example", "" },
			{
			"MARCAJE Y RECAPTURA", "N (0-5000) = ",
			"Tamaño de la población; 0 indica que se generará una población de tamaño aleatorio entre 0 y 5000 individuos", 
			"lambda (0.5-2) = ",
			"Tasa finita de crecimiento de la población entre muestreos sucesivos", 
			"Capt. marcados (0.5-2) = ",
			"Capturabilidad de los individuos marcados en relación a los no marcados", 
			"Superv. marcados (0.1-1) = ",
			"Supervivencia de los individuos marcados en relación a los no marcados", 
			"Pérdida marcas (0.0-0.9) =",
			"Proporción de marcas que se pierden entre muestreos sucesivos", 
			"Simular",
			"Simular una población con los parámetros indicados",
			"autor@correu.example", "" } };

	/**
	 * init must run before setSize and setVisible so the grid is in place when shown; closing this
	 * window exits the whole JVM, result windows included.
	 */
	public PopUpMarcajeRecaptura() {
		init();
		this.setSize(350, 150);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setVisible(true);
	}

	public void init() {

		JPanel panell = new JPanel();
		// Six rows of two match the twelve components added below, one label and field pair per row.
		panell.setLayout(new GridLayout(6, 2));

		// Any display language other than these two exact names leaves llengua at 0.
		if ("català".equals(loc.getDisplayLanguage())) {
			llengua = 1;
		}
		if ("español".equals(loc.getDisplayLanguage())) {
			llengua = 2;
		}

		titolLabel.setText(etiq[llengua][0]);
		titolLabel.setHorizontalAlignment(SwingConstants.CENTER);

		nLabel.setText(etiq[llengua][1]);
		nLabel.setToolTipText(etiq[llengua][2]);
		nLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		lambdaLabel.setText(etiq[llengua][3]);
		lambdaLabel.setToolTipText(etiq[llengua][4]);
		lambdaLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		catchLabel.setText(etiq[llengua][5]);
		catchLabel.setToolTipText(etiq[llengua][6]);
		catchLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		supLabel.setText(etiq[llengua][7]);
		supLabel.setToolTipText(etiq[llengua][8]);
		supLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		perduaLabel.setText(etiq[llengua][9]);
		perduaLabel.setToolTipText(etiq[llengua][10]);
		perduaLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		autorLabel.setText("AB(2004)");
		autorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		autorLabel.setToolTipText(etiq[llengua][13]);

		simulaButton.setText(etiq[llengua][11]);
		simulaButton.setBackground(Color.green);
		simulaButton.setToolTipText(etiq[llengua][12]);
		
		nField.setHorizontalAlignment(SwingConstants.CENTER);
		lambdaField.setHorizontalAlignment(SwingConstants.CENTER);
		catchField.setHorizontalAlignment(SwingConstants.CENTER);
		supField.setHorizontalAlignment(SwingConstants.CENTER);
		perduaField.setHorizontalAlignment(SwingConstants.CENTER);

		// One listener instance serves all five documents, so an edit in any field revalidates all
		// of them.
		final DocumentListener listener = new FieldListener();
		nField.getDocument().addDocumentListener(listener);
		lambdaField.getDocument().addDocumentListener(listener);
		catchField.getDocument().addDocumentListener(listener);
		supField.getDocument().addDocumentListener(listener);
		perduaField.getDocument().addDocumentListener(listener);

		nField.setToolTipText(etiq[llengua][2]);
		lambdaField.setToolTipText(etiq[llengua][4]);
		catchField.setToolTipText(etiq[llengua][6]);
		supField.setToolTipText(etiq[llengua][8]);
		perduaField.setToolTipText(etiq[llengua][10]);

			panell.add(nLabel);
			panell.add(nField);
			panell.add(lambdaLabel);
			panell.add(lambdaField);
			panell.add(catchLabel);
			panell.add(catchField);
			panell.add(supLabel);
			panell.add(supField);
			panell.add(perduaLabel);
			panell.add(perduaField);
			panell.add(autorLabel);
			panell.add(simulaButton);

			contentPane.add(panell);
			
			// The listeners fire only on edits, and parOK starts false, so without this first pass
			// the button would ignore clicks until the user typed something.
			vigilaTextFields();

			simulaButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (parOK) {
						// Parsing cannot fail here, because parOK is true only when these same
						// trimmed texts parsed and fell within range.
						n = Integer.parseInt(nField.getText().trim());
						lambda = Double.parseDouble(lambdaField.getText().trim());
						catcha = Double.parseDouble(catchField.getText().trim());
						superv = Double.parseDouble(supField.getText().trim());
						perdua = Double.parseDouble(perduaField.getText().trim());

						nPanell += 1;

						// A new frame is built on each press; the frame field keeps only the
						// latest one.
						frame = new JFrame();

						frame.setTitle(etiq[llengua][0] + " (" + nPanell + ")");

									frame.setSize(amplada2, alcada2);

									frame.setLocation(posX, posY);

									// Arguments go in the order language index, n, lambda, catcha,
									// superv, perdua.
									frame.getContentPane().add(new MarcajeRecaptura(llengua,n,lambda,catcha,superv,perdua));

									frame.show();
								
								// cascade each new window, wrapping back near the top-left corner
								posX += incPosX;
								if (posX > maximPosX)
									posX = 0;
								// Worked example: posY runs 30, 60, ..., 180; the next step gives
								// 210 > 200 and resets to 30. posX runs 0 to 200 in steps of 10
								// before resetting to 0.
								posY += incPosY;
								if (posY > maximPosY)
									posY = initialPosY;
							}
							
					}
				});
			}
	
	/**
	 * Turns the field green first so that a field corrected after an error loses its red;
	 * wrongInput then overrides the colour if the value fails. Empty or non-numeric text throws
	 * NumberFormatException and is marked wrong, and a lambda of "2.5" exceeds 2.0 and is also
	 * marked wrong.
	 */
	void comprova(JTextField textF, double min, double max) {
		try {
			textF.setBackground(Color.green);
			double x = Double.parseDouble(textF.getText().trim());
			if (x < min) wrongInput(textF);
			if (x > max) wrongInput(textF);
		}
		catch (NumberFormatException e) {
			wrongInput(textF);
		}
	}

	/**
	 * Chosen for nField because nMin and nMax are int, so decimal text such as "1000.0" fails to
	 * parse and turns red, as does "-1".
	 */
	void comprova(JTextField textF, int min, int max) {
		try {
			textF.setBackground(Color.green);
			int m = Integer.parseInt(textF.getText().trim());
			if (m < min) wrongInput(textF);
			if (m > max) wrongInput(textF);
		}
		catch (NumberFormatException e) {
			wrongInput(textF);
		}
	}

	/**
	 * Only ever clears parOK, never sets it, so one bad field keeps parOK false for the rest of
	 * the pass.
	 */
	void wrongInput(JComponent element) {
		parOK = false;
		element.setBackground(Color.red);		
	}

	public void vigilaTextFields() {
		// Must be reset before the checks, since they can only switch it off; otherwise one error
		// would block the button forever.
		parOK = true;

		comprova(nField, nMin, nMax);

		comprova(lambdaField, lambdaMin, lambdaMax);

		comprova(catchField, catchaMin, catchaMax);

		comprova(supField, supervMin, supervMax);

		comprova(perduaField, perduaMin, perduaMax);

		// The button colour mirrors parOK, so the user sees whether pressing it will simulate.
		if (parOK) 
			simulaButton.setBackground(Color.green);
		else 
			simulaButton.setBackground(Color.red);
	}

	/**
	 * Listener for changes in the values of the Text Fields
	 *
	 */
	private class FieldListener implements DocumentListener {

		/* Gives notification that an attribute or set of attributes changed. */
		public void changedUpdate(final DocumentEvent e) {
			// Every kind of document change triggers a full revalidation, keeping parOK in step
			// with what is typed.
			vigilaTextFields();
		}

		/* Gives notification that there was an insert into the document. */
		public void insertUpdate(final DocumentEvent e) {
			vigilaTextFields();
		}

		/* Gives notification that a portion of the document has been removed. */
		public void removeUpdate(final DocumentEvent e) {
			vigilaTextFields();
		}
	};

	/**
	 * Building the frame is enough to start: the constructor makes it visible and its listeners
	 * drive everything afterwards.
	 */
	public static void main(String args[]) {
		new PopUpMarcajeRecaptura();
	}
}
