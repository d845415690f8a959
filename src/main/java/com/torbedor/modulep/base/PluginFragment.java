package com.torbedor.modulep.base;

import daldevan.service.PluginManager;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbedor.base.FragmentBase;

/**
 * 插件里的 Fragment
 */
public class PluginFragment extends FragmentBase {
    /**
     * Inflating from the plugin context makes layouts resolve against plugin resources instead of
     * host ones.
     */
    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        //使用插件context拿到layoutInflater
        LayoutInflater layoutInflater = LayoutInflater.from(PluginManager.getPluginContext());
        return layoutInflater;
    }
}
