/*
 * Runs a grid simulation of daisy species on a 250x250 planet and draws it directly on an AWT
 * Canvas. creaPlaneta must run first: it sets albedos, colours, the death rate and the temperature
 * ranges, empties the grid and draws it. Each call to avanzaPlaneta then repeats one step: seed a
 * random cell, build the next grid from colonisation and extinction chances, copy it back,
 * recompute temperatures and growth rates in estadoPlaneta, record the history and redraw. The
 * grid, the per-species arrays and the history arrays are fields shared by all these methods.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

public class Planeta1 extends Canvas {

	// propietats
	DaisyWorld1 parent;
	int llengua;
    int cAlto,cAncho;
    int orgX=25,orgY=25;
    final int amplada=250,alcada=250;
    /**
     * sup must equal amplada*alcada (250*250=62500), the cell count used to turn per-species
     * counts into area fractions.
     */
    final int sup=62500;
    int ampladaText=200;
    /**
     * orgX2=25+250+200+10=485 is the left edge of the right-hand temperature map; orgTxt1=280 and
     * orgTxt1b=410 are the label and value columns between the maps.
     */
    int orgX2=orgX+amplada+ampladaText+10,orgTxt1=orgX+amplada+5,orgTxt1b=orgTxt1+130;
    int colorMin=90,colorMax=255;
    int duradaBarraProgres=300;
    double tMin,tMax;
    /**
     * Per-species arrays are sized maxEsp+1 because index 0 is bare ground and species use
     * 1..nEsp.
     */
    final int maxEsp=10;
    /**
     * History arrays are indexed by momentoActual, so a run must stay below maxAnys steps or the
     * writes go out of bounds.
     */
    int maxAnys=5000;
    int nEsp=2;
    int momentoActual=0;
    /**
     * Temperatures are in Kelvin; zero converts them to Celsius for display.
     */
    double gamma,stephan=0.0000575,S=917000,L,zero=273.15;
    double q=2.06E9;
    /**
     * lag is the neighbourhood radius: with 2 both colonisation and smoothing use a 5x5 window.
     */
    int lag=2;
    double albedoG,tempG,tempPot,tempPotMin,tempPotMax,tempVidaMin,tempVidaMax;
    boolean zonacioLat;
    
    // matrius per guardar histÃ²ries
    int[][] planeta=new int[amplada][alcada]; 
    /**
     * planetaNext buffers the new state so every cell in a step is decided from the previous grid
     * only.
     */
    int[][] planetaNext=new int[amplada][alcada];
    double[][] tempLocal=new double[amplada][alcada];
    double[][] tempLocalSuav=new double[amplada][alcada];
    
    // vectors
    double[] albedo=new double[maxEsp+1]; 
    int[] area=new int[maxEsp+1];
    double[] propArea=new double[maxEsp+1];
    double[] temp=new double[maxEsp+1];
    double[] beta=new double[maxEsp+1];
    Color[] colorEsp=new Color[maxEsp+1];
    Color[] colorTemp=new Color[50];
    double[][] propAreaHist=new double[maxEsp+1][maxAnys];
    double[] tempPotHist=new double[maxAnys];
    double[] tempRealHist=new double[maxAnys];

    // formats numerics
    NumberFormat format1=NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format2=NumberFormat.getInstance(Locale.ENGLISH);
    NumberFormat format4=NumberFormat.getInstance(Locale.ENGLISH);

    // etiquetes en varies idiomes (index=idioma)
    private final String[][] etiq={
			{" M years","Temperature","Daisies","","","Actual temperature","Potential temperature","Upper limit for life","Lower limit for life","Solar luminosity","Actual temperature","Potential temperature","Albedo of the planet","Proportion"},
			{" M anys","Temperatura","Margarites","","","Temperatura real","Temperatura potencial","Límit superior de vida","Límit inferior de vida","Lluminositat sol","Temperatura real","Temperatura potencial","Albedo del planeta","Proporció"},
	    		{" M años","Temperatura","Margaritas","","","Temperatura real","Temperatura potencial","Límite superior de vida","Límite inferior de vida","Luminosidad sol","Temperatura real","Temperatura potencial","Albedo del planeta","Proporción"}
	    };
	    
    // constructor
    public Planeta1(DaisyWorld1 p, int lang, int n)
	{
		parent=p;
        setBackground(Color.white);
        llengua=lang;
    }
    
    public Dimension getPreferredSize() {
        return new Dimension(320,300);
    }
    /**
     * All drawing happens through getGraphics in the methods below, not here.
     */
    public void paint(Graphics g) {
    }

    /**
     * Recomputes the area fractions, the global albedo, the planet and per-species temperatures,
     * the growth rates beta and a smoothed temperature map from the current grid.
     */
    void estadoPlaneta()
	{
		// calcula phi_i i T_i
		for (int i=0;i<=nEsp;i++) area[i]=0;
		for (int x=0;x<amplada;x++)
		{
			for (int y=0;y<alcada;y++) area[planeta[x][y]]=area[planeta[x][y]]+1;
		}
		albedoG=0.0;
		for (int i=0;i<=nEsp;i++)
		{
			// For example 31250 occupied cells give a fraction of 0.5.
			propArea[i]=area[i]/((double) sup);
			albedoG=albedoG+propArea[i]*albedo[i];
		}
		// With L=1 and albedoG=0.5: 917000*0.5/0.0000575 is about 7.97e9, whose fourth root is
		// about 298.8 K.
		tempG=Math.pow(S*L*(1.0-albedoG)/stephan,0.25);
		// tempPot is the temperature of a planet covered only by bare ground (albedo[0]).
		tempPot=Math.pow(S*L*(1.0-albedo[0])/(stephan),0.25);
		for (int i=0;i<=nEsp;i++)
		{
			// A species with lower albedo than the planet average gets a positive term and so runs
			// warmer than tempG.
			double aux=q*(albedoG-albedo[i])+Math.pow(tempG,4.0);
			temp[i]=Math.pow(aux,0.25);
			
			// Growth peaks at 1 for 295.5 K and falls to zero about 17.5 K either side; e.g. 305.5
			// K gives 1-0.3265=0.6735.
			beta[i]=1.0-0.003265*Math.pow((295.5-temp[i]),2.0);
			if ((beta[i])<0) beta[i]=0;
		}
		for (int x=0;x<amplada;x++)
			for (int y=0;y<alcada;y++) tempLocal[x][y]=temp[planeta[x][y]];
		
		// passem el filtre de mitjana mÃ²bil
		double sumaTemp=0.0;
		int count=0;
		for (int i=0;i<amplada;i++)
		{
			for (int j=0;j<alcada;j++)
			{
				int iniX=i-lag;if (iniX<0) iniX=0;
				int finX=i+lag;if (finX>(amplada-1)) finX=amplada-1;
				int iniY=j-lag;if (iniY<0) iniY=0;
				int finY=j+lag;if (finY>(alcada-1)) finY=alcada-1;
				sumaTemp=0.0;
				count=0;
				for (int x=iniX;x<=finX;x++)
					for (int y=iniY;y<=finY;y++)
					{
						count++;
						sumaTemp=sumaTemp+tempLocal[x][y];
					}
				tempLocalSuav[i][j]=sumaTemp/count;	
			}
		}
	}
	
	void borraTot()
	{
		Graphics g=getGraphics();
		g.clearRect(0,0,1000,1000);
		g.dispose();
	}

	/**
	 * Draws the titles, the species map, the value column, the smoothed temperature map and its
	 * legend, using the state left by estadoPlaneta.
	 */
	void dibujaMundo() 
	{
		// pone las etiquetas
		Graphics g=getGraphics();
		cAlto=g.getFontMetrics().getHeight();
		cAncho=g.getFontMetrics().stringWidth("0");  // ancho carácter
		g.clearRect(orgX,0,amplada,cAlto+2);
		g.setColor(Color.black);
		g.drawString(etiq[llengua][2],orgX,cAlto);
		g.drawString(momentoActual+" "+etiq[llengua][0],orgX+amplada-70,cAlto);
		g.drawString(etiq[llengua][1],orgX2,cAlto);
		g.drawString("AB (2004)",orgX2+amplada-50,cAlto);
		
        // Clears 1000 pixels wide from orgX, covering both maps at once.
        g.clearRect(orgX,orgY,1000,amplada+1);
        for (int x=0;x<amplada;x++)
        {
        	for (int y=0;y<alcada;y++)
        	{
        		g.setColor(colorEsp[planeta[x][y]]);
        		g.fillRect(orgX+x,orgY+y,1,1);
        	}
        }
        // valors
        g.clearRect(orgTxt1,orgY,ampladaText,alcada);
		g.setColor(Color.black);
		g.drawString(etiq[llengua][9],orgTxt1,orgY+cAlto*1);	
		g.drawString(format2.format(L),orgTxt1b,orgY+cAlto*1);
		g.drawString(etiq[llengua][10],orgTxt1,orgY+cAlto*2);	
		g.drawString(format2.format(tempG-zero)+" ºC",orgTxt1b,orgY+cAlto*2);
		g.drawString(etiq[llengua][11],orgTxt1,orgY+cAlto*3);	
		g.drawString(format2.format(tempPot-zero)+" ºC",orgTxt1b,orgY+cAlto*3);
		g.drawString(etiq[llengua][12],orgTxt1,orgY+cAlto*4);	
		g.drawString(format2.format(albedoG),orgTxt1b,orgY+cAlto*4);
        // Rows start at 6, leaving row 5 blank under the albedo line.
        for (int i=0;i<=nEsp;i++)
        {
    		g.setColor(colorEsp[i]);
			g.drawString(etiq[llengua][13]+" "+i,orgTxt1,orgY+cAlto*(i+6));	
			g.drawString(""+format4.format(propArea[i]),orgTxt1b,orgY+cAlto*(i+6));	
        }

        // y el mundo de la derecha
        // pintamos el mapita de la temperatura
        for (int x=0;x<amplada;x++)
        {
        	for (int y=0;y<alcada;y++)
        	{
        		g.setColor(quinColor(tempLocalSuav[x][y]));
        		g.fillRect(orgX2+x,orgY+y,1,1);
        	}
        }
        // leyenda temperatura
        int h=0,w=15;
        // One legend row per degree from 10 K below to 10 K above the life range, drawn 30 wide
        // inside the range and 15 outside; a range of 278 to 313 K gives 55 rows.
        for (double t=tempVidaMin-10;t<(tempVidaMax+10);t=t+1)
        {
        	if (t>tempVidaMin) 
        	{
        		w=30;
        		if (t>tempVidaMax) w=15;
        	}
        	g.setColor(quinColor(t));
        	g.fillRect(orgX2+amplada+5,orgY+h,w,1);
	        h=h+1;
        }
        g.setColor(Color.black);
        g.drawString(format1.format(tempVidaMin-zero)+"ºC",orgX2+amplada+40,orgY+10);
        // The offset range+10 puts this label on the legend row where the life range ends.
        g.drawString(format1.format(tempVidaMax-zero)+"ºC",orgX2+amplada+40,orgY+ (int) ((tempVidaMax-tempVidaMin)+10));
        
        g.dispose();
	}

	/**
	 * Draws, for the steps inici..any-1 of the last periodeBarra steps, one column per step with
	 * the species proportions stacked downward, each scaled to 100 pixels.
	 */
	void dibuixaBarraProgres(int any,int periodeBarra)
	{
		// limits de la barra vertical
		Graphics g=getGraphics();
		cAlto=g.getFontMetrics().getHeight();
		cAncho=g.getFontMetrics().stringWidth("0");  // ancho carácter

		int orgXBarra=orgX;
		int orgYBarra=orgY+alcada+20;
		int hBarra=100;
		int inici=any-periodeBarra;
		if (inici<0) inici=0;
		
		g.clearRect(orgXBarra,orgY+alcada,periodeBarra+80,300);
		for(int i=inici;i<any;i++)
		{
			orgYBarra=orgY+alcada+cAlto+5;
			for (int k=0;k<=nEsp;k++)
			{
				// Proportions at or below 0.001 are skipped so they add no column segment.
				if (propAreaHist[k][i]>0.001) 
				{
					g.setColor(colorEsp[k]);
					int alcadaEsp=(int) Math.round((propAreaHist[k][i])*hBarra);
					g.drawRect(orgXBarra+i-inici,orgYBarra,1,alcadaEsp);
					orgYBarra=orgYBarra+alcadaEsp;
				}
			}
		}
		// Axis labels appear only once more than 19 steps exist.
		if (any>19)
		{
			g.setColor(Color.black);
			g.drawString(""+inici,orgXBarra,orgY+alcada+cAlto);	
			g.drawString(any+etiq[llengua][0],orgXBarra+any-inici-10,orgY+alcada+cAlto);	
		}
		g.dispose();
	}

	/**
	 * Plots, for the same step window, the potential and actual temperature and the two life
	 * limits on a 100-pixel scale spanning tMin..tMax, plus a scale bar and a legend to the right
	 * of the last step.
	 */
	void dibuixaGraficTemperatura(int any,int periodeBarra)
	{
		// limits de la barra vertical
		Graphics g=getGraphics();
		cAlto=g.getFontMetrics().getHeight();
		cAncho=g.getFontMetrics().stringWidth("0");  // ancho carácter

		int orgXBarra=orgX2;
		int orgYBarra=orgY+alcada+20;
		int hBarra=100;
		int inici=any-periodeBarra;
		if (inici<0) inici=0;
		
		// rangs de temperatura mínims i màxims per l'escala vertical de la barra
		double rangT=tMax-tMin;
		int alcadaTvidaMin=(int) Math.round(((tempVidaMin-tMin)/rangT*hBarra));
		int alcadaTvidaMax=(int) Math.round(((tempVidaMax-tMin)/rangT*hBarra));
		
		g.clearRect(orgXBarra,orgY+alcada,periodeBarra+200,300);
		for(int i=inici;i<any;i++)
		{
			g.setColor(Color.blue);
			g.drawRect(orgXBarra+i-inici,orgYBarra+hBarra-alcadaTvidaMin,1,1);
			g.drawRect(orgXBarra+i-inici,orgYBarra+hBarra-alcadaTvidaMax,1,1);
			// Linear mapping: with tMin=270, tMax=320 and 295 K, aux is 0.5, drawn 50 pixels above
			// the bottom of the chart.
			double aux=(tempPotHist[i]-tMin)/rangT;
			int alcadaTempPotencial=(int) Math.round(aux*hBarra);
			
			g.setColor(colorEsp[0]);
			g.drawRect(orgXBarra+i-inici,orgYBarra+hBarra-alcadaTempPotencial,1,1);
			aux=(tempRealHist[i]-tMin)/rangT;
			int alcadaTempReal=(int) Math.round(aux*hBarra);
			g.setColor(Color.red);
			g.drawRect(orgXBarra+i-inici,orgYBarra+hBarra-alcadaTempReal,1,1);
		}
		g.setColor(Color.black);
		g.drawString(any+etiq[llengua][0],orgXBarra+any-inici,orgY+alcada+cAlto);	
		g.drawString(format1.format(tMin-zero)+"ºC",orgXBarra+any-inici+15,orgYBarra+hBarra);
		g.drawString(format1.format(tMax-zero)+"ºC",orgXBarra+any-inici+15,orgYBarra+cAlto-5);
		g.drawRect(orgXBarra+any-inici+5,orgYBarra,1,hBarra);
		g.drawRect(orgXBarra+any-inici+5,orgYBarra+hBarra,5,1);
		g.drawRect(orgXBarra+any-inici+5,orgYBarra,5,1);

		g.setColor(colorEsp[0]);
		g.drawString(etiq[llengua][6],orgXBarra+any-inici+15,orgYBarra+2*cAlto);
		g.setColor(Color.blue);
		g.drawString(etiq[llengua][7],orgXBarra+any-inici+15,orgYBarra+3*cAlto);
		g.setColor(Color.red);
		g.drawString(etiq[llengua][5],orgXBarra+any-inici+15,orgYBarra+4*cAlto);
		g.setColor(Color.blue);
		g.drawString(etiq[llengua][8],orgXBarra+any-inici+15,orgYBarra+5*cAlto);
		g.dispose();
	}
	
	/**
	 * Runs iter steps at luminosity lum; with cicle the maps are redrawn only every 10th step,
	 * otherwise every step, while both history charts are redrawn each step.
	 */
	void avanzaPlaneta(int iter,double lum, boolean cicle)
	{
		L=lum;
		for (int i=0;i<iter;i++)
		{
			momentoActual=momentoActual+1;
			
			// panspermia
			panspermia(1);
			// milacio local
			for (int x=0;x<amplada;x++)
			{
				for (int y=0;y<alcada;y++)
				{
					// colonitzacio en cas de    espai lliure --- p=beta_esp/sumatori_betas
					//                           territori ja colonitzat  --- p=extincio
					if (planeta[x][y]==0)
					{
						planetaNext[x][y]=colonitzacio(x,y);
					}
					else
					{
						planetaNext[x][y]=extincio(planeta[x][y]);
					}
				}
			}
		
			// partim l'spai i seguim evolucionant	
			for (int x=0;x<amplada;x++)
			{
				for (int y=0;y<alcada;y++) planeta[x][y]=planetaNext[x][y];
			}

			// simulem la part contÃ­nua
    		// calcula phi_i i T_i
			estadoPlaneta();
			if (!cicle) dibujaMundo();
			if (cicle&momentoActual%10==0) dibujaMundo();
			// History is written at the new step index, so momentoActual is 1 for the first stored
			// step.
			for (int j=0;j<=nEsp;j++) propAreaHist[j][momentoActual]=propArea[j];
			tempPotHist[momentoActual]=tempPot;
			tempRealHist[momentoActual]=tempG;

			dibuixaBarraProgres(momentoActual,duradaBarraProgres);
			dibuixaGraficTemperatura(momentoActual,duradaBarraProgres);
			

		}
	}
    
	/**
	 * Makes n attempts; an attempt that lands on an occupied cell changes nothing.
	 */
	void panspermia(int n)
	{
		// fa n intents de posar una espècie aleatÃ²ria en una cel·la buida aleatÃ²ria
		for (int i=0;i<n;i++) 
		{
			// Math.random() is in [0,1), so e ranges over 1..nEsp.
			int e=1+(int) Math.floor(Math.random()*nEsp);
			int x=(int) Math.floor(Math.random()*amplada);
			int y=(int) Math.floor(Math.random()*alcada);
			if (planeta[x][y]==0) planeta[x][y]=e;
		}
	}

	/**
	 * Returns 0 (empty) with probability gamma, otherwise keeps the species.
	 */
	int extincio(int espActual)
	{
		double r=Math.random();
		int resultat;
		if (r<gamma) 
		{
			resultat=0;
		}
		else 
		{
			resultat=espActual;
		}
		return resultat;
	}

	/**
	 * Picks what fills an empty cell: each empty neighbour adds gamma to index 0 and each occupied
	 * neighbour of species k adds beta[k]; the weights are normalised, made cumulative and the
	 * first index above r wins. With 20 empty neighbours, gamma 0.3, and 4 of species 1 at beta
	 * 0.8: weights 6.0 and 3.2, so the cell stays empty if r<0.652.
	 */
	int colonitzacio(int x0, int y0)
	{
		double r=Math.random();
		double sumaTot=0.0;
		double[] sumaAux=new double[nEsp+1];
		double[] p=new double[nEsp+1];
		int resultat=0;

		int iniX=x0-lag;if (iniX<0) iniX=0;
		int finX=x0+lag;if (finX>(amplada-1)) finX=amplada-1;
		int iniY=y0-lag;if (iniY<0) iniY=0;
		int finY=y0+lag;if (finY>(alcada-1)) finY=alcada-1;
		for (int x=iniX;x<=finX;x++)
		{
			for (int y=iniY;y<=finY;y++)
			{
				// Only the centre cell itself, where both x==x0 and y==y0, is excluded.
				boolean veiNoCentral=false;
				if ((x!=x0)) veiNoCentral=true;
				if ((y!=y0)) veiNoCentral=true;
				if (veiNoCentral)
				{
					if (planeta[x][y]==0) sumaAux[planeta[x][y]]+=gamma;
					else sumaAux[planeta[x][y]]+=beta[planeta[x][y]];
				}
			}
		}
		for (int i=0;i<=nEsp;i++) sumaTot+=sumaAux[i];
		// If every weight is zero the division gives NaN, no comparison below succeeds and the
		// cell stays empty.
		for (int i=0;i<=nEsp;i++) p[i]=sumaAux[i]/sumaTot;
		for (int i=1;i<=nEsp;i++) p[i]=p[i-1]+p[i];
		for (int i=0;i<=nEsp;i++)
		{
			if (r<p[i]) 
			{
				resultat=i;
				break;
			}
		}
		return resultat;
	}
	
	/**
	 * Sets the number formats and model parameters, spreads the species albedos and colours, fixes
	 * the chart temperature scale, then empties the grid and draws the starting state.
	 */
	void creaPlaneta(int numEspecies, double lum, double albedoSuelo, double albedoMin, double albedoMax, double mortMargaritas, double Lmin, double Lmax, double Toptim, double Trang)
	{
        format4.setMaximumFractionDigits(4);
        format2.setMaximumFractionDigits(2);
        format1.setMaximumFractionDigits(1);

        nEsp=numEspecies;
        L=lum;
        gamma=mortMargaritas;
        momentoActual=0;
        
        albedo[0]=albedoSuelo;
        colorEsp[0]=Color.orange;
        // Bare-ground temperatures at the lowest and highest luminosity; together with the life
        // range they fix tMin and tMax for the temperature chart.
        tempPotMin=Math.pow(S*Lmin*(1.0-albedo[0])/(stephan),0.25);
        tempPotMax=Math.pow(S*Lmax*(1.0-albedo[0])/(stephan),0.25);
        // Toptim and Trang arrive in Celsius: 22.5 and 35 give a life range of 278.15 to 313.15 K.
        tempVidaMin=zero+Toptim-Trang/2.0;
        tempVidaMax=zero+Toptim+Trang/2.0;
        
        tMin=Math.min(Math.min(tempPotMin,tempVidaMin),Math.min(tempPotMax,tempVidaMax));
        tMax=Math.max(Math.max(tempPotMin,tempVidaMin),Math.max(tempPotMax,tempVidaMax));
        
        // Albedos and greens are spread evenly; with 3 species, albedos 0.25..0.75 give 0.25, 0.5,
        // 0.75 and colorInc=(255-90)/2=82 gives greens 90, 172, 254. One species is handled apart
        // since nEsp-1 would be zero.
        if (nEsp!=1) 
        {
	        int colorInc,c;
	        colorInc=(colorMax-colorMin)/(nEsp-1);
	        for (int i=1;i<=nEsp;i++)
	        {
		        albedo[i]=albedoMin+(albedoMax-albedoMin)*(i-1)/(nEsp-1);
		        // para que salga de verde oscuro a verda claro (progresivamente, de menor albedo a mayor albedo)
		        c=colorMin+colorInc*(i-1);
		        colorEsp[i]=new Color(0,c,0);
	        }
        }
        else
        {  albedo[1]=albedoMin;
	        int c;
	        c=colorMin;
	        colorEsp[1]=new Color(0,c,0);
        }
        // vacía el planeta
    	for (int x=0;x<amplada;x++)
    	{
	        for (int y=0;y<alcada;y++)
	        {
	        	planeta[x][y]=0;
	        	tempLocal[x][y]=0;
	        	tempLocalSuav[x][y]=0;
	        }
        }
		borraTot();
        // On the emptied grid this yields propArea[0]=1 and tempG equal to tempPot.
        estadoPlaneta();
		dibujaMundo();
    }
	
    /**
     * Maps a Kelvin temperature to a colour in 5 °C bands, black below -15 °C and red from 45 °C;
     * e.g. 300 K is 26.85 °C, giving (170,255,0).
     */
    Color quinColor(double val)
    {
    	val=val-zero;
    	Color colorTriat=new Color(0,0,0);
		if (val<-15) {colorTriat=new Color(0,0,0);
    	} else if (val<-10){colorTriat=new Color(0,0,85);
    	} else if (val<-5){colorTriat=new Color(0,0,170);
    	} else if (val<0){colorTriat=new Color(0,0,255);
    	} else if (val<5){colorTriat=new Color(0,85,255);
    	} else if (val<10){colorTriat=new Color(0,85,85);
    	} else if (val<15){colorTriat=new Color(0,115,57);
    	} else if (val<20){colorTriat=new Color(0,185,0);
    	} else if (val<25){colorTriat=new Color(0,255,0);
    	} else if (val<30){colorTriat=new Color(170,255,0);
    	} else if (val<35){colorTriat=new Color(255,255,0);
    	} else if (val<40){colorTriat=new Color(255,170,0);
    	} else if (val<45){colorTriat=new Color(255,85,0);
    	} else {colorTriat=new Color(255,0,0);
		}
    	return colorTriat;
    }
     
}
