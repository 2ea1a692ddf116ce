/*
 * Points the inherited base service at the table name held in LabelTableName.
 */
package com.bririzo.helper.database;

import com.bririzo.helper.config.LabelTableName;

public final class BookmarkTable extends BaseService {

    @Override
    public final String getTableName() {
        return LabelTableName.tableName;
    }

}
