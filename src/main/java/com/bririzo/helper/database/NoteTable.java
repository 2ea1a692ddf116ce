/*
 * Points the inherited base service at the table name held in LabelAppTableName.
 */
package com.bririzo.helper.database;

import com.bririzo.helper.config.LabelAppTableName;

public final class NoteTable extends BaseService {

    @Override
    public final String getTableName() {
        return LabelAppTableName.tableName;
    }

}
