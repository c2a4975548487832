/*
 * Shows a grid forest-fire simulation on an AWT canvas: a 200×200 grid of bare or vegetated cells
 * goes through yearly cycles of random wildfires, prescribed burns and regrowth. simulaIncendis
 * drives each year: it draws the year's weather, spreads each fire until it dies out or is put
 * out, and then calls cremesPrescrites, calculaProporcions, the drawing methods and pasSuccessio,
 * in that order. The cell arrays, the per-year history arrays and the year counter any are shared
 * state. All drawing goes straight through getGraphics, so nothing is stored for a later repaint.
 * dibuixaMapaInicial resets the grid before a run.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;

public class TerritorioFuego1 extends Canvas{
    RegimenFuegos1 parent;
    //para usar las fuentes y dibujar texto
    int cAlto, cAncho;    
    //parámetros simulación/visualización
    int orgX=0, orgY=25; //coordenadas del canvas    
    /**
     * sup must equal amplada*alcada, because calculaProporcions divides cell counts by it to get
     * proportions of the whole territory.
     */
    final int amplada =200, alcada=200; //dimensiones del territorio en celdas
    final int sup=40000; // nombre total de celdas
    /**
     * Sizes every per-year history array, so the year index any+1 must stay below 2000 or the
     * array writes go out of bounds.
     */
    int maxAnys = 2000;
    int any=0; //año actual
    /**
     * The bar shows at most the last 500 years, one pixel column per year, and a proportion of 1.0
     * is 100 pixels tall.
     */
    int duradaBarraProgres=500, hBarra=100; //progresbar
    int llengua = 0; //0/1/2 anglès/català/castellà
    
    //territorio
    int[][] vege=new int[amplada][alcada];
    /**
     * Marks cells burnt by a wildfire in the current year. pasSuccessio clears the flag at the end
     * of the year and leaves those cells bare.
     */
    boolean[][] burnt=new boolean[amplada][alcada];
    /**
     * Cells ignited in the current spread step. They cannot pass fire on until the next step, when
     * they move to focvell.
     */
    int [][] focnou=new int[amplada][alcada];
    /**
     * Cells ignited in the previous spread step. Only these count toward a neighbour's ignition
     * intensity, and they are cleared at the end of each step.
     */
    int [][] focvell=new int[amplada][alcada];
    
    //estadísticas
    double[] propCremat=new double[maxAnys];
    double[] propPelat=new double[maxAnys];
    double[] propVegetat=new double[maxAnys];
    double[] metHist=new double[maxAnys];
    double[] haAnuals=new double[maxAnys];
    double[] propLarge=new double[maxAnys];
    double[] haLarge=new double[maxAnys];
  
    //parámetros 
    double mmet, vmet;
    /**
     * Number of ignition attempts per year, rounded from param[2].
     */
    int nig;
    /**
     * pcol is the yearly colonisation chance of a bare cell, ext is the extinction threshold,
     * intBurn is the intensity added by each burning neighbour, f is the prescribed-burn
     * proportion, pign is the chance an ignition takes, and extRel is the chance a fire that is
     * weak enough is put out.
     */
    double pcol, ext, intBurn, f, pign, extRel;
    int nanys;
    
    //otras
    int nFocsAny, supFocsAny, supFocsAny2, supPresAny;
    int nFocsTotal, supFocsTotal, supFocsTotal2, supPresTotal;

    /**
     * The row is chosen by llengua and the column by label index. All three rows must keep the
     * same order, because callers use fixed indices such as 6 for the year label and 14 to 16 for
     * the legend.
     */
    private final String [][] etiq={
        {
            //0-5
        "Annual","Cumulative ","Meteorology","Num. fires","Total area (ha)","Average area (ha)",
            //6-10
        "year", "Veget.", "Proportion", "Area prescr. fire (ha)", "years",
            //11-13
        "fires","Area burnt (ha)","Size class (ha)", 
            //14-16
        "Wildfires", "No vegetation", "Vegetation"            
        },
        
        {
            //0-5
        "Anual","Acumulat ","Meteorologia","Nombre de focs","Àrea total (ha)","Àrea mitjana (ha)",
            //6-10
        "any", "Veget.", "Proporció", "Àrea foc prescr. (ha)", "anys", 
            //11-13
        "incendis", "Àrea cremada (ha)", "Classe de mida (ha)",
            //14-16
        "Incendis", "Sense veget.", "Amb vegetació"
        },
        
        {
            //0-5
        "Anual", "Acumulado ", "Meteorología", "Núm. fuegos", "Área total (ha)", "Área media (ha)",
            //6-10
        "año", "Veget.", "Proporción", "Área fuego prescr. (ha)", "años", 
            //11-13
        "incendios", "Área quemada (ha)", "Clase de tamaño (ha)",
            //14-16
        "Incendios", "Sin vegetación", "Con vegetación"
        }
    
    };
        
    //Funcions
   
    public TerritorioFuego1(RegimenFuegos1 p,  int l) {
        parent=p; 
        setBackground(Color.white);
        any=0;
        llengua=l;
    }
    
    /**
     * Uses the Box–Muller transform: two uniform draws give a standard normal value, which is
     * scaled by s2 (a standard deviation, not a variance) and shifted by xx.
     */
    public double normal(double xx, double s2){
        //simula una v.a. normal con mitjana xx i desviació típica s2
        double resultat=0.0;
        double x1=Math.random();
        double x2=Math.random();
        double y1 = Math.cos(2*Math.PI*x2)*Math.pow(-2*Math.log(x1),0.5);
        resultat=y1*s2+xx;
        return resultat;
    }
    
    /**
     * Colonisation is tested before burnt cells are cleared, so a cell burnt this year always
     * starts next year bare, even if the colonisation draw would have succeeded.
     */
    void pasSuccessio(int xmin, int xmax, int ymin, int ymax){
        //cada vegada que es crema la vegetació la posició torna a estar desprotegida
        //la desprotegim aquí abans de calcular les possibilitats de creixement de vegetació
        int x, y;
	double r;
        for (x=xmin;x<xmax;x++)
            for (y=ymin;y<ymax;y++) {
		// Each bare cell turns vegetated with probability pcol. For example, with pcol 0.1 about
		// 10% of bare cells regrow each year.
		if (vege[x][y]==0){
                    r=Math.random();
                    if (r<pcol) vege[x][y]=1;
		}
		if(burnt[x][y]) {
                    burnt[x][y]=false;
                    vege[x][y]=0;
		}
            }
        }
    
    /**
     * Draws propPrescrit*sup random cells with replacement, for example 0.01 gives 400 draws. Only
     * draws that land on vegetation count, so supPresAny can be lower than the number of draws.
     * These cells become bare without being flagged burnt, so the following pasSuccessio may
     * recolonise them at once.
     */
    void cremesPrescrites(double propPrescrit){
        //nombre de cremes prescrites en funció de f
        //n = f*amplada*alcada
        //iteració n vegades; x=int.random*amplada; y=int.random*alcada
        //si vege==1 crema=vege=0; prescrita++
        //acumular sup cremada per poder calcular els estadístics d'un any
        int nCremes = (int) (propPrescrit*sup);
        int x, y;
        supPresAny=0;
        for(int i = 0; i<nCremes; i++){
            x=(int) (amplada*Math.random());
            y=(int) (alcada*Math.random());
            if (vege[x][y]==1) {
                vege[x][y]=0;
                supPresAny++;
            }
        }
    }
    
    /**
     * The window starts at any-periodeBarra, clamped to 0. For example, at year 700 it covers
     * years 200 to 700, at offsets 0 to 500 from the bar origin.
     */
    void dibuixaBarraProgres(int any, int periodeBarra){
        Graphics g=getGraphics();
        cAlto=g.getFontMetrics().getHeight();
        cAncho=g.getFontMetrics().stringWidth("0");

        //representa as proporções dos últimos anos
        NumberFormat format1 = NumberFormat.getNumberInstance();
        format1.setMaximumFractionDigits(1);
        NumberFormat format3 = NumberFormat.getNumberInstance();
        format3.setMaximumFractionDigits(1);
        int orgXBarra=orgX+amplada+10, alcadaCremat, orgYBarra;
        int orgYBarra0=orgY+alcada-10;
        int inici = any-periodeBarra;
        if (inici<0) inici=0;
        //esborra zona
        g.clearRect(orgXBarra, orgYBarra0, periodeBarra+5, hBarra*5);
        //pinta barras
        for(int nan=inici; nan<=any; nan++) {
            //quadrat
            orgYBarra=orgYBarra0;
            alcadaCremat = (int) (propCremat[nan]*hBarra);
            g.setColor(Color.red);
            g.drawRect(orgXBarra+nan-inici,orgYBarra,1,alcadaCremat);
            orgYBarra+=alcadaCremat;
            alcadaCremat = (int) (propPelat[nan]*hBarra);
            g.setColor(Color.yellow);
            g.drawRect(orgXBarra+nan-inici,orgYBarra,1,alcadaCremat);
            orgYBarra+=alcadaCremat;
            alcadaCremat = (int) (propVegetat[nan]*hBarra);
            g.setColor(Color.green);
            g.drawRect(orgXBarra+nan-inici,orgYBarra,1,alcadaCremat);
        }
        //anys
        g.setColor(Color.black);
        // After year 250 both ends of the window are labelled, and the current year is shifted 30
        // pixels left so it stays inside the cleared area. Earlier, only the current year is
        // written, under its own column.
        if(any>periodeBarra/2) {
            g.drawString(""+inici,orgXBarra,orgYBarra0+100+cAlto);
            g.drawString(""+any,orgXBarra+any-inici-30,orgYBarra0+100+cAlto);
        } else
            g.drawString(""+any,orgXBarra+any,orgYBarra0+100+cAlto);
        g.dispose();
    }
    
    /**
     * A cell is counted by priority: a burnt cell counts as burnt even though it still holds
     * vegetation. Over the full grid the three proportions add up to 1.
     */
    void calculaProporcions(int xmin, int xmax, int ymin, int ymax, int year){
        int pixelsCremats=0, pixelsPelats=0, pixelsVegetats=0;
        for (int x=xmin;x<xmax;x++)
            for (int y=ymin;y<ymax;y++){
                if(burnt[x][y])
                    pixelsCremats++;
		else if (vege[x][y]==0)
                    pixelsPelats++;
		else if (vege[x][y]==1)
                    pixelsVegetats++;
            } 
        // The counts are divided by the whole territory size, not by the size of the scanned
        // region.
        propCremat[year]=(double)pixelsCremats/sup;
        propPelat[year]=(double)pixelsPelats/sup;
        propVegetat[year]=(double)pixelsVegetats/sup;
    }
    
    /**
     * Also sets cAlto and cAncho, which escriuEstadistiquesTotals uses for text layout, so a map
     * or progress bar must be drawn before the statistics.
     */
    void dibuixaMapa(int xmin, int xmax, int ymin, int ymax, int year){
        Graphics g=getGraphics();
        cAlto=g.getFontMetrics().getHeight();
        cAncho=g.getFontMetrics().stringWidth("0");      
        NumberFormat format4 = NumberFormat.getNumberInstance();
        format4.setMaximumFractionDigits(4);
        format4.setMinimumFractionDigits(4);
        //esborra mapa
        g.clearRect(0, 0, amplada+1, alcada+300);
        //títol
        g.setColor(Color.black);
        g.drawString("M. Soler (2004)             "+etiq[llengua][6]+" = "+year, orgX, 1*cAlto);
        //mapa vegetació/cremades
        for (int x=xmin;x<xmax;x++)
            for (int y=ymin;y<ymax;y++){
		// Red means burnt this year, yellow means bare, green means vegetated, and black means any
		// other vegetation value.
		if(burnt[x][y])
                    g.setColor(Color.red);
                else if (vege[x][y]==0)
                    g.setColor(Color.yellow);
		else if (vege[x][y]==1)
                    g.setColor(Color.green);
		else g.setColor(Color.black);
                g.drawRect(orgX+x,orgY+y,1,1);
            }
        // Clears the legend area before the proportions are written again, so numbers from earlier
        // years do not overlap.
        g.clearRect(orgX+amplada, orgY, 140, 55);
        
        //llegenda
        g.setColor(Color.black);
        g.drawString(etiq[llengua][8],(orgX+amplada+80),cAlto);    
        g.setColor(Color.red);
        g.drawString(etiq[llengua][14],(orgX+amplada+10), orgY+1*cAlto);
        g.drawString(format4.format(propCremat[year]),(orgX+amplada+100), orgY+1*cAlto);

        g.setColor(Color.yellow);
        g.drawString(etiq[llengua][15],(orgX+amplada+10), orgY+2*cAlto);
        g.drawString(format4.format(propPelat[year]),(orgX+amplada+100), orgY+2*cAlto);

        g.setColor(Color.green);
        g.drawString(etiq[llengua][16],(orgX+amplada+10), orgY+3*cAlto);
        g.drawString(format4.format(propVegetat[year]),(orgX+amplada+100), orgY+3*cAlto);
        g.dispose();
    }

    void netejaMapa(){
        Graphics g=getGraphics();
        g.clearRect(orgX+amplada+1,0,1000,1000);
        g.dispose();
    }
    
    void escriuEstadistiquesTotals(int any, double meteo, int nFocsTotal, int supFocsTotal, 
        int supFocsTotal2, int supPrescrit, int[] mida, int [] areaMida){
        // Column positions are counted in widths of the digit 0 (cAncho) from the right edge of
        // the map. Rows are counted in font heights.
        int posx1=22, posx3=42, posx4=57, limit, limitAnt=0;
        NumberFormat format2 = NumberFormat.getNumberInstance();
        format2.setMaximumFractionDigits(2);
        format2.setMinimumFractionDigits(2);
        Graphics g=getGraphics();
        g.setColor(Color.black);
        g.drawString(etiq[llengua][2],(orgX+amplada+posx1*cAncho), orgY+1*cAlto);
        g.drawString(etiq[llengua][3],(orgX+amplada+posx1*cAncho), orgY+2*cAlto);
        g.drawString(etiq[llengua][4],(orgX+amplada+posx1*cAncho), orgY+3*cAlto);
        g.drawString(etiq[llengua][5],(orgX+amplada+posx1*cAncho), orgY+4*cAlto);
        g.drawString(etiq[llengua][9],(orgX+amplada+posx1*cAncho), orgY+5*cAlto);     
        g.drawString(etiq[llengua][13],(orgX+amplada+posx1*cAncho), orgY+6*cAlto);
        g.drawString(etiq[llengua][3],(orgX+amplada+posx3*cAncho), orgY+6*cAlto);
        g.drawString(etiq[llengua][12],(orgX+amplada+posx4*cAncho), orgY+6*cAlto);
        
        double supMitjanaTotal;
        // Guards against dividing by zero when no ignition has taken hold yet.
        if (nFocsTotal>0) supMitjanaTotal=(double) supFocsTotal/nFocsTotal;
        else supMitjanaTotal=0.0;
        g.clearRect(orgX+amplada+posx3*cAncho, 0, 80*cAncho, 210);
        g.setColor(Color.black);
        g.drawString(etiq[llengua][1]+"("+any+" "+etiq[llengua][10]+")",(orgX+amplada+(posx3)*cAncho), orgY+0*cAlto);
        g.drawString(""+ format2.format(meteo),(orgX+amplada+posx3*cAncho), orgY+1*cAlto);
        g.drawString(""+nFocsTotal,(orgX+amplada+posx3*cAncho), orgY+2*cAlto);
        g.drawString(""+supFocsTotal,(orgX+amplada+posx3*cAncho), orgY+3*cAlto);
        g.drawString(""+format2.format(supMitjanaTotal),(orgX+amplada+posx3*cAncho), orgY+4*cAlto);
        g.drawString(""+supPrescrit,(orgX+amplada+posx3*cAncho), orgY+5*cAlto);
        
        g.drawString(etiq[llengua][3],(orgX+amplada+posx3*cAncho), orgY+6*cAlto);
        g.drawString(etiq[llengua][12],(orgX+amplada+posx4*cAncho), orgY+6*cAlto);
        
        // Shows five logarithmic size classes: 0-10, 10-100, up to 10000-100000. They match the
        // indices 1 to 5 that simulaIncendis fills with 1+floor(log10(area)). For example, a fire
        // of 250 cells goes in class 3 (100-1000).
        for(int i=1; i<6; i++){                           
            limit=(int) Math.pow(10,i);
            g.drawString(limitAnt+"-"+limit, (orgX+amplada+(posx1+2)*cAncho), orgY+(6+i)*cAlto);
            g.drawString(""+mida[i], orgX+amplada+posx3*cAncho, orgY+(6+i)*cAlto);
            g.drawString(""+areaMida[i], orgX+amplada+posx4*cAncho, orgY+(6+i)*cAlto);
            limitAnt=limit;
        }
        g.dispose();
    }
    
    /**
     * Makes the whole grid bare and unburnt, sets the year counter back to 0, and draws year 0.
     * Vegetation appears only through later succession steps.
     */
    void dibuixaMapaInicial(boolean dibuix){
        for (int x=0;x<amplada;x++)
            for (int y=0;y<alcada;y++){
                vege[x][y]=0;
                burnt[x][y]=false;
                //0: sense vegetació, no ha cremat
                //1: arbrat, sense cremes
            }
        any=0;
        netejaMapa();
        calculaProporcions(0,amplada,0,alcada,0);
        dibuixaMapa(0,amplada,0,alcada,0);           
    } 
    
    //simulador
    void simulaIncendis(double [] param, boolean grafics, int time){
        //(1) per cada ignició, crear front
        //(2) per cada celda veina 'verge' calcular intensitat
        //(3) calcular si aquesta veina crema o no
        //(4) si quelcom ha cremat generar nou front i calcular la combustió
        //(5) fi de combustió
        //activar test dels extinció
        //dibuixar a mapa vegetació
       
        int x, y, i,j;
        // The box x1..x2, y1..y2 grows by one cell per spread step around the ignition point. Fire
        // also moves at most one cell per step, so the box always contains every active fire cell.
        int x1, x2, y1, y2, iMin=0, iMax=0, jMin=0, jMax=0; //bucle zona afectada
        int front, area; //controlar propagació
        int durada; //estadístics
        double intensitat, met, intensitatGlobal;
        double r;
        double metMitjana = 0.0, sumMeteo =0.0;
        // The size-class arrays are indexed 1 to 5 by log10 class. Index 0 and indices 6 and 7 are
        // never written.
        int [] midaAny = new int[8];
        int [] midaTotal = new int[8];
        int [] midaAreaAny = new int[8];
        int [] midaAreaTotal = new int[8];
        double metMax=0.0, metMin = 99.0;
        double haLargeMax = 0.0;
        double [] propnFocsPerMides = new double [8];
        double [] propAreaFocsPerMides = new double [8];
        int logarea;
        int anyInicial;
        double [] pIgn = new double[maxAnys];
        double [] intFoc = new double[maxAnys];
        int areaDesDelPrincipi = 0;     
      
        // param must hold at least seven values in this order: mean weather, weather standard
        // deviation, ignitions per year, colonisation probability, extinction threshold, burn
        // intensity, and prescribed-burn proportion.
        mmet=param[0];
        vmet=param[1];
        nig=(int) Math.round(param[2]);
        pcol=param[3];
        ext=param[4];
        intBurn=param[5];
        f=param[6];
        
        //paràmetres fixos
        pign=0.5;
        extRel=0.95; 
        nanys=any+time;
        // The totals start again on each call, while any keeps counting across calls. The
        // statistics panel therefore covers only the current run, labelled with anyIndex+1 years.
        nFocsTotal = 0; supFocsTotal=0; supFocsTotal2=0; supPresTotal=0;
        for (i=0; i<8; i++) midaTotal[i]=0;
        for (i=0; i<8; i++) midaAreaTotal[i]=0;
        anyInicial=any;
            
        for (int anyIndex=0;anyIndex< time;anyIndex++){
            // One weather value per year, with the running minimum and maximum tracked. Each
            // ignition then draws its own weather around this value with the same standard
            // deviation.
            double metAny = normal(mmet,vmet);
            metHist[any]=metAny;
            if(metAny>metMax) metMax=metAny;
            if(metAny<metMin) metMin=metAny;
            Math.random(); //valor aleatori no utilitzat
            nFocsAny=0;supFocsAny=0;supFocsAny2=0; supPresAny=0;
            for (i=0; i<8; i++) {
                midaAny[i]=0;
                midaAreaAny[i]=0;
            }
            for (int nignicio=0;nignicio<nig;nignicio++){
                front=0; area=0;durada=0;   

                //meteo per ignició
                met=normal(metAny,vmet);
      
                //generar ignició(origen foc) metAny
                x=(int) (amplada*Math.random());
                y=(int) (alcada*Math.random());
                r=Math.random();
                // An ignition takes with probability pign (0.5). It marks the cell burnt and
                // counts one cell of area whether or not the cell holds vegetation.
                if (r<pign)  {
                    front=1; area=1; durada=0;																						
                    focnou[x][y]=1;   
                    burnt[x][y]=true;              
                    nFocsAny++;
                }
                    else area=0;
                   
                //propagar focs veins, pendent del temps
                //inicialitzem extensió del foc a la posició que va cremar
                x1=x; x2=x; y1=y; y2=y;    
                // Each pass is one spread step: the old fire cells are retired, new neighbours are
                // ignited, and extinction is tested. The loop ends when a step ignites nothing or
                // the fire is put out.
                while (front>0){                               
                    front=0; intensitatGlobal=0;
                    durada++;
                    if(x1>0) x1--; if(x2<amplada-1) x2++;
                    if(y1>0) y1--; if(y2<alcada-1) y2++;
                                            
                    //focos "nuevos" dejan de ser nuevos
                    for(i=x1;i<x2+1;i++) {
                        for(j=y1;j<y2+1;j++){
                            if(focnou[i][j]==1) {
                                focnou[i][j]=0;
                                focvell[i][j]=1; //hem de recorrir la matriu dos cops
                            }
                        }
                    }        

                    for(i=x1;i<x2+1;i++) {
                        for(j=y1;j<y2+1;j++){
                            //límits de l'interior                        
                            if(i>0) iMin=i-1; else iMin=i;
                            if(i<amplada-1) iMax=i+1; else iMax=i;
                            if(j>0) jMin=j-1; else jMin=j;
                            if(j<alcada-1) jMax=j+1; else jMax=j;                            
                                              
                            intensitat=0;
                            // The intensity is intBurn times the number of old fire cells in the
                            // 3×3 neighbourhood, times the ignition's weather. For example,
                            // intBurn 0.2 with 3 burning neighbours and met 1.1 gives an ignition
                            // chance of 0.66.
                            if((focnou[i][j]==0) && (focvell[i][j]==0) && (!burnt[i][j]) && (vege[i][j]==1))//només cel·les amb vegetació sense cremar
                            {       
                                //calcular probab. de passar el foc (x,y)
                                for(int ii=iMin;ii<iMax+1;ii++){
                                    for(int jj=jMin;jj<jMax+1;jj++)
                                        if(focvell[ii][jj]==1)                       
                                            intensitat+=intBurn; 
                                }
                                intensitat*=met; 
                                
                                //una mica de random                                         
                                r=Math.random();
                                // Newly lit cells are stored in focnou and do not add to intensity
                                // for the rest of this sweep.
                                if(r<intensitat) {
                                    focnou[i][j] = 1;
                                    burnt[i][j]=true; 
                                    front++;
                                    area++;
                                    intensitatGlobal+=intensitat;                                     
                                }
                            }
                        }
                    }                         
                                               
                    // If the total intensity of the cells lit this step does not exceed ext, the
                    // fire is put out with probability extRel: the new fronts are dropped and the
                    // loop ends. When nothing was lit, the total is 0, so this always applies
                    // while ext is at least 0.
                    if(ext>=intensitatGlobal){
                        r=Math.random();
                        if(r<extRel) {
                            r=Math.random();
                            for(i = x1; i<x2+1; i++)
                                for (j=y1; j<y2+1; j++) {
                                    if (focnou[i][j]==1)
                                        focnou[i][j]=0;                            
                                }
                            front=0;
                        }
                    }
                        
                    //focos viejos se apagan
                    for(i=x1;i<x2+1;i++) {
                        for(j=y1;j<y2+1;j++){
                            if(focvell[i][j]==1){   
                                focvell[i][j]=0;
                                }
                            }
                        } 
                } //fi combustió
                // The size class is 1+floor(log10(area)): areas of 1 to 9 cells give class 1, 10
                // to 99 give class 2, and a fire covering all 40000 cells gives class 5.
                if(area>0){                           
                    logarea=1+(int) Math.log10(area);                                                   
                    midaAny[logarea]++;
                    midaAreaAny[logarea]+=area;   
                    midaTotal[logarea]++;
                    midaAreaTotal[logarea]+=area;
                }
                                                       
                supFocsAny+=area; 
                supFocsAny2+=area*area;
            } //fi de una ignició
            //capturar estadístics del foc en memòria per poder representar posteriorment
            
            nFocsTotal+=nFocsAny; 
            supFocsTotal+=supFocsAny;
            supFocsTotal2+=supFocsAny2;
            sumMeteo+=metAny; 
            metMitjana=sumMeteo/(anyIndex+1);
            haAnuals[any]=supFocsAny;
            // Large fires are classes 4 and 5, meaning 1000 cells or more.
            haLarge[any]=(midaAreaAny[4]+midaAreaAny[5]);
            if (haLarge[any]>haLargeMax) haLargeMax=haLarge[any];
            
            //cremes Prescrites
            cremesPrescrites(f);
            supPresTotal+=supPresAny;
            
            //imprimir estadístics acumulats
            escriuEstadistiquesTotals((anyIndex+1), metMitjana, nFocsTotal, supFocsTotal,
                supFocsTotal2, supPresTotal, midaTotal, midaAreaTotal);
                 
            //Dibuixar proporcions incendiat/no veg/veg
            calculaProporcions(0,amplada,0,alcada,any+1);
            if(grafics) dibuixaMapa(0,amplada,0,alcada, any+1);  
            //sense gràfics, només pinta el mapa a l'any 100
            if(!grafics&(anyIndex==99))dibuixaMapa(0,amplada,0,alcada, any+1); 
                
            // The bar is redrawn every year, even with graphics off.
            dibuixaBarraProgres(any+1, duradaBarraProgres);
            pasSuccessio(0,amplada,0,alcada);
            // any moves forward last, so metHist and haAnuals hold the year in progress, while the
            // proportion arrays hold the state at the end of that year under any+1.
            any++;	
        } //fi del bucle d'anys
    }  
    /**
     * Does nothing. All drawing happens in the simulation methods through getGraphics, so a
     * repaint requested by the toolkit does not restore the map or statistics.
     */
    @Override
    public void paint(Graphics g){
    }

}
