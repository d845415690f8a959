package com.cy.business.incentive.datebase

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(version = 2, exportSchema = false, entities = [CTREntry::class])
abstract class CTRDatabase : RoomDatabase() {
    abstract fun getCTRDao(): CTRDao

    companion object {
        const val DATA_BASE_NAME = "cy_reward_video"

        @Volatile
        private var sInstance: CTRDatabase? = null

        /**
         * Existing rows get ad_type 'reward_video', the same value as
         * CTREntry.AD_TYPE_REWARD_VIDEO and the entity default.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // If the ALTER fails, for example because the column already exists, the error is
                // only printed and the upgrade still completes.
                try {
                    //修改字段
                    val sql = "ALTER TABLE " + CTREntry.TABLE_NAME +
                            " ADD COLUMN ad_type TEXT DEFAULT 'reward_video'"
                    database.execSQL(sql)
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
            }
        }

        private fun createInstance(context: Context): CTRDatabase {
            // The application context keeps no Activity alive. Queries are allowed on the main
            // thread, so DAO calls may block the UI thread.
            return Room.databaseBuilder(
                context.applicationContext,
                CTRDatabase::class.java, DATA_BASE_NAME
            )
                .addMigrations(MIGRATION_1_2)
                .allowMainThreadQueries()
                .build()

        }

        /**
         * sInstance is only ever set to a built database and never reset, so after this call the
         * result is never null.
         */
        @JvmStatic
        fun getInstance(context: Context): CTRDatabase? {
            // Double-checked locking. The @Volatile field makes a database built on one thread
            // visible to others, and the second check stops two threads from both building one.
            if (sInstance == null) {
                synchronized(CTRDatabase::class.java) {
                    if (sInstance == null) {
                        sInstance = createInstance(context)
                    }
                }
            }
            return sInstance
        }
    }
}
