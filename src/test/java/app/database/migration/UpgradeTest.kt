/*
 * Creates a real file database, then uses plain SQLite to make it look like a version 26 file.
 * Reopening it through Room with every migration registered makes the upgrade path run.
 */
package app.database.migration

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import com.fs.room.entry.VipItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpgradeTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The same file name is used each time, so later opens see the earlier changes. Registering
     * ALL_MIGRATIONS lets Room migrate an older file.
     */
    private fun open() = Room.databaseBuilder(context, XDMDataBase::class.java, "upgrade.db")
        .addMigrations(*DatabaseMigrations.ALL_MIGRATIONS).build()

    @Test
    fun aVersion26DatabaseGainsTheVipTableAndKeepsItsTabs() = runBlocking(Dispatchers.IO) {
        // A label row is written at the current schema. The database is closed so the raw SQLite
        // handle can edit the file alone.
        open().apply { labelDao().insert(Label().apply { position = 2L; url = "https://kept.example/" }) }.close()
        // version 26 had every table but vip, which the two auto migrations add
        SQLiteDatabase.openDatabase(context.getDatabasePath("upgrade.db").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            execSQL("DROP TABLE vip")
            // Room reads the version number stored in the file, so on the next open it treats the
            // file as version 26 and runs the migrations from there.
            version = 26
        }.close()

        val db = open()
        // This insert works only if the migrations recreated the vip table.
        db.vipDao().insert(VipItem().apply { orderId = "GPA.2"; purchaseToken = "token" })
        assertEquals("token", db.vipDao().getAll().single().purchaseToken)
        // The label written before the downgrade is still there after the upgrade.
        assertEquals("https://kept.example/", db.labelDao().getByPosition(2L).url)
        db.close()
    }
}
