package com.solnero.sensors.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public abstract class HdBean {
    /** The bean's fields as event properties (enums by name, nulls left out). */
    public JSONObject toProperties() {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(this);
                    if (v == null) continue;
                    json.put(f.getName(), v instanceof Enum ? ((Enum<?>) v).name() : v);
                } catch (IllegalAccessException | JSONException ignored) {
                }
            }
        }
        return json;
    }
}
