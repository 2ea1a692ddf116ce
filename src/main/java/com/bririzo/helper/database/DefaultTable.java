/*
 * Table service whose name is a static field shared by every instance and set from outside.
 */
package com.bririzo.helper.database;

public final class DefaultTable extends AppKeyService {

    /**
     * 表名。
     */
    public static String tableName;

    @Override
    public final String getTableName() {
        return tableName;
    }

}
