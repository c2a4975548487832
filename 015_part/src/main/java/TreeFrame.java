import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Finestra amb el dendrograma de root; s'obre en construir-la i es tanca sola, sense sortir
 * del programa.
 */
class TreeFrame extends JFrame
	{
	final int MARGE = 50;
	final int SEP = 30;
	Cluster root;

	public TreeFrame(String title, Cluster root)
		{
		super(title);
		this.root = root;
		final NumberFormat format2 = NumberFormat.getInstance(Locale.ENGLISH);
		format2.setMaximumFractionDigits(2);
		JPanel panel = new JPanel()
			{
			public void paintComponent(Graphics g)
				{
				super.paintComponent(g);
				int alcada = getHeight() - 2 * MARGE;
				int sep = (getWidth() - 2 * MARGE) / Math.max(TreeFrame.this.root.n - 1, 1);
				g.setColor(Color.black);
				// Escala d'altures a l'esquerra: de 0 (fulles) a l'altura de l'arrel
				g.drawLine(MARGE / 2, MARGE, MARGE / 2, MARGE + alcada);
				g.drawString(format2.format(TreeFrame.this.root.altura), 2, MARGE - 4);
				g.drawString("0", 2, MARGE + alcada + 14);
				g.translate(MARGE, MARGE + alcada);
				TreeFrame.this.root.draw(g, alcada, sep);
				}
			};
		panel.setBackground(Color.white);
		getContentPane().add(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(Math.max(300, 2 * MARGE + SEP * root.n), 400);
		setVisible(true);
		}
	}
