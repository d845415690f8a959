package com.cy.common.base.context

import android.app.Application
import android.content.Context

/**
 * The host application and the plug-in's own context (whose resources hold the SDK's views).
 */
object APPContext {

    @JvmStatic
    val instance: APPContext
        get() = this

    private lateinit var app: Application

    /** Also read as a property: APPContext.application. */
    val application: Application
        @JvmName("applicationValue") get() = app

    @JvmStatic
    fun getApplication(): Application = app

    private var pluginContext: Context? = null

    fun init(appContext: Context, context: Context?) {
        app = appContext.applicationContext as Application
        pluginContext = context
    }

    /**
     * The plug-in context, else the application.
     */
    @JvmStatic
    fun getPluginContext(): Context = pluginContext ?: app
}
