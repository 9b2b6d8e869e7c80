package schema

import androidx.room.RoomDatabase

/** Callback registered with the database builder; it keeps Room's default behaviour. */
class DatabaseCallback : RoomDatabase.Callback()
