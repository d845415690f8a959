package com.cy.common.base.bean

/**
 * A range of read minutes, both ends as the server sends them. (server config, parsed by Gson)
 */
class ReadMinsRange {
    var start: Long = 0
    var end: Long = 0
}
