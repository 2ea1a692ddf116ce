/*
 * Data holder for one item's fields, most stored as strings and read back through typed getters.
 * Numeric getters turn each string into an int through parseIntOrZero, and text getters turn null
 * into an empty string, so getBookName, getAuthor, getSummary and getCoverUrl never return null.
 * An instance is built with the no-argument constructor and filled by setters or by direct writes
 * to the public fields.
 */
package com.bririzo.helper.config;

import com.bririzo.helper.app.AppType;

public final class AppKey {
	/**
	 * Static and not final, so any code can reassign this table name for every caller at once.
	 */
	public static String TABLE_NAME = "app_key";
	public String bookName;
	public String author;
	private String num;
	private String productType;
	private int mode;
	private int pageSize;

	public String coverUrl;
	public String source;
	public String summary;
	public String price;
	public String discount;
	public String wordCount;
	public String viewCount;
	public String rating;
	public String chapterNo;
	public String fileSize;
	public String downloadCount;
	public String versionName;
	public String lastReadTime;
	public String score;
	public String sortOrder;
	public String status;
	public String favoriteCount;
	public String ranking;
	public String votes;
	public String extra;
	private int id;

	public AppKey() {
	}

	public static String getNameColumn() {
		return "key01";
	}

	public static String getCityName() {
		return AppType.cityName; 
	}

	public final String getProductType() {
		return this.productType;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setProductType(String productType) { 
		this.productType = productType;
	}

	public final String getNum() {
		return this.num;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setNum(String num) {
		this.num = num;
	}

	public final String getSource() {
		return this.source;
	}

	/**
	 * Returns an empty string only when name is "union" and productType is "novel"; otherwise it
	 * returns the raw source, which may be null. productType must be set before calling with "union",
	 * since it is dereferenced without a null check.
	 */
	public final String getSourceFor(String name) {
		if ((name != null) && (name.equals("union")) && (this.productType.equals("novel"))) {
			return "";
		}
		return this.source;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final int getChapterNo() {
		return parseIntOrZero(this.chapterNo);
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final int getRating() {
		return parseIntOrZero(this.rating);
	}

	public final int getWordCount() {
		return parseIntOrZero(this.wordCount);
	}

	public final int getViewCount() {
		return parseIntOrZero(this.viewCount);
	}

	public final String getCoverUrl() {
		return nullToEmpty(this.coverUrl);
	}

	public final String getSummary() {
		return nullToEmpty(this.summary);
	}

	public final String getBookName() {
		return nullToEmpty(this.bookName);
	}

	public final int getSortOrder() {
		return parseIntOrZero(this.sortOrder);
	}

	public final int getFileSize() {
		return parseIntOrZero(this.fileSize);
	}

	public final int getLastReadTime() {
		return parseIntOrZero(this.lastReadTime);
	}

	public final int getDownloadCount() {
		return parseIntOrZero(this.downloadCount);
	}

	public final int getFavoriteCount() {
		return parseIntOrZero(this.favoriteCount);
	}

	public final int getStatus() {
		return parseIntOrZero(this.status);
	}

	public final int getScore() {
		return parseIntOrZero(this.score);
	}

	public final String getAuthor() {
		return nullToEmpty(this.author);
	}

	/**
	 * Unlike the other int getters, this returns the stored int directly; it stays 0 until
	 * setPageSize is called.
	 */
	public final int getPageSize() {
		return this.pageSize;
	}

	public final int getRanking() {
		return parseIntOrZero(this.ranking);
	}

	public final int getVotes() {
		return parseIntOrZero(this.votes);
	}

	public final int getPrice() {
		return parseIntOrZero(this.price);
	}

	public final int getDiscount() {
		return parseIntOrZero(this.discount);
	}

	/**
	 * Null or empty text yields 0, so "" gives 0 and "42" gives 42. Other non-numeric text, such
	 * as "3.5" or "12a", makes Integer.parseInt throw NumberFormatException, and every numeric
	 * getter passes that on to its caller.
	 */
	private static int parseIntOrZero(String value) {
		if ((value == null) || (value.equals(""))) {
			return 0;
		}
		return Integer.parseInt(value);
	}

	private static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}
}
