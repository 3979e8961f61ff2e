/*
 * Shows each incoming double sample as a needle turned over a compass face in a window. run_BC
 * loads both GIF resources into RGB images, then, while running, reads a sample from input 0,
 * rotates the needle, shifts it onto a canvas the size of the face and hands both images to the
 * window. destroy closes the window that run_BC creates, so it relies on run_BC having run first.
 */
package application.afficheboussole;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import model.StopBCException;
import model.osagaia.BCModel;

import util.streams.samples.DoubleSample;

public class AfficheBoussole extends BCModel {

	private static final long serialVersionUID = 64240010500000001L;

	private transient WindowBoussoleDisplay fenetre;
	private transient ImageIcon fond;
	private transient ImageIcon aiguille;

	private transient BufferedImage bfond;
	private transient BufferedImage baiguille;

	private int largeur;
	private int hauteur;
	
	@Override
	public void init() throws StopBCException, InterruptedException {
	}

	@Override
	public void run_BC() throws StopBCException, InterruptedException {

		fenetre = new WindowBoussoleDisplay();

		// Input 0 is filtered to DoubleSample, which the cast in the loop depends on.
		setInputClassFilter(0, DoubleSample.class.getName());
		try (InputStream fluxFond = this.getResourceAsStream
					("application/afficheboussole/boussole.gif");
				InputStream fluxAiguille = this.getResourceAsStream
					("application/afficheboussole/aiguille2.gif")) {
			fond = new ImageIcon(ImageIO.read(fluxFond));
			bfond = new BufferedImage(fond.getIconWidth(), fond.getIconHeight(),
					BufferedImage.TYPE_INT_RGB);
			Graphics g =  bfond.createGraphics();
			g.drawImage(fond.getImage(), 0,0, null);
			g.dispose();
			aiguille = new ImageIcon(ImageIO.read(fluxAiguille));
			baiguille = new BufferedImage(aiguille.getIconWidth(), aiguille.getIconHeight(),
					BufferedImage.TYPE_INT_RGB);
			g =  baiguille.createGraphics();
			g.drawImage(aiguille.getImage(), 0,0, null);
			g.dispose();
			// The face size sets the size of every canvas built in the loop.
			largeur = bfond.getWidth();
			hauteur = bfond.getHeight();
		} catch (IOException ioe) {
			idle();
		}

		while (isRunning()) {
			DoubleSample recu =
				(DoubleSample) readSample(0);

			AffineTransform transformationImage = new AffineTransform();
			// The sample is taken as degrees, shifted by 20 and then turned into radians: 110
			// gives 90 degrees, or PI/2.
			double angle = recu.getValue() - 20;
			transformationImage.rotate(Math.PI*angle/180,
					baiguille.getWidth(), baiguille.getHeight());
			// AffineTransform concatenates, so this translation acts on the pixels before the
			// rotation above.
			transformationImage.translate(baiguille.getWidth() / 2,
					baiguille.getHeight() / 2);

			AffineTransformOp transformation =
				new AffineTransformOp(transformationImage,
				AffineTransformOp.TYPE_BILINEAR);
			// Needle pixels falling outside this canvas are clipped; uncovered pixels stay black,
			// and the window skips near-black pixels, leaving the face visible there.
			BufferedImage aiguilleTournee =
				new BufferedImage(largeur,hauteur,
						BufferedImage.TYPE_INT_RGB);
			transformation.filter(baiguille, aiguilleTournee);

			transformationImage = new AffineTransform();
			int dx = (baiguille.getWidth() - largeur) / 2;
			int dy = 32;
			transformationImage.translate(dx,dy);
			transformation =
				new AffineTransformOp(transformationImage,
				AffineTransformOp.TYPE_BILINEAR);
			BufferedImage aiguilleCentree =
				new BufferedImage(largeur,hauteur,
						BufferedImage.TYPE_INT_RGB);
			transformation.filter(aiguilleTournee, aiguilleCentree);

			// The window draws the face, copies over it the needle pixels that are neither
			// near-black nor near-white, and shows itself on the first call.
			fenetre.afficheImagesSuperposees(bfond,aiguilleCentree);
		}
	}

	@Override
	public void destroy() throws StopBCException, InterruptedException {
		fenetre.dispose();
	}

	@Override
	public float levelStateQoS() {
		return 1.0f;
	}
}
