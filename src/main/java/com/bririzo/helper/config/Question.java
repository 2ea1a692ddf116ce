/*
 * One entry of the content table, with the columns QuestionService reads.
 */
package com.bririzo.helper.config;

public final class Question {
	public int id;
	public String title;
	public String title2;
	public String content;
	public String content2;
	public String label1;
	public String label2;
	public String label3;
	public String label4;
	public String label5;
	public String answer;
	public String explanation;

}
