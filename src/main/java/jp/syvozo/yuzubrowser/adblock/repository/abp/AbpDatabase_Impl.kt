/*
 * Sets up the AbpDatabase as a Room database backed by three SQLite tables: abp, site_adblock and
 * ads_mark. Room gets a delegate from createOpenDelegate, which creates the tables at schema
 * version 4 and stores the identity hash in room_master_table. On open, the delegate checks each
 * table's real layout against the expected one and stops at the first mismatch. The invalidation
 * tracker, clearAllTables and the table DDL all work on the same three table names, so a renamed
 * table must be changed in every one of those places. Each of the three DAO properties builds its
 * implementation lazily, from this instance.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import app.adblock.AbpDao
import app.adblock.AdsMarkDao
import app.adblock.SiteAdblockDao
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("ClassName", "UNCHECKED_CAST", "PrivatePropertyName", "LocalVariableName")
class AbpDatabase_Impl : AbpDatabase() {

  /**
   * Returns an empty set because no auto-migration spec classes are needed, which matches the
   * empty list that createAutoMigrations returns.
   */
  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return LinkedHashSet()
  }

  override fun clearAllTables() {
    // The false flag goes with the fact that none of the three tables declares a foreign key, as
    // the empty foreign-key sets in onValidateSchema show. The table names must match those passed
    // to the invalidation tracker.
    super.performClear(false, "abp", "site_adblock", "ads_mark")
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Keys are the DAO interfaces and values are whatever converter classes each implementation
    // reports, so adding a DAO means adding an entry here as well.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(AbpDao::class, AbpDao_Impl.getRequiredTypeConverters())
    _typeConvertersMap.put(SiteAdblockDao::class, SiteAdblockDaoImpl.getRequiredTypeConverters())
    _typeConvertersMap.put(AdsMarkDao::class, AdMarkDaoImpl.getRequiredTypeConverters())
    return _typeConvertersMap
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables or views are registered, so writes to abp, site_adblock or ads_mark are
    // reported only under those three table names.
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "abp", "site_adblock",
        "ads_mark")
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 4. The first hash string must equal the value that
    // createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "5bbaa3c8f00d3992fb83944b69b3bc58", "aca70385bff844db41afaefa2895c63f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // entityId is AUTOINCREMENT, so deleted ids are not reused. The nullable columns here
        // (title, lastUpdate, version, homePage, lastModified) must stay nullable in the matching
        // validation entries.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `abp` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `title` TEXT, `enabled` INTEGER NOT NULL, `size` INTEGER NOT NULL, `path` TEXT NOT NULL, `isUser` INTEGER NOT NULL, `lastUpdate` TEXT, `lastLocalUpdate` INTEGER NOT NULL, `expires` INTEGER NOT NULL, `version` TEXT, `homePage` TEXT, `lastModified` TEXT)")
        // host is the primary key, so there is at most one row per host, and inserting an existing
        // host conflicts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `site_adblock` (`host` TEXT NOT NULL, `crossEnable` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`host`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ads_mark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `href` TEXT NOT NULL, `detailUrl` TEXT NOT NULL, `markURL` TEXT NOT NULL, `rule` TEXT NOT NULL, `type` TEXT NOT NULL)")
        // The unique index makes a second row with the same markURL and href pair a constraint
        // conflict, even when the other columns differ.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ads_mark_markURL_href` ON `ads_mark` (`markURL`, `href`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one hash row, however many times
        // this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5bbaa3c8f00d3992fb83944b69b3bc58')")
      }

      // Only the three entity tables are dropped, and room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `abp`")
        connection.execSQL("DROP TABLE IF EXISTS `site_adblock`")
        connection.execSQL("DROP TABLE IF EXISTS `ads_mark`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up the invalidation tracker on this connection when the database opens, before the
        // DAOs use it.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears full-text-search sync triggers before any migration runs. No FTS tables are
        // declared here.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAbp: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The arguments are name, type, not-null, primary-key position, default and origin.
        // entityId has position 1 because it is the only key column, and every other column uses
        // 0.
        _columnsAbp.put("entityId", TableInfo.Column("entityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("isUser", TableInfo.Column("isUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("lastUpdate", TableInfo.Column("lastUpdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("lastLocalUpdate", TableInfo.Column("lastLocalUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("expires", TableInfo.Column("expires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("homePage", TableInfo.Column("homePage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAbp.put("lastModified", TableInfo.Column("lastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAbp: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesAbp: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoAbp: TableInfo = TableInfo("abp", _columnsAbp, _foreignKeysAbp, _indicesAbp)
        // Reads the table's actual columns, foreign keys and indices from the open connection, so
        // the comparison is against the real file rather than the DDL above.
        val _existingAbp: TableInfo = TableInfo.read(connection, "abp")
        // The first mismatch returns a failed result whose message shows the expected and found
        // layouts, and the tables after it are not checked.
        if (!_infoAbp.equals(_existingAbp)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |abp(jp.syvozo.yuzubrowser.adblock.repository.abp.AbpEntity).
              | Expected:
              |""".trimMargin() + _infoAbp + """
              |
              | Found:
              |""".trimMargin() + _existingAbp)
        }
        val _columnsSiteAdblock: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // host gets position 1 to match PRIMARY KEY(`host`). Its not-null flag is true, matching
        // the DDL.
        _columnsSiteAdblock.put("host", TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSiteAdblock.put("crossEnable", TableInfo.Column("crossEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSiteAdblock.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSiteAdblock: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSiteAdblock: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoSiteAdblock: TableInfo = TableInfo("site_adblock", _columnsSiteAdblock, _foreignKeysSiteAdblock, _indicesSiteAdblock)
        val _existingSiteAdblock: TableInfo = TableInfo.read(connection, "site_adblock")
        if (!_infoSiteAdblock.equals(_existingSiteAdblock)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |site_adblock(jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdBlock).
              | Expected:
              |""".trimMargin() + _infoSiteAdblock + """
              |
              | Found:
              |""".trimMargin() + _existingSiteAdblock)
        }
        val _columnsAdsMark: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAdsMark.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsMark.put("href", TableInfo.Column("href", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsMark.put("detailUrl", TableInfo.Column("detailUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsMark.put("markURL", TableInfo.Column("markURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsMark.put("rule", TableInfo.Column("rule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsMark.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdsMark: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesAdsMark: MutableSet<TableInfo.Index> = LinkedHashSet()
        // This must match the index created in createAllTables exactly: the same name, unique
        // flag, column order (markURL, then href) and ASC orders. Otherwise validation fails.
        _indicesAdsMark.add(TableInfo.Index("index_ads_mark_markURL_href", true, listOf("markURL", "href"), listOf("ASC", "ASC")))
        val _infoAdsMark: TableInfo = TableInfo("ads_mark", _columnsAdsMark, _foreignKeysAdsMark, _indicesAdsMark)
        val _existingAdsMark: TableInfo = TableInfo.read(connection, "ads_mark")
        if (!_infoAdsMark.equals(_existingAdsMark)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ads_mark(jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity).
              | Expected:
              |""".trimMargin() + _infoAdsMark + """
              |
              | Found:
              |""".trimMargin() + _existingAdsMark)
        }
        // Success is reached only when all three tables matched their expected layout.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Returns an empty list, so any schema change from version 4 needs a migration supplied from
   * outside this class.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf()
    return autoMigrations
  }

   /**
    * The DAO is built on first access, and that same instance is returned afterwards. Kotlin's
    * default lazy initializer is synchronized, so concurrent first calls still create only one.
    */
   override val abpDao: AbpDao by lazy {
    createAbpDao(this)
  }

   override val siteAdBlockDao: SiteAdblockDao by lazy {
    createSiteAdBlockDao(this)
  }

   override val adsMarkDao: AdsMarkDao by lazy {
    createAdsMarkDao(this)
  }

  /**
   * Each factory takes the concrete implementation type, which the DAO implementations are
   * constructed with.
   */
  private fun createAbpDao(db: AbpDatabase_Impl) = AbpDao_Impl(db)
  private fun createSiteAdBlockDao(db: AbpDatabase_Impl) = jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdblockDaoImpl(db)
  private fun createAdsMarkDao(db: AbpDatabase_Impl) = jp.syvozo.yuzubrowser.adblock.repository.abp.AdMarkDaoImpl(db)
}
