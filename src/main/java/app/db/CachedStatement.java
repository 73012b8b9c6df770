/*
 * Keeps one compiled SQLite statement per subclass for reuse. acquire hands the cached statement
 * to whichever caller wins the inUse flag, and compiles a separate statement for any caller that
 * finds the flag taken. Each acquire must be paired with a release of the same object. Only
 * releasing the cached instance clears the flag, so releasing a separate statement changes
 * nothing.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import d1.f_2;
import app.db.g;

public abstract class CachedStatement {

    public final g db;

    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public volatile f_2 statement;

    public abstract String createSql();

    public CachedStatement(g db) {

        this.db = db;
    }

    // Hands out the shared compiled statement while it is free, otherwise compiles a fresh one.
    public f_2 acquire() {

        db.a();

        if (inUse.compareAndSet(false, true)) {
            // Compiled on the first winning acquire and kept across releases, so later winners
            // skip createSql and compilation.
            if (statement == null) {

                String sql = createSql();

                db.a(); db.b();

                d1.b_2 connection = db.c.d();

                statement = new f_2(
                    ((SQLiteDatabase) connection.i).compileStatement(sql)
                );
            }

            return statement;

        } else {
            String sql = createSql();

            db.a(); db.b();

            d1.b_2 connection = db.c.d();

            return new f_2(
                ((SQLiteDatabase) connection.i).compileStatement(sql)
            );
        }
    }

    public void release(f_2 statement) {
        if (statement == this.statement) {
            inUse.set(false);
        }
    }
}
