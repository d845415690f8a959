package com.cy.business.ad_core.tools

import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.context.APPContext
import com.cy.common.base.context.SDKContext
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.lifecycle.CYActivityLifecycleCallbacks
import com.cy.library.test_tools.TestToolsManager
import com.cy.library.test_tools.dialog.schedule.CodeId
import com.cy.library.test_tools.dialog.schedule.IScheduleProvider
import java.util.LinkedHashMap

class TestToolsInit {

    /**
     * enable is the default state of each switch; only SpecialAreaColor starts switched on.
     */
    enum class SpFunction(val text: String, val enable: Boolean = false) {
        SpecialAreaColor("特殊区域-显色", true),
        SpecialAreaReadEnd("特殊区域开关-底通"),
        SpecialAreaPageAd("特殊区域开关-中插信息流"),
        ;

        companion object {

            /**
             * LinkedHashMap keeps enum declaration order for display; two entries with the same
             * text would collapse into one key.
             */
            fun texts(): LinkedHashMap<String, Boolean> {
                val map = linkedMapOf<String, Boolean>()
                values().forEach {
                    map[it.text] = it.enable
                }
                return map
            }
        }
    }

    companion object {

        /**
         * Setting this enables the test tools even when the SDK is not in debug mode.
         */
        var isForceTest = false
        private val screenAdTypes = setOf("SCREEN", "SCREEN_MIX")

        fun isCanTest(): Boolean {
            return isForceTest || SDKContext.isDebug()
        }

        /**
         * Insertion order is the display order; adnId is added only when it is not blank.
         */
        fun produceScheduleInfo(data: AdPosRuleData): LinkedHashMap<String, String?> {
            return linkedMapOf<String, String?>().apply {
                this["代码位id"] = data.pid
                this["广告源"] = data.source
                if (!data.thirdAdnId.isNullOrBlank()) {
                    this["adnId"] = data.thirdAdnId
                }
                this["type"] =
                    "mainType:${AdMainType.of(data.codeMergeType).key}, " +
                            "secondType:${AdSecondType.of(data.codeApiType).key}, " +
                            "adType:${data.adType}, " +
                            "mixAdType:${data.mixAdType}"
                this["优先级"] = "${data.priority}"
                this["isBid"] = data.bidding
                this["排期id"] = "${data.id}"
            }
        }

        fun init() {
            // Any failure while setting up the tools is swallowed, so it cannot break the caller.
            if (!isCanTest()) return
            try {
                TestToolsManager.init(
                    CYActivityLifecycleCallbacks.currentActivity,
                    object : IScheduleProvider {
                        override fun getSchedule(): Map<String, List<CodeId>>? {
                            val taskFlowScheduleStrategy =
                                CoreFactory.strategyManager!!.getAllRequestStrategies()
                            // Returning null means no request strategies exist at all.
                            return if (taskFlowScheduleStrategy.isEmpty()) {
                                null
                            } else {
                                mutableMapOf<String, List<CodeId>>().apply {
                                    taskFlowScheduleStrategy.forEach { (pos, schedule) ->
                                        val temp = arrayListOf<AdPosRule>().apply {
                                            schedule.forEach { posRule ->
                                                if (posRule.strategies?.isEmpty() == false) {
                                                    add(posRule)
                                                }
                                            }
                                        }
                                        // 排期
                                        val scheduleList = arrayListOf<AdPosRuleData>().apply {
                                            temp.forEach { posRule ->
                                                addAll(posRule.strategies!!)
                                            }
                                        }
                                        val codeIdList = arrayListOf<CodeId>().apply {
                                            scheduleList.forEach { data ->
                                                add(
                                                    CodeId(
                                                        codeId = data.pid,
                                                        priority = data.priority,
                                                        adnName = data.source,
                                                        extraInfo = produceScheduleInfo(data),
                                                    )
                                                )
                                            }
                                        }
                                        // Positions whose rules produced no codes are left out of
                                        // the map.
                                        if (codeIdList.isNotEmpty()) {
                                            this[pos] = codeIdList
                                        }
                                    }
                                }
                            }
                        }
                    },
                    SpFunction.texts()
                )
            } catch (e: Throwable) {
            }
        }


        /**
         * Any exception counts as not banned, so a tool error never drops a schedule.
         */
        fun isScheduleBaned(pos: String?, schedule: AdPosRuleData?): Boolean {
            return try {
                if (isCanTest() &&
                    schedule != null &&
                    TestToolsManager.isScheduleBaned(pos, schedule.source, schedule.pid)
                ) {
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }

        fun isSpFunctionEnable(spFunction: SpFunction): Boolean {
            return try {
                // Outside test mode every special function reads as disabled.
                if (isCanTest() && TestToolsManager.isSpFunctionEnable(spFunction.text)) {
                    true
                } else {
                    false
                }
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * Outside test mode the input map is returned as is; in test mode a new map is built in
         * the same order without banned entries. Unlike the checks above, exceptions from
         * TestToolsManager are not caught here.
         */
        fun checkScheduleByAdnId(scheduleMapByAdnId: Map<String, AdPosRuleData>): Map<String, AdPosRuleData> {
            if (isCanTest()) {
                val result = linkedMapOf<String, AdPosRuleData>()
                scheduleMapByAdnId.forEach { (key, value) ->
                    if (!TestToolsManager.isScheduleBaned(value.pos, value.source, value.pid)) {
                        result[key] = value
                    }
                }
                return result
            } else {
                return scheduleMapByAdnId
            }
        }

        fun onAppStart() {
            // Skipped entirely unless test mode is on; the set tells the tools which ad types
            // count as screen ads.
            if (!isCanTest()) return
            try {
                TestToolsManager.onAppStart(
                    app = APPContext.application,
                    screenAdType = screenAdTypes
                )
            } catch (e: Throwable) {
            }

        }

    }

}
