/*
 * Builds a Swing panel where the user types a species-by-inventory table, checks it, turns it into
 * an inventory-by-inventory similarity matrix S and distance matrix D, and from these opens
 * windows with the matrix, a principal coordinates ordination or a UPGMA tree. Button background
 * colours act as state: each handler tests them before running and repaints them afterwards. The
 * needed order is Check, then Calc. matrix, then View matrix, Ordination or Cluster. Changing
 * either combo box sends Calc. matrix and the three result buttons back to red, and editing a cell
 * sends Calc. matrix back to red. The shared arrays Ni, S, D and T carry data from the table
 * through calculaSimilaritat and calculaMatriuT into the Jama eigen decomposition.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

/**
 * Holds one data table and every result computed from it; ntaula only labels window titles, and
 * llengua picks the row of etiqueta used for all texts.
 */
class Similaritat1 extends JPanel{
	
	
	/**
	 * nEspecies and nInventaris fix the table size for the panel's life, and lang must be 0, 1 or
	 * 2 because it indexes the rows of etiqueta.
	 */
	public 	Similaritat1 	(int nEspecies,int nInventaris,
							 int lang,int nTaula, int tipusPanel){
		
		/** Declaracio de variables de la classe */
		this.llengua = lang;
		this.ntaula = nTaula;
		nE = nEspecies;
		nI = nInventaris;
		
		// Ni keeps species as rows and inventories as columns, matching the table without its
		// label column; S, D and T are square, one row and one column per inventory.
		this.Ni = new double[nE][nI];
		this.S=new double[nI][nI];
		this.D=new double[nI][nI];
		this.T=new double[nI][nI];

		/** Fi de declaracio */

		setLayout(new BorderLayout());
		panelEntrada = new JPanel();

		System.out.println("nE = "+nE+"     nI = "+nI);
				
		panelControl = new JPanel();
		panelControl2 = new JPanel();
		
		panelControl.setLayout(new FlowLayout());
		panelControl2.setLayout(new FlowLayout());
		
		/**
		 * Inicialitza les variables globals (JTxtField, JComboBox, ...)
		 */
		
		format3.setMaximumFractionDigits(3);
		// Three decimals are used for matrix entries, eigenvalues and coordinates, and one for
		// percentages; the English locale makes both print a point as the decimal separator.
		format1.setMaximumFractionDigits(1);
		
		// Check and Clear start green, while Calc. matrix and the three result buttons start red
		// until the data has passed Check.
		comprovaButton.setText(etiqueta[llengua][0]);
		comprovaButton.setBackground(Color.green);
		ordenaButton.setText(etiqueta[llengua][1]);
		ordenaButton.setBackground(Color.red);
		clusterButton.setText(etiqueta[llengua][2]);
		clusterButton.setBackground(Color.red);
		clearButton.setText(etiqueta[llengua][3]);
		clearButton.setBackground(Color.green);
		calculaMatriuButton.setText(etiqueta[llengua][4]);
		calculaMatriuButton.setBackground(Color.red);
		mostraMatriuButton.setText(etiqueta[llengua][5]);;
		mostraMatriuButton.setBackground(Color.red);
		indexCombo.setEditable(false);
		// Only entries 6, 8 and 9 of etiqueta are offered; calculaSimilaritat also recognises
		// entries 7, 10 and 11, which this combo does not list.
		indexCombo.addItem(etiqueta[llengua][6]);
		indexCombo.addItem(etiqueta[llengua][8]);
		indexCombo.addItem(etiqueta[llengua][9]);
		// A new index invalidates every result, so the user must press Check again before
		// recalculating.
		indexCombo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				calculaMatriuButton.setBackground(Color.red);
				mostraMatriuButton.setBackground(Color.red); 
				ordenaButton.setBackground(Color.red);
				clusterButton.setBackground(Color.red);
			}
		});
		transformCombo.setEditable(false);
		transformCombo.addItem(etiqueta[llengua][20]);
		transformCombo.addItem(etiqueta[llengua][21]);
		// The transform choice has the same effect, because log(x+1) is applied while Ni is
		// filled.
		transformCombo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				calculaMatriuButton.setBackground(Color.red);
				mostraMatriuButton.setBackground(Color.red); 
				ordenaButton.setBackground(Color.red);
				clusterButton.setBackground(Color.red);
			}
		});
		advertenciaLabel.setText(etiqueta[llengua][29]);
		
		/**
		 * Fi inicialitzacio de variables globals
		 */

		panelControl.add(indexCombo);
		panelControl.add(transformCombo);
		panelControl.add(comprovaButton);
		panelControl.add(calculaMatriuButton);
		panelControl.add(clearButton);
		panelControl2.add(mostraMatriuButton);
		panelControl2.add(ordenaButton);
		panelControl2.add(clusterButton);
		panelControl2.add(advertenciaLabel);
		
		// Column 0 holds the species labels, so inventory k sits in table column k and in Ni
		// column k-1.
		String [] nomsColumna = new String[nI+1];
		nomsColumna[0] = etiqueta[llengua][18];
		for (int col=1; col<nI+1; col++){
			nomsColumna[col]=etiqueta[llengua][16] + col;
		}
		
		/**
		 * Creacion del model de JTable a cero
		 */
		
		Object [][] celles = new Object [nE][nI+1];
		// nE = nombre de files
		// nI = nombre de columnes
		for (int fil=0; fil<nE; fil++){
			celles[fil][0]=etiqueta[llengua][17]+(fil+1);
			for (int col=1; col<nI+1; col++){
				celles[fil][col] = "0";
			}
		}
		
		// Cells are Strings, and the Check handler relies on that when it casts each value to
		// String.
		taula = new JTable (celles,nomsColumna);
		taula.setCellSelectionEnabled(true);
		// Any edit of a cell asks for a new Check before Calc. matrix.
		taula.getModel().addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent event){
				calculaMatriuButton.setBackground(Color.red);
			}
		});
		TableColumn columna = taula.getColumnModel().getColumn(0);
		columna.setPreferredWidth(80);
		for ( int i=1; i<nI+1; i++){
			columna = taula.getColumnModel().getColumn(i);
			columna.setPreferredWidth(10);
		}

		JScrollPane panelEntrada = new JScrollPane(taula);
		add (panelControl,BorderLayout.NORTH);
	    add (panelEntrada,BorderLayout.CENTER);
	    add (panelControl2,BorderLayout.SOUTH);

	    
		
		comprovaButton.addActionListener(new ActionListener(){   
			public void actionPerformed(ActionEvent evt){
				
				// inputOK is reset here and cleared by comprovaCella on any bad cell, so after the
				// loop it is true only if every data cell passed.
				inputOK = true;
				
				for (int fil=0; fil<nE; fil++){
					for (int col=1; col<nI+1; col++){
						boolean cellaOK = true;
						String contingutCella = (String) taula.getValueAt(fil,col);
						// A value must parse as a double from 0 to 9.9999999E06; an exactly empty
						// cell passes and is later read as 0.
						cellaOK = comprovaCella (contingutCella, 0.0, 9.9999999E06);
						if(cellaOK==false){
							// Asterisks mark the bad cell and will fail the next Check again; the
							// write also fires the table listener, which is why the colour of
							// Calc. matrix is set only after the loop.
							taula.setValueAt("*****", fil, col);
						}
					}
				}
				if (inputOK == true) {
					calculaMatriuButton.setBackground(Color.green);
				}
				else {
					calculaMatriuButton.setBackground(Color.red);
				}
				// Any Check, passing or not, withdraws the earlier results so no result button
				// shows data from before this check.
				mostraMatriuButton.setBackground(Color.red); 
				ordenaButton.setBackground(Color.red);
				clusterButton.setBackground(Color.red);
				advertenciaLabel.setForeground(Color.red);
			}
		});			

		calculaMatriuButton.addActionListener(new ActionListener(){   
			public void actionPerformed(ActionEvent evt){
				
				// Green here means the last Check passed and no cell or combo has changed since;
				// the handler turns itself red at the end, so recalculating needs another Check.
				if (calculaMatriuButton.getBackground() == Color.green){
					
					// indexSelected is later used by View matrix and Cluster, both for window
					// titles and to choose between S and D.
					indexSelected = (String) indexCombo.getSelectedItem();
					transformSelected = (String) transformCombo.getSelectedItem();
					
					for (int fil=0; fil<nE; fil++){
						for (int col=1; col<nI+1; col++){
							Object auxObject = taula.getValueAt(fil,col);
							String auxS = (auxObject.toString());
							// Exactly empty cells count as zero; any other text has already been
							// checked as a number.
							if (auxS.equals("")) Ni[fil][col-1] = 0;
							else Ni[fil][col-1] = Double.parseDouble(auxS.trim());
							if (transformSelected.equals(etiqueta[llengua][21])){
								// log(x+1) keeps zeros at zero; for example 9 becomes ln 10, about
								// 2.303.
								Ni[fil][col-1] = Math.log(Ni[fil][col-1]+1);
							}
						}
					}
					
					// Fills S and D for every pair of inventories from the freshly parsed Ni.
					calculaSimilaritat(Ni,nE,nI,indexSelected);

					mostraMatriuButton.setBackground(Color.green); 
					clusterButton.setBackground(Color.green);
					ordenaButton.setBackground(Color.green);
					calculaMatriuButton.setBackground(Color.red);
				}
					

			}
		});			
		
		mostraMatriuButton.addActionListener(new ActionListener(){   
			public void actionPerformed(ActionEvent evt){

				// Runs only in the state Calc. matrix leaves behind, View matrix green and Calc.
				// matrix red; the button goes red after one window.
				boolean control = (mostraMatriuButton.getBackground() == Color.green);
				control &= (calculaMatriuButton.getBackground() == Color.red);
				if (control){
					indexSelected = (String) indexCombo.getSelectedItem();
					String [] nomsColumna = new String[nI+1];
					nomsColumna[0] = "";
					for (int col=1; col<nI+1; col++){
						nomsColumna[col]=etiqueta[llengua][16] + col;
					}
					
					/**
					 * Creacion del model de JTable
					 */
					
					Object [][] celles = new Object [nI][nI+1];
					for (int fil=0; fil<nI; fil++){
						celles[fil][0]=etiqueta[llengua][16]+(fil+1);
						for (int col=1; col<nI+1; col++){
							// For Euclidean distance the distances D are shown, because S then
							// holds -0.5 D squared; for the other indices the similarities S are
							// shown.
							if (indexSelected.equals(etiqueta[llengua][8]))	celles[fil][col] = ""+format3.format(D[fil][col-1]);
							else	celles[fil][col] = ""+format3.format(S[fil][col-1]);
						}
					}
					JTable taulaSim = new JTable (celles,nomsColumna);
					JScrollPane panelTaula = new JScrollPane(taulaSim);
					
					JFrame frame = new JFrame();
					// Each press opens a new independent 300 by 300 window.
					frame.setTitle(indexSelected + " (" + ntaula +")");
					frame.setSize(ampladaPlot,alcadaPlot);
					frame.getContentPane().add (panelTaula);
					frame.show();			
					mostraMatriuButton.setBackground(Color.red);
				}				
			}
		});			
		
		ordenaButton.addActionListener(new ActionListener(){   
			public void actionPerformed(ActionEvent evt){

				double [] realEigen = new double [nI];
				double [] realEigenOrd = new double [nI];
				B = new Matrix (nI,nI); //Vectors propis
				Dbis = new Matrix (nI,nI); //Valors propis
				W = new Matrix (nI,nI); //Coordenades
				WOrd = new Matrix (nI,nI); //Coordenades
				
				double [] percentEigen = new double [nI];
				double [] percentEigenOrd = new double [nI];
				double sumEigen = 0;
				
				boolean control = (ordenaButton.getBackground() == Color.green);
				control &= (calculaMatriuButton.getBackground() == Color.red);
				if (control){

					// T is the double-centred form of S, and its eigenvectors scaled by the square
					// roots of their eigenvalues give the inventory coordinates.
					calculaMatriuT();
					EigenvalueDecomposition eigenT = new EigenvalueDecomposition(matrixT);
					realEigen = eigenT.getRealEigenvalues();
					
					/** Arrel quadrada dels valors propis a la diagonal (un valor propi negatiu, com un zero arrodonit, hi posa 0) */
					for (int i=0; i<nI; i++) Dbis.set(i, i, Math.pow(Math.max(realEigen[i], 0), 0.5));
					
					for (int i=0; i<nI; i++){
						sumEigen += realEigen[i];
					}

					// Shares are of the sum of all eigenvalues, negative ones included, so with a
					// negative eigenvalue the positive shares add up to more than 100; a zero sum
					// gives non-finite values.
					for (int i=0; i<nI; i++) percentEigen[i] = realEigen[i] / sumEigen * 100;

					B = eigenT.getV();
					// Jama's V holds eigenvectors as columns, so column k of W is eigenvector k
					// times the square root of eigenvalue k and row i holds the coordinates of
					// inventory i.
					W = B.times(Dbis);

					/** Ordenar autovalors */
					
					for (int i=0; i<nI; i++) realEigenOrd[i] = realEigen[i];
					for (int i=0; i<nI; i++) percentEigenOrd[i] = percentEigen[i];
					
					WOrd.setMatrix(0, nI - 1, 0, nI - 1, W);
					
					// Bubble sort into ascending eigenvalue order, swapping the matching
					// percentage and the matching column of WOrd each time so the three stay
					// aligned; equal eigenvalues are left in place.
					for (int i=0; i<nI - 1; i++){
						for (int j=0; j<nI - 1 - i; j++){
							if (realEigenOrd[j+1] < realEigenOrd[j]){

								double aux;

								/** autovalors */
								aux = realEigenOrd[j];
								realEigenOrd[j] = realEigenOrd[j+1];
								realEigenOrd[j+1] = aux;
								
								/** Percentatges */

								aux = percentEigenOrd[j];
								percentEigenOrd[j] = percentEigenOrd[j+1];
								percentEigenOrd[j+1] = aux;

								/** Columnes amb autovectors */								
								for (int k=0; k<nI; k++){
									double aux1 = WOrd.get(k, j);
									double aux2 = WOrd.get(k, j+1);
									WOrd.set(k,  j,  aux2);
									WOrd.set(k,  j+1,  aux1);
								}
							}
						}
					}
										
					// After copying back, the largest eigenvalue and its coordinates sit at index
					// nI-1.
					W.setMatrix(0, nI - 1, 0, nI - 1, WOrd);
					for (int i=0; i<nI; i++) realEigen[i] = realEigenOrd[i];
					for (int i=0; i<nI; i++) percentEigen[i] = percentEigenOrd[i];
					
													
					/** Creacion del model de JTable */ 

					String [] nomsColumna = new String[nI + 1];
					nomsColumna[0] = "";
					// CP1 is the column for the largest eigenvalue.
					for (int col=0; col<nI; col++) nomsColumna[col+1]="CP"+Integer.toString(col+1);
					
					// Row 0 holds eigenvalues, row 1 percentages, row 2 is a blank separator, then
					// one row of coordinates per inventory.
					Object [][] celles = new Object[nI + 3][nI + 1];

					celles[0][0]=etiqueta[llengua][22];
					celles[1][0]=etiqueta[llengua][23];
					celles[2][0]="";
					for (int fil=3; fil <nI+3; fil++) celles[fil][0]="I "+(fil-2);
					
					// Column col reads index nI - col, reversing the ascending order: with nI = 4,
					// CP1 shows index 3, the largest, and CP4 shows index 0.
					for (int col=1; col<nI+1; col++) celles[0][col] = ""+format3.format(realEigen[nI - col]);
					for (int col=1; col<nI+1; col++) celles[1][col] = ""+format1.format(percentEigen[nI - col]);
					for (int col=1; col<nI+1; col++) celles[2][col] = "";
					for (int wCol=1; wCol<nI+1; wCol++){
						for (int wFil=3; wFil<nI+3; wFil++){
							/** IMPORTANT: Invertir la columna per a tenir-los de v1 a vp */
							celles[wFil][wCol]=format3.format(W.get(wFil-3, nI - wCol));
						}
					}
					
					JTable taulaEigen = new JTable (celles,nomsColumna);
					TableColumn columna = taulaEigen.getColumnModel().getColumn(0);
					columna.setPreferredWidth(80);
					JFrame frame = new JFrame();
					JScrollPane panelTaula = new JScrollPane(taulaEigen);
					JPanel panelConjunt = new JPanel(new BorderLayout());
					JPanel panelSeleccio = new JPanel();
					
					JLabel xLabel = new JLabel(etiqueta[llengua][25]);
					// Axes 1 and 2, the two largest eigenvalues, are the defaults.
					JTextField xField = new JTextField("1");
					JLabel yLabel = new JLabel(etiqueta[llengua][26]);
					JTextField yField = new JTextField("2");
					JButton plotButton = new JButton(etiqueta[llengua][24]);
					// Plot draws this window's own coordinates and index, whatever a later Ordination sets.
					final Matrix WFinestra = W;
					final String indexFinestra = indexSelected;
					plotButton.addActionListener(new ActionListener(){   
						public void actionPerformed(ActionEvent evt){

							// Both axis numbers must be integers from 1 to nI; comprova paints
							// each field, and the plot is drawn only if both end green.
							comprova(xField,1,nI);
							comprova(yField,1,nI);
							boolean control = (xField.getBackground() == Color.green);
							control &= (yField.getBackground() == Color.green);
							if (control){
								int x = Integer.parseInt(xField.getText().trim());
								int y = Integer.parseInt(yField.getText().trim());
								double [] xVector = new double [nI];
								double [] yVector = new double [nI];
								for (int row=0; row<nI; row++){
									// Axis x maps to column nI - x of the sorted coordinates, the
									// same reversal as in the table, so axis 1 is the largest
									// eigenvalue.
									xVector[row]=WFinestra.get(row, nI - x);
									yVector[row]=WFinestra.get(row, nI - y);
								}
								
								JFrame frame = new JFrame();
								frame.setTitle(etiqueta[llengua][27] + "-" + indexFinestra + " (" + ntaula +"):" + " " + y + " vs. " + x);
								frame.setSize(ampladaPlot, alcadaPlot);
								// Grafic receives the number of points, the coordinates on both
								// axes and labels made of the Axis word and the axis number.
								frame.getContentPane().add (new Grafic(nI,xVector,yVector,etiqueta[llengua][28]+" "+x,etiqueta[llengua][28]+" "+y));
								frame.show();
							}
						}
					});
					
					panelSeleccio.add(xLabel);
					panelSeleccio.add(xField);
					panelSeleccio.add(yLabel);
					panelSeleccio.add(yField);
					panelSeleccio.add(plotButton);
					panelConjunt.add(panelSeleccio, BorderLayout.SOUTH);
					panelConjunt.add(panelTaula, BorderLayout.CENTER);
					frame.setTitle(etiqueta[llengua][27] + "-" + indexSelected + " (" + ntaula +")");
					frame.setSize(ampladaPlot, alcadaPlot);
					frame.getContentPane().add (panelConjunt);
					frame.show();
					// Ordination turns itself red, so another ordination window needs a new
					// calculation.
					ordenaButton.setBackground(Color.red);					
					
				}
			}
		});			

		clusterButton.addActionListener(new ActionListener(){   
			public void actionPerformed(ActionEvent evt){
				
				boolean control = (clusterButton.getBackground() == Color.green);
				control &= (calculaMatriuButton.getBackground() == Color.red);					
				if (control){
					// UPGMA receives the shared distance matrix D, which is 1 - S for similarity
					// indices and the plain Euclidean distance otherwise.
					UPGMA upclu = new UPGMA(D, nI);
					new TreeFrame (etiqueta[llengua][19]+" - "+indexSelected + "(" + ntaula +")", upclu.getRoot());
					clusterButton.setBackground(Color.red);
				}
			}
		});			

	    clearButton.addActionListener(new ActionListener(){   
			public void actionPerformed(ActionEvent evt){
								
					// Blanked cells are read as zero by Calc. matrix and accepted by Check; each
					// write also fires the table listener.
					if (clearButton.getBackground() == Color.green){
						for (int fil=0; fil<nE; fil++){
							for (int col=1; col<nI+1; col++){
								taula.setValueAt("", fil, col);
							}
						}
						
					}
					// Whatever the Clear colour, every downstream button goes red, so the user
					// must Check again.
					calculaMatriuButton.setBackground(Color.red);
					mostraMatriuButton.setBackground(Color.red); 
					ordenaButton.setBackground(Color.red);
					clusterButton.setBackground(Color.red);
				}
		});				
	}
	/**
	 * Fi de constructor de la classe
	 * *************************************************
	 */
		

	
	/**
	 * Comprova si el text d'una cel·la es pot transformar en un
	 * numero entre minim i maxim. Una cel·la buida es dona per bona.
	 */
	
	boolean comprovaCella(String s, double minim, double maximim){
	
		// Parse failures and out-of-range values fail, but an exactly empty string is accepted
		// afterwards; a failure also clears inputOK. Example: "5" passes, "-1" and "abc" fail, ""
		// passes.
		boolean OK = true;
		try {
		double x=Double.parseDouble(s.trim());
		if (x < minim) OK = false;
		if (x > maximim) OK = false;
		}
		catch (NumberFormatException e){
			OK = false;
		}

		if (s.equals("")) OK=true;
		if (OK==false) inputOK=false;
		
		return OK;
	
	}
	
	/**
	 * Calcula les matrius de semblances S i de distancies D entre
	 * inventaris segons l'index seleccionat s.
	 */
		
	void calculaSimilaritat (double [][] N, int nEsp, int nInv, String s){
	 
		// index stays 0 if s matches none of the six labels, and the switch then only prints a
		// message, leaving S and D unchanged.
		int index = 0;
		
		if (s.equals(etiqueta[llengua][6])) index=1;
		if (s.equals(etiqueta[llengua][7])) index=2;
		if (s.equals(etiqueta[llengua][8])) index=3;
		if (s.equals(etiqueta[llengua][9])) index=4;
		if (s.equals(etiqueta[llengua][10])) index=5;
		if (s.equals(etiqueta[llengua][11])) index=6;
		if (s.equals("")) System.out.println("index impossible = "+index);
		
		// Every ordered pair, diagonal included, is computed, so each symmetric entry is evaluated
		// twice.
		for (int i = 0; i<nInv; i++){
			for (int j=0; j<nInv; j++){
					switch (index){
							// Cases 1 and 2 share one method that picks Jaccard or Czekanowski
							// again from s; cases 5 and 6 do the same for Morisita and
							// Morisita-Horn.
							case 1:	S[i][j] = calculaCoeficientsBinaris(Ni,nEsp,i,j,s); break;
							case 2:	S[i][j] = calculaCoeficientsBinaris(Ni,nEsp,i,j,s); break;
							case 3:	D[i][j] = calculaDistanciaEuclidea(Ni,nEsp,i,j); break;
							case 4:	S[i][j] = calculaCoeficientCorrelacio(Ni,nEsp,i,j); break;
							case 5:	S[i][j] = calculaCoeficientsMorisita(Ni,nEsp,i,j,s); break;
							case 6:	S[i][j] = calculaCoeficientsMorisita(Ni,nEsp,i,j,s); break;
							default: System.out.println("index impossible = "+index);
					}
			}
		}
		
		for (int i = 0; i<nInv; i++){
			for (int j=0; j<nInv; j++){
				// For Euclidean distance S becomes -0.5 D squared (D = 2 gives S = -2), the input
				// that the centering in calculaMatriuT expects; for similarities D becomes 1 - S
				// (Jaccard 0.6 gives 0.4).
				if (index==3) S[i][j] = -0.5 * D[i][j] * D[i][j] ;
				else		  D[i][j] = 1 - S[i][j];
			}
		}

	}
	
	/**
	 * Calcula el coeficient binari (Jaccard o Czekanowski) entre dos inventaris
	 * @return valor del coeficient seleccionat
	 */
		
	double calculaCoeficientsBinaris (double [][] N, int nEsp, int inv1, int inv2, String s){
		// -99.99 is returned when s names neither coefficient.
		double resultat = -99.99;
		int both = 0;
		int onlyFirst = 0;
		int onlySecond = 0;
		int neither = 0;

		for (int sp=0; sp<nEsp; sp++){
			// Only presence counts: any value above zero is present, so raw and log-transformed
			// values give the same result; neither is counted but enters no formula.
			if ((N[sp][inv1] > 0) & (N[sp][inv2] > 0)) both++;
			else if ((N[sp][inv1] > 0) & !(N[sp][inv2] > 0)) onlyFirst++;
			else if (!(N[sp][inv1] > 0) & (N[sp][inv2] > 0)) onlySecond++;
			else if (!(N[sp][inv1] > 0) & !(N[sp][inv2] > 0)) neither++;
		}
		
		// Example: both = 3, onlyFirst = 1, onlySecond = 2 gives Jaccard 3/6 = 0.5 and Czekanowski
		// 6/9, about 0.667; two inventories with no species present give 0/0, which is NaN.
		double Jaccard = (double) both / (both + onlyFirst + onlySecond);
		double Czekanowski = (double) 2 * both/ (2 * both + onlyFirst + onlySecond);
		
		if (s.equals(etiqueta[llengua][6])) resultat = Jaccard;
		if (s.equals(etiqueta[llengua][7])) resultat = Czekanowski;
		
		return resultat;
	}
	
	/**
	 * Constructor de la matriu T, escalament multidimensional de la matriu de
	 * semblances S
	 */

	void calculaMatriuT (){
	
		// sCol[i] is the mean of row i; every index here is symmetric in the two inventories, so S
		// is symmetric and row means equal column means, letting one array serve both terms.
		double [] sCol = new double[nI];
		double [] sumCol = new double[nI];
		double sumS = 0;
		double sMig;
		
		for (int i = 0; i<nI; i++){
			sumCol[i] = 0;
			for (int j=0; j<nI; j++){
				sumCol[i] += S[i][j];
				sumS += S[i][j];
			}
			sCol[i] = sumCol[i] / nI;
		}

		sMig = sumS / (nI*nI);

		for (int i = 0; i<nI; i++){
			for (int j=0; j<nI; j++){
				// Subtracting both means and adding the grand mean makes every row and column of T
				// sum to zero. Example S = [[1, 0.5], [0.5, 1]]: all means are 0.75, so T =
				// [[0.25, -0.25], [-0.25, 0.25]].
				T[i][j] = S[i][j] - sCol[i] - sCol[j] + sMig;
			}
		}

		// Stored as a Jama Matrix for the eigen decomposition in the Ordination handler.
		this.matrixT = new Matrix (T);

	}
	
	
	/**
	 * Calcula la distancia euclidea entre dos inventaris
	 * @return valor de la distancia euclidea
	 */
		
	double calculaDistanciaEuclidea (double [][] N, int nEsp, int inv1, int inv2){
		// Sums squared differences over species; (1, 0) against (0, 2) gives sqrt(1 + 4), about
		// 2.236, and identical inventories give 0.
		double dist = 0;
		for (int sp=0; sp<nEsp; sp++){
			double aux = (N[sp][inv1] - N[sp][inv2]);
			aux = aux * aux;
			dist += aux;
		}
		dist = Math.sqrt(dist);

		return dist;
	}
	
	/**
	 * Calcula el coeficient de correlacio entre dos inventaris
	 * @param N. Matriu species / inventaris
	 * @return valor del coeficient de correlacio
	 */
	
	double calculaCoeficientCorrelacio (double [][] N, int nEsp, int inv1, int inv2){
		double sumx = 0;
		double sumy = 0;		 
		double sumx2 = 0;
		double sumy2 = 0;
		double sumxy = 0;
		double corr = 0;			

		for (int sp=0; sp<nEsp; sp++){
			sumx += N[sp][inv1];
			sumy += N[sp][inv2];
			sumx2 += Math.pow(N[sp][inv1], 2);
			sumy2 += Math.pow(N[sp][inv2], 2);
			sumxy += N[sp][inv1] * N[sp][inv2];
		}	
		// Pearson correlation from raw sums. Example x = (1, 2, 3), y = (2, 4, 6): num = 84 - 72 =
		// 12, den = 6 * 24 = 144, corr = 12 / 12 = 1. An inventory with all species equal makes
		// den zero and the result non-finite.
		double num = nEsp * sumxy - sumx * sumy;
		double den = (nEsp * sumx2 - Math.pow(sumx, 2)) * (nEsp * sumy2 - Math.pow(sumy, 2));
		corr = num / Math.sqrt(den);
		return corr;

	}
	
	/**
	 * Calcula l'index de Morisita o de Morisita-Horn entre dos inventaris
	 * @return valor del coeficient seleccionat
	 */
		
	double calculaCoeficientsMorisita (double [][] N, int nEsp, int inv1, int inv2, String s){

		// -99.99 is returned when s names neither index.
		double resultat = -99.99;
		double sumax=0, sumay=0, sumaxy=0, sumax2=0, sumay2 = 0;

		for (int sp=0; sp<nEsp; sp++){
			sumax += N[sp][inv1];
			sumay += N[sp][inv2];
			sumax2 += Math.pow(N[sp][inv1],2);
			sumay2 += Math.pow(N[sp][inv2],2);
			sumaxy += N[sp][inv1] * N[sp][inv2];			
		}
		
		double sumaLambdaX = 0;
		double sumaLambdaY = 0;
		
		for (int sp=0; sp<nEsp; sp++){
			sumaLambdaX += N[sp][inv1] * (N[sp][inv1] - 1);
			sumaLambdaY += N[sp][inv2] * (N[sp][inv2] - 1);	
		}
		
		// Each lambda is the sum of x(x-1) over the inventory total X times X-1; a total of 0 or 1
		// makes this denominator zero.
		double lambdaX = sumaLambdaX / (sumax * (sumax-1));
		double lambdaY = sumaLambdaY / (sumay * (sumay-1));
		
		double Morisita = 2 * sumaxy / ((lambdaX + lambdaY) * sumax * sumay);
		
		// Morisita-Horn uses the sum of x squared over X squared, with no X-1 term; example x = y
		// = (2, 2): (8/16 + 8/16) * 4 * 4 = 16, and 2 * 8 / 16 = 1.
		double aux = ((sumax2 / Math.pow(sumax,2)) + (sumay2 / Math.pow(sumay,2))) * sumax * sumay;
		double MorisitaHorn = 2 * sumaxy / aux;
		
		if (s.equals(etiqueta[llengua][10])) resultat = Morisita;
		if (s.equals(etiqueta[llengua][11])) resultat = MorisitaHorn;
		
		return resultat;
	}

	/**
	 * Comprova si el contingut d'un JTextField es pot transformar a
	 * un enter entre ymin i ymax.
	 * @param txt
	 * @param ymin
	 * @param ymax
	 */
	
	void comprova (JTextField txt, int ymin, int ymax){

		try {
				// The field is painted green first and turned red only by wrongInput, so its
				// colour reflects this call alone; callers read the colour, as nothing is
				// returned.
				txt.setBackground(Color.green);
				int x = Integer.parseInt((txt.getText()).trim());
				if (x < ymin) wrongInput(txt);
				if (x > ymax) wrongInput(txt);
			}
		catch (NumberFormatException e){
			wrongInput(txt);
		}

	}

	/**
	 * Marca en vermell el component amb una dada incorrecta
	 */ 

	void wrongInput(JComponent txt){
		// Also clears inputOK; Check resets that flag before its own pass, so marks from the plot
		// fields do not block a later Check.
		inputOK = false;
		txt.setBackground(Color.red);
	}
	
	/**
	 * Declaracio de variables
	 */
	 
	NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH); 
	NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH); 
	
	JComboBox indexCombo = new JComboBox();;
	JComboBox transformCombo = new JComboBox();
	
	/**
	 * Handlers compare getBackground() with Color.green and Color.red by reference, so these
	 * colours must be set with those constants.
	 */
	JButton comprovaButton = new JButton();
	JButton ordenaButton = new JButton();
	JButton clusterButton = new JButton();
	JButton clearButton = new JButton();
	JButton calculaMatriuButton = new JButton();
	JButton mostraMatriuButton = new JButton();
	JTable taula;
	JLabel advertenciaLabel = new JLabel();

    private JPanel panelEntrada;
    private JPanel panelControl;
    private JPanel panelControl2;

    /** Parametres relatius als inputs per dades*/
    
	private final int MAXESPECIES = 100;
    private final int MAXINVENTARIS = 30;
    
	/** Matrius */
    
    double [][]S;
    /**
     * For the last computed index, D holds distances and S similarities, except that for Euclidean
     * distance S holds -0.5 D squared.
     */
    double [][]D;
    double [][]T;
    double [][]Ni;

	Matrix matrixS;
	/**
	 * Set by calculaMatriuT and read only by the Ordination handler.
	 */
	Matrix matrixT;
	Matrix matrixD;
	Matrix B;
	/**
	 * After Ordination, W holds the sorted coordinates; each run assigns a new Matrix, which plot
	 * windows already open keep.
	 */
	Matrix W;
	Matrix WOrd;
	Matrix Dbis;
	
	/** Flags */
    
	private boolean inputOK = false;
    
	/** Parametres (enters) */
    
    private int nE;
    /**
     * nE and nI are fixed by the constructor and bound every loop over the table and the matrices.
     */
    private int nI;
    
    int nPlot = 0;
    /**
     * Width and height in pixels of every window this panel opens.
     */
    final int ampladaPlot = 300;
    final int alcadaPlot = 300;
    int ntaula;

    final int llengua;
    
    /**
     * indexSelected is set by Calc. matrix and re-read by View matrix; transformSelected is read
     * only while Ni is filled.
     */
    String indexSelected;
    String transformSelected;
    
	/**
	 * Definim un array de string amb tots els textos que s'empraran
	 * en uns menu, etiquetes, etc. Aixi
	 * segons l'angles [0], catala [1] o castella [2],
	 * seran diferents
	 */

    private final String [][] etiqueta = new String [][]{
		/** Angles */
		{
		"Check",				//0
		"Ordination",
		"Cluster",
		"Clear",
		"Calc. matrix",
		"View matrix",
		"Jaccard",
		"Czekanowski",
		"Euclidean dist.",
		"Correlation",	
		"Morisita",			//10
		"Morisita-Horn",
		"",
		"",
		"",
		"Index",
		"i",
		"sp. ",
		"Species",	
		"UPGMA tree",
		"No transformation",	//20
		"log(x+1)",
		"Lambda",
		"%",
		"Plot PCoA",
		"x-Axis",
		"y-Axis",
		"PCoA",
		"Axis",	
		"IMPORTANT: Press RETURN after entering all data"  //29

		},
		/** Catala */	
		{
		"Comprovar",			//0
		"Ordenaci\u00f3",
		"Cluster",
		"Esborrar",
		"Calc. matriu",
		"Mostrar matriu",
		"Jaccard",
		"Czekanowski",
		"Dist. euclidea",
		"Correlaci\u00f3",
		"Morisita",			//10
		"Morisita-Horn",
		"",
		"",
		"",
		"Index",
		"i",
		"esp. ",
		"Esp\u00e8cies",
		"Classificaci\u00f3 UPGMA",
		"Sense transformaci\u00f3",	//20
		"log(x+1)",
		"Lambda",
		"%",
		"Dibuixar ACoP",
		"Eix x",
		"Eix y",
		"ACoP",
		"Eix",
		"IMPORTANT: Pulsar RETURN despr\u00e9s d'entrar les dades"  //29
		},				  		
		/** Castella */	
		{
		"Comprobar",			//0
		"Ordenaci\u00f3n",
		"Cluster",
		"Borrar",
		"Calc. matriz",
		"Ver matriz",
		"Jaccard",
		"Czekanowski",
		"Dist. euclidea",
		"Correlaci\u00f3n",
		"Morisita",			//10
		"Morisita-Horn",
		"",
		"",
		"",
		"\u00cdndice",
		"i",
		"esp. ",
		"Especies",
		"Clasificaci\u00f3n UPGMA",
		"Sin transformaci\u00f3n",	//20
		"log(x+1)",
		"Lambda",
		"%",
		"Dibuja ACoP",
		"Eje x",
		"Eje y",
		"ACoP",
		"Eje",
		"IMPORTANTE: Pulsar RETURN despu\u00e9s de entrar los datos"  //29
		}
    
    };

}
