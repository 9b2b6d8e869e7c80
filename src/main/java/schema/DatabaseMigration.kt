/*
 * Room migration from startVersion to endVersion that runs SchemaVersion2Delegate's
 * createAllTables on the database being migrated.
 */
package schema

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.schema.SchemaVersion2Delegate

/** Brings an older file up to the current schema by creating the tables it lacks. */
class DatabaseMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) = SchemaVersion2Delegate(null).createAllTables(db)
}
