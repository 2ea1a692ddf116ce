/*
 * Plain mutable record of a book's text fields and three integer values.
 */
package com.bririzo.helper.config;

public final class ContentEntity {
	public String title;
	public String content;
	public String answer;
	public String explanation;
	public int id;
	public int quizType;
	public int num;

}
