/*
 * Manages test records in '<prefix>_test' and, through a TestQuestionService with the same prefix,
 * their question rows. createTest inserts a test row named by the current time. It then draws
 * random distinct question numbers and inserts one question row for each. Tests are listed in
 * pages of 11 or filtered to those with a wrongly answered question, and readTests maps each row
 * into AppSettings. Updates and deletes match on the text id.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 记录模拟考试。
 */
public final class TestService extends BaseService {

    /**
     * 表名，构造方法会加上前缀。
     */
    private String tableName2 = "test";

    /**
     * 表名前缀。
     */
    private String ownerPrefix = "";

    public TestService(final String ownerPrefix) {
        super();
        // The prefix is kept so createTest can reach the matching question table, e.g. prefix 'a'
        // gives 'a_test' here and 'a_test_question' there.
        this.ownerPrefix = ownerPrefix;
        tableName2 = ownerPrefix + "_test";
    }

    @Override
    public final String getTableName() {
        return this.tableName2;
    }

    /**
     * 查询考试列表。
     *
     * @param db   数据库对象。
     * @param page 页码。
     * @return 考试列表。
     */
    public final List<AppSettings> queryPage(final SQLiteDatabase db, final int page) {
        // Null only when db is null.
        List<AppSettings> result = null;
        if (db != null) {
            int pageSize = 11;
            // The offset is page times 11, so page 0 covers rows 0 to 10 and page 2 starts at row
            // 22. Names from createTest are 'yyyy-MM-dd HH:mm:ss' timestamps, so descending name
            // order lists the newest tests first.
            String stringSQL = "select * from " + tableName2 + " order by name desc limit " + page * pageSize + "," + pageSize;
            Log.d("TestService", stringSQL);
            Cursor cursor = db.rawQuery(stringSQL, null);
            result = readTests(cursor);
        }
        return result;
    }

    /**
     * 查询含有答错题目的考试列表。
     *
     * @param db            数据库对象。
     * @param testQuestionTableName 考试题目表名。
     * @return 考试列表。
     */
    public final List<AppSettings> queryTestsWithWrongAnswers(final SQLiteDatabase db, final String testQuestionTableName) {
        List<AppSettings> result = null;
        if (db != null) {
            // The correlated EXISTS keeps each test once if any of its question rows is scored 0
            // with a non-empty answer, the same rule queryWrongAnswers uses. testQuestionTableName
            // is inserted verbatim and must name that table.
            String stringSQL = "select * from " + tableName2 + " t where exists (select null from " + testQuestionTableName
                    + " tq where tq.test_id=t.id and tq.score = 0 and tq.user_answer is not null and tq.user_answer !=" +
                    " '') order by name desc";
            Log.d("TestService", stringSQL);
            Cursor cursor = db.rawQuery(stringSQL, null);
            result = readTests(cursor);
        }
        return result;
    }

    /**
     * 读取查询结果。
     *
     * @param cursor 查询结果。
     * @return 考试列表。
     */
    private static List<AppSettings> readTests(final Cursor cursor) {
        List<AppSettings> entityList = new ArrayList<>();
        while (cursor.moveToNext()) {
            AppSettings test = new AppSettings();
            // id and time_readable are read as text and the other columns as integers, and the
            // cursor is closed after the loop.
            test.id = readColumnText(cursor, "id");
            test.name = readColumnText(cursor, "name");
            test.questionCount = cursor.getInt(cursor.getColumnIndex("question_count"));
            test.status = cursor.getInt(cursor.getColumnIndex("status"));
            test.score = cursor.getInt(cursor.getColumnIndex("score"));
            test.time = cursor.getInt(cursor.getColumnIndex("time"));
            test.timeReadable = readColumnText(cursor, "time_readable");
            test.type = cursor.getInt(cursor.getColumnIndex("type"));
            entityList.add(test);
        }
        cursor.close();
        return entityList;
    }

    /**
     * 更新考试记录。
     *
     * @param db 数据库对象。
     */
    public final void updateTest(final SQLiteDatabase db, final AppSettings test) {
        if (db != null && test != null) {
            // name, question_count and type are not changed, and the row is found by its id.
            String stringSQL = "UPDATE " + tableName2 + " SET status = ?, score = ?, time = ?, time_readable = ? WHERE " +
                    "id = ?";
            Log.d("TestService", stringSQL);
            db.execSQL(stringSQL, new Object[]{test.status, test.score, test.time, test.timeReadable, test.id});
        }
    }

    /**
     * 删除考试记录。
     *
     * @param db 数据库对象。
     */
    public final void deleteTest(final SQLiteDatabase db, final AppSettings test) {
        if (db != null && test != null) {
            // Only the test row is removed; its question rows stay until deleteByTestId is called
            // for the same id.
            String stringSQL = "DELETE FROM " + tableName2 + " WHERE id = ?";
            Log.d("TestService", stringSQL);
            db.execSQL(stringSQL, new Object[]{test.id});
        }
    }

    /**
     * 创建模拟考试记录。
     *
     * @param db            本程序的数据库对象。
     * @param questionCount 试题总数。
     * @param type          考试类型。
     * @return 考试记录。
     */
    public final AppSettings createTest(final SQLiteDatabase db, final int questionCount, final int type) {
        AppSettings test = new AppSettings();
        // A random UUID string gives the test its text id, which its question rows refer to as
        // test_id.
        test.id = UUID.randomUUID().toString();
        Calendar calendar = Calendar.getInstance();
        // The name is the local creation time to the second, which queryPage relies on for its
        // ordering.
        test.name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        test.status = 0;
        // The stored count is fixed at 20, while the questionCount argument only bounds the random
        // question numbers.
        test.questionCount = 20;
        test.type = type;
        // Without db the test object is still returned, and insertQuestion then writes nothing
        // because it also checks db.
        if (db != null) {
            String stringSQL = "INSERT INTO " + this.tableName2 + " (id, name, question_count, status, type)" +
                    "VALUES ( ?, ?, ?, ?, ?)";
            Log.d("TestService", stringSQL);
            db.execSQL(stringSQL, new Object[]{test.id, test.name, test.questionCount, test.status, test.type});
        }
        //随机产生20个题目号
        List<Integer> quizIdList = randomQuestionIds(questionCount);
        TestQuestionService testQuestionService = new TestQuestionService(ownerPrefix);
        for (int questionId : quizIdList) {
            testQuestionService.insertQuestion(db, test.id, questionId);
        }
        return test;
    }

    /**
     * 生成最多20个没重复的随机题目号，最多尝试200次。
     */
    private static List<Integer> randomQuestionIds(final int max) {
        List<Integer> result = new ArrayList<>();
        int k = 0;
        // Stops at 20 distinct numbers or after 200 draws. For example, max 5 can give at most 5
        // numbers, and max 0 always draws 1, so the result is [1].
        while (result.size() < 20 && k++ < 200) {
            //从1到max取一个随机数
            int n = (int) (1 + Math.random() * max);
            // n is boxed here, so contains compares values and duplicates are dropped.
            if (!result.contains(n)) {
                result.add(n);
            }
        }
        return result;
    }

    @Override
    public final int countRows(final SQLiteDatabase db) {
        int total = 0;
        if (db != null) {
            String stringSQL = "select count(*) num from " + this.tableName2;
            Log.d("TestService", stringSQL);
            Cursor cursor = db.rawQuery(stringSQL, null);
            if (cursor.moveToNext()) {
                total = cursor.getInt(cursor.getColumnIndex("num"));
            }
            cursor.close();
        }
        return total;
    }
}
