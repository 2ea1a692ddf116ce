/*
 * Plain mutable record of one question of a test: test id, answers, question id and score.
 */
package com.bririzo.helper.config;

public final class QuizQuestion {
	public String testId;
	public String userAnswer;
	public String userAnswerReadable;
	public int questionId;
	public int score;

}
