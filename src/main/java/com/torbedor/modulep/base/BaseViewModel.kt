package com.torbedor.modulep.base

import androidx.lifecycle.ViewModel

/**
 * The view model of a plug-in screen (PluginMvvmFragment); it holds the screen's data across
 * configuration changes.
 */
abstract class BaseViewModel : ViewModel()
