/*
 * Reads static fields and a system property through reflection. getStaticField turns any failure
 * into an undeclared throw via rethrow, getStaticIntField passes its checked exceptions to the
 * caller, and getSerialNumber swallows them.
 */
package com.garnorio.ccpay.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object getSystemServiceByName(Context context, String name) {
        // name is the field name of a Context constant, such as "WINDOW_SERVICE"; the string value
        // of that field is what getSystemService receives.
        Object serviceName = getStaticField(Context.class.getName(), name);
        return context.getSystemService(serviceName.toString());
    }

    public static Object getStaticField(String className, String instanceName) {
        try {
            Class clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(instanceName);
            return field.get(null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static int getStaticIntField(String className, String instanceName)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class clazz = Class.forName(className);
        Field field = clazz.getDeclaredField(instanceName);
        return field.getInt(null);
    }

    public static String getSerialNumber() {
        String serialNo = "00000000";
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // If any reflection step fails, the preset default stays in serialNo and is returned.
            serialNo = (String) get.invoke(null, "ro.serialno");
        } catch (Exception exception) {
        }
        return serialNo;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is erased, so this cast goes unchecked and checked throwables escape without being
        // declared. The RuntimeException return type lets callers write throw rethrow(...) to
        // satisfy the compiler.
        throw (T) t;
    }
}
