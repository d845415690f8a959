package com.torbedor.ad.plugin.start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import kotlin.system.exitProcess

/**
 * The start: runs the plug-in as its host would, under Robolectric, with the files and commands
 * that the command line names:
 * --strategy FILE --inventory FILE [--rewards FILE] [--debug] [command ...]
 * where the commands are splash, reward, h5, browse, splash_reward, test_tools, middle, banner, free
 * (all of them, in that order, where none is named); --debug plays a host built for debugging.
 */
object PluginStart {

    const val ALL = "splash,reward,h5,browse,splash_reward,test_tools,middle,banner,free"

    @JvmStatic
    fun main(args: Array<String>) {
        val commands = mutableListOf<String>()
        var i = 0
        while (i < args.size) {
            when (args[i]) {
                "--strategy", "--inventory", "--rewards" -> System.setProperty("plugin.start.${args[i].removePrefix("--")}", args[++i])
                "--debug" -> System.setProperty("plugin.start.debug", "true")
                else -> commands += args[i]
            }
            i++
        }
        System.setProperty("plugin.start.commands", commands.joinToString(",").ifEmpty { ALL })
        // Robolectric's sandbox, Android's host here, is entered through its JUnit runner; the
        // sandbox loads its own classes, so the options go to it as system properties.
        val result = JUnitCore().run(StartRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** The run inside Robolectric's sandbox (not a test: the start hands it to JUnit itself). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torbedor.ad.plugin.start"])
class StartRun {
    @Test
    fun run() {
        val file = { name: String -> System.getProperty("plugin.start.$name")?.let(::File) }
        HostSession(file("strategy")!!, file("inventory")!!, file("rewards"), System.getProperty("plugin.start.debug") == "true").use {
            it.start().send(System.getProperty("plugin.start.commands", PluginStart.ALL).split(","))
        }
    }
}
