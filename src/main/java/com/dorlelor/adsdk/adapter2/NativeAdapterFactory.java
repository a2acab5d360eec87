/*
 * Creates a NativeAdapter from a class name by reflection through one static factory instance;
 * every reflection failure is thrown to the caller.
 */
package com.dorlelor.adsdk.adapter2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NativeAdapterFactory {

    private static NativeAdapterFactory factory = new NativeAdapterFactory();

    public static NativeAdapter create(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        return factory.instantiate(className);
    }

    protected NativeAdapter instantiate(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clazz = Class.forName(className);
        // asSubclass throws ClassCastException if the named class does not extend NativeAdapter,
        // so only adapters get built.
        Class adapterClass = clazz.asSubclass(NativeAdapter.class);
        Constructor constructor = adapterClass.getDeclaredConstructor();
        // Lets a non-public no-argument constructor be invoked; a class without one fails with
        // NoSuchMethodException above.
        constructor.setAccessible(true);
        return (NativeAdapter) constructor.newInstance();
    }
}
