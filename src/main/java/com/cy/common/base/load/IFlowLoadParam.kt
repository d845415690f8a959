package com.cy.common.base.load

/**
 * What identifies a load flow: its id, its positions and its mode.
 */
interface IFlowLoadParam {
    val flowUniqueId: String
    val enterPos: String?
    val requestPos: String
    val loadMode: LoadMode
}
