/*
 * Simulates the occupancy of n sites scattered at random in a unit square, each either occupied or
 * empty, and shows them in a Swing panel with step buttons. The constructor computes the
 * equilibrium fraction fEq for the chosen model type, places the sites, marks the initial occupied
 * ones and wires the buttons. Each click calls iteracio, which advances the time index last, flips
 * sites by extinction or colonization chance, stores the count and fraction for that step, and
 * repaints. paintComponent sizes the plot area, calls dibuixa to draw the sites, then draws a
 * strip of one-pixel bars for the fraction history.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class Simulacio1 extends JPanel {
	/**
	 * llengua selects the row of etiq for labels and tooltips (0 English, 1 Catalan, 2 Castilian),
	 * Tipus picks one of four models, N must not exceed MAXN because the site arrays have that
	 * length, and f0 is the initial occupied fraction.
	 */
	public Simulacio1(int llengua, int Tipus, int N, double pExt, double pCol, double f0) {
		n = N;
		pext = pExt;
				pcol = pCol;
		tipus = Tipus;
		format2.setMaximumFractionDigits(2);
		format3.setMaximumFractionDigits(3);
		// Worked values: type 1 with pcol 0.2 and pext 0.3 gives 0.4; type 2 with pcol 0.5 and
		// pext 0.2 gives 0.6, clamped to 0 when pext exceeds pcol; type 3 with pcol 0.2 and pext
		// 0.5 gives 0.4, clamped to 1 when pcol exceeds pext.
		switch(tipus) {case 1:
			fEq = pcol/(pcol + pext);
			break;
		case 2:
			fEq = 1-pext/pcol;
			if (fEq<0) fEq=0;
			break;
		case 3:
			fEq = pcol/pext;
			if (fEq>1) fEq=1;
			break;
		case 4:
			if (pcol>pext) fEq=1;
			if (pcol<pext) fEq=0;
			// When both probabilities are equal, type 4 has no drift toward 0 or 1, so the initial
			// fraction f0 is shown as the equilibrium.
			if (pcol==pext) fEq=f0;
			break;
		}
		pas1Button.setText(etiq[llengua][0]);
		pas1Button.setToolTipText(etiq[llengua][0]);
		pas10Button.setText(etiq[llengua][1]);
		pas10Button.setToolTipText(etiq[llengua][1]);
		pas100Button.setText(etiq[llengua][2]);
		pas100Button.setToolTipText(etiq[llengua][2]);
		fLabel.setText(" f = ");
		fLabel.setToolTipText(etiq[llengua][4]);
		fField.setToolTipText(etiq[llengua][4]);
		fField.setHorizontalAlignment(JTextField.CENTER);
		fField.setColumns(3);
		tLabel.setText(" t = ");
		tLabel.setToolTipText(etiq[llengua][3]);
		tField.setToolTipText(etiq[llengua][3]);
		tField.setHorizontalAlignment(JTextField.CENTER);
		tField.setColumns(3);
		peLabel.setText(" pe = ");
		peLabel.setToolTipText(etiq[llengua][5]);
		peField.setToolTipText(etiq[llengua][5]);
		peField.setHorizontalAlignment(JTextField.CENTER);
		peField.setColumns(3);
		pcLabel.setText(" pc = ");
		pcLabel.setToolTipText(etiq[llengua][6]);
		pcField.setToolTipText(etiq[llengua][6]);
		pcField.setHorizontalAlignment(JTextField.CENTER);
		pcField.setColumns(3);
		fEqLabel.setText(" f* = ");
		fEqLabel.setToolTipText(etiq[llengua][7]);
		fEqField.setToolTipText(etiq[llengua][7]);
		fEqField.setHorizontalAlignment(JTextField.CENTER);
		fEqField.setColumns(4);
		fEqField.setText(format3.format(fEq));
		add(pas1Button);
		add(pas10Button);
		add(pas100Button);
		add(tLabel);
		add(tField);
		add(fLabel);
		add(fField);
		add(peLabel);
		add(peField);
		add(pcLabel);
		add(pcField);
		add(fEqLabel);
		add(fEqField);
		final int i0 = 0;
		// Slot 0 of nOcupat is the count at time 0 and is built up as sites are marked occupied
		// below.
		nOcupat[i0] = 0;
		// genera una distribucio espacial uniforme
		for(int i=i0; i<n; i++){
		canviEstat[i]=false;
		if(i==i0){
			xRel[i]=Math.random();
			yRel[i]=Math.random();
			// Sites with index below n*f0 start occupied, so n=10 and f0=0.25 occupies indices 0,
			// 1 and 2, giving an initial f of 0.3 rather than 0.25.
			if(i<(n*f0)){
				ocupat[i]=true;
				nOcupat[i0]=nOcupat[i0]+1;
			}else ocupat[i] = false;
		}else{
		     superposicio = false;
		     x=Math.random();
		     y=Math.random();
		     for(int j=0; j<i; j++){
			// Overlap is tested with a square box, so a point is rejected only when both its x and
			// its y lie within LAG of the same earlier site.
			boolean znx=(Math.abs(xRel[j]-x)<LAG);
                     	boolean zny=(Math.abs(yRel[j]-y)<LAG);
                     	if(znx&zny) superposicio=true;
		     }
		     // A rejected point decrements i so the same index is drawn again, and the loop keeps
		     // resampling until a free spot is found.
		     if(!superposicio){
			     xRel[i]=x;
			     yRel[i]=y;
                             if(i<(n*f0)){
                               ocupat[i]=true;
                               nOcupat[i0]=nOcupat[i0]+1;
                             }else ocupat[i] = false;
			     canviEstat[i]=false;
	         }else i=i-1; // massa a prop d'un altre lloc: es torna a provar
                }
	   }
	   last = i0;
	   // Sets the fraction at time 0 so the history strip and the f field start from the placed
	   // sites.
	   f[last]=((double) nOcupat[last])/n;
	   fField.setText(format2.format(f[last]));
		tField.setText(String.valueOf(last));
		pas1Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			        // Each button stops at MAXT-1 because iteracio increments last before writing
			        // nOcupat[last] and f[last], which have MAXT slots.
			        if(last<MAXT-1) iteracio(); } });
		pas10Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			  for(int i=0; i<10; i++) if(last<MAXT-1) iteracio(); } });
		pas100Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			  for(int i=0; i<100; i++) if(last<MAXT-1) iteracio(); } });
         }
	    public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2=(Graphics2D) g;
		setBackground(Color.white);
		g2.setColor(Color.black); 
		width=getSize().width;
		heigth=getSize().height;
		// The site area keeps 5% margins on each side horizontally, with sepY1 above and sepY2
		// below leaving room for the history strip.
		orgX=0.05*width;
		fiX=0.95*width;
		utilX=fiX-orgX;
		orgY = sepY1;
		fiY = heigth-sepY2;
		utilY = fiY-orgY;
		dibuixa(g);
// dibuixa els rectangles de la funcio f
		double orgXBarra,fiXBarra,utilXBarra,orgYBarra;
		orgXBarra = 0.1*width;
		fiXBarra = 0.9*width;
		utilXBarra = fiXBarra - orgXBarra;
		orgYBarra = orgY+utilY+10;
		Rectangle2D ple;
		Rectangle2D buit;
		Rectangle2D equil;
		double hPle,hBuit,hfEq;
		int fi = last+1;
		// Only the latest steps that fit in the strip's pixel width are shown: with utilXBarra 400
		// and last 999, steps 600 to 999 are drawn at offsets 0 to 399.
		int inici = fi - (int)Math.abs(utilXBarra);
		if(inici<0) inici = 0;
		hfEq=hBarra*fEq;
		for(int i = inici; i<fi; i++) {
			hPle = hBarra*f[i];
			hBuit = hBarra*(1-f[i]);
			ple = new Rectangle2D.Double(orgXBarra+i-inici, orgYBarra, 1, hPle);
			buit = new Rectangle2D.Double(orgXBarra+i-inici, orgYBarra+hPle, 1, hBuit);
			// The thin black line sits hfEq below the strip's top, matching the green part, which
			// grows downward from the top by hPle.
			equil = new Rectangle2D.Double(orgXBarra+i-inici, orgYBarra+hfEq, 1, 0.1);
			// Green and red outlines are skipped when their height is effectively zero, so a fully
			// empty or fully occupied step shows one colour.
			if(hPle>1e-6){
				g2.setColor(Color.green); 
				g2.draw(ple); }
			if(hBuit>1e-6){
				g2.setColor(Color.red);
	                	g2.draw(buit); }
			g2.setColor(Color.black);
			g2.draw(equil); }
		g2.drawString("t = "+String.valueOf(inici), // "t = t_i" al costat de la barra
				(float) (orgXBarra-50),(float)(orgYBarra+25));
		g2.drawString("t = "+String.valueOf(fi-1), // "t = t_f" al costat de la barra
				(float) (orgXBarra+(fi-inici)+5),(float)(orgYBarra+25));
	}		
    public void dibuixa(Graphics g) {
	    super.paintComponent(g);
	    Graphics2D g2=(Graphics2D) g;
	    // Types 1 and 3 draw a green block at the left, and the sites are shifted right of it;
	    // orgX and utilX are reset in paintComponent before each call, so the shift does not build
	    // up across repaints.
	    if(tipus==1|tipus==3){
		Rectangle2D continent;
		continent = new Rectangle2D.Double(0,sepY1,.1*width,utilY);
		g2.draw(continent);
		g2.setColor(Color.green);
		g2.fill(continent);
		orgX = .1*width;
		// Subtracting the diameter d keeps circles placed at xRel near 1 inside the right edge.
		utilX = fiX-orgX-d; }
	    for(int i = 0; i<n; i++){
		    g2.setColor(Color.black);
		    x = orgX+xRel[i]*utilX;
		    y = orgY+yRel[i]*utilY;
	            Ellipse2D patch = new Ellipse2D.Double(x, y, d, d);
                    if(ocupat[i]) g2.setColor(Color.green);
                    else g2.setColor(Color.red);
                    g2.fill(patch);
		    // A small black dot marks sites that changed state in the most recent iteration.
		    if(canviEstat[i]){
		        Ellipse2D marca=new Ellipse2D.Double(x+d/3,y+d/3,d/3,d/3); 
	                g2.setColor(Color.black);
                        g2.fill(marca); } } }
	public void iteracio(){
		last++;
		// The new step starts from the previous count and is adjusted by one for each site that
		// flips.
		nOcupat[last] = nOcupat[last-1];
		double aux;
		// Current probabilities use the previous step's fraction: type 2 with pcol 0.5 and f 0.4
		// gives pc 0.2, and type 3 with pext 0.3 and f 0.4 gives pe 0.18.
		switch(tipus){
		case 1:
		        pc=pcol;
		        pe=pext;
			break;
		case 2:
		        pc=pcol*f[last-1];
		        pe=pext;
			break;
		case 3:
		        pc=pcol;
		        pe=pext*(1-f[last-1]);
			break;
		case 4:
		        pc=pcol*f[last-1];
		        pe=pext*(1-f[last-1]);
			break;
		}
		for(int i=0; i<n; i++) {
			canviEstat[i]=false;
			// One random draw per site is compared with pe if the site is occupied, or with pc if
			// it is empty, so each site can change at most once per step.
			aux=Math.random();
			if(ocupat[i]){
				if(aux<pe){
					ocupat[i]=false;
					nOcupat[last]=nOcupat[last]-1;
					canviEstat[i]=true; }
			}else {
				if(aux<pc){
					ocupat[i]=true;
					nOcupat[last]=nOcupat[last]+1;
					canviEstat[i]=true; } } }
		f[last]=((double) nOcupat[last])/n;
		fField.setText(format2.format(f[last]));
		tField.setText(String.valueOf(last));
                peField.setText(format2.format(pe));
                pcField.setText(format2.format(pc));
		repaint();
	}
    JButton pas1Button=new JButton(); // boto
    JButton pas10Button=new JButton(); // "
    JButton pas100Button=new JButton(); // "
    JTextField fField=new JTextField(""); // borda de text: proporcio de llocs ocupats
    JTextField tField=new JTextField(""); // borda de text: temps de la simulacio
    JTextField peField=new JTextField(""); // borda de text: Probabilitat 
                                           // d'extincio local
    JTextField pcField=new JTextField(""); // borda de text: Probabilitat de
            // colonitzacio local
    JTextField fEqField=new JTextField(""); // borda de text: proporcio de llocs
           // ocupats a l'equilibri
    JLabel fLabel=new JLabel(); // marca de text: proporcio de llocs ocupats
    JLabel tLabel = new JLabel(); // marca de text: iteracio
    JLabel peLabel = new JLabel(); // marca de text: probabilitat d'extincio local
    JLabel pcLabel = new JLabel(); // marca de text: probabilitat de colonitzacio local
    JLabel fEqLabel = new JLabel(); // marca de text: proporcio de llocs ocupats
           // a l'equilibri
		 final int MAXN = 1000;// nombre maxim de llocs
		 /**
		  * Sets the length of the per-step history arrays, indexed by the time value last.
		  */
		 final int MAXT = 10000;// temps maxim
		 /**
		  * Minimum gap in relative units between site positions on each axis, applied during
		  * placement.
		  */
		 final double LAG = 0.02; // distancia minima ocupable de llocs veins
     private int n;// nombre de llocs a la simulacio
		   double pe;
		   double pc;
		   double pext;
		   double pcol;
		   double fEq;
		   int last;
			int tipus;
		   private double[] xRel = new double[MAXN];
		   private double[] yRel = new double[MAXN];
		   private boolean[] ocupat = new boolean[MAXN];
		   private boolean[] canviEstat = new boolean[MAXN];
		   /**
		    * nOcupat and f hold one entry per time step from 0 to last and are read by
		    * paintComponent for the history strip.
		    */
		   private int[] nOcupat = new int[MAXT];
		   private double[] f = new double[MAXT];
		   double width;
		   double heigth;
		   double orgX, orgY, fiX, fiY;
		   double utilX;
		   double utilY;
		final double hBarra = 50;// altura dels rectangles barra de l'histograma de f
		/**
		 * Circle diameter in pixels, also subtracted from the drawable width in types 1 and 3.
		 */
		double d=10; //  diametre dels cercles dels llocs en la grafica
		final double sepY1=35; // separacio a dalt de les grafiques
		final double sepY2=sepY1+30;  // separacio a baix de les grafiques
		private boolean superposicio = false;
		double x,y;

    // Dos instancies dels formats dels nombres
		NumberFormat format2=NumberFormat.getInstance(Locale.ENGLISH);
    /**
     * format2 shows two fraction digits for f, pe and pc, and format3 shows three for f*, as set
     * in the constructor.
     */
    NumberFormat format3=NumberFormat.getInstance(Locale.ENGLISH);
// Texts
	private final String[][] etiq={
 /*Engl*/{"1 step","10 steps","100 steps","Iteration",
 "Fraction of occupied sites",
 "Extinction probability of a local population (current)",
 "Probability of colonization of an empty site (current)",
 "Fraction of occupied sites at equilibrium", ""},
 /*Cat */{"1 pas","10 passos","100 passos","Iteraci\u00f3",
 "Proporci\u00f3 de llocs ocupats",
 "Probabilitat d'extinci\u00f3 d'una poblaci\u00f3 local (actual)",
"Probabilitat de colonitzaci\u00f3 d'un indret buit (actual)",
 "Proporci\u00f3 de llocs ocupats a l'equilibri", "" },
	/*Cast*/{"1 paso","10 pasos","100 pasos","Iteraci\u00f3n",
 "Proporci\u00f3n de sitios ocupados",
 "Probabilidad de extinci\u00f3n de una poblaci\u00f3n local (actual)",
"Probabilidad de colonizaci\u00f3n de un sitio vac\u00edo (actual)",
"Proporci\u00f3n de sitios ocupados en el equilibrio", "" } };
} // parentesis para fi de la Class Simulacio1
