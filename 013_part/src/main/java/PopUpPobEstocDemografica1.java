/*
 * Builds a Swing control window for simulating demographic stochasticity in a single population
 * and launches one simulation frame per click. The constructor calls init, which creates ten
 * panels. Each panel holds a label, a slider and a text field. The model actions m1Action and
 * m2Action name the active parameters, set a scale and offset for each slider, and then call
 * reescriuPanell to show or hide rows and refresh the values. Any slider movement calls
 * mostrarValors, which turns slider positions into par[] and prints them. The simulate button
 * checks the time and run-count fields, then hands language, model type, nSim, t and par to a new
 * GraficsPobEstocDemografica1 panel in its own frame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PopUpPobEstocDemografica1 extends JFrame
{
	/**
	 * The window must be fully built by init before setVisible is called, so the controls and
	 * layout exist when the frame first paints.
	 */
	public PopUpPobEstocDemografica1()
	{
		init();
		setSize(450,360);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
	}
	public void init()
	{
                // The model type is fixed at 1 here, so the checks below give nPar=3 and
                // nActivePar=3, select m1, leave the radio panel out of the layout and run
                // m1Action.
                tipusModel = 1;
                if(tipusModel==0){nPar=4; nActivePar=3;}
                if(tipusModel==1){nPar=3; nActivePar=3;}
                if(tipusModel==2){nPar=4; nActivePar=4;}
                
                JPanel auxPanel = new JPanel();
                JPanel panelTitol = new JPanel();
                JPanel panel = new JPanel();
                JPanel panelRadio = new JPanel();
                JPanel panelBotons = new JPanel();
		JPanel panelCentral = new JPanel();
                JPanel panelSliders = new JPanel();
                // All maxPar panels are created whether or not they are shown; later loops index
                // parPanel, parBorderLayout, parTextField, parLabel and parSlider by the same i,
                // so these five lists must stay the same length and order.
                for(int i=0; i<maxPar; i++){parPanel.add(new JPanel());}
                
                //Paràmetres dels layouts
                BorderLayout auxBorderLayout = new BorderLayout();
                GridLayout gridLayoutRadio = new GridLayout(2,1);
                BorderLayout borderLayoutCentral = new BorderLayout();
                BorderLayout borderLayoutPanel = new BorderLayout();
                for(int i=0; i<maxPar; i++){parBorderLayout.add(new BorderLayout());}
                
                //Assignació dels layouts
                panel.setLayout(borderLayoutPanel);
		panelCentral.setLayout(borderLayoutCentral);
                panelRadio.setLayout(gridLayoutRadio);
                for(int i=0; i<maxPar; i++)
                {
                        // Each panel gets its own BorderLayout from the parallel list; sharing one
                        // layout between containers would mix up their constraints.
                        auxBorderLayout = (BorderLayout)parBorderLayout.get(i);
                        auxPanel = (JPanel)parPanel.get(i);
                        auxPanel.setLayout(auxBorderLayout);
                }
                
                //Creació i configuració del sliderListener
                sliderListener = new ChangeListener()
                {
			public void stateChanged(ChangeEvent event)
                        {
                                mostrarValors();
                        }
                };
                
                //Definició de la llengua.
                if ("català".equals(loc.getDisplayLanguage())) llengua=1;
                if ("español".equals(loc.getDisplayLanguage())) llengua=2;
                
                //Configuració del titolLabel
                creaLabel(titolLabel,etiq[llengua][4],false,"");
		titolLabel.setHorizontalAlignment(JLabel.CENTER);
                
                //Configuració dels altres JLabels
                creaLabel(tLabel,"t =",true,etiq[llengua][10]);
                tLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		creaLabel(nSimLabel,"nSim =",true,etiq[llengua][16]);
		nSimLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		creaLabel(autorLabel,"MV(2003)",true,etiq[llengua][9]);
		autorLabel.setHorizontalAlignment(JLabel.RIGHT);
                
                //Configuració dels botons i altres camps
                ButtonGroup groupTipusModel = new ButtonGroup();
		m1.setText(etiq[llengua][5]);
		m2.setText(etiq[llengua][6]);
                // With tipusModel 0 or 1 the first radio button starts selected, and with 2 the
                // second does; the ButtonGroup keeps only one selected afterwards.
                if(tipusModel<=1){m1.setSelected(true);} else {m1.setSelected(false);}
                if(tipusModel==2){m2.setSelected(true);} else {m2.setSelected(false);}
                
                groupTipusModel.add(m1);
                groupTipusModel.add(m2);
                
		//comprovaButton i configuració
		comprovaButton.setText(etiq[llengua][0]);comprovaButton.setBackground(Color.green); comprovaButton.setToolTipText(etiq[llengua][7]);

                //simulaButton i configuració
		simulaButton.setText(etiq[llengua][1]); simulaButton.setToolTipText(etiq[llengua][8]);
		
                //ajuda
		ajudaButton.setText(etiq[llengua][2]); ajudaButton.setBackground(Color.green); ajudaButton.setToolTipText(etiq[llengua][2]);
                
                DocumentListener listener = new FieldListener();
		// The default texts "50" and "5" are inside the ranges checked on simulate (0-100 and
		// 1-5), so a first click with no edits passes.
		creaTextField(tField,"50",true,true,etiq[llengua][10]);
		creaTextField(nSimField,"5",true,true,etiq[llengua][16]);
               
                tField.getDocument().addDocumentListener(listener);
                nSimField.getDocument().addDocumentListener(listener);

                //Array de textFields i JSliders, cada un amb un label
                for(int i=0; i<maxPar; i++)
                {
                        parTextField.add(new JTextField());
                        auxField = (JTextField)parTextField.get(i);
                        creaTextField(auxField,"",false,true,etiq[llengua][15]);
                        parLabel.add(new JLabel());
                        auxLabel = (JLabel)parLabel.get(i);
                        creaLabel(auxLabel,"",true,"");
                        // Every slider runs 0 to 100 and starts at 15. mostrarValors maps that
                        // start value through each slot's scale; for example b = 15*0.01 = 0.15
                        // and N0 = 15*1 = 15 under m1.
                        parSlider.add(new JSlider(JSlider.VERTICAL,0,100,15));
                        auxSlider = (JSlider)parSlider.get(i);
                        creaSlider(auxSlider,true,false,true,"");
                }
               
                //Montar la interficie gràfica
                //Panell de controls
                panelRadio.add(m1);
		panelRadio.add(m2);
                
		panelBotons.add(tLabel);
		panelBotons.add(tField);
                panelBotons.add(nSimLabel);
		panelBotons.add(nSimField);
                panelBotons.add(simulaButton);
                panelBotons.add(autorLabel);
                
		// The model choice buttons appear only for type 0; for types 1 and 2 the model is fixed
		// and no radio panel is shown.
		if(tipusModel==0) panelCentral.add(panelRadio, BorderLayout.NORTH);
		panelCentral.add(panelBotons, BorderLayout.SOUTH);
                
                //Panell de control de paràmetres, 10 panells amb label, slider i textField (només s'hi afegeixen els nPar primers)
                for(int i=0; i<maxPar; i++)
                {
                        auxPanel = (JPanel)parPanel.get(i);
                        auxField = (JTextField)parTextField.get(i);
                        auxLabel = (JLabel)parLabel.get(i);
                        auxSlider = (JSlider)parSlider.get(i);
                        auxPanel.add(auxLabel, BorderLayout.NORTH);
                        auxPanel.add(auxSlider, BorderLayout.CENTER);
                        auxPanel.add(auxField, BorderLayout.SOUTH);
			// All ten panels get their label, slider and field, but only the first nPar are placed
			// in panelSliders, so with nPar=3 only three parameter columns appear.
			if(i<nPar)panelSliders.add(auxPanel);
                }
		panel.add(titolLabel,BorderLayout.NORTH);
		panel.add(panelCentral,BorderLayout.CENTER);
		panel.add(panelSliders,BorderLayout.SOUTH);
		contentPane.add(panel);
                
                //Acció inicial segons el tipus de model
                if(tipusModel==0){m1Action();}
                if(tipusModel==1){m1Action();}
                if(tipusModel==2){m2Action();}
                
                //Assignació de la funció al botó m1
		m1.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt){ m1Action();}});
                
                //Assignació de la funció al botó m2
		m2.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt){ m2Action();}});

                //Assignació de l'acció en el botó ajuda
                ajudaButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt){System.out.println("HELP!!!!!!!!");}});
                
                //Assignació de l'acció en el botó check
		comprovaButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt){}});

                //Assignació de l'acció en el botó per simular
		simulaButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent evt)
                    {
                        //Detecció d'entrada de valors incorrectes
                        parOK=true;

                        // The literals choose the overload: 0.0 and 100.0 call the double version,
                        // while 1 and 5 call the int version, so "2.5" in nSimField fails parsing
                        // and turns red. Both checks always run, so every bad field is marked red
                        // in one click.
                        comprova(tField,0.0,100.0);
                        comprova(nSimField,1,5);
                    
                    //Si tots són correctes llavors es llegeixen els valors i s'obre la simulació
			if(parOK)
			{
			    // These parses cannot fail here, because the same text already parsed inside
			    // comprova when parOK stayed true.
			    t = Double.parseDouble(tField.getText().trim());
			    nSim = Integer.parseInt(nSimField.getText().trim());
			    // The model type sent to the simulation is 1 for m1, 2 for m2, and stays 0 only if
			    // neither button is selected.
			    int tipus=0;
			    if (m1.isSelected())tipus=1;
			    if(m2.isSelected())tipus=2;

			    // The counter numbers the window titles, so the first simulation reads, for
			    // example, "Simulation (1)" in English.
			    nPanell++;
			    
                            frame = new JFrame();
                            frame.setTitle(etiq[llengua][3]+" ("+String.valueOf(nPanell)+")");
                            frame.setSize(amplada,alcada);
                            frame.setLocation(posX,posY);
			    
                            // The simulation panel receives the par array as it stands after the
                            // last mostrarValors call.
                            frame.getContentPane().add(new GraficsPobEstocDemografica1(llengua,tipus,nSim,t,par));

                            frame.show();

                            // Disposing on close lets the user shut one simulation window without
                            // ending the program.
                            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

                            // New windows cascade: posX steps 0, 10, …, 200 and then wraps to 0.
                            // posY steps 100, 130, 160, 190, and then 220 exceeds 200 and wraps to
                            // 100, so only four vertical positions are used.
                            posX+=incPosX; if(posX>maximPosX)posX=initialPosX;
                            posY+=incPosY; if(posY>maximPosY)posY=initialPosY;
			}
		}});
	}
        
        //Funcions de creació/configuració dels components
        private void creaTextField(JTextField field, String s, boolean editable, boolean portaTip, String tip)
	{
            // Fields are five columns wide with centred text; the tooltip is set only when
            // portaTip is true.
            field.setEditable(editable);	
            field.setColumns(5);
	    field.setText(s);
            field.setHorizontalAlignment(JTextField.CENTER); 
            if(portaTip)field.setToolTipText(tip);
	}
        private void creaLabel(JLabel label, String s, boolean portaTip, String tip)
	{
            label.setText(s);
            label.setHorizontalAlignment(JLabel.LEFT);
            if(portaTip)label.setToolTipText(tip);
	}
	/**
	 * Major ticks every 20 and minor ticks every 5 on the 0-100 range give major marks at 0, 20,
	 * ... 100. Labels start hidden here; reescriuPanell turns them on for the last active slider
	 * only.
	 */
	private void creaSlider(JSlider slider, boolean portaTicks, boolean portaLabel, boolean portaTip, String tip)
	{
            slider.addChangeListener(sliderListener);
            slider.setMajorTickSpacing(20);
            slider.setMinorTickSpacing(5);
            slider.setPaintTicks(portaTicks);
            slider.setPaintLabels(portaLabel);
            if(portaTip)slider.setToolTipText(tip);
	}
	
	//Funció de control per aturar la solució fins que s'introdueixin valors correctes
	void comprova(JTextField field, double min, double max)
	{
	    // The field is painted green before parsing, so a field marked red by an earlier failed
	    // check returns to green once its value is valid.
	    try
            {	
                field.setBackground(Color.green);
                double x = Double.parseDouble(field.getText().trim());
                // Both bounds are inclusive: with min 0.0 and max 100.0, "0" and "100" pass while
                // "100.5" fails.
                if(x<min)wrongInput(field);
                if(x>max)wrongInput(field);
            }
            catch(NumberFormatException e){wrongInput(field);}
	}
	void comprova(JTextField field, int min, int max)
	{
	    try
            {	
                field.setBackground(Color.green);
                // Integer.parseInt rejects decimals and blanks, and trim removes surrounding
                // spaces first, so " 3 " is accepted.
                int m = Integer.parseInt(field.getText().trim());
                if(m<min)wrongInput(field);
                if(m>max)wrongInput(field);
            }
            catch(NumberFormatException e){wrongInput(field);}
	}
        /**
         * parOK is the shared result of every comprova call made since the simulate handler reset
         * it to true; a single failure blocks the launch.
         */
        void wrongInput(JComponent component) {parOK = false; component.setBackground(Color.red);}

	//Funció que reescriu el panell de paràmetres
	void reescriuPanell()
	{
            //Fa actius els primer n sliders i textFields (i labels)
            for(int i=0; i<nActivePar; i++)
            {
                    auxField = (JTextField)parTextField.get(i);
                    auxLabel = (JLabel)parLabel.get(i);
                    auxSlider = (JSlider)parSlider.get(i);
                    auxField.setVisible(true);
                    auxSlider.setVisible(true);
                    auxLabel.setVisible(true);
                    // Only the last active slider paints its number labels, so one scale is shown
                    // at the right end of the row. With nActivePar=3, slider 2 shows labels and
                    // sliders 0 and 1 do not.
                    if(i<(nActivePar-1))
			    auxSlider.setPaintLabels(false);
                    else
			    auxSlider.setPaintLabels(true);
            }
            //Desactiva els altres sliders i textFields (i labels)
            for(int i=nActivePar; i<maxPar; i++)
            {
                    auxField = (JTextField)parTextField.get(i);
                    auxField.setVisible(false);
                    auxLabel = (JLabel)parLabel.get(i);
                    auxLabel.setVisible(false);
                    auxSlider = (JSlider)parSlider.get(i);
                    auxSlider.setVisible(false);
            }
            // Values are refreshed after the visibility change so the fields match the new scales
            // set by the calling model action.
            mostrarValors();
	}
	
        //Funció que mostra els valors dels paràmetres
	protected void mostrarValors()
	{
            // The UK number format always uses '.' as the decimal mark and at most four fraction
            // digits. For example, 15*0.01 is printed as "0.15" whatever the system locale.
            format4.setMaximumFractionDigits(4);
            for (int i=0; i<nActivePar; i++)
            {
		auxField = (JTextField)parTextField.get(i);
		auxSlider = (JSlider)parSlider.get(i);
		// Each parameter is the slider position times its scale plus its offset; only the first
		// nActivePar slots are recomputed.
		par[i] = auxSlider.getValue()*scale[i]+offset[i];
		auxField.setText(""+format4.format(par[i]));
            }
        }
	NumberFormat format4 = NumberFormat.getNumberInstance(Locale.UK);
        int tipusModel;
        int estocastic; 
        
        //Funció executada pel radioButton m1
	public void m1Action()
	{
	    System.out.println("m1_is_selected");
		
		// The title label is replaced with the model name only when tipusModel is above 0; type 0
		// keeps the general title.
		if(tipusModel>0)
		{
		    titolLabel.setText(etiq[llengua][5]);
		}
		
		nActivePar=3;
                //Paràmetres, par[] i sliders. El label és el principal, és el nom del paràmetre
                auxLabel = (JLabel)parLabel.get(0);
                // With sliders at 0-100 and scale 0.01, b and d range over 0 to 1, while N0 with
                // scale 1 ranges over 0 to 100.
                auxLabel.setText("b"); scale[0] = 0.01; offset[0] = 0.0;
		auxLabel.setToolTipText(etiq[llengua][11]);
                
		auxLabel = (JLabel)parLabel.get(1);
                auxLabel.setText("d"); scale[1] = 0.01; offset[1] = 0.0;
		auxLabel.setToolTipText(etiq[llengua][12]);
                
		auxLabel = (JLabel)parLabel.get(2);
                auxLabel.setText("N0");scale[2] = 1;    offset[2] = 0.0;
		auxLabel.setToolTipText(etiq[llengua][14]);
                
                reescriuPanell();
	}
      
        //Funció executada pel radioButton m2
	public void m2Action()
	{
	    System.out.println("m2_is_selected");
		if(tipusModel>0) 
		{
		    titolLabel.setText(etiq[llengua][6]);
		}
		
		// The logistic model needs four parameters. K with scale 5 spans 0-500 and N0 with scale
		// 10 spans 0-1000, so a slider at 15 gives K=75 and N0=150.
		nActivePar=4;
                //Paràmetres, par[] i sliders. El label és el principal, és el nom del paràmetre
                auxLabel = (JLabel)parLabel.get(0);
                auxLabel.setText("b"); scale[0] = 0.01; offset[0] = 0.0;
		auxLabel.setToolTipText(etiq[llengua][11]);
                
		auxLabel = (JLabel)parLabel.get(1);
                auxLabel.setText("d"); scale[1] = 0.01; offset[1] = 0.0;
		auxLabel.setToolTipText(etiq[llengua][12]);
                
		auxLabel = (JLabel)parLabel.get(2);
                auxLabel.setText("K"); scale[2] = 5;	offset[2] = 0.0;
		auxLabel.setToolTipText(etiq[llengua][13]);
                
		auxLabel = (JLabel)parLabel.get(3);
                auxLabel.setText("N0");scale[3] = 10;	offset[3] = 0.0;
		auxLabel.setToolTipText(etiq[llengua][14]);
                
                reescriuPanell();
        }
        
	private int nPanell=0;
	private int tipus;
        private int nSim=5;
        /**
         * These are the width and height of each simulation frame, not of this control window.
         */
        private int amplada=500,alcada=500;
	private final int initialPosX = 0;
	private final int initialPosY = 100;
	private final int maximPosX = 200;
	private final int maximPosY = 200;
        //Increment de la posició del frame de cada nova simulació
	private final int incPosX = 10;
	private final int incPosY = 30;

	/**
	 * These are the position of the next simulation frame, advanced after each launch.
	 */
	int posX=initialPosX, posY=initialPosY;
        
        /**
         * Rows are languages (0 English, 1 Catalan, 2 Spanish) selected by llengua, and columns
         * hold the same text in each row. For example, column 10 is the duration tooltip and 16
         * the run-count tooltip, so all rows must keep the same column order.
         */
        private final String[][] etiq = new String[][] {{"Check","Simulate","Help","Simulation","DEMOGRAPHIC STOCHASTICITY IN MONOSPECIFIC POPULATIONS","Exponential growth with demographic estochasticity","Logistic growth","Check input parameters","Runs a simulation","Marta Vidal (marta.vidal@mail.example)","Duration of the simulation (0-100)","Intrinsic birth rate","Intrinsic death rate","Carrying capacity","Inicial size of the population","Value of the parameter above (change with the slider)","Number of simulations (1-5)",""},{"Comprovar","Simular","Ajuda","Simulació","ESTOCASTICITAT DEMOGRÀFICA EN POBLACIONS MONOESPECÍFIQUES","Creixement exponencial amb estocasticitat demogràfica","Creixement logístic","Comprovar que els paràmetres entrats siguin correctes","Iniciar una simulació amb els paràmetres entrats","Marta Vidal (marta.vidal@mail.example)","Durada de la simulació (0-100)","Taxa intrínseca de natalitat","Taxa intrínseca de mortalitat","Capacitat de càrrega","Mida inicial de la població","Valor del paràmetre de sobre (es canvia amb el Slider)","Nombre de simulacions a realitzar (1-5)",""},{"Comprobar","Simular","Ayuda","Simulación","ESTOCASTICIDAD DEMOGRÁFICA EN POBLACIONES MONOESPECÍFICAS","Crecimiento exponencial con estocasticidad demográfica","Crecimiento logístico","Comprobar que los parámetros introducidos sean correctos","Iniciar una simulación con los parámetros introducidos","Marta Vidal (marta.vidal@mail.example)","Duración de la simulación (0-100)","Tasa intrínseca de natalidad","Tasa intrínseca de mortalidad","Capacidad de carga","Tamaño inicial de la población","Valor del parámetro de encima","Número de simulaciones a realizar (1-5)",""}};

        //Variables per a fer les simulacions
        private int llengua = 0;
        double dt;
        double t;
        /**
         * maxPar is the number of parameter panels, sliders and fields, and of these arrays' slots.
         */
        final int maxPar = 10;
        /**
         * nPar is how many parameter panels are put in the layout, and nActivePar is how many of
         * their rows are visible and recomputed; the model actions change only nActivePar.
         */
        int nPar, nActivePar;
	/**
	 * scale, offset and par share the slider indices, so slot i of each describes slider i.
	 */
	private double[] scale = new double[maxPar];
        private double[] offset = new double[maxPar];
	private double[] par = new double[maxPar];
	private double[] parEstoc = new double[maxPar];

    private JFrame frame;

    /**
     * This is taken while the fields initialise, after the JFrame superclass constructor has run,
     * so it is available when init adds the main panel.
     */
    private Container contentPane = getContentPane();

    Locale loc = Locale.getDefault();
    //Panell de paràmetres, array de Panels amb un Label, un JSlider i un JTextField per paràmetre
    private ArrayList parPanel = new ArrayList(maxPar);
    private ArrayList parBorderLayout = new ArrayList(maxPar);
    private ArrayList parTextField = new ArrayList(maxPar);
    private ArrayList parLabel = new ArrayList(maxPar);
    private ArrayList parSlider = new ArrayList(maxPar);
    
    boolean parOK=false;
    
    final JButton comprovaButton = new JButton();
    final JButton simulaButton = new JButton();
    final JButton ajudaButton = new JButton();
    final JRadioButton m1 = new JRadioButton();
    final JRadioButton m2 = new JRadioButton();
    final JCheckBox estocasticCheckBox = new JCheckBox("");
    
    JTextField tField = new JTextField();
    JTextField dtField = new JTextField();
    /**
     * auxField, auxLabel and auxSlider are scratch references reused by several methods; each
     * method reassigns them before use, and the objects created here are replaced by list
     * elements.
     */
    JTextField auxField = new JTextField();
    JTextField nSimField = new JTextField();
    
    JLabel titolLabel = new JLabel();
    JLabel tLabel = new JLabel();
    JLabel auxLabel = new JLabel();
    JLabel autorLabel = new JLabel();
    JLabel nSimLabel = new JLabel();

    JSlider auxSlider = new JSlider(JSlider.VERTICAL);
    private ChangeListener sliderListener;

    /**
     * The listener is registered on tField and nSimField, but its methods have empty bodies, so
     * typing causes no action; values are read and checked only when simulate is pressed.
     */
    private class FieldListener implements DocumentListener
    {
        public void insertUpdate(DocumentEvent e) {}
        public void removeUpdate(DocumentEvent e) {}
        public void changedUpdate(DocumentEvent e) {}
    }

    /**
     * The constructor builds and shows the window, so creating the object is enough to start the
     * program.
     */
    public static void main(String[] args)
    {
        new PopUpPobEstocDemografica1();
    }
}
