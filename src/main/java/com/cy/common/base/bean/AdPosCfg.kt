package com.cy.common.base.bean

import android.text.TextUtils
import com.cy.library.logger.ADLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeSet

/**
 * Only patchCfg can be null, when slotCfg or its patch list is missing; the read and show maps are
 * empty instead. Every map here is keyed by an array, so keys hash by identity; they are only
 * iterated, in no particular range order.
 */
class AdPosCfg(slotCfg: SlotCfg?, readCfgs: List<ReadCfgBean>?, ctrCfgs: List<ReadCfgBean>?) {

    val TAG = "AdPosCfg"
    var normalCfg: SlotCfg? = slotCfg
    var readCfg: HashMap<LongArray, TreeSet<ReadCfgBean>>? =
        parseReadCfg(readCfgs)

    var ctrCfg: HashMap<LongArray, TreeSet<ReadCfgBean>>? =
        parseReadCfg(ctrCfgs)

    var patchCfg: HashMap<Array<String>, List<PatchCfgBean>>? = parsePatchCfg(slotCfg)

    var bannerShowCfg: HashMap<LongArray, TreeSet<ShowCfg>>? =
        parseShowCfg(slotCfg?.bannerShowCfgList)
    var feedShowCfg: HashMap<LongArray, TreeSet<ShowCfg>>? =
        parseShowCfg(slotCfg?.feedShowCfgList)

    /**
     * 根据阅读时长获取配置策略
     * @param cfg 数据源
     * @param totalTimeInMinutes 全局阅读时长：分钟
     * @param todayTimeInMinutes 当天阅读时长：分钟
     */
    private fun getCfgByReadTime(
        cfg: HashMap<LongArray, TreeSet<ReadCfgBean>>?,
        totalTimeInMinutes: Int,
        todayTimeInMinutes: Int
    ): ReadCfgBean? {
        if (cfg.isNullOrEmpty()) {
            return null
        }
        for ((key, value) in cfg) {
            // The total range is half-open, [min, max), so a total equal to max falls into the
            // next range.
            if (key[0] <= totalTimeInMinutes && totalTimeInMinutes < key[1]) {
                // 命中配置
                for (item in value) {
                    ADLog.d(
                        "dev_user",
                        """ 【getCfgByReadTime】
                            ======================= 【ReadCfgBean】==========================
                            minReadHours 总阅读时长 /分 : ${item.minReadHours}
                            
maxReadHours 当天阅读时长 /分 : ${item.maxReadHours}
dailyReadMins 当天阅读时长 /分 : ${item.dailyReadMins}
============================================================"""
                    )
                    // If no item in a hit range meets the daily threshold, the search moves on to
                    // the remaining ranges.
                    if (todayTimeInMinutes >= item.dailyReadMins) {
                        return item
                    }
                }
            }
        }

        return null
    }

    private fun getShowCfgByReadTime(
        cfg: HashMap<LongArray, TreeSet<ShowCfg>>?,
        totalTimeInMinutes: Int,
        todayTimeInMinutes: Int
    ): ShowCfg? {
        if (cfg.isNullOrEmpty()) {
            return null
        }
        for ((key, value) in cfg) {
            // Unlike getCfgByReadTime, both ends are inclusive here, for the total range and the
            // daily range.
            if (key[0] <= totalTimeInMinutes && totalTimeInMinutes <= key[1]) {
                // 命中配置
                for (item in value) {

                    item?.let {
                        val readMinsRange = it.readMinsRange
                        val dailyReadMinRange = it.dailyReadMinRange
                        // Items missing either range are skipped; return@let only leaves this
                        // item, and the loop goes on.
                        if (readMinsRange == null || dailyReadMinRange == null) {
                            return@let
                        }

                        ADLog.d(
                            "dev_user",
                            """ 【getCfgByReadTime】
                            ======================= 【ReadCfgBean】==========================
                            minReadHours 总阅读时长 /分 : ${readMinsRange.start}
                            
maxReadHours 当天阅读时长 /分 : ${readMinsRange.end}
dailyReadMins 当天阅读时长 /分 : ${dailyReadMinRange.start}
============================================================"""
                        )

                        if ((todayTimeInMinutes >= dailyReadMinRange.start) && (todayTimeInMinutes <= dailyReadMinRange.end)) {
                            return item
                        }
                    }
                }
            }
        }

        return null
    }

    private fun isStrValid(str: String?): Boolean {
        // Null and "" both count as invalid.
        return !(str == null || TextUtils.isEmpty(str))
    }

    private fun parsePatchCfg(slotCfg: SlotCfg?): HashMap<Array<String>, List<PatchCfgBean>>? {
        if (slotCfg == null) {
            ADLog.i("播放器贴片_" + TAG, "解析播放器贴片策略：元数据 = null")
            return null
        }
        if (slotCfg.patchAdShowCfgList.isNullOrEmpty()) {
            ADLog.i("播放器贴片_" + TAG, "22_解析播放器贴片策略：元数据 = null")
            return null
        }
        val result = HashMap<Array<String>, List<PatchCfgBean>>()
        slotCfg.patchAdShowCfgList
            ?.forEach { showCfgBean: PatchAdShowCfg ->
                val key = arrayOf(
                    showCfgBean.start ?: "",
                    showCfgBean.end ?: ""
                )
                // Entries with a null or empty start or end are dropped. A null patchCfgList
                // becomes an empty list, so a hit can return an empty list rather than null.
                if (isStrValid(key[0]) && isStrValid(key[1])) {
                    result[key] = showCfgBean.patchCfgList ?: ArrayList()
                }
            }
        return result
    }

    private fun parseReadCfg(cfg: List<ReadCfgBean>?): HashMap<LongArray, TreeSet<ReadCfgBean>> {
        ADLog.i(TAG, "解析阅读时长策略：元数据 = $cfg")
        val result = HashMap<LongArray, TreeSet<ReadCfgBean>>()
        if (!cfg.isNullOrEmpty() && cfg.size > 0) {
            val existMap = HashMap<String, TreeSet<ReadCfgBean>>()
            val it: Iterator<ReadCfgBean> = cfg.iterator()
            while (it.hasNext()) {
                val item = it.next()
                var key: String
                // Hour fields win when either is positive; otherwise the minute fields form the
                // group.
                if (item.minReadHours > 0 || item.maxReadHours > 0) {
                    key = item.minReadHours.toString() + "-" + item.maxReadHours
                } else {
                    key = item.minReadMins.toString() + "-" + item.maxReadMins
                }

                var treeSet = existMap[key]
                if (treeSet == null) {
                    treeSet = sortedSetOf(mComparator)
                    existMap[key] = treeSet
                }

                treeSet.add(item)
            }

            val keys: Iterator<String> = existMap.keys.iterator()
            while (keys.hasNext()) {
                val k: String = keys.next()
                val treeSet = existMap[k]
                if (treeSet != null && treeSet.size > 0) {
                    // Every item in a group was filed under the same key string, so the first one
                    // stands for the whole group.
                    val item = treeSet.first()
                    var key: LongArray
                    if (item.minReadHours > 0 || item.maxReadHours > 0) {
                        // Hours become minutes to match the lookup unit, e.g. 2-5 hours gives
                        // [120, 300].
                        key = longArrayOf(
                            (item.minReadHours * 60).toLong(),
                            (item.maxReadHours * 60).toLong()
                        )
                    } else {
                        key = longArrayOf(item.minReadMins, item.maxReadMins)
                    }

                    result[key] = treeSet
                }
            }

            existMap.clear()
        }

        ADLog.i(TAG, "解析阅读时长策略：处理后的数据 = $result")
        return result
    }

    private fun parseShowCfg(cfg: List<ShowCfg>?): HashMap<LongArray, TreeSet<ShowCfg>> {
        ADLog.i(TAG, "解析阅读时长策略：元数据 = $cfg")
        val result = HashMap<LongArray, TreeSet<ShowCfg>>()
        if (!cfg.isNullOrEmpty()) {
            val existMap = HashMap<String, TreeSet<ShowCfg>>()
            cfg.forEach { item ->
                item.readMinsRange?.let {
                    // Items without readMinsRange are left out of the result entirely.
                    val key = it.start.toString() + "-" + it.end

                    var treeSet = existMap[key]
                    if (treeSet == null) {
                        treeSet = sortedSetOf(mComparatorShowCfg)
                        existMap[key] = treeSet
                    }

                    treeSet.add(item)
                }
            }

            val keys: Iterator<String> = existMap.keys.iterator()
            while (keys.hasNext()) {
                val k: String = keys.next()
                val treeSet = existMap[k]
                if (treeSet != null && treeSet.size > 0) {
                    val item = treeSet.first()
                    item?.let {
                        it.readMinsRange?.let { range ->
                            result[longArrayOf(range.start, range.end)] = treeSet
                        }
                    }


                }
            }

            existMap.clear()
        }

        ADLog.i(TAG, "解析阅读时长策略：处理后的数据 = $result")
        return result
    }

    /**
     * 获取ctr配置
     * @param totalTimeInMinutes 以分钟为单位
     */
    fun getCtrCfgByReadTime(totalTimeInMinutes: Int, todayTimeInMinutes: Int): ReadCfgBean? {
        return getCfgByReadTime(this.ctrCfg, totalTimeInMinutes, todayTimeInMinutes)
    }

    /**
     * 获取阅读时长策略
     * @param totalTimeInMinutes 以分钟为单位
     */
    fun getReadCfgByReadTime(totalTimeInMinutes: Int, todayTimeInMinutes: Int): ReadCfgBean? {
        return getCfgByReadTime(this.readCfg, totalTimeInMinutes, todayTimeInMinutes)
    }

    /**
     * 获取播放器贴片策略
     * @param tag 日志标签，为空时使用 TAG
     */
    fun getPatchCfgByTime(tag: String?): List<PatchCfgBean>? {
        // The current time comes from the device's default time zone.
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        val now = dateFormat.format(Date())
        var result: List<PatchCfgBean>? = null
        if (this.patchCfg != null) {
            for ((key, value) in this.patchCfg!!) {
                val start = key[0]
                val end = key[1]
                // "HH:mm:ss" strings are compared as text, which follows time order only if start
                // and end use the same zero-padded form. Both ends are inclusive. A range with
                // start after end, such as one crossing midnight, never matches. The first hit in
                // map iteration order wins.
                if (now.compareTo(start) >= 0 && now.compareTo(end) <= 0) {
                    result = value
                    ADLog.i(
                        tag ?: this.TAG,
                        """
                            【getPatchCfgByTime】
                            === 【PatchCfg】===
                            当前时间：$now
                            命中时间范围：[$start,$end]
                            配置：$value
                            ===================
                            """
                    )
                    break
                }
            }
        }
        if (result == null) {
            ADLog.i(
                "播放器贴片_" + this.TAG, "当前时间：$now 未命中配置..."
            )
        }
        return result
    }

    /**
     * 获取banner广告配置
     * @param totalTimeInMinutes 以分钟为单位
     */
    fun getBannerShowCfgByReadTime(totalTimeInMinutes: Int, todayTimeInMinutes: Int): ShowCfg? {
        return getShowCfgByReadTime(
            this.bannerShowCfg,
            totalTimeInMinutes,
            todayTimeInMinutes
        )
    }

    /**
     * 获取feed广告配置
     * @param totalTimeInMinutes 以分钟为单位
     */
    fun getFeedShowCfgByReadTime(totalTimeInMinutes: Int, todayTimeInMinutes: Int): ShowCfg? {
        return getShowCfgByReadTime(
            this.feedShowCfg,
            totalTimeInMinutes,
            todayTimeInMinutes
        )
    }

    /**
     * Both comparators sort descending, by the daily minutes an item needs. A TreeSet drops an
     * item that compares equal to one already present, so items of one group with the same daily
     * start keep only the first added.
     */
    companion object {
        @JvmField
        val mComparator =
            Comparator { o1: ReadCfgBean, o2: ReadCfgBean -> o2.dailyReadMins - o1.dailyReadMins }

        @JvmField
        val mComparatorShowCfg =
            Comparator { o1: ShowCfg, o2: ShowCfg ->
                (o2.dailyReadMinRange?.start ?: 0L).compareTo(
                    o1.dailyReadMinRange?.start ?: 0L
                )
            }
    }


}
