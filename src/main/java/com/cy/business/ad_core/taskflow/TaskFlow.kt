package com.cy.business.ad_core.taskflow

import com.cy.business.ad_core.taskflow.bean.TaskFlowTimeoutErrorTechTrace
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.APPContext
import com.cy.common.base.context.SDKContext
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.AdRequestDispatcher
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.taskflow.ITask
import com.cy.common.base.taskflow.ITaskFlow
import com.cy.common.base.taskflow.TaskResult
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.util.OneCSExcHandler
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.library.util.showSystemToastLong
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.Volatile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs tasks grouped by priority, one group after another; tasks in a group run concurrently. The
 * flow ends once: after the last group, when a group asks to stop, or on timeout.
 */
abstract class TaskFlow<R>(private val flowLoadParam: FlowLoadParam) : ITaskFlow<R> {

    private val tag: Lazy<String> = lazy {
        "TaskFlow@${CYUtil.hashCodeHexFormat(this)}"
    }

    private var flowPos: String = flowLoadParam.requestPos
    private var flowTimeoutMillis: Long = flowLoadParam.flowTimeoutMills
    private var priorityTimeoutMillis: Long = flowLoadParam.priorityTimeoutMills

    // 校正超时配置
    init {
        ADLog.i(TAG, "init -> flowPos:$flowPos, flowTimeoutMills:$flowTimeoutMillis, priorityTimeoutMills:$priorityTimeoutMillis")
        if (priorityTimeoutMillis <= 0) {
            TaskFlowTimeoutErrorTechTrace.report(flowTimeoutMillis, priorityTimeoutMillis, "priorityTimeoutMills must > 0")
            val msg = "init -> priorityTimeoutMills must > 0, priorityTimeoutMills:$priorityTimeoutMillis"
            if (SDKContext.isDebug) {
                showSystemToastLong(APPContext.application, msg)
            }
            ADLog.i(TAG, msg)
            // A priority timeout of 0 or less would end every group at once, so 3000 ms is used
            // instead.
            priorityTimeoutMillis = 3000L
        }
        // Example: flow 2000 and priority 3000 become priority 2000 and flow 2050. A flow timeout
        // of 0 or less means no overall limit, so this check is skipped.
        if (flowTimeoutMillis > 0 && priorityTimeoutMillis >= flowTimeoutMillis) {
            val msg = "init -> flowTimeoutMills must > priorityTimeoutMills, flowTimeoutMills:$flowTimeoutMillis, priorityTimeoutMills:$priorityTimeoutMillis"
            // Priority must be set first, because the new flow timeout is derived from it.
            priorityTimeoutMillis = flowTimeoutMillis
            flowTimeoutMillis = priorityTimeoutMillis + 50
            ADLog.i(TAG, "$msg, last_priorityTimeoutMills:$priorityTimeoutMillis, last_flowTimeoutMills:$flowTimeoutMillis")
        }
    }

    private lateinit var allTask: List<ITask<R>>          // 所有任务
    private lateinit var taskMap: Map<Int, List<ITask<R>>> // 优先级组

    private var flowScope: CoroutineScope? = null
    private var completeFun: (suspend (String) -> Unit)? = null
    /**
     * Read by concurrent task coroutines without the lock, so writes must be visible across
     * threads.
     */
    @Volatile private var completed = false

    private val successTaskList = arrayListOf<ITask<R>>()
    private val taskFilters = linkedMapOf<String, (task: ITask<R>) -> Boolean>()     // 过滤

    /**
     * Mutex is not reentrant, so code that runs while it is held must not lock it again.
     */
    private val mutex = Mutex()                         // 预防重复调用 completeFun 和 interPriorityControl
    private val exceptionHandler by lazy { OneCSExcHandler(TAG) }
    /**
     * Not a child of loadAdCS, so completion and cancel still run after that scope is cancelled.
     */
    private val finalScope by lazy {
        CoroutineScope(AdRequestDispatcher.dispatcher + exceptionHandler)
    }

    /**
     * 通用函数
     */
    val TAG @JvmName("flowTag") get() = tag.value
    val excHandler get() = exceptionHandler
    val scopeV2 get() = finalScope
    val allTaskV2: List<ITask<R>> get() = allTask
    val successTaskListV2 get() = successTaskList
    val taskFiltersV2 get() = taskFilters
    val isCompleted get() = completed

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    fun setAllTask(allTask: List<ITask<R>>) {
        this.allTask = allTask
    }

    open suspend fun execute(
        loadAdCS: CoroutineScope, // 子 cs
        executeCompleted: suspend (from: String, result: List<TaskResult<R>>?) -> Unit, // 所有 任务执行完成后的回调
        afterCompleted: suspend (result: List<TaskResult<R>>) -> Unit // 某个 任务执行完成后的回调
    ) {
        this.flowScope = loadAdCS
        ADLog.i(TAG, "con_thread:${Thread.currentThread()} -> execute")
        // Runs under the mutex, and the completed flag makes the callback fire at most once,
        // whichever path calls it first.
        completeFun = { from ->
            ADLog.w(TAG, "completeFun isCompleted:$completed, from:$from")
            if (!completed) {
                completed = true
                TechEventManager.reportByPos(flowPos, "request_waterfall_end", EventMsg("TAG" to TAG, "isCompleted" to completed.toString(), "from" to from.toString()).toString())
                onCompleted(from, executeCompleted)
            }
        }
        onStart()
        // 启动任务流
        if (flowTimeoutMillis <= 0) {
            startFlow(isTimeout = false, afterCompleted)
            ADLog.w(TAG, "Flow completed withoutTimeout ~~")
        } else {
            // startFlow always returns a non-null string, so null here only means the flow timeout
            // expired.
            withTimeoutOrNull(flowTimeoutMillis) {
                startFlow(isTimeout = true, afterCompleted)
            }?.let {
                ADLog.w(TAG, "Flow completed noooo timeout!!! flowTimeoutResult:$it")
            } ?: run {
                ADLog.e(TAG, "Flow timed out!!!!")
                complete("onFlowTimeOut")
            }
        }
    }

    private suspend fun startFlow(
        isTimeout: Boolean,
        afterCompleted: suspend (result: List<TaskResult<R>>) -> Unit
    ): String {
        ADLog.i(TAG, "con_thread:${Thread.currentThread()} start Flow~~ isTimeout:" + isTimeout)
        // The returns inside this lambda leave startFlow, not just the current group.
        taskMap.keys.withIndex().forEach { (indexOut, priority) ->  // 处理每一个优先级的任务
            if (!coroutineContext.isActive || completed) return "end_1"

            TechEventManager.reportByPos(flowPos, "request_floor_start", EventMsg("TAG" to TAG, "priority" to priority.toString(), "indexOut" to indexOut.toString()).toString())

            val tasks = taskMap[priority]!!

            // A group that overruns is abandoned. Its tasks are cancelled, and the flow still
            // moves on to the next group.
            withTimeoutOrNull(priorityTimeoutMillis) {
                priorityTimeoutResult(priority, tasks, afterCompleted)
            }?.let {
                ADLog.w(TAG, "Priority completed nooo timeout--> $priority ")
            } ?: run {
                onPriorityTimeout(priority, indexOut)
            }

            TechEventManager.reportByPos(flowPos, "request_floor_end", EventMsg("TAG" to TAG, "priority" to priority.toString(), "indexOut" to indexOut.toString()).toString())

            // The last group completes the flow without the stop check.
            if (indexOut == taskMap.keys.size - 1) {
                ADLog.e(TAG, "Priority completed and all priority ennnnnddddd--> priority: $priority, indexOut: $indexOut")
                complete("lastPriority")
                return "end_2"
            }
            ADLog.i(TAG, "Priority completed and check next--> priority: $priority, indexOut: $indexOut")
            // Otherwise, stop early when a successful task so far asks the flow to stop.
            val logicControl = interPriorityControl()
            if (logicControl) {
                ADLog.e(TAG, "Priority stopAtThisLevel--> priority: $priority, indexOut: $indexOut")
                complete("stopAtThisLevel")
                return "end_2"
            }
            ADLog.w(TAG, "Priority next priority start--> priority: $priority, indexOut: $indexOut")
        }
        return "end_2"
    }

    private suspend fun priorityTimeoutResult(
        priority: Int,
        tasks: List<ITask<R>>,
        afterCompleted: suspend (result: List<TaskResult<R>>) -> Unit
    ) {
        // supervisorScope keeps one failing task from cancelling its siblings in the same group.
        supervisorScope {
            ADLog.i(TAG, "con_thread:${Thread.currentThread()} start Priority:$priority, tasks.size:${tasks.size}")
            val deferredList = mutableListOf<Deferred<Unit>>()
            // return@forEach only skips this task, so once the flow is completed or cancelled no
            // further tasks are started.
            tasks.withIndex().forEach { (indexIn, task) -> // 处理当前优先级的每一个任务
                if (!this@supervisorScope.isActive || completed) {
                    return@forEach
                }

                if (isFiltered(task)) {
                    ADLog.i(TAG, "async--> task:${CYUtil.hashCodeHexFormat(task)} start no，被过滤, priority: ${task.getPriority()}, indexIn: $indexIn")
                } else {
                    ADLog.i(TAG, "async--> task:${CYUtil.hashCodeHexFormat(task)} start, priority: ${task.getPriority()}, indexIn: $indexIn")
                    val deferred = async {
                        taskDeferred(task, afterCompleted)
                    }
                    deferredList.add(deferred)
                }
            }
            // Rethrowing cancellation lets a priority or flow timeout propagate. Other failures
            // are handled here so the remaining deferreds are still awaited.
            deferredList.forEach { deferred ->
                try {
                    deferred.await()
                } catch (e: CancellationException) {
                    ADLog.w(TAG, "Await cancelled for a deferred, Priority:$priority, e: ${ADLog.getStackTraceString(e.message)}")
                    throw e
                } catch (e: Throwable) {
                    excHandler.handleException(deferred, e)
                }
            }
        }
    }

    private suspend fun CoroutineScope.taskDeferred(
        task: ITask<R>,
        afterCompleted: suspend (result: List<TaskResult<R>>) -> Unit
    ) {
        ADLog.i(TAG, "con_thread:${Thread.currentThread()} -> taskDeferred, coroutineScope:$this")
        if (!isActive || completed) {
            return
        }

        task.onStart()
        val taskCompleted = notifyTaskCompleted(afterCompleted)
        // The task gets the async scope and a completion callback, and await suspends until the
        // task reports it is done.
        task.execute(this, taskCompleted)
        task.await()
    }

    private fun complete(from: String) {
        // Launched on finalScope so it still runs when called from a scope that is being
        // cancelled.
        scopeV2.launch {
            mutex.withLock {
                completeFun?.invoke(from)
            }
        }
    }

    /**
     * Must succeed before execute, since startFlow reads taskMap. It returns false and sets
     * nothing when createTasks is empty.
     */
    fun assembleTasks(): Boolean {
        val tmpTaskList = createTasks()

        if (tmpTaskList.isEmpty())
            return false

        this.allTask = tmpTaskList
        tmpTaskList.forEachIndexed { index, item ->
            ADLog.i(TAG, "list_task: ${CYUtil.hashCodeHexFormat(item)} , priority: ${item.getPriority()}, index: $index")
        }
        // Sorted map, so lower priority keys run first.
        this.taskMap = tmpTaskList.groupBy { it.getPriority() }.toSortedMap()
        taskMap.entries.forEach { (k, v) ->
            ADLog.i(TAG, "map_key: $k, size: ${v.size}")
        }
        assembleTasksFinish(taskMap)
        return true
    }

    fun isFiltered(task: ITask<R>): Boolean {
        if (taskFilters.isEmpty()) {
            ADLog.i(TAG, "filterTask -> taskFilters.isEmpty()")
            return false
        }
        // Filters are checked in insertion order, and the first match filters the task.
        for ((_, filter) in taskFilters) {
            if (filter.invoke(task)) {
                ADLog.i(TAG, "filterTask -> match, filter:${filter}, task:$task")
                return true
            }
        }
        ADLog.i(TAG, "filterTask -> no match")
        return false
    }

    open fun cancel() {
        ADLog.i(TAG, "cancel")
        // Does nothing before execute has set flowScope.
        if (flowScope != null) {
            finalScope.launch {
                mutex.withLock {
                    if (flowScope!!.isActive) {
                        flowScope!!.cancel()
                    }
                }
            }
        }
    }

    private suspend fun interPriorityControl(): Boolean {
        return mutex.withLock {
            innerPriorityControlImpl()
        }
    }

    private suspend fun isStopAtNowLevel(): Boolean {
        if (successTaskList.isEmpty()) {
            ADLog.w(TAG, "Priority isStopAtNowLevel--> successTaskList isEmpty")
            return false
        }
        // successTaskList holds successes from every group run so far, and any one needing a stop
        // ends the flow.
        val item = successTaskList.firstOrNull {
            it.needStopFlow() // 只要有一个成功的任务需要停止流程 就停止
        }
        return if (item != null) {
            ADLog.w(TAG, "Priority isStopAtNowLevel--> need stop: task:${CYUtil.hashCodeHexFormat(item)}")
            true
        } else {
            ADLog.w(TAG, "Priority isStopAtNowLevel--> successTaskList all not stop")
            false
        }
    }

    private fun notifyTaskCompleted(
        afterCompleted: suspend (result: List<TaskResult<R>>) -> Unit
    ): suspend ITask<R>.() -> Unit {
        return convertImpl@{
            mutex.withLock {
                // Only successful tasks are kept. Failures are logged and dropped.
                if (this@convertImpl.success) {
                    successTaskList.add(this@convertImpl)
                    ADLog.w(
                        TAG,
                        "successTaskList.add--> task:${CYUtil.hashCodeHexFormat(this@convertImpl)}, priority: ${this@convertImpl.getPriority()}"
                    )
                    // A success that arrives after the flow has completed is delivered on its own
                    // through afterCompleted.
                    if (completed) {
                        ADLog.e(
                            TAG,
                            "afterCompleted.invoke--> task:${CYUtil.hashCodeHexFormat(this@convertImpl)}, priority: ${this@convertImpl.getPriority()}"
                        )
                        afterCompleted.invoke(listOf(this@convertImpl.getResult()))
                    }
                } else {
                    ADLog.w(
                        TAG,
                        "failTaskList.add--> task:${CYUtil.hashCodeHexFormat(this@convertImpl)}, priority: ${this@convertImpl.getPriority()}"
                    )
                }
            }
        }
    }

    private fun onPriorityTimeout(priority: Int, indexOut: Int) {
        ADLog.e(TAG, "Priority timed out!!!! priority:$priority, indexOut:$indexOut")
        TechEventManager.reportByPos(flowPos, "request_floor_timeout", EventMsg("TAG" to TAG, "priority" to priority.toString(), "indexOut" to indexOut.toString()).toString())
    }

    /**
     * 可重写区
     */
    abstract fun createTasks(): List<ITask<R>>

    open fun assembleTasksFinish(taskMap: Map<Int, List<ITask<R>>>) {

    }

    open fun onStart() {
        ADLog.w(TAG, "taskFlow onStart!!")
    }

    /**
     * 执行控制
     */

    open suspend fun innerPriorityControlImpl() = isStopAtNowLevel()

    open fun onTimeOut() {
        ADLog.i(TAG, "onTimeOut")
        // Cancels the running tasks, then completes with "onTimeOut". The completed flag ignores
        // this if the flow has already finished.
        if (flowScope != null) {
            finalScope.launch {
                mutex.withLock {
                    if (flowScope!!.isActive) {
                        flowScope!!.cancel()
                    }
                    ADLog.i(TAG, "onTimeOut, completeFun?.invoke(): "+if(completeFun==null)"null"else"notNull")
                    completeFun?.invoke("onTimeOut")
                }
            }
        }
    }

    open suspend fun onCompleted(from:String, executeCompleted: suspend (from:String,List<TaskResult<R>>?) -> Unit) {
        onCompletedImpl(from, executeCompleted)
    }

    private suspend fun onCompletedImpl(from:String, executeCompleted: suspend (from:String,List<TaskResult<R>>?) -> Unit) {
        ADLog.e(TAG, "taskflow onCompleted:" + completed + "!! success: " + successTaskList.size)
        // Successful results go to executeCompleted. With none, NoFill is reported and null is
        // passed.
        if (successTaskList.isNotEmpty()) {
            ADLog.e(TAG, "allOnCompleted.invoke-->")
            TechEventManager.reportByPos(flowPos, "request_waterfall_success", EventMsg("TAG" to TAG).toString())
            CoreFactory.getReporter(true)?.reportAdFlowResp(flowLoadParam)
            executeCompleted(from,successTaskList.map { it.getResult() })
        } else {
            TechEventManager.reportByPos(flowPos, "request_waterfall_end", EventMsg("TAG" to TAG).toString())
            CoreFactory.getReporter(true)?.reportAdFlowReqFail(flowLoadParam, CYError.Load.NoFill)
            executeCompleted(from,null)
        }
    }
}
