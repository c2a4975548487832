/*
 * Shows a small window that asks for a number of stages and, for each valid press of its button,
 * opens a new frame holding a MatriuTransicio built for that count. The label language is picked
 * from the default locale. A panel counter and a cascading window position are kept across
 * presses, so each new frame gets the next number and a slightly shifted place.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Finestra per introduir el nombre d'estadis i obrir una nova matriu de transició
 */

public class PopupTransicio1 extends JFrame {

	public PopupTransicio1() {
		init();
		setSize( 350, 100 );
		// Closing this input window ends the whole program, including any matrix frames it has
		// opened.
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		setVisible( true );                       
	}

	public void init() {
		tipusModel = 1;
		JPanel panel = new JPanel();
		Container contentPane = getContentPane();
		// llengua selects the row of etiqueta: 0 for English by default, 1 or 2 only on an exact
		// display-language match.
		if ("català".equals(loc.getDisplayLanguage())) llengua = 1;
		if ("español".equals(loc.getDisplayLanguage())) llengua = 2;
		JLabel nLabel = new JLabel(etiqueta[llengua][2] + " (" + MINNEST + "-" + MAXNEST + ")");
		final JTextField nField = new JTextField(String.valueOf(MINNEST), 2);
		final JButton entradaParametresButton = new JButton(etiqueta[llengua][0]);
		nField.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(nLabel);
		panel.add(nField);
		panel.add(entradaParametresButton);
		contentPane.add(panel);
		entradaParametresButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(final ActionEvent evt) 
			{
                {
					try
					{
	  		 	  		boolean nEstadisOK = true;
	  		 	  		nField.setBackground(Color.green);
	  		 	  		// Non-numeric text throws NumberFormatException, which the catch below
	  		 	  		// handles by turning the field red and opening nothing.
	  		 	  		int nEstadis = Integer.parseInt(nField.getText().trim());
	  		 	  		// Valid counts run from 2 to 12 inclusive.
	  		 	  		if (nEstadis < MINNEST | nEstadis > MAXNEST)
	  		 	  		{
                			nField.setBackground(Color.red);
                			nEstadisOK = false;
	  		 	  		}	

	  		 	  		if (nEstadisOK) {
	  		 	  			// For 4 stages the frame is 250+280 = 530 wide and 150+160 = 310 high.
	  		 	  			amplada = 250 + nEstadis*70;
	  		 	  			alcada = 150 + nEstadis*40;
	  		 	  			nPanell++;
	  		 	  			frame = new JFrame();
	  		 	  			frame.setTitle(etiqueta[llengua][0] + " (" + String.valueOf(nPanell) + ")");
	  		 	  			frame.setSize(amplada, alcada);
	  		 	  			frame.setLocation(posX, posY);
	  		 	  			frame.getContentPane().add(new MatriuTransicio(nEstadis, llengua, tipusModel, nPanell));
	  		 	  			frame.show();
	  		 	  			// After the frame placed at 200, posX becomes 210, which exceeds 200
	  		 	  			// and wraps to 20.
	  		 	  			posX += incPosX;
	  		 	  			if (posX > maximPosX) posX = initialPosX;
	  		 	  			posY += incPosY;
	  		 	  			if (posY > maximPosY) posY = initialPosY;
	  		 	  		}
	  		 	  	} catch(NumberFormatException e)
	  		 	  	{
   		 	  			nField.setBackground(Color.red);
   		 	  			boolean nEstadisOK = false;
	  		 	  	}
                }
			}
		});
		
	} 
	private int nPanell = 0;
	private int amplada = 800, alcada = 500;
	private int tipusModel = 0;
	final int MAXNEST = 12, MINNEST = 2;
	
	private final int initialPosX = 20, initialPosY = 20, maximPosX = 200, maximPosY = 200, incPosX = 10, incPosY = 10;
	int posX = initialPosX, posY = initialPosY;
	private JFrame frame;
	private FlowLayout layout = new FlowLayout();
	private JPanel panel = new JPanel();
	private Container contentPane = getContentPane();
	Locale loc = Locale.getDefault();
	private int llengua = 0;
	
	/**
	 * Rows follow llengua, and column 0 gives the button and frame title while column 2 gives the
	 * field label.
	 */
	private final String[][] etiqueta = {
		{"Input parameters", "", "n stages"},
		{"Entrada de paràmetres", "", "n estadis"},
		{"Entrada de parámetros", "", "n estadios"}
	};
	
   public static void main(String[] args) {
		new PopupTransicio1();
	}	
}
