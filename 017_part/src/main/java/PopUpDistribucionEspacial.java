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

public class PopUpDistribucionEspacial extends JFrame{
	
	public PopUpDistribucionEspacial(){	
		init();
		setSize(470,120);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);

	}

	public void init(){			
	//Creem la finestra auxiliar per els paràmetres de simulació
		
		final JPanel paNumPar=new JPanel();
		
		// Four rows of two hold exactly the eight components added below, each label to the left
		// of its field.
		paNumPar.setLayout(new GridLayout(4,2));
			
		// getDisplayLanguage names the language in the default locale's own language, so a Catalan
		// or Spanish default gives exactly these strings; any other language keeps row 0 (English)
		// of etiq.
		if("català".equals(loc.getDisplayLanguage()))llengua=1;
			
		if("español".equals(loc.getDisplayLanguage()))llengua=2;
			
		titolLabel.setText(etiq[llengua][0]);
		titolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		densLabel.setText(etiq[llengua][1]);
		densLabel.setToolTipText(etiq[llengua][2]);
		densLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
		p1Label.setText(etiq[llengua][3]);
		p1Label.setToolTipText(etiq[llengua][4]);
		p1Label.setHorizontalAlignment(SwingConstants.RIGHT);

		p2Label.setText(etiq[llengua][5]);
		p2Label.setToolTipText(etiq[llengua][6]);
		p2Label.setHorizontalAlignment(SwingConstants.RIGHT);
		
		autorLabel.setText("XY(2004)");
		autorLabel.setHorizontalAlignment(SwingConstants.LEFT);
		autorLabel.setToolTipText(etiq[llengua][9]);
		

		simulaButton.setText(etiq[llengua][7]);
		//quan es crea el botó, abans de passar el teste de correcció dels paràmetres, el mostro de color verd
		simulaButton.setBackground(Color.green);
		simulaButton.setToolTipText(etiq[llengua][8]);

		densField.setHorizontalAlignment(SwingConstants.CENTER);	
		p1Field.setHorizontalAlignment(SwingConstants.CENTER);	
		p2Field.setHorizontalAlignment(SwingConstants.CENTER);	

		
		
		//registrem el listener de tipus FieldListener a cada TextField
		final DocumentListener listener=new FieldListener();
	
		densField.getDocument().addDocumentListener(listener);
		p1Field.getDocument().addDocumentListener(listener);
		p2Field.getDocument().addDocumentListener(listener);
		
		//penjo tips als camps on s'escriuen els parametres 
		densField.setToolTipText(etiq[llengua][2]);
		p1Field.setToolTipText(etiq[llengua][4]);
		p2Field.setToolTipText(etiq[llengua][6]);
		
		paNumPar.add(densLabel);
		paNumPar.add(densField);	
		paNumPar.add(p1Label);
		paNumPar.add(p1Field);
		paNumPar.add(p2Label);
		paNumPar.add(p2Field);				
		paNumPar.add(autorLabel);	
		paNumPar.add(simulaButton);
		
			
		contentPane.add(paNumPar);
				
		
		// Runs once after the listeners are registered so the initial texts are coloured before
		// any edit.
		this.vigilaTextFields(); //comprovo i tenyeixo el davant si cal
		
		
		//Listener del botó 
		simulaButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// parOK reflects the last check of the current text, so the parses below cannot
				// fail on text that passed comprova; while any field is red a click does nothing.
				if (parOK){
				//llegeixo els paràmetres dels Fields
					dens=Integer.parseInt(densField.getText().trim());
					p1=Double.parseDouble(p1Field.getText().trim());
					p2=Double.parseDouble(p2Field.getText().trim());
				

					// Each accepted click opens a further window with the same size and position,
					// numbered in its title; earlier windows stay open and the frame field keeps
					// only the newest one.
					nPanell++; //incremento el nº de simulacions
				
					frame=new JFrame();
					frame.setTitle(etiq[llengua][0] + " ("+nPanell+")");
					frame.setSize(amplada,alcada);
					frame.setLocation(posX,posY);
					frame.getContentPane().add(new DistribucionEspacial(llengua,dens,p1,p2)); 
					// Closing a simulation window disposes only that window, not this parameter
					// frame.
					frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
					frame.show();
				
				}
	
			}
		});
	

		
}
 void comprova(JTextField tf,double min,double max){ //només per doubles
	//comprova que l'string s'hagi pogut convertir a "objecte" Double i el valor estigui dins rang
	try {
	   // Green is set first and wrongInput may turn it red afterwards, so a field that has become
	   // valid again loses its old red.
	   tf.setBackground(Color.green); //si l'altre camp esta vermell i els valors son correctes ha de quedar verd
	   // Empty or blank text throws NumberFormatException and is marked red like an out-of-range
	   // value.
	   double d=Double.parseDouble(tf.getText().trim());
	   if(d<min)
		  wrongInput(tf);
	   if(d>max)
		  wrongInput(tf);
	}
	catch(NumberFormatException nfe) {
		wrongInput(tf);
	}	
}
	
	
 void comprova (JTextField tf, int min, int max){
		//comprova que l'string s'hagi pogut convertir a "objecte" Integer i el valor estigui dins rang
		try {
		   tf.setBackground(Color.green); //si l'altre camp esta vermell i els valors correctes caldrà posar-lo verd
		   // Text beyond the int range also throws NumberFormatException and is marked red.
		   int i=Integer.parseInt(tf.getText().trim());
		   if(i<min)
			  wrongInput(tf);
		   if(i>max)
			  wrongInput(tf);
		}
		catch(NumberFormatException nfe) {
		    wrongInput(tf);
		}
	 }
 
 	
 /**
 Just sets a flag and the colour of the Component given as argument.
 */
 void wrongInput(JComponent JC) {
   parOK=false;
   JC.setBackground(Color.red);
}
    /**
     Called after any DocumentEvent on the TextFields.
     <p>
     The method checks the data and colours the fields
     and the simulate button accordingly.
     */
    public void vigilaTextFields() {
        // check them all, not short circuit, so setBackground() codes run.
      parOK=true; 
      // densMin and densMax are int, so this call picks the int overload and a decimal such as
      // "10.5" is rejected; the two p fields use the double overload.
      this.comprova(densField,densMin,densMax);
      this.comprova(p1Field,p1Min,p1Max);
      this.comprova(p2Field,p2Min,p2Max);
      
      // The button colour follows parOK only after all three fields were checked; with the default
      // texts 1000, 0 and 10 all are in range, so it starts green.
      if (parOK) {this.simulaButton.setBackground(Color.green);} 
      else {this.simulaButton.setBackground(Color.red);} 
    }

	
	
	
    // componentes
    private int nPanell=0;
	private int amplada=720;
	private int alcada=550;
	int posX=390; int posY=50;
	private JFrame frame;
	
    private Container contentPane=getContentPane();

    Locale loc=Locale.getDefault(); //just per saber quina llengua he de posar
	/**
	 * Row index into etiq; every row must keep the same column order, column 9 being the author
	 * tooltip.
	 */
	private int llengua=0; //0 anglès 1 català 2 castellà

	//paràmetres comuns a totes les simulacions 
	int n; int dens;
	double p1,p2;
	
	final int densMin=10; final int densMax=5000;
	final double p1Min=-100.0; final double p1Max=+100.0; 
	final double p2Min=1.0; final double p2Max=50.0;  

	
    boolean parOK=false; //les dades són correctes i dins rang

    final JButton simulaButton=new JButton();


    //els label
    JLabel titolLabel=new JLabel(); //títol
	JLabel autorLabel=new JLabel(); //assignat de manera diferent
	JLabel densLabel=new JLabel();
	JLabel p1Label=new JLabel();
	JLabel p2Label=new JLabel();
    //els camps d'introducció de dades
	JTextField densField=new JTextField("1000");
	JTextField p1Field=new JTextField("0");
	JTextField p2Field=new JTextField("10");
    
    //etiquetes, tooltips, etc.
	private final String[][] etiq=
	{{ "SPATIAL DISTRIBUTION OF POPULATIONS",			//0
	"N individuals (10-5000) = ",												//1
	"Number of individuals in the population (10-5000)",					//2
	"Repulsion/Agregation (-100.0-100.0) = ",								//3
	"0: random distribution; >0: agregation; <0: repulsion",			//4
	"Radius (1.0-50.0) = ",															//5
	"Distance to which the effects of aggregation/repulsion are noticed (1.0-50.0)",													//6
	"Simulate",																				//7
	"Simulates a population with the selected parameters",	//8
	"autor@correu.example",														//9
	""},
	{ "DISTRIBUCIÓ ESPACIAL DE POBLACIONS",			
	"N individus (10-5000) = ",												
	"Nombre d'individus de la població (10-5000)",					
	"Repulsió/Agregació (-100.0-100.0) = ",								
	"0: distribució aleatòria; >0: agregació; <0: repulsió",			
	"Radi (1.0-50.0) = ",															
	"Distància fins on es noten els efectes de l'agregació o de la repulsió(1.0-50.0)",													
	"Simular",																				
	"Simular una població amb els paràmetres indicats",
	"autor@correu.example",														
	""},
	{ "DISTRIBUCIÓN ESPACIAL DE POBLACIONES",			
	"N Individuos (10-5000) = ",												
	"Número de individuos de la población (10-5000)",					
	"Repulsión/Agregación (-100.0-100.0) =  ",								
	"0: distribución aleatoria; >0: agregación; <0: repulsión",			
	"Radio (1.0-50.0) = ",															
	"Distancia hasta la que se notan los efectos de agregación o repulsión(1.0-50.0)",													
	"Simular",																				
	"Simular una población con los parámetros indicados",	
	"autor@correu.example",														
	""}};
    	
    	
	   /**
    	Change events for DocumentEvents on all TextFields.
	 */
            private class FieldListener 
	    implements DocumentListener 
	      {		
		/**
		 * Every insert, removal or attribute change in any of the three fields re-checks all of
		 * them.
		 */
		public void insertUpdate(DocumentEvent e) {
		  vigilaTextFields();} 
		public void removeUpdate(DocumentEvent e) {
                  vigilaTextFields();} 
		public void changedUpdate(DocumentEvent e) {
                  vigilaTextFields();} 
	      } // listener	
 
	
    public static void  main(String s[]){
		 PopUpDistribucionEspacial popupDistribucionEspacial=new PopUpDistribucionEspacial();
		}
   
}
