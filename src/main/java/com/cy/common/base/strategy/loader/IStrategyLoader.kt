package com.cy.common.base.strategy.loader

/**
 * Fetches the strategy config from the server.
 */
interface IStrategyLoader {

    fun loadStrategy(from: String?, listener: IStrategyLoadListener? = null)

    fun loadStrategy(from: String?, extraRequestParams: Map<String, String>?, listener: IStrategyLoadListener? = null)

    /** Loads again where the config is due. */
    fun checkNeedLoad()

    /** Marks the strategy as loaded, so later loads are not held back. */
    fun setHasLoadedStrategy()
}
