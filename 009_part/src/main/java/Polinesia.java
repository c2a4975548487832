/*
 * Simulates and draws how up to 100 species colonise and go extinct on up to three square islands
 * off a mainland strip, one simulated year per call. dibuixaMapaInicial must run first: it places
 * the islands, sizes them from their areas and resets the history arrays. simulaSuccessio is then
 * called with increasing year numbers. Each call throws propagules from the mainland edge, updates
 * the shared presence matrix ocupat, applies area-dependent extinction and stores that year's
 * snapshot in ocupatH, S, nColH and nExtH. It then draws the islands, a per-island presence bar
 * and a species-count graph from that history, all straight through getGraphics.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

public class Polinesia extends Canvas {

    Biogeografia1 parent;
    int llengua;
    int cAlto;
    int cAncho;
    int orgX = 0;
    int orgY = 0;
    int maxXMapa = 600;
    int maxYMapa = 310;
    int xCont = 100;
    int yCont = 310;
    int maxAnys = 5000;
    int maxIlles = 3;
    int maxEspecies = 100;
    /**
     * Number of species actually simulated; it matches the 10 by 10 grid in dibuixaIlla and the
     * 100-pixel height of the S graph.
     */
    int nEsp = 100;
    int nIll;
    boolean[][] immigrant = new boolean[maxIlles][maxEspecies]; // indica si l'espècie ha immigrat l'any en curs o no en una illa determinada
    boolean[][] ocupat = new boolean[maxIlles][maxEspecies]; // indica si l'espècie és present en una illa o no
    boolean[][][] ocupatH = new boolean[maxAnys][maxIlles][maxEspecies]; // indica si l'espècie és present en una illa en l'historial o no
    int[][] nExtH = new int[maxAnys][maxIlles]; // nombre d'extincions en una illa en algún any en l'història
    int[][] nColH = new int[maxAnys][maxIlles]; // nombre de colonitzacions en una illa en algún any en l'història
    int[][] S = new int[maxAnys][maxIlles]; // nombre d'espècies en una illa en algún any en l'història
    int duradaBarraProgres = 100; // nombre de passos d'anys pintats a les barres de progrés
    private final int[] posY = {0, 105, 210}; // posició, en píxels, de les illes a la pantalla
    /**
     * Filled by dibuixaMapaInicial; the bar and graph drawing skip an island whose costat is 0.
     */
    int[] posX = new int[5];
    int[] costat = new int[5];
    NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format1 = NumberFormat.getInstance(Locale.ENGLISH);
    /**
     * Island i is drawn in color[i] on the map, in its progress bar and in the S graph.
     */
    static final Color color[]
            = {new Color(0, 255, 0), new Color(0, 0, 255), new Color(255, 0, 255),
                new Color(128, 0, 0), new Color(255, 128, 0), new Color(128, 128, 255),
                new Color(0, 64, 64), new Color(255, 0, 0), new Color(0, 0, 0)};

    /**
     * The row is chosen by llengua (0 English, 1 Catalan, 2 Spanish); column 0 is the year unit,
     * column 1 the species abbreviation and column 4 the word for year.
     */
    private final String[][] etiq = {{" years", "Sp.", "Col.", "Ext.", "Year", ""},
    {" anys", "Esp.", "Col.", "Ext.", "Any", ""},
    {" años", "Esp.", "Col.", "Ext.", "Año", ""}};

    public Polinesia(Biogeografia1 parentFrame, int lang, int numIlles) {
        parent = parentFrame;
        setBackground(Color.white);
        nIll = numIlles;
        llengua = lang;
    }

    public Dimension getPreferredSize() {
        return new Dimension(320, 300);
    }

    /**
     * Inverse-transform sampling of an exponential with mean lambda: a uniform x in [0,1) gives
     * -lambda*ln(1-x), so x = 0.5 yields about 0.69*lambda.
     */
    public double exponencial(double lambda) {
        double resultat = 0;
        double x = Math.random();
        resultat = -lambda * Math.log(1 - x);
        return resultat;
    }

    /**
     * For each sized island, draws one pixel column per year over the last perioda years, with one
     * row per species coloured when present and white when absent. It then writes that year's S,
     * colonisations and extinctions beside the bar, plus running means over periodePromig years.
     */
    void dibuixaBarraProgres(int any, int perioda, int periodePromig) {
        Graphics g;
        int orgXBarra, orgYBarra, hBarra, posYText, posXText;
        int inici;
        g = getGraphics();
        cAlto = g.getFontMetrics().getHeight();
        cAncho = g.getFontMetrics().stringWidth("0");
        format1.setMaximumFractionDigits(1);
        format1.setMinimumFractionDigits(1);
        for (int i = 0; i < nIll; i++) {
            if (costat[i] > 0) {
                orgXBarra = orgX + 601;
                orgYBarra = orgY + posY[i];
                hBarra = 100;
                // The window starts at year 0 until more than perioda years have passed, so the
                // bar grows before it starts scrolling.
                inici = any - perioda;
                if (inici < 0) {
                    inici = 0;
                }
                for (int k = inici; k < any; k++) {
                    for (int j = 0; j < nEsp; j++) {
                        if (ocupatH[k][i][j]) {
                            g.setColor(color[i]);
                        } else {
                            g.setColor(Color.white);
                        }
                        g.drawRect(orgXBarra + k - inici - 2, orgYBarra + j, 1, 1);
                    }
                }
                posYText = orgYBarra;
                if (any < perioda) {
                    posXText = orgXBarra + any; // el text va just després de la part pintada de la barra
                } else {
                    posXText = orgXBarra + perioda;
                }
                posXText++;
                g.setColor(Color.white);
                // Blanks the old text block before writing, because there is no paint method to
                // clear it.
                g.fillRect(posXText - 0, posYText, 205, 150);
                g.setColor(color[i]);
                g.drawString("S = " + Integer.toString(S[any][i]) + " " + etiq[llengua][1], posXText, posYText + cAlto);
                g.drawString("Col = " + Integer.toString(nColH[any][i]) + " " + etiq[llengua][1], posXText, posYText + 2 * cAlto);
                g.drawString("Ext = " + Integer.toString(nExtH[any][i]) + " " + etiq[llengua][1], posXText, posYText + 3 * cAlto);
                g.setColor(Color.black);
                // The time label is written once, under the last island's bar.
                if (i == nIll - 1) {
                    g.setColor(Color.white);
                    g.fillRect(orgXBarra, orgYBarra + hBarra + 1, 200, 150);
                    g.setColor(Color.black);
                    g.drawString("t = " + Integer.toString(any) + " " + etiq[llengua][0], posXText, posYText + 7 * cAlto);
                }
                int[] sumaS = new int[3];
                int[] sumaC = new int[3];
                int[] sumaE = new int[3];
                double[] SMitjana = {0, 0, 0};
                double[] colMitjana = {0, 0, 0};
                double[] extMitjana = {0, 0, 0};
                // Means cover the periodePromig years ending at any, inclusive; with periodePromig
                // 10 and any 50 they average years 41 to 50. Before enough years exist, no means
                // are drawn.
                if (any >= periodePromig) {
                    for (int k = any; k > (any - periodePromig); k--) {
                        sumaS[i] += S[k][i];
                        sumaC[i] += nColH[k][i];
                        sumaE[i] += nExtH[k][i];
                    }
                    SMitjana[i] = (double) sumaS[i] / (double) periodePromig;
                    colMitjana[i] = (double) sumaC[i] / (double) periodePromig;
                    extMitjana[i] = (double) sumaE[i] / (double) periodePromig;
                    g.setColor(color[i]);
                    g.drawString("S(" + Integer.toString(periodePromig) + ") = " + format1.format(SMitjana[i]) + " " + etiq[llengua][1],
                            posXText, posYText + 4 * cAlto);
                    g.drawString("col(" + Integer.toString(periodePromig) + ") = " + format1.format(colMitjana[i]) + " " + etiq[llengua][1],
                            posXText, posYText + 5 * cAlto);
                    g.drawString("ext(" + Integer.toString(periodePromig) + ") = " + format1.format(extMitjana[i]) + " " + etiq[llengua][1],
                            posXText, posYText + 6 * cAlto);
                }
            }
        }
        g.dispose();
    }

    /**
     * Plots S against year for the last per years (fewer at the start), one dot per island per
     * year, over a fixed axis from 0 to 100 species.
     */
    void dibuixaGraficS(int any, int per) {
        Graphics g;
        int orgXgraficS;
        int orgYgraficS;
        int rangS;
        int puntS, puntZeroS;
        int inici;
        int minS, maxS;
        g = getGraphics();
        orgXgraficS = orgX + 50;
        orgYgraficS = orgY + yCont + 10;
        rangS = 100;
        maxS = 100;
        minS = 0;
        puntZeroS = orgYgraficS + rangS;
        inici = any - per;
        if (inici < 0) {
            inici = 0;
        }
        g.setColor(Color.white);
        g.fillRect(0, orgYgraficS, 570, rangS + 50);
        g.setColor(Color.black);
        g.drawRect(orgXgraficS, orgYgraficS, 1, rangS);
        g.drawRect(orgXgraficS - 5, orgYgraficS, 5, 1);
        g.drawRect(orgXgraficS - 5, orgYgraficS + rangS, 5, 1);
        g.drawString(Integer.toString(minS), orgXgraficS - 20, orgYgraficS + rangS);
        g.drawString(Integer.toString(maxS), orgXgraficS - 30, orgYgraficS + 10);
        g.drawString("S", orgXgraficS - 20, orgYgraficS + rangS / 2);
        for (int i = inici; i < (any + 1); i++) {
            for (int k = 0; k < nIll; k++) {
                if (costat[k] > 0) {
                    g.setColor(color[k]);
                    // One pixel per species, so S = 100 reaches the top of the axis at
                    // orgYgraficS.
                    puntS = puntZeroS - (S[i][k]);
                    g.drawRect(orgXgraficS + i - inici, puntS, 1, 1);

                }
            }
        }
        g.setColor(Color.black);
        g.drawString("t = " + Integer.toString(inici) + "-" + Integer.toString(any) + " " + etiq[llengua][0], orgXgraficS + any - inici + 5, orgYgraficS + rangS / 2);
        g.dispose();
    }

    /**
     * Advances the simulation by year npas: colonisation, then extinction, then recording and
     * drawing. parametres[1] is propagules per species, [2] the mean throw distance, [3] the
     * extinction constant and [4] the averaging period. npas must be at least 1 after
     * dibuixaMapaInicial has set year 0.
     */
    void simulaSuccessio(double[] area, double[] dist, double[] parametres, int npas,
            boolean diana, boolean rescat, boolean dibuixa,
            boolean dibuixaGrafic, boolean dibuixaBarra) {
        int xd, yd;
        double distMitjana;
        int illa, esp, iaux, kk;
        int nPropaguls, periodePromig;
        double ext;
        nPropaguls = (int) parametres[1];
        distMitjana = parametres[2];
        ext = parametres[3];
        periodePromig = (int) parametres[4];
        // The history arrays hold maxAnys years, so later years are ignored rather than written
        // out of bounds.
        if (npas < maxAnys) {
            netejaMapa();
            for (int i = 0; i < nIll; i++) {
                dibuixaIlla(i, posX[i], posY[i], costat[i]);
            }
// a)procés de colonització
            for (esp = 0; esp < nEsp; esp++) {
                for (illa = 0; illa < nIll; illa++) {
                    immigrant[illa][esp] = false;
                }
                for (int i = 0; i < nPropaguls; i++) {
                    // generació del propagul, aplica el nombre de propagul de cada especie
                    xd = xCont + (int) exponencial(distMitjana);
                    // Propagules land uniformly over the mainland's height, while their distance
                    // beyond the mainland edge is exponential.
                    yd = (int) (Math.random() * (double) yCont);
                    if (dibuixa) {
                        dibuixaCoco(xd, yd);
                    }
                    for (illa = 0; illa < nIll; illa++) {
//mirem si els propagul d'aquesta espècie han caigut en aquesta illa
                        boolean xOK = false;
                        boolean yOK = false;
                        // With diana the island's real side (sqrt of its area) is the target;
                        // otherwise every island presents a 100-pixel target whatever its area.
                        // Edges are excluded by the strict comparisons.
                        if (diana) {
                            if ((xd > posX[illa]) &
                                    (xd < (posX[illa] + costat[illa]))) {
                                xOK = true;
                            }
                            if ((yd > posY[illa]) &
                                    (yd < (posY[illa] + costat[illa]))) {
                                yOK = true;
                            }
                        } else {
                            if ((xd > posX[illa]) &
                                    (xd < (posX[illa] + 100))) {
                                xOK = true;
                            }
                            if ((yd > posY[illa]) &
                                    (yd < (posY[illa] + 100))) {
                                yOK = true;
                            }
                        }
                        if (xOK & yOK) {
                            immigrant[illa][esp] = true;
                            // Several propagules of one species landing on one island count as a
                            // single colonisation, because ocupat is already true after the first.
                            if (!ocupat[illa][esp]) {
                                ocupat[illa][esp] = true;
                                nColH[npas][illa] = nColH[npas][illa] + 1;
                            }
                        }
                    }
                }
            }
// b)procés d'extinció
            for (illa = 0; illa < nIll; illa++) {
                for (esp = 0; esp < nEsp; esp++) {
                    if (ocupat[illa][esp]) {
                        double aux = Math.random();
                        // Yearly extinction chance is inversely proportional to area: ext 5 on
                        // area 100 gives 0.05, and an area smaller than ext makes extinction
                        // certain.
                        double pext = ext / area[illa];
                        // With rescat, a species that received a propagule this year cannot go
                        // extinct this year.
                        if ((aux < pext) & !(rescat & immigrant[illa][esp])) {
                            ocupat[illa][esp] = false;
                            nExtH[npas][illa] = nExtH[npas][illa] + 1;
                        }
                    }
                }
            }
// c)retard per a un descans visual
            iaux = 9;
            // Busy loop that slows the display only when propagules are being drawn.
            if (dibuixa) {
                for (kk = 0; kk < 5000000; kk++) {
                    iaux = Math.round(kk / (iaux + 1));
                }
            }
            dibuixaContinent(xCont, yCont);
            for (int i = 0; i < nIll; i++) {
                dibuixaIlla(i, orgX + posX[i], orgY + posY[i], costat[i]);
            }
// d)memòria global
            for (illa = 0; illa < nIll; illa++) {
                // S is counted after both colonisation and extinction, so it is the year-end
                // richness that the bar and graph show.
                S[npas][illa] = 0;
                for (esp = 0; esp < nEsp; esp++) {
                    ocupatH[npas][illa][esp] = ocupat[illa][esp];
                    if (ocupat[illa][esp]) {
                        S[npas][illa] = S[npas][illa] + 1;
                    }
                }
            }
// e)representació gràfica
            if (dibuixaBarra) {
                dibuixaBarraProgres(npas, duradaBarraProgres, periodePromig);
            }
            if (dibuixaGrafic) {
                dibuixaGraficS(npas, 400);
            }
        }

    }

    /**
     * Plots one red dot per propagule, skipping points within 3 pixels of maxXMapa so the dots
     * stay off the progress bars to the right.
     */
    void dibuixaCoco(int x, int y) {
        Graphics g = getGraphics();
        g.setColor(Color.red);
        if (x < maxXMapa - 3) {
            g.drawRect(x, y, 1, 1);
        }
        g.dispose();
    }

    /**
     * Paints the mainland as a red block from the origin, x pixels wide and y pixels tall.
     */
    void dibuixaContinent(int x, int y) {
        Graphics g = getGraphics();
        g.setColor(Color.red);
        g.fillRect(orgX, orgY, orgX + x, orgY + y);
        g.dispose();
    }

    /**
     * Whitens the sea area right of the mainland, removing last year's propagule dots before
     * islands are redrawn.
     */
    void netejaMapa() {
        Graphics g = getGraphics();
        g.setColor(Color.white);
        g.fillRect(orgX + xCont, orgY, (maxXMapa - xCont - 2), maxYMapa + 1);
        g.dispose();
    }

    /**
     * Draws island k as a 10 by 10 grid of cells with side l/10, one cell per species, row-major
     * with 10 species per row. With side 50, cells are 5 pixels and species 23 sits at (xx+15,
     * yy+10); a side below 10 gives empty cells.
     */
    void dibuixaIlla(int k, int xx, int yy, int l) {
        Graphics g = getGraphics();
        int i, j, lado, especie;
        g.setColor(Color.black);
        lado = l / 10;
        int[] x = new int[nEsp];
        int[] y = new int[nEsp];
        //calcular les coordenades del vèrtex del quadre de cada espècie
        for (i = 0; i < 10; i++) {
            for (j = 0; j < nEsp / 10; j++) {
                especie = i * 10 + j;
                x[especie] = xx + lado * j;
                y[especie] = yy + lado * i;
            }
        }
        for (i = 0; i < nEsp; i++) {
            if (ocupat[k][i]) {
                g.setColor(color[k]);
                g.fillRect(x[i], y[i], lado, lado);
            } else {
                g.setColor(Color.white);
                g.fillRect(x[i], y[i], lado, lado);
            }
            g.setColor(color[k]);
            g.drawRect(x[i], y[i], lado, lado);
        }
        g.dispose();
    }

    /**
     * Resets the map and history and must run before simulaSuccessio. Year 0 starts with every
     * species present on every island when estatInicial is set, otherwise with none.
     */
    void dibuixaMapaInicial(double[] area, double[] dist, boolean dibuixa, boolean estatInicial) {
        Graphics g = getGraphics();
        int i, any, esp;
        g.setColor(Color.white);
        g.fillRect(0, 0, 1000, 1000);
        dibuixaContinent(xCont, yCont);
        for (i = 0; i < nIll; i++) {
            // la posició de l'illa és posició del continent + distància del continent a la illa
            posX[i] = xCont + (int) (dist[i]);
        }
        int kk = 0;
//calcular el costat de les illes a partir de les seves àrees
        for (i = 0; i < nIll; i++)
        {
            // The side is the truncated square root of the area, so area 2500 gives a 50-pixel
            // island.
            kk = (int) Math.sqrt(area[i]);
            costat[i] = kk;
        }
        for (i = 0; i < nIll; i++) //esborra i posa valors a S, nExtH, nColH, ocupatH i ocupat
        {
            for (esp = 0; esp < nEsp; esp++) {
                for (any = 1; any < maxAnys; any++) {
                    ocupatH[any][i][esp] = false;
                }
                if (estatInicial) {
                    ocupat[i][esp] = true;
                    ocupatH[0][i][esp] = true;
                } else {
                    ocupat[i][esp] = false;
                    ocupatH[0][i][esp] = false;
                }
            }
            for (any = 1; any < maxAnys; any++) {
                nExtH[any][i] = 0;
                nColH[any][i] = 0;
                S[any][i] = 0;
            }
            if (estatInicial) {
                S[0][i] = nEsp;
            } else {
                S[0][i] = 0;
            }

        }
        for (i = 0; i < nIll; i++) //dibuixa les illes
        {
            dibuixaIlla(i, orgX + posX[i], orgY + posY[i], costat[i]);
        }
        g.dispose();
    }

    /**
     * Left empty: all drawing is done immediately through getGraphics, and nothing is redrawn
     * here.
     */
    public void paint(Graphics g) {
    }
}
