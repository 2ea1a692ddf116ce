/*
 * Plain mutable record of a book's text fields and three integer values.
 */
package com.bririzo.helper.config;

public final class ContentEntity {
	public String bookTitle;
	public String bookAuthor;
	public String bookDesc;
	public String bookCover;
	public int bookId;
	public int chapters;
	public int rank;

}
