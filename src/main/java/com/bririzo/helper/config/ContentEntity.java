/*
 * Plain mutable record of one quiz entry: its texts, id, quiz type and number.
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
