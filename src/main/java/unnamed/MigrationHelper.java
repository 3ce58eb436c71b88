/*
 * Upgrades a greenDAO database without losing rows. Each existing table is copied to a "_TEMP"
 * table, and the listener drops all tables and creates them again. Then only the columns found in
 * both the new table and its copy are inserted back, and the copy is dropped.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Database upgrade that keeps the rows: each table is copied to a temporary table, all tables are
 * dropped and created anew through the listener, and the columns that both versions have are
 * copied back.
 */
public final class MigrationHelper {

    /** Creates and drops all tables. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database database, boolean ifNotExists);

        void onDropAllTables(Database database, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(database, daoClass).tablename;
            // A table that cannot be read, for example one that does not exist yet, yields no
            // columns and is skipped, so it is neither copied nor restored.
            if (columns(database, table).isEmpty()) continue;
            database.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            // CREATE TABLE AS SELECT copies the rows and column names only. Keys and constraints
            // come back with the newly created tables.
            database.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            tables.add(table);
        }
        // The drop runs with ifExists true so skipped, missing tables cause no error. The create
        // follows, so the restore loop below writes into the new schema.
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
        for (String table : tables) {
            List<String> kept = columns(database, table);
            // Intersection of the new and old columns. With old (A,B,C) and new (A,B,D), A and B
            // are copied, D gets its default and C is lost.
            kept.retainAll(columns(database, table + "_TEMP"));
            if (!kept.isEmpty()) {
                String cols = "\"" + TextUtils.join("\",\"", kept) + "\"";
                database.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols
                        + " FROM \"" + table + "_TEMP\"");
            }
            // The copy is dropped even when no column was shared, so no "_TEMP" table is left
            // behind.
            database.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static List<String> columns(Database database, String table) {
        // LIMIT 0 returns no rows, only the column header, which is all that is read here.
        try (Cursor cursor = database.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
