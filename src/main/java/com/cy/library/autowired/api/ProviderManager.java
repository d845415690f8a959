package com.cy.library.autowired.api;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Service registry of the {@link Implementation} classes. The program registers each class once
 * where it starts; an implementation is created on first use and kept (a Kotlin object's INSTANCE
 * is used as it is).
 */
public final class ProviderManager {

    public static final ProviderManager INSTANCE = new ProviderManager();

    private final List<Class<?>> implementations = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private ProviderManager() {
    }

    public void register(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            if (!implementations.contains(clazz)) {
                implementations.add(clazz);
            }
        }
    }

    /**
     * Every registered implementation of the interface, by {@link Implementation#order()}.
     */
    public <T> List<T> getAllInstances(Class<T> type) {
        List<Class<?>> matched = new ArrayList<>();
        for (Class<?> clazz : implementations) {
            if (type.isAssignableFrom(clazz)) {
                matched.add(clazz);
            }
        }
        matched.sort(Comparator.comparingInt(ProviderManager::orderOf));
        List<T> result = new ArrayList<>();
        for (Class<?> clazz : matched) {
            result.add(type.cast(instances.computeIfAbsent(clazz, ProviderManager::create)));
        }
        return result;
    }

    /**
     * The first implementation of the interface, or null where none is registered.
     */
    public <T> T getInstance(Class<T> type) {
        List<T> all = getAllInstances(type);
        return all.isEmpty() ? null : all.get(0);
    }

    private static int orderOf(Class<?> clazz) {
        Implementation implementation = clazz.getAnnotation(Implementation.class);
        return implementation == null ? 0 : implementation.order();
    }

    private static Object create(Class<?> clazz) {
        try {
            try {
                Field instance = clazz.getField("INSTANCE");
                if (instance.getType() == clazz) {
                    return instance.get(null);
                }
            } catch (NoSuchFieldException ignored) {
            }
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
