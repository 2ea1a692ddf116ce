/*
 * Runs all of QuestionService's queries, counts and label aggregation against the table name
 * passed to the constructor, by overriding getTableName.
 */
package com.bririzo.helper.database;

public final class QuestionTableService extends QuestionService {

	private String tableName = "";
	private String scope = "";
	
	public QuestionTableService(String tableName,String scope) {
		super();
		this.tableName = tableName;
		this.scope = scope;
	}

	@Override
	public final String getTableName() {
		return tableName;
	}
	

}
