import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class MatriuEntrada extends JPanel { // JPanel d'entrada de les dades dels parametres d'un model
private final int MAXCOMP=5;  
final int AMPLADAPLOT=800;
final int ALCADAPLOT=400;
final int AMPLADAESQUEMA=600;
final int ALCADAESQUEMA=300;

private int n;          // n = nombre de compartiments del model
int nSimulacio=0;       // numero de simulacions obertes des d'aquest panell (1,2,...)
int nEsquema=0;         // numero dels esquemes (1,2,...)
int lang=0;             // lang=llengua en la que s'escriuen les etiquetes del panell: 0=anglès, 1=català, 2=castellà
int npanell;            // numero del panell de parametres (1,2,...)
double [][] par=new double [MAXCOMP][MAXCOMP];   // matriu de parametres de transferencia entre compartiments
double [] parIn=new double [MAXCOMP];            // vector de parametres d'entrada a cada compartiment
double [] parOut=new double [MAXCOMP];           // vector de parametres de sortida de cada compartiment
double [] XInitial=new double [MAXCOMP];         // vector de continguts inicials
double temps;           // durada de la simulacio
double pasTemps;        // pas de temps de la simulacio: dt
private final double TDTMAX=10000.0; // maxim temps/dt
double sumaXInitial;                 // suma de continguts inicials dels compartiments
boolean [][] parNoLin=new boolean[MAXCOMP][MAXCOMP];
   // matriu de parametres no lineals de la matriu de parametres de transf. entre compartiments
boolean [] parInConstant = new boolean[MAXCOMP];    // flux d'entrada no te en compte dependencia del contingut del compartiment
boolean [] parOutConstant = new boolean[MAXCOMP];   // flux de sortida no te en compte dependencia del contingut del compartiment

boolean parOK=false; // indicador de quan tots els parametres introduits en el panell son correctes (numerics, positius, ...)
private ArrayList parField = new ArrayList(MAXCOMP*MAXCOMP); 
   // taules on es posen respectivament els camps (JTextField) de la matriu de parametres
   // (a [i][j] amb 0<=i,j<n), dels parametres d'entrada, de sortida, dels continguts inicials.
private ArrayList parInField = new ArrayList(MAXCOMP); 
private ArrayList parOutField = new ArrayList(MAXCOMP);            
private ArrayList XInitialField = new ArrayList(MAXCOMP);
private ArrayList parNLinCheckBox = new ArrayList(MAXCOMP*MAXCOMP); 
   // taules dels camps No Lin (JCheckBox) de la de la matriu de parametres de transferencia entre compartiments
private ArrayList parInCheckBox = new ArrayList(MAXCOMP); // idem pels parametres d'entrada
private ArrayList parOutCheckBox = new ArrayList(MAXCOMP);// idem pels parametres de sortida

private JTextField sumaXInitialField = new JTextField();
private JTextField tempsField = new JTextField();
private JTextField pasTempsField = new JTextField();

private JButton comprovaPar = new JButton();// comprova que els parametres entrats siguin correctes
private JButton esquema = new JButton();    // funcio de dibuix de l'esquema del model
private JButton simula = new JButton();     // obre una finestra amb la simulacio

private JPanel panelSup;   // panell de la part superior amb les etiquetes i camps
private JPanel panelInf;   // panell de la part inferior amb els botons d'execucio
private JPanel panelGeneral; // panell que conte els dos panells anterior amb BorderLayout

private final int initialPosX=50;  // valors inicials de l'esquina superior esquerra per la prox. finestra,
private final int initialPosY=0;   // als quals es torna quan la posicio supera els maxims
private final int maximPosX=200;
private final int maximPosY=200; 

private final int incPosX=0;       // increments de la posicio de les finestres resultat dins el panell
private final int incPosY=0;       // de parametres perquè no apareguin les unes damunt les altres
int posX=initialPosX;
int posY=initialPosY;

private String auxString;
private JTextField auxField;
private JCheckBox auxCheckBox;

NumberFormat format4=  NumberFormat.getInstance(Locale.ENGLISH);

private final String [][] etiq = {              // etiquetes del Panell en angles, català i castella
{"INTER","INPUT","OUTPUT","from","to","Ext.","Check","Simulate","Help",
"Marta Vidal (marta.vidal@example.com)","Checks whether the input parameters are correct",
"Starts a simulation with the selected parameters",
 "Matrix of between-compartments transfer parameters",
 "Vector of inputs from outside the system to the compartments",
 "Vector of outputs from the compartments to outside the system",
 "No Lin indicates that the parameter multiplies the content of both compartments",
 "Constant indicates a constant flow, that does not depend on the content of the compartment",
 "No Lin","Constant","Parameters","Simulation",
 "INITIAL",
 "Initial content of the compartments",
 "Content","Initial content","Sum","t sim.",
 "Duration of the simulation (same rime units as those of parameters)",
 "dt sim.",
 "Time step of the simulation","Diagram","Diagram of the model with the selected parameters",
 ""},
{"INTER","INPUT","OUTPUT","de","a","Ext.","Comprovar","Simular","Ajuda",
"Marta Vidal (marta.vidal@example.com)","Comprovar si els paràmetres que s'han introduït són correctes",
"Iniciar una simulació amb els paràmetres introduïts",
"Matriu dels paràmetres de transferència entre compartiments",
"Vector de paràmetres d'entrades des de l'exterior del sistema als diferents compartiments",
"Vector de paràmetres de sortida dels diferents compartiments a l'exterior del sistema", 
"No Lin indica que el paràmetre multiplica el contingut dels dos compartiments",
"Constant indica que el flux és un valor constant, que no depèn del contingut del compartiment",
"No Lin","Constant","Paràmetres","Simulació",
"INICIAL",
"Contingut inicial dels compartiments",
"Contingut","Contingut inicial","Suma","t sim.",
"Durada de la simulació (mateixes unitats de temps que les utilitzades als paràmetres)",
"dt sim.",
"Pas de temps amb el qual es realitzarà la simulació (com a màxim t/dt pot ser 10000)",
"Esquema","Dibuixar l'esquema del model amb els paràmetres que s'han entrat", 
""},
{"INTER","INPUT","OUTPUT","de","a","Ext.","Comprobar","Simular","Ayuda",
"Marta Vidal (marta.vidal@example.com)","Comprobar si los parámetros introducidos son correctos",
"Iniciar una simulación con los parámetros introducidos",
"Matriz de los parámetros de transferencia entre compartimentos",
"Vector de parámetros de entrada desde el exterior del sistema a los diferentes compartimentos",
"Vector de parámetros de salida de los diferentes compartimentos al exterior del sistema",
"No Lin indica que el parámetro multiplica el contenido de los dos compartimentos",
"Constante indica que el flujo es un valor constante, que no depende del contenido del compartimento",
"No Lin","Constante","Parámetros","Simulación",
"INICIAL",
"Contenido inicial de los compartimentos",
"Contenido","Contenido inicial","Suma","t sim.",
"Duración de la simulación (mismas unidades de tiempo que las utilizadas en los parámetros)",
"dt sim.",
"Paso de tiempo con que se realizará la simulación","Esquema","Dibujar el esquema del modelo con los parámetros que se han entrado",
""}
};

public MatriuEntrada(int nCompartiments,int llengua,int nPanell,int tipusPanell) { // constructor del panell de les dades
 setLayout(new BorderLayout());
 panelSup = new JPanel ();
 panelInf = new JPanel ();
 panelGeneral = new JPanel ();
 n=nCompartiments;
 npanell=nPanell;
 lang=llengua;
// Only panel type 1 gets this grid; any other type leaves panelSup with JPanel's default
// FlowLayout. GridLayout with a nonzero row count works out its columns from the number of
// components, so the add calls below must keep their exact order to stay aligned.
if(tipusPanell==1)  panelSup.setLayout(new GridLayout(2*n+5,n+7));
 panelGeneral.setLayout (new BorderLayout());
 // The English locale gives a '.' decimal separator, matching what Double.parseDouble accepts.
 // With four fraction digits, 1.23456 is shown as 1.2346.
 format4.setMaximumFractionDigits(4);
 addLabel("",false,"");  
 addLabel(etiq[llengua][0],true,etiq[llengua][12]); //"INTER"

 for(int col=1;col<n;col++) addLabel("",false,"");
 addLabel("",false,"");        addLabel(etiq[llengua][1],true,etiq[llengua][13]);   //"INPUT"
 addLabel("",false,"");        addLabel(etiq[llengua][2],true,etiq[llengua][14]);   //"OUTPUT"
 addLabel("",false,"");        addLabel(etiq[llengua][21],true,etiq[llengua][22]); //"INITIAL"
 addLabel("",false,"");

 for(int col=0;col<n;col++)    addLabel(etiq[llengua][4]+" X"+(col+1),false,"");
 addLabel("",false,"");    addLabel(etiq[llengua][3]+" "+etiq[llengua][5],true,etiq[llengua][13]); // "de Ext."
 addLabel("",false,"");
 addLabel(etiq[llengua][4]+" "+etiq[llengua][5],true,etiq[llengua][14]);  // "a Ext."
 addLabel("",false,"");    addLabel(etiq[llengua][23],true,etiq[llengua][22]); // "Contingut"

 for(int fil=0;fil<n;fil++)
 {addLabel(etiq[llengua][3]+" X"+(fil+1),false,"");
  for(int col=0;col<n;col++) 
  {parField.add(new JTextField("0.0")); 
   // Row-major index into parField. For n=3, fil=1, col=2 this is 5; accio_comprovaPar must use
   // the same formula.
   int aux=fil*n+col;
   auxField = (JTextField)parField.get(aux);
   // Diagonal cells (transfer from a compartment to itself) stay read-only at "0.0", but they are
   // still parsed and checked.
   if(fil==col) addTextField(auxField,false,false,"");
   else
   {auxString=etiq[llengua][3]+" X"+(fil+1)+" "+etiq[llengua][4]+" X"+(col+1);
    addTextField(auxField,true,true,auxString);// "de Xi a Xj"
   }
  }
  addLabel(etiq[llengua][4]+" X"+(fil+1),false,"");
 parInField.add(new JTextField("0.0")); 
 auxField = (JTextField)parInField.get(fil);
 auxString=etiq[llengua][3]+" "+etiq[llengua][5]+" "+etiq[llengua][4]+" X"+(fil+1);
 addTextField(auxField,true,true,auxString); // "de Ext. a Xi"
  addLabel(etiq[llengua][3]+" X"+(fil+1),false,"");
 parOutField.add(new JTextField("0.0")); 
 auxField = (JTextField)parOutField.get(fil);
 auxString=etiq[llengua][3]+" X"+(fil+1)+" "+etiq[llengua][4]+" "+etiq[llengua][5];
 addTextField(auxField,true,true,auxString); // "de Xi a Ext."
  addLabel(" X"+(fil+1),false,"");
 XInitialField.add(new JTextField("0.0")); 
 auxField = (JTextField)XInitialField.get(fil);
 auxString=etiq[llengua][24]+" X"+(fil+1); // contingut inicial del compartiment
 addTextField(auxField,true,true,auxString);

 addLabel("",false,"");
 for(int col=0;col<n;col++)   
 {parNLinCheckBox.add(new JCheckBox("")); 
  int aux=fil*n+col;
  auxCheckBox = (JCheckBox)parNLinCheckBox.get(aux);
  addCheckBox(auxCheckBox,etiq[llengua][17],true,etiq[llengua][15]);
 }
 addLabel("",false,"");
 parInCheckBox.add(new JCheckBox(""));
 auxCheckBox = (JCheckBox)parInCheckBox.get(fil);
 addCheckBox(auxCheckBox,etiq[llengua][18],true,etiq[llengua][16]);
 addLabel("",false,"");
 parOutCheckBox.add(new JCheckBox(""));
 auxCheckBox = (JCheckBox)parOutCheckBox.get(fil);
 addCheckBox(auxCheckBox,etiq[llengua][18],true,etiq[llengua][16]);
 addLabel("",false,"");
 addLabel("",false,"");
 }
for(int col=0;col<n+5;col++) addLabel("",false,""); 
// The sum field is read-only; it is written only by accio_comprovaPar.
addLabel(etiq[llengua][25],false,"");  addTextField(sumaXInitialField,false,false,"");
// The defaults t=100 and dt=0.1 give t/dt=1000, well under TDTMAX.
addLabel(etiq[llengua][26],true,etiq[llengua][27]); addTextField(tempsField,true,true,etiq[llengua][27]);tempsField.setText("100");
for(int col=2;col<n+7;col++) addLabel("",false,""); 
addLabel(etiq[llengua][28],true,etiq[llengua][29]);addTextField(pasTempsField,true,true,etiq[llengua][29]);
pasTempsField.setText("0.1");
for(int col=2;col<n+6;col++) addLabel("",false,""); 
 addLabel("MV(2001)",true,etiq[llengua][9]);
 addButton(comprovaPar,etiq[llengua][6],true,etiq[llengua][10]);       // comprovaPar"
 addButton(simula,etiq[llengua][7],true,etiq[llengua][11]);            // "simula"
 // Red means no valid check yet, and accio_simula does nothing until a passing check turns it
 // green.
 simula.setBackground(Color.red);

 panelGeneral.add(panelSup,BorderLayout.CENTER);
 panelGeneral.add(panelInf,BorderLayout.SOUTH);
 add(panelGeneral);
}// fi constructor MatriuEntrada

private void addLabel(String label,boolean portaTip,String tip) 
    {JLabel etiqueta =  new JLabel(label,SwingConstants.CENTER);
     if(portaTip) etiqueta.setToolTipText(tip);
     panelSup.add(etiqueta);
    }

private void addCheckBox(JCheckBox checkBox,String label,boolean portaTip,String tip) 
    {checkBox.setText(label);
     checkBox.setHorizontalAlignment(SwingConstants.CENTER);
     checkBox.setVerticalAlignment(SwingConstants.TOP);
     if(portaTip) checkBox.setToolTipText(tip);
     checkBox.addActionListener(new ActionListener() 
     {public void actionPerformed (ActionEvent e) {parOK=false;simula.setBackground(Color.red);}});
     panelSup.add(checkBox);
    }

private void addTextField(JTextField field,boolean editable,boolean portaTip,String tip) 
    { DocumentListener listener = new FieldListener(); 
     field.setEditable(editable);
     field.setHorizontalAlignment(SwingConstants.CENTER);
     if(portaTip) field.setToolTipText(tip);
     // Any edit, including a programmatic setText, clears parOK and turns the simulate button red.
     field.getDocument().addDocumentListener(listener);
     panelSup.add(field); 
    }

private void addButton(JButton button,String s,boolean portaTip,String tip) 
    { button.setText(s);
      if(portaTip) button.setToolTipText(tip); 
      button.setBackground(Color.green);
      button.addActionListener(new ActionListener() 
      {public void actionPerformed (ActionEvent e) 
       {if(button==comprovaPar) accio_comprovaPar(e);  
        else if(button==esquema) accio_esquema(e);
        else if(button==simula) accio_simula(e);
       }});
      panelInf.add(button);
    }

private class FieldListener implements DocumentListener 
{public void insertUpdate(DocumentEvent e) {parOK=false;simula.setBackground(Color.red);
 }
   public void removeUpdate(DocumentEvent e) {parOK=false;simula.setBackground(Color.red);
 }
   public void changedUpdate (DocumentEvent e) {parOK=false;simula.setBackground(Color.red);
                                                }
}

  void accio_comprovaPar(ActionEvent e) 
  {parOK=true;sumaXInitial=0.0;  
   for (int fil=0;fil<n;fil++) 
   {for (int col=0;col<n;col++) 
    {try{int aux=fil*n+col;
     // auxField must be assigned before parsing so the catch marks the field that failed.
     auxField=(JTextField)parField.get(aux);
     // Each field is reset to green first, so a field corrected since the last check loses its red
     // mark.
     auxField.setBackground(Color.green); 
     // A negative value is still stored in the array; it only marks the field and clears parOK.
     par[fil][col]=Double.parseDouble(auxField.getText().trim());
     if(par[fil][col]<0.) wrongInput(auxField);
     } catch (NumberFormatException e2) {wrongInput(auxField);} // end catch
     int aux=fil*n+col;   
     auxCheckBox=(JCheckBox)parNLinCheckBox.get(aux);
     if (auxCheckBox.isSelected()) parNoLin[fil][col]=true;
     else parNoLin[fil][col]=false;
    } //end for col

    try{auxField=(JTextField)parInField.get(fil);
     auxField.setBackground(Color.green); 
     parIn[fil]=Double.parseDouble(auxField.getText().trim());
     if(parIn[fil]<0.) wrongInput(auxField);
     } catch (NumberFormatException e2) {wrongInput(auxField);}
    auxCheckBox=(JCheckBox)parInCheckBox.get(fil);
    if (auxCheckBox.isSelected()) parInConstant[fil]=true;
    else parInConstant[fil]=false;

    try{auxField=(JTextField)parOutField.get(fil); 
     auxField.setBackground(Color.green);
     parOut[fil]=Double.parseDouble(auxField.getText().trim());
     if(parOut[fil]<0.) wrongInput(auxField);
    }catch(NumberFormatException e2) {wrongInput(auxField);} 
    auxCheckBox=(JCheckBox)parOutCheckBox.get(fil);
    if (auxCheckBox.isSelected()) parOutConstant[fil]=true;
    else parOutConstant[fil]=false;

    try{auxField=(JTextField)XInitialField.get(fil);
     auxField.setBackground(Color.green);
     XInitial[fil]=Double.parseDouble(auxField.getText().trim());
     // The sum is accumulated before the sign check; it is displayed only when every compartment
     // field passed.
     sumaXInitial+=XInitial[fil];
     if(XInitial[fil]<0.) wrongInput(auxField);
    } catch(NumberFormatException e2) {wrongInput(auxField);} 
   }  //end for n
    // sumaXInitialField carries a FieldListener, so this setText clears parOK; it is set back to
    // true right afterwards. The time fields are checked after this point.
    if(parOK) {sumaXInitialField.setText(format4.format(sumaXInitial)); parOK=true;}
    else sumaXInitialField.setText("");
    try{tempsField.setBackground(Color.green);
     temps=Double.parseDouble(tempsField.getText().trim());
     if(temps<0.) wrongInput(tempsField);
    } catch(NumberFormatException e2) {wrongInput(tempsField);} 
    try{pasTempsField.setBackground(Color.green);
     pasTemps=Double.parseDouble(pasTempsField.getText().trim());
     if(pasTemps<0.) wrongInput(pasTempsField);
     // dt must not exceed the simulation time.
     if(pasTemps>temps) wrongInput(pasTempsField);
     // Limits the number of steps to TDTMAX. t=100 with dt=0.01 gives 10000 and passes, while
     // dt=0.005 gives 20000 and flags both fields. dt=0 with a positive t gives Infinity and is
     // flagged too.
     if((temps/pasTemps)>TDTMAX) {wrongInput(pasTempsField);wrongInput(tempsField);}
    } catch(NumberFormatException e2) {wrongInput(pasTempsField);} 
    
    // Green only when every field of this check passed.
    if(parOK) simula.setBackground(Color.green);
   } //end accio_comprovaPar

  void accio_esquema(ActionEvent e)
  {
  }; //end accio_esquema

/**
 * Does nothing unless the last check passed and nothing has been edited or toggled since.
 */
void accio_simula(ActionEvent e) 
  {if(parOK)
   {nSimulacio++;     // accio_simula     
    JFrame frame1 = new JFrame();  // finestra de simulacio
    // The title reads "Parameters-<panel>  Simulation-<k>" in the panel's language, with k
    // counting the simulations opened from this panel.
    frame1.setTitle(etiq[lang][19]+"-"+npanell+"  "+etiq[lang][20]+"-"+nSimulacio);
    frame1.setSize(AMPLADAPLOT,ALCADAPLOT); frame1.setLocation(posX,posY);
    frame1.getContentPane().add(new Simulacio1(par,parIn,parOut,parNoLin,parInConstant,
                                parOutConstant,XInitial,n,temps,pasTemps));
    frame1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); frame1.show(); 

    JFrame frame2 = new JFrame();  // finestra de l'esquema
    frame2.setTitle(etiq[lang][19]+"-"+npanell+"  "+etiq[lang][20]+"-"+nSimulacio);
    frame2.setSize(AMPLADAESQUEMA,ALCADAESQUEMA);
    // Places the diagram window 400 px below the plot window, which matches ALCADAPLOT.
    frame2.setLocation(posX,posY+ALCADAPLOT);
    frame2.getContentPane().add(new Esquema1(par,parIn,parOut,parNoLin,parInConstant,
                                parOutConstant,XInitial,n));
    frame2.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); frame2.show(); 
    // With both increments at 0, every window pair opens at (50,0) and the wrap never triggers.
    posX+=incPosX;if(posX>maximPosX) posX=initialPosX;
    posY+=incPosY;if(posY>maximPosY) posY=initialPosY;
   } //end parOK
  }; //end accio_simula


 /**
  * Only ever clears parOK; setting it back to true is left to accio_comprovaPar.
  */
 void wrongInput(JTextField field)
 {parOK=false; field.setBackground(Color.red); }
} // end class de MatriuEntrada
