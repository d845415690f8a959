package com.cy.common.base.taskflow

/**
 * A flow of tasks run by priority level.
 */
interface ITaskFlow<R>
