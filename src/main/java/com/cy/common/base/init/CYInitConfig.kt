package com.cy.common.base.init

/**
 * 初始化配置
 * @param cyCustomController the host's side of the SDK
 * @param debug debug logs and checks
 * @param downGradeAd ad sources that are not started at all
 * @param isFirstBoot the app's first start: the delayed ad networks start later then
 */
class CYInitConfig(
    val cyCustomController: CYCustomController?,
    val debug: Boolean = false,
    val downGradeAd: MutableList<String>? = null,
    val isFirstBoot: Boolean = false,
)
