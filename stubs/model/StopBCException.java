/*
 * Stand-in for the component platform: the exception that ends a component's run.
 */
package model;

public class StopBCException extends Exception {

	private static final long serialVersionUID = 1L;
}
