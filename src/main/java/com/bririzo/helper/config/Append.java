/*
 * Plain mutable holder of one appended row: its id, type, key and value, with no behavior.
 */
package com.bririzo.helper.config;

public final class Append {
	public int id;
	public int type;
	public String value;
	public String key;

}
