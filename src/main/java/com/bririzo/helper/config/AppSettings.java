/*
 * One test record: its id, its name (the time it was created), the number of questions, its
 * status (2 = finished), score, time taken and its readable form, and the quiz type.
 */
package com.bririzo.helper.config;

public final class AppSettings {
	public String id;
	public String name;
	public int questionCount;
	public int status;
	public int score;
	public int time;
	public String timeReadable;
	public int type;

}
