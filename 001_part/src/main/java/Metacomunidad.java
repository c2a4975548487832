/*
 * Simulates a neutral metacommunity of L local communities laid out on a 30 by 30 grid, each
 * holding J sites that store a species index or 0 for an empty site, and shows it in a Swing
 * panel. Each step button runs cycle() a fixed number of times, then updateFieldsHistograms() to
 * rebuild the statistics of the inner 10 by 10 block of communities, then repaint(), which draws
 * the map and diagrams from those statistics. All state lives in shared fields: spLocal is the
 * source, and abLocal, pLocal, pLocalCum, pNeighCum, abMeta and pMeta are derived from it.
 * Whenever spLocal changes, calculateLocalAbundance() must run before calculateMetaAbundance() and
 * calculateNeighbourhoodAbundances(), which read its results. Species are numbered contiguously
 * from 1 to currentS, and extinction handling keeps them that way by renumbering.
 */
import static java.lang.Math.log;
import static java.lang.Math.pow;
import static java.lang.Math.round;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

   /**
    * The model state is held in fields shared by every method; methods take no model data as
    * arguments and write their results back into these arrays, so the order of calls decides what
    * each array holds.
    */
   class Metacomunidad extends JPanel {

  /**
   * Builds the control bar, attaches the button handlers, allocates the state arrays and then
   * draws the first random community. L needs to be at least nRow * nCol (900), because the
   * neighbourhood and inner-block code address community i * nCol + j for every grid cell. lang
   * selects a row of etiq (0, 1 or 2). The arrays are allocated after the listeners but before the
   * first init calls, which read them.
   */
  public Metacomunidad(int lang, int Jpar, int Dpar, int Lpar, double mpar, double nupar, 
                       int Sinipar, int colT, int speT) {

// Constructor. Initialize objects and variables, create panel with buttons and data 
// fields and set ActionListeners

     llengua  = lang;
     // JM is the total number of sites in the metacommunity; e.g. L = 900 and J = 100 give 90000.
     // The rank-abundance curve and the most and least abundant figures divide by it.
     J        =    Jpar;     D        =    Dpar;     L        =    Lpar;      JM = L * J; 
     // theta is 2 * nu * JM; the model never reads it, and only the GLUE handler prints it, after
     // recomputing it for its own m and nu.
     m        =    mpar ;    nu       =   nupar;     theta    =   2. * nu * JM ;
     Sini     = Sinipar ;    colType  =   colT  ;    speType  =   speT ; 

     BorderLayout borderLayout1 = new BorderLayout();
     this.setLayout(borderLayout1);
      
// BUTTONS

     oneStepButton.setText(etiq[llengua][ 0]);       tenStepButton.setText(etiq[llengua][ 1]);  
     hundredStepButton.setText(etiq[llengua][ 2]);   thousandStepButton.setText(etiq[llengua][ 9]);   
     updateButton.setText(etiq[llengua][ 3]);        oneStepButton.setToolTipText(etiq[llengua][10]);
     tenStepButton.setToolTipText(etiq[llengua][11]); hundredStepButton.setToolTipText(etiq[llengua][12]);
     thousandStepButton.setToolTipText(etiq[llengua][19]);
     updateButton.setToolTipText(etiq[llengua][13]); 
   
// DATA FIELDS

     SMetaLabel.setText (etiq[llengua][ 4]);
     SMetaLabel.setToolTipText(etiq[llengua][14]);        SMetaField.setToolTipText(etiq[llengua][14]);  
     SMetaField.setHorizontalAlignment(JTextField.CENTER);
     SMetaField.setColumns(4);                            SMetaField.setText("");  
     SMetaField.setEditable(false);          

     extMetaLabel.setText (etiq[llengua][ 5]);
     extMetaLabel.setToolTipText(etiq[llengua][15]);      extMetaField.setToolTipText(etiq[llengua][15]);
     extMetaField.setHorizontalAlignment(JTextField.CENTER);
     extMetaField.setColumns(4);                          extMetaField.setText(""+nExtMeta);
     extMetaField.setEditable(false);

     speMetaLabel.setText (etiq[llengua][ 6]);
     speMetaLabel.setToolTipText(etiq[llengua][16]);      speMetaField.setToolTipText(etiq[llengua][16]);
     speMetaField.setHorizontalAlignment(JTextField.CENTER);
     speMetaField.setColumns(4);                          speMetaField.setText(""+nNewSpeMeta); 
     speMetaField.setEditable(false);

     viewLabel.setText (etiq[llengua][ 7]);
     viewLabel.setToolTipText(etiq[llengua][17]);         viewField.setToolTipText(etiq[llengua][17]);
     viewField.setHorizontalAlignment(JTextField.CENTER);
     // viewField is the only editable field; dibuixa() reads it on every repaint to choose which
     // species the map shows.
     viewField.setColumns(4);                             viewField.setText(""+viewSp);   
     viewField.setEditable(true);
    
     tLabel.setText (etiq[llengua][ 8]) ;
     tLabel.setToolTipText(etiq[llengua][18]) ; tField.setToolTipText(etiq[llengua][18]) ;
     tField.setHorizontalAlignment(JTextField.CENTER);
     tField.setColumns(4) ; tField.setText(""+t);
     tField.setEditable(false);
     
     authorLabel.setText (etiq[llengua][ 49]);
     authorLabel.setToolTipText (etiq[llengua][ 50]);
 
// INIT PANEL

     JPanel panelSup = new JPanel();
     JPanel panel2   = new JPanel();                                     
     panelSup.add(oneStepButton);       panelSup.add(tenStepButton);    
     panelSup.add(hundredStepButton);   panelSup.add(thousandStepButton);      
     panelSup.add(SMetaLabel);          panelSup.add(SMetaField); 
     panelSup.add(extMetaLabel);        panelSup.add(extMetaField);
     panelSup.add(speMetaLabel);        panelSup.add(speMetaField); 
     panelSup.add(tLabel);              panelSup.add(tField);
     panelSup.add(updateButton);
     panelSup.add(viewLabel);           panelSup.add(viewField);
     panelSup.add(authorLabel); 
     
     // The controls sit in the North region; everything else is painted directly on this panel by
     // paintComponent().
     this.add(panelSup,"North");

// ASSIGN ACTIONS TO BUTTONS

     GLUEButton.addActionListener (new ActionListener() {
       public void actionPerformed(ActionEvent evt) {

         int nSim = 0;
         double corr=0, slope=0;

         format6.setMaximumFractionDigits(6); 
         format3.setMaximumFractionDigits(3); 

         initMetacommunity();
         initLocalCommunities();
         calculateLocalAbundance();
         calculateMetaAbundance();
         calculateNeighbourhoodAbundances();
         updateFieldsHistograms();

// GLUE. PARAMETERS OF THE SIMULATION

     double minNU = 0.0000000001, maxNU = 0.00001, maxM = 1., minM = 0.0001;
     double lminNU = log(minNU)/log(10.),lmaxNU = log(maxNU)/log(10.); 
     double lminM  = log(minM) /log(10.),lmaxM  = log(maxM) /log(10.);
     // The loops below run only par1 = 0 and par2 = 0, so the pair actually used is m = 0.01 and
     // nu = 1e-7; nuVal slots 7 to 9 keep Java's default 0.
     int nGLUE=10; double[] mVal = new double[7]; double[] nuVal = new double[nGLUE];

     mVal[0]=.01; mVal[1]=.02; mVal[2]=.04; mVal[3]=.08; mVal[4]=.16; mVal[5]=.32; mVal[6]=.64;
     nuVal[0]=.0000001; nuVal[1]=.0000002; nuVal[2]=.0000005; nuVal[3]=.000001; nuVal[4]=.000002; 
     nuVal[5]=.000005; nuVal[6]=.00001;

     for (int par1=0;par1<1;par1++) {
     for (int par2=0;par2<1;par2++) {
         // theta is recomputed here because m and nu are replaced for each pair, while the
         // constructor's value came from the initial nu.
         nSim++; m=mVal[par1]; nu=nuVal[par2]; theta=2.*nu*L*J ;

         // After re-initialisation t starts at 0, so 100000 cycles end at t = 100000, which still
         // fits actualS because TMAX is 100009.
         for (int i=0;i<100000;i++) {
       // Every 1000 cycles a progress line with t, the living species count, corr and the slope z
       // is printed.
       cycle(); if (i%1000==0) {corr=calcR(presenceInn,abundanceInn,currentS,true);  
                                slope=calcSlope(area,species,10,true);
                                System.out.println("t = "+t+"  S = "+actualS[t]+"   corr = "+corr+"   z = "+slope);}
     } // i

     // The statistics are refreshed once after the run, so the summary line and the PRE lines
     // below describe the final state.
     updateFieldsHistograms(); 
     System.out.print(nSim+" INI  "+J+"  "+D+"  "+L+"  "+m+"  "+nu+"  "+format3.format(theta)+"  "+Sini+"  "+
                      colType+"  "+speType); 
     System.out.print("  FIN  "+t+"  "+actualS[t]+"  "+nExtMeta+"  "+nNewSpeMeta); 
     System.out.println("  sta  "+format3.format(corr)+"   "+format3.format(slope)); 
 
        // One PRE line per species gives its presence fraction and mean relative abundance within
        // the inner block.
        for (int k=1;k<=currentS;k++) 
           System.out.println("  PRE  "+k+"  "+format6.format(presenceInn[k])+"  "+format6.format(abundanceInn[k]));
     } // par2
     } // par1
       
       repaint();                            
     }      
    });    

    // Step handler: run the model, then rebuild the statistics that paintComponent() reads, then
    // request a repaint. Without updateFieldsHistograms() the diagrams would show the statistics
    // from before the step.
    oneStepButton.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cycle();
        updateFieldsHistograms();
        repaint();
      }
    });

    tenStepButton.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        for (int i=0;i<10;i++) cycle();
        updateFieldsHistograms();        
        repaint();
      }
    });

    hundredStepButton.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        for (int i=0;i<100;i++) cycle();
        updateFieldsHistograms();        
        repaint();
      }
    });
    
    thousandStepButton.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        for (int i=0;i<1000;i++) cycle();
        updateFieldsHistograms();        
        repaint();
      }
    });

    // Only repaints, which makes dibuixa() re-read viewField after the user types a species
    // number.
    updateButton.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        repaint();
      }
    });

  // Per-species arrays have SMAX slots. Slot 0 stands for the empty-site state, so real species
  // use indices 1 to SMAX - 1.
  pMeta          = new double[SMAX];         
  pMetaCum       = new double[SMAX];
  abMeta         = new int[SMAX];
  // actualS keeps the living species count of every time step for the richness time-series, so t
  // must stay below TMAX.
  actualS        = new int[TMAX];
  SLocal         = new int[L];
  sumLocal       = new int[L];
  abLocal        = new int[L][SMAX];
  pLocal         = new double[L][SMAX];         
  pLocalCum      = new double[L][SMAX];
  pNeighCum      = new double[L][SMAX];
  spLocal        = new int[L][J];
  // Per-community statistics are kept only for the nInnerCom communities of the inner block,
  // numbered 0 to 99 in row-major order.
  preston        = new int[nInnerCom][nClasses];
  prestonMean    = new double[nClasses];
  prestonSdev    = new double[nClasses];
  nSpecies       = new int[nClasses];
  orderAbLocal   = new int[nInnerCom][SMAX];
  orderAbMeta    = new int[SMAX];
  orderAbLocalMean = new double[SMAX];
  orderAbLocalSdev = new double[SMAX];
  orderAbMetaMean = new double[SMAX];

  presenceInn = new double[SMAX];
  abundanceInn = new double[SMAX];
  // area and species hold ten points of the species-area relation, one per nested square size.
  area = new double[10];
  species = new double[10];

  //STARTS

     initMetacommunity();
     initLocalCommunities();
     calculateLocalAbundance();
     calculateMetaAbundance();
     calculateNeighbourhoodAbundances();
     updateFieldsHistograms();

  }//Constructor

  /**
   * One time step: kill sites at random, refresh all derived frequencies from the survivors,
   * refill the empty sites from those frequencies, then recount and remove species whose count has
   * dropped to zero.
   */
  public void cycle() {

     t++;

     perturbation();
     // Frequencies are recomputed after the kills so that refilling draws only from surviving
     // individuals.
     calculateLocalAbundance();
     calculateMetaAbundance();
     calculateNeighbourhoodAbundances();
     // fillLocalCommunities() rebuilds the cumulative tables between sites only after a fission,
     // so otherwise all refills in a step draw from the post-kill distribution.
     fillLocalCommunities();
     // A second recount is needed because refilling changed spLocal, and checkExtinctions() tests
     // abMeta.
     calculateLocalAbundance();
     calculateMetaAbundance();
     checkExtinctions();

  } //cycle()

  /**
   * Rebuilds every statistic drawn by dibuixa() from the current abundances and copies the
   * counters into the text fields; it does not advance time.
   */
  public void updateFieldsHistograms() {

     calculatePrestonHistogram();
     calculateNumSpeciesHistogram();
     calculateRankAbundanceCurve();

     calculatePresenceAbundance();
     calculateSpeciesArea();

     SMetaField.setText(""+actualS[t]);
     speMetaField.setText(""+nNewSpeMeta);
     extMetaField.setText(""+nExtMeta);
     tField.setText(""+t);
  }


  /**
   * Starts with Sini equally frequent species; e.g. Sini = 4 gives pMeta 0.25 each and pMetaCum
   * 0.25, 0.5, 0.75, 1.0. All sites are then set to the empty state 0, so initLocalCommunities()
   * fills every one of them.
   */
  public void initMetacommunity() {

// inicia amb S espècies i el total de la metacomunitat (#int) ve donat per S i pMeta 

    for (int i=1;i<=Sini;i++) pMeta[i] = 1./ Sini;

    pMetaCum[1] = pMeta[1]; 
    for (int i=2;i<=Sini;i++) pMetaCum[i] = pMetaCum[i-1] + pMeta[i];

    // Resetting t makes the next calculateMetaAbundance() write actualS[0]; entries of actualS
    // from an earlier run are not cleared.
    currentS = Sini;
    t = 0;
    nNewSpeMeta = 0;
    nExtMeta = 0;

// inicia formant les comunitats locals de l'espèie 0 (ocupen tots els llocs de les comunitats)

    for (int i=0;i<L;i++) 
      for (int j=0;j<J;j++) 
        spLocal[i][j] = 0;
          
  } // initMetaCommunity()   


  /**
   * Fills each empty site by inverse-transform sampling on pMetaCum, so each species is picked
   * with its metacommunity frequency.
   */
  public void initLocalCommunities() {

// per cada lloc de les comunitats en estat 0 assigna una espècie (en funció de la seva freqüència en la mc)

    for (int i=0;i<L;i++) 
      for (int j=0;j<J;j++) 
        if (spLocal[i][j] == 0) {
         
          // e.g. with pMetaCum 0.25, 0.5, 0.75, 1.0, a draw x = 0.6 passes k = 1 and k = 2 and
          // stops at k = 3.
          double x=Math.random();    int k=1;
	  while (x > pMetaCum[k]) k++;
          spLocal[i][j] = k;
	}

  } // initLocalCommunities() 


  /**
   * Refills every empty site of every community. Each site independently becomes a new species
   * with probability nu, an immigrant with probability m, or otherwise the offspring of a resident
   * drawn from its own community's frequencies.
   */
  public void fillLocalCommunities() {

// per cada lloc buit de la comunitat local

    for (int i=0;i<L;i++)                        // per cada comunitat local
      for (int j=0;j<J;j++)                      // per cada individú
        if (spLocal[i][j] == 0) {
         
// probabilitats de nova espècie, colonitzar la metacomunitat o reproducció per sobre de 
// les espècies de la comunitat local (des d'aquesta o de les veïnes, segons el patró de creixement)

          double y=Math.random();    int k=1;
 	  // One uniform draw chooses the route: y < nu gives speciation, nu <= y < nu + m gives
 	  // immigration, and anything else gives local birth. e.g. nu = 1e-7 and m = 0.01 mean local
 	  // birth for every y >= 0.0100001.
 	  if (y < nu)  {
            // speType 1 gives point speciation: only this site receives the new index currentS +
            // 1. Any other value splits an existing species instead.
            if (speType == 1) { k = currentS + 1; currentS++; nNewSpeMeta++; } else {       
            // The species to split, kold, is drawn from this community's own frequencies.
            double z=Math.random();    int kold=1;
	    while (z > pLocalCum[i][kold]) kold++;
            // The new species takes the next free index, which keeps indices contiguous. currentS
            // is raised before the fission so that the recounts inside it include the new index.
            k = currentS + 1;                                    //la nova espècie (índex seguent) es forma
                                                                 //per fisió de l'espècie kold de la comunitat local
            int knew=k; currentS++; nNewSpeMeta++;
            // This call rebuilds the cumulative tables, so sites filled later in the same pass can
            // draw the new species.
            randomFissionSpeciation(kold,knew,i);
            }
          }
          else if (y < nu + m) {       

// per cada organisme de la comunitat local que pot provenir de la mc

            double x=Math.random();
            // colType 1 draws the immigrant from the averaged neighbour distribution in pNeighCum;
            // any other value draws it from the whole metacommunity through pMetaCum.
            if (colType == 1) 
              while (x >= pNeighCum[i][k]) k++; 
            else
              while (x > pMetaCum[k]) k++;
          }
          else {                                       
               
// per cada organisme de la comunitat local que s'obté per reproducció al seu interior

             double x=Math.random();
             while (x > pLocalCum[i][k]) k++; 
          }
        
        // k stays 1 only when the first cumulative value already covers the draw.
        spLocal[i][j] = k;
	}

  } //fillLocalCommunities()


  /**
   * Renames every individual of oldSp to newSp in community initLocalCom and in every community
   * with a higher index; lower-indexed communities keep oldSp. e.g. a fission in community 5
   * relabels oldSp in communities 5 to L - 1.
   */
  public void randomFissionSpeciation(int oldSp, int newSp, int initLocalCom) {  

// apareix una nova espècie (newSp) per fisió diferent de l'espècie actual (oldSp)
// a partir de la comunitat local. Després cal actualitzar la 
// distribució d'abundàncies de les espècies.

    for (int i=initLocalCom;i<L;i++)
      for (int j=0;j<J;j++)
        if (spLocal[i][j] == oldSp) spLocal[i][j] = newSp;

    // The relabelling changes counts in many communities, so all derived frequencies are rebuilt
    // before filling continues.
    calculateLocalAbundance();
    calculateMetaAbundance();
    calculateNeighbourhoodAbundances();

  } //randomFissionSpeciation(int,int,int)


  public void checkExtinctions() {

    // A species whose total count is 0 is removed. The removal shifts higher indices down so
    // species numbers stay contiguous from 1 to currentS; index j is then checked again, since it
    // now holds the next species.
    for (int j=1;j<=currentS;j++) 
      if (abMeta[j]==0) {

// si una espècie s'ha extingit, elimina i fica la d'abaix al seu lloc

        eliminateSpecies(j); j--;
      }

  } //checkExtinctions()


  /**
   * Removes species extinctSpecies by decrementing every higher index in spLocal; e.g. with
   * currentS = 5 and species 2 extinct, species 3, 4 and 5 become 2, 3 and 4, and currentS becomes
   * 4. nExtMeta counts each removal.
   */
  public void eliminateSpecies(int extinctSpecies) {

// elimina l'espècie extinta (índex extinctSpecies) i baixa un índex les espècies posteriors

    nExtMeta++;
    // No site holds extinctSpecies, because its count is zero, and empty sites (0) lie below every
    // species index, so only higher indices move.
    for (int i=0;i<L;i++)
      for (int j=0;j<J;j++)
        if (spLocal[i][j] > extinctSpecies) spLocal[i][j]--;

    currentS--;

    // Recounting right away lets checkExtinctions() test the shifted abMeta at the same index.
    calculateLocalAbundance();
    calculateMetaAbundance();

  } //eliminateSpecies()


  /**
   * Rebuilds, for every community and from spLocal, the counts abLocal, the living total sumLocal,
   * the frequencies pLocal, their running sums pLocalCum and the richness SLocal.
   */
  public void calculateLocalAbundance() {

    for (int i=0;i<L;i++)
      for (int j=1;j<SMAX;j++) abLocal[i][j]=0;

    for (int i=0;i<L;i++)
      for (int j=0;j<J;j++) {

    	// An empty site adds to slot 0, which the loops below never read, so empty sites do not
    	// count as individuals.
    	abLocal[i][spLocal[i][j]]= abLocal[i][spLocal[i][j]] + 1;
      }

    // sumLocal counts only living individuals, meaning species 1 to currentS.
    for (int i=0;i<L;i++) { 
      sumLocal[i] = 0; 
      for (int j=1;j<=currentS;j++) sumLocal[i] += abLocal[i][j]; 
      // A community with no living individual is reported here; its pLocal values below then
      // become NaN, since 0.0 / 0 is NaN in Java.
      if (sumLocal[i]==0) System.out.println(i+"   sumLocal = "+sumLocal[i]+"    ******************************");
  }

    // Frequencies are shares of the living individuals; e.g. counts 3, 1 and 0 with 4 living give
    // 0.75, 0.25 and 0.
    for (int i=0;i<L;i++) 
      for (int j=1;j<=currentS;j++) 
        pLocal[i][j] = (double) abLocal[i][j] / sumLocal[i];

    // pLocalCum[i][currentS] is 1 up to rounding; the sampling loops walk it from index 1 until it
    // covers the draw.
    for (int i=0;i<L;i++) {   
      pLocalCum[i][1]=pLocal[i][1]; 
      for (int j=2;j<=currentS;j++) pLocalCum[i][j]=pLocalCum[i][j-1]+pLocal[i][j];
    }

    // SLocal is the local richness, meaning the number of species with at least one individual in
    // that community.
    for (int i=0;i<L;i++) {    
      SLocal[i] = 0;
      for (int j=1;j<=currentS;j++)
        if (abLocal[i][j]>0) SLocal[i]++;
    } 

   } //calculateLocalAbundance()
   
// Calculate frequency of neighbourhood of species 
// for neighbourhood colonization scheme 
//d'entrada considera que la comunitat no està envoltada per les rodalies d'altres comunitats

   public void calculateNeighbourhoodAbundances() { 

     // Interior cells: the 3 by 3 block around the focal community, minus the focal community
     // itself, gives 8 neighbours whose cumulative tables are averaged. An average of cumulative
     // tables is the cumulative table of the equal-weight mixture of neighbour frequencies, so it
     // can be sampled the same way as pLocalCum.
     for (int i=1;i<nRow-1;i++) for (int j=1;j<nCol-1;j++) {
      
        // Communities are numbered row-major: cell (i, j) is community i * nCol + j, e.g. (2, 3)
        // is 63.
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i-1;ii<=i+1;ii++) for (int jj=j-1;jj<=j+1;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
          // The block sum includes the focal cell once, so subtracting it leaves the 8 neighbours;
          // e.g. neighbours that all have cumulative 0.5 at k give 8 * 0.5 / 8 = 0.5.
          pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/8.;             
       } 
     }

     // Left edge (j = 0): the block spans columns 0 and 1, so its 6 cells minus the focal cell
     // leave 5 neighbours.
     for (int i=1;i<nRow-1;i++) for (int j=0;j<1;j++) {
      
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i-1;ii<=i+1;ii++) for (int jj=j;jj<=j+1;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
           pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/5.;             
      } 
     }


     // Right edge (j = nCol - 1): the block spans columns nCol - 2 and nCol - 1, again leaving 5
     // neighbours.
     for (int i=1;i<nRow-1;i++) for (int j=nCol-1;j<nCol;j++) {
      
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i-1;ii<=i+1;ii++) for (int jj=j-1;jj<=j;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
           pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/5.;             
       } 
     }

     // Top row (i = 0): the block spans rows 0 and 1, leaving 5 neighbours.
     for (int i=0;i<1;i++) for (int j=1;j<nCol-1;j++) {
      
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i;ii<=i+1;ii++) for (int jj=j-1;jj<=j+1;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
           pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/5.;             
       } 
     }

     // Bottom row (i = nRow - 1): the block spans the last two rows, leaving 5 neighbours.
     for (int i=nRow-1;i<nRow;i++) for (int j=1;j<nCol-1;j++) {
      
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i-1;ii<=i;ii++) for (int jj=j-1;jj<=j+1;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           }
           pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/5.;             
       } 
     }

     // Corner (0, 0): the 2 by 2 block minus the focal cell leaves 3 neighbours.
     for (int i=0;i<1;i++) for (int j=0;j<1;j++) {
      
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i;ii<=i+1;ii++) for (int jj=j;jj<=j+1;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
           pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/3.;             
       } 
     }

     // Corner (0, nCol - 1), with 3 neighbours.
     for (int i=0;i<1;i++) for (int j=nCol-1;j<nCol;j++) {
      
        int nFocal = i*nCol + j,aux=0;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i;ii<=i+1;ii++) for (int jj=j-1;jj<=j;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
          pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/3.;             
       } 
     }

    // Corner (nRow - 1, nCol - 1), with 3 neighbours.
    for (int i=nRow-1;i<nRow;i++) for (int j=nCol-1;j<nCol;j++) {
      
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i-1;ii<=i;ii++) for (int jj=j-1;jj<=j;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
           pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/3.;             
       } 
     }

    // Corner (nRow - 1, 0), with 3 neighbours.
    for (int i=nRow-1;i<nRow;i++) for (int j=0;j<1;j++) {
      
        int nFocal = i*nCol + j;

        for (int k=1;k<=currentS;k++)  {
           pNeighCum[nFocal][k] = 0.;
           for (int ii=i-1;ii<=i;ii++) for (int jj=j;jj<=j+1;jj++) {
             int nNeigh = ii*nCol + jj;
             pNeighCum[nFocal][k] += pLocalCum[nNeigh][k];
           } 
           pNeighCum[nFocal][k] = (pNeighCum[nFocal][k] - pLocalCum[nFocal][k])/3.;             
       } 
     }

   }



   /**
    * Sums the local counts into abMeta, records how many species are alive at step t, and rebuilds
    * the metacommunity frequencies pMeta and pMetaCum over living individuals.
    */
   public void calculateMetaAbundance() {

     // Clearing every slot up to SMAX - 1 leaves abMeta[currentS + 1] at 0, so the extra entry
     // read when callers sort currentS + 1 entries is 0.
     for (int i=1;i<SMAX;i++) abMeta[i] = 0;

     for (int i=0;i<L;i++)
      for (int j=1;j<=currentS;j++) {
        abMeta[j] += abLocal[i][j];
      }

    // actualS[t] is overwritten by each call within a step, so it ends up holding the count from
    // the last recount of step t.
    actualS[t] = 0;
    for (int j=1;j<=currentS;j++) 
	if (abMeta[j]>0) actualS[t]++;      //Contador actualS = S

// calcula les freq. d'especie en la mc

    int nIndMeta = 0;
    // nIndMeta is the number of living individuals in the whole metacommunity; e.g. counts summing
    // to 80000 give pMeta = count / 80000.
    for (int j=1;j<=currentS;j++) nIndMeta+=abMeta[j];
    for (int j=1;j<=currentS;j++) pMeta[j] = (double) abMeta[j] / nIndMeta;

    pMetaCum[1] = pMeta[1];
    for (int i=2;i<=currentS;i++) pMetaCum[i] = pMetaCum[i-1] + pMeta[i];

   } //calculateMetaAbundance()


  /**
   * Empties each site independently with probability D / J, so on average D sites per community
   * die each step; e.g. D = 10 and J = 100 give p = 0.1. The cast applies to D, so the division is
   * done in floating point.
   */
  public void perturbation() {

//per cada lloc farà la perturbació amb una prob. uniforme

     double p = (double) D/ J;   
 
    for (int i=0;i<L;i++) 
      for (int j=0;j<J;j++) {
       	double x=Math.random();
	   if (x<p)spLocal[i][j] = 0;
      }

  }

  /**
   * Builds a Preston octave histogram of species abundances for each inner community, then the
   * mean and standard deviation of each octave over the 100 communities, and the largest mean for
   * scaling the bars.
   */
  public void calculatePrestonHistogram() {

     int rowini = 10, rowfin = 20;
     int colini = 10, colfin = 20, nInner = 0; 

     // nInner numbers the inner communities in the same row-major order as the other statistics
     // and ends equal to nInnerCom.
     for (int i=nInnRowIni;i<nInnRowFin;i++) for (int j=nInnColIni;j<nInnColFin;j++) {

       int nFocal = i*nCol + j;

       for (int xx=0;xx<nClasses;xx++) preston[nInner][xx]=0;

       for (int k=1;k<=currentS;k++)  {
         int val = abLocal[nFocal][k];
         if (val!=0) {
          // Class c counts species with an abundance in (2^(c-1), 2^c], and abundance 1 goes to
          // class 0; e.g. abundance 20 lies in 17..32 and goes to class 5. Anything above 8192
          // goes to class 14.
          if (val==1) preston[nInner][0]++;
          else if (val==2) preston[nInner][1]++;
          else if (val<=4) preston[nInner][2]++;
          else if (val<=8) preston[nInner][3]++;
          else if (val<=16) preston[nInner][4]++;
          else if (val<=32) preston[nInner][5]++;
          else if (val<=64) preston[nInner][6]++;
          else if (val<=128) preston[nInner][7]++;
          else if (val<=256) preston[nInner][8]++;
          else if (val<=512) preston[nInner][9]++;
          else if (val<=1024) preston[nInner][10]++;
          else if (val<=2048) preston[nInner][11]++;
          else if (val<=4096) preston[nInner][12]++;
          else if (val<=8192) preston[nInner][13]++;
          else if (val>8192) preston[nInner][14]++;
         }
       }
   
       nInner++;

     }

     double sum[] = new double[nClasses]; double sum2[] = new double[nClasses];

     // sum and sum2 collect the sum and the sum of squares of each class count over the inner
     // communities.
     for (int k=0;k<nClasses;k++) {

       sum[k]=0; sum2[k]=0; int nCom=0; 
       for (int i=nInnRowIni;i<nInnRowFin;i++) for (int j=nInnColIni;j<nInnColFin;j++) {
         sum[k]+=preston[nCom][k]; 
         sum2[k]+=preston[nCom][k] * preston[nCom][k];
         nCom++;
       }
     } // k

     for (int k=0;k<nClasses;k++) 
       prestonMean[k] = sum[k]/nInner;

     for (int k=0;k<nClasses;k++) {
         // Sample standard deviation from (sum of squares - n * mean^2) / (n - 1); e.g. counts 1
         // and 3 (n = 2) give (10 - 2 * 4) / 1 = 2 and a deviation of sqrt(2).
         prestonSdev[k] = sum2[k]-(nInnerCom) * prestonMean[k] * prestonMean[k];
         prestonSdev[k] = prestonSdev[k] / (nInnerCom - 1);
         prestonSdev[k] = pow(prestonSdev[k],0.5) ;
       }


     // Starting below zero makes the first mean the initial maximum; dibuixa() divides the Preston
     // bar heights by the result.
     maxPreston = -9.99;
     for (int k=0;k<nClasses;k++) if (prestonMean[k] > maxPreston) maxPreston = prestonMean[k]; 
  }


/**
 * Computes the mean and standard deviation of local richness SLocal over the inner block, then
 * bins the communities into classes of width moduleS for the richness histogram.
 */
public void calculateNumSpeciesHistogram() {

  int rowini = 10, rowfin = 20, colini = 10, colfin = 20; 
  double sum = 0, sum2 = 0;
       for (int xx=0;xx<nClasses;xx++) nSpecies[xx]=0; 

  for (int i=nInnRowIni;i<nInnRowFin;i++) for (int j=nInnColIni;j<nInnColFin;j++) {
   int nFocal = i*nCol + j; 
   int val = SLocal[nFocal];

   sum+=val; 
   sum2+=val * val;

      } 

  nSpeciesMean = sum/nInnerCom;
  nSpeciesSdev = sum2-nInnerCom * nSpeciesMean * nSpeciesMean;
  nSpeciesSdev = nSpeciesSdev / (nInnerCom - 1);
  nSpeciesSdev = pow(nSpeciesSdev,0.5) ;

  // The cast binds to nSpeciesMean before the multiplication, so the mean is truncated first; e.g.
  // a mean of 25.7 gives 25 * 3 / 10 = 7 in integer arithmetic. Means below 4 give 0, which the
  // next line raises to 1.
  moduleS = (int) nSpeciesMean * 3 / 10;
  if (moduleS < 1) moduleS = 1;
       for (int xx=0;xx<nClasses;xx++) nSpecies[xx]=0; 

  for (int i=nInnRowIni;i<nInnRowFin;i++) for (int j=nInnColIni;j<nInnColFin;j++) {
    int nFocal = i*nCol + j; 

    int val = SLocal[nFocal];
    // A community with richness val lands in class val / moduleS; e.g. 15 species with moduleS 7
    // go to class 2, which is drawn with the label 14.
    int aux = val / moduleS;
    if (val > 0) nSpecies[aux]++;
  }

  maxnSpecies = -9.99;
  for (int k=0;k<nClasses;k++) if (nSpecies[k] > maxnSpecies) maxnSpecies = nSpecies[k];
}


/**
 * Builds rank-abundance curves: the metacommunity counts sorted from most to least abundant, and,
 * for each rank, the mean and standard deviation over the inner communities of the local count at
 * that rank, both scaled to fractions of the number of sites.
 */
public void calculateRankAbundanceCurve() {

  // Sorting currentS + 1 entries includes the cleared slot currentS + 1, and bubbleSort() adds a 0
  // in slot 0, so the result ends with zeros that stop the drawing loops in dibuixa().
  orderAbMeta = bubbleSort(abMeta,currentS+1);

  int vector[] = new int[SMAX];
  int nCom = 0;

  for (int i=nInnRowIni;i<nInnRowFin;i++) for (int j=nInnColIni;j<nInnColFin;j++) {

    int nFocal = i*nCol + j;
                 // Slot 0 of abLocal, the empty-site slot, is copied too, but bubbleSort() ignores
                 // input slot 0.
                 for (int k=0;k<SMAX;k++) vector[k] = abLocal[nFocal][k];
                 // Sorting currentS entries yields currentS + 1 ranks because of the added zero,
                 // so rank currentS is always 0 for the local curves.
                 orderAbLocal[nCom] = bubbleSort(vector,currentS);

                 nCom++;
  }

  double sum[] = new double[SMAX];
  double sum2[] = new double[SMAX];

  for (int k=0;k<=currentS;k++) {

	sum[k]=0; sum2[k]=0;
  	nCom=0;  
          for (int i=nInnRowIni;i<nInnRowFin;i++) for (int j=nInnColIni;j<nInnColFin;j++) {
          sum[k]+=orderAbLocal[nCom][k]; 
          sum2[k]+=orderAbLocal[nCom][k] * orderAbLocal[nCom][k];
        nCom++;
      }
  } // k

  for (int k=0;k<=currentS;k++) {
    // Dividing by J turns the mean count into a fraction of a community's sites, as dividing by JM
    // does for the metacommunity curve.
    orderAbLocalMean[k] = sum[k]/nInnerCom;
    orderAbLocalMean[k] = orderAbLocalMean[k] / J;
    orderAbMetaMean[k] = (double) orderAbMeta[k] / JM;
  } // k

  for (int k=0;k<=currentS;k++) {
         // The same sample variance as in the Preston histogram, written as (sum of squares -
         // sum^2 / n) / (n - 1), then scaled by J like the mean.
         orderAbLocalSdev[k] = sum2[k]-sum[k] * sum[k] / nInnerCom;
         orderAbLocalSdev[k] = orderAbLocalSdev[k] / (nInnerCom - 1);
         orderAbLocalSdev[k] = pow(orderAbLocalSdev[k],0.5) ;
         orderAbLocalSdev[k] = orderAbLocalSdev[k] / J;
  }

}


/**
 * For each species, presenceInn becomes the fraction of the 100 inner communities holding it, and
 * abundanceInn its mean local frequency over only the communities where it is present.
 */
public void calculatePresenceAbundance() { //calculate proportion of local communities where a species is present, and mean abundance

  int aux = 0;
  for (int k=1;k<=currentS;k++)  {
    presenceInn[k] = 0;
    abundanceInn[k] = 0;
  }

  for (int k=1;k<=currentS;k++)  {

    aux = 0;

      for (int i=nInnRowIni;i<nInnRowFin;i++) for (int j=nInnColIni;j<nInnColFin;j++) {

        int nFocal = i*nCol + j;
        double val = pLocal[nFocal][k];
        if (val > 0) {
          aux++;
          presenceInn[k] += 1. /nInnerCom ;
          // Multiplying by J here and dividing by J below cancel out, which leaves the mean of
          // pLocal.
          abundanceInn[k] += pLocal[nFocal][k] * J; 
        }
      }

   // A species absent from every inner community gets 0.0 / 0, which is NaN; dibuixa() plots only
   // species with presenceInn > 0, and calcR() skips x = 0 in the same way.
   abundanceInn[k] = abundanceInn[k]/aux / J;

             }
}


      /**
       * Counts species in nested squares that grow from the inner block's corner (10, 10). For inc
       * = 0 to 9 the square has side inc + 1, so area takes the values 1, 4, 9, ..., 100, and
       * species counts every species whose summed frequency in that square is positive.
       */
      public void calculateSpeciesArea() {

         int squares = 0;
         double[][] auxpLocal = new double[10][SMAX];

for (int inc=0;inc<10;inc++) species[inc] = 0;
for (int inc=0;inc<10;inc++) area[inc] = 0;

            for (int inc=0;inc<10;inc++) {
              for (int k=1;k<=currentS;k++) {

                squares = 0;
                // e.g. inc = 2 covers rows and columns 10 to 12, nine communities.
                for (int i=nInnRowIni;i<nInnRowIni + (inc+1);i++) for (int j=nInnColIni;j<nInnColIni+(inc+1);j++) {
                  squares++; int nFocal = i*nCol + j;
                  auxpLocal[inc][k] += pLocal[nFocal][k];            
                }
                  area[inc] = squares;
              }
           }

             for (int inc=0;inc<10;inc++) {
               for (int k=1;k<=currentS;k++) {

                 if(auxpLocal[inc][k] > 0.) species[inc]++;
               }
            }
          }
// DIBUIXA

public void paintComponent(Graphics g) {

  super.paintComponent(g);
  Graphics2D g2 = (Graphics2D) g;

  this.setBackground(Color.white);
  g2.setColor(Color.black);

  // orgX and orgY are the top-left margins and fiX and fiY the far edges of the plotting area;
  // most diagrams below still use fixed pixel positions.
  width  =  this.getSize().width; heigth = this.getSize().height;
  orgX   =  sepW; fiX = width - sepE;  utilX = fiX - orgX; 
  orgY   =  sepN; fiY = heigth - sepS; utilY = fiY - orgY;

  dibuixa(g);

}

/**
 * Draws everything from the statistics last built by updateFieldsHistograms(): the community map,
 * the colour scale, the most and least abundant species, the richness time-series, and the
 * Preston, local-richness, rank-abundance, presence-abundance and species-area diagrams.
 */
public void dibuixa(Graphics g) {

  format0.setMaximumFractionDigits(0);
  format1.setMinimumFractionDigits(1);
  format6.setMaximumFractionDigits(6); 
  format3.setMaximumFractionDigits(3); 

  super.paintComponent(g);
  Graphics2D g2 = (Graphics2D) g;

  g2.setColor(Color.red);
  Rectangle2D rectangle;
  int rectSize = 9, rectSepar = 12, firstLine = 20, lineSepar = 16;
  double factorV = 1000., factorH = 2.;
  double xpos,ypos;
  // The value must lie between 0 and SMAX - 1 to index abLocal; text that is not such an
  // integer shows the species richness, as 0 does.
  try { viewSp = Integer.parseInt(viewField.getText().trim()); } catch (NumberFormatException e) { viewSp = 0; }
  if (viewSp < 0 || viewSp >= SMAX) viewSp = 0;

// DIBUIXA MAPA DE LA METACOMUNITAT

    for (int i=0;i<nRow;i++) for (int j=0;j<nCol;j++) {

     int nLocalCom = i*nCol + j;
     // Row index i sets the x position and column j the y position; each cell is a 9 pixel square
     // on a 12 pixel pitch.
     xpos = orgX + i * rectSepar; ypos = orgY + j * rectSepar; 
     rectangle = new Rectangle2D.Double(xpos,ypos,rectSize,rectSize) ;

     // Species 0 shows local richness; any other number shows that species' count in each
     // community. Both are coloured on the octave scale of whichColor().
     if (viewSp==0) 
         g2.setColor(whichColor(SLocal[nLocalCom])); 
     else 
         g2.setColor(whichColor(abLocal[nLocalCom][viewSp])); 

     g2.fill(rectangle);
  }
  
  String s;
  if (viewSp == 0) 
    s = etiq[llengua][20]; 
  else 
    s = etiq[llengua][21] + viewSp;
  g2.setColor(Color.black); 
  g2.drawString(s,  120,(float) (430)); 

// ABUNDANCIA I CONECTIVITAT DE LA VISULITZADA

  int nPresent = 0;
  // For a chosen species, the map is followed by the share of all L communities that hold it and
  // its metacommunity frequency.
  if (viewSp > 0) {
     for (int i=0;i<L;i++)
       if (abLocal[i][viewSp] > 0) nPresent++;
     double prop = (double) nPresent/L;            
     s = etiq[llengua][34] + format6.format(prop);
     g2.drawString(s,(float) orgX ,(float) (430 + firstLine)); 
     s = etiq[llengua][36] + format6.format(pMeta[viewSp]);
     g2.drawString(s,(float) orgX ,(float) (430 + firstLine + lineSepar)); 
  }

// LES ESPECIES MES ABUNDANTS I LES MENYS ABUNDANTS A LA METACOM

  int orderedAbMeta[];
  // A sorted copy of the counts, largest first, in slots 0 to currentS + 1.
  orderedAbMeta = bubbleSort(abMeta,currentS+1); 
  int aux,S1=0,S2=0,S3=0;
  // The scan keeps the last species index that has the largest count, so ties go to the highest
  // index.
  for (int i=1;i<=currentS;i++) if (orderedAbMeta[0] == abMeta[i]) S1=i;

  int Z1=0,Z2=0,Z3=0;
  // Walking down from the end skips the trailing zeros; int entries compared with a tiny double
  // pass only when they are 0. aux stops at the smallest positive count, and Z1 is the
  // highest-index species having it.
  for (aux = currentS+1; orderedAbMeta[aux] < 0.000000000001; aux--);
  for (int i=1;i<=currentS;i++) if (orderedAbMeta[aux] == abMeta[i]) Z1=i;

  s = etiq[llengua][38];
  g2.drawString(s,(float) orgX, (float) (430 + firstLine + 3 * lineSepar));
  s = "#"+S1+" "+"("+format6.format((double) abMeta[S1]/ JM)+")";
  g2.drawString(s,(float) orgX + 30 ,(float) (430 + firstLine + 4 * lineSepar));

  s = etiq[llengua][39];
  g2.drawString(s,(float) orgX, (float) (430 + firstLine + 7 * lineSepar));
  s = "#"+Z1+" "+"("+format6.format((double) abMeta[Z1]/ JM)+")";
  g2.drawString(s,(float) orgX + 30 ,(float) (430 + firstLine + 8 * lineSepar));

// DIBUIXA ESCALA

  xpos = orgX + nCol * rectSepar + 5;                  ypos = orgY + 0 * lineSepar; 
  rectangle = new Rectangle2D.Double(xpos,ypos,rectSize,rectSize) ;
  g2.setColor(whichColor(0)); g2.fill(rectangle); g2.setColor(Color.black); 
  g2.drawString("0",(float) (xpos + lineSepar),(float) (ypos + rectSize)); 
  // Colour legend: 0 followed by the powers of two from 1 to 2048, each drawn with the colour
  // whichColor() gives that value.
  for (int i=0;i<12;i++) { int xx = (int) round(pow(2.,i));
         ypos = orgY + (i+1) * lineSepar; rectangle = new Rectangle2D.Double(xpos,ypos,rectSize,rectSize) ;
         g2.setColor(whichColor(xx)); g2.fill(rectangle); 
         g2.setColor(Color.black); 
         g2.drawString(""+xx,(float) (xpos + lineSepar),(float) (ypos + rectSize)); 
  } // i

// DIBUIXA AREA LOCAL ESTUDIADA

  g2.setColor(Color.red);
  // Outlines the inner 10 by 10 block (cells 10 to 19), whose communities feed all the local
  // statistics.
  rectangle = new Rectangle2D.Double(orgX + 10 * rectSepar - 2, orgY + 10 * rectSepar - 2, 
                                     rectSepar * 10, rectSepar*10);
  g2.draw(rectangle);

// DIBUIXA MARC DE LA ESCALA I DE LA METACOMUNITAT

  g2.setColor(Color.black);
  rectangle = new Rectangle2D.Double(orgX + nCol * rectSepar,orgY - 3,50,210);
  g2.draw(rectangle);

  rectangle = new Rectangle2D.Double(orgX-3,orgY-3,nCol * rectSepar + 1,nRow * rectSepar + 1);
  g2.draw(rectangle);

// DIBUIXA EVOLUCIO DE LA RIQUESA TOTAL DE ESPECIES DE LA METACOMUNITAT

  double maxHBar = 100.;                         // maxHBar   = max bar height (pixels)
  // Bars are scaled to the larger of the current richness and Sini, so the scale never falls below
  // the starting richness.
  double widthBar = 1.; double orgXBar = 5., orgYBar = 720., hBar = 0., maxS = actualS[t];   
  if (maxS < Sini) maxS = Sini;

  int tini = 0;
  
  // Only the last 901 steps are drawn, one pixel per step; e.g. t = 1500 shows steps 600 to 1500.
  if (t > 900) tini = t - 900;

  g2.setColor(Color.orange);

  for (int i=tini;i<=t;i++) {
    hBar = maxHBar * actualS[i] / maxS;
    rectangle = new Rectangle2D.Double(orgXBar + widthBar * (i - tini),orgYBar-hBar,widthBar,hBar);
    g2.fill(rectangle);
  }

  g2.setColor(Color.black);
  xpos = orgXBar  + widthBar * (t - tini) + 5;
  g2.drawString(etiq[llengua][46],(float) (xpos), (float) (orgYBar-maxHBar+lineSepar*6));
  g2.drawString("t = "+t,(float) (xpos), (float) (orgYBar-maxHBar+lineSepar*3));
  g2.drawString("S = "+actualS[t],(float) (xpos), (float) (orgYBar-maxHBar+lineSepar*4));

// DIBUIXA DIAGRAMA DE PRESTON

  maxHBar = 100.; widthBar = 30.; orgXBar = 500.; orgYBar = 150.; hBar = 0.; double hErr=0;
  double tick = 5.;

  // Only the first 11 classes (abundances up to 1024) are drawn. Bar heights are scaled so a class
  // with mean maxPreston reaches 100 pixels, and the error bar above each bar adds one standard
  // deviation on the same scale.
  for (int i=0;i<11;i++) {

    hBar = maxHBar * prestonMean[i] / maxPreston ; hErr = (maxHBar * prestonSdev[i] / maxPreston);
    rectangle = new Rectangle2D.Double(orgXBar + widthBar * i, orgYBar-hBar, widthBar, hBar) ;
    g2.setColor(Color.red); g2.fill(rectangle);
    g2.draw(new Line2D.Double(orgXBar + widthBar * i + widthBar/2., orgYBar - hBar - hErr, 
                              orgXBar + widthBar * i + widthBar/2., orgYBar - hBar));
    g2.draw(new Line2D.Double(orgXBar + widthBar * i+ widthBar/2. - tick/2., orgYBar - hBar - hErr, 
                              orgXBar + widthBar * i + widthBar/2. +tick/2., orgYBar - hBar - hErr));
    // Each class is labelled with its upper bound 2^i.
    s = ""+format0.format(pow(2.,i)); g2.setColor(Color.black);
    g2.drawString(s,(float) (orgXBar + widthBar * i + widthBar/3.), (float) (orgYBar+firstLine));
    g2.draw(new Line2D.Double(orgXBar + widthBar * i, orgYBar, orgXBar + widthBar * i, orgYBar + tick));
  } // i

  s = etiq[llengua][22]; g2.drawString(s,(float) (orgXBar + 12), (float) (orgYBar + 2 * firstLine));

  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar + widthBar * 12., orgYBar));
  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar, orgYBar - maxHBar));
  s = format0.format(maxPreston); g2.drawString(s,(float) (orgXBar - 30), (float) (orgYBar-(maxHBar-5.)));   
  g2.draw(new Line2D.Double(orgXBar, orgYBar - maxHBar, orgXBar - tick, orgYBar - maxHBar));
  s = format0.format(0.); g2.drawString(s,(float) (orgXBar - 20), (float) (orgYBar+5.)); 
  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar - tick, orgYBar));

  s = etiq[llengua][23]; g2.drawString(s,(float) (orgXBar - 60), (float) (orgYBar-(maxHBar/2.)));
  s = etiq[llengua][30]; g2.drawString(s,(float) (orgXBar+200), (float) (orgYBar-maxHBar));

// DIBUIXA DISTRIBUCIO DE RIQUESA D'ESPECIES A LES COMUNITATS LOCALS

  maxHBar = 100.; widthBar = 30.; orgXBar = 500.; orgYBar = 350.; hBar = 0.; hErr=0;
  tick = 5.;

  // Thirteen richness classes are drawn, with bars scaled to the largest class count maxnSpecies;
  // class i is labelled with its lower bound i * moduleS.
  for (int i=0;i<13;i++) {
    hBar = maxHBar * nSpecies[i]/ maxnSpecies ;
    rectangle = new Rectangle2D.Double(orgXBar + widthBar * i, orgYBar-hBar, widthBar, hBar) ;
    g2.setColor(Color.red); g2.fill(rectangle);

s = ""+format0.format((i)*moduleS); g2.setColor(Color.black);

    g2.drawString(s,(float) (orgXBar + widthBar * i - widthBar/4.), (float) (orgYBar+firstLine));
    g2.draw(new Line2D.Double(orgXBar + widthBar * i, orgYBar, orgXBar + widthBar * i, orgYBar + tick));
  } // i

  s = etiq[llengua][24]; g2.drawString(s,(float) (orgXBar + 12), (float) (orgYBar + 2 * firstLine));

  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar + widthBar * 12., orgYBar));
  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar, orgYBar - maxHBar));
  s = format0.format(maxnSpecies); g2.drawString(s,(float) (orgXBar - 30), (float) (orgYBar-(maxHBar-5.)));   
  g2.draw(new Line2D.Double(orgXBar, orgYBar - maxHBar, orgXBar - tick, orgYBar - maxHBar));
  s = format0.format(0.); g2.drawString(s,(float) (orgXBar - 20), (float) (orgYBar+5.)); 
  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar - tick, orgYBar));

  s = etiq[llengua][25]; g2.drawString(s,(float) (orgXBar - 60), (float) (orgYBar-(maxHBar/2.)));
  s = etiq[llengua][26]  + format1.format(nSpeciesMean); g2.drawString(s,(float) (orgXBar+250), (float) (orgYBar-maxHBar-firstLine));
  s = etiq[llengua][27] + format1.format(nSpeciesSdev); g2.drawString(s,(float) (orgXBar+250), (float) (orgYBar-maxHBar-firstLine+lineSepar));
  s = etiq[llengua][31]; g2.drawString(s,(float) (orgXBar+5), (float) (orgYBar-maxHBar-firstLine));
  s = etiq[llengua][32]; g2.drawString(s,(float) (orgXBar+5), (float) (orgYBar-maxHBar-firstLine+lineSepar));

// DIBUIXA RANK-ABUNDANCIA

  maxHBar = 140.; orgXBar = 500.; orgYBar = 590.; hBar = 0.; hErr=0;
  tick = 5.; double xInc = 3., yInc = xInc;

  double logOrderMeanAbundance[] = new double[SMAX];
  double logOrderSdevAbundance[]= new double[SMAX];
  double logOrderMeta[]= new double[SMAX];
  // The y axis is log10 of the fraction, from -6 at the axis to 0 at the top; e.g. a fraction of
  // 0.01 gives (-2 + 6) / 6 * 140 = 93 pixels.
  double maxY = 0., minY = -6.;
  int lastSp = 0, iii=0; 
  
  g2.setColor(Color.blue);
  // Plotting stops at the first rank with mean 0; the sorted curves always end with a 0 entry, so
  // the loop ends.
  while (orderAbLocalMean[iii] > 0.) {
    logOrderMeanAbundance[iii] = log(orderAbLocalMean[iii])/log(10.); 
    hBar = (logOrderMeanAbundance[iii] - minY )  / (maxY - minY);
    hBar = maxHBar * hBar;
    rectangle = new Rectangle2D.Double(orgXBar + xInc * iii, orgYBar-hBar, xInc, yInc);
    g2.fill(rectangle); iii++;
  }

  g2.setColor(Color.red); iii = 0;
  // The metacommunity curve is drawn in red on the same axes; iii then equals the number of
  // species with a positive count, which sets the length of the rank axis.
  while (orderAbMetaMean[iii] > 0.) {
    logOrderMeta[iii] = log(orderAbMetaMean[iii])/log(10.);
    hBar = (logOrderMeta[iii] - minY )  / (maxY - minY);
    hBar = maxHBar * hBar;
    rectangle = new Rectangle2D.Double(orgXBar + xInc * iii, orgYBar-hBar, xInc, yInc);
    g2.fill(rectangle); iii++;
  }

  lastSp = iii;

  g2.setColor(Color.black);
  for (int i=-6;i<=0;i++) {
     hBar = ( i - minY )  / (maxY - minY);
     hBar = maxHBar * hBar;
     g2.draw(new Line2D.Double(orgXBar , orgYBar-hBar, orgXBar  - tick, orgYBar-hBar));   
     s = "1.0E"+i;
     g2.drawString(s,(float) (orgXBar-50), (float) (orgYBar-hBar+5));
  } // i

  s = lastSp +"      "+etiq[llengua][28]; 
  g2.drawString(s,(float) (orgXBar + xInc * lastSp), (float) (orgYBar+firstLine));
  g2.draw(new Line2D.Double(orgXBar , orgYBar, orgXBar + xInc * lastSp+70, orgYBar));
  g2.draw(new Line2D.Double(orgXBar+xInc * lastSp , orgYBar, orgXBar + xInc * lastSp, orgYBar+tick));
  s = "1"; g2.drawString(s,(float) (orgXBar), (float) (orgYBar+firstLine));
  g2.draw(new Line2D.Double(orgXBar , orgYBar, orgXBar, orgYBar+tick));

  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar, orgYBar - maxHBar));
  s = etiq[llengua][29]; g2.drawString(s,(float) (orgXBar - 50), (float) (orgYBar-maxHBar-firstLine));
  s = etiq[llengua][33]; g2.drawString(s,(float) (orgXBar + 5), (float) (orgYBar-maxHBar));

  g2.setColor(Color.blue); s = etiq[llengua][40]; 
  g2.drawString(s,(float) (orgXBar+230), (float) (orgYBar-maxHBar));
  g2.setColor(Color.red); s = etiq[llengua][41];
  g2.drawString(s,(float) (orgXBar+230), (float) (orgYBar-maxHBar+lineSepar));

// DIBUIXA OCUPACIO I ABUNDANCIA LOCAL

  double corrCoef = 0.;
  double factorY = 140., factorX = 140.;
  orgXBar = 1000.; orgYBar = 200.; 
  // Presence runs on a log10 axis from 0.01 to 1 horizontally and abundance from 0.0001 to 1
  // vertically, each 140 pixels long; e.g. presence 0.1 lands at (-1 + 2) / 2 * 140 = 70 pixels.
  maxY = log(1.)/log(10.) ;
  minY = log(0.0001)/log(10.) ;
  double maxX = log(1.)/log(10.) ;
  double minX = log(0.01)/log(10.) ;
  tick = 5.;
  xInc = 3.; yInc = xInc;

  g2.setColor(Color.red); int numSp = 0;

  for (int k=1;k<=currentS;k++)  {

    if (presenceInn[k] > 0.) {
      numSp++;
      xpos = (log(presenceInn[k])/log(10.)-minX)  / (maxX - minX);
      xpos = factorX * xpos;
      ypos = (log(abundanceInn[k])/log(10.)-minY)  / (maxY - minY);
      ypos = factorY * ypos;
      rectangle = new Rectangle2D.Double(orgXBar + xpos,orgYBar-ypos,xInc,yInc) ;
      g2.fill(rectangle);
        }
  } // k

// r is computed on natural logs of the same two arrays, over the species whose presence is above
// 0.
corrCoef = calcR(presenceInn,abundanceInn,currentS,true);

  g2.setColor(Color.black); 

  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar + factorX, orgYBar));
  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar, orgYBar - factorY));

  g2.setColor(Color.black); 
  
  for (int i=-4;i<=0;i++) {
    ypos = (i - minY )/ (maxY - minY);
    ypos = factorY * ypos;
    g2.draw(new Line2D.Double(orgXBar , orgYBar-ypos, orgXBar  - tick, orgYBar-ypos));
    s = "1.0E"+i; 
    g2.drawString(s,(float) (orgXBar-50), (float) (orgYBar-ypos+5)); 
  }

  for (int i=-2;i<=0;i++) {
    xpos = (i - minX )/ (maxX - minX);
    xpos = factorX * xpos;
    g2.draw(new Line2D.Double(orgXBar + xpos, orgYBar, orgXBar + xpos, orgYBar + tick));
    s = "1.0E"+i; 
    g2.drawString(s,(float) (orgXBar + xpos - 10), (float) (orgYBar+firstLine)); 
  }

  g2.drawString(etiq[llengua][44],(float) (orgXBar-30), (float) (orgYBar-factorY-lineSepar/2.));
  g2.drawString(etiq[llengua][45],(float) (orgXBar+50), (float) (orgYBar+2.5*lineSepar));
  g2.drawString("n = "+numSp,(float) (orgXBar+10), (float) (orgYBar-factorY +lineSepar/2.));
  g2.drawString("r = "+format3.format(corrCoef),(float) (orgXBar+70), (float) (orgYBar-factorY+lineSepar/2.));

// DIBUIXA RELACIO AREA-ESPECIES
corrCoef = 0.;
  factorY = 140.; factorX = 140.;
  orgXBar = 1000.; orgYBar = 450.; 
  // maxX and minX are set twice. The second pair makes the x axis span area 1 to 100 (log10 0 to
  // 2), while the y axis spans species 1 to 1000 (log10 0 to 3); e.g. area 100 reaches 140 pixels
  // and 10 species reach 140 / 3 = 47 pixels.
  maxX = maxY = log(1000.)/log(10.) ;
  minX = minY = log(1.)/log(10.) ;
  maxX = log(100.)/log(10.) ;
  minX = log(1.)/log(10.) ;
  tick = 5.; xInc = 3.; yInc = xInc;

  double slope = 0;

  g2.setColor(Color.red); int numPoints = 0;

  for (int k=0;k<10;k++)  {

    if (species[k] > 0.) {
      numPoints++;
      xpos = (log(area[k])/log(10.)-minX)  / (maxX - minX);
      xpos = factorX * xpos;
      ypos = (log(species[k])/log(10.)-minY)  / (maxY - minY);
      ypos = factorY * ypos;
      rectangle = new Rectangle2D.Double(orgXBar + xpos,orgYBar-ypos,xInc,yInc) ;
      g2.fill(rectangle);
      }
  } // k
 
// z is the least-squares slope of log species on log area over all ten squares. The log base
// cancels in that ratio, so natural logs give the same z as log10.
slope = calcSlope(area,species,10,true);
  g2.setColor(Color.black); 

  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar + factorX, orgYBar));
  g2.draw(new Line2D.Double(orgXBar, orgYBar, orgXBar, orgYBar - factorY));

  g2.setColor(Color.black); 
  
  for (int i=0;i<=3;i++) {
    ypos = (i - minY )/ (maxY - minY);
    ypos = factorY * ypos;
    g2.draw(new Line2D.Double(orgXBar , orgYBar-ypos, orgXBar  - tick, orgYBar-ypos));
    s = "1.0E"+i; 
    g2.drawString(s,(float) (orgXBar-50), (float) (orgYBar-ypos+5)); 
  }

  for (int i=0;i<=2;i++) {
    xpos = (i - minX )/ (maxX - minX);
    xpos = factorX * xpos;
    g2.draw(new Line2D.Double(orgXBar + xpos, orgYBar, orgXBar + xpos, orgYBar + tick));
    s = "1.0E"+i; 
    g2.drawString(s,(float) (orgXBar + xpos - 10), (float) (orgYBar+firstLine)); 
  }

  g2.drawString(etiq[llengua][47],(float) (orgXBar), (float) (orgYBar-factorY-2*lineSepar));
  g2.drawString(etiq[llengua][48],(float) (orgXBar+50), (float) (orgYBar+2.5*lineSepar));
  g2.drawString(etiq[llengua][23],(float) (orgXBar-60), (float) (orgYBar-factorY*4./5.));
  g2.drawString("n = "+numPoints,(float) (orgXBar+10), (float) (orgYBar-factorY-lineSepar+5));
  g2.drawString("z = "+format3.format(slope),(float) (orgXBar+70), (float) (orgYBar-factorY-lineSepar+5));

} // dibuixa()


/**
 * Maps a count to a colour by octave, matching the Preston classes: 0 is white and 1 black; counts
 * up to 8 get brightening blues and counts up to 32 greens; higher counts run from yellow-green
 * through yellow and orange to red at 2048, and anything above 2048 is pale yellow.
 */
Color whichColor(int val) { Color chosenColor = new Color(0,0,0);

    if (val == 0 ) chosenColor = new Color(255,255,255);
    else if (val == 1 ) chosenColor = new Color(0,0,0) ; //alone
    else if (val == 2) chosenColor = new Color(0,0,80) ; //pair
    else if (val <= 4) chosenColor = new Color(0,0,160) ;
    else if (val <= 8) chosenColor = new Color(0,0,240) ;
    else if (val<=16) chosenColor = new Color(0,160,0);
    else if (val<=32) chosenColor = new Color(0,240,0) ;
    else if (val<=64) chosenColor = new Color(170,255,0);
    else if (val<=128) chosenColor = new Color(255,255,0);
    else if (val<=256) chosenColor = new Color(255,128,0);
    else if (val<=512) chosenColor = new Color(255,60,0);
    else if (val<=1024) chosenColor = new Color(255,60,0);
    else if (val<=2048) chosenColor = new Color(255,0,0);
    else chosenColor = new Color(255,255,128);

return chosenColor;
 }


  /**
   * Returns a new SMAX-sized array holding b[1..n] plus a 0 in slot 0, sorted in decreasing order
   * over slots 0 to n, without changing b; e.g. b[1..3] = 5, 9, 2 gives 9, 5, 2, 0. Each pass
   * moves the smallest remaining value to the right end. n must be below SMAX.
   */
  int[] bubbleSort(int[] b, int n) {

   int aux;
   int a[] = new int[SMAX];

   for (int ii=1;ii<=n;ii++) a[ii] = b[ii];

   for (int i=1;i<=n;i++)
       	for (int j=0;j<=n-i;j++)
           	if (a[j+1] > a[j]) {
           		aux = a[j];
           		a[j] = a[j+1];
           		a[j+1] = aux; }

   return a;

	}//bubbleSort()
	
/**
 * Returns sum(x*y) / sqrt(sum(x^2) * sum(y^2)) over indices 1 to n where x > 0, using natural logs
 * when withLog is true. No means are subtracted; e.g. x equal to y at every index gives 1.
 */
double calcR(double[] x, double[] y, int n, boolean withLog) {

double r, sx1 = 0, sy2 = 0, sx1y2 = 0;

  for (int i=1;i<=n;i++) if (x[i] > 0) {
   	  if (withLog) {
       		  sx1 += log(x[i]) * log(x[i]);
		  sy2 += log(y[i]) * log(y[i]);
       		  sx1y2 += log(x[i]) * log(y[i]);
	  }
   	  else {
       		  sx1 += x[i] * x[i];
		  sy2 += y[i] * y[i];
       		  sx1y2 += x[i] * y[i];
	  }
   }

  r = sx1y2 / pow(sx1 * sy2,0.5);

  return r;
}

/**
 * Least-squares slope of y on x over indices 0 to n - 1, after taking natural logs of both when
 * withLog is true. The inputs are copied first, so the caller's arrays keep their values.
 */
double calcSlope(double[] xx, double[] yy, int n, boolean withLog) {

  int i;
  double sx = 0,sy = 0,sx2 = 0,sy2 = 0,sxy = 0;
  double SSX = 0.,SSXY = 0.,slope = 0.;

  double[] x = new double[n];
  double[] y = new double[n];
  
  for (i=0;i<n;i++) {x[i] = xx[i];}
  for (i=0;i<n;i++) {y[i] = yy[i];}

  if (withLog) {
    for (i=0;i<n;i++) x[i] = log(x[i]);
    for (i=0;i<n;i++) y[i] = log(y[i]);
  }

  for (i=0;i<n;i++) {
    sx  += x[i];
    sy  += y[i];
    sx2 += (x[i]*x[i]);
    sy2 += (y[i]*y[i]);
    sxy += (x[i]*y[i]);
  }

// slope = SSXY / SSX; e.g. points (1,2), (2,4), (3,6) give SSXY = 28 - 6 * 12 / 3 = 4 and SSX = 14
// - 36 / 3 = 2, so the slope is 2.
SSXY = sxy - (sx*sy)/n;
SSX  = sx2 - (sx*sx)/n;
slope = SSXY / SSX;

return slope;
}

   /**
    * The step buttons get their texts from etiq in the constructor; GLUEButton is the only one
    * created with its text.
    */
   JButton oneStepButton = new JButton();   JButton tenStepButton = new JButton();   
   JButton hundredStepButton = new JButton();   JButton thousandStepButton = new JButton();  
   JButton updateButton = new JButton();   JButton GLUEButton = new JButton("GLUE");  
 
   
   /**
    * The counters shown in these fields are refreshed by updateFieldsHistograms(); only viewField
    * is edited by the user.
    */
   JTextField
     SMetaField    = new JTextField("") ,extMetaField = new JTextField("") ,
     speMetaField  = new JTextField("") ,viewField    = new JTextField("") ,
     tField        = new JTextField("") ;

   JLabel
     SMetaLabel = new JLabel()   ,
     extMetaLabel = new JLabel() ,speMetaLabel  = new JLabel() ,
     viewLabel    = new JLabel() ,tLabel        = new JLabel() ,
     authorLabel   = new JLabel() ;

   /**
    * Each refill draw is compared with nu for speciation and with nu + m for immigration; theta is
    * derived from nu and JM.
    */
   double      //model parameters
     nu, m, theta;
     
   /**
    * J is the number of sites per community, L the number of communities, and D the expected
    * deaths per community per step. The grid is nRow by nCol; the inner block covers rows and
    * columns 10 to 19, giving nInnerCom = 100. currentS is the highest species index in use.
    */
   int     
     L, J, D, JM, Sini, speType, colType, viewSp = 0, currentS, 
     t = 0, nRow = 30, nCol = 30, nInnRowIni = 10, nInnRowFin = 20, 
     nInnColIni = 10, nInnColFin = 20, nInnerCom = (nInnRowFin - nInnRowIni) * (nInnColFin - nInnColIni),
     nClasses = 15, moduleS;

   /**
    * Caps the species index; currentS + 1 must stay below SMAX, because sorting reads slot
    * currentS + 1.
    */
   final int SMAX   = 1000;   //Maximo de especies
   /**
    * Size of actualS, which t indexes directly.
    */
   final int TMAX   = 100009; //Maximo de pasos de tiempo

   /**
    * Totals of extinctions and new species since the last initMetacommunity().
    */
   int nExtMeta    = 0, nNewSpeMeta = 0;
   /**
    * pMeta and pLocal are frequencies over living individuals, the Cum arrays are their running
    * sums indexed by species, and pNeighCum holds the averaged neighbour running sums of each
    * community.
    */
   double pMeta[], pMetaCum[], pLocal[][], pLocalCum[][], pNeighCum[][];
   /**
    * spLocal[community][site] is the species at each site, with 0 for an empty site; the other
    * arrays here are counts derived from it.
    */
   int spLocal[][], abLocal[][], SLocal[], sumLocal[], actualS[],abMeta[];
   int preston[][];
   double prestonMean[], prestonSdev[], maxPreston;
   int nSpecies[];
   double nSpeciesMean, nSpeciesSdev, maxnSpecies; 

   int orderAbLocal[][], orderAbMeta[];
   double orderAbLocalMean[], orderAbLocalSdev[], orderAbMetaMean[];
   double presenceInn[], abundanceInn[], area[], species[];

   /**
    * Selects the row of etiq used for every label.
    */
   int llengua; 
   double width, heigth, orgX, orgY, fiX, fiY, utilX, utilY; 
   final double 
     sepW = 10., sepE = 10., sepN = 50., sepS = 50.;                

  /**
   * All formats use the English locale, so decimals print with '.' whatever the system locale is;
   * dibuixa() sets their fraction digits each time it runs.
   */
  NumberFormat 
  format0 = NumberFormat.getInstance(Locale.ENGLISH); NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format6 = NumberFormat.getInstance(Locale.ENGLISH);
  NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);

   /**
    * Display strings, one row per language: 0 English, 1 Catalan, 2 Spanish. Each string is read
    * by position, so an entry must sit at the same index in every row.
    */
   private final String etiq[][] = {

   {"1 step","10 steps","100 steps","Update","S (meta) = ","ext (meta) = ","spec (meta) = ",
    "show sp. =", "t = ", "1000 steps","Makes the model progess one time step",
    "Makes the model progess ten time steps","Makes the model progess one hundred time steps",
    "Updates the screen", "Number of species in the metacommunity at this moment",
    "Number of extinctions in the metacommunity since the beginning of the simulation",
    "Number of new species in the metacommunity since the beginning of the simulation",
    "Number of the species to be shown in the map (0 shows the species richness)",
    "Current time step of the simulation","Makes the model progess one thousand time steps",
    "Species richness","Abundance of the species #","Number of individuals per species","num. sp.",
    "S in local communitties","num. com.","S mean = ", "S st. dev. = ", "Rank","Abundance", 
    "PRESTON DIAGRAM","SPECIES RICHNESS IN","  LOCAL COMMUNITIES","RANK-ABUNDANCE DIAGRAM",
    "Proportion of local communities in which the species is present: ", "sp.", 
    "Proportion of individuals in the metacommunity: ",
    "", "The most abundants species are: ","The less abundants species are: ", 
    "MEAN OF LOCAL COM.","METACOMMUNITY","Presence","Abundance",
    "PRESENCE vs. LOCAL ABUNDANCE","Presence","Number of species in the metacommunity",
    "RELATION SPECIES-AREA", "Area", "AS (2007)","Alex Sample (alex.sample@mail.example)"},

   {"1 pas","10 passos","100 passos","Actualitzar","S (meta) = ","ext (meta) = ","spec (meta) = ",
    "veure esp. =", "t = ", "1000 passos","Avan\u00e7a el model un pas",
    "Avan\u00e7a el model deu passos","Avanca el model cent passos",
    "Actualitza la pantalla", "Nombre d'esp\u00e8cies a la metacomunitat en aquest moment",
    "Nombre d'extincions a la metacomunitat des de l'inici de la simulaci\u00f3",
    "Nombre d'esp\u00e8cies noves a la metacomunidad des de l'inici de la simulaci\u00f3",
    "N\u00famero de l'especie que es vol visulitzar en el mapa (amb 0 es mostra la riquesa local d'esp\u00e8cies)",
    "Pas de temps de la simulaci\u00f3","Avan\u00e7a el model mil passos","Riquesa d'esp\u00e8cies",
    "Abund\u00e0ncia de l'esp\u00e8cie #","Nombre d'individus per esp\u00e8cie", "n\u00fam. esp.", 
    "S en las comunitats locals", "n\u00fam. com.", "S mig = ", "S desv. st. = ", "Rang",
    "Abund\u00e0ncia", "DIAGRAMA DE PRESTON", "RIQUESA D'ESP\u00c8CIES EN LES",
    "    COMUNITATS LOCALS", "DIAGRAMA DE RANG-ABUND\u00c0NCIA",
    "Proporci\u00f3 de comunitats locals en les quals es troba: ",
    "esp.",
    "Proporci\u00f3 d'individus de la metacomunitat: ", "", "Les esp\u00e8cies m\u00e9s abundants s\u00f3n: ",
    "Les esp\u00e8cies menys abundants s\u00f3n: ", "MITJANA COM. LOCALS", "METACOMUNITAT",
    "Pres\u00e8ncia", "Abund\u00e0ncia", "PRES\u00c8NCIA vs. ABUND\u00c0NCIA LOCAL", "Pres\u00e8ncia",
    "Nombre d'esp\u00e8cies a la metacomunitat",
    "RELACI\u00d3 ESP\u00c8CIES-\u00c0REA", "\u00c0rea", "AS (2007)",
    "Alex Sample (alex.sample@mail.example)"},

   {"1 paso","10 pasos","100 pasos","Actualizar","S (meta) = ","ext (meta) = ","spec (meta) = ",
    "ver esp. =", "t = ", "1000 pasos","Avanza el modelo un paso",
    "Avanza el modelo diez pasos","Avanza el modelo cien pasos",
    "Actualiza la pantalla",
    "N\u00famero de especies en la metacomunidad en este momento",
    "N\u00famero de extinciones en la metacomunidad desde el inicio de la simulaci\u00f3n",
    "N\u00famero de especies nuevas en la metacomunidad desde el inicio de la simulaci\u00f3n",
    "N\u00famero de la especie que se desea visulizar en el mapa (con 0 se muestra la riqueza local de especies)",
    "Paso de tiempo de la simulaci\u00f3n","Avanza el modelo mil pasos","Riqueza de especies",
    "Abundancia de la especie #","N\u00famero de individuos por especie", "n\u00fam. esp.", 
    "S en las comunidades locales", "n\u00fam. com.", "S medio = ", "S desv. st. = ", "Rango",
    "Abundancia", "DIAGRAMA DE PRESTON", "RIQUEZA DE ESPECIES EN LAS",
    "    COMUNIDADES LOCALES", "DIAGRAMA DE RANGO-ABUNDANCIA",
    "Proporci\u00f3n de comunidades locales en las que se encuentra: ",
    "esp.",
    "Proporci\u00f3n de individuos de la metacomunidad: ", "", "La especie m\u00e1s abundante es: ",
    "La especie menos abundante es: ", "PROMEDIO COM. LOCALES", "METACOMUNIDAD",
    "Presencia", "Abundancia", "PRESENCIA vs. ABUNDANCIA LOCAL", "Presencia", 
    "N\u00famero de especies en la metacomunidad",
    "RELACI\u00d3N ESPECIES-\u00c1REA", "\u00c1rea", "AS (2007)",
    "Alex Sample (alex.sample@mail.example)"}

  };
} //classMetacomunidad
