/*
 * Data-binding identifier constants; only the zero-valued _all entry exists.
 */
package com.dalvanex;

public class BR {
	public static final int _all = 0;
}
