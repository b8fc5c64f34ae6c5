/*
 * Reads static fields and a hidden system method through reflection. getSystemServiceByName looks
 * up a named constant on Context and passes its string form to getSystemService. getStaticField
 * rethrows any reflection failure unchanged through sneakyThrow, so callers receive checked
 * exceptions without a throws clause.
 */
package com.garnorio.ccpay.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
	/**
	 * 反射获取系统服务实例
	 */
	public static Object getSystemServiceByName(Context context, String name) {
		Object serviceField = getStaticField(Context.class.getName(), name);
		// For example, the name WIFI_SERVICE resolves to the value of Context.WIFI_SERVICE and
		// returns that service.
		return context.getSystemService(serviceField.toString());
	}

	/**
	 * 反射获取静态属性的值
	 * @param className 类名
	 * @param fieldName 属性名称
	 */
	public static Object getStaticField(String className, String fieldName) {
		try {
			Class<?> clazz = Class.forName(className);
			Field field = clazz.getDeclaredField(fieldName);
			// Passing null as the target works only because the field is static.
			return field.get(null);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 反射获取静态int属性的值
	 * @param className 类名
	 * @param fieldName 属性名称
	 */
	public static int getStaticIntField(String className, String fieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		return Class.forName(className).getDeclaredField(fieldName).getInt(null);
	}

	/**
	 * 反射读取系统属性ro.serialno，失败时返回"00000000"
	 */
	public static String getSerialNumber() {
		String serialNumber = "00000000";
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getDeclaredMethod("get", new Class[]{String.class});
			// If the class, method or call fails, the exception is swallowed and the default
			// string is returned.
			serialNumber = (String) method.invoke(null, new Object[]{"ro.serialno"});
		} catch (Exception e) {
		}
		return serialNumber;
	}

	/**
	 * 不经包装地重新抛出异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is; the
		// RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
