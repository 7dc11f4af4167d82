package com.unity3d.services.core.reflection;

import com.unity3d.services.core.log.DeviceLog;

import java.util.Map;

/**
 * Calls methods by name, through reflection, on objects of a class that may be absent at build
 * time. Only methods listed in the map, with their parameter types, can be called, and only when
 * method calls are allowed.
 */
public abstract class GenericBridge {
    private final Map<String, Class<?>[]> functionAndParameters;
    private final boolean allowMethodCall;

    public GenericBridge(Map functionAndParameters, boolean allowMethodCall) {
        this.functionAndParameters = functionAndParameters;
        this.allowMethodCall = allowMethodCall;
    }

    public abstract String getClassName();

    public Object callNonVoidMethod(Object instance, String name, Object... params) {
        if (!allowMethodCall) {
            DeviceLog.error("Method calls are not allowed on " + getClassName());
            return null;
        }
        try {
            return Class.forName(getClassName()).getMethod(name, functionAndParameters.get(name)).invoke(instance, params);
        } catch (ReflectiveOperationException e) {
            DeviceLog.exception("Could not call " + getClassName() + "." + name, e);
            return null;
        }
    }
}
