/*
 * Plain mutable holder of two integer positions and two strings, with no behavior.
 */
package com.bririzo.helper.config;

public final class Append {
	public int id;
	public int type;
	public String value;
	public String key;

}
