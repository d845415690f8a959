package com.cy.library.test_tools.dialog.schedule

interface IScheduleProvider {

    /**
     * The schedules per position, or null where there are none.
     */
    fun getSchedule(): Map<String, List<CodeId>>?
}
