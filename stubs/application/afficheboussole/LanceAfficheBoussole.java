/*
 * Does the component platform's part for AfficheBoussole: starts it, hands each line of standard
 * input to its input 0 (a number as a DoubleSample, any other line as it is) and stops it at the
 * end of the input.
 */
package application.afficheboussole;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import util.streams.samples.DoubleSample;

public class LanceAfficheBoussole {

	public static void main(String[] args) throws Exception {
		AfficheBoussole composant = new AfficheBoussole();
		composant.start();
		System.out.println("QoS : " + composant.levelStateQoS());
		BufferedReader entree = new BufferedReader(new InputStreamReader(System.in));
		for (String ligne; (ligne = entree.readLine()) != null;) {
			try {
				composant.writeSample(0, new DoubleSample(Double.parseDouble(ligne.trim())));
			} catch (NumberFormatException e) {
				composant.writeSample(0, ligne);
			}
		}
		composant.stop();
	}
}
