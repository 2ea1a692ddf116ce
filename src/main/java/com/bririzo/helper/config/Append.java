/*
 * Plain mutable holder of two integer positions and two strings, with no behavior.
 */
package com.bririzo.helper.config;

public final class Append {
	public int index;
	public int offset;
	public String text;
	public String title;

}
