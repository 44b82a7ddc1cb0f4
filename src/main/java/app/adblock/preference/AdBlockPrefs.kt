/*
 * Stores ad-block settings, per-site rules and custom filters in a multi-process MMKV store named
 * "AdBlocker". Scalar settings are property delegates over that store. Site rules and custom
 * filters are kept as JSON array strings that each getter parses afresh and each save rewrites
 * whole. Rules are written by insertAdblock and removeSiteAdblock and read by matchUrl.
 */
package app.adblock.preference

import app.common.UrlUtils
import app.filter.AdFilter
import app.preference.booleanPref
import app.preference.intPref
import app.preference.stringPref
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV
import jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdBlock

object AdBlockPrefs {
  /**
   * Must stay declared above the pref fields: object initializers run top to bottom and each pref
   * calls getMmkv, so a later declaration would leave this unset when read.
   */
  private val mmkvLazy = lazy { createMmkv() }

  private val adbLockEnablePref = getMmkv().booleanPref("adbLockEnable", true)
  internal var adbLockEnable by adbLockEnablePref
  private val adbLockTotalNumPref = getMmkv().intPref("adbLockTotalNum", 0)
  internal var adbLockTotalNum by adbLockTotalNumPref
  private val isFirstUpdatePref = getMmkv().booleanPref("isFirstUpdate", true)
  internal var isFirstUpdate by isFirstUpdatePref
  private val forceUpdateByThisVersionPref = getMmkv().booleanPref("forceUpdateByThisVersion", true)
  /**
   * Holds a JSON array of SiteAdBlock; the "[]" default makes getSiteAdblocks return an empty list
   * before anything is saved.
   */
  private val siteAdblocksPref = getMmkv().stringPref("siteAdblocks", "[]")
  private var siteAdblocks by siteAdblocksPref
  private val customFiltersPref = getMmkv().stringPref("customFilters", "[]")
  private var customFilters by customFiltersPref

  internal var forceUpdateByThisVersion by forceUpdateByThisVersionPref

  fun createMmkv(): MMKV {
    return MMKV.mmkvWithID("AdBlocker", MMKV.MULTI_PROCESS_MODE)
  }

  fun isRuleForHost(host: String, it: SiteAdBlock): Boolean {
    return UrlUtils.isSameDomain(host, it.host)
  }

  fun matchUrl(url: String): Boolean? {
    return matchSiteAdblock(url, getSiteAdblocks())
  }

  // The matching rule with the shortest host decides; null when no rule matches
  private fun matchSiteAdblock(url: String, list: List<SiteAdBlock>): Boolean? {
    val host = UrlUtils.extractHost(url)
    return list.filter { isRuleForHost(host, it) }
      .let {
        // Example: if rules with hosts of 11 and 13 characters both match, the 11-character rule's
        // crossEnable is returned.
        if (it.isEmpty()) null else
          if (it.size > 1) it.minBy { rule -> rule.host.length } else it.first()
      }?.crossEnable
  }

  fun getCustomFilters(): List<AdFilter> {
    return GsonUtils.fromJson(customFilters, Array<AdFilter>::class.java).toList()
  }

  fun getSiteAdblocks() = GsonUtils.fromJson(siteAdblocks, Array<SiteAdBlock>::class.java).toList()

  private fun getMmkv() = mmkvLazy.value

  /**
   * Removes every rule isRuleForHost accepts for host, which may be more than the one with an
   * exactly equal host.
   */
  fun removeSiteAdblock(host: String) {
    LogUtils.eTag("adblock", "removeSiteAdblock: host=$host")
    val siteAdBlocks = GsonUtils.fromJson(siteAdblocks, Array<SiteAdBlock>::class.java).toMutableList()
    siteAdBlocks.removeIf { AdBlockPrefs.isRuleForHost(host, it) }
    saveSiteAdblocks(siteAdBlocks)
  }

  fun saveCustomFilters(filters: List<AdFilter>) {
    LogUtils.eTag("adblock", "saveCustomFilter: ${GsonUtils.toJson(filters)}")
    customFilters = GsonUtils.toJson(filters)
  }

  fun saveSiteAdblocks(siteAdBlocks: List<SiteAdBlock>) {
    LogUtils.eTag("adblock", "saveSiteAdblocksToMMKV: ${GsonUtils.toJson(siteAdBlocks)}")
    siteAdblocks = GsonUtils.toJson(siteAdBlocks)
  }

  fun insertAdblock(host: String, isEnabled: Boolean) {
    // The https prefix gives getRootDomain a URL, so rules are keyed by top domain, not the raw
    // host.
    val topDomain = UrlUtils.getRootDomain("https://$host")
    val manualRules = getSiteAdblocks().toMutableList()
    LogUtils.eTag("adblock", "insertAdblock: isEnable=$isEnabled, host=$topDomain")
    val newRule = SiteAdBlock(topDomain, isEnabled, System.currentTimeMillis())
    // Exact match on the stored top domain: an existing rule is replaced in place with a fresh
    // timestamp, otherwise appended, so repeated inserts for one domain add no duplicates.
    val existingIndex = manualRules.indexOfFirst { it.host == topDomain }
    if (existingIndex != -1) {
      manualRules[existingIndex] = newRule
    } else {
      manualRules.add(newRule)
    }
    saveSiteAdblocks(manualRules)
  }
}
