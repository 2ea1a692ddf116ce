/*
 * Toggles the current entry's favorite row for the user in an SQLCipher table, then confirms with
 * a toast. When pageType is not 1 it inserts a (key, resid) pair keyed by the user id. When
 * pageType is 1 it deletes that pair and asks ReaderController to refresh its content. The database,
 * user id and current entity come from the shared ReaderController state and are read fresh on each
 * click.
 */
package com.bririzo.reader.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.helper.config.FavoriteTableName;

import net.sqlcipher.database.SQLiteDatabase;

final class FavoriteClickListener implements View.OnClickListener {
    final ReaderController readActivity;

    FavoriteClickListener(ReaderController readactivity) {
        readActivity = readactivity;
    }

    public final void onClick(View view) {
        // With no current entity nothing is written, but the toast below still shows.
        if (readActivity.currentEntity != null) {
            SQLiteDatabase sqlitedatabase = readActivity.sysData.dataMonitor.getUserDb();
            String s = readActivity.sysData.dataMonitor.getUserId();
            int i = readActivity.currentEntity.id;
            boolean flag;
            if (readActivity.pageType != 1) {
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                if (sqlitedatabase != null) {
                    // The INSERT selects from a one-row derived table guarded by NOT EXISTS, so a
                    // second click on the same entry adds no duplicate row; resid is concatenated
                    // into the text while the key is bound.
                    String s1 = (new StringBuilder("INSERT INTO ")).append(FavoriteTableName.tableName)
														  .append(" (key,resid) select ?,").append(i)
                														  .append(" from  (select 1) t where not exists ( select null from ")
                														  .append(FavoriteTableName.tableName)
                														  .append(" t2 where t2.key = ? and t2.resid = ?) limit 1").toString();
                    Log.d("FavoriteService", s1);
                    // Parameters bind in order: the user id as the inserted key, then the user id
                    // and entry id for the duplicate check.
                    sqlitedatabase.execSQL(s1, new Object[] { s, s, Integer.valueOf(i) });
                }
            } else if (sqlitedatabase != null) {
                String s3 = (new StringBuilder("DELETE FROM ")).append(FavoriteTableName.tableName)
																.append(" WHERE key=? and resid=")
                																.append(i).toString();
                Log.d("FavoriteService", s3);
                sqlitedatabase.execSQL(s3, new Object[] { s });
            }
        }
        Context context = readActivity.scrollView.getContext();
        String s2;
        if (readActivity.pageType != 1) {
            s2 = readActivity.activity.getString(R.string.add_favorite_success);
        } else {
            s2 = readActivity.activity.getString(R.string.delete_favorite_success);
        }
        // The message depends only on pageType, not on whether a write happened.
        Toast.makeText(context, s2, Toast.LENGTH_SHORT).show();
        // Only the delete path calls refreshContent.
        if (readActivity.pageType == 1) {
            readActivity.refreshContent();
        }
    }
}
