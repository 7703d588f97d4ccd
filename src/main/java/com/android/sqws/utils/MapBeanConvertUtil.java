/*
 * Turns an object's instance fields, including inherited ones, into a name-to-value map by
 * reflection, for use as form parameters.
 */
package com.android.sqws.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体与请求参数 Map 的转换
 */
public class MapBeanConvertUtil {

    /**
     * 把实体（含父类）的字段转成 字段名 -> 值 的 Map，作为表单参数提交。
     * 值为 null 的字段不放入（Retrofit 的 FieldMap 不接受 null 值）；静态、transient 和编译器生成的字段跳过。
     */
    public static Map<String, Object> java2Map(Object bean) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        // Walks from the concrete class up to, but not including, Object, so subclass fields are
        // seen before superclass fields.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            }
        }
        return map;
    }
}
