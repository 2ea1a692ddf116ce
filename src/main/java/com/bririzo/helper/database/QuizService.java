/*
 * Reads quiz rows, keyed by quiz_type and num, from a table named '<prefix>_quiz'. Lookups build
 * SQL from a type and a comma-separated number list. readQuizList maps each cursor row into a
 * ContentEntity with formatted text. Single-type lookups are then reordered to follow the given
 * number list. Type counts are looked up in CacheService first, and a freshly queried count is
 * written back there. buildQuizHtml turns one entity into an HTML fragment.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.CacheEntry;
import com.bririzo.helper.config.ContentEntity;
import com.bririzo.helper.util.TextUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 记录练习特有的信息。
 */
public final class QuizService extends BaseService {

    /**
     * 表名，构造方法会加上前缀。
     */
    private String tableName = "quiz";

    public QuizService(final String tablePrefix) {
        super();
        // The initial field value is always replaced here, so prefix 'a' gives table 'a_quiz'.
        this.tableName = tablePrefix + "_quiz";
    }

    @Override
    public final String getTableName() {
        return this.tableName;
    }

    /**
     * 根据每道题的类型和序号，批量查询。
     *
     * @param db         数据库对象。
     * @param quizType   类型。
     * @param quizNumber 序号。
     * @return 题目列表。
     */
    public final List<ContentEntity> queryByNumbers(final SQLiteDatabase db, final int quizType, final String quizNumber) {
        // Null only when db is null, unlike the empty list returned when the query matches
        // nothing.
        List<ContentEntity> result = null;
        if (db != null) {
            // quizNumber is inserted verbatim inside IN (...), so it must be a comma-separated
            // list of integers such as '5,2,9'.
            String stringSQL = "select * from " + this.tableName + " where quiz_type = " + quizType + " and num in (" + quizNumber + ")";
            Log.d("QuizService", stringSQL);
            Cursor cursor = db.rawQuery(stringSQL, null);
            List<ContentEntity> quizEntityList = readQuizList(cursor);
            // The IN query does not follow the order of quizNumber, so filterByNumbers rebuilds
            // the list in that order.
            result = filterByNumbers(quizEntityList, quizNumber);
        }
        return result;
    }

    /**
     * 根据类型和编号有序查询每一个结果对象。
     */
    private static List<ContentEntity> filterByNumbers(final List<ContentEntity> quiz, final String quizNumber) {
        List<ContentEntity> result;
        if (quiz == null) {
            Log.d("QuizService", "sourceEntityList is null!");
            result = quiz;
        } else {
            // Example: '5,2,9' with rows for nums 2 and 5 gives [5, 2]. A number with no row is
            // skipped, and a repeated number adds its row once per repeat. Entries are matched as
            // exact text, so ' 2' or '02' never matches num 2.
            String[] indexes = quizNumber.split(",");
            result = new ArrayList<ContentEntity>();
            //从前面的查询结果中过滤出指定编号的题目
            for (String i : indexes) {
                for (ContentEntity quizEntity : quiz) {
                    // Compares the decimal text of num with the entry, and the break keeps only
                    // the first row with that num.
                    if (("" + quizEntity.num).equals(i)) {
                        result.add(quizEntity);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 根据题目类型、序号数量以及序号内容，批量查询。
     *
     * @param db           数据库对象。
     * @param typeNumbers 批量查询参数。(题目类型-> 序号)
     * @return 题目列表。
     */
    public final List<ContentEntity> queryByTypeNumbers(final SQLiteDatabase db,
                                                        final Hashtable<Integer, String> typeNumbers) {
        // Unlike queryByNumbers, rows come back in database order and are not regrouped by type or
        // number.
        List<ContentEntity> result = null;
        if (db != null && typeNumbers != null) {
            Enumeration<Integer> keys = typeNumbers.keys();
            String condition = "";
            while (keys.hasMoreElements()) {
                Integer quizType = keys.nextElement();
                String quizNumber = typeNumbers.get(quizType);
                // Each map entry adds one OR'd clause, e.g. {1:'2,3'} gives '(quiz_type = 1 and
                // num in (2,3)) or '.
                condition += "(quiz_type = " + quizType + " and num in (" + quizNumber + ")) or ";
            }

            // The trailing '0' closes the last 'or'. An empty map leaves 'where 0', which matches
            // no rows and yields an empty list.
            String stringSQL = "select * from " + this.tableName + " where " + condition + "0";
            Log.d("QuizService", stringSQL);
            Cursor cursor = db.rawQuery(stringSQL, null);
            result = readQuizList(cursor);
        }
        return result;
    }

    /**
     * 读取查询结果。
     *
     * @param cursor 查询结果。
     * @return 题目列表。
     */
    private static List<ContentEntity> readQuizList(final Cursor cursor) {
        // Expects the cursor before its first row, with the id, quiz_type, num, title, content,
        // answer and explanation columns present.
        List<ContentEntity> entityList = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentEntity entity = new ContentEntity();
            entity.id = cursor.getInt(cursor.getColumnIndex("id"));
            entity.quizType = cursor.getInt(cursor.getColumnIndex("quiz_type"));
            entity.num = cursor.getInt(cursor.getColumnIndex("num"));
            entity.title = TextUtil.formatText(readColumnText(cursor, "title"));
            entity.content = TextUtil.formatText(readColumnText(cursor, "content"));
            entity.answer = TextUtil.formatText(readColumnText(cursor, "answer"));
            entity.explanation = TextUtil.formatText(readColumnText(cursor, "explanation"));
            entityList.add(entity);
        }
        // The cursor is closed here, so callers must not use it after this call.
        cursor.close();
        return entityList;
    }

    /**
     * 获取指定类型题目的总数。
     *
     * @param db         题目所在的数据库对象。
     * @param committedDb 缓存所在的数据库对象。
     * @param quizType   类型。
     * @param ownerKey 缓存键。
     * @return 题目的总数。
     */
    public final int countQuizType(final SQLiteDatabase db,
                                   final SQLiteDatabase committedDb,
                                   final int quizType,
                                   final String ownerKey) {
        int total = 0;
        // The cache lives in committedDb and is keyed by owner key, table name and type. A hit
        // skips the quiz database, even when db is null.
        CacheEntry cache = CacheService.getQuizTotalType(committedDb, ownerKey, tableName, quizType);
        if (cache == null) {
            // With no cache entry and no db, 0 is returned and nothing is cached.
            if (db == null) {
                Log.d("QuizService", "db is null");
            } else {
                String stringSQL = "select count(*) num from " + tableName + " where quiz_type = " + quizType;
                Log.d("QuizService", stringSQL);
                Cursor cursor = db.rawQuery(stringSQL, null);
                if (cursor.moveToNext()) {
                    total = cursor.getInt(cursor.getColumnIndex("num"));
                }
                cursor.close();
                // The fresh count is cached even when it is 0, so later calls read it from
                // committedDb.
                CacheService.setQuizTotalType(committedDb, ownerKey, tableName, quizType, total);
            }
        } else {
            // Cached values are text, so surrounding whitespace is trimmed before parsing.
            // Non-numeric text makes parseInt throw NumberFormatException.
            total = Integer.parseInt(cache.value.trim());
        }
        return total;
    }

    /**
     * 用html构造试题。
     *
     * @return 试题内容拼成的html代码。
     */
    public static String buildQuizHtml(ContentEntity quizEntity, boolean showTitle) {
        // A null entity yields an empty string rather than an exception.
        if (quizEntity == null) {
            return "";
        } else {
            // The title is used only when showTitle is true. It is passed through appendBreak and
            // joined with the question label by appendLabeledBreak, and then a fixed options label
            // and the content follow.
            return appendLabeledBreak(showTitle ? appendBreak(quizEntity.title) : "",
                    "<font color='#77787b'><big>题目：</big></font><br />")
                    + "<font color='#77787b'>"
                    + "<big>选项：</big></font><br />" + appendBreak(quizEntity.content);
        }
    }
}
