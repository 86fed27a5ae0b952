// Stand-in for the router library com.jd.android.arouter (not served): the loaded route tables and the providers made.
package com.jd.android.arouter.core;

import android.content.Context;
import android.util.Log;

import com.jd.android.arouter.facade.Postcard;
import com.jd.android.arouter.facade.model.RouteMeta;
import com.jd.android.arouter.facade.template.IProvider;
import com.jd.android.arouter.facade.template.IProviderGroup;
import com.jd.android.arouter.facade.template.IRouteGroup;
import com.jd.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class e {
    private static final String TAG = "ARouter";

    /** group name -> group table, from the roots; loaded on first use of the group. */
    private static final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private static final Set<Class<?>> loadedGroups = new HashSet<>();
    /** path -> route, from the group tables loaded so far. */
    private static final Map<String, RouteMeta> routes = new HashMap<>();
    private static final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /** provider class -> the one instance made. */
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();

    private e() {
    }

    /**
     * Loads the given tables: roots and provider indexes, and group tables given directly.
     * Groups reached only through a root are loaded when a path of theirs is first asked for.
     */
    public static synchronized void init(Set<Class<?>> tables, boolean debug) {
        for (Class<?> table : tables) {
            Object instance = newInstance(table);
            if (instance instanceof IRouteRoot) {
                ((IRouteRoot) instance).loadInto(groupsIndex);
            } else if (instance instanceof IProviderGroup) {
                ((IProviderGroup) instance).loadInto(providersIndex);
            } else if (instance instanceof IRouteGroup) {
                loadGroup((IRouteGroup) instance);
            }
            if (debug) {
                Log.d(TAG, "Loaded " + table.getName() + ", routes: " + routes.size());
            }
        }
    }

    private static void loadGroup(IRouteGroup group) {
        if (loadedGroups.add(group.getClass())) {
            group.loadInto(routes);
        }
    }

    /**
     * Fills in the postcard's destination from the tables.
     *
     * @throws IllegalArgumentException when no route is known for its path
     */
    public static synchronized void a(Postcard postcard) {
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            Class<? extends IRouteGroup> groupClass = groupsIndex.get(postcard.getGroup());
            if (groupClass != null && !loadedGroups.contains(groupClass)) {
                loadGroup((IRouteGroup) newInstance(groupClass));
                meta = routes.get(postcard.getPath());
            }
        }
        if (meta == null) {
            throw new IllegalArgumentException("No route for path " + postcard.getPath());
        }
        postcard.setDestination(meta.getDestination());
    }

    /** The provider of the given class: made and inited with the context on first use, then kept. */
    public static synchronized IProvider provider(Class<?> providerClass, Context context) {
        IProvider provider = providers.get(providerClass);
        if (provider == null) {
            provider = (IProvider) newInstance(providerClass);
            provider.init(context);
            providers.put(providerClass, provider);
        }
        return provider;
    }

    private static Object newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot make " + type.getName(), ex);
        }
    }
}
