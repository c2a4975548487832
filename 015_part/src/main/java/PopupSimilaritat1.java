/*
 * Shows a small input window asking for a number of species (2-100) and a number of inventories
 * (2-30), with labels in English, Catalan or Spanish. The button checks both fields with comprova,
 * which colours each field green or red. Only when both are green are the values parsed and a new
 * numbered window opened holding a Similaritat1 panel. Each press that passes the check increments
 * nMostra, which appears in that window's title.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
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

/**
 * Obté dades, les comprova i les passa a Similaritat1
 */
public class PopupSimilaritat1 extends JFrame{
    private int nMostra = 0;
    private int tipusPanel = 1;
    private int amplada = 800;
    private int alcada = 500;
    private JFrame frame;
    private FlowLayout layout = new FlowLayout();
    private JPanel panel    = new JPanel();
    private Container contentPane = getContentPane();
    Locale loc = Locale.getDefault();
    /**
     * Row index into etiqueta: 0 English, 1 Catalan, 2 Spanish.
     */
    private int llengua = 0;  
    private final String[][] etiqueta={
	//0
    {
    /*0*/"Similarity",
    /*1*/" ",
    /*2*/"Num. species ",
    /*3*/"Num. inventories"
  },
  //1
  {/*0*/"Similaritat",
   /*1*/" ",
   /*2*/"N\u00fam. esp\u00e8cies ",
   /*3*/"N\u00fam. inventaris"},
  //2
  {/*0*/"Similaridad",
   /*1*/" ",
   /*2*/"N\u00fam. especies ",
   /*3*/"N\u00fam. inventarios"}
    };


 
  public PopupSimilaritat1(){
    init();
    setSize(420,100);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setVisible(true);
  }

 public static void main(String[] args){
   new PopupSimilaritat1();
 }
  
  
  public void init(){
    tipusPanel = 1;
    FlowLayout layout = new FlowLayout();
    JPanel panel    = new JPanel();
    Container contentPane = getContentPane();
    // Selects the label row from the default locale's display language. Any language other than
    // these two keeps row 0.
    if(loc.getDisplayLanguage().equals("catal\u00e0")) llengua = 1;
    if(loc.getDisplayLanguage().equals("espa\u00f1ol")) llengua = 2;

    JLabel nEspLabel = new JLabel(etiqueta[llengua][2] +"(2-100) = ");
    JLabel nInvLabel = new JLabel(etiqueta[llengua][3] +"(2-30) = ");
    final JTextField nEspField  = new JTextField("10",2);
    final JTextField nInvField  = new JTextField("5",2);
    JButton mostraButton = new JButton(etiqueta[llengua][0]);
    
    nEspField.setHorizontalAlignment(SwingConstants.CENTER);
    nEspField.setToolTipText("2-100");
    nInvField.setHorizontalAlignment(SwingConstants.CENTER);
    nInvField.setToolTipText("2-30");   
    
    panel.add(nEspLabel);
    panel.add(nEspField);
    panel.add(nInvLabel);
    panel.add(nInvField);
    panel.add(mostraButton);
    
    contentPane.add(panel);

    mostraButton.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent evt) {
         comprova(nEspField, 2, 100);
         comprova(nInvField, 2, 30);
         // Both checks have already run, so this reads their colours. The identity test works
         // because comprova sets the Color.green constant itself.
         if((nEspField.getBackground() == Color.green) & (nInvField.getBackground() == Color.green)){
           int nEsp = Integer.parseInt(nEspField.getText().trim());
           int nInv = Integer.parseInt(nInvField.getText().trim());
           amplada = 650;
           alcada = 350;
           // Counts the windows opened so far. The count is passed to Similaritat1 and shown in
           // the title, e.g. "Similarity (3)".
           nMostra++;
           frame = new JFrame();
           frame.setTitle(etiqueta[llengua][0]+" ("+String.valueOf(nMostra)+")");
		   frame.setSize(amplada, alcada);  
           frame.getContentPane().add(new Similaritat1(nEsp, nInv, llengua, nMostra, tipusPanel));
           frame.show();
         }
       }
     }        	
    );   
  }

	/**
	 * Green is set first so that a field marked red earlier is cleared once it becomes valid. Text
	 * such as "1" when minim is 2, or "abc", turns the field red. Bounds are inclusive.
	 */
	void comprova(JTextField textBox, int minim, int maxim){
	  try{
      textBox.setBackground(Color.green);
      int m = Integer.parseInt(textBox.getText().trim());
	    if(m < minim) wrongInput(textBox);
	    if(m > maxim) wrongInput(textBox);
	  }
	  catch(NumberFormatException e){
	    wrongInput(textBox);
	  }	
	}
	
	void wrongInput(JComponent entrada){
    entrada.setBackground(Color.red);
	}
	
}
