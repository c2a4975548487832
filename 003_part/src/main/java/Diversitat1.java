/*
 * Builds a Swing panel where the user types a name and an individual count for each species. It
 * computes the totals N and S, Shannon diversity in bits and equitability, and a rarefied species
 * count found by drawing nRaref individuals without replacement 1000 times. Background colours act
 * as shared state between steps. Check turns the Calculate button green only when every count is
 * valid, and any edit to a count turns it red again and clears the results. Calculate runs only
 * while its button is green, and it uses the rarefaction fields only when both are green.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Aquesta subclasse de JPanel calcula la diversitat de Shannon i la rarefacció
// per un conjunt d'espècies.
//
class Diversitat1 extends JPanel {

    /**
     * nEspecies sets how many input rows are built and must not exceed MAXESPECIES, because nInd
     * and pi have that many slots and Calculate indexes them by row. lang picks the row of
     * etiqueta (0, 1 or 2). nTaula is only stored.
     */
    public Diversitat1( int nEspecies, int lang, int nTaula) {
        llengua = lang;
        ntaula = nTaula;
        ncol = 2;
        n = nEspecies;
        setLayout( new BorderLayout());
        panelEntrada = new JPanel();
        // The grid has one header row plus one row per species, with name and count side by side.
        panelEntrada.setLayout( new GridLayout( n+1,ncol) );
        panelSortida = new JPanel();
        // Ten rows of two cells hold exactly the twenty components added below: seven label/result
        // pairs, the two buttons and the two rarefaction label/field pairs.
        panelSortida.setLayout(new GridLayout(10, 2));
        format3.setMaximumFractionDigits(3);
        etiqDivShannon.setText(etiqueta[llengua][9] + " = ");
        etiqDivShannon.setToolTipText(etiqueta[llengua][10]);
        etiqEquiShannon.setText(etiqueta[llengua][11] + " = ");
        etiqEquiShannon.setToolTipText(etiqueta[llengua][12]);
        etiqS.setText(etiqueta[llengua][23]);
        etiqS.setToolTipText(etiqueta[llengua][18]);
        etiqN.setToolTipText(etiqueta[llengua][17]);
        etiqs1.setText(etiqueta[llengua][24]);
        etiqs1.setToolTipText(etiqueta[llengua][21]);
        etiqs2.setText(etiqueta[llengua][25]);
        etiqs2.setToolTipText(etiqueta[llengua][27]);
        etiqs3.setText(etiqueta[llengua][26]);
        etiqs3.setToolTipText(etiqueta[llengua][22]);
        etiqnRaref.setToolTipText(etiqueta[llengua][20]);
        etiqnRaref.setText(etiqueta[llengua][19] + " =");
        etiqIntRaref.setToolTipText(etiqueta[llengua][29]);
        etiqIntRaref.setText(etiqueta[llengua][28] + " =");
        nRarefField.setToolTipText(etiqueta[llengua][20]);
        // The rarefaction fields start green with defaults of 100 individuals and a 95 percent
        // interval, so Calculate can use them without the user touching them.
        nRarefField.setText("100");
        nRarefField.getDocument().addDocumentListener(listener2);
        nRarefField.setBackground(Color.green);
        intRarefField.setToolTipText(etiqueta[llengua][29]);
        intRarefField.setText("95");
        intRarefField.getDocument().addDocumentListener(listener3);
        intRarefField.setBackground(Color.green);
        comprovaButton.setText(etiqueta[llengua][0]);
        comprovaButton.setBackground(Color.green);
        calculaButton.setText(etiqueta[llengua][1]);
        calculaButton.setBackground(Color.red);
        dibuixaButton.setText(etiqueta[llengua][3]);
        dibuixaButton.setBackground(Color.red);
        //Definició de les etiquetes de sortida
        panelSortida.add(etiqN);
        panelSortida.add(resN);
        panelSortida.add(etiqS);
        panelSortida.add(resS);
        panelSortida.add(etiqs1);
        panelSortida.add(ress1);
        panelSortida.add(etiqs2);
        panelSortida.add(ress2);
        panelSortida.add(etiqs3);
        panelSortida.add(ress3);
        panelSortida.add(etiqDivShannon);
        panelSortida.add(resDivShannon);
        panelSortida.add(etiqEquiShannon);
        panelSortida.add(resEquiShannon);
        panelSortida.add(comprovaButton);
        panelSortida.add(calculaButton);
        panelSortida.add(etiqnRaref);
        panelSortida.add(nRarefField);
        panelSortida.add(etiqIntRaref);
        panelSortida.add(intRarefField);
        //
        JLabel etiqNom = new JLabel(etiqueta[llengua][6], JLabel.CENTER);
        panelEntrada.add(etiqNom);
        JLabel etiqnInd = new JLabel(etiqueta[llengua][7], JLabel.CENTER);
        panelEntrada.add(etiqnInd);
        // Each row adds its name field and then its count field, which fills the two-column grid
        // row by row; espCol and nCol keep both fields at the same index fil.
        for (int fil = 0; fil < n; fil++) {
            // El nom de les espècies
            espCol.add(new JTextField(etiqueta[llengua][8] + " " + String.valueOf(fil + 1)));
            auxField = (JTextField) espCol.get(fil);
            auxField.setEditable(true);
            panelEntrada.add(auxField);
            // The anonymous listeners below need an effectively final copy of the loop index.
            final int fila = fil;
            auxField.addActionListener(
                    new ActionListener() {
                // Pressing Enter in a name field moves focus to the next row's name, wrapping from
                // the last row back to row 0. selectAll lets new typing replace the old text.
                public void actionPerformed(ActionEvent evt) {
                    JTextField aux2Field;
                    if (fila < n - 1) {
                        aux2Field = (JTextField) espCol.get(fila + 1);
                    } else {
                        aux2Field = (JTextField) espCol.get(0);
                    }
                    aux2Field.requestFocus();
                    aux2Field.selectAll();

                }
            });

            // El nombre d'individus
            nCol.add(new JTextField("0"));
            auxField = (JTextField) nCol.get(fil);
            auxField.setEditable(true);
            // Any edit to a count goes through FieldListener1, which turns Calculate red and
            // clears every result, so shown results always match the shown counts.
            auxField.getDocument().addDocumentListener(listener1);
            panelEntrada.add(auxField);

            auxField.addActionListener(
                    new ActionListener() {
                // Same Enter-key wraparound as for names, but it moves through the count column.
                public void actionPerformed(ActionEvent evt) {
                    JTextField aux2Field;
                    if (fila < n - 1) {
                        aux2Field = (JTextField) nCol.get(fila + 1);
                    } else {
                        aux2Field = (JTextField) nCol.get(0);
                    }
                    aux2Field.requestFocus();
                    aux2Field.selectAll();
                }
            });
        }
        add(panelEntrada, BorderLayout.CENTER);
        add(panelSortida, BorderLayout.NORTH);

        //*************************************ActionListeners*************************************************************
        comprovaButton.addActionListener(
                new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // inputOK is reset first, and each failed comprovaInt sets it back to false
                // through wrongInput, so it ends true only if all n counts parse and lie in
                // 0..1000000.
                inputOK = true;
                for (int fil = 0; fil < n; fil++) {
                    auxField = (JTextField) nCol.get(fil);
                    comprovaInt(auxField, 0, 1000000);
                }
                if (inputOK) {
                    calculaButton.setBackground(Color.green);
                    dibuixaButton.setBackground(Color.green);
                } else {
                    calculaButton.setBackground(Color.red);
                    dibuixaButton.setBackground(Color.red);
                }
            }
        });

        calculaButton.addActionListener(
                new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

                // Comparing the colour gates the calculation on a successful Check with no count
                // edited since. That guarantees the parseInt calls below receive valid integers.
                if (calculaButton.getBackground() == Color.green) {
                    S = 0;
                    N = 0;
                    for (int fil = 0; fil < n; fil++) {
                        auxField = (JTextField) nCol.get(fil);
                        // S counts only species with at least one individual, while N sums all
                        // counts. For example, counts 5, 5, 0 give S = 2 and N = 10.
                        nInd[fil] = Integer.parseInt(auxField.getText().trim());
                        if (nInd[fil] > 0) {
                            S++;
                        }
                        N += nInd[fil];
                    }
                    resS.setText(S + " " + etiqueta[llengua][4]);
                    resN.setText(N + " ind.");
                    // With S = 0, N is 0, so skipping this block avoids dividing by zero when
                    // forming the proportions.
                    if (S > 0) {
                        for (int fil = 0; fil < n; fil++) {
                            // The proportions pi sum to 1 over the n rows, and rows with zero
                            // count give pi = 0.
                            pi[fil] = (double) nInd[fil] / N;
                        }
                        HShannon = diversitatShannon(n, pi);
                        resDivShannon.setText(format3.format(HShannon) + " bit/ind.");
                        // Equitability divides H by log2(S), which is 0 when S = 1, so it is only
                        // shown for two or more species. For counts 5, 5, H = 1 bit and E = 1 /
                        // log2(2) = 1.
                        if (S > 1) {
                            EShannon = HShannon / (Math.log(S) / Math.log(2.0));
                            resEquiShannon.setText("" + format3.format(EShannon));
                        }
                        //Les següents 2 línies comproven nRaref i comproven intRaref.
                        comprovaInt(nRarefField, 1, N);
                        comprovaDouble(intRarefField, 0., 100.);
                        //Es calcula la rarefacció de l'extracció de nRaref individus
                        //si els  dos camps estan ben definits:
                        if (nRarefField.getBackground() == Color.green & intRarefField.getBackground() == Color.green) {
                            nRaref = Integer.parseInt(nRarefField.getText().trim());
                            intRaref = Double.parseDouble(intRarefField.getText().trim());
                            // This is the number of samples cut from each tail. For 95 percent:
                            // (int)(1000 * 0.05 / 2) = 25, so cuaHigh = 1000 - 25 - 1 = 974.
                            int cuaLow = (int) ((1. * nExt) * ((100. - intRaref) / 100. / 2.));
                            int cuaHigh = nExt - cuaLow - 1;
                            int auxInt;
                            int sumaSamples = 0;// variable intermèdia per calcular
                            //el sRaref (el valor promitg d'espècies pel nRaref donat amb
                            //les nExt extraccions a l'atzar).
                            for (int k = 0; k < nExt; k++) {
                                // The counts are reloaded on every pass because
                                // mostreigSenseReposicio decrements the array it is given. Without
                                // the reload, later extractions would draw from an already
                                // depleted population.
                                for (int fil = 0; fil < n; fil++) {
                                    auxField = (JTextField) nCol.get(fil);
                                    nInd[fil] = Integer.parseInt(auxField.getText().trim());
                                }
                                sample[k] = mostreigSenseReposicio(nInd, nRaref, n, k);
                                sumaSamples += sample[k];
                            }

                            // The mean number of species over the nExt extractions, for example
                            // 4321 species in total over 1000 draws gives 4.321.
                            sRaref = sumaSamples / (1. * nExt);
                            ress1.setText(format3.format(sRaref) + " " + etiqueta[llengua][4]);
                            // This is read before sorting, so it shows the species count of the
                            // last extraction, index nExt-1.
                            ress3.setText(sample[nExt - 1] + " " + etiqueta[llengua][4]);

                            // The bubble sort swaps when the later value is larger, leaving sample
                            // in descending order.
                            for (int i = 0; i < nExt - 1; i++) {
                                for (int j = 0; j < nExt - 1 - i; j++) {
                                    if (sample[j + 1] > sample[j]) {
                                        auxInt = sample[j];
                                        sample[j] = sample[j + 1];
                                        sample[j + 1] = auxInt;
                                    }
                                }
                            }
                            // Because the order is descending, sample[cuaHigh] sits near the low
                            // end and sample[cuaLow] near the high end. The text therefore reads
                            // low-high, spanning the central intRaref percent of the extractions.
                            ress2.setText(sample[cuaHigh] + "-" + sample[cuaLow] + " " + etiqueta[llengua][4]);
                        }
                    }
                }
            }
        });

    }

    //*************************************FIRST LISTENER*************************************************************
    private class FieldListener1 implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
            impedeixExecucio();
        }

        public void removeUpdate(DocumentEvent e) {
            impedeixExecucio();
        }

        public void changedUpdate(DocumentEvent e) {
            impedeixExecucio();
        }

        /**
         * The two buttons are painted red through wrongInput, which also clears inputOK, and every
         * result label is emptied until the next successful Check and Calculate.
         */
        public void impedeixExecucio() {
            wrongInput(calculaButton);
            wrongInput(dibuixaButton);
            resN.setText("");
            resS.setText("");
            ress1.setText("");
            ress2.setText("");
            ress3.setText("");
            resDivShannon.setText("");
            resEquiShannon.setText("");
        }
    }

    //*************************************SECOND LISTENER*************************************************************
    private class FieldListener2 implements DocumentListener {

        /**
         * The same FieldListener2 class serves both rarefaction fields, so an edit to either field
         * rechecks both and clears the rarefaction results.
         */
        public void insertUpdate(DocumentEvent e) {
            vigilanRarefField();
            vigilaintRarefField();
        }

        public void removeUpdate(DocumentEvent e) {
            vigilanRarefField();
            vigilaintRarefField();
        }

        public void changedUpdate(DocumentEvent e) {
            vigilanRarefField();
            vigilaintRarefField();
        }

        public void vigilanRarefField() {
            // Before any calculation N is still 0, so any value typed here turns the field red
            // until Calculate has set N.
            comprovaInt(nRarefField, 1, N);//N es la maxima n de la rarefacció
            ress1.setText("");//Ara mateix nRaref i intRaref no tenen res a veure amb
            ress2.setText("");//el que s'ha calculat a ress1, ress2 i ress3. Cal netejar
            ress3.setText("");
        }

        public void vigilaintRarefField() {
            comprovaDouble(intRarefField, 0, 100);//Ha d'anar de 0 a 100.
            ress1.setText("");//Ara mateix nRaref i intRaref no tenen res a veure amb
            ress2.setText("");//el que s'ha calculat a ress1, ress2 i ress3. Cal netejar
            ress3.setText("");
        }
    }

    //*************************************INSTANCE VARIABLES*************************************************************
    NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);//Nombres amb 3 decimals i punt decimal, en anglès
    /**
     * The input panel goes in the centre and the output panel in the north area of the
     * BorderLayout.
     */
    private JPanel panelEntrada, panelSortida;
    JLabel etiqDivShannon = new JLabel("", JLabel.RIGHT);
    JLabel etiqEquiShannon = new JLabel("", JLabel.RIGHT);
    JLabel resDivShannon = new JLabel("", JLabel.LEFT);
    JLabel resEquiShannon = new JLabel("", JLabel.LEFT);
    //
    JLabel etiqS = new JLabel("", JLabel.RIGHT);
    JLabel etiqs1 = new JLabel("", JLabel.RIGHT);
    JLabel etiqs2 = new JLabel("", JLabel.RIGHT);
    JLabel etiqs3 = new JLabel("", JLabel.RIGHT);
    JLabel etiqnRaref = new JLabel("", JLabel.RIGHT);
    JLabel etiqIntRaref = new JLabel("", JLabel.RIGHT);
    JLabel etiqN = new JLabel("N = ", JLabel.RIGHT);
    JLabel resS = new JLabel("", JLabel.LEFT);
    JLabel ress1 = new JLabel("", JLabel.LEFT);
    JLabel ress2 = new JLabel("", JLabel.LEFT);
    JLabel ress3 = new JLabel("", JLabel.LEFT);
    JLabel resN = new JLabel("", JLabel.LEFT);
    //
    JButton comprovaButton = new JButton();
    JButton calculaButton = new JButton();
    JButton dibuixaButton = new JButton();
    JTextField nRarefField = new JTextField();
    JTextField intRarefField = new JTextField();
    /**
     * S is the number of species present, N the total number of individuals, and nRaref the sample
     * size per rarefaction extraction. All three are set by Calculate.
     */
    private int S, N, nRaref;
    private double sRaref, intRaref;
    private double HShannon;
    private double EShannon;
    private int ncol;
    /**
     * Upper bound on species rows, used to size nInd, pi, nomEspecies and the working copy inside
     * mostreigSenseReposicio.
     */
    private final int MAXESPECIES = 50;
    private int[] nInd = new int[MAXESPECIES];
    private String[] nomEspecies = new String[MAXESPECIES];
    private double[] pi = new double[MAXESPECIES];
    private boolean inputOK = false;
    /**
     * nExt is the number of random extractions per rarefaction run. It also sizes sample and sets
     * the tail arithmetic for the interval.
     */
    private final int nExt = 1000;
    private int[] sample = new int[nExt];
    private int n;
    int nPlot = 0;
    final int ampladaPlot = 300;
    final int alcadaPlot = 300;
    int ntaula;
    double numEscrit, dif;
    private String auxLabel;
    private String auxString;
    /**
     * The raw lists hold JTextField objects, names in espCol and counts in nCol, and each read
     * casts the element back.
     */
    private ArrayList espCol = new ArrayList(MAXESPECIES);
    private ArrayList nCol = new ArrayList(MAXESPECIES);
    private JTextField auxField;
    /**
     * listener1 watches every count field. listener2 and listener3 are separate FieldListener2
     * instances for the nRaref and interval fields.
     */
    DocumentListener listener1 = new FieldListener1();
    DocumentListener listener2 = new FieldListener2();
    DocumentListener listener3 = new FieldListener2();
    final int llengua;//Per codificar la llengua amb un 0 (anglès), 1 (català) o 2 (castellà).
    /**
     * The rows are indexed by llengua and the columns by label number. The inline numbers mark the
     * positions the constructor and Calculate look up, such as 4 for the species abbreviation and
     * 23 to 29 for the rarefaction labels.
     */
    private final String[][] etiqueta = {
        {//Anglès
            "Check", //Comprovar, 0
            "Calculate", //Calcular, 1
            "Sort", //Ordenar, 2
            "Plot",//Dibuixar
            "sp.",//Abreviatura d'espècie
            "Rank-Abundance", //Títol diagrama rang-abundància, 5
            "Species", //Espècie
            "N individuals",//Nombre d'individus 7
            "Species", // esp
            "H Shannon",// 9
            "Diversity of Shannon", //Diversitat de Shannon
            "E Shannon",
            "Equitativity of Shannon",
            "H Simpson", 
            "Diversity of Simpson",
            "E Simpson",
            "Equitativity of Simpson",
            "Total number of individuals", //Nombre total d'individuals
            "Total number of species", //Nombre total d'espècies
            "n (rarefaction)", //n rarefacció, 19
            "Number of individuals to standarize S by the rarefaction method",//Nombre d'individus per l'estandaritzaci ó de S pel mètode de la rarefacció, 20
            "Estimated mean number of species by the rarefaction method", //Nombre mig estimat d'espècies pel mètode de la rarefacció.
            "Number of species in a random extraction of n individuals", // 22
            "S = ", // 23
            "Average S = ", // 24
            "Interval S = ", // 25
            "Last S = ",//26
            "Confidence interval of the average number of species calculated by the rarefaction method",//Interval de confiança per pel nombre mig d'espècies pel mètode de la rarefacció.
            "Conf. int.",//Int. conf, 28
            "Width of the confidence interval for the average number of species", //Mida de l'interval de confiança per a la mitjana del nombre d'espècies. 29
            ""}, //Buit
        {//Català
            "Comprovar",//0
            "Calcular", //Calcular, 1
            "Ordenar", //Ordenar, 2
            "Dibuixar",//Dibuixar
            "esp.", //Abreviatura d'espècie 4
            "Rang-Abundància", //Títol diagrama rang-abundància, 5
            "Espècie", //Espècie
            "N individus", //Nombre d'individuals
            "Espècie", // esp
            "H Shannon",
            "Diversitat de Shannon",
            "E Shannon",
            "Equitativitat de Shannon",
            "H Simpson", 
            "Diversitat de Simpson",
            "E Simpson",
            "Equitativitat de Simpson",
            "Nombre total d'individus", //Nombre total d'individuals
            "Nombre total d'espècies", //Nombre total d'espècies
            "n (rarefacció)", //n rarefacció
            "Nombre d'individus per l'standarització de S pel mètode de la rarefacció",//Nombre d'individus per l'estandarització de S pel mètode de la rarefacció, 20
            "Nombre mig estimat d'espècies pel mètode de la rarefacció", //Nombre mig estimat d'espècies pel mètode de la rarefacció.
            "Nombre d'espècies obtingut en una extracció a l'atzar de n individus",
            "S = ", // 23
            "S promig = ", // 24
            "Interval S = ", // 25
            "Darrer S = ",//26
            "Interval de confiança pel nombre mig d'espècies pel mètode de la rarefacció",//Interval de confiança per pel nombre mig d'espècies pel mètode de la rarefacció.
            "In.t conf.",//Int. conf
            "Mida de l'interval de confiança per a la mitjana del nombre d'espècies", // 29
            ""}, //Buit
        {//Castellà
            "Comprobar", //Comprovar, 0
            "Calcular", //Calcular, 1
            "Ordenar", //Ordenar, 2
            "Dibujar", //Dibuixar, 3
            "esp.", // 4
            "Rango-Abundancia", // 5
            "Especie", // 6
            "N individuos", // 7
            "especie", //esp. 8
            "H Shannon",
            "Diversidad de Shannon",
            "E Shannon",
            "Equitatividad de Shannon",
            "H Simpson", 
            "Diversidad de Simpson",
            "E Simpson",
            "Equitatividad de Simpson",
            "Número total de individuos", // 17
            "Número total de especies", //Nombre total d'espècies 18
            "n (rarefacción)", //n rarefacció, 19
            "Número de individuos para el cálculo de S con el método de la rarefacción",//Nombre d'individus per l'estandaritzaci ó de S pel mètode de la rarefacció, 20
            "Número medio estimado de especies por el método de la rarefacción", // 21
            "Número de especies obtenido en una extracción al azar de n individuos", // 22
            "S = ", // 23
            "S promedio = ", // 24
            "Intervalo S = ",// 25
            "Último S = ",//26
            "Intervalo de confianza para el número medio de especies por el método de la rarefacción",//27
            "Int. conf.",
            "Tamaño del intervalo de confianza para la media del número de especies", // 29
            "" //Buit
        }
    };

    //***************************************METHODS***************************************************************
    double diversitatShannon(int nEsp, double p[]) {
        // The method returns H = -sum p_i log2 p_i over the first nEsp entries. A zero proportion
        // contributes 0 instead of being passed to Math.log, which would give negative infinity
        // and a NaN product. Proportions 0.5 and 0.5 give 1 bit.
        int i;
        double log2pi, suma, aux;
        suma = 0.;
        for (i = 0; i < nEsp; i++) {
            log2pi = 0.0;
            if (p[i] > 0.0) {
                log2pi = Math.log(p[i]) / Math.log(2.);
            }
            aux = 1.0 * p[i] * log2pi;
            suma += aux;
        }
        double diversitat = -suma;

        return diversitat;
    }

    /**
     * This is the expected number of species in n individuals drawn from N: the sum over species
     * of 1 - C(N-Ni, n)/C(N, n). Each ratio is built as a difference of log binomials and then
     * exponentiated, so large factorials never appear directly.
     */
    double rarefaccio(int nEsp, int N, int Ni[], int n) {
        double sEstimada, aux1, aux2, aux3, aux4;
        double suma = 0.;
        for (int i = 0; i < nEsp; i++) {
            aux1 = this.lognCombinatori(N - Ni[i], n);
            aux2 = this.lognCombinatori(N, n);
            aux4 = aux1 - aux2;
            aux3 = 1. - Math.exp(aux4);
            suma += aux3;
        }
        sEstimada = suma;
        return sEstimada;
    }

    int mostreigSenseReposicio(int Ni[], int m, int nEspMax, int llavor) {
        // Each call builds its own generator. The seed mixes Math.random with the extraction index
        // llavor, so successive extractions get different streams.
        Random extraccio = new Random((long) (Math.random() * 100000 * llavor));
        int bola;
        int suma;
        int nEsp = 0;
        // coleccio[i] records the species index of the i-th drawn individual. Only membership is
        // needed later.
        int coleccio[] = new int[m];
        int nBola = 0;
        int esp;

        int NRestant = 0;
        int[] NiRestant = new int[MAXESPECIES];
        for (int i = 0; i < nEspMax; i++) {
            NiRestant[i] = Ni[i];
            NRestant += NiRestant[i];
        }
        // Each pass draws one individual. bola is uniform in 0..NRestant-1, and the cumulative sum
        // of the remaining counts maps it to a species. With Ni = {2, 1}, bola 0 or 1 gives
        // species 0 and bola 2 gives species 1.
        while (nBola < m) {
            // nextInt needs a positive bound. The caller's check that m <= N keeps NRestant above
            // zero for all m draws.
            bola = extraccio.nextInt(NRestant);
            suma = 0;
            for (int j = 0; j < nEspMax; j++) {
                suma += Ni[j];
                if (bola < suma) {
                    coleccio[nBola] = j;
                    // Decrementing Ni and NRestant together removes the drawn individual, which is
                    // what makes the sampling without replacement. It is also why the caller must
                    // reload the counts between extractions.
                    Ni[j]--;
                    NRestant--;
                    nBola++;
                    break;//surt del for
                }
            }
        }
        // Counts the distinct species drawn. Each species index is searched for once in coleccio
        // and counted at its first match.
        for (int k = 0; k < nEspMax; k++) {
            esp = k;
            for (int i = 0; i < m; i++) {
                if (coleccio[i] == esp) {
                    nEsp++;
                    break;
                }
            }
        }
        return nEsp;
    }

    /**
     * Computed through exp of the log form, so it returns a double even when the exact value would
     * not fit in an integer type.
     */
    double nCombinatori(int n, int k) {
        double resultat = 0.0;
        resultat = Math.exp(lognCombinatori(n, k));
        return resultat;
    }

    /**
     * log C(n, k) = log n! - log k! - log (n-k)!. This lets rarefaccio subtract large binomial
     * coefficients without overflow.
     */
    double lognCombinatori(int n, int k) {
        double logResultat = 0.0;
        logResultat = logFactorial(n) - logFactorial(k) - logFactorial(n - k);
        return logResultat;
    }

    /**
     * Direct product in double, which becomes Infinity once n passes 170.
     */
    double factorial(int n) {
        double factor = 1.0;
        for (int i = 2; i <= n; i++) {
            factor *= i;
        }
        return factor;
    }

    double logFactorial(int n) {
        double logFactor = 0.0;
        // The loop runs from 2, so logFactorial returns 0 for any n <= 1, matching log 0! = log 1!
        // = 0.
        for (double i = 2.; i <= n; i++) {
            logFactor += Math.log(i);
        }
        return logFactor;
    }

    void comprovaInt(JTextField field, int min, int max) {
        //Comprova que el camp introduït sigui un enter comprès entre min i max
        try {
            // Green is set first and then overwritten with red on a parse failure or an
            // out-of-range value, so the final colour reflects only the current text. Failures
            // also clear inputOK.
            field.setBackground(Color.green);
            int m = Integer.parseInt(field.getText().trim());
            if (m < min) {
                wrongInput(field);
            }
            if (m > max) {
                wrongInput(field);
            }
        } catch (NumberFormatException e2) {
            wrongInput(field);
        }
    }

    void comprovaDouble(JTextField field, double min, double max) {
        //Comprova que el camp introduït sigui un número real comprès entre min i max.
        try {
            // Same colour logic as comprovaInt, but parsing a real number. The interval field is
            // therefore accepted anywhere from 0 to 100 inclusive.
            field.setBackground(Color.green);
            double m = Double.parseDouble(field.getText().trim());
            if (m < min) {
                wrongInput(field);
            }
            if (m > max) {
                wrongInput(field);
            }
        } catch (NumberFormatException e2) {
            wrongInput(field);
        }
    }

    /**
     * Red is the signal that Calculate and the rarefaction step read back, and inputOK is the flag
     * the Check button tests after its loop.
     */
    void wrongInput(JComponent component) {
        inputOK = false;
        component.setBackground(Color.red);
    }
}
