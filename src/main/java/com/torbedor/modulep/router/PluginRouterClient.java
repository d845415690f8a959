package com.torbedor.modulep.router;

import com.torbedor.router.api.IProvider;
import com.torbedor.router.api.Router;

/**
 * The plug-in's side of the host's router: its route table and its lookups go to the host's
 * Router under the plug-in's group.
 */
public final class PluginRouterClient {

    private PluginRouterClient() {
    }

    public static void addProvider(String group, String path, Class<? extends IProvider> clazz) {
        Router.getInstance().addProvider(group, path, clazz);
    }

    public static void addPath(String group, String path, String className) {
        Router.getInstance().addPath(group, path, className);
    }

    /** The provider of the path, or null where the host has none. */
    public static Object getProvider(String group, String path) {
        return Router.getInstance().getProvider(group, path);
    }
}
