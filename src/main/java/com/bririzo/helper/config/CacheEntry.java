/*
 * Plain mutable pair of strings, a cache key and its value, with no behavior.
 */
package com.bririzo.helper.config;

public final class CacheEntry {
	public String key;
	public String value;

}
