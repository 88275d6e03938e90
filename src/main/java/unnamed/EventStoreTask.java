/*
 * Runs one of two database jobs against EventStore, chosen by taskType: 0 reads the
 * log_event_dropped table into a LogEventDropped, and any other value purges expired events. Each
 * job runs in a write transaction that is ended in finally. An exception therefore skips
 * setTransactionSuccessful and rolls the work back.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask implements GuardedTask
{
    public final int taskType;
    public final EventStore store;

    public EventStoreTask(EventStore store, final int taskType) {
        this.taskType = taskType;
        this.store = store;
    }

    @Override
    public final Object execute() {
        final int taskType = this.taskType;
        final EventStore store = this.store;
        switch (taskType) {
            default: {
                // events older than the configured age are recorded as dropped and deleted
                final long cutoff = store.clock.now() - store.config.maxEventAge;
                // Example: with now at 10000 and maxEventAge 3000 the cutoff is 7000; an event
                // stamped 6999 is purged, while one stamped 7000 is kept, since both queries use a
                // strict less-than.
                final SQLiteDatabase writableDatabase = store.getWritableDatabase();
                writableDatabase.beginTransaction();
                final int deleted;
                try {
                    final String[] array = { String.valueOf(cutoff) };
                    // Drops are counted per transport_name before the delete, using the same
                    // cutoff inside the same transaction, so the recorded drops match the rows
                    // removed.
                    final Cursor cursor = writableDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", array);
                    try {
                        while (cursor.moveToNext()) {
                            store.recordDrop(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    }
                    finally {
                        cursor.close();
                    }
                    deleted = writableDatabase.delete("events", "timestamp_ms < ?", array);
                    writableDatabase.setTransactionSuccessful();
                }
                finally {
                    writableDatabase.endTransaction();
                }
                // The row count from delete is returned boxed as the task's result.
                return deleted;
            }
            case 0: {
                final int defaultLimit = LogEventDropped.DEFAULT_LIMIT;
                // The builder starts empty and is filled by the reader as rows are read.
                final LogEventDroppedBuilder builder = new LogEventDroppedBuilder();
                builder.logSource = null;
                builder.reasons = new ArrayList<>();
                builder.eventsDroppedCount = null;
                builder.reason = "";
                final HashMap hashMap = new HashMap<>();
                final SQLiteDatabase writableDatabase = store.getWritableDatabase();
                writableDatabase.beginTransaction();
                final LogEventDropped logEventDropped;
                try {
                    // applyToCursor feeds the query's cursor to a LogEventDroppedReader that holds
                    // the store, the map and the builder; its result is cast to LogEventDropped.
                    logEventDropped = (LogEventDropped) EventStore.applyToCursor(writableDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new LogEventDroppedReader(8, store, hashMap, builder));
                    writableDatabase.setTransactionSuccessful();
                }
                finally {
                    writableDatabase.endTransaction();
                }
                return logEventDropped;
            }
        }
    }
}
