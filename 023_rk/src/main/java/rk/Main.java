/*
 * Program entry point; running it returns immediately without doing any work.
 */
package rk;

public class Main {

	public static void main(String[] ss) {
	}

}
