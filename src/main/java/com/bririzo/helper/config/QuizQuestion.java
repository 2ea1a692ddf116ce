/*
 * Plain mutable record of a product's text fields plus integer price and stock.
 */
package com.bririzo.helper.config;

public final class QuizQuestion {
	public String testId;
	public String userAnswer;
	public String userAnswerReadable;
	public int questionId;
	public int score;

}
