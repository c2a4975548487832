/*
 * Runs a desktop window that lets the user set wildfire-regime parameters and drive a fire
 * simulation drawn on a TerritorioFuego1 canvas. Parameter text fields are checked against
 * per-parameter bounds, and valid values are copied into parCurrent, which each simulation button
 * passes to the canvas. A button's background colour acts as its enabled flag: green means a click
 * does something, and red means it does nothing. Any edit to a parameter field turns the map and
 * simulation buttons red. Check must then succeed, and on the first run the initial map must be
 * drawn, before the simulation buttons turn green again.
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

public class RegimenFuegos1 extends JFrame{

  /**
   * Simulation surface; it is built in jbInit with this frame and the chosen language index.
   */
  TerritorioFuego1 canvas;

  NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);
  /**
   * format4 keeps NumberFormat's default of three fraction digits, so the starting values display
   * as "1", "0.1", "50", "0.05", "0", "0.25" and "0".
   */
  NumberFormat format4 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format5 = NumberFormat.getInstance(Locale.ENGLISH);

  /**
   * A single listener instance is shared by all seven parameter fields, so an edit in any of them
   * has the same effect.
   */
  DocumentListener listener1 = new FieldListener1();
  /**
   * Scratch reference that several methods reuse for whichever parameter field they are handling;
   * it holds no lasting state.
   */
  JTextField aux=new JTextField();
  int npas=1;
  /**
   * dadesOK is reset to true at the start of each read and cleared by any wrongInput call.
   * primerCop stays true until the initial map has been drawn once.
   */
  boolean dadesOK, primerCop=true;

  private final int nPar=7;
  /**
   * Index into etiq: 0 English, 1 Catalan, 2 Spanish; it is chosen in jbInit from the default
   * locale.
   */
  private int llengua=0;
  Locale loc=Locale.getDefault();

  /**
   * Three parallel lists indexed by parameter number 0..6, holding each parameter's value field,
   * name label and unit label.
   */
  private ArrayList
  parCurrentTextField=new ArrayList(nPar),
  parNameLabel=new ArrayList(nPar),parUnitLabel=new ArrayList(nPar);

  /**
   * Inclusive bounds and current values for the seven parameters, in the same order as the etiq
   * rows, for example index 2 (ignitions) ranges from 0 to 500 and starts at 50.
   */
  private final double[] parMin={0.5,0,0,0.001,0,0,0};
  private final double[] parMax={2,0.5,500,0.5,5,1,0.2};
  private double[] parCurrent={1.0,0.1,50,0.05,0,0.25,0};

  /** 
  * etiq[llengua][paraules]: textos de la interfície per a cada idioma
  */
  private final String[][] etiq={
    {"Meteor. (mean)","Average meteorological conditions","",
    "Meteor. variability","Standard deviation of meteorological conditions","",
    "Num. ignitions","Number of ignitions per year (fire frequency)","",
    "Vegetation","Annual probability of colonization of an empty cell","",
    "Extinction capac.","Extinction capacity of the Fire Brigade","",
    "Burning int.","Burning intensity of vegetation","",
    "Prescribed burning","Proportion of territory managed using prescribed fires","",
    "","","","","","","","","","","","","",
    "Check","Checks if all input parameters are correct",
    "Initial","Creates the initial map, with all cells empty",
    "1 year","Simulates 1 year",
    "10 years","Simulates 10 years",
    "100 years","Simulates 100 years",
    "Quick","Simulates 100 years without updating the map (faster simulation)",""},
    {"Meteor. mitjana","Mitjana de les condicions meteorològiques","",
    "Meteor. variabilitat","Desviació estàndard de les condicions meteorològiques","",
    "Nombre d'ignicions","Nombre anual d'ignicions","",
    "Creix. vegetació","Probabilitat que una cel·la lliure estigui ocupada l'any següent","",
    "Capac. extinció","Capacitat d'extinció dels bombers","",
    "Intensitat foc","Intensitat amb què crema la vegetació","",
    "Foc prescrit","Proporció del territori on s'apliquen cremes prescrites","",
    "","","","","","","","","","","","","",
    "Comprovar","Comprovar si els paràmetres són correctes",
    "Inicialitzar","Crear un mapa inicial, amb totes les cel·les desocupades",
    "1 any","Simular 1 any",
    "10 anys","Simular 10 anys",
    "100 anys","Simular 100 anys",
    "Ràpid","Simular 100 anys sense actualitzar el mapa, per anar més de pressa",""},
    {"Meteor. media","Media de las condiciones meteorológicas","",
    "Meteor. variabilidad","Desviación estándar de las condiciones meteorológicas","",
    "Núm. igniciones ","Número de igniciones anuales","",
    "Crec. vegetación","Probabilidad de que una celda libre pase a estar ocupada el año siguiente","",
    "Capac. extinción","Capacidad de extinción de los bomberos","",
    "Int. quema","Intensidad con la que quema la vegetación","",
    "Fuego prescrito","Proporción del territorio al que se aplican quemas prescritas","",
    "","","","","","","","","","","","","",
    "Comprobar","Comprobar si los parámetros son correctos",
    "Inicializar","Crear un mapa inicial, con todos los pixeles desnudos",
    "1 año","Simular 1 año",
    "10 años","Simular 10 años",
    "100 años","Simular 100 años",
    "Rápido","Simular 100 años sin actualizar el mapa, para ir más rápido",""}
    };

  Panel Panel1=new Panel(), 
  PanelPar1=new Panel(), PanelButtons=new Panel();
  JButton btnComprovar=new JButton(), btnMapa=new JButton(), 
  btn1Y=new JButton(), btn10Y=new JButton(), 
  btn100Y=new JButton(), btnRapid=new JButton();

  BorderLayout borderLayout;

  public RegimenFuegos1()
  {
    borderLayout=new BorderLayout();
    init();
    setSize(750,420);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setVisible(true);
  }

  public void init()
  {
    try{
      jbInit();
    }
    catch(Exception e){e.printStackTrace();}
  }

  public void jbInit() throws Exception
  {
    format3.setMaximumFractionDigits(3);
    format5.setMaximumFractionDigits(5);

    // The display language is compared as an exact string, so any other language name leaves
    // llengua at 0 (English).
    if("català".equals(loc.getDisplayLanguage())) llengua=1;
    if("español".equals(loc.getDisplayLanguage())) llengua=2;

    canvas=new TerritorioFuego1(this,llengua);

    Panel1.setBackground(new Color(192,192,192));
    Panel1.setLayout(new BorderLayout());

    // Four rows of label-plus-field pairs; only parameters 1, 2, 4 and 6 are placed in this grid
    // below.
    PanelPar1.setLayout(new GridLayout(4,2));
    PanelButtons.setLayout(new GridLayout(2,3));

    btnComprovar.setBackground(Color.green);
    // Button texts start at index 34 of each etiq row, after seven parameter triples (0..20) and
    // thirteen empty entries (21..33). Each button takes a label and its tooltip from consecutive
    // indices, for example 34 and 35 for Check.
    btnComprovar.setText(etiq[llengua][34]);
    btnComprovar.setToolTipText(etiq[llengua][35]);
    btnComprovar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnComprovar_actionPerformed(e);
      }
    });
    btnMapa.setText(etiq[llengua][36]);
    btnMapa.setToolTipText(etiq[llengua][37]);
    btnMapa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnMapa_actionPerformed(e);
      }
    });
    btn1Y.setText(etiq[llengua][38]);
    btn1Y.setToolTipText(etiq[llengua][39]);
    btn1Y.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn1Y_actionPerformed(e);
      }
    });
    btn10Y.setText(etiq[llengua][40]);
    btn10Y.setToolTipText(etiq[llengua][41]);
    btn10Y.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn10Y_actionPerformed(e);
      }
    });
    btn100Y.setText(etiq[llengua][42]);
    btn100Y.setToolTipText(etiq[llengua][43]);
    btn100Y.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn100Y_actionPerformed(e);
      }
    });
    btnRapid.setText(etiq[llengua][44]);
    btnRapid.setToolTipText(etiq[llengua][45]);
    btnRapid.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnRapid_actionPerformed(e);
      }
    });

    JLabel aux1=new JLabel();

    // Parameter i takes its name from etiq index 3i and its description from 3i+1. For i=4 that is
    // index 12, "Extinction capac.", and index 13, whose tooltip gets the range appended as
    // "(0-5)".
    for(int i=0;i<nPar;i++)
    {
      parNameLabel.add(new JLabel(etiq[llengua][0+i*3]));
      aux1= (JLabel)parNameLabel.get(i);	
      aux1.setToolTipText(etiq[llengua][1+i*3]+" ("+
      format3.format(parMin[i])+"-"+format3.format(parMax[i])+")");
      aux1.setHorizontalAlignment(JLabel.RIGHT);

      // The initial text is set before arreglaTextField attaches the document listener, so filling
      // the fields here does not turn any button red.
      parCurrentTextField.add(new JTextField(noComa(
        format4.format(parCurrent[i]))));
      aux= (JTextField)parCurrentTextField.get(i);
      aux.setToolTipText(etiq[llengua][1+i*3]+" ("+
      format3.format(parMin[i])+"-"+format3.format(parMax[i])+")");

      arreglaTextField(aux,true,false,"",1);
    }

    this.setLayout(borderLayout);
    this.add(canvas,BorderLayout.CENTER);
    this.add(Panel1,BorderLayout.SOUTH);
    Panel1.add(PanelButtons,BorderLayout.CENTER);
    PanelButtons.add(btnComprovar);
    PanelButtons.add(btnMapa);
    PanelButtons.add(btn1Y);
    PanelButtons.add(btn10Y);
    PanelButtons.add(btn100Y);
    PanelButtons.add(btnRapid);
    Panel1.add(PanelPar1,BorderLayout.EAST);

    // Parameters 0, 3 and 5 get fields but are never added to the window. Their fields keep the
    // starting text, and llegeixDades still validates and parses them.
    aux1= (JLabel)parNameLabel.get(1);	
    PanelPar1.add(aux1);
    aux= (JTextField)parCurrentTextField.get(1);
    PanelPar1.add(aux);

    aux1= (JLabel)parNameLabel.get(2);	
    PanelPar1.add(aux1);
    aux= (JTextField)parCurrentTextField.get(2);
    PanelPar1.add(aux);

    aux1= (JLabel)parNameLabel.get(4);	
    PanelPar1.add(aux1);
    aux= (JTextField)parCurrentTextField.get(4);
    PanelPar1.add(aux);

    aux1= (JLabel)parNameLabel.get(6);	
    PanelPar1.add(aux1);
    aux= (JTextField)parCurrentTextField.get(6);
    PanelPar1.add(aux);
  }

  /**
  * Mètode per llegir les dades que hagi introduït l'usuari 
  * Comprova si són correctes i ompla el vector parCurrent, 
  * que permet accedir fàcilment als valors des de la resta del programa
  */
  public void llegeixDades()
  {
    dadesOK=true;

    // Every field is validated first, and parCurrent is only overwritten if all seven pass. A
    // single bad field leaves all previous values unchanged.
    for(int i=0;i<nPar;i++)
    {aux= (JTextField)parCurrentTextField.get(i); 
    comprova(aux,parMin[i],parMax[i]);
  }

  if(dadesOK)
  {
    for(int i=0;i<nPar;i++)
    { aux= (JTextField)parCurrentTextField.get(i);
    // This parse cannot throw, because comprova has already accepted every field's text as a
    // double within its bounds.
    parCurrent[i]=Double.parseDouble(aux.getText().trim());
  }
  btnMapa.setBackground(Color.green);
  // Before the first initial map, only the map button becomes usable. After that, a successful
  // check re-enables simulation on the existing map.
  if(primerCop)
  {
    btn1Y.setBackground(Color.red);
    btn10Y.setBackground(Color.red);
    btn100Y.setBackground(Color.red);
    btnRapid.setBackground(Color.red);
  }
  else
  {
    btn1Y.setBackground(Color.green);
    btn10Y.setBackground(Color.green);
    btn100Y.setBackground(Color.green);
    btnRapid.setBackground(Color.green);
  }
}
}

void btnComprovar_actionPerformed(ActionEvent e)
{
  llegeixDades();
}

void btnMapa_actionPerformed(ActionEvent e)
{
  // The colour test stands in for an enabled check; a red background means the last edit has not
  // yet been validated.
  if(btnMapa.getBackground()==Color.green)
  {
    // After a successful check, drawing the initial map also unlocks the four simulation buttons
    // for all later checks.
    canvas.dibuixaMapaInicial(true); //true: es necessari un repintat
    primerCop=false;
    btn1Y.setBackground(Color.green);
    btn10Y.setBackground(Color.green);
    btn100Y.setBackground(Color.green);
    btnRapid.setBackground(Color.green);
  }
}

void btn1Y_actionPerformed(ActionEvent e)
{
  // Each run passes the shared parCurrent array as it was at the last successful check, not the
  // text currently in the fields.
  if(btn1Y.getBackground()==Color.green)
  {
    canvas.simulaIncendis(parCurrent,true,1);//true: actualitza el mapa
                                             //1: una passada
  }
}

void btn10Y_actionPerformed(ActionEvent e)
{
  if(btn10Y.getBackground()==Color.green)
  {
    canvas.simulaIncendis(parCurrent,true,10);//true: actualitza el mapa
                                              //10: deu passades
  }
}

void btn100Y_actionPerformed(ActionEvent e)
{
  if(btn100Y.getBackground()==Color.green)
  {
    canvas.simulaIncendis(parCurrent,true,100);//true: actualitza el mapa
                                               //100: cent passades
  }
}

void btnRapid_actionPerformed(ActionEvent e)
{
  if(btnRapid.getBackground()==Color.green)
  {
    canvas.simulaIncendis(parCurrent,false,100);//false: sense actualitzar el mapa, més ràpid
                                                //100: cent passades
  }
}

/**
* Treu les comes dels números (fa un string nou), com ara els separadors de milers
* que posa el format numèric
*/
public String noComa(String aux1)
{
  // The string is rebuilt one character at a time, dropping every comma. For example, "1,250.5"
  // becomes "1250.5", which Double.parseDouble can read.
  String aux2="";
  for(int i=0;i<aux1.length();i++)
  {
    if(aux1.charAt(i)!=',')
    {
      aux2=aux2+aux1.charAt(i);
    }
  }
  return aux2;
}

/**
*Comprova que un dígit (double) estigui entre uns màxims i uns mínims
*/
void comprova(JTextField field, double min, double max)
{
  try
  {
    // The field is painted green first, so a value that was wrong and is now correct loses its red
    // marking. The bounds are inclusive: for parameter 1 (0 to 0.5), "0.5" stays green and "0.6"
    // turns red.
    field.setBackground(Color.green);
    double x=Double.parseDouble(field.getText().trim());
    if(x<min) wrongInput(field);
    if(x>max) wrongInput(field);
  }
  catch(NumberFormatException e2){wrongInput(field);}
}

/**
*Comprova que un dígit (int) estigui entre uns màxims i uns mínims
*/
void comprova(JTextField field, int min, int max)
{
  try
  {
    field.setBackground(Color.green);
    // Integer variant: text with a decimal point such as "5.0" fails parseInt and is marked wrong.
    int m=Integer.parseInt(field.getText().trim());
    if(m<min) wrongInput(field);
    if(m>max) wrongInput(field);
  }
  catch(NumberFormatException e2){wrongInput(field);}
}

/**
*Posa un component d'entrada de dades en color roig en el cas que les dades no siguin correctes
*/
void wrongInput(JComponent component)
{
  // Besides marking the component, this clears dadesOK, which is why editing a field after a
  // successful check also resets that flag.
  component.setBackground(Color.red);
  dadesOK=false;
}

/**
*S'utilitza per donar el format correcte als TextFields en els quals s'han d'introduir números.
*Els prepara per a esdevenir listeners del DocumentListener (si el darrer argument és 1)
*/
private void arreglaTextField(JTextField field, boolean editable, 
  boolean portaTip, String tip, int numListener)
{
  field.setEditable(editable);
  field.setHorizontalAlignment(JTextField.CENTER);
  if(portaTip) field.setToolTipText(tip);
  // Five columns sets the preferred width of each parameter field.
  field.setColumns(5);
  if(numListener==1)
  {
    field.getDocument().addDocumentListener(listener1);
  }
}

/**
*"Listener" dels TextFields que contenen els paràmetres de configuració de la simulació.
*Es crida quan qualsevol de l'escriptura (inserció d'un caràcter, esborrament...),
*i deshabilita els botons de simulació utilitzant el mètode wrongInput
*/
private class FieldListener1 implements DocumentListener
{
  /**
   * Typing, deleting and attribute changes are all handled the same way. Any change turns the map
   * button and all four simulation buttons red, which forces a new Check before they work again.
   */
  public void insertUpdate(DocumentEvent e)
  {
    wrongInput(btn1Y);
    wrongInput(btn10Y);
    wrongInput(btn100Y);
    wrongInput(btnMapa);
    wrongInput(btnRapid);
  }
  public void removeUpdate(DocumentEvent e)
  {
    wrongInput(btn1Y);
    wrongInput(btn10Y);
    wrongInput(btn100Y);
    wrongInput(btnMapa);
    wrongInput(btnRapid);
  }
  public void changedUpdate(DocumentEvent e)
  {
    wrongInput(btn1Y);
    wrongInput(btn10Y);
    wrongInput(btn100Y);
    wrongInput(btnMapa);
    wrongInput(btnRapid);
  }
}

public static void main(String[] args)
{
  // The constructor builds, sizes and shows the window, and closing it exits the program.
  new RegimenFuegos1();
}

}
