/*
 * Plain mutable record of a product's text fields plus integer price and stock.
 */
package com.bririzo.helper.config;

public final class QuizQuestion {
	public String productId;
	public String productName;
	public String productIcon;
	public int productPrice;
	public int stock;

}
