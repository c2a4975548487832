import java.util.Locale;

import javax.swing.JFrame;

/**
 * Exemple del panell GraficsPobMono1: mapa logístic discret N(t+1) = N(t)·e^{r(1-N/K)}.
 * Arguments (opcionals, en aquest ordre): r K N0 t; per defecte 1.5 250 50 50.
 */
public class MapaLogisticDiscret {

	public static void main(String[] args) {
		double[] par = {1.5, 250., 50.};	// r, K, N0
		double t = 50.;
		for(int i=0; i<args.length && i<3; i++) par[i] = Double.parseDouble(args[i]);
		if(args.length > 3) t = Double.parseDouble(args[3]);

		Locale loc = Locale.getDefault();
		int llengua = 0;
		if("català".equals(loc.getDisplayLanguage())) llengua = 1;
		if("español".equals(loc.getDisplayLanguage())) llengua = 2;

		JFrame frame = new JFrame("N(t+1) = N(t) exp(r (1 - N(t)/K))");
		// un sol recorregut (el model és determinista), pas de temps 1
		frame.getContentPane().add(new GraficsPobMono1(llengua, 2, 1, t, 1., par, new double[3]));
		frame.setSize(800, 500);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
	}
}
