package com.cy.business.ad_core.strategy.persistence

import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.strategy.manager.IStrategyPersistence
import com.cy.library.autowired.api.Implementation
import com.cy.library.persistence.IPersistence
import com.cy.library.persistence.JsonUtil
import com.cy.library.persistence.MMKVPersistence
import com.google.gson.reflect.TypeToken

/**
 * The last strategy config, kept as JSON in the host's key-value store, so a start without the
 * network has it. An update replaces the whole store.
 */
@Implementation
class StrategyPersistenceImpl : IStrategyPersistence {

    private val store: IPersistence = MMKVPersistence

    override fun init() {
        store.init(SP_NAME)
    }

    override fun getRequestStrategy(adPos: String): List<AdPosRule>? = getAllRequestStrategies()?.get(adPos)

    override fun getAllRequestStrategies(): Map<String, List<AdPosRule>>? =
        JsonUtil.parseTypeToken(read(KEY_RULES), object : TypeToken<Map<String, List<AdPosRule>>>() {})

    override fun getPosStrategy(adPos: String): AdPosCfg? =
        JsonUtil.parseTypeToken(read(KEY_POS_CFGS), object : TypeToken<Map<String, AdPosCfg>>() {})?.get(adPos)

    override fun <T> getExtraStrategy(type: String, clazz: Class<T>): T? = JsonUtil.parseType(read(EXTRA + type), clazz)

    override fun <T> getDeltaStrategy(type: String, clazz: Class<T>): T? = JsonUtil.parseType(read(DELTA + type), clazz)

    override fun getAppConfigStrategy(): AdPosCfg? = JsonUtil.parseType(read(KEY_APP_CONFIG), AdPosCfg::class.java)

    override fun update(
        rules: Map<String, List<AdPosRule>>,
        posCfgs: Map<String, AdPosCfg>,
        extraStrategy: Map<String, Any>,
        deltaStrategy: Map<String, Any>,
        appConfig: AdPosCfg?,
    ) {
        store.clear(SP_NAME)
        write(KEY_RULES, rules)
        write(KEY_POS_CFGS, posCfgs)
        extraStrategy.forEach { (type, value) -> write(EXTRA + type, value) }
        deltaStrategy.forEach { (type, value) -> write(DELTA + type, value) }
        appConfig?.let { write(KEY_APP_CONFIG, it) }
    }

    private fun read(key: String): String = store.getString(SP_NAME, key, "")

    private fun write(key: String, value: Any) = store.setString(SP_NAME, key, JsonUtil.toJSONString(value))

    private companion object {
        const val SP_NAME = "cy.ad.strategy"
        const val KEY_RULES = "rules"
        const val KEY_POS_CFGS = "pos_cfgs"
        const val KEY_APP_CONFIG = "app_config"
        const val EXTRA = "extra:"
        const val DELTA = "delta:"
    }
}
