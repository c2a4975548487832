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
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DaisyWorld1 extends JFrame 
{

   Planeta1 canvas; //defineixo un canvas

   /**
    * The English locale fixes '.' as the decimal separator, so formatted values parse back with
    * Double.parseDouble whatever the default locale is.
    */
   NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
   NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);		   

   DocumentListener listener1 = new FieldListener1(); //listener per als TextField de parSimTextField

   int llengua = 0;   // 0-ANGLÈS	  1-CATALÀ	   2-CASTELLÀ
   Locale loc = Locale.getDefault();

   boolean dadesOK;
      
   private final int nPar = 7;

   private ArrayList parSimTextField = new ArrayList(nPar); //paràmetres de la simulació, variables en la interfície
   private ArrayList parNameLabel = new ArrayList(nPar); //etiquetes amb el nom de cada paràmetres de la interfície  
   private ArrayList parUnitLabel = new ArrayList(nPar); //etiquetes amb les unitats de cada paràmetre de la interfície

   double tOpt = 22.5;
   double tRang = 35;	   
   /**
    * Number of steps run by the 10-step button at the initial luminosity.
    */
   int nPasos = 10; //quants steps fa per a "ERA"

   boolean primerCop = true;

   int nEsp;
   double gamma;
   double albSol;
   double albMin, albMax;    
   double lumIni, lumFin;
   double lum;
      
   /**
    * Steps of a full solar cycle, used by the full-cycle loop and in lumStep.
    */
   final int maxStepsCicloSolar = 300;
   int stepCicloSolar = 0;   
   
   /**
    * All three arrays have nPar entries in the order read in llegeixDades: species, gamma, soil
    * albedo, dark albedo, clear albedo, initial luminosity, final luminosity.
    */
   private double [] parSim =    { 2.0,  0.3,  0.50,  0.25,   0.75,   0.50,   2.00 }; //valors per defecte
   private double [] parMin =    { 1.0,  0.01, 0.20,  0.10,   0.10,   0.10,   0.10 }; //valors mínims permesos
   private double [] parMax =    { 4.0,  0.90, 0.80,  0.90,   0.90,   3.0,    3.0  }; //valors màxims permesos
    
   /**
    * Each language row has the same 35 entries: six text/tooltip pairs for the buttons (0-11), two
    * blanks (12-13), then seven name/tooltip/unit triplets. The row is chosen by llengua.
    */
   private final String etiq [][] = {{   
	     
       "Check", "Checks whether all parameters are correct",	   
   
       "Create", "Creates an initial lifeless world",	   
   
       "1 Step", "Simulates one time step (i.e., 1 million years) with the initial solar luminosity",	   
   
       "10 Steps", "Simulates ten time steps (i.e., of 1 million years each) with the initial solar luminosity",	   
   
       "Solar cycle - 30 steps","Simulates 30 time steps of a complete solar cycle, with the solar lumnisity varying from the initial to the final value", 
   
       "Solar cycle - complete","Simulates an entire solar cycle (300 steps), with the solar lumnisity varying from the initial to the final value",
   
       "", "",   
   
       "Num. species", "Number of species of daisies",   
   
       "", "Gamma", "Death rate of daisies", "1/Eon", 
   
       "Soil albedo","Albedo of barren soil", "",     
   
       "Albedo dark daisies","Albedo of dark daisies: a low value indicates that most solar radiation is absorbed", "", 
    
       "Albedo clear daisies", "Albedo of clear daisies: a high value indicates that most solar radiation is reflected", "",  
   
       "Initial luminosity of the sun", "Solar luminosity at the beginning of the solar cycle","",   
   
       "Final luminosity of the sun", "Solar luminosity at the end of the solar cycle", ""
   },
   
   {
   
       "Comprovar", "Comprovar si els paràmetres són correctes",	   
   
       "Crear", "Crear un món inicial sense vida",	   
   
       "1 pas", "Simular un pas de temps (de 1 milió d'anys) amb la lluminositat inicial del sol", 
   
       "10 passos", "Simular 10 passos de temps (de 1 milió d'anys cadascun) amb la lluminositat inicial del sol",
   
       "Cicle solar - 30 passos", "Simular 30 passos d'un ciclo solar complet, amb la lluminositat variant entre els valors inicial i final",	   
   
       "Cicle solar - complet", "Simular un cicle solar complet (300 passos), amb la lluminositat variant entre els valors inicial i final",	      		   
   
       "", "",  
   
       "Nombre d'espècies", "Nombre d'espècies de margarites",  
   
       "", "Gamma", "Taxa de mortalitat de les margarites", "1/Eó",   
   
       "Albedo sòl", "Albedo del sòl nu","",  
   
       "Albedo margarites fosques", "Albedo de les margarites fosques: un valor baix indica que es reflecteix poca radiació solar", "",   
   
       "Albedo margarites clares", "Albedo de les margarites clares: un valor alt indica que es reflecteix molta radiació solar", "", 
 
       "Lluminositat inicial del sol", "Lluminositat del sol a l'inici del cicle solar", "", 
 
       "Lluminositat final del sol", "Lluminositat del sol al final del cicle solar", ""
   },  
   
   {
   
       "Comprobar", "Comprobar si los parámetros son correctos",	   
   
       "Crear", "Crear un mundo inicial sin vida",	   
   
       "1 paso", "Simula un paso de tiempo (de 1 millón de años) con la luminosidad inicial del sol", 
   
       "10 pasos", "Simular 10 pasos de tiempo (de 1 millón de años cada uno) con la luminosidad inicial del sol",
   
       "Ciclo solar - 30 pasos", "Simular 30 pasos de un ciclo solar completo, con la luminosidad del sol variando entre los valores inicial y final",  
   
       "Ciclo solar - completo", "Simular un ciclo solar completo (300 pasos), con la luminosidad del solvariando entre los valores inicial y final",		
  
       "", "", 
  
       "Número de especies", "Número de especies de margaritas",  
  
       "", "Gamma", "Tasa de mortalidad de las margaritas", "1/Eón",      
  
       "Albedo suelo", "Albedo del suelo desnudo","",     
  
       "Albedo margaritas oscuras", "Albedo de las margaritas oscuras: un valor bajo indica que se refleja poca radiación solar", "",      
  
       "Albedo margaritas claras", "Albedo de las margaritas claras: un valor elevado indica que se refleja mucha radiación solar", "", 
  
       "Luninosidad inicial del sol", "Luminosidad inicial del sol, al inicio del ciclo solar", "",
  
       "Luminosidad final del sol", "Luminosidad final del sol, al final del ciclo solar",""
 
   }};
   
   //panells
   Panel Panel1 = new Panel();      //panellInferior   
   Panel PanelPar = new Panel();    //panell per als paràmetres
   Panel PanelButtons = new Panel(); //panell pels botons d'acció
	   
   //botons d'acció
   JButton btnComprobar = new JButton();
   JButton btnCrea = new JButton();	
   JButton btnPaso = new JButton();	  
   JButton btnEra = new JButton();	
   JButton btnCiclo30 = new JButton();
   JButton btnCiclo300 = new JButton();	      
   
   //Layouts
   BorderLayout borderLayout0 = new BorderLayout();
		 
   //Constructor
   public DaisyWorld1() 
   {
       init();
       setSize(950,600);
       setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	 
	setVisible(true);
	   
   }

   
   public void init() 
   {
       // An exception while building the GUI is only printed, and the constructor still sizes and
       // shows the frame.
       try 
	   {
          jbInit();
       }
       catch (Exception e) 
	   {
          e.printStackTrace();
       }	   

   }
	   
//------------------------------------------------------------------------------------------------------------   
   public void jbInit() throws Exception     //este mètode inicialitza tota la GUI i afegeix als panells tots els elements (botons i paràmetres)
   {   
       
       format0.setMaximumFractionDigits(0);
       format2.setMaximumFractionDigits(2);	
	   
       // Any other display language keeps English (0). The values of llengua must match the row
       // order of etiq.
       if (("català".equals(loc.getDisplayLanguage()))) llengua = 1;
       if (("español".equals(loc.getDisplayLanguage()))) llengua = 2;  
       
	   // nEsp has not been read from the fields yet, so it is still 0 here.
	   canvas = new Planeta1(this, llengua, nEsp);
	   
       Panel1.setBackground(new Color(192, 192, 192));
       Panel1.setLayout(new BorderLayout());		 
       // 4 x 4 = 16 cells hold two blanks plus a label and a field for each of the 7 parameters.
       PanelPar.setLayout(new GridLayout(4,4));
       // One row per action button.
       PanelButtons.setLayout(new GridLayout(6,1));
	   
	   //botó Comprovar dades i posa'l de color verd perquè tinc a punt totes les dades
       btnComprobar.setText(etiq[llengua][0]);
       btnComprobar.setToolTipText(etiq[llengua][1]);
	   btnComprobar.setBackground(Color.green); 
       btnComprobar.addActionListener(new ActionListener() 
	   {
          public void actionPerformed(ActionEvent e) 
		  {
             btnComprobar_actionPerformed(e);
          }
       });
	   
           
	   //botó Crear mon inicial (sense vida)
       btnCrea.setText(etiq[llengua][2]);
       btnCrea.setToolTipText(etiq[llengua][3]);
       btnCrea.addActionListener(new ActionListener() 
	   {
          public void actionPerformed(ActionEvent e) 
		  {
             btnCrea_actionPerformed(e);
          }		  	  
       });
	   
	  		  
	   //botó 1 pas de temps  
        btnPaso.setText(etiq[llengua][4]);
        btnPaso.setToolTipText(etiq[llengua][5]);
        btnPaso.addActionListener(new ActionListener() 
	    {
           public void actionPerformed(ActionEvent e) 
		   {
              btnPaso_actionPerformed(e);
           }		   
        });	 
	   
	   	   					
	   //botó 10 passos de temps (amb lluminositat inicial)  
       btnEra.setText(etiq[llengua][6]);
       btnEra.setToolTipText(etiq[llengua][7]);
       btnEra.addActionListener(new ActionListener() 
	   {
          public void actionPerformed(ActionEvent e) 
		  {
             btnEra_actionPerformed(e);
          }		  
       });	
	   
	  
	   
	   //botó 30 passos de temps (cicle solar)  
       btnCiclo30.setText(etiq[llengua][8]);
       btnCiclo30.setToolTipText(etiq[llengua][9]);
       btnCiclo30.addActionListener(new ActionListener() 
	   {
          public void actionPerformed(ActionEvent e) 
		  {
             btnCiclo30_actionPerformed(e);
          }		  		  
       }); 	   
	   

       //botó Cicle solar complet (300 passos de temps)  
       btnCiclo300.setText(etiq[llengua][10]);
       btnCiclo300.setToolTipText(etiq[llengua][11]);
       btnCiclo300.addActionListener(new ActionListener() 
	   {
          public void actionPerformed(ActionEvent e) 
		  {
             btnCiclo300_actionPerformed(e);
          }		  		  
       });	   

			      
//--------------------------------------------------------------------------------------------------------------------------------------
	        
       JTextField auxField = new JTextField();
	   JLabel auxLabel = new JLabel();
	   	   
	   for(int i=0;i<nPar;i++) //crea l'etiqueta i el camp de text de cada paràmetre
	   {		
	        // Each parameter owns three consecutive etiq entries starting at index 14: name,
	        // tooltip, unit. For i = 1 these are 17 "Gamma", 18 its tooltip and 19 its unit; the
	        // unit entry is not read here.
	        parNameLabel.add(new JLabel((etiq[llengua][14+i*3] + "  "))); 
	        auxLabel= (JLabel)parNameLabel.get(i);
            auxLabel.setToolTipText(etiq[llengua][15+i*3] + "("+ format2.format(parMin[i])+"-"+ format2.format(parMax[i])+")");
	        auxLabel.setHorizontalAlignment(SwingConstants.RIGHT);                    	
		    // The text is set before arreglaTextField attaches listener1, so filling in the
		    // defaults does not paint the buttons red. noComa strips grouping commas so the text
		    // parses back with Double.parseDouble.
		    parSimTextField.add(new JTextField((noComa(format2.format(parSim[i]))))); 
	        auxField= (JTextField)parSimTextField.get(i);
            auxField.setToolTipText(etiq[llengua][15+i*3] + "("+ format2.format(parMin[i])+"-"+ format2.format(parMax[i])+")");
	        arreglaTextField(auxField, true, false, "", 1); //editable, sense tooltip propi i amb el listener1
	   }		      	       
	   
       //    i les posa a la interfice
       this.setLayout(borderLayout0);
       this.getContentPane().add(canvas, "Center");
       this.getContentPane().add(Panel1, "South"); //el Panel1 serà el que contindrà tot
       Panel1.add(PanelButtons, "West");
       PanelButtons.add(btnComprobar);
       PanelButtons.add(btnCrea);
       PanelButtons.add(btnPaso);
       PanelButtons.add(btnEra);	      
       PanelButtons.add(btnCiclo30);	      
       PanelButtons.add(btnCiclo300);	      		      	   

       Panel1.add(PanelPar, "Center"); //al centre aniran els paràmetres de la simulació		          
       // The two blank cells shift the pairs so each label sits directly left of its own field on
       // every row.
       PanelPar.add(new JLabel(""));   //deixo una cel·la buida al començament
       PanelPar.add(new JLabel(""));   //deixo una cel·la buida al començament	         
       for(int i=0;i<nPar;i++) //afegeixo l'etiqueta i el camp de cada paràmetre
       {              
           auxLabel= (JLabel)parNameLabel.get(i);
           PanelPar.add(auxLabel);
		   
           auxField= (JTextField)parSimTextField.get(i);
           PanelPar.add(auxField);			  
	   }
	   	  
   }

   
//--------------------------------------------------------------------------------------------------------------------------------
   
    public void llegeixDades() //mètode per a llegir els valors del interfície i comprobar que estan dins el rang
	{
		
       // Every field is checked before any is parsed, so all bad fields are painted red at once.
       // The parse below cannot throw because comprova already parsed the same text.
       dadesOK = true;	
			
	   for(int i=0;i<nPar;i++) //verifica que cada parSimTextField conté un valor dins el rang
	   {
		   JTextField auxField = (JTextField)parSimTextField.get(i);			    
		   // The double overload is chosen because parMin and parMax are double, so a fractional
		   // species count passes the check.
		   comprova(auxField, parMin[i], parMax[i]);			  
	   }
  
	  
       if(dadesOK) //llegeix les dades si són correctes 
	   {
           for(int i=0;i<nPar;i++) //passa els valors de parSimTextField a parSim
	       {
			   JTextField auxField = (JTextField)parSimTextField.get(i);			    
               parSim[i]= Double.parseDouble(auxField.getText().trim());      	    
	       }   
	       
	       // The cast truncates, so 2.7 becomes 2 species. The range 1-4 keeps it at least 1.
	       nEsp = (int)parSim[0];
           gamma = parSim[1];           
           albSol = parSim[2];
           albMin = parSim[3];
           albMax = parSim[4];
           lumIni = parSim[5];
           lumFin = parSim[6];	

           // Only Create turns green here; the step buttons wait until a world has been created.
           btnCrea.setBackground(Color.green);
	   
	   }	  
	 	
	} 
	   
//--------------------------------------------------------------------------------------------------------------------------------------	

//Mètodes per als botons
	
   void btnComprobar_actionPerformed(ActionEvent e) //al prèmer el botó Comprobar Dades, les comprovo i les assigno
   {
	   
	  llegeixDades();

   }	 	   
		   
   void btnCrea_actionPerformed(ActionEvent e)
   {
	   
	   // The button's background colour is the only record of whether it may act. Comparing with
	   // == works because green is only ever set from the shared Color.green constant.
	   if (btnCrea.getBackground()==Color.green)  //només creo el món si prèvament han tingut èxit les comprovacions de dades
       {	   	  

          canvas.creaPlaneta(nEsp, lumIni, albSol, albMin, albMax, gamma, lumIni, lumFin, tOpt, tRang);
          btnPaso.setBackground(Color.green);
          btnEra.setBackground(Color.green);	  
          btnCiclo30.setBackground(Color.green);	   
          btnCiclo300.setBackground(Color.green);   
          // Resetting these makes the next cycle start again from lumIni at step zero.
          primerCop = true;
          stepCicloSolar = 0;      
       } 
	   
   }
   
  
   
   void btnPaso_actionPerformed(ActionEvent e)
   {
	   
	   if (btnPaso.getBackground()==Color.green)
       {
		   
	      canvas.avanzaPlaneta(1, lumIni, false);	
		  // A fixed-luminosity step turns off both cycle buttons, and only Create turns them green
		  // again.
		  btnCiclo30.setBackground(Color.red);
          btnCiclo300.setBackground(Color.red);
	   } 
	   
   }
   
   
   
   void btnEra_actionPerformed(ActionEvent e)
   {

       if (btnEra.getBackground()==Color.green)	
       {
	 	   	
          canvas.avanzaPlaneta(nPasos, lumIni, false);
		  btnCiclo30.setBackground(Color.red);
          btnCiclo300.setBackground(Color.red);		  
       }
	   	   
   }
   
   
   
   void btnCiclo30_actionPerformed(ActionEvent e)  //avança 30 passos simulant el cicle solar (amb lluminositat variable)
   {
       
	   if (btnCiclo30.getBackground()==Color.green)  //només simulo si el botó està actiu
       {	
           // Starting a cycle turns off the fixed-luminosity buttons and the full cycle, so one
           // run cannot mix the two modes until Create resets them.
           btnPaso.setBackground(Color.red);
		   btnEra.setBackground(Color.red);
		   btnCiclo300.setBackground(Color.red);		   
           // Luminosity grows by the same amount each step, so 300 steps go from lumIni to lumFin.
           // With the defaults this is (2.0 - 0.5) / 300 = 0.005 per step. lum is raised before
           // each step, so the first step already uses lumIni + 0.005.
           double lumStep = (lumFin-lumIni)/maxStepsCicloSolar;
		   // primerCop makes the first cycle click after Create start from lumIni. Later 30-step
		   // clicks carry on from the last lum.
		   if (primerCop) 
		   {
              lum = lumIni;
              primerCop = false;
		   }  
	  
//--------- simulo 30 passos solars	   
           for(int i=0;i<30;i++)
 		   {

              lum = lum+lumStep;
              stepCicloSolar ++;
              canvas.avanzaPlaneta(1, lum, true);
           }	   

           // stepCicloSolar rises by 30 per click, so this test first holds on the tenth click
           // (300 >= 299). After that this button stays red until Create is pressed.
           if (stepCicloSolar>=maxStepsCicloSolar-1) //si ja s'ha simulat el cicle complet, es reinicien les variables globals
		   {
               btnCiclo30.setBackground(Color.red);
               primerCop = true;
           }	   	   
       } 	   
   }	   
   
   
   
   void btnCiclo300_actionPerformed(ActionEvent e)  //simula el cicle solar complet (300 passos amb lluminositat variable)
   {
	   if (btnCiclo300.getBackground()==Color.green)  //només simulo si el botó està actiu
       {	
           btnPaso.setBackground(Color.red);		   
	       btnEra.setBackground(Color.red);
		   btnCiclo30.setBackground(Color.red);	

           double lumStep = (lumFin-lumIni)/maxStepsCicloSolar;
		   if (primerCop) 
		   {
              lum = lumIni;
              primerCop = false;
		   }  
		   
 //--------- simulo 300 passos solars	   
           for(int i=0;i<maxStepsCicloSolar;i++)
 		   {

              lum = lum+lumStep;
              stepCicloSolar ++;
              canvas.avanzaPlaneta(1, lum, true);
           }	   

           // Afterwards every action button except Create is red, so another cycle needs Create
           // first.
           btnCiclo300.setBackground(Color.red);
           primerCop = true;
 		   
       }
   }  	   
	   
//--------------------------------------------------------------------------------------------------------------------------------------	   	   

//Mètodes auxiliars per a tractar el interfície d cassellas de text	
   private class FieldListener1 implements DocumentListener 
   {
     /**
      * Any edit to a parameter field paints all action buttons red and clears dadesOK, so Check
      * must be pressed again before Create.
      */
     public void insertUpdate(DocumentEvent e) // en afegir text marca els botons com a vermell
	 {
          wrongInput(btnCrea);
          wrongInput(btnPaso);
          wrongInput(btnEra);	      
          wrongInput(btnCiclo30);	      
          wrongInput(btnCiclo300);	      		   
     }
	 
     public void removeUpdate(DocumentEvent e) //marca els botons com a vermell en front de poder-los prèmer
     {
          wrongInput(btnCrea);
          wrongInput(btnPaso);
          wrongInput(btnEra);	      
          wrongInput(btnCiclo30);	      
          wrongInput(btnCiclo300);	      		   
     }
	 
     public void changedUpdate(DocumentEvent e) // també marca els botons com a vermell
     {  
          wrongInput(btnCrea);
          wrongInput(btnPaso);
          wrongInput(btnEra);	      
          wrongInput(btnCiclo30);	      
          wrongInput(btnCiclo300);	      		   
     }
   }
   
   						
 
   /**
    * Only fed text formatted with the English locale, where commas are grouping separators. Every
    * comma is dropped, so "1,234.5" gives "1234.5".
    */
   public String noComa(String aux1) //elimina les comes de separació de milers (9,999.99 -> 9999.99)
   {
	    
	   String aux2 ="";
	   
	   for(int i=0;i<aux1.length();i++)
	   {  
	       if(aux1.charAt(i)!=',') aux2 += aux1.charAt(i);   
       }	
	   
	   return aux2;
	   
   } 	   


   void comprova(JTextField field, double min, double max) //verifica si el contingut del camp (TextField) es double i si està dins del rang
   {
       try 
	   {
           // The field is painted green first and turned red by any failed test, so a corrected
           // value clears an earlier red.
           field.setBackground(Color.green);
           double x = (Double.parseDouble(field.getText().trim()));
           if (x < min) wrongInput(field);
           if (x > max) wrongInput(field);
       }
       catch (NumberFormatException e) 
	   {
           wrongInput(field);
       }
   }      

   void comprova(JTextField field, int min, int max) //verifica si el contingut del camp (TextField) és enter i si està dins el rang
   {
       try 
	   {
           field.setBackground(Color.green);
           int m = (Integer.parseInt(field.getText().trim()));
           if (m < min) wrongInput(field);
           if (m > max) wrongInput(field);
       }
       catch (NumberFormatException e) 
	   {
           wrongInput(field);
       }
   }   
   
  
   /**
    * Used for both fields and buttons; either way dadesOK becomes false.
    */
   void wrongInput(JComponent component) //posa el fons del component a vermell i marca les dades com a incorrectes
   {
       component.setBackground(Color.red);
       dadesOK = false;
   }   

   private void arreglaTextField(JTextField field, boolean editable, boolean portaTip, String tip, int numListener) 
   {
       field.setEditable(editable);
       field.setHorizontalAlignment(SwingConstants.CENTER);
       if (portaTip) field.setToolTipText(tip);
       field.setColumns(5);
       // Only numListener 1 attaches listener1; any other value attaches none.
       if (numListener == 1) field.getDocument().addDocumentListener(listener1);
   }
   
//--------------------------------------------------------------------------------------------------------------------------- 
//--------------------------------------------------------------------------------------------------------------------------- 
  
   public static void main(String[] args) { DaisyWorld1 myFrame = new DaisyWorld1(); }   
   
}
