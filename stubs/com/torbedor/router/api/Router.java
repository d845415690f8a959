/* Stand-in for the host app's router: a map from group and path to a provider class; each provider is created once. */
package com.torbedor.router.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Router {

    private static final Router INSTANCE = new Router();

    private final Map<String, Class<? extends IProvider>> providerClasses = new ConcurrentHashMap<>();
    private final Map<String, String> paths = new ConcurrentHashMap<>();
    private final Map<String, IProvider> providers = new ConcurrentHashMap<>();

    private Router() {
        // the host's own route: the signed-in account
        addProvider("main", "/main/account/account/", com.torbedor.app.account.api.IAccount.Default.class);
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * A path names one route whichever group asks for it.
     */
    private static String key(String group, String path) {
        return path;
    }

    public void addProvider(String group, String path, Class<? extends IProvider> clazz) {
        providerClasses.put(key(group, path), clazz);
    }

    public void addPath(String group, String path, String className) {
        paths.put(key(group, path), className);
    }

    /**
     * The provider of that route, created on first use; null where none is mapped.
     */
    public IProvider getProvider(String group, String path) {
        String key = key(group, path);
        return providers.computeIfAbsent(key, k -> {
            Class<? extends IProvider> clazz = providerClasses.get(k);
            try {
                if (clazz == null && paths.containsKey(k)) {
                    clazz = Class.forName(paths.get(k)).asSubclass(IProvider.class);
                }
                return clazz == null ? null : clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create the provider of " + k, e);
            }
        });
    }
}
