package com.cy.library.test_tools.dialog.schedule

/**
 * One schedule of a position as the test tools list it.
 */
data class CodeId(
    val codeId: String?,
    val priority: Int,
    val adnName: String?,
    val extraInfo: LinkedHashMap<String, String?>,
)
