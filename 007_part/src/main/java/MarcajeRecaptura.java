/*
 * Simulates a mark-recapture study on a Swing panel: N individuals are scattered as dots, a first
 * sample of M is marked, a second sample of C is drawn, and the R marked ones in it feed an
 * estimate of N. The constructor builds the controls, places the individuals and wires the
 * buttons. The manual path is marcatge, then recaptura (which first applies perduaDeMarques and
 * mortalitatDeMarcats), then calculaMidaPoblacio, and netejaMarques resets the per-individual
 * arrays between runs. The Auto button repeats that chain k times to get a mean, a percentile
 * interval and a histogram. All of these share the per-individual arrays and the M, C, R and nEst
 * fields, while vigilaTextFields keeps the button colours, which act as enable flags, in step with
 * the validity of the input fields.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class MarcajeRecaptura extends JPanel{

   /**
    * lang selects the row of etiq, so it must be 0, 1 or 2; n is the true population size, and 0
    * asks for a hidden random one. cat weights the chance of catching a marked individual against
    * an unmarked one, sup is the chance a marked individual survives until the second sample, and
    * per is the chance it loses its mark.
    */
   public MarcajeRecaptura(int lang, int n, double l, double cat, double sup, double per) {
  
    // With n equal to 0 the size is 500 plus a uniform fraction of 4500, truncated, so N lies from
    // 500 to 4999; nSecret then hides it in the display and tightens the input limits.
    if ( n == 0 ){
       nSecret = true;
       int NRANG = NMAX - NMIN;
       N = (int)( NMIN + Math.random() * NRANG );
    }
    else {
      N = n; 
      nSecret = false;
    }
    llengua = lang;
    lambda = l;
    catcha = cat;
    superv = sup;
    perdua = per;
    
    BorderLayout borderLayout1 = new BorderLayout();
    setLayout( borderLayout1 );
    
    // Every label and tooltip comes from etiq[llengua] by column index; the column numbers are
    // noted beside the strings in etiq.
    marcaButton.setText( etiq[llengua][0] );
    marcaButton.setToolTipText( etiq[llengua][26] );
    recapButton.setText( etiq[llengua][1] );
    recapButton.setToolTipText( etiq[llengua][27] );
    calculaButton.setText( etiq[llengua][24] );
    calculaButton.setToolTipText( etiq[llengua][28] );
    resetButton.setText( etiq[llengua][2] );
    resetButton.setToolTipText( etiq[llengua][29] );
    veureNButton.setText( etiq[llengua][30] );
    veureNButton.setToolTipText( etiq[llengua][31] );
    autoButton.setText( etiq[llengua][3] );
    autoButton.setToolTipText( etiq[llengua][3] );
    MLabel.setText( etiq[llengua][6] );
    MLabel.setToolTipText( etiq[llengua][7] );
    MField.setToolTipText( etiq[llengua][7] );
    MField.setHorizontalAlignment( SwingConstants.CENTER );
    MField.setColumns( 4 );
    // M and C start at 100, so the fields open with valid values; each editable field gets
    // listenerManual, so typing revalidates at once.
    MField.setText( M+"" );
    MField.getDocument().addDocumentListener( listenerManual );
    CLabel.setText( etiq[llengua][8] );
    CLabel.setToolTipText( etiq[llengua][9] );
    CField.setToolTipText( etiq[llengua][9] );
    CField.setHorizontalAlignment( SwingConstants.CENTER );
    CField.setColumns( 4 );
    CField.setText( C+"" );
    CField.getDocument().addDocumentListener( listenerManual );
    RLabel.setText( etiq[llengua][10] );
    RLabel.setToolTipText( etiq[llengua][11] );
    RField.setToolTipText( etiq[llengua][11] );
    RField.setHorizontalAlignment( SwingConstants.CENTER );
    RField.setColumns( 4 );
    RField.setText("");
    // R, N, the estimate and the Auto result fields are output only and are filled by the
    // handlers.
    RField.setEditable( false );
    nRealLabel.setText( etiq[llengua][4] );
    nRealLabel.setToolTipText( etiq[llengua][5] );
    nRealField.setToolTipText( etiq[llengua][5] );
    nRealField.setHorizontalAlignment( SwingConstants.CENTER );
    nRealField.setText( N+"" );
    // The size stays masked until Show N is pressed.
    if ( nSecret ) {nRealField.setText("?????");}
    nRealField.setEditable( false );
    nEstLabel.setText( etiq[llengua][12] );
    nEstLabel.setToolTipText( etiq[llengua][13] );
    nEstField.setToolTipText( etiq[llengua][13] );
    nEstField.setHorizontalAlignment( SwingConstants.CENTER );
    nEstField.setColumns( 4 );
    nEstField.setText("");
    nEstField.setEditable( false );
    kLabel.setText( etiq[llengua][14] );
    kLabel.setToolTipText( etiq[llengua][15] );
    kField.setToolTipText( etiq[llengua][15] );
    kField.setHorizontalAlignment( SwingConstants.CENTER );
    kField.setColumns( 4 );
    // k starts at 100 replicates and the interval at 90 percent; vigilaTextFields checks them
    // against 1 to 1000 and 0 to 100.
    kField.setText( "100" );
    kField.getDocument().addDocumentListener( listenerManual );
    intLabel.setText( etiq[llengua][16] );
    intLabel.setToolTipText( etiq[llengua][17] );
    intField.setToolTipText( etiq[llengua][17] );
    intField.setHorizontalAlignment( SwingConstants.CENTER );
    intField.setText("90");
    intField.getDocument().addDocumentListener( listenerManual );
    intField.setColumns( 4 );
    nMigLabel.setText( etiq[llengua][18] );
    nMigLabel.setToolTipText( etiq[llengua][19] );
    nMigField.setToolTipText( etiq[llengua][19] );
    nMigField.setHorizontalAlignment( SwingConstants.CENTER );
    nMigField.setColumns( 4 );
    nMigField.setText( "" );
    nMigField.setEditable( false );
    nInfLabel.setText( etiq[llengua][20] );
    nInfLabel.setToolTipText( etiq[llengua][21] );
    nInfField.setToolTipText( etiq[llengua][21] );
    nInfField.setHorizontalAlignment( SwingConstants.CENTER );
    nInfField.setColumns( 4 );
    nInfField.setText( "" );
    nInfField.setEditable( false );
    nSupLabel.setText( etiq[llengua][22] );
    nSupLabel.setToolTipText( etiq[llengua][23] );
    nSupField.setToolTipText( etiq[llengua][23] );
    nSupField.setHorizontalAlignment( SwingConstants.CENTER );
    nSupField.setColumns( 4 );
    nSupField.setText( "" );
    nSupField.setEditable( false );

    // The top panel holds the manual step controls and the bottom panel the Auto controls; the
    // dots are painted over the panel inside the 50-pixel top and bottom margins set in
    // paintComponent.
    JPanel panelSup = new JPanel();
    JPanel panelInf = new JPanel(); 
    
    panelSup.add(marcaButton);
    panelSup.add(recapButton);
    panelSup.add(calculaButton);
    panelSup.add(resetButton);
    panelSup.add(nRealLabel);
    panelSup.add(nRealField);
    panelSup.add(veureNButton);
    panelSup.add(MLabel);
    panelSup.add(MField);
    panelSup.add(CLabel);
    panelSup.add(CField);
    panelSup.add(RLabel);
    panelSup.add(RField);
    panelSup.add(nEstLabel);
    panelSup.add(nEstField);
    
    panelInf.add(autoButton);
    panelInf.add(kLabel);
    panelInf.add(kField);
    panelInf.add(intLabel);
    panelInf.add(intField);
    panelInf.add(nMigLabel);
    panelInf.add(nMigField);
    panelInf.add(nInfLabel);
    panelInf.add(nInfField);
    panelInf.add(nSupLabel);
    panelInf.add(nSupField);
    
    add( panelSup, BorderLayout.NORTH );
    add( panelInf, BorderLayout.SOUTH );
    

    
    // Places the individuals by rejection: a candidate point, in relative units from 0 to 1, is
    // kept only if no earlier point lies within LAG on both axes; otherwise i is decremented so
    // the same slot is retried. Individual 0 needs no check. With LAG 0.005, a candidate at
    // (0.300, 0.700) is rejected beside an earlier point at (0.303, 0.698), but kept beside one at
    // (0.306, 0.698).
    int i = 0;
    marcat[i] = false;    
    recapturat[i] = false;
    xRel[i] = Math.random();
    yRel[i] = Math.random();
    for ( i = 1; i < N; i++ ) {
      x = Math.random();
      y = Math.random();
      // comprova que no superposi amb cap anterior
      superposicio = false;
      for ( int j = 0; j < i; j++ ) {
        if ( Math.abs( xRel[j] - x ) < LAG & Math.abs( yRel[j] - y ) < LAG ) {
          superposicio = true;
        }
      }
      if ( !superposicio ) {
        xRel[i] = x;
        yRel[i] = y;
      }
      else {
        i--;
      }
    }

    // Sets every individual alive, unmarked and outside the second sample before the first paint.
    netejaMarques();

    // At start only Mark, New, Show N and Auto are enabled; vigilaTextFields then turns red any
    // button whose input field fails validation.
    marcaButton.setBackground( Color.green );
    recapButton.setBackground( Color.red );
    calculaButton.setBackground( Color.red );
    resetButton.setBackground( Color.green );
    veureNButton.setBackground( Color.green );
    MField.setBackground( Color.green );
    CField.setBackground( Color.green );
    autoButton.setBackground( Color.green );
    kField.setBackground( Color.green );
    intField.setBackground( Color.green );
    vigilaTextFields();

    marcaButton.addActionListener(
    
      new ActionListener(){ 
        public void actionPerformed( ActionEvent evt ){ 
          // The button background doubles as the enabled flag: green means the step may run. The
          // check compares by reference, so only the Color.green and Color.red constants may be
          // assigned. The manual order is Mark, Recapture, Calculate; each step turns itself red
          // and the next one green, unless vigilaTextFields finds its field red.
          if ( marcaButton.getBackground() == Color.green ) {         
            marcatge();
            // Clearing histograma stops the histogram from a previous Auto run from covering the
            // dots.
            histograma = false;
            repaint();
            marcaButton.setBackground( Color.red );
            recapButton.setBackground( Color.green );
            vigilaTextFields();
          }
        }
      }
      );
    
    recapButton.addActionListener(
    
      new ActionListener(){ 
        public void actionPerformed( ActionEvent evt ){ 
          if ( recapButton.getBackground() == Color.green ) {         
            // recaptura applies mark loss and mortality before drawing the second sample, and sets
            // R.
            recaptura();
            RField.setText( R + "" );
            histograma = false;
            repaint();
            recapButton.setBackground( Color.red );        
            calculaButton.setBackground( Color.green );
          }
        } 
      }
      );    

    calculaButton.addActionListener(
    
      new ActionListener(){ 
        public void actionPerformed( ActionEvent evt ){ 
          if ( calculaButton.getBackground() == Color.green ) {    
            // Uses M from the last marcatge and C and R from the last recaptura, not the current
            // field text, so edits made after those steps do not affect the estimate.
            calculaMidaPoblacio();
            nEstField.setText( nEst + "" );
            // Only New re-enables Mark, so another estimate needs a fresh run.
            calculaButton.setBackground( Color.red );
          }
        }      
      }
      );
    resetButton.addActionListener(
   
      new ActionListener(){ 
        public void actionPerformed( ActionEvent evt ){ 
          if ( resetButton.getBackground() == Color.green ) {    
            nEstField.setText("");
            RField.setText("");
            // Clears marks, samples, deaths and the shortage flag but keeps N and the dot
            // positions, so each new run samples the same population.
            netejaMarques();
            histograma = false;
            repaint();
            marcaButton.setBackground( Color.green );
            recapButton.setBackground( Color.red );
            calculaButton.setBackground( Color.red );
            vigilaTextFields();
          }
        } 
      }
      );
    veureNButton.addActionListener(
      
      new ActionListener(){ 
        public void actionPerformed( ActionEvent evt ){ 
          nRealField.setText( N + "" );
          // With nSecret false, the next validation bounds M and C by N instead of 250.
          nSecret = false;   
        }
      }
      );

    autoButton.addActionListener(
      
      new ActionListener(){ 
        public void actionPerformed( ActionEvent evt ){ 
          if ( autoButton.getBackground() == Color.green ) {    
            // Inputs are parsed again here; the green check above relies on vigilaTextFields
            // having found them valid, with k from 1 to 1000.
            int nRep = Integer.parseInt( kField.getText().trim() );
            double intConf = Double.parseDouble( intField.getText().trim() );
            int sumN = 0;
            int nEstimat[] = new int[nRep]; 
            // Each replicate starts from netejaMarques, so marks never carry over; after the loop
            // the arrays hold the last replicate, which is what the dots then show.
            for ( int i = 0; i < nRep; i++ ) {
              netejaMarques();
              marcatge();
              recaptura();
              calculaMidaPoblacio();
              nEstimat[i] = nEst;
              sumN = sumN + nEst;
            }
            // Integer division truncates the mean: estimates summing to 48750 over 100 replicates
            // give 487.
            migEst = sumN / nRep;
            nMigField.setText( migEst + "" );
            // Ordena les estimacions de major a menor
            for ( int i = 0; i < nRep - 1; i++ ) {
              // Each pass swaps neighbours when the right one is larger, so the smallest remaining
              // estimate sinks to the end.
              for ( int j = 0; j < nRep - 1 - i; j++ ) {
                if ( nEstimat[j+1] > nEstimat[j] ) {
                  int auxInt     = nEstimat[j];
                  nEstimat[j]   = nEstimat[j+1];
                  nEstimat[j+1] = auxInt;
                }
              }
            }

            // Calcula els limits de l'interval de confianca
            int cuaLow  = (int)( nRep * ( (100.0 - intConf) / 100.0 / 2.0 ) ); 
            int cuaHigh = nRep - cuaLow - 1;
            lowEst = nEstimat[cuaHigh];
            highEst = nEstimat[cuaLow];
            nInfField.setText( lowEst + "" );
            nSupField.setText( highEst + "" );
            // Auto leaves all three manual steps disabled; New restores Mark.
            marcaButton.setBackground( Color.red );
            recapButton.setBackground( Color.red );
            calculaButton.setBackground( Color.red );
            
            // un histograma amb NCLASSES classes
            minEst = nEstimat[nRep-1];
            maxEst = nEstimat[0];
            int aux = 0;
            for ( int i = 0; i < NCLASSES; i++ ) {
              hist[i] = 0;
            }
            for ( int i = 0; i < nRep; i++ ) {
              // Maps each estimate linearly onto classes 0 to 9; the factor 9.9999 instead of 10
              // keeps the maximum in class 9 rather than a class 10 outside hist. With min 400 and
              // max 600, an estimate of 500 gives (int)(9.9999 * 100 / 200) = 4. When all
              // estimates are equal the quotient is 0.0 / 0, which is NaN, and the int cast sends
              // every one to class 0.
              aux = (int)(    ( NCLASSES - .0001 ) * ( nEstimat[i] - minEst ) 
                           / ( maxEst - minEst ) );
              hist[aux] = hist[aux] + 1; 
            }
            for ( int i = 0; i < NCLASSES; i++ ) {
              // histRel holds the fraction of replicates in each class, summing to 1, which
              // dibuixa scales into bar heights.
              histRel[i] = (double)hist[i] / nRep;
            }
            histograma = true;
            repaint();
          }
        }
      }
      );    
    
  }
  
  /**
   * Recomputes the plotting area on each paint, so resizing rescales the dots: relative
   * coordinates from 0 to 1 map into a box inset 10 pixels at left and right and 50 at top and
   * bottom. For an 800 by 600 panel, x runs from 10 to 790 and y from 50 to 550.
   */
  public void paintComponent( Graphics g ) {
    super.paintComponent( g );
    Graphics2D g2 = ( Graphics2D ) g;	
    setBackground( Color.white );
    g2.setColor( Color.black );
    width = (double)getSize().width;
    heigth = (double)getSize().height;
    orgX  = sepW;
    fiX   = width - sepE;
    utilX = fiX - orgX;
    orgY  = sepN;
    fiY   = heigth - sepS;
    utilY = fiY - orgY;
    
    dibuixa( g );
    
  }
  
  /**
   * Reads the geometry fields that paintComponent sets, so it must run after them.
   */
  public void dibuixa( Graphics g ) {
    super.paintComponent( g );
    Graphics2D g2 = ( Graphics2D ) g;
    // When the last recaptura gave up, only the shortage message from etiq column 32 is drawn.
    if ( !pocsIndividus ) {
      g2.setColor( Color.black );
      // The frame is padded by d on every side; a dot's top-left corner sits on its mapped point,
      // so a dot at relative 1.0 extends d past the area and the padding keeps it inside the
      // frame.
      Rectangle2D rectangle = new Rectangle2D.Double( 
           orgX - d, orgY - d, utilX + d + d, utilY + d + d );
      g2.draw( rectangle );
      for ( int i = 0; i < N; i++ ) {
        x = orgX + xRel[i] * utilX;
        y = orgY + yRel[i] * utilY;
        Ellipse2D patch = new Ellipse2D.Double( x, y, d, d );
        // Outside the second sample, cyan is marked and orange unmarked; inside it, blue is a
        // recaptured marked individual and red an unmarked catch. Live individuals are filled and
        // dead ones outlined.
        if ( !segonaMostra[i] ) {
          if ( marcat[i] ) {
            g2.setColor( Color.cyan );
          }
          else {
            g2.setColor( Color.orange );
          }
        }
        else if ( recapturat[i] ) { g2.setColor( Color.blue ); }
        else { g2.setColor( Color.red ); }          
        if ( existeix[i] ) {
          g2.fill( patch );
        }
        else {
          g2.draw( patch );
        }  
      }
      if ( histograma ) {
        // The histogram box starts at the frame corner and is 200 by 200 pixels; rangX and rangY
        // run from that corner to the coordinate 200, so with the default margins rangX is 198,
        // each of the 10 bars is (198 - 40) / 10 = 15.8 wide, and rangY - sepY is 128.
        double orgXRect = orgX - d;
        double orgYRect = orgY - d;
        double fiXRect  = 200.0;
        double fiYRect  = 200.0;
        double rangX    = fiXRect - orgXRect;
        double rangY    = fiYRect - orgYRect;
        double sepX     = 20.0;
        double sepY     = 30.0;
        double ampladaBarra = ( rangX - sepX - sepX ) / NCLASSES;
        rectangle = new Rectangle2D.Double( 
         orgXRect, orgYRect, fiXRect, fiYRect );
        g2.setColor( Color.white );
        g2.fill( rectangle );
        g2.setColor( Color.black );
        g2.draw( rectangle );
        for ( int i = 0; i < NCLASSES; i++ ) {
          double origenXBarra = orgXRect + sepX + ampladaBarra * i;
          double origenYBarra = sepY + orgYRect;
          // Bars hang downward from the baseline sepY below the box top; the factor 2 makes a
          // class holding half the replicates span 128 pixels.
          double alcadaBarra  = 2 * histRel[i] * ( rangY - sepY );
          Rectangle2D barra = new Rectangle2D.Double( 
            origenXBarra, origenYBarra, ampladaBarra, alcadaBarra );
          g2.setColor( Color.green );
          g2.fill( barra );
          g2.setColor( Color.black );
          g2.draw( barra );
        }
        g2.setColor( Color.black );
        // Ticks above the baseline mark the minimum at the left end of the bars and the maximum at
        // the right end, each labelled with its value.
        g2.draw( new Line2D.Double( orgXRect + sepX, sepY + orgYRect, orgXRect + sepX, sepY + orgYRect - 10  ) );
        g2.drawString( minEst + "", (float) ( orgXRect + sepX / 2  ), 
                       (float) ( orgYRect + 15 ) );
        g2.draw( new Line2D.Double( orgXRect + sepX + ampladaBarra * NCLASSES, sepY + orgYRect, orgXRect + sepX + ampladaBarra * NCLASSES, sepY + orgYRect - 10  ) );
        g2.drawString( maxEst + "", (float) ( fiXRect - sepX - sepX / 2  ), 
                       (float) ( orgYRect + 15 ) );
        
        // lowEst, highEst, migEst and N use the same linear map from minEst..maxEst onto the bar
        // span; with min 400, max 600 and a 158-pixel span, 450 lands 39.5 pixels from the left
        // end.
        double posLow = ( rangX - sepX - sepX ) * 
                        ( (double)( lowEst - minEst ) / ( maxEst - minEst ) ); 
        posLow = posLow + orgXRect + sepX;
        double posHigh = ( rangX - sepX - sepX ) * 
                        ( (double)( highEst - minEst ) / ( maxEst - minEst ) );
        posHigh = posHigh + orgXRect + sepX;
        // A yellow strip 5 pixels tall above the baseline covers the interval between the two
        // limits.
        g2.setColor( Color.yellow );
        rectangle = new Rectangle2D.Double( posLow, sepY + orgYRect - 5, 
                                           posHigh - posLow, 5 );
        g2.fill( rectangle );
        
        double posMitjana = ( rangX - sepX - sepX ) * 
                        ( (double)( migEst - minEst ) / ( maxEst - minEst ) );
        posMitjana = posMitjana + orgXRect + sepX;
        g2.setColor( Color.black );
        g2.draw( new Line2D.Double( posMitjana, sepY + orgYRect, posMitjana, sepY + orgYRect - 10  ) );
        g2.drawString( migEst + "", (float) ( posMitjana - sepX / 2  ),
                       (float) ( orgYRect + 15 ) );
        
        double posReal = ( rangX - sepX - sepX ) * 
                        ( (double)( N - minEst ) / ( maxEst - minEst ) );
        posReal = posReal + orgXRect + sepX;
        // The red tick marks the true N whether or not nSecret is still set.
        g2.setColor( Color.red );
        g2.draw( new Line2D.Double( posReal, sepY + orgYRect, posReal, sepY + orgYRect - 10  ) );
        
      }
    }
    else {
      g2.setColor( Color.red );
      g2.drawString( etiq[llengua][32], 100.0F, 100.0F );
    }
  }
  
  /**
   * Resets only the first N entries, which are the only ones any loop or random index reads;
   * clearing pocsIndividus restores normal drawing.
   */
  public void netejaMarques() {
    for ( int i = 0; i < N; i++ ) {
      marcat[i] = false;
      recapturat[i] = false;
      segonaMostra[i] = false;    
      existeix[i] = true;
    }
    pocsIndividus = false;
  }
  
  /**
   * Marks M distinct individuals by retrying random indices until M unmarked ones are found, so
   * marks must be cleared first and M must not exceed N; vigilaTextFields caps M at 250 while N is
   * hidden, where N is at least 500, and at N otherwise. The parsed value also becomes the M used
   * by calculaMidaPoblacio.
   */
  public void marcatge() {
    M = Integer.parseInt( MField.getText().trim() );
    int i = 0;
    while ( i < M ) {
      int aux = (int)( Math.random() * N );
      if ( !marcat[aux] ) {
        marcat[aux] = true;
        i++;
      }
    }
  }
  
  /**
   * Samples C individuals without replacement from those still alive and not yet taken. A random
   * pick is accepted with probability catcha / (1 + catcha) if marked and the complement if not:
   * with catcha 1 both are 0.5, with catcha 3 marked ones are caught at 0.75 and unmarked at 0.25.
   * Rejected and skipped picks still count as attempts.
   */
  public void recaptura() {
    // Mark loss runs before mortality, so an individual that lost its mark is no longer marked and
    // escapes mortalitatDeMarcats.
    perduaDeMarques();
    mortalitatDeMarcats();
    C = Integer.parseInt( CField.getText().trim() );
    int i = 0;
    // R restarts at 0 and counts only marked individuals caught in this sample.
    R = 0;
    double probCapturaMarcat = catcha / ( 1.0 + catcha );
    double probCapturaNoMarcat = 1.0 - probCapturaMarcat;
    int nIntents = 0;
    while ( i < C ) {
      int aux = (int)( Math.random() * N );
      if ( !segonaMostra[aux] & existeix[aux] ) {
        if ( !marcat[aux] ) {
          double dau = Math.random();
          if ( dau < probCapturaNoMarcat ) {
            segonaMostra[aux] = true;
            i++;
          }
        }
        else {
          double dau = Math.random();
          if ( dau < probCapturaMarcat ) {
            segonaMostra[aux] = true;
            recapturat[aux] = true;
            R++;
            i++;
          }
        }
      }
      nIntents++;
      // After more than 50000 attempts the sample is abandoned with fewer than C caught; R keeps
      // the partial count and pocsIndividus makes dibuixa show the shortage message instead of the
      // dots.
      if ( nIntents > 50000 ) {
        pocsIndividus = true;
        break;
      }
    }    
  }
  
  /**
   * Each marked individual independently loses its mark with probability perdua and then counts as
   * unmarked in the second sample, which lowers R and raises the estimate.
   */
  public void perduaDeMarques() {
    for ( int i = 0; i < N; i++ ) {
      if ( marcat[i] ) {
        double perduaMarca = Math.random();
        if ( perduaMarca < perdua ) { marcat[i] = false; }
      }
    }
  }
  
  /**
   * Each still-marked individual dies when the draw exceeds superv, so superv is its survival
   * probability; a dead one is skipped by recaptura and drawn as an outline. Unmarked individuals
   * are never removed.
   */
  public void mortalitatDeMarcats() {
    for ( int i = 0; i < N; i++ ) {
      if ( marcat[i] ) {
        double esMor = Math.random();
        if ( esMor > superv ) { existeix[i] = false; }
      }
    }
  }
  
  public void calculaMidaPoblacio() {
// Computes (M + 1)(C + 1) / (R + 1) - 1 in integer arithmetic, truncating the quotient; with M
// 100, C 100 and R 20 it is 10201 / 21 = 485, then 484. The +1 terms keep R equal to 0 defined.
nEst = (M+1)*(C+1)/(R+1); nEst = nEst - 1;
  }
  
  /**
   * Paints the field green first and red on a parse failure or a value outside min to max
   * inclusive; vigilaTextFields then reads the colour as the field's validity. This overload
   * accepts decimals and serves the interval percentage.
   */
  void comprova( JTextField field, double min, double max ) {
    try { 
      field.setBackground( Color.green );
      double  x = Double.parseDouble( field.getText().trim() );
      if ( x < min ) { wrongInput( field ); }
      if ( x > max ) { wrongInput( field ); }
    }
    catch ( NumberFormatException e2 ) {
      wrongInput( field );
    }
  }

  /**
   * Whole-number version; text such as 12.5 fails Integer.parseInt and turns the field red.
   */
  void comprova( JTextField field, int min, int max ) {
    try { 
      field.setBackground( Color.green );
      int  m = Integer.parseInt( field.getText().trim() );
      if ( m < min ) { wrongInput( field ); }
      if ( m > max ) { wrongInput( field ); }
    }
    catch ( NumberFormatException e2 ) {
      wrongInput( field );
    }
  }
  void wrongInput( JComponent component ) {
    component.setBackground( Color.red );
  }
  
  /**
   * Turns Mark and Recapture red but never green, so a valid edit cannot reopen a manual step the
   * run order has closed; only Auto is turned back green, once all four fields are green.
   */
  public void vigilaTextFields() {
    if ( nSecret ) {
      comprova( MField, 1, 250 );
      comprova( CField, 1, 250 );
    }
    else {
      comprova( MField, 1, N );
      comprova( CField, 1, N );
    }
    comprova( kField, 1, 1000 );
    comprova( intField, 0.0, 100.0 );
    if ( MField.getBackground() == Color.red ) { 
      marcaButton.setBackground( Color.red );
      autoButton.setBackground( Color.red );
    }
    if ( CField.getBackground() == Color.red ) { 
      recapButton.setBackground( Color.red );
      autoButton.setBackground( Color.red );
    }
    if ( kField.getBackground() == Color.red ) { 
      autoButton.setBackground( Color.red );
    }
    if ( intField.getBackground() == Color.red ) { 
      autoButton.setBackground( Color.red );
    }
    if ( intField.getBackground() == Color.green & 
         kField.getBackground() == Color.green & 
         MField.getBackground() == Color.green & 
         CField.getBackground() == Color.green ) { 
      autoButton.setBackground( Color.green );
    }
  }
  
  
  JButton marcaButton   = new JButton();
  JButton recapButton   = new JButton();
  JButton resetButton   = new JButton(); 
  JButton calculaButton = new JButton();
  JButton veureNButton  = new JButton();
  JButton autoButton    = new JButton();
  /**
   * M, C, k and int are inputs; the other fields only display results.
   */
  JTextField MField   = new JTextField( "" );
  JTextField CField   = new JTextField( "" );
  JTextField RField   = new JTextField( "" );
  JTextField nRealField = new JTextField( "" );
  JTextField nEstField  = new JTextField( "" );
  JTextField kField   = new JTextField( "" );
  JTextField intField = new JTextField( "" );
  JTextField nMigField  = new JTextField( "" );
  JTextField nInfField  = new JTextField( "" );
  JTextField nSupField  = new JTextField( "" );
  JLabel MLabel     = new JLabel();
  JLabel CLabel     = new JLabel();
  JLabel RLabel     = new JLabel();
  JLabel nRealLabel = new JLabel();
  JLabel nEstLabel  = new JLabel();
  JLabel kLabel     = new JLabel();
  JLabel intLabel   = new JLabel();
  JLabel nMigLabel  = new JLabel();
  JLabel nInfLabel  = new JLabel();
  JLabel nSupLabel  = new JLabel();
  
  /**
   * Row index into etiq: 0 English, 1 Catalan, 2 Spanish.
   */
  int llengua;
  /**
   * Bounds for a hidden N; NMAX itself is never reached, so the largest hidden N is 4999.
   */
  final int NMIN = 500;
  final int NMAX = 5000;
  /**
   * Minimum separation between dots on at least one axis, as a fraction of the plot width or
   * height.
   */
  final double LAG = .005;
  private int N;
  double lambda;
  /**
   * Weight of a marked individual's catch chance against an unmarked one; 1 gives equal
   * catchability.
   */
  double catcha;
  double superv;
  double perdua;
  boolean nSecret;
  /**
   * M and C hold the sample sizes of the last marcatge and recaptura; R and nEst hold the last
   * recapture count and estimate.
   */
  int M = 100;
  int C = 100;
  int R = 0;
  int nEst = 0;
  /**
   * Number of histogram classes; hist and histRel are sized from it when the panel is built.
   */
  int NCLASSES = 10;
  int hist[]        = new int[NCLASSES];
  double histRel[]  = new double[NCLASSES]; 
  boolean histograma = false;
  /**
   * Written by the Auto handler and read by dibuixa for the axis ends, interval strip and mean
   * tick.
   */
  int minEst;
  int maxEst;
  int migEst;
  int lowEst;
  int highEst;
  /**
   * Set by recaptura when the second sample cannot be completed and cleared by netejaMarques.
   */
  boolean pocsIndividus = false;
  
  /**
   * Per-individual state for indices 0 to N - 1: relative position, marked, recaptured, taken in
   * the second sample, alive. Length 5000 covers the largest hidden N.
   */
  private double xRel[]   = new double[5000];
  private double yRel[]   = new double[5000];
  private boolean marcat[]  = new boolean[5000];
  private boolean recapturat[] = new boolean[5000];
  private boolean segonaMostra[] = new boolean[5000]; 
  private boolean existeix[] = new boolean[5000];
  /**
   * Plot geometry written by paintComponent and read by dibuixa.
   */
  double width;
  double heigth;
  double orgX;
  double orgY;
  double fiX;
  double fiY;
  double utilX;
  double utilY;
  /**
   * Dot diameter in pixels, also used as the frame padding.
   */
  double d = 8.0;
  final double sepW = 10;
  final double sepE = 10;
  final double sepN = 50;
  final double sepS = 50;
  
  /**
   * Scratch values: the constructor uses x and y for candidate positions and dibuixa reuses them
   * for pixel coordinates.
   */
  private boolean superposicio = false;
  double x;
  double y;

 
  /**
   * Attached to MField, CField, kField and intField. Every edit there revalidates all four inputs
   * and the button states.
   */
  DocumentListener listenerManual = new FieldListener2();
  private class FieldListener2 implements DocumentListener{
    public void insertUpdate( DocumentEvent e ) {
      vigilaTextFields();
    } 
     public void removeUpdate( DocumentEvent e ) {
      vigilaTextFields();
    }
    public void changedUpdate( DocumentEvent e ) {
      vigilaTextFields();
    }
  }
  
  /**
   * Interface strings: the row is llengua and the column is the number noted beside each entry, so
   * every row must keep the same column order.
   */
  private final String etiq[][] = {
  { "Mark", // 0
    "Recapture", // 1
    "New", // 2
    "Auto", // 3
    "N act=", // 4
    // 5
    "Actual size of the population",
    "M=", // 6
    // 7
    "Size of the first sample; these individuals will be marked (max 250 when N is unknown)",
    "C=", // 8
    // 9
    "Size of the second sample (max 250 when N is unknown)",
    "R=", // 10 
    // 11
    "Number of marked individuals in the second sample",
    "N est=", // 12
    // 13
    "Estimated size of the population (Seber method)",
    "k=", //14
    // 15
    "Number of mark-recapture experiments (replicates)",
    "int=", // 16
    // 17
    "Width of the confidence interval around mean population size (%)",
    "N mean =", // 18
    // 19
    "Estimated population size (mean of k replicates)",
    "N inf =", // 20
    // 21
    "Estimated population size (lower limit of the confidence interval)",
    "N sup =", // 22
    // 23
    "Estimated population size (upper limit of the confidence interval)",
    "Calculate", // 24
    "", // 25
    "Samples and marks M individuals", // 26
    "Samples again C individuals; of those, R were already marked", // 27
    "Estimates population size using the Seber method", // 28
    "Allows to launch a simulation, deleting all marks if necessary", // 29
    "Show N", // 30
    "Reveal the value of N", // 31
    "Not enough alive individuals to conduct the second sampling", // 32
    "" // 33
  },
  { "Marcar", // 0
    "Recapturar", // 1
    "Nou", // 2
    "Auto", // 3
    "N real=", // 4
    // 5
    "Mida real de la poblaci\u00f3",
    "M=", // 6
    // 7
    "Mida de la primera mostra; aquests individus es marcaran (m\u00e0x 250 quan no es coneix N)",
    "C=", // 8 
    // 9
    "Mida de la segona mostra (m\u00e0x 250 quan no es coneix N)",
    "R=", // 10
    // 11
    "Nombre d'individus de la segona mostra que estan marcats",
    "N est=", // 12
    // 13
    "Mida estimada de la poblaci\u00f3 pel m\u00e8tode de Seber",
    "k =", // 14
    // 15
    "Nombre de repeticions de l'experiment de marcatge i recaptura",
    "int =", // 16
    // 17
    "Interval de confian\u00e7a per la mitjana de la mida de poblaci\u00f3 (%)",
    "N mig =", // 18
    // 19
    "Mida estimada de la poblaci\u00f3 (mitjana de les k repeticions)",
    "N inf =", // 20
    // 21
    "Mida estimada de la poblaci\u00f3 (l\u00edmit inferior del interval de confian\u00e7a obtingut amb les k repeticions)",
    "N sup =", // 22
    // 23
    "Mida estimada de la poblaci\u00f3 (l\u00edmit superior del interval de confian\u00e7a obtingut amb les k repeticions)",
    "Calcular", // 24
    "", // 25
    "Mostrejar i marcar un nombre M d'individus", // 26
    "Mostrejar novament C individus; d'aquests, R havien estat marcats al " + 
    "primer mostreig", // 27
    "Estimar el nombre d'individus de la poblaci\u00f3 amb la f\u00f3rmula de Seber", // 28
    "Permetre comen\u00e7ar una simulaci\u00f3, esborrant les marques dels individus" +
    " si calgu\u00e9s", // 29
    "Veure N", // 30
    "Mostrar el valor ocult de N", // 31
    "No hi ha prou individus pel segon mostreig", // 32
    "" // 33
  },
  { "Marcar", // 0
    "Recapturar", // 1
    "Nuevo", // 2
    "Auto", // 3
    "N real=", // 4
    // 5
    "Tama\u00f1o real de la poblaci\u00f3n",
    "M=", // 6
    // 7
    "Tama\u00f1o de la primera muestra; estos individuos se marcar\u00e1n (m\u00e1x 250 cuando no se conoce N)",
    "C=", // 8 
    // 9
    "Tama\u00f1o de la segunda muestra (m\u00e1x 250 cuando no se conoce N)",
    "R=", // 10
    // 11
    "N\u00famero de individuos en la segunda muestra que est\u00e1n marcados",
    "N est=", // 12
    // 13
    "Tama\u00f1o estimado de la poblaci\u00f3n por el m\u00e9todo de Seber",
    "k =", // 14
    // 15
    "N\u00famero de repeticiones del experimento de marcaje y recaptura",
    "int =", // 16
    // 17
    "Intervalo de confianza para la media del tama\u00f1o estimado de la poblaci\u00f3n (%)",
    "N medio =", // 18
    // 19
    "Tama\u00f1o estimado de la poblaci\u00f3n (media de las k repeticiones)",
    "N inf =", // 20
    // 21
    "Tama\u00f1o estimado de la poblaci\u00f3n (l\u00edmite inferior del intervalo de confianza obtenido con las k repeticiones)",
    "N sup =", // 22
    // 23
    "Tama\u00f1o estimado de la poblaci\u00f3n (l\u00edmite superior del intervalo de confianza obtenido con las k repeticiones)",
    "Calcular", // 24
    "", // 25
    "Muestrear y marcar un n\u00famero M de individuos", // 26
    "Muestrear de nuevo un n\u00famero C individuos; de estos R hab\u00edan sido " + 
    "marcados en el primer muestreo", // 27
    "Estimar el n\u00famero de individuos de la poblaci\u00f3n con la f\u00f3rmula de Seber", // 28
    "Permitir una nueva simulaci\u00f3n, borrando marcas de los individuos " + 
    "si fuera necesario", // 29
    "Ver N", // 30
    "Mostrar el valor oculto de N", // 31
    "No hay bastantes individuos para el segundo muestreo", // 32
    "" // 33
  }
  }; 
}
