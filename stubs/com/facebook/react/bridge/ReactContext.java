/*
 * Stand-in for the React Native host (com.facebook.react:react-android; its runtime is native code and
 * the JS bundle is not in the project):
 * the context of a React instance. It holds the instance's native modules and current
 * activity. With no JS engine, this context is also the JS side: callNativeMethod() calls a module's
 * @ReactMethod the way JS does (by module and method name, JS values converted), and every call made
 * to a JavaScriptModule (such as an emitted device event) is kept in getJSCalls().
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final List<Object[]> mJSCalls = new ArrayList<>();
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by the instance manager for each module its packages create. */
    public void registerNativeModule(NativeModule module) {
        mNativeModules.put(module.getName(), module);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        Object proxy = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (self, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    synchronized (mJSCalls) {
                        mJSCalls.add(new Object[]{jsInterface.getSimpleName(), method.getName(), args == null ? new Object[0] : args});
                    }
                    return null;
                });
        return jsInterface.cast(proxy);
    }

    /** The calls made to the JS side so far: {JS module name, method name, arguments}. */
    public List<Object[]> getJSCalls() {
        synchronized (mJSCalls) {
            return new ArrayList<>(mJSCalls);
        }
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (moduleInterface.isInstance(module)) return moduleInterface.cast(module);
        }
        return null;
    }

    /** Calls moduleName.methodName(args) as JS would; JS objects (Maps) and numbers are converted. */
    public Object callNativeMethod(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = mNativeModules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("No native module named " + moduleName);
        for (Method method : module.getClass().getMethods()) {
            if (!method.isAnnotationPresent(ReactMethod.class) || !method.getName().equals(methodName)
                    || method.getParameterCount() != args.length) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) values[i] = fromJS(args[i], types[i]);
            try {
                return method.invoke(module, values);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName + " taking " + Arrays.toString(args));
    }

    @SuppressWarnings("unchecked")
    private static Object fromJS(Object value, Class<?> type) {
        if (value instanceof Map) return Arguments.makeNativeMap((Map<String, Object>) value);
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        return value;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
    }
}
