/*
 * Builds the ad-blocking rule sets from the stored filter file and bundled asset lists, then
 * installs them on the shared AdBlocker instance using the IO dispatcher. The first requestWork
 * call starts a collector under the lock and then runs one load directly. Later calls only emit a
 * signal into a shared flow, and the collector reloads once the signals pause for a second. All
 * coroutines share one SupervisorJob, which cancelWork cancels.
 */
package jp.syvozo.yuzubrowser.adblock.workers

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import cssrules.CssRuleSet
import filterstore.AdBlockFiles
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import jp.syvozo.yuzubrowser.adblock.core.AbpLoader
import jp.syvozo.yuzubrowser.adblock.core.FilterSet
import jp.syvozo.yuzubrowser.adblock.core.RuleMatcher
import jp.syvozo.yuzubrowser.adblock.core.ScriptSource
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import userfilter.AdBlockParser
import userfilter.UserManager
import java.io.BufferedInputStream
import java.util.Scanner
import kotlin.coroutines.CoroutineContext

object LoaderFilterWorker : CoroutineScope {
    @Volatile
    private var initialized = false

    /**
     * Cancelling this job ends the debounce collector launched in init and any load it is running.
     */
    private var job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.IO + job

    /**
     * One extra buffer slot holds a signal while the collector is busy loading, so a burst of
     * requests queues at most one pending reload.
     */
    private val pages = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val lock = Mutex()

    fun cancelWork() {
        job.cancel()
    }

    suspend fun requestWork() {
        LogUtils.eTag("adblock", "LoaderFilterWorker requestWork")

        // This check is made without the lock, so two concurrent first calls can both reach init;
        // the second check inside the lock launches only one collector, but each such caller still
        // runs its own doWork.
        if (initialized) {
            pages.emit(Unit)
            return
        }

        init()
        doWork()
    }

    private suspend fun init() {
        lock.withLock {
            if (!initialized) {
                // Set before launching, so callers that arrive while the collector is still
                // starting take the emit path instead.
                initialized = true

                launch {
                    LogUtils.eTag("adblock", "LoaderFilterWorker init")

                    // Reload requests arriving in quick succession are coalesced into one reload
                    pages
                        .debounce(1000L)
                        .collect {
                            doWork()
                        }
                }
            }
        }
    }

    private suspend fun doWork() {
        LogUtils.eTag("adblock", "LoaderFilterWorker start")

        val file = AdBlockFiles.getFile(Utils.getApp())
        val loader = AbpLoader(file, AbpDatabase.abpDao.getAll())

        val blockList = FilterSet().apply {
            // The prefixes b_, w_ and wp_ select three separate groups from the same loader.
            loader.loadFilters("b_").forEach { add(it) }
        }

        val whiteList = FilterSet().apply {
            loader.loadFilters("w_").forEach { add(it) }
        }
        val userManager = UserManager()
        val white_page_set = FilterSet()
        // Each parsed entry is looked up with userManager.find, and only entries that resolve to a
        // non-null value are added.
        BufferedInputStream(Utils.getApp().assets.open("adblock/whitepagelist.txt"))
            .use { stream ->
                AdBlockParser.parse(Scanner(stream), false)
                    .forEach { block ->
                        userManager.find(block.match)?.let { white_page_set.add(it) }
                    }
            }

        val custom_white_filters = FilterSet()
        BufferedInputStream(Utils.getApp().assets.open("adblock/whitelist.txt"))
            .use { stream ->
                AdBlockParser.parse(Scanner(stream), false)
                    .forEach { block -> userManager.find(block.match)?.let { custom_white_filters.add(it) } }
            }

        val white_filters =
            FilterSet()
                .apply {
                    loader.loadFilters("wp_")
                        .forEach { add(it) }
                }

        val CSS =
            CssRuleSet()
                .apply {
                    loader.getCssRules()
                        .forEach {
                            add(it)
                        }
                }

        // These two fields are assigned one after the other, so for a moment a reader can see the
        // new scriptSource alongside the previous ruleMatcher.
        AdBlocker.instance.scriptSource = ScriptSource(white_filters, CSS)
        AdBlocker.instance.ruleMatcher = RuleMatcher(white_page_set, custom_white_filters, whiteList, blockList)

        LogUtils.eTag("adblock", "LoaderFilterWorker finished")
    }
}
