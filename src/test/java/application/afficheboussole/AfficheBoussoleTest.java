/*
 * Checks that AfficheBoussole shows a 300×300 compass window whose red needle moves with each
 * angle sample, and that the window's overlay copies only coloured needle pixels onto the grey
 * dial. The first test feeds samples through input 0 and polls the open windows until the needle
 * appears; the second calls the overlay directly.
 */
package application.afficheboussole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Test;

import util.streams.samples.DoubleSample;

public class AfficheBoussoleTest {

	private static final int ROUGE = 0xffff0000;
	private static final int GRIS = 0xffcccccc;

	private static BufferedImage imageAffichee(WindowBoussoleDisplay fenetre) {
		// Expects the first child of the content pane to be a JLabel holding an ImageIcon; a null
		// icon means nothing has been drawn yet.
		ImageIcon icone = (ImageIcon) ((JLabel) fenetre.getContentPane().getComponent(0)).getIcon();
		return icone == null ? null : (BufferedImage) icone.getImage();
	}

	// Waits until the window is shown with the needle's colour at (x, y), then checks the dial at
	// (xd, yd).
	private static WindowBoussoleDisplay attendAiguille(int x, int y, int xd, int yd)
			throws InterruptedException {
		// Drawing happens on the component's own thread, so this polls up to 100 times, 100 ms
		// apart, about ten seconds.
		for (int essai = 0; essai < 100; essai++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof WindowBoussoleDisplay && w.isVisible()) {
					BufferedImage image = imageAffichee((WindowBoussoleDisplay) w);
					if (image != null && image.getRGB(x, y) == ROUGE) {
						// The dial point is read from the same image that showed the needle, so
						// both checks see one frame.
						assertEquals(GRIS, image.getRGB(xd, yd));
						return (WindowBoussoleDisplay) w;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("needle not shown at " + x + "," + y);
	}

	@Test
	public void laiguilleTourneAvecChaqueAngle() throws Exception {
		AfficheBoussole composant = new AfficheBoussole();
		composant.start();
		composant.writeSample(0, "pas un angle");
		composant.writeSample(0, new DoubleSample(20));
		WindowBoussoleDisplay fenetre = attendAiguille(60, 150, 150, 60);
		assertEquals(300, imageAffichee(fenetre).getWidth());
		assertEquals(300, imageAffichee(fenetre).getHeight());
		composant.writeSample(0, new DoubleSample(110));
		// At 110 the needle and dial points swap places compared with 20.
		attendAiguille(150, 60, 60, 150);
		composant.stop();
		// stop() returns only after destroy() has run, so the window must already be disposed.
		assertFalse(fenetre.isDisplayable());
	}

	@Test
	public void seulsLesPixelsColoresSontCopies() {
		BufferedImage fond = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
		BufferedImage aiguille = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 3; x++) {
			fond.setRGB(x, 0, GRIS);
		}
		// Near-black and near-white needle pixels must leave the grey dial showing; only the red
		// one replaces it.
		aiguille.setRGB(0, 0, 0x050505);
		aiguille.setRGB(1, 0, 0xfafafa);
		aiguille.setRGB(2, 0, ROUGE);
		WindowBoussoleDisplay fenetre = new WindowBoussoleDisplay();
		fenetre.afficheImagesSuperposees(fond, aiguille);
		BufferedImage image = imageAffichee(fenetre);
		assertEquals(GRIS, image.getRGB(0, 0));
		assertEquals(GRIS, image.getRGB(1, 0));
		assertEquals(ROUGE, image.getRGB(2, 0));
		assertTrue(fenetre.isVisible());
		fenetre.dispose();
	}
}
