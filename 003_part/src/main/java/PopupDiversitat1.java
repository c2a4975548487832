/*
 * Shows a small window where the user types a species count and presses a button to open one more
 * result window for that count. The button handler calls comprova, which reports validity only
 * through the field's background colour; a green field means the count is 2 to 30. It then builds
 * a new frame sized from the count, holding a Diversitat1 for that count, the language index and a
 * running window number. The language index comes from the default locale's display language.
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

public class PopupDiversitat1 extends JFrame {

/** Cette classe permet d'entrer le nombre d'especes, 2-30, puis d'ouvrir une fenetre Diversitat1
  pour ce nombre d'especes
              * */
    private int nMostra=0; // cette variable s'incremente chaque fois qu'on demande une mostra
    private JFrame frame; // il faut call show() pour afficher la fenetre
    private int amplada=800; // ample de la fenetre de mostra
    private int alcada=500; //  haut de la fenetre de mostra
    public PopupDiversitat1(){
        init();
        setSize(250, 110);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setVisible(true);
    }
    private FlowLayout layout = new FlowLayout();
    private JPanel panel= new JPanel();
    private Container contentPane= getContentPane();
    Locale loc=Locale.getDefault();
    /**
     * Row index into etiqueta; it stays 0 unless the display language is exactly one of the two
     * names tested in init.
     */
    private int llengua=0; // 0=anglais, 1=catala, 2=espanol
    private final String [][] etiqueta ={
        {"Diversity", " ","n species (2-30)"},
        {"Diversitat"," ","n esp\u00e8cies (2-30)"},
        {"Diversidad", " ", "n especies (2-30)"}
};

    public void init(){
        FlowLayout layout = new FlowLayout();
        JPanel panel= new JPanel();
        Container contentPane= getContentPane();
        if ("catal\u00e0".equals(loc.getDisplayLanguage())){llengua=1;}
        if ("espa\u00f1ol".equals(loc.getDisplayLanguage())) {llengua=2;}
        final JLabel nLabel = new JLabel(etiqueta[llengua][2]+"= ");
        final JTextField nField = new JTextField("10", 2);
        final JButton mostraButton = new JButton(etiqueta[llengua][0]);
        nField.setHorizontalAlignment(JTextField.CENTER);
        nField.selectAll();
        panel.add(nLabel);
        panel.add(nField);
        panel.add(mostraButton);
        contentPane.add(panel);
        mostraButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                comprova(nField, 2, 30);
                // Reference comparison works because comprova sets the same Color.green constant.
                if (nField.getBackground()== Color.green){
                    int nEspecies= Integer.parseInt(nField.getText().trim());
                    amplada=240;
                    // Height grows 20 pixels per species, e.g. 10 species gives 10*20+380 = 580.
                    alcada=nEspecies*20+380;
                    // Incremented before use, so the first window is titled with (1).
                    ++nMostra;
                    frame= new JFrame();
                    frame.setTitle(etiqueta[llengua][0] +" ("+String.valueOf(nMostra)+")");
                    frame.setSize(amplada, alcada);
                    frame.getContentPane().add(new Diversitat1(nEspecies, llengua, nMostra));
                    // Closing a result window disposes only that window, while closing the main
                    // window exits the program.
                    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    frame.show();
                }
            }
        }
        );
    }

    void comprova(JTextField textField, int min, int max) {
        // Green if the text is an integer between min and max,
        // otherwise set to failure color.
        try {
            // Green is set first so that any failing check below overrides it with red; e.g. "31"
            // or "abc" turns red, while " 5 " is trimmed and stays green.
            textField.setBackground(Color.green);
            int n = Integer.parseInt(textField.getText().trim());
            if (n<min) {
                wrongInput(textField);
            }
            if (n>max) {
                wrongInput(textField);
            }
        } catch (NumberFormatException e) {
            wrongInput(textField);
        }
    }
    void wrongInput(JComponent comp1) {
        comp1.setBackground(Color.red);
    }
    public static void main(String[] args) {
        new PopupDiversitat1();
    }
}
