/*
 * Builds a Swing window where the user enters the parameters of a neutral biodiversity model,
 * checks them, and opens one new window per accepted run. Labels and tooltips come from a
 * three-language string table picked from the default locale. The Check button tests each editable
 * field against its range, colours it green or red, and sets the shared flag parOK. Any later edit
 * of those fields clears the flag and turns Run red through a document listener. Run acts only
 * while parOK is true: it reads the fields again and puts a new Metacomunidad panel in its own
 * offset frame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;


/**
 * Main parameter window. All state lives in instance fields shared by the listeners that init()
 * wires up, so the window must be built through the constructor.
 */
public class PopupHubbell extends JFrame
{

	/**
	 * init() runs before the frame is sized and shown, so every component is in place when it
	 * first appears. Closing this window ends the program.
	 */
	public PopupHubbell()
	{
		init();
		this.setSize(950,180);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setVisible(true);
	}



   /**
    * Counts the simulation windows opened so far and numbers their titles, starting at 1.
    */
   private int nPanell = 0;
	private int tipus;
    
   /**
    * Width and height of each simulation window opened by Run.
    */
   private int amplada2 = 1200;
   private int alcada2 = 800;

   /**
    * Each new simulation window is placed 10 pixels right of and below the previous one, and
    * returns to 0 once past 200. The positions are 0, 10, …, 200, so the 22nd window lands on the
    * same spot as the 1st.
    */
   private final int initialPosX = 0;
   private final int initialPosY = 0;
   private final int maximPosX = 200;  
   private final int maximPosY = 200;
   private final int incPosX = 10;
   private final int incPosY = 10;  
   int posX = initialPosX;
   int posY = initialPosY;

   private JFrame frame;
   /**
    * Field initialisers run before the constructor body, so this pane exists by the time init()
    * adds the main panel to it.
    */
   private Container contentPane = getContentPane();


   Locale loc = Locale.getDefault();
   /**
    * Row of etiq used for every text: 0 for English (the default), 1 for Catalan, 2 for Spanish.
    */
   private int llengua = 0;

	/**
	 * Default model parameters, shown in the fields at start-up and replaced from the fields when
	 * Run is pressed.
	 */
	double nu = 1E-6;
	double m = 0.1;
	int Sini = 100;
	/**
	 * L is fixed and shown in a read-only field, so JM and theta depend only on J and nu.
	 */
	final int L = 900;
	int J = 100;
	int D = 50;
	/**
	 * With the defaults, JM = 100 · 900 = 90000. Even at J = JMax = 10000 the product, 9,000,000,
	 * fits in an int.
	 */
	int JM = J*L;
	int speType = 1;
	int colType = 1;

	/**
	 * Defaults give theta = 2 · 90000 · 1e-6 = 0.18, shown as "0.18" by format2.
	 */
	double theta = 2*JM*nu;

   /**
    * Inclusive bounds used by the Check button and quoted in the tooltips. D has no fixed upper
    * bound because its limit is 0.9·J.
    */
   final double nuMin = 0.0;
   final double nuMax = 1.e-5;
   final double mMin = 0.0;
   final double mMax = 1.0;
   final int SMin = 10;
   final int SMax = 200;
   final int JMin = 10;
   final int JMax = 10000;
   final int DMin = 1;
   final int DMax = 10000;

   /**
    * True only after a Check in which every field passed and no editable field has changed since.
    * Run does nothing while it is false.
    */
   boolean parOK = false;

   /**
    * Check is always green. Run starts red and turns green only when a Check passes.
    */
   final JButton check_Button = new JButton();
   final JButton run_Button = new JButton();

   JLabel  title_Label = new JLabel();
   JLabel  speciation_Label = new JLabel();
   JLabel  nu_Label = new JLabel();
   JLabel  colonization_Label = new JLabel();
   JLabel  m_Label = new JLabel();
   JLabel  S_Label = new JLabel();
   JLabel  J_Label = new JLabel();
   JLabel  D_Label = new JLabel();
   JLabel  JM_Label = new JLabel();
   JLabel  theta_Label = new JLabel();
   JLabel  L_Label = new JLabel();
   JLabel  author_Label = new JLabel();

   JTextField nu_Field = new JTextField("");
   JTextField m_Field = new JTextField("");
   JTextField S_Field = new JTextField("");
   JTextField J_Field = new JTextField("");
   JTextField D_Field = new JTextField("");
   JTextField JM_Field = new JTextField("");
   JTextField theta_Field = new JTextField("");
   JTextField L_Field = new JTextField("");

   /**
    * spe1/spe2 choose the speciation type and col1/col2 the colonisation type. Their listeners
    * store 1 or 2 in speType and colType.
    */
   final JRadioButton spe1 = new JRadioButton();
   final JRadioButton spe2 = new JRadioButton();
   final JRadioButton col1 = new JRadioButton();
   final JRadioButton col2 = new JRadioButton();

   /**
    * A ButtonGroup keeps exactly one radio button of each pair selected.
    */
   ButtonGroup group_Speciation = new ButtonGroup();
   ButtonGroup group_Colonization = new ButtonGroup();
   ButtonGroup group_InitSpecies = new ButtonGroup();

   /**
    * Both formats use English symbols whatever the default locale. format0 shows whole numbers
    * with grouping (90000 gives "90,000"), and format2 always shows two decimals.
    */
   NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
   NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);


   /**
    * Three rows, one per language, with the same 30 positions. init() reads entries by index (0
    * window title, 7 and 8 button texts, 21–29 tooltips), so any new text must go at the same
    * position in all rows.
    */
   private final String etiq[][] = {   {

		            "Metacommunity",
		            "SPECIATION   ",
		            "From neighbour local communities",
                    "From the metacommunity",
		            "COLONIZATION   ",
		            "Point mutation",
		            "Random fission",
		            "Check",
		            "Run",
		            "",
		            "NEUTRAL UNIFIED MODEL OF BIODIVERSITY AND BIOGEOGRAPHY (SP Hubbell, 2001)",
		            "",
		            "Initial number of species in the metacommunity",
		            "Number of individuals in the local communities",
		            "Number of individuals that die at each iteration of the model",
                    "Jordi Serra (jordi.serra@mail.example)",
		            "Check parameter values",
		            "Starts a new simulation with the selected parameters",
		            "",
		            "",
		            "",
		            "Proportion of newborns that are substituted for an individual of a new species (speciation rate)",
 		            "Proportion of newborns that are substituted for an inmigrant (colonization rate)",
		            "Number of local communities",
		            "Number of individuals in the entire metacommunity",
		            "Fundamental number of biodiversity (= 2·JM·nu)",
		            "Inmigrants come from the 8 neighbour local communities",
		            "Inmigrants come from the entire metacommunity, irrespectively of the distance",
		            "A new species appears with a sole individual as a consequence of a point mutation",
		            "A nes species appears by fission of one of the present species; inviduals are divided randomly between the two species"
		},
		{

		            "Metacomunitat",
		            "ESPECIACIÓ   ",
		            "De les comunitats locals veïnes",
                    "De la metacomunitat",
		            "COLONITZACIÓ   ",
		            "Mutació puntual",
		            "Fissió aleatòria",
		            "Comprovar",
		            "Simular",
		            "",
		            "MODEL NEUTRE UNIFICAT DE BIODIVERSITAT I BIOGEOGRAFIA (SP Hubbell, 2001)",
		            "",
		            "Nombre inicial d'espècies a la metacomunitat",
		            "Nombre d'individus a les comunitats locals",
		            "Nombre d'individus que moren a cada iteració",
                    "Jordi Serra (jordi.serra@mail.example)",
		            "Comprovar que els paràmetres entrats siguin correctes",
		            "Iniciar una simulació amb els paràmetres introduïts",
		            "",
		            "",
		            "",
		            "Proporció de naixements que són substituïts per un individu d'una nova espècie",
 		            "Proporció de naixements que són substituïts per un immigrant",
		            "Nombre de comunitats locals",
		            "Nombre d'individus a la metacomunitat",
		            "Nombre fonamental de la biodiversitat (= 2·JM·nu)",
		            "Els immigrants provenen de les 8 comunitats locals veïness",
		            "Els immigrants provenen del conjunt de la metacomunitat, sense importar la distància",
		            "Apareix una nova espècie amb un sol individu fruit d'una mutació puntual",
		            "Apareix una nova espècie per fissió d'una de les existents; els individus es reparteixen aleatòriament entre les dues espècies"
		},
		{

		            "Metacomunidad",
		            "ESPECIACIÓN   ",
		            "De las comunidades locales vecinas",
                    "De la metacomunidad",
		            "COLONIZACIÓN   ",
		            "Mutación puntual",
		            "Fisión aleatoria",
		            "Comprobar",
		            "Simular",
		            "",
		            "MODELO NEUTRO UNIFICADO DE BIODIVERSIDAD Y BIOGEOGRAFIA (SP Hubbell, 2001)",
		            "",
		            "Número inicial de especies en la metacomunidad",
		            "Número de individuos en las comunidades locales",
		            "Número de individuos que mueren en cada iteración",
                    "Jordi Serra (jordi.serra@mail.example)",
		            "Comprobar que los parámetros entrados sean correctos",
		            "Iniciar una simulación con los parámetros introducidos",
		            "",
		            "",
		            "",
		            "Proporción de nacimientos que son sustituidos por un individuo de una nueva especie",
 		            "Proporción de nacimientos que son sustituidos por un inmigrante",
		            "Número de comunidades locales",
		            "Número de individuos de la metacomunidad",
		            "Número fundamental de la biodiversidad (= 2·JM·nu)",
		            "Los inmigrantes proceden de las 8 comunidades locales vecinas",
		            "Los inmigrantes proceden del conjunto de la metacomunidad, sin importar la distancia",
		            "Aparece una nueva especie con un solo individuo fruto de una mutación puntual",
		            "Aparece una nueva especie por fisión de una de las existentes; los individuos se reparten aleatoriamente entre las dos especies"
		}
	};

   /**
    * Checks a field that holds a decimal. The ends are allowed: 0.0 and 1e-5 both pass for nu.
    */
   void comprova(JTextField camp, double mi, double ma)
   {
      try
      {
         // The field is first reset to green, so one that failed a previous Check turns green once
         // its value is valid. It goes red again below if the text does not parse or is out of
         // range.
         camp.setBackground(Color.green);
         double x = Double.parseDouble(camp.getText().trim());
         if(x < mi)  wrongInput(camp);
         if(x > ma)  wrongInput(camp);
      }
      catch(NumberFormatException e)
      {
         wrongInput(camp);
      }
   }

   /**
    * Integer version, picked by overload resolution when both bounds are ints. A decimal such as
    * "100.5" fails to parse and turns red.
    */
   void comprova(JTextField camp, int mi, int ma)
   {
      try
      {
         camp.setBackground(Color.green);
         // This local m hides the field m, so checking does not change the colonisation rate.
         int m = Integer.parseInt(camp.getText().trim());
         if(m < mi)  wrongInput(camp);
         if(m > ma)  wrongInput(camp);
      }
      catch(NumberFormatException e)
      {
         wrongInput(camp);
      }
   }

   /**
    * Takes any JComponent, so it can mark a text field or the Run button. Either way it clears
    * parOK, and it never sets it back to true.
    */
   void wrongInput(JComponent camp)
   {
      parOK = false;
      camp.setBackground(Color.red);

   }

   /**
    * Called only after a passing Check, so both parses succeed. Example: J = 200 and nu = 1e-6
    * give JM = 180000, shown as "180,000", and theta = 0.36.
    */
   void updateFields()
   {
      nu = Double.parseDouble(nu_Field.getText().trim());
      J = Integer.parseInt(J_Field.getText().trim());
      JM = J*L;
      // JM_Field and theta_Field have no document listener, so updating them here does not clear
      // parOK.
      JM_Field.setText(""+format0.format(JM));
      theta = 2*JM*nu;
      theta_Field.setText(""+format2.format(theta));
   }

	// Any edit of a parameter field invalidates the last check
	private class FieldListener implements DocumentListener
	{
		/**
		 * All three document events do the same thing: they clear parOK and turn Run red, so a
		 * changed value must be checked again before a run.
		 */
		public void insertUpdate(DocumentEvent e)
		{
			wrongInput(run_Button);
		}
		public void removeUpdate(DocumentEvent e)
		{
			wrongInput(run_Button);
		}
		public void changedUpdate(DocumentEvent e)
		{
			wrongInput(run_Button);
		}
	}

   /**
    * Builds and wires the whole window. The order matters: formats and language are set before any
    * text is formatted, and the fields get their start values before the listeners are attached.
    */
   public void init()
   {
		JPanel panel = new JPanel();
		JPanel panel_Spe = new JPanel();
		JPanel panel_Col = new JPanel();
		JPanel panel_RBSpe = new JPanel();
		JPanel panel_RBCol = new JPanel();
		JPanel panel_Botons = new JPanel();
		JPanel panel_Central = new JPanel();
		JPanel panel_S = new JPanel();
		JPanel panel_J = new JPanel();
		JPanel panel_D = new JPanel();
		JPanel panel_JM = new JPanel();
		JPanel panel_theta = new JPanel();
		JPanel panel_L = new JPanel();
		JPanel panel_Labels = new JPanel();

		BorderLayout borderLayoutRBExt = new BorderLayout();
		BorderLayout borderLayoutRBCol = new BorderLayout();
		BorderLayout borderLayoutCentral = new BorderLayout();
		BorderLayout borderLayoutPanel = new BorderLayout();
		BorderLayout borderLayoutPower = new BorderLayout();

		panel.setLayout(borderLayoutPanel);
		panel_RBSpe.setLayout(borderLayoutRBExt);
		panel_RBCol.setLayout(borderLayoutRBCol);
		panel_Central.setLayout(borderLayoutCentral);

		// Setting both minimum and maximum fraction digits gives format0 no decimals and format2
		// exactly two.
		format0.setMaximumFractionDigits(0);
		format2.setMaximumFractionDigits(2);

		format0.setMinimumFractionDigits(0);
		format2.setMinimumFractionDigits(2);


      // getDisplayLanguage() names the language in the default locale's own language, so a Catalan
      // or Spanish locale matches these strings. Any other language keeps English.
      if("català".equals(loc.getDisplayLanguage()))	llengua = 1;
      if("español".equals(loc.getDisplayLanguage()))	llengua = 2;


      title_Label.setText(etiq[llengua][10]);
      title_Label.setHorizontalAlignment(SwingConstants.CENTER);
      speciation_Label.setText(etiq[llengua][1]);
      colonization_Label.setText(etiq[llengua][4]);
		S_Label.setText("S0 = ");
		J_Label.setText("J = ");
		D_Label.setText("D = ");
		author_Label.setText("JS(2007)");
		JM_Label.setText("JM = ");
		theta_Label.setText("theta = ");
		L_Label.setText("L = ");
		m_Label.setText("m = ");
	 	nu_Label.setText("nu = ");

      // These setText calls run before the document listeners are added, so filling the fields
      // does not fire FieldListener.
      S_Field.setText(""+Sini);
      J_Field.setText(""+J);
	  	D_Field.setText(""+D);
		JM_Field.setText(""+format0.format(JM));
	  	theta_Field.setText(""+format2.format(theta));
		L_Field.setText(""+L);
		m_Field.setText(""+m);
      nu_Field.setText(""+nu);

		S_Label.setToolTipText(""+etiq[llengua][12]+" (" +SMin+" - " + SMax +")");
		J_Label.setToolTipText(""+etiq[llengua][13]+" (" +JMin+" - " + JMax +")");
		// The "0.9*J" limit in this tooltip matches the bound the Check button uses for D.
		D_Label.setToolTipText(""+etiq[llengua][14]+" (" +DMin+" - " + "0.9*J)");
		author_Label.setToolTipText(""+etiq[llengua][15]);
		JM_Label.setToolTipText(""+etiq[llengua][24]);
	  	theta_Label.setToolTipText(""+etiq[llengua][25]);
		L_Label.setToolTipText(""+etiq[llengua][23]);
		m_Label.setToolTipText(""+etiq[llengua][22]+" (" +mMin+" - " + mMax +")");
	 	nu_Label.setToolTipText(""+etiq[llengua][21]+" (" +nuMin+" - " + nuMax +")");

		S_Field.setToolTipText(""+etiq[llengua][12]+" (" +SMin+" - " + SMax +")");
		J_Field.setToolTipText(""+etiq[llengua][13]+" (" +JMin+" - " + JMax +")");
		D_Field.setToolTipText(""+etiq[llengua][14]+" (" +DMin+" - " + "0.9*J)");
		JM_Field.setToolTipText(""+etiq[llengua][24]);
	  	theta_Field.setToolTipText(""+etiq[llengua][25]);
		L_Field.setToolTipText(""+etiq[llengua][23]);
		m_Field.setToolTipText(""+etiq[llengua][22]+" (" +mMin+" - " + mMax +")");
	 	nu_Field.setToolTipText(""+etiq[llengua][21]+" (" +nuMin+" - " + nuMax +")");

	  	spe1.setText(etiq[llengua][5]);
		spe2.setText(etiq[llengua][6]);
		col1.setText(etiq[llengua][2]);
		col2.setText(etiq[llengua][3]);

		// The selected buttons match the starting values speType = 1 and colType = 1. The two must
		// agree, because the type is only updated when a button is clicked.
		spe1.setSelected(true);
		spe2.setSelected(false);
		col1.setSelected(true);
		col2.setSelected(false);

		group_Speciation.add(spe1);
		group_Speciation.add(spe2);

		group_Colonization.add(col2);
		group_Colonization.add(col1);

		col1.setToolTipText(""+etiq[llengua][26]);
		col2.setToolTipText(""+etiq[llengua][27]);
		spe1.setToolTipText(""+etiq[llengua][28]);
		spe2.setToolTipText(""+etiq[llengua][29]);

		// The radio buttons do not touch parOK, so a new type takes effect at the next Run without
		// a new Check.
		spe1.addActionListener(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt)
				{
					speType = 1;
			}
			} );

		spe2.addActionListener(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt)
				{
					speType = 2;
			}
			} );

		col1.addActionListener(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt)
				{
					colType = 1;
			}
			} );

		col2.addActionListener(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt)
				{
					colType = 2;
			}
			} );

      // Run starts red because parOK starts false. Only a passing Check turns it green.
      check_Button.setText(etiq[llengua][7]);
      check_Button.setBackground(Color.green);
      check_Button.setToolTipText(""+etiq[llengua][16]);

      run_Button.setText(etiq[llengua][8]);
      run_Button.setBackground(Color.red);
      run_Button.setToolTipText(""+etiq[llengua][17]);

      m_Field.setColumns(5);
      nu_Field.setColumns(8);
      S_Field.setColumns(5);
      J_Field.setColumns(5);
      D_Field.setColumns(5);
      JM_Field.setColumns(8);
      theta_Field.setColumns(5);
      L_Field.setColumns(5);
      m_Field.setHorizontalAlignment(SwingConstants.CENTER);
      nu_Field.setHorizontalAlignment(SwingConstants.CENTER);
      S_Field.setHorizontalAlignment(SwingConstants.CENTER);
      J_Field.setHorizontalAlignment(SwingConstants.CENTER);
      D_Field.setHorizontalAlignment(SwingConstants.CENTER);
      JM_Field.setHorizontalAlignment(SwingConstants.CENTER);
      theta_Field.setHorizontalAlignment(SwingConstants.CENTER);
      L_Field.setHorizontalAlignment(SwingConstants.CENTER);

		// JM, theta and L are computed or fixed, so the user cannot edit them and they have no
		// listener.
		JM_Field.setEditable(false);
		theta_Field.setEditable(false);
		L_Field.setEditable(false);

		// One listener is shared by the five editable fields. Typing in any of them invalidates
		// the last Check.
		DocumentListener listener = new FieldListener();

		m_Field.getDocument().addDocumentListener(listener);     
		nu_Field.getDocument().addDocumentListener(listener);     
		S_Field.getDocument().addDocumentListener(listener);     
		J_Field.getDocument().addDocumentListener(listener);     
		D_Field.getDocument().addDocumentListener(listener);     

		panel_RBCol.add(col1,BorderLayout.NORTH);
		panel_RBCol.add(col2,BorderLayout.SOUTH);
      panel_RBSpe.add(spe1,BorderLayout.NORTH);
      panel_RBSpe.add(spe2,BorderLayout.SOUTH);

      panel_Spe.add(speciation_Label);
      panel_Spe.add(nu_Label);
      panel_Spe.add(nu_Field);
      panel_Spe.add(panel_RBSpe);

		panel_Col.add(colonization_Label);
		panel_Col.add(m_Label);
		panel_Col.add(m_Field);
      panel_Col.add(panel_RBCol);

      panel_S.add(S_Label);
	  	panel_S.add(S_Field);
      panel_J.add(J_Label);
	  	panel_J.add(J_Field);
	  	panel_D.add(D_Label);
		panel_D.add(D_Field);
	  	panel_L.add(L_Label);
		panel_L.add(L_Field);
	  	panel_JM.add(JM_Label);
	  	panel_JM.add(JM_Field);
	  	panel_theta.add(theta_Label);
		panel_theta.add(theta_Field);

		panel_Labels.add(panel_S);
		panel_Labels.add(panel_J);
		panel_Labels.add(panel_D);
		panel_Labels.add(panel_L);
		panel_Labels.add(panel_JM);
		panel_Labels.add(panel_theta);
      
		// Speciation controls sit on the right and colonisation controls on the left. The
		// parameter boxes and buttons go in the bottom row.
		panel_Central.add(panel_Spe,BorderLayout.EAST);
		panel_Central.add(panel_Col,BorderLayout.WEST);

		panel_Botons.add(panel_Labels);
		panel_Botons.add(check_Button);
		panel_Botons.add(run_Button);
		panel_Botons.add(author_Label);


		panel.add(title_Label,BorderLayout.NORTH);
		panel.add(panel_Central,BorderLayout.CENTER);
		panel.add(panel_Botons,BorderLayout.SOUTH);
		contentPane.add(panel);

      // Sets parOK to true first, then checks every field. Any failure sets it to false, and each
      // field is still checked so all bad ones turn red together.
      check_Button.addActionListener(
         new ActionListener() 
            {
               public void actionPerformed(ActionEvent evt)
               {
                  parOK = true;
			         comprova(nu_Field,nuMin,nuMax);
			         comprova(m_Field,mMin,mMax);
			         comprova(S_Field,SMin,SMax);
			         comprova(J_Field,JMin,JMax);
                  // J is read again here because the upper bound of D depends on it. Integer
                  // division rounds down: J = 100 gives 90, and J = 15 gives 13. A J that is not
                  // an integer is already marked red; D is then checked against the last J.
                  try { J = Integer.parseInt(J_Field.getText().trim()); } catch(NumberFormatException e) {}
			         comprova(D_Field,DMin,(9*J)/10);

                  // Only a fully valid set updates JM and theta and turns Run green.
                  if(parOK == true)
                  {
                     updateFields();
                     run_Button.setBackground(Color.green);
                  }
               }
            } );

      // Each accepted Run opens a separate window, so several simulations can be open at once.
      run_Button.addActionListener(
         new ActionListener() 
            {
               public void actionPerformed(ActionEvent evt)
               {
                  if(parOK == true)
                  {
                  	System.out.println("col ="+colType+"    "+"ext = "+speType);
				  	// All five fields passed the last Check and have not been edited since, or
				  	// parOK would be false. These parses therefore do not throw.
				  	nu = Double.parseDouble(nu_Field.getText().trim());
					m = Double.parseDouble(m_Field.getText().trim());
					J = Integer.parseInt(J_Field.getText().trim());
					D = Integer.parseInt(D_Field.getText().trim());
					Sini = Integer.parseInt(S_Field.getText().trim());


                        // frame always refers to the newest window. Earlier windows stay open on
                        // their own.
                        nPanell++;
                        frame = new JFrame();
               			// Example: the third run in English gets the title "Metacommunity (3)".
               			frame.setTitle(etiq[llengua][0]+" ("+String.valueOf(nPanell)+")");
               			frame.setSize(amplada2,alcada2);
               			frame.setLocation(posX, posY);
                        // The panel receives the language index, so the new window can use the
                        // same language as this one.
                        frame.getContentPane().add(new Metacomunidad(llengua, J, D, L, m, nu, Sini, colType,speType));
               			// Closing a simulation window only disposes that window. Closing the main
               			// window still ends the program.
               			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        frame.show();
                        // Moves the next window's position along, wrapping each coordinate back to
                        // 0 once it passes 200.
                        posX += incPosX; if (posX > maximPosX) posX = initialPosX;
                        posY += incPosY; if (posY > maximPosY) posY = initialPosY;
                  }
               }
            } );
   }

  	/**
  	 * The constructor builds and shows the window, so the local f is not used again.
  	 */
  	public static void main(String[] Args)
   { 
   	PopupHubbell f = new PopupHubbell();
   }
}
