/*
 * Reads rows of a question table into Question objects: by position, by position within a label,
 * by id, as pages of 11, or by keyword search. formatQuestion renders a question as HTML lines.
 * queryLabelCounts groups rows by a label column into Append lists, which
 * AppendService.resetAppends stores as types 2 and 3. Every query targets getTableName, which here
 * returns "data" and which QuestionTableService overrides.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.Append;
import com.bririzo.helper.config.CacheEntry;
import com.bririzo.helper.config.Question;
import com.bririzo.helper.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class QuestionService extends BaseService {
	
	private String dataTable = "data";
	/**
	 * Copies dataTable's value when the instance is constructed, so it starts as "data".
	 */
	private String questionTable = dataTable;
	private String testTable = "test_question";
	
	/**
	 * Title, content, answer and explanation go through TextUtil.formatText, while the five labels
	 * go through TextUtil.cleanText. Columns missing from the cursor reach these helpers as "".
	 */
	private static Question readQuestion(Cursor cursor) {
		Question question = new Question();
		
		question.id = cursor.getInt(cursor.getColumnIndex("id"));
		question.title = TextUtil.formatText(readColumnText(cursor, "title"));
		question.title2 = TextUtil.formatText(readColumnText(cursor, "title2"));
		question.content = TextUtil.formatText(readColumnText(cursor, "content"));
		question.content2 = TextUtil.formatText(readColumnText(cursor, "content2"));
		question.label1 = TextUtil.cleanText(readColumnText(cursor, "label1"));
		question.label2 = TextUtil.cleanText(readColumnText(cursor, "label2"));
		question.label3 = TextUtil.cleanText(readColumnText(cursor, "label3"));
		question.label4 = TextUtil.cleanText(readColumnText(cursor, "label4"));
		question.label5 = TextUtil.cleanText(readColumnText(cursor, "label5"));
		question.answer = TextUtil.formatText(readColumnText(cursor, "answer"));
		question.explanation = TextUtil.formatText(readColumnText(cursor, "explanation"));
		
		return question;
	}
	
	/**
	 * When the cleaned answer is empty, output stops after the two titles; otherwise content and
	 * content2 follow. Empty fields add nothing, so label1 "A", title "Q" and an empty answer give
	 * "A<br />Q<br />".
	 */
	public static String formatQuestion(Question question) {
		String html = "";
		if (question != null) {
			if (TextUtil.cleanText(question.answer).equals("")) {
				html += appendBreak(question.label1);
				html += appendBreak(question.label2);
				html += appendBreak(question.label3);
				html += appendBreak(question.label4);
				html += appendBreak(question.label5);
				html += appendBreak(question.title);
				html += appendBreak(question.title2);
			} else {
				html += appendBreak(question.label1);
				html += appendBreak(question.label2);
				html += appendBreak(question.label3);
				html += appendBreak(question.label4);
				html += appendBreak(question.label5);
				html += appendBreak(question.title);
				html += appendBreak(question.title2);
				html += appendBreak(question.content);
				html += appendBreak(question.content2 + "");
			}
			return html;
		}
		return html;
	}
	
	/**
	 * The key is wrapped in % for a substring LIKE across four columns, so "cat" matches any of
	 * them containing "cat". The count query yields a single row, which the loop reads.
	 */
	public final int countMatches(SQLiteDatabase connContent,String searchKey) {
		int num = 0;
		
		if (connContent != null) {
			final String sql = "select count(*) num from " + getTableName() + " where title like ? or content like ? or label1 like ? or label2 like ?";
			Log.d("BaseContentService", sql);
			searchKey = "%" + searchKey + "%";
			Cursor cursor = connContent.rawQuery(sql, new String[]{searchKey,searchKey,searchKey,searchKey});
			
			while(cursor.moveToNext()) {
				num = cursor.getInt(cursor.getColumnIndex("num"));
			}
			
			cursor.close();
		}
		
		return num;
	}
	
	/**
	 * A cached count is read under a key built from the table name. On a miss the rows are counted
	 * and stored under a key built from cachePrefix, so later reads hit the cache only when
	 * cachePrefix equals the table name.
	 */
	public final int getTotalCount(SQLiteDatabase connContent,String cachePrefix,SQLiteDatabase connCache) {
		int totalCount = 0;
		CacheEntry cache = CacheService.getCache(connCache, getTableName()+"TOTAL_CONTENT_NUM");
		if (cache == null) {
			totalCount = countRows(connContent);
			CacheService.putCache(connCache, cachePrefix+"TOTAL_CONTENT_NUM",String.valueOf(totalCount));
		} else {
			totalCount = Integer.parseInt(cache.value.trim());
		}
		return totalCount;
	}
	
	/**
	 * index is a zero-based row offset taken in SQLite's natural order, since there is no ORDER
	 * BY. Returns null past the last row.
	 */
	public final Question getQuestion(SQLiteDatabase connContent,int index) {
		Question question = null;
		
		if (connContent != null) {
			final String sql = "select * from " + getTableName() + " limit " + index + ",1";
			Log.d("BaseContentService", sql);
			Cursor cursor = connContent.rawQuery(sql, null);
			
			if (cursor.moveToNext()) {
				question = readQuestion(cursor);
			}
			
			cursor.close();
		}
		
		return question;
	}
	
	/**
	 * groupOrder 2 queries label2 and 1 queries label1, the same codes CacheService.getReadPage
	 * uses. index counts only rows carrying that label.
	 */
	public final Question getQuestionByLabel(SQLiteDatabase connContent,int index,String label,int groupOrder) {
		Question question = null;
		
		if (connContent != null) {
			final String labelGroup = (groupOrder == 2 ? "label2":(groupOrder == 1 ? "label1":""));
			final String sql = "select * from " + getTableName() + " where " + labelGroup + " = ?  limit " + index + ",1";
			Log.d("BaseContentService", sql);
			Cursor cursor = connContent.rawQuery(sql, new String[]{label});
			
			if (cursor.moveToNext()) {
				question = readQuestion(cursor);
			}
			
			cursor.close();
		}
		
		return question;
	}
	
	@Override
	public String getTableName() {
		return questionTable;
	}
	

	/**
	 * segment is inlined as a constant append_type column. count(*)||'' turns the count into text,
	 * so it is read like other append values. For example, label1 "Math" with 7 rows gives type 2,
	 * key "Math" and value "7".
	 */
	private List<Append> queryLabelCounts(SQLiteDatabase connContent,String segment,String labelField) {
		List<Append> appends = null;
		
		if (connContent != null) {
			appends = new ArrayList<Append>();
			final String sql = "select "+segment+" append_type," + labelField + " append_key, count(*)||'' append_value from " + getTableName() + " group by " + labelField;
			Log.d("BaseContentService", sql);
			Cursor cursor = connContent.rawQuery(sql, null);
			while(cursor.moveToNext()) {
				Append append = new Append();
				append.type = cursor.getInt(cursor.getColumnIndex("append_type"));
				append.key = BaseService.readColumnText(cursor, "append_key");
				append.value = TextUtil.formatText(BaseService.readColumnText(cursor, "append_value"));
				appends.add(append);
			}
			cursor.close();
		}
		
		return appends;
	}
	
	/**
	 * Type 2 is the label1 group that resetAppends deletes and rebuilds.
	 */
	public final List<Append> getLabel1Items(SQLiteDatabase connContent) {
		return queryLabelCounts(connContent,"2","label1");
	}
	
	/**
	 * Type 3 is the label2 group that resetAppends deletes and rebuilds.
	 */
	public final List<Append> getLabel2Items(SQLiteDatabase connContent) {
		return queryLabelCounts(connContent,"3","label2");
	}
	
	/**
	 * offset is a zero-based page of 11 rows. For example, offset 1 gives "limit 11,11". The
	 * search key is bound four times, once per searched column.
	 */
	public final List<Question> searchQuestions(SQLiteDatabase connContent,String searchKey,int offset) {
		List<Question> questions = null;
		
		if (connContent != null) {
			questions = new ArrayList<Question>();
			final String sql = "select * from " + getTableName() + " where title like ? or content like ? or label1 like ? or label2 like ? limit " + offset * 11 + "," + 11;
			Log.d("BaseContentService", sql);
			searchKey = "%" + searchKey + "%";
			Cursor cursor = connContent.rawQuery(sql, new String[]{searchKey,searchKey,searchKey,searchKey});
			
			while(cursor.moveToNext()) {
				questions.add(readQuestion(cursor));
			}
			
			cursor.close();
		}
		
		return questions;
	}
	
	/**
	 * questionId is an int, so concatenating it yields only a numeric literal. Returns null when
	 * no row has that id.
	 */
	public final Question getQuestionById(SQLiteDatabase connContent,int questionId) {
		Question question = null;
		
		if (connContent != null) {
			final String sql = "select * from " + getTableName() + " where id = " + questionId;
			Log.d("BaseContentService", sql);
			Cursor cursor = connContent.rawQuery(sql, null);
			
			if (cursor.moveToNext()) {
				question = readQuestion(cursor);
			}
			
			cursor.close();
		}
		
		return question;
	}
	
	/**
	 * Same paging as searchQuestions, with no filter. Returns null if connContent is null,
	 * otherwise a list that is empty past the last page.
	 */
	public final List<Question> listQuestions(SQLiteDatabase connContent,int offset) {
		List<Question> questions = null;
		
		if (connContent != null) {
			questions = new ArrayList<Question>();
			final String sql = "select * from " + getTableName() + " limit " + offset * 11 + "," + 11;
			Log.d("BaseContentService", sql);
			Cursor cursor = connContent.rawQuery(sql, null);
			
			while(cursor.moveToNext()) {
				questions.add(readQuestion(cursor));
			}
			
			cursor.close();
		}
		
		return questions;
	}
}
