/*
 * Projects a stage-structured population forward in time by repeated multiplication with a
 * transition matrix and draws the result. The constructor copies the matrix and initial values
 * into column 0 of its arrays; the 1, 10 and 100 step buttons increment t and call iteracio, which
 * reads column t-1, writes column t and repaints. paintComponent reads the arrays at the current t
 * to draw a table, stacked proportion bars and, for model type 0, stacked count bars. All methods
 * share the arrays e, p, sumInd and sumPro and the values lambda, maxDif and maxInd.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;

//Marc general dels models d'estructura de edats

class PantallaResultats1 extends JPanel{
    
    /**
     * Initial proportions divide each stage by the starting total, e.g. (30, 10) gives total 40
     * and proportions 0.75 and 0.25; sumPro[0] is their sum, shown in the table as a check.
     */
    public PantallaResultats1(double par[][], double eInicial[], int nEst, int llengua, int tipusM){

        lang=llengua;
        n=nEst;
        tipusModel=tipusM;
        t=0;

//Es transfereixen els parametres d'entrada a parametres interns
        for (int i=0; i<n; i++) for (int j=0; j<n; j++) gi[i][j]=par[i][j];
        for (int i=0; i<n; i++) e[i][0]=eInicial[i];

        for (int i=0; i<n; i++) sumInd[0]=sumInd[0]+e[i][0];
        // maxInd is the largest total seen so far and sets the scale of the count chart.
        maxInd=sumInd[0];
        for (int i=0; i<n; i++) p[i][0]=e[i][0]/sumInd[0];
        for (int i=0; i<n; i++) sumPro[0]=sumPro[0]+p[i][0];

        format0.setMaximumFractionDigits(0);
        format1.setMaximumFractionDigits(1);
        format2.setMaximumFractionDigits(2);
        format3.setMaximumFractionDigits(3);
        format4.setMaximumFractionDigits(4);

        pas1Button.setText(etiq[llengua][0]); pas10Button.setText(etiq[llengua][1]); pas100Button.setText(etiq[llengua][2]);
        add(pas1Button);   add(pas10Button);   add(pas100Button);

        pas1Button.addActionListener(
                            new ActionListener(){
                            public void actionPerformed(ActionEvent evt){
                                // Each button advances only if all its steps fit below MAXT: t is
                                // the last filled column, so with MAXT 5000 one step needs t up to
                                // 4998, ten steps t up to 4989 and a hundred t up to 4899;
                                // otherwise the click does nothing.
                                if (t<(MAXT-1)){
                                    for (int i=0; i<1; i++){
                                        // t must be incremented before iteracio, which reads
                                        // column t-1 and writes column t.
                                        ++t;
                                        iteracio();
                                    }
                                }//if
                            }//actionPerformed
                        }//actionListener
        );//addActionListener
        pas10Button.addActionListener(
                            new ActionListener(){
                            public void actionPerformed(ActionEvent evt){
                                if (t<(MAXT-10)){
                                    for (int i=0; i<10; i++){
                                        ++t;
                                        iteracio();
                                    }
                                }//if
                            }//actionPerformed
                        }//actionListener
        );//addActionListener
        pas100Button.addActionListener(
                            new ActionListener(){
                            public void actionPerformed(ActionEvent evt){
                                if (t<(MAXT-100)){
                                    for (int i=0; i<100; i++){
                                        ++t;
                                        iteracio();
                                    }
                                }//if
                            }//actionPerformed
                        }//actionListener
        );//addActionListener

    }//constructor

    public void paintComponent(Graphics g){
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.white);
        g2.setColor(Color.black);
        width=this.getSize().width; heigth=this.getSize().height;

//DIBUIXEM EL GRAFIC1
//Calculem els paràmetres dels textos
        int cAlto= g.getFontMetrics().getHeight();
        // Table columns: stage number at x 10, count at x 100 (type 0 only) and proportion at x
        // 200; rows are 15 px apart below the header at y 60.
        float xEst=10; float xNum=100; float xPro=200;
        float y=60;
        g2.drawString("t = "+ t, xNum,y-30);
        //Primera fila: els encapçalaments
        g2.drawString(etiq[lang][10], xEst, y); 
        if (tipusModel==0) g2.drawString(etiq[lang][11], xNum ,y);
        g2.drawString(etiq[lang][12],xPro,y);
        //Linees de dades dels estadis
        for (int i=0;i<n;i++){
            g2.setColor(color[i]);
            g2.drawString((new Integer(i+1)).toString(), xEst, y+15*(i+1));
            if (tipusModel==0) g2.drawString(format0.format(e[i][t]), xNum, y+15*(i+1));
            g2.drawString(format4.format((p[i][t])), xPro, y+15*(i+1));
        }//linees
        g2.setColor(Color.black);
        //Linea de total
        g2.drawString(etiq[lang][4],xEst,y+15*(n+1));
        if (tipusModel==0) g2.drawString(format0.format(sumInd[t]), xNum, y+15*(n+1));
        g2.drawString(format3.format(sumPro[t]),xPro,y+15*(n+1));
        //Linees dels parametres temporals
        if (t>0){
            if (tipusModel==0){
                g2.drawString(etiq[lang][5],xEst,y+15*(n+3));
                g2.drawString((format4.format(lambda)),xNum,y+15*(n+3));
            }//if
            g2.drawString(etiq[lang][6],xEst,y+15*(n+4));
            g2.drawString(format4.format(maxDif),xPro,y+15*(n+4));
        }//if

//DIBUIXEM EL GRAFIC2 (PROPORCIÓ)
//Calculo de dades auxiliars
        int orgXBarra=300;
        int orgYBarra=80;
        int hBarra=100;
        int gruix=10;
        int inici=0;
        int periodeBarra=40;
        // Only steps inici..t are drawn, at most 41, 10 px each; at t=100 the bars cover steps 60
        // to 100 from x 300 to 710, and the scale labels sit 15 px past the newest bar.
        if (t>periodeBarra) inici=t-periodeBarra;
//Proporcions
        if (t>-1){
            g.setColor(Color.black);
            g2.drawString(etiq[lang][7], orgXBarra, orgYBarra-5);
            g2.drawString("1.0", orgXBarra+(t-inici)*gruix+15, orgYBarra+cAlto); g2.drawString("0.0", orgXBarra+(t-inici)*gruix+15, orgYBarra+hBarra);
            for (int i=inici;i<=t;i++){
                orgYBarra=80;
                for (int k=0;k<n;k++){
                    g.setColor(color[k]);
                    // Proportion bars stack downward from y 80, each stage taking round(p*100) px;
                    // rounding can leave a column a pixel short of or past 100.
                    int alcadaEst=(int)Math.round(p[k][i]*hBarra);
                    g.fillRect(orgXBarra+(i-inici)*gruix, orgYBarra,gruix,alcadaEst);
                    orgYBarra+=alcadaEst;
                }//for k
            }//for i
        }//if

//DIBUIXEM GRAFIC 3 (NUMERO INDIVIDUS)
        orgYBarra=230;
        if (tipusModel==0 && t>-1){
            g.setColor(Color.black);
            g2.drawString(etiq[lang][8], orgXBarra, orgYBarra-5);
            g.drawString( t+" "+etiq[lang][3], orgXBarra+(t-inici)*gruix-0, orgYBarra+hBarra+cAlto);
            g2.drawString( (format0.format(sumInd[t]))+" "+etiq[lang][9], orgXBarra+(t-inici)*gruix+15, orgYBarra+cAlto);
            for (int i=inici;i<=t;i++){
                orgYBarra=230+hBarra;
                for (int k=0;k<n;k++){
                    g.setColor(color[k]);
                    // Count bars stack upward from the baseline at y 330, scaled so a total equal
                    // to maxInd reaches 100 px; since maxInd only grows, older bars shrink on
                    // repaint when a new maximum appears.
                    int alcadaEst=(int)Math.round((e[k][i]/maxInd)*hBarra);
                    orgYBarra-=alcadaEst;
                    g.fillRect(orgXBarra+(i-inici)*gruix, orgYBarra,gruix,alcadaEst);
                }//for k
            }//for i
        }//if
        
    }//paintComponent
    
    /**
     * Each stage's new count is row i of gi times the previous count vector. For example gi =
     * [[0,2],[0.5,0.8]] with previous counts (10,10) gives (20,13), total 33, lambda 33/20 = 1.65
     * and proportions about 0.606 and 0.394. maxDif is the largest absolute change of any stage's
     * proportion, zero once proportions stop changing.
     */
    public void iteracio(){
//Es calcula la nova iteracio
        sumInd[t]=0.0; sumPro[t]=0; maxDif=0;
        for ( int i=0; i<n; i++){
            double aux=0.0;
            for ( int j=0; j<n; j++ ){
                double aux2=gi[i][j]*e[j][t-1];
                aux+=aux2;
            }//for j
            e[i][t]=aux;
            sumInd[t]=sumInd[t]+aux;
        }//for i  
        if (sumInd[t]>maxInd) maxInd=sumInd[t];
        lambda=sumInd[t]/sumInd[t-1];
        for(int i=0; i<n; i++){
            p[i][t]=e[i][t]/sumInd[t];
            sumPro[t]=sumPro[t]+p[i][t];
            double auxDif=Math.abs(p[i][t]-p[i][t-1]);
            if (auxDif>maxDif) maxDif=auxDif;
        }//for i
        repaint();
    }//iteracio
    
    //BOTONS 1, 10 i 100 pas
    JButton pas1Button=new JButton();
    JButton pas10Button=new JButton();
    JButton pas100Button=new JButton();
    //parametres del model
    final int MAXN=12;
    final int MAXT=5000;
    private int n;
    int t=0;
    double lambda, maxDif, maxInd;
    /**
     * Rows are stages and columns are time steps 0..MAXT-1; column t holds the latest state.
     */
    double e[][]=new double[MAXN][MAXT];
    double p[][]=new double[MAXN][MAXT];
    double gi[][]=new double[MAXN][MAXN];
    double sumInd[]=new double[MAXT];
    double sumPro[]=new double[MAXT];
    double width, heigth;
    int lang;
    int tipusModel=0;
    NumberFormat format0=NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format1=NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format2=NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format3=NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format4=NumberFormat.getInstance(Locale.ENGLISH);
    /**
     * Indexed by stage in the table and both charts; it has 14 entries while the stage arrays hold
     * MAXN, 12.
     */
    final static Color[] color={new Color(255,0,0), new Color(0, 255, 0), new Color(0, 0, 255), new Color(0, 255, 255), new Color(255, 0, 255), new Color(255, 255, 0), new Color(128, 0, 0), new Color(255, 128, 0), new Color(0, 64, 64), new Color(128, 128, 255), new Color(128, 0, 64), new Color(255, 0, 128), new Color(192, 192, 192), new Color(128, 128, 0)};
    /**
     * Rows by language as in the input panel; entries are read by index, e.g. 0 to 2 for the
     * button labels and 10 to 12 for the table headers.
     */
    private final String etiq[][]=
    {
        {"1 step", "10 steps", "100 steps", "steps", "Total", "Lambda", "Variation between two steps","PROPORTION","NUMBER OF INDIVIDUALS","ind.","Stage","Num. ind.","Proportion",""},         //anglès
        {"1 pas", "10 passos", "100 passos", "passos", "Total", "Lambda", "Variació entre dos passos","PROPORCIÓ","NOMBRE D'INDIVIDUS","ind.","Estadi","Núm. ind.","Proporció",""},       //català
        {"1 paso", "10 pasos", "100 pasos", "pasos", "Total", "Lambda", "Variación entre dos pasos","PROPORCIÓN","NÚMERO DE INDIVIDUOS","ind.","Estadio","Núm. ind.","Proporción",""}      //castellano
    };
}//class PantallaResultats1
