/* Stand-in for the host app's key-value storage: named SharedPreferences of the host context. */
package com.torbedor.mmkvstore;

import android.content.Context;
import android.content.SharedPreferences;

import daldevan.service.PluginManager;

public class KVStorage {

    public SharedPreferences obtainSP(String name) {
        return PluginManager.getHostContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor obtainEditor(String name) {
        return obtainSP(name).edit();
    }

    public void doCommit(SharedPreferences.Editor editor) {
        editor.commit();
    }
}
