/*
 * Builds an input panel where the user types an n-by-n stage transition matrix and an initial
 * value per stage, checks them, and opens result windows. The constructor lays out a grid of
 * labels and text fields and wires Enter-key focus movement between fields. Every field carries a
 * FieldListener that clears parOK and turns the Simulate button red on any edit. accio_comprovaPar
 * parses and checks every field, shows the column and initial sums, and sets parOK. accio_simula
 * acts only while parOK holds, so Check must run after the last edit before Simulate opens a
 * PantallaResultats1 window on the parsed arrays.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class MatriuTransicio extends JPanel{
    
    /**
     * nEstadis is the number of stages n and must not exceed MAXEST (12), since par and XInitial
     * are sized by it; llengua selects the row of etiq (0 English, 1 Catalan, 2 Spanish) and
     * tipusM is passed on to the results panel.
     */
    public MatriuTransicio (int nEstadis, int llengua, int tipusM, int nPanell){
        setLayout(new BorderLayout());
        panelSup = new JPanel();
        panelInf = new JPanel();
        panelGeneral = new JPanel();
        n=nEstadis;
        npanell=nPanell;
        lang=llengua;
        tipusModel=tipusM;
        // The results panel draws its count chart below the proportion bars only for model type 0,
        // which needs the taller window; type 1 gets a shorter one.
        if (tipusModel==1) ALCADAPLOT=300; else ALCADAPLOT=450;
        // The cells added below total exactly (n+4)*(n+3): two header rows and n matrix rows of
        // n+3 cells each, a sum row of n+4 cells that spills one label into the last row, and n+2
        // padding labels; for n=2 that is 30 cells. Adding or removing a cell shifts every later
        // one.
        panelSup.setLayout(new GridLayout(n+4,n+3)); 
        panelGeneral.setLayout(new BorderLayout());
        format4.setMaximumFractionDigits(4);
        // Header row: title, n blanks over the matrix columns, the initial-value heading and a
        // blank.
        addLabel(etiq[llengua][0],true,etiq[llengua][12]); for (int col=0; col<n; col++) addLabel("",false,""); addLabel(etiq[llengua][2],true,etiq[llengua][14]); addLabel("",false,"");
        addLabel("",false,""); for (int col=0; col<n; col++) addLabel(etiq[llengua][4]+" X"+(col+1),false,"");
        addLabel("",false,""); addLabel("",false,"");
        // Row fil holds transitions into stage fil+1 ("to") and column col holds those out of
        // stage col+1 ("from"), so par[fil][col] is read from field fil*n+col of parField.
        for (int fil=0; fil<n; fil++){ //FILES
            addLabel(etiq[llengua][3]+" X"+(fil+1),false,"");
            for (int col=0; col<n; col++){ //COLUMNES
                parField.add(new JTextField("0.0") );
                int aux=fil*n+col;
                auxField=(JTextField)parField.get(aux);
                auxString=etiq[llengua][4]+" X"+(col+1)+" "+etiq[llengua][3]+" X"+(fil+1);
                addTextField( auxField,true,true,auxString);
                // Enter moves focus through the matrix row by row; after the last cell (index
                // n*n-1, e.g. 8 for n=3) it jumps to the first initial-value field. posicio and
                // maxPos are copied into finals so each listener keeps its own index.
                final int maxPos=n*n-1;
                final int posicio=aux;
                auxField.addActionListener(
                            new ActionListener(){
                            public void actionPerformed(ActionEvent evt){
                                JTextField aux2Field;
                                if (posicio<maxPos) aux2Field=(JTextField)parField.get(posicio+1) ; else aux2Field=(JTextField)XInitialField.get(0);
                                aux2Field.requestFocus();
                                aux2Field.selectAll();
                            }//actionPerformed
                        }//actionListener 
                        );
            }//for col
            addLabel("X"+(fil+1),false,"");
            XInitialField.add(new JTextField("0.0"));
            auxField=(JTextField)XInitialField.get(fil);
            auxString=etiq[llengua][2]+" X"+(fil+1);
            addTextField( auxField,true,true,auxString);
            // Enter in an initial field moves to the next stage's initial field and, from the last
            // one, back to the first matrix cell, which closes the focus cycle.
            final int fila=fil;
            auxField.addActionListener(
                        new ActionListener(){
                            public void actionPerformed(ActionEvent evt){
                                JTextField aux2Field;
                                if (fila<n-1) aux2Field=(JTextField)XInitialField.get(fila+1) ; else aux2Field=(JTextField)parField.get(0);
                                aux2Field.requestFocus();
                                aux2Field.selectAll();
                            }//actionPerformed
                        }//actionListener 
                        );
        }//for fil
        // Sum row of read-only fields that accio_comprovaPar fills with each column total and the
        // total of the initial values; they still get a FieldListener, which matters when their
        // text is set.
        addLabel(etiq[llengua][15],false,""); for (int col=0; col<n; col++){
            sumaColField.add(new JTextField("0.0"));
            auxField=(JTextField)sumaColField.get(col);
            addTextField(auxField,false,false,"");
        }//for col  
        addLabel(etiq[llengua][15],false,""); addTextField(sumaXInitialField,false,false,""); addLabel("AS(2005)",true,etiq[llengua][9]);
        // Both buttons go to panelInf rather than the grid; Simulate starts red because parOK
        // starts false.
        addButton(comprovaPar,etiq[llengua][6],true,etiq[llengua][10]);  //"Comprovar si els paràmetres són correctes"
        addButton(simula,etiq[llengua][7],true,etiq[llengua][11]);   simula.setBackground(Color.red); //"Iniciar una simulació amb els paràmetres introduïts"
        for (int col=0; col<(n+2); col++) addLabel("",false,"");
        
        panelGeneral.add(panelSup,BorderLayout.CENTER);
        panelGeneral.add(panelInf,BorderLayout.SOUTH);
        add(panelGeneral);
        JTextField aux3Field=(JTextField)parField.get(0);
        aux3Field.requestFocus(); aux3Field.selectAll();
    }//MatriuTransicio
        
    /**
     * Any insert, removal or attribute change in a field's document invalidates the last check, so
     * Simulate is refused until Check succeeds again.
     */
    private class FieldListener implements DocumentListener{
        public void insertUpdate(DocumentEvent e){parOK=false; simula.setBackground(Color.red); }
        public void removeUpdate(DocumentEvent e){parOK=false; simula.setBackground(Color.red); }
        public void changedUpdate(DocumentEvent e){parOK=false; simula.setBackground(Color.red); }
    }//class FieldListener
    
    private void addLabel(String label, boolean portaTip, String tip){
        JLabel etiqueta=new JLabel(label,SwingConstants.CENTER);
        if (portaTip) etiqueta.setToolTipText(tip);
        panelSup.add(etiqueta); 
    }//addLabel
    
    private void addTextField(JTextField field, boolean editable, boolean portaTip, String tip){
        DocumentListener listener=new FieldListener();
        field.setEditable(editable);
        field.setHorizontalAlignment(SwingConstants.CENTER);
        if (portaTip)field.setToolTipText(tip);
        field.getDocument().addDocumentListener(listener);
        panelSup.add(field);
    }//addTextField
    
    /**
     * One listener per button routes by identity to the check or the simulate action.
     */
    private void addButton(JButton button, String s, boolean portaTip, String tip){
        button.setText(s);
        if (portaTip) button.setToolTipText(tip);
        button.setBackground(Color.green);
        button.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if (button==comprovaPar) accio_comprovaPar(e);
                    else if (button==simula) accio_simula(e);
                }
            }
        );
        panelInf.add(button);
    }//addButton        
    
    /**
     * Paints each field green first and red through wrongInput when it is not a number or is
     * negative; parOK ends true only if every field passed. A failed parse leaves the earlier
     * value in par or XInitial, which cannot reach a simulation because parOK is then false.
     */
    void accio_comprovaPar(ActionEvent e){
        parOK=true;
        sumaXInitial=0.0;
        double[] sumaCol=new double[n];
        for (int col=0; col<n; col++) sumaCol[col]=0.0;
        for (int fil=0; fil<n; fil++){
            for (int col=0; col<n; col++){
                try{
                    int aux=fil*n+col;
                    auxField=(JTextField) parField.get(aux);
                    auxField.setBackground(Color.green);
                    par[fil][col] = Double.parseDouble(auxField.getText().trim());
                    if( par[fil][col] < 0) wrongInput(auxField);
                    sumaCol[col]+=par[fil][col];
                }//try
                catch(NumberFormatException ex){
                    wrongInput(auxField);
                }//catch1
            }//for col

//Calculem XInitial
            try{
                auxField=(JTextField)XInitialField.get(fil);
                auxField.setBackground(Color.green);
                XInitial[fil] = Double.parseDouble(auxField.getText().trim());
                sumaXInitial=sumaXInitial+XInitial[fil];
                if(XInitial[fil] < 0) wrongInput(auxField);
            }//try
            catch(NumberFormatException ex){
                wrongInput(auxField);
            }//catch
        }//for fil
        // Setting the sum field's text fires its FieldListener, which clears parOK and reddens
        // Simulate; assigning true right after restores the result of the check. Values print in
        // English format with at most four decimals, e.g. 0.33333 becomes 0.3333.
        if (parOK){ sumaXInitialField.setText(format4.format(sumaXInitial)); parOK=true;}
        else sumaXInitialField.setText("");
        if (parOK){
            for (int col=0; col<n; col++){
                auxField=(JTextField)sumaColField.get(col);
                auxField.setText(format4.format(sumaCol[col]));
            }//for col
            // Restores parOK again for the same reason: the column sum fields also fire
            // FieldListener on setText.
            parOK=true;
        }//if
        // Green Simulate signals that accio_simula will now open a window.
        if (parOK){
            simula.setBackground(Color.green);
        }//if
    }//accio_comprovaPar
    
    /**
     * Each simulation gets its own window titled with a running count; the results panel copies
     * par and XInitial, so later edits here do not change windows already open.
     */
    void accio_simula(ActionEvent e){
        if (parOK){
            nSimulacio++;
            JFrame frame1=new JFrame();
            frame1.setTitle(etiq[lang][16]+"-"+nSimulacio);
            frame1.setSize(AMPLADAPLOT,ALCADAPLOT);
            frame1.setLocation(posX,posY);
            frame1.getContentPane().add(new PantallaResultats1(par, XInitial, n, lang, tipusModel));
            frame1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame1.show();
            // Windows cascade 10 px right and down per simulation; once a coordinate passes 200 it
            // returns to 30, so positions run 30, 40, …, 200 and then start again.
            posX=posX+incPosX; if (posX>maximPosX) posX=initialPosX;
            posY=posY+incPosY; if (posY>maximPosY) posY=initialPosY;
        }//if
    }//accio_simula
    
    /**
     * Only ever lowers parOK; accio_comprovaPar sets it true before its loops, so one bad field is
     * enough to block simulation.
     */
    void wrongInput(JTextField field){   
        parOK=false;
        field.setBackground(Color.red);
    }//wrongInput
    
    private final int MAXEST=12;
    final int AMPLADAPLOT=800;
    int ALCADAPLOT;
    private int n;
    int nSimulacio=0;
    int lang=0;
    int npanell;
    /**
     * Sized MAXEST in each dimension; only the top-left n-by-n block and the first n entries are
     * used.
     */
    double par[][]=new double[MAXEST][MAXEST];
    double sumaCol[]=new double[MAXEST];
    double XInitial[]=new double[MAXEST];
    double sumaXInitial;
    boolean parOK=false;
    private JPanel panelSup;
    private JPanel panelInf;
    private JPanel panelGeneral;
    /**
     * Matrix fields in row-major order, index fil*n+col; filled by the constructor before any
     * listener reads them.
     */
    private ArrayList parField=new ArrayList(MAXEST*MAXEST);
    private ArrayList sumaColField=new ArrayList(MAXEST);
    private ArrayList XInitialField=new ArrayList(MAXEST);
    private JTextField sumaXInitialField=new JTextField();
    private JButton comprovaPar=new JButton();
    private JButton simula=new JButton();
    private final int initialPosX=30;
    private final int initialPosY=30;
    private final int maximPosX=200;
    private final int maximPosY=200;
    private final int incPosX=10;
    private final int incPosY=10;
    int posX=initialPosX;
    int posY=initialPosY;
    int tipusModel=0;
    private String auxString;
    /**
     * Scratch reference reused by the constructor and accio_comprovaPar; the catch blocks rely on
     * it still pointing at the field whose parse failed.
     */
    private JTextField auxField;
    NumberFormat format4=NumberFormat.getInstance(Locale.ENGLISH);
    /**
     * One row per language, indexed by lang; positions must match across rows because the code
     * reads them by number, e.g. 15 for the sum labels and 16 for the window title.
     */
    private final String etiq[][]=	{
        {"MATRIX T","SUM","INITIAL", "to", "from", "", "Check","Simulate","","Anna Soler (anna.soler@mail.example)","Check whether parameters are correct", "Initialize a simulation with the selected parameters", 
            "Transition matrix between stages",
             "Sum of the matrix columns", 
            "Initial value of each stage",
             "Sum", "Simulation"},    //anglès
        {"MATRIU T","SUMA","INICIAL", "a", "de", "", "Comprovar","Simular","","Anna Soler (anna.soler@mail.example)","Comprovar si els paràmetres són correctes", "Iniciar una simulació amb els paràmetres introduïts", 
            "Matriu de paràmetres de transició entre estadis",
            "Suma de les columnes de la matriu",
            "Valor inicial de cada estadi",
            "Suma", "Simulació"},      //català
        {"MATRIZ T","SUMA","INICIAL", "a", "de", "", "Comprobar","Simular","","Anna Soler (anna.soler@mail.example)","Comprobar si los parámetros introducidos son correctos", "Iniciar una simulación con los parámetros introducidos", 
            "Matriz de parámetros de transición entre estadios",
             "Suma de las columnas de la matriz", 
            "Valor inicial de cada estadio",
            "Suma", "Simulación"}     //castellano
    };
    
}//class MatriuTransicio
