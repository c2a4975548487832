/*
 * Builds a Swing window for choosing one of four metapopulation model types and entering four
 * parameters, then opens either a computation panel or a simulation panel in a new window. The
 * model type comes from two radio-button pairs, extinction and colonization, and quinTipus turns
 * the pair into a code from 1 to 4 that also decides which parameter names and tooltips are shown.
 * Parameters go through a check-then-run cycle: the check button validates every field and sets
 * parOK, any edit to a field clears parOK again, and the compute and simulate buttons act only
 * while parOK is true. Every visible text comes from the etiq table, one row per language, chosen
 * from the default locale.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * All state lives in instance fields, which are initialized before the constructor body runs, so
 * init can use the components, the label table and the content pane straight away.
 */
public class PopupMetapoblacio1 extends JFrame
{

    /**
     * Builds the components before sizing and showing the window, and closing this main window
     * ends the whole program.
     */
    public PopupMetapoblacio1()
    {
        init();
        setSize(450, 250);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setVisible(true);
    }
    

    /**
     * Sets up texts, radio groups, listeners and the nested panel layout, then registers the three
     * button actions; it must run once, because a second call would add the panel and every
     * listener again.
     */
    public void init()
    {
        // The starting model is 1 (independent extinction, external colonization), and the switch
        // below selects the radio buttons to match it.
        tipus = 1;
        JPanel panel = new JPanel();
        JPanel panelExt = new JPanel();
        JPanel panelCol = new JPanel();
        JPanel panelRBExt = new JPanel();
        JPanel panelRBCol = new JPanel();
        JPanel panelBotons = new JPanel();
        JPanel panelCentral = new JPanel();
        JPanel paneln = new JPanel();
        JPanel panelf = new JPanel();
        JPanel panelAux = new JPanel();
        BorderLayout borderLayoutRBExt = new BorderLayout();
        BorderLayout borderLayoutRBCol = new BorderLayout();
        BorderLayout borderLayoutCentral = new BorderLayout();
        BorderLayout borderLayoutPanel = new BorderLayout();
        BorderLayout borderLayoutAux = new BorderLayout();
        panel.setLayout(borderLayoutPanel);
        panelRBExt.setLayout(borderLayoutRBExt);
        panelRBCol.setLayout(borderLayoutRBCol);
        panelCentral.setLayout(borderLayoutCentral);
        panelAux.setLayout(borderLayoutAux);
        
        // Compares the default locale's language name, as rendered for display, with the Catalan
        // and Spanish names; any other language keeps row 0 (English) of etiq.
        if (("catal"+'\u00e0').equals(loc.getDisplayLanguage())) llengua = 1;
        if (("espa"+'\u00f1'+"ol").equals(loc.getDisplayLanguage())) llengua = 2;

        // Texts are looked up as etiq[language row][message index]; index 10 is the title, 1 and 4
        // the two section headings, 13 to 15 tooltips.
        titolLabel.setText(etiq[llengua][10]);
        titolLabel.setHorizontalAlignment(JLabel.CENTER);
        extincioLabel.setText(etiq[llengua][1]);
        colonitzacioLabel.setText(etiq[llengua][4]);
        nLabel.setText("n = ");
        fLabel.setText("f = ");
        autorLabel.setText("JV(2001)");
        fLabel.setToolTipText(etiq[llengua][13]);
        nLabel.setToolTipText(etiq[llengua][14]);
        autorLabel.setToolTipText(etiq[llengua][15]);
        
        // Must run after llengua is fixed, because the parameter labels and tooltips it sets are
        // read from the chosen language row.
        etiquetesVariables(tipus);
        
        ext1.setText(etiq[llengua][5]);
        ext2.setText(etiq[llengua][6]);
        col1.setText(etiq[llengua][2]);
        col2.setText(etiq[llengua][3]);

        // Maps the model code onto the radio buttons: codes 1 and 2 select the independent
        // extinction button, 3 and 4 the rescue-effect one; odd codes select the external
        // colonization button, even codes the internal one.
        switch (tipus) 
        {
            case 1: 
                {
                    ext1.setSelected(true); ext2.setSelected(false);
                    col1.setSelected(true); col2.setSelected(false);
                    break;
                }
                case 2: 
                {
                    ext1.setSelected(true); ext2.setSelected(false);
                    col1.setSelected(false); col2.setSelected(true);
                    break;
                }
                case 3: 
                {
                    ext1.setSelected(false); ext2.setSelected(true);
                    col1.setSelected(true); col2.setSelected(false);
                    break;
                }
                case 4: 
                {
                    ext1.setSelected(false); ext2.setSelected(true);
                    col1.setSelected(false); col2.setSelected(true);
                    break;
                }
            default: System.out.println("tipus de model nomes entre 1-4");
        }
        
        // Each ButtonGroup keeps exactly one button of its pair selected, so quinTipus always
        // finds one of its four combinations.
        groupExtincio.add(ext1);
        groupExtincio.add(ext2);
        groupColonitzacio.add(col2);
        groupColonitzacio.add(col1);
        ext1.setToolTipText(etiq[llengua][18]);
        ext2.setToolTipText(etiq[llengua][19]);
        col1.setToolTipText(etiq[llengua][20]);
        col2.setToolTipText(etiq[llengua][21]);
        
        // All four radio listeners do the same thing: recompute the model code and relabel the two
        // probability fields. Changing the model does not clear parOK.
        ext1.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    quinTipus();
                    etiquetesVariables(tipus);
                }
            }
        );
        
        ext2.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    quinTipus();
                    etiquetesVariables(tipus);
                }
            }
        );

        col1.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    quinTipus();
                    etiquetesVariables(tipus);
                }
            }
        );

        col2.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    quinTipus();
                    etiquetesVariables(tipus);
                }
            }
        );

        // Check starts green and the other two red; red marks the buttons that do nothing until a
        // check passes.
        comprovaButton.setText(etiq[llengua][7]);
        comprovaButton.setBackground(Color.green);
        comprovaButton.setToolTipText(etiq[llengua][16]);
        simulaButton.setText(etiq[llengua][8]);
        simulaButton.setBackground(Color.red);
        simulaButton.setToolTipText(etiq[llengua][17]);
        calculaButton.setText(etiq[llengua][9]);
        calculaButton.setBackground(Color.red);
        calculaButton.setToolTipText(etiq[llengua][24]);
        

        peField.setColumns(5);
        pcField.setColumns(5);
        nField.setColumns(5);
        fField.setColumns(5);
        peField.setHorizontalAlignment(JTextField.CENTER);
        pcField.setHorizontalAlignment(JTextField.CENTER);
        nField.setHorizontalAlignment(JTextField.CENTER);
        fField.setHorizontalAlignment(JTextField.CENTER);
        fField.setToolTipText(etiq[llengua][13]);
        nField.setToolTipText(etiq[llengua][14]);

        // One shared listener watches all four fields, so any typing or deletion forces a new
        // check before running.
        DocumentListener listener = new FieldListener();
        peField.getDocument().addDocumentListener(listener);
        pcField.getDocument().addDocumentListener(listener);
        nField.getDocument().addDocumentListener(listener);
        fField.getDocument().addDocumentListener(listener);
        
        // Layout: the title goes on top, the extinction and colonization rows in the middle, and
        // the f and n fields with the three buttons at the bottom.
        panelRBExt.add(ext1, BorderLayout.NORTH);
        panelRBExt.add(ext2, BorderLayout.SOUTH);
        panelRBCol.add(col1, BorderLayout.NORTH);
        panelRBCol.add(col2, BorderLayout.SOUTH);
        panelExt.add(extincioLabel);
        panelExt.add(peLabel);
        panelExt.add(peField);
        panelExt.add(panelRBExt);
        panelCol.add(colonitzacioLabel);
        panelCol.add(pcLabel);
        panelCol.add(pcField);
        panelCol.add(panelRBCol);
        panelf.add(fLabel);
        panelf.add(fField);
        paneln.add(nLabel);
        paneln.add(nField);
        panelAux.add(panelf, BorderLayout.NORTH);
        panelAux.add(paneln, BorderLayout.CENTER);
        panelCentral.add(panelExt, BorderLayout.NORTH);
        panelCentral.add(panelCol, BorderLayout.CENTER);
        panelBotons.add(panelAux);
        panelBotons.add(comprovaButton);
        panelBotons.add(calculaButton);
        panelBotons.add(simulaButton);
        panelBotons.add(autorLabel);
        panel.add(titolLabel, BorderLayout.NORTH);
        panel.add(panelCentral, BorderLayout.CENTER);
        panel.add(panelBotons, BorderLayout.SOUTH);
        
        contentPane.add(panel);

//    CALCULA
        calculaButton.addActionListener(
          new ActionListener()
          {
              public void actionPerformed(ActionEvent evt)
              {
                  // When parOK is true, each field holds exactly the text that passed the last
                  // check, because any later edit clears the flag; so the parse calls below
                  // succeed.
                  if (parOK)
                  {
                      // Reads the radio buttons again so the panel receives the model that is
                      // selected now.
                      quinTipus();
                      pe = Double.parseDouble(peField.getText().trim());
                      pc = Double.parseDouble(pcField.getText().trim());
                      f = Double.parseDouble(fField.getText().trim());
                      n = Integer.parseInt(nField.getText().trim());

                      
                      // A single counter shared by the compute and simulate windows; it only
                      // numbers the window titles, for example "(1)", "(2)" in opening order.
                      nPanell += 1;
                      
                      frame = new JFrame();
                      frame.setTitle(etiq[llengua][0]+" ("+
                              String.valueOf(nPanell)+")");
                      // The compute window uses the smaller size; unlike the simulation panel,
                      // this panel is not given f.
                      frame.setSize(amplada1, alcada1);
                      frame.setLocation(posX, posY);
                      frame.getContentPane().add(
                          new GraficsMetapoblacions(llengua, 
                                                    tipus,
                                                    n,
                                                    pe,
                                                    pc));
                      frame.show();

                      // Cascades new windows: x steps 0, 10, … 200 and wraps to 0 after 210, and y
                      // steps 100, 130, 160, 190 and wraps to 100 when it reaches 220; the two
                      // axes wrap on their own cycles.
                      posX += incPosX; if (posX > maximPosX) posX = initialPosX;
                      posY += incPosY; if (posY > maximPosY) posY = initialPosY;
                  }
              }
          }
        );
//    COMPROVA PARAMETRES ENTRATS
        comprovaButton.addActionListener(
          new ActionListener()
          {
              // Sets parOK to true first and lets every failing field clear it, so all four fields
              // are checked and marked in one pass instead of stopping at the first error.
              public void actionPerformed(ActionEvent evt)
              {  parOK = true;
                 comprova(peField, 0.0, 1.0);
                 comprova(pcField, 0.0, 1.0);
                 comprova(fField, 0.0, 1.0);
                 // The integer literals pick the int overload, so n must parse as a whole number
                 // from 2 to 1000; text such as "100.0" is rejected.
                 comprova(nField, 2, 1000);
                 // Turns the run buttons green only when every field passed; on failure they keep
                 // their previous colour.
                 if (parOK)
                 {
                   simulaButton.setBackground(Color.green);
                   calculaButton.setBackground(Color.green);
                 }
              }
          }
        );

     simulaButton.addActionListener(
       new ActionListener()
       {
           public void actionPerformed(ActionEvent evt)
           {
               // Same steps as the compute action, but the window is larger and the simulation
               // panel also gets f, the starting fraction of occupied sites.
               if (parOK)
               {
                   quinTipus();
                   pe = Double.parseDouble(peField.getText().trim());
                   pc = Double.parseDouble(pcField.getText().trim());
                   f = Double.parseDouble(fField.getText().trim());
                   n = Integer.parseInt(nField.getText().trim());

                   nPanell += 1;
                   
                   frame = new JFrame();
                   frame.setTitle(etiq[llengua][0]+" ("+
                           String.valueOf(nPanell)+")");
                   frame.setSize(amplada2, alcada2);
                   frame.setLocation(posX, posY);
                   frame.getContentPane().add(
                       new Simulacio1(llengua, 
                                      tipus,
                                      n, 
                                      pe, 
                                      pc, 
                                      f));
                   frame.show();

                   posX += incPosX; if (posX > maximPosX) posX = initialPosX;
                   posY += incPosY; if (posY > maximPosY) posY = initialPosY;
               }
           }
       }
     );
  }// FI INIT   
  
  /**
   * Turns the field green first and then red if the text does not parse or lies outside [min,
   * max]; the bounds are inclusive, so 0.0 and 1.0 both pass.
   */
  void comprova(JTextField field, double min, double max)
  {
      try
      { field.setBackground(Color.green);
        double x = Double.parseDouble(field.getText().trim());
        if (x < min) wrongInput(field);
        if (x > max) wrongInput(field);
      }
      catch (NumberFormatException e)
      { wrongInput(field);
      }
  }
  
  /**
   * Integer form of the range check, used for the number of sites; a number that is too large for
   * an int or has a fraction fails to parse and is marked red.
   */
  void comprova(JTextField field, int min, int max)
  {
    try
    {field.setBackground(Color.green);
     int m = Integer.parseInt(field.getText().trim());
     if (m < min) wrongInput(field);
     if (m > max) wrongInput(field);
    }
    catch (NumberFormatException e)
    {
      wrongInput(field);
    }
  }
  
  /**
   * Clears parOK and paints the component red; the field listener also calls it on the two run
   * buttons, so editing any field disables them.
   */
  void wrongInput(JComponent component)
  {
      parOK = false;
      component.setBackground(Color.red);
  }

  /**
   * Combines the two selections into one code: independent extinction with external colonization
   * gives 1, with internal gives 2; rescue effect with external gives 3, with internal gives 4. If
   * no combination matches, tipus is left as it was.
   */
  void quinTipus()
  {
    if (col1.isSelected() & ext1.isSelected()) tipus = 1;
    else if (col2.isSelected() & ext1.isSelected()) tipus = 2;
    else if (col1.isSelected() & ext2.isSelected()) tipus = 3;
    else if (col2.isSelected() & ext2.isSelected()) tipus = 4;
  }
  
  /**
   * Renames the first field "e" when the rescue effect is selected and the second "c" when
   * colonization is internal, with tooltips 22 and 23 that give their meaning; otherwise they stay
   * pe and pc with tooltips 11 and 12.
   */
  void etiquetesVariables(int tipusModel)
  {
    switch (tipusModel) 
    {
      case 1: 
      {
          peLabel.setText("pe = "); pcLabel.setText("pc = ");
          peLabel.setToolTipText(etiq[llengua][11]);
          pcLabel.setToolTipText(etiq[llengua][12]);
          peField.setToolTipText(etiq[llengua][11]);
          pcField.setToolTipText(etiq[llengua][12]);
          break;
      }
      case 2: 
      {
          peLabel.setText("pe = "); pcLabel.setText(" c = ");
          peLabel.setToolTipText(etiq[llengua][11]);
          pcLabel.setToolTipText(etiq[llengua][23]);
          peField.setToolTipText(etiq[llengua][11]);
          pcField.setToolTipText(etiq[llengua][23]);
          break;
      }
      case 3: 
      {
          peLabel.setText(" e = "); pcLabel.setText("pc = ");
          peLabel.setToolTipText(etiq[llengua][22]);
          pcLabel.setToolTipText(etiq[llengua][12]);
          peField.setToolTipText(etiq[llengua][22]);
          pcField.setToolTipText(etiq[llengua][12]);
          break;
      }
      case 4: 
      {
          peLabel.setText(" e = "); pcLabel.setText(" c = ");
          peLabel.setToolTipText(etiq[llengua][22]);
          pcLabel.setToolTipText(etiq[llengua][23]);
          peField.setToolTipText(etiq[llengua][22]);
          pcField.setToolTipText(etiq[llengua][23]);
          break;
      }
      default: System.out.println("tipusModel nomes entre 1-4");
    }
  }

// Variables d'ambit de classe
    private int nPanell = 0;
    /**
     * The current model code, from 1 to 4, set by init and by quinTipus and passed to both panels.
     */
    private int tipus;

    /**
     * Window sizes in pixels: the first pair is for the compute window, the second for the
     * simulation window.
     */
    private int amplada1 = 400;
    private int alcada1 = 400;
    private int amplada2 = 700;
    private int alcada2 = 500;
    
    /**
     * Cascade settings: start at (0, 100), step by (10, 30), and reset an axis to its start once
     * it passes 200.
     */
    private final int initialPosX = 0;
    private final int initialPosY = 100;
    private final int maximPosX = 200;
    private final int maximPosY = 200;
    private final int incPosX = 10;
    private final int incPosY = 30;
    int posX = initialPosX;
    int posY = initialPosY;

  /**
   * Holds only the most recently opened child window; earlier windows stay open on their own.
   */
  private JFrame frame;
  private Container contentPane = getContentPane();
  Locale loc = Locale.getDefault();
  /**
   * Row index into etiq; it stays 0 unless the locale test in init matches Catalan or Spanish.
   */
  private int llengua = 0;     // 0 = english, 1 = catalan, 2 = spanish

//  VALORS PER DEFECTE DELS PARAMETRES
  double pe = 0.5;
  double pc = 0.10;
  double f = 0.5;
  int n = 100;
  /**
   * True only after a check has passed with no later edit; both run actions test it.
   */
  boolean parOK = false;

//  COMPONENTS DE LA FINESTRA
  final JButton comprovaButton = new JButton();
  final JButton simulaButton = new JButton();
  final JButton calculaButton = new JButton();

  JLabel titolLabel = new JLabel();
  JLabel extincioLabel = new JLabel();
  JLabel peLabel = new JLabel();
  JLabel colonitzacioLabel = new JLabel();
  JLabel pcLabel = new JLabel();
  JLabel nLabel = new JLabel();
  JLabel fLabel = new JLabel();
  JLabel autorLabel = new JLabel();

  /**
   * Starting texts of the fields; all of them lie in their valid ranges, so the first check passes
   * without any typing.
   */
  JTextField peField = new JTextField("0.5");
  JTextField pcField = new JTextField("0.5");
  JTextField nField = new JTextField("100");
  JTextField fField = new JTextField("0.5");

  /**
   * Final so the anonymous listeners can use them; ext1/ext2 pick the extinction rule and
   * col1/col2 the colonization rule.
   */
  final JRadioButton ext1 = new JRadioButton();
  final JRadioButton ext2 = new JRadioButton();
  final JRadioButton col1 = new JRadioButton();
  final JRadioButton col2 = new JRadioButton();

  ButtonGroup groupExtincio = new ButtonGroup();
  ButtonGroup groupColonitzacio = new ButtonGroup();

    /**
     * All three document events do the same thing, whether the text was inserted, removed or an
     * attribute changed.
     */
    private class FieldListener implements DocumentListener
    {
        public void insertUpdate(DocumentEvent e)
        {
            wrongInput(simulaButton);
            wrongInput(calculaButton);
        };

        public void removeUpdate(DocumentEvent e)
        {
            wrongInput(simulaButton);
            wrongInput(calculaButton);
        };

        public void changedUpdate(DocumentEvent e)
        {
            wrongInput(simulaButton);
            wrongInput(calculaButton);
        };
    }

    //  STRING MATRIU D'ETIQUETES I MISSATGES EN DIFERENTS IDIOMES
    private final String[][] etiq =
        {  {"Metapopulation",
            "Extinction",
            "External ('propagule rain')",
            "Internal",
            "Colonization",
            "Independent",
            "Mediated by rescue effect",
            "Check",
            "Simulate",
            "Compute",
            "METAPOPULATION MODELS",
            "Extinction probability of a local population (0-1)",
            "Probability of colonization of an empty site (0-1)",
            "Initial fraction of occupied sites (0-1)",
            "Number of sites (2-1000)",
            "Jordi Vidal (jordi.vidal@mail.example)",
            "Checks whether the input parameters are correct",
            "Creates a metapopulation with the selected parameters",
            "The probability of extinction is independent of the fraction of occupied sites",
            "The probability of extinction decreases with the fraction of occupied sites",
            "The probability of colonization of an empty site is constant",
            "The probability of colonization increases with the fractionn of occupied sites",
            "Parameter of the rescue effect: pe = e * f",
            "Parameter of the internal colonization: pc = c * (1-f)",
            "Draws a diagram with the colonization and extintion functions",
            ""},
        {"Metapoblaci"+'\u00f3',
            "Extinci"+'\u00f3'+"      ",
            "Externa ('pluja de prop"+'\u00e0'+"guls')",
            "Interna",
            "Colonitzaci"+'\u00f3',
            "Independent",
            "Regulada per l'efecte rescat",
            "Comprovar",
            "Simular",
            "Calcular",
            "MODELS DE METAPOBLACIONS",
            "Probabilitat d'extinci"+'\u00f3'+" d'una poblaci"+'\u00f3'+" local (0-1)",
            "Probabilitat de colonitzaci"+'\u00f3'+" d'un indret buit (0-1)",
            "Fracci"+'\u00f3'+" inicial d'indrets ocupats (0-1)",
            "Nombre d'indrets (2-1000)",
            "Jordi Vidal (jordi.vidal@mail.example)",
            "Comprovar que els par"+'\u00e0'+"metres entrats siguin correctes",
            "Iniciar una simulaci"+'\u00f3'+" d'una metapoblaci"+'\u00f3'+" amb els par"+'\u00e0'+"metres entrats",
            "La probabilitat d'extinci"+'\u00f3'+" "+'\u00e9'+"s independent de la fracci"+'\u00f3'+" d'indrets ocupats",
            "La probabilitat d'extinci"+'\u00f3'+" disminueix amb la fracci"+'\u00f3'+" d'indrets ocupats",
            "La probabilitat de colonitzaci"+'\u00f3'+" d'un indret buit "+'\u00e9'+"s constant",
            "La probabilitat de colonitzaci"+'\u00f3'+" creix amb la fracci"+'\u00f3'+" d'indrets ocupats",
            "Par"+'\u00e0'+"metre de l'efecte rescat sobre la probabilitat d'extinci"+'\u00f3'+" pe: pe = e * f",
            "Par"+'\u00e0'+"metre de la colonitzaci"+'\u00f3'+" interna: pc = c * (1-f)",
            "Realitzar un gr"+'\u00e0'+"fic conjunt de les funcions de colonitzaci"+'\u00f3'+" i d'extinci"+'\u00f3',
            ""},
        {"Metapoblaci"+'\u00f3'+"n",
            "Extinci"+'\u00f3'+"n      ",
            "Externa ('lluvia de prop"+'\u00e1'+"gulos')",
            "Interna",
            "Colonizaci"+'\u00f3'+"n",
            "Independiente",
            "Regulada por el efecto rescate",
            "Comprobar",
            "Simular",
            "Calcular",
            "MODELOS DE METAPOBLACIONES",
            "Probabilidad de extinci"+'\u00f3'+"n de una poblaci"+'\u00f3'+"n local (0-1)",
            "Probabilidad de colonizaci"+'\u00f3'+"n de un lugar vac"+'\u00ed'+"o (0-1)",
            "Proporci"+'\u00f3'+"n inicial de lugares ocupados (0-1)",
            "N"+'\u00fa'+"mero de lugares (2-1000)",
            "Jordi Vidal (jordi.vidal@mail.example)",
            "Comprobar que los par"+'\u00e1'+"metros entrados sean correctos",
            "Iniciar una simulaci"+'\u00f3'+"n de una metapoblaci"+'\u00f3'+"n con los par"+'\u00e1'+"metros entrados",
            "La probabilidad de extinci"+'\u00f3'+"n es independiente de la proporci"+'\u00f3'+"n de lugares ocupados",
            "La probabilidad de extinci"+'\u00f3'+"n disminuye con la proporci"+'\u00f3'+"n de lugares ocupados",
            "La probabilidad de colonizaci"+'\u00f3'+"n de un lugar vac"+'\u00ed'+"o es constante",
            "La probabilidad de colonizaci"+'\u00f3'+"n crece con la proporci"+'\u00f3'+"n de lugares ocupados",
            "Par"+'\u00e1'+"metro del efecto rescate sobre la probabilidad de extinci"+'\u00f3'+"n pe: pe = e * f",
            "Par"+'\u00e1'+"metro de la colonizaci"+'\u00f3'+"n interna: pc = c * (1-f)",
            "Realizar un gr"+'\u00e1'+"fico conjunto de las funciones de colonizaci"+
                '\u00f3'+"n y de extinci"+'\u00f3',
            ""}
        };
//  FI

  public static void main(String arg[])
  {
     // Builds and shows the window from the main thread; the window's own constructor calls
     // setVisible.
     new PopupMetapoblacio1();
  }
}// FI
