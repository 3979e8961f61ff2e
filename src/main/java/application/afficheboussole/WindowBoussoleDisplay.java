package application.afficheboussole;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Class to display the compass image with the needle.
 */
public class WindowBoussoleDisplay extends JFrame {

	private JLabel vue;
	private boolean premiereImage;

	/**
	 * Create a new JFrame to display
	 */
	public WindowBoussoleDisplay() {
		super("Affichage boussole");
		getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

		vue = new JLabel();
		getContentPane().add(vue);

		premiereImage = true;
	}

	/**
	 * Display the two superposed images
	 *
	 * @param fond : image of the compass
	 * @param aiguille : image of the needle
	 */
	public void afficheImagesSuperposees(BufferedImage fond,
			BufferedImage aiguille) {
		BufferedImage aff =
				new BufferedImage(fond.getWidth(), fond.getHeight(),
						BufferedImage.TYPE_INT_RGB);
		Graphics g = aff.createGraphics();
		g.drawImage(fond, 0, 0, null);
		// The needle must be no larger than fond, since each pixel is written at the same
		// coordinates in aff.
		for (int y = 0; y < aiguille.getHeight(); y++) {
			for (int x = 0; x < aiguille.getWidth(); x++) {
				int rgb = aiguille.getRGB(x, y);
				Color coul = new Color(rgb);
				// Pixels that are near black (all channels 10 or less) or near white (all channels
				// 240 or more) are left out, so the dial shows. For example, (5,5,5) is skipped
				// and (200,0,0) is copied.
				if ((coul.getRed() > 10 ||
						coul.getGreen() > 10 || coul.getBlue() > 10) &&
						(coul.getRed() < 240 ||
								coul.getGreen() < 240 || coul.getBlue() < 240)
				// plus ou moins blanc
				)
					aff.setRGB(x, y, rgb);
			}
		}
		g.dispose();
		vue.setIcon(new ImageIcon(aff));
		pack();
		// The window is shown once, after the first pack, so it opens sized to the image.
		if (premiereImage) {
			setVisible(true);
			premiereImage = false;
		}
	}
}
