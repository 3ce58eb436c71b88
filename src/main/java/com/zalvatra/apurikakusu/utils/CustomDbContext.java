/*
 * Wraps a context so that database opens go to one fixed file path given at construction, instead
 * of the app's private database folder. getDatabasePath ignores the requested name, makes the
 * parent directories and an empty file when needed, and returns that file. Both
 * openOrCreateDatabase overloads open whatever getDatabasePath returns and ignore the mode and
 * error handler.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

import unnamed.LogUtils;

/**
 * 使SQLiteOpenHelper获取数据库存储在sd卡指定的路径
 */
public class CustomDbContext extends ContextWrapper {

    private String databaseFile;
    private Context hostContext;

    public CustomDbContext(Context base, String customDBPath) {
        // The wrapper is built on the application context, while the context passed in is kept
        // separately in hostContext.
        super(base.getApplicationContext());
        this.hostContext = base;
        this.databaseFile = customDBPath;
    }

    @Override
    public File getDatabasePath(String name) {
        File file = new File(databaseFile);
        if (!file.getParentFile().exists()) {
            boolean success = file.getParentFile().mkdirs();
            LogUtils.i("mk db dirs is : " + success);
        }
        if (!file.exists()) {
            try {
                boolean success = file.createNewFile();
                LogUtils.i("create db File is : " + success);
            } catch (IOException e) {
                LogUtils.e(e.toString());
            }
        }
        if (file.exists()) {
            return file;
        }
        // Reached only when the file could not be created; it falls back to the default location
        // for the requested name.
        return super.getDatabasePath(name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
