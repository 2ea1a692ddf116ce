/*
 * Plain mutable pair of strings, a user id and a token, with no behavior.
 */
package com.bririzo.helper.config;

public final class CacheEntry {
	public String key;
	public String value;

}
