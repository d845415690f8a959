package com.torbedor.modulep.base;

import daldevan.service.PluginManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbedor.base.FragmentBase;

/**
 * 插件里的基础Fragment
 */

public abstract class PluginMvvmFragment<T extends ViewBinding, M extends BaseViewModel> extends FragmentBase {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    public T binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initParams runs before any view exists, so it must not touch binding.
        super.onCreate(savedInstanceState);
        //初始化除了视图意外的数据
        initParams();
    }

    public abstract T createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initParams();

    public abstract void initViews();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs right after binding is created, before onViewCreated and initViews. If
        // createBinding returns null, no view is returned and onViewCreated is not reached.
        binding = createBinding(inflater, container);
        initData();
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化视图相关的逻辑
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep the destroyed view tree.
        binding = null;
    }

    /**
     * Uses the plugin context, as PluginFragment does, so plugin layouts resolve.
     */
    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        //使用插件context拿到layoutInflater
        LayoutInflater layoutInflater = LayoutInflater.from(PluginManager.getPluginContext());
        return layoutInflater;
    }
}
