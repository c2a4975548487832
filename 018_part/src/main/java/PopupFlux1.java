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

public class PopupFlux1 extends JFrame{
    
/**
 * Launches the small window that asks for the number of compartments.
 */
public static void main(String[] arg){ 
    new PopupFlux1();
}
private int nPanell=0;          // numero del panell de parametres (1,2,...)
private int tipus=1;            // tipus de panell de parametres (1 en aquesta classe)
private int amplada=800;        // amplada del panell de parametres
private int alcada=500;         // alcada del panell de parametres segons el nombre de compartiments
final int MAXNCOM=5;            // maxim nombre de compartiments
final int MINNCOM=1;            // minim nombre de compartiments
private final int initialPosX=0;// valors inicials de l'esquina superior esquerra per la prox. finestra
private final int initialPosY=100;// de parametres, als quals es torna quan la posicio supera els maxims
private final int maximPosX=200;
private final int maximPosY=200;
private final int incPosX=10;    // increments de la posicio de les finestres perquè no apareguin les unes damunt les altres
private final int incPosY=30;
int posX=initialPosX;       // posicio a la pantalla en pixels del nou formulari d'entrada 
int posY=initialPosY;  

private JFrame frame;
private FlowLayout layout=new FlowLayout();
private JPanel panel = new JPanel();
private Container contentPane = getContentPane();
Locale loc=Locale.getDefault();
private int llengua=0;

private final String [][] etiqueta = {
{"Input parameters","","Num. compartments"},
{"Entrada de paràmetres","","Núm. compartiments"},
{"Entrada de parámetros","","Núm. compartimentos"} };

/**
 * init must run before sizing and showing the frame, so the components exist when it appears.
 */
public PopupFlux1(){init();setSize(450,100);setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);setVisible(true);}

public void init(){FlowLayout layout=new FlowLayout();
 JPanel panel=new JPanel(); Container contentPane=getContentPane();
 // The language is chosen from the default locale's language name; any name other than these two
 // leaves English (0).
 if("català".equals(loc.getDisplayLanguage()))llengua=1;
 if("español".equals(loc.getDisplayLanguage()))llengua=2;

 JLabel nLabel=new JLabel(etiqueta[llengua][2]+" ("+MINNCOM+"-"+MAXNCOM+")");
 // Starts at 2 compartments.
 final JTextField nField=new JTextField("2",2);
 JButton entradaParametresButton= new JButton(etiqueta[llengua][0]);
 nField.setHorizontalAlignment(SwingConstants.CENTER);
 panel.add(nLabel);panel.add(nField);
 panel.add(entradaParametresButton);contentPane.add(panel);

 entradaParametresButton.addActionListener(new ActionListener(){  // obre panell de parametres
  public void actionPerformed(ActionEvent evt) { boolean nCompartimentsOK=true; 
   try{nField.setBackground(Color.green);
       int nCompartiments=Integer.parseInt(nField.getText().trim());
       // Range 1 to 5. MatriuEntrada sizes its arrays with MAXCOMP=5, so a larger n would index
       // past them.
       if((nCompartiments<MINNCOM)|(nCompartiments>MAXNCOM)){nField.setBackground(Color.red); nCompartimentsOK=false;}
       if(nCompartimentsOK) // obre un panell de parametres amb n compartiments
       {tipus=1;amplada=500+(nCompartiments*100); alcada=200+(nCompartiments*50); 
        // nPanell counts only the panels actually opened, and it numbers their titles.
        nPanell++;frame = new JFrame();
        frame.setTitle(etiqueta[llengua][0]+" ("+nPanell+")");
        frame.setSize(amplada,alcada); frame.setLocation(posX,posY); 

        frame.getContentPane().add(new MatriuEntrada(nCompartiments,llengua,nPanell,tipus));  // crida al panell d'entrada de parametres
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); frame.show();       
        // Cascades new panels by +10 x and +30 y, wrapping past 200. y runs 100, 130, 160, 190 and
        // then returns to 100, while x takes 21 steps from 0 to 200.
        posX+=incPosX;if(posX>maximPosX) posX=initialPosX; posY+=incPosY;if(posY>maximPosY) posY=initialPosY;
	}
   } catch (NumberFormatException e) { nField.setBackground(Color.red);nCompartimentsOK=false;}
  }
 } );//fi addActionListener
}

}
