/*
 * Draws a fixed-layout diagram of a two-layer lake model on a Swing panel. Six circles stand for
 * the compartments: dissolved matter, phytoplankton and zooplankton inside the upper (green) box,
 * detritus and dissolved matter inside the lower (blue) box, and sediment below both boxes. Each
 * circle is labelled with its mass, and arrows between them are labelled with flux coefficients.
 * The constructor copies the flux coefficients into par1 and the masses into par2 once and scales
 * the masses, so paintComponent only reads them and repainting never rescales. Most coordinates
 * are field initializers derived from the compartment origins and midaComp, so moving one origin
 * drags its arrows and labels with it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Builds the diagram from data passed once at construction; nothing can change par1, par2 or
 * llengua afterwards except direct field access, so a new panel is needed to show new values.
 */
class EsquemaLago extends JPanel {

    /**
     * long1 and long2 give how many leading entries to copy from par01 and par02. Both must be at
     * most 20, the size of par1 and par2, and at most the length of the source array, or an
     * ArrayIndexOutOfBoundsException is thrown. llen picks the label row in etiq and must be 0, 1
     * or 2, or painting will fail.
     */
    public EsquemaLago(int long1, int long2, double[] par01, double[] par02,
            int llen) {
        // paràmetres per part del procés
        for (int i = 0; i < long1; i++) {
            // par1 already exists here because instance field initializers run before the
            // constructor body, even though they are declared below it. Entries beyond long1 stay
            // 0.0, which hides the matching optional arrows.
            par1[i] = par01[i];
        }

        for (int i = 0; i < long2; i++) {
            // If long2 is below 7, par2[5] or par2[6] stays 0.0 and the scaling below turns the
            // affected masses into 0.
            par2[i] = par02[i];
        }

        // Les capes de l'epilimnion es multipliquen per par2[5] i les de l'hipolimnion per par2[6]
        par2[0] = par2[0] * par2[5]; // dissolt epi
        // Scaling happens exactly once in place, so par2 no longer holds the caller's values. For
        // example, par2[1] = 2.0 with par2[5] = 3.0 is shown as 6.0.
        par2[1] = par2[1] * par2[5]; // fitoplàncton
        par2[2] = par2[2] * par2[5]; // zooplàncton
        par2[3] = par2[3] * par2[6]; // detritus hipo
        par2[4] = par2[4] * par2[6]; // dissolt hipo

        // Row index into etiq: 0 is English, 1 Catalan and 2 Spanish.
        llengua = llen;
    }

    /**
     * Dibuixant el lac
     */
    @Override
    public void paintComponent(Graphics g) {
        // Letting the superclass fill the panel first clears the previous frame before anything is
        // drawn over it.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.white);

        g2.setColor(Color.black);
        format0.setMaximumFractionDigits(0);
        // format3 uses the English locale, so it rounds to at most three decimals with a dot
        // separator and comma grouping. For example, 1234.56789 prints as "1,234.568".
        format3.setMaximumFractionDigits(3);
        double width = getSize().width;
        double heigth = getSize().height;

        // The unit captions are fixed at x = 10 near the bottom, beside the sediment circle that
        // spans y = 540 to 620.
        g2.drawString(etiq[llengua][1], 10, 600);
        g2.drawString(etiq[llengua][0], 10, 620);

        // Dissolt de l′epilimnion
        g2.setColor(Color.black);

        // Each compartment is an 80 by 80 pixel circle whose bounding box starts at its origin.
        // Dissolved epilimnion matter therefore occupies x 150 to 230 and y 20 to 100.
        Ellipse2D comparti = new Ellipse2D.Double(orgXDisEpi, orgYDisEpi,
                midaComp, midaComp);
        g2.draw(comparti);

        // Fitoplàncton
        comparti = new Ellipse2D.Double(orgXFitEpi, orgYFitEpi,
                midaComp, midaComp);
        g2.draw(comparti);

        // Zooplàncton
        comparti = new Ellipse2D.Double(orgXZooEpi, orgYZooEpi,
                midaComp, midaComp);
        g2.draw(comparti);

        // Detritus
        comparti = new Ellipse2D.Double(orgXDetHip, orgYDetHip,
                midaComp, midaComp);
        g2.draw(comparti);

        // Dissolt de l′hipolimnion
        comparti = new Ellipse2D.Double(orgXDisHip, orgYDisHip,
                midaComp, midaComp);
        g2.draw(comparti);

        // Sediments
        comparti = new Ellipse2D.Double(orgXSedime, orgYSedime,
                midaComp, midaComp);
        g2.draw(comparti);

        // Etiquetes dels compartiments i la seva massa
        // Dissolt de l′epilimnion
        g2.drawString(etiq[llengua][2], orgXTDisEpi1, orgYTDisEpi1);
        // Masses come from par2 after the layer scaling in the constructor. Each name and value
        // pair sits 25 px right of the circle origin, at 30 px and 50 px down, giving (175, 50)
        // and (175, 70) here.
        g2.drawString(format3.format(par2[0]), orgXTDisEpi2, orgYTDisEpi2);

        // Fitoplàncton
        g2.drawString(etiq[llengua][3], orgXTFitEpi1, orgYTFitEpi1);
        g2.drawString(format3.format(par2[1]), orgXTFitEpi2, orgYTFitEpi2);

        // Zooplàncton
        g2.drawString(etiq[llengua][4], orgXTZooEpi1, orgYTZooEpi1);
        g2.drawString(format3.format(par2[2]), orgXTZooEpi2, orgYTZooEpi2);

        // Detritus
        g2.drawString(etiq[llengua][5], orgXTDetHip1, orgYTDetHip1);
        g2.drawString(format3.format(par2[3]), orgXTDetHip2, orgYTDetHip2);

        // Dissolt de l′hipolimnion
        g2.drawString(etiq[llengua][6], orgXTDisHip1, orgYTDisHip1);
        g2.drawString(format3.format(par2[4]), orgXTDisHip2, orgYTDisHip2);

        // Sediments
        g2.drawString(etiq[llengua][7], orgXTSedime1, orgYTSedime1);
        // The sediment mass is not taken from par2; it is always printed as the literal 0.
        g2.drawString("0", orgXTSedime2, orgYTSedime2);


        // Epilimnion
        g2.setColor(Color.green);
        // The epilimnion box spans x 145 to 485 and y 10 to 308, enclosing the three upper circles
        // and the top of the mixing arrow.
        g2.draw(new Rectangle2D.Float(orgXEpi, orgYEpi, ampladaCaixa,
                alcadaEpi));

        // L′hipolimnion
        g2.setColor(Color.blue);
        // The hypolimnion box starts at y 312 and ends at 497, so the sediment circle at y 540
        // lies outside it.
        g2.draw(new Rectangle2D.Float(orgXHip, orgYHip, ampladaCaixa,
                alcadaHipo));

        g2.setColor(Color.black);

        ////////////////////////////////////////
        // Flux d′entrada
        ////////////////////////////////////////
        if (par1[2] > 0.0) {
            // Optional arrows share one pattern: a shaft, a short head stroke at the arrow end, a
            // name label and a coefficient label. This one runs from x 80 to 140 at y 60, into the
            // left side of the dissolved circle, drawn only when the inflow coefficient par1[2] is
            // positive.
            g2.draw(new Line2D.Float(entradX1, entradY1, entradX2, entradY2));
            g2.draw(new Line2D.Float(entradX2 - 10, entradY2 - 5, entradX2,
                    entradY2));
            g2.drawString(etiq[llengua][15], entradTX1, entradTY1);
            g2.drawString(format3.format(par1[2]), entradTX2, entradTY2);
        }

        ////////////////////////////////////////
        // Producció primària
        ////////////////////////////////////////
        g2.draw(new Line2D.Float(producX1, producY1, producX2, producY2));
        // Primary production and vertical mixing have no coefficient test and are always drawn,
        // without a numeric label.
        g2.draw(new Line2D.Float(producX2 - 10, producY2 - 5, producX2,
                producY2));
        g2.drawString(etiq[llengua][8], producTX1, producTY1);

        ////////////////////////////////////////
        // Consum del fitoplàncton pel zooplàncton
        ////////////////////////////////////////
        if (par1[6] > 0.0) {
            // The consumption arrow runs diagonally from the phytoplankton bottom (350, 110) to
            // the zooplankton top (300, 170). Its head is a vertical stroke upward from the end
            // point. The label lines show the coefficient times PHYTO times ZOO.
            g2.draw(new Line2D.Float(mortalX1, mortalY1, mortalX2, mortalY2));
            g2.draw(new Line2D.Float(mortalX2, mortalY2, mortalX2,
                    mortalY2 - 10));
            g2.drawString(etiq[llengua][9], mortalTX1, mortalTY1);
            g2.drawString(format3.format(par1[6]) + " * " + etiq[llengua][3],
                    mortalTX2, mortalTY2);
            g2.drawString(" * " + etiq[llengua][4], mortalTX3, mortalTY3);
        }

        ////////////////////////////////////////
        // Sedimentacions
        ////////////////////////////////////////
        if (par1[8] > 0.0) {
            // Des del zooplàncton
            g2.draw(new Line2D.Float(sedEpiX1, sedEpiY1, sedEpiX2, sedEpiY2));
            // A single coefficient, par1[8], switches on both the zooplankton-to-detritus and
            // phytoplankton-to-detritus arrows and labels both of them.
            g2.draw(new Line2D.Float(sedEpiX2, sedEpiY2, sedEpiX2 - 0,
                    sedEpiY2 - 10));
            g2.drawString(etiq[llengua][10], sedEpiTX1, sedEpiTY1);
            g2.drawString(format3.format(par1[8]) + " * "
                    + etiq[llengua][4], sedEpiTX2, sedEpiTY2);

            // Des del fitoplàncton
            g2.draw(new Line2D.Float(sedFitX1, sedFitY1, sedFitX2, sedFitY2));
            // The phytoplankton arrow is vertical at x 395, from y 110 down to 350, just above the
            // detritus circle at y 360.
            g2.draw(new Line2D.Float(sedFitX2, sedFitY2, sedFitX2 - 5,
                    sedFitY2 - 10));
            g2.drawString(etiq[llengua][10], sedFitTX1, sedFitTY1);
            g2.drawString(format3.format(par1[8]) + " * " + etiq[llengua][3],
                    sedFitTX2, sedFitTY2);

        }

        // The detritus-to-sediment arrow runs at x 370 from y 450 to 530, ending 10 px above the
        // sediment circle.
        if (par1[9] > 0.0) {

            // Des del detritus de l′hipolimnion
            g2.draw(new Line2D.Float(sedHipX1, sedHipY1, sedHipX2, sedHipY2));
            g2.draw(new Line2D.Float(sedHipX2, sedHipY2, sedHipX2 - 5,
                    sedHipY2 - 10));
            g2.drawString(etiq[llengua][10], sedHipTX1, sedHipTY1);
            g2.drawString(format3.format(par1[9]) + " * " + etiq[llengua][5],
                    sedHipTX2, sedHipTY2);
        }

        if (par1[7] > 0.0) {
            ////////////////////////////////////////
            // Mineralitzacions
            // del detritus cap al dissolt de l′hipolimnion
            ////////////////////////////////////////
            g2.draw(new Line2D.Float(minHipX1, minHipY1, minHipX2, minHipY2));
            // Unlike the other arrows, the head is drawn at the first point (240, 400). The arrow
            // therefore points left, from detritus toward hypolimnion dissolved matter.
            g2.draw(new Line2D.Float(minHipX1 + 10, minHipY1 - 5, minHipX1,
                    minHipY1));
            g2.drawString(etiq[llengua][14], minHipTX1, minHipTY1);
            g2.drawString(format3.format(par1[7]) + " * " + etiq[llengua][5],
                    minHipTX2, minHipTY2);
        }

        ////////////////////////////////////////
        // Mescla vertical
        ////////////////////////////////////////
        g2.draw(new Line2D.Float(mezclaX1, mezclaY1, mezclaX2, mezclaY2));
        // Vertical mixing is a vertical line at x 190 from y 350 up to 110. Its head is at the
        // upper end, so it points from the lower dissolved compartment to the upper one.
        g2.draw(new Line2D.Float(mezclaX2 + 5, mezclaY2 + 10, mezclaX2,
                mezclaY2));
        g2.drawString(etiq[llengua][13], mezclaTX1, mezclaTY1);

        ////////////////////////////////////////
        // Excreció del zooplàncton
        ////////////////////////////////////////
        if (par1[10] > 0.0) {
            g2.draw(new Line2D.Float(excrecX1, excrecY1, excrecX2, excrecY2));
            // The excretion arrow goes from (255, 170) near the zooplankton top to (215, 110)
            // under the upper dissolved circle. Its head is a vertical stroke ending at that upper
            // point.
            g2.draw(new Line2D.Float(excrecX2, excrecY2 + 8, excrecX2,
                    excrecY2));
            g2.drawString(etiq[llengua][17], excrecTX1, excrecTY1);
            g2.drawString(format3.format(par1[10]) + " * " + etiq[llengua][4],
                    excrecTX2, excrecTY2);
        }

        ////////////////////////////////////////
        // Flux de sortida de l′epilimnion
        ////////////////////////////////////////
        if (par1[4] > 0.0) {
            // Outflow arrows take their box colour and reset to black afterwards, so any drawing
            // added later starts in black.
            g2.setColor(Color.green);
            g2.draw(new Line2D.Float(outEpiX1, outEpiY1, outEpiX2, outEpiY2));
            g2.draw(new Line2D.Float(outEpiX2 - 10, outEpiY2 + 5, outEpiX2,
                    outEpiY2));
            g2.drawString(etiq[llengua][16] + " " + etiq[llengua][11],
                    outEpiTX1, outEpiTY1);
            g2.drawString(format3.format(par1[4]) + " * " + etiq[llengua][11],
                    outEpiTX2, outEpiTY2);
            g2.setColor(Color.black);
        }

        ////////////////////////////////////////
        // Flux de sortida de l′hipolimnion
        ////////////////////////////////////////
        if (par1[5] > 0.0) {
            g2.setColor(Color.blue);
            // The hypolimnion outflow starts 10 px right of the shared box edge at x 495 and
            // reaches x 575, at y 337, which is 25 px below the top of the lower box.
            g2.draw(new Line2D.Float(outHipX1, outHipY1, outHipX2, outHipY2));
            g2.draw(new Line2D.Float(outHipX2 - 10, outHipY2 + 5, outHipX2,
                    outHipY2));
            g2.drawString(etiq[llengua][16] + " " + etiq[llengua][12],
                    outHipTX1, outHipTY1);
            g2.drawString(format3.format(par1[5]) + " * " + etiq[llengua][12],
                    outHipTX2, outHipTY2);
            g2.setColor(Color.black);
        }


    }

    NumberFormat format0 = NumberFormat.getInstance(Locale.ENGLISH);
    /**
     * format0 and format3 are configured on every paint call rather than here; only format3 feeds
     * the displayed numbers.
     */
    NumberFormat format3 = NumberFormat.getInstance(Locale.ENGLISH);
    int llengua;
    // mida dels compartiments en píxels
    float midaComp = 80f;

    // Ubicació del compartiments en píxels
    float orgXDisEpi = 150f;
    /**
     * All positions are pixels in panel coordinates and do not react to resizing, so a panel
     * smaller than about 580 by 620 clips the drawing.
     */
    float orgYDisEpi = 20f;
    float orgXFitEpi = 330f;
    float orgYFitEpi = 20f;
    float orgXZooEpi = 240f;
    float orgYZooEpi = 180f;
    float orgXDetHip = 330f;
    float orgYDetHip = 360f;
    float orgXDisHip = 150f;
    float orgYDisHip = 360f;
    float orgXSedime = 330f;
    float orgYSedime = 540f;


    // Ubicació de les caixes de l′epi i l′hipolimnion
    float ampladaCaixa = 340;
    float alcadaEpi = 298f;
    float alcadaHipo = 185f;
    /**
     * These fields are initialized in textual order, and Java rejects a simple forward reference
     * in an initializer. Any derived coordinate must therefore stay below the fields it uses.
     */
    float orgXEpi = orgXDisEpi - 5;
    float orgYEpi = orgYDisEpi - 10;
    float orgXHip = orgXDisHip - 5;
    /**
     * The lower box begins 48 px above the lower circles, at y 312, leaving room for the mixing
     * arrow's tail.
     */
    float orgYHip = orgYDisHip - 48;

    // Lags de les etiquetes
    float xLag1 = 25f;
    float yLag1 = 30f;
    float xLag2 = 25f;
    float yLag2 = 50f;

    // Etiquetes dels compartiments
    // Dissolt de l′epilimnion
    float orgXTDisEpi1 = orgXDisEpi + xLag1; // posició eix X
    float orgYTDisEpi1 = orgYDisEpi + yLag1; // posició eix Y

    float orgXTDisEpi2 = orgXDisEpi + xLag2; // posició eix X
    float orgYTDisEpi2 = orgYDisEpi + yLag2; // posició eix Y

    // Fitoplàncton
    float orgXTFitEpi1 = orgXFitEpi + xLag1; // posició eix X
    float orgYTFitEpi1 = orgYFitEpi + yLag1; // posició eix Y

    float orgXTFitEpi2 = orgXFitEpi + xLag2; // posició eix X
    float orgYTFitEpi2 = orgYFitEpi + yLag2; // posició eix Y

    // Zooplàncton
    float orgXTZooEpi1 = orgXZooEpi + xLag1; // posició eix X
    float orgYTZooEpi1 = orgYZooEpi + yLag1; // posició eix Y

    float orgXTZooEpi2 = orgXZooEpi + xLag2; // posició eix X
    float orgYTZooEpi2 = orgYZooEpi + yLag2; // posició eix Y

    // Detritus
    float orgXTDetHip1 = orgXDetHip + xLag1; // posició eix X
    float orgYTDetHip1 = orgYDetHip + yLag1; // posició eix Y

    float orgXTDetHip2 = orgXDetHip + xLag2; // posició eix X
    float orgYTDetHip2 = orgYDetHip + yLag2; // posició eix Y

    // Dissolt de l′hipolimnion
    float orgXTDisHip1 = orgXDisHip + xLag1; // posició eix X
    float orgYTDisHip1 = orgYDisHip + yLag1; // posició eix Y

    float orgXTDisHip2 = orgXDisHip + xLag2; // posició eix X
    float orgYTDisHip2 = orgYDisHip + yLag2; // posició eix Y

    // Sediments
    float orgXTSedime1 = orgXSedime + xLag1; // posició eix X
    float orgYTSedime1 = orgYSedime + yLag1; // posició eix Y

    float orgXTSedime2 = orgXSedime + xLag2; // posició eix X
    float orgYTSedime2 = orgYSedime + yLag2; // posició eix Y

    // Lags dels recorreguts
    float xLag3 = 25f;
    /**
     * With midaComp at 80, these offsets work out to yLag3 = 80, yLag4 = 40 (circle middle), xLag5
     * = 40 (horizontal centre), yLag6 = 90 (10 px below a circle) and xLag0 = 60.
     */
    float yLag3 = 0f + midaComp;
    float xLag4 = 10f;
    float yLag4 = midaComp / 2;
    float xLag5 = midaComp / 2;
    float yLag6 = midaComp + 10;
    float xLag0 = (midaComp * 3) / 4;
    // Entrades
    float entradX1 = orgXDisEpi - midaComp + 10;
    /**
     * Horizontal arrows sit at the circle's vertical middle, y = 20 + 40 = 60.
     */
    float entradY1 = orgYDisEpi + yLag4;
    float entradX2 = orgXDisEpi - xLag4;
    float entradY2 = orgYDisEpi + yLag4;

    // Producció primària
    float producX1 = orgXDisEpi + (xLag4 + midaComp);
    float producY1 = orgYDisEpi + yLag4;
    float producX2 = orgXFitEpi - xLag4;
    float producY2 = orgYDisEpi + yLag4;

    // Consum: del fitoplàncton cap al zooplàncton
    float mortalX1 = orgXFitEpi + midaComp - xLag0;
    float mortalY1 = orgYFitEpi + yLag6;
    float mortalX2 = orgXZooEpi + xLag0;
    float mortalY2 = orgYZooEpi - xLag4;

    // Sedimentació del zooplàncton cap al detritus
    float sedEpiX1 = orgXZooEpi + xLag0;
    float sedEpiY1 = orgYZooEpi + yLag6;
    /**
     * The end x is 330 + 80 - 60 = 350, and it stops 10 px above the detritus top at 350.
     */
    float sedEpiX2 = orgXDetHip + midaComp - xLag0;
    float sedEpiY2 = orgYDetHip - xLag4;

    // Des del fitoplàncton cap al detritus
    float sedFitX1 = orgXFitEpi + xLag0 + 5;
    float sedFitY1 = orgYFitEpi + yLag6;
    float sedFitX2 = orgXFitEpi + xLag0 + 5;
    float sedFitY2 = orgYDetHip - xLag4;

    // Del detritus cap al sediment
    float sedHipX1 = orgXDetHip + xLag5;
    float sedHipY1 = orgYDetHip + yLag6;
    float sedHipX2 = orgXDetHip + xLag5;
    /**
     * The end y is 360 + 80 + 80 + 10 = 530, so this arrow depends on the sediment circle staying
     * exactly one circle height below detritus.
     */
    float sedHipY2 = orgYDetHip + midaComp + midaComp + xLag4;

    // Mineralizacions hip
    float minHipX1 = orgXDisHip + (xLag4 + midaComp);
    float minHipY1 = orgYDisHip + yLag4;
    float minHipX2 = orgXDetHip - xLag4;
    float minHipY2 = orgYDisHip + yLag4;

    // Mescla vertical
    float mezclaX1 = orgXDisHip + xLag5;
    float mezclaY1 = orgYDisHip - xLag4;
    float mezclaX2 = orgXDisHip + xLag5;
    float mezclaY2 = orgYDisEpi + yLag6;

    // Excreció del zooplàncton
    float excrecX1 = mortalX2 - 45;
    float excrecY1 = mortalY2;
    float excrecX2 = producX1 - 25;
    float excrecY2 = mortalY1;

    // Sortides del epilimnion
    float outEpiX1 = orgXEpi + ampladaCaixa + 10;
    float outEpiY1 = entradY1;
    float outEpiX2 = orgXEpi + ampladaCaixa + 10 + midaComp;
    float outEpiY2 = outEpiY1;

    // Sortides del hipolimnion
    float outHipX1 = orgXEpi + ampladaCaixa + 10;
    float outHipY1 = orgYHip + 25;
    float outHipX2 = orgXEpi + ampladaCaixa + 10 + midaComp;
    float outHipY2 = outHipY1;

    // Lags de les etiquetes
    float yLag7 = 5;
    /**
     * yLag8 only feeds yLag9 = 15, the offset under most arrow starts.
     */
    float yLag8 = yLag7 + 15;
    float yLag9 = yLag8 - 5;

    // Producció primària
    float producTX1 = producX1 + 0;
    float producTY1 = producY1 - yLag7;

    // Consum del fitoplàncton pel zooplàncton
    float mortalTX1 = mortalX2 + yLag9 + 15;
    /**
     * The consumption labels sit near (330, 150), (325, 165) and (325, 180), beside the diagonal
     * arrow.
     */
    float mortalTY1 = mortalY1 + xLag0 - 20;

    float mortalTX2 = mortalX2 + yLag9 + 10;
    float mortalTY2 = mortalTY1 + 15;

    float mortalTX3 = mortalX2 + yLag9 + 10;
    float mortalTY3 = mortalTY2 + 15;

    // Sedimentació des del zooplàncton al detritus
    float sedEpiTX1 = sedEpiX1 + yLag7 + 10;
    float sedEpiTY1 = sedEpiY1 + yLag9;

    float sedEpiTX2 = sedEpiX1 + yLag7 + 20;
    float sedEpiTY2 = sedEpiTY1 + 15;

    // Sedimentació des del fitoplàncton al detritus
    float sedFitTX1 = sedFitX1 + 5;
    float sedFitTY1 = sedEpiTY1;

    float sedFitTX2 = sedFitX1 + 5;
    float sedFitTY2 = sedEpiTY2;

    // Sedimentació des del detritus al sediment
    float sedHipTX1 = sedHipX1 + yLag7;
    float sedHipTY1 = sedHipY1 + yLag9;

    float sedHipTX2 = sedHipX1 + yLag7;
    float sedHipTY2 = sedHipTY1 + 15;

    // Mescla entre epi i hipolimnion
    float mezclaTX1 = mezclaX1 + yLag7;
    float mezclaTY1 = sedEpiTY1;

    // Mineralitzacions des del detritus hipo
    float minHipTX1 = minHipX1 + yLag7;
    float minHipTY1 = minHipY1 + yLag9;

    float minHipTX2 = minHipX1 + yLag7;
    float minHipTY2 = minHipTY1 + 15;

    // Excreció del zooplàncton
    float excrecTX1 = minHipTX1 + 0;
    /**
     * The excretion label reuses the mineralization label x (245) and sits 15 px above the
     * consumption labels, at y 135 and 150.
     */
    float excrecTY1 = mortalTY1 - 15;

    float excrecTX2 = minHipTX1 + 0;
    float excrecTY2 = mortalTY2 - 15;

    // Entrades
    float entradTX1 = entradX1 + yLag7;
    float entradTY1 = entradY1 + yLag9;

    float entradTX2 = entradX1 + yLag7;
    float entradTY2 = entradTY1 + 15;

    // Sortides de l′hipolimnion
    float outHipTX1 = outHipX1 + yLag7 - 5;
    float outHipTY1 = outHipY1 + yLag9;

    float outHipTX2 = outHipX1 + yLag7 - 5;
    float outHipTY2 = outHipTY1 + 15;

    // Sortides de l′epilimnion
    float outEpiTX1 = outEpiX1 + yLag7 - 5;
    float outEpiTY1 = outEpiY1 + yLag9;

    float outEpiTX2 = outEpiX1 + yLag7 - 5;
    float outEpiTY2 = outEpiTY1 + 15;

    // paràmetres dels fluxos
    double[] par1 = new double[20];
    // massa dels compartiments
    double[] par2 = new double[20];

    /**
     * Rows are languages, indexed by llengua; columns are text slots that paintComponent reads by
     * position from 0 to 17. Every row must keep the same slot order and length. Slots 2 and 6 are
     * both DIS, one for each layer.
     */
    private final String[][] etiq = {

        { "FLOWS in g/m2/week", "COMPARTMENTS in g/m2", "DIS",
            "PHYTO", "ZOO", "DETR", "DIS", "SEDIM", "Prim. prod.",
            "Consumption", "Sedimentation", "EPI", "HIPO",
            "Vertical mixing", "Mineralization", "Input", "Output",
            "Excretion" },

        { "FLUXOS en g/m2/setm.", "COMPARTIMENTS en g/m2", "DIS",
                "FITO", "ZOO", "DETR", "DIS", "SEDIM", "Prod. prim.",
                "Consum", "Sedimentació", "EPI", "HIPO", "Barreja vertical",
                "Mineralització", "Entrada", "Sortida", "Excreció" },

        { "FLUJOS en g/m2/sem.", "COMPARTIMENTOS en g/m2", "DIS",
                "FITO", "ZOO", "DETR", "DIS", "SEDIM", "Prod. prim.",
                "Consumo", "Sediment.", "EPI", "HIPO",
                "Mezcla vertical", "Mineralización", "Entrada",
                "Salida", "Excreción" } };

} // of concret class EsquemaLago
