/*
 * Stores one row per question of a test in '<prefix>_test_question', keyed by test_id and
 * question_id. Each row holds the user's answer, its readable form and a score. Rows are inserted
 * with only the two keys and later updated with the answer and score. They are read back per test
 * or as wrongly answered questions, and deleted per test. Every read maps cursor rows into
 * QuizQuestion objects through readQuestions, which closes the cursor.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.QuizQuestion;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 考试中题目号与序号的对应关系。
 */
public final class TestQuestionService extends BaseService {

    /**
     * 表名，构造方法会加上前缀。
     */
    private String tableName = "test_question";


    public TestQuestionService(final String tablePrefix) {
        super();
        // Prefix 'a' gives 'a_test_question', which matches the TestQuestionService that
        // TestService builds with the same prefix.
        this.tableName = tablePrefix + "_test_question";
    }

    @Override
    public final String getTableName() {
        return this.tableName;
    }

    /**
     * 查询已作答但得分为0的题目列表。
     *
     * @param db 数据库对象。
     * @return 题目列表。
     */
    public final List<QuizQuestion> queryWrongAnswers(final SQLiteDatabase db) {
        // Null only when db is null, otherwise a list that may be empty.
        List<QuizQuestion> result = null;
        if (db != null) {
            //取出答错的题目
            String stringSQL = "select * from " + this.tableName + " where score = 0 and user_answer is not null " +
                    "and user_answer != ''";
            Log.d("TestQuestionService", stringSQL);
            Cursor cursor = db.rawQuery(stringSQL, null);
            result = readQuestions(cursor);
        }
        return result;
    }

    /**
     * 根据考试编号查询该考试的题目。
     *
     * @param db 数据库对象。
     * @return 题目列表。
     */
    public final List<QuizQuestion> queryByTestId(final SQLiteDatabase db, final String testId) {
        List<QuizQuestion> result = null;
        if (db != null) {
            //取出该考试的题目
            String stringSQL = "select * from " + this.tableName + " where test_id = ?";
            Log.d("TestQuestionService", stringSQL);
            // The id is bound as a parameter rather than concatenated into the SQL text.
            Cursor cursor = db.rawQuery(stringSQL, new String[]{testId});
            result = readQuestions(cursor);
        }
        return result;
    }

    /**
     * 更新一条题目的答案。
     *
     * @param db 数据库对象。
     */
    public final void updateAnswer(final SQLiteDatabase db, final QuizQuestion question) {
        if (db != null) {
            // Matching on both test_id and question_id leaves the same question id in other tests
            // untouched. When no row matches, nothing changes and no error is raised.
            String stringSQL = "UPDATE " + tableName + " SET score = ?,user_answer = ?,user_answer_readable = ?" +
                    " WHERE test_id = ? and question_id = ?";
            Log.d("TestQuestionService", stringSQL);
            db.execSQL(stringSQL, new Object[]{question.score, question.userAnswer, question.userAnswerReadable, question.testId, question.questionId});
        }
    }

    /**
     * 读取查询结果。
     *
     * @param cursor 查询结果。
     * @return 问题列表。
     */
    private static List<QuizQuestion> readQuestions(final Cursor cursor) {
        List<QuizQuestion> entityList = new ArrayList<>();
        while (cursor.moveToNext()) {
            QuizQuestion question = new QuizQuestion();
            // test_id is read as text and question_id as an integer, matching how insertQuestion
            // binds them.
            question.testId = readColumnText(cursor, "test_id");
            question.questionId = cursor.getInt(cursor.getColumnIndex("question_id"));
            question.userAnswer = readColumnText(cursor, "user_answer");
            question.userAnswerReadable = readColumnText(cursor, "user_answer_readable");
            question.score = cursor.getInt(cursor.getColumnIndex("score"));
            Log.d("TestQuestionService", "QuestionId:" + question.questionId + ",UserAnswer:" + question.userAnswer + ",Score:" + question.score);
            entityList.add(question);
        }
        cursor.close();
        return entityList;
    }

    public final void deleteByTestId(final SQLiteDatabase db, final String testId) {
        // A null or empty testId issues no delete at all.
        if (db != null && testId != null && !testId.equals("")) {
            String stringSQL = "DELETE FROM " + this.tableName + " WHERE test_id = ?";
            Log.d("TestQuestionService", stringSQL);
            db.execSQL(stringSQL, new Object[]{testId});
        }
    }

    public final void insertQuestion(final SQLiteDatabase db, final String testId, final int questionId) {
        if (db != null) {
            // Only the two keys are written, so score and the answer columns keep their table
            // defaults until updateAnswer runs.
            String stringSQL = "INSERT INTO " + this.tableName + " (test_id, question_id)" +
                    "VALUES ( ?, ?)";
            Log.d("TestQuestionService", stringSQL);
            db.execSQL(stringSQL, new Object[]{testId, questionId});
        }
    }

}
