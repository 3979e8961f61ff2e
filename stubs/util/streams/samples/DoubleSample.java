/*
 * Stand-in for the component platform: a sample that carries one double.
 */
package util.streams.samples;

public class DoubleSample {

	private final double value;

	public DoubleSample(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
