/*
 * Part of the stand-in for Firebase Cloud Firestore (not served here): turns what the app writes into
 * the values a document holds, and documents back into the app's classes, as Firestore's class mapping
 * does. A document holds null, Boolean, Long (from any whole number), Double (from Float or Double),
 * String (also from an enum, by name), DocumentReference, List and Map<String, ...>. An object is
 * written as the map of its properties: public getters (getX or, for booleans, isX, named x) and public
 * fields. It is read back through its no-argument constructor, then each field goes to the setter setX
 * or public field x; fields the class does not have are skipped. Numbers convert to the declared number
 * type, lists and maps follow their declared element types.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Both directions share one cache of each class's getters, setters and public fields, built on
 * first use under a lock on the cache map. Writing recurses through serialize with a depth count
 * checked against the limit. Reading recurses through convert along the declared generic types,
 * carrying a path (the class name, then .field and [index] steps) into its error messages.
 */
final class DocumentMapping {

    private static final int MAX_DEPTH = 500;

    private static final Map<Class<?>, Properties> propertiesByClass = new HashMap<>();

    private DocumentMapping() {
    }

    /** The properties of a class, by their name in a document. */
    private static final class Properties {
        final Map<String, Method> getters = new TreeMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new TreeMap<>();

        Properties(Class<?> type) {
            for (Method method : type.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = method.getName();
                int parameters = method.getParameterTypes().length;
                Class<?> returnType = method.getReturnType();
                if (parameters == 0 && name.length() > 3 && name.startsWith("get") && returnType != void.class) {
                    getters.put(propertyName(name.substring(3)), method);
                } else if (parameters == 0 && name.length() > 2 && name.startsWith("is")
                        && (returnType == boolean.class || returnType == Boolean.class)) {
                    getters.put(propertyName(name.substring(2)), method);
                } else if (parameters == 1 && name.length() > 3 && name.startsWith("set")) {
                    setters.put(propertyName(name.substring(3)), method);
                }
            }
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    fields.put(field.getName(), field);
                }
            }
        }

        private static String propertyName(String suffix) {
            return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
        }
    }

    private static Properties properties(Class<?> type) {
        synchronized (propertiesByClass) {
            Properties properties = propertiesByClass.get(type);
            if (properties == null) {
                properties = new Properties(type);
                propertiesByClass.put(type, properties);
            }
            return properties;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> serializeDocument(Object data) {
        if (data == null) {
            throw new IllegalArgumentException("Invalid document: null");
        }
        Object document = serializeValue(data);
        if (!(document instanceof Map)) {
            throw new IllegalArgumentException("Invalid document: a " + data.getClass().getName()
                    + " is not a map or an object with properties");
        }
        return (Map<String, Object>) document;
    }

    static Object serializeValue(Object value) {
        return serialize(value, 0);
    }

    private static Object serialize(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalArgumentException("Invalid data: nested more than " + MAX_DEPTH + " levels deep");
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        // This stub turns a Character into a one-letter string, whereas Firestore refuses to
        // serialize a Character.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Invalid data: map keys must be strings, not " + entry.getKey());
                }
                map.put((String) entry.getKey(), serialize(entry.getValue(), depth + 1));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(serialize(element, depth + 1));
            }
            return list;
        }
        if (value instanceof Number || value.getClass().isArray()) {
            throw new IllegalArgumentException("Invalid data: a " + value.getClass().getName() + " cannot be stored");
        }
        // Unlike Firestore, this stub does not read property annotations such as @Exclude and
        // @PropertyName. A java.util.Date also reaches this point and is written as a map of its
        // getters, where Firestore stores it as a timestamp.
        Properties properties = properties(value.getClass());
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Method> getter : properties.getters.entrySet()) {
                map.put(getter.getKey(), serialize(getter.getValue().invoke(value), depth + 1));
            }
            for (Map.Entry<String, Field> field : properties.fields.entrySet()) {
                if (!map.containsKey(field.getKey())) {
                    map.put(field.getKey(), serialize(field.getValue().get(value), depth + 1));
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Cannot read the properties of " + value.getClass().getName(), e);
        }
        // A class with no readable properties gives an empty map in this stub; Firestore throws
        // instead.
        return map;
    }

    /** A copy of a stored value whose maps and lists can be changed freely. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(copy(element));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        return (T) convert(data, type, type.getName());
    }

    private static Object convert(Object value, Type type, String path) {
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0], path);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (value == null) {
                return null;
            }
            if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
                if (!(value instanceof List)) {
                    throw failure(value, raw, path);
                }
                List<Object> list = new ArrayList<>();
                int index = 0;
                for (Object element : (List<?>) value) {
                    list.add(convert(element, parameterized.getActualTypeArguments()[0], path + "[" + index++ + "]"));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(value instanceof Map)) {
                    throw failure(value, raw, path);
                }
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put((String) entry.getKey(), convert(entry.getValue(),
                            parameterized.getActualTypeArguments()[1], path + "." + entry.getKey()));
                }
                return map;
            }
            return convert(value, raw, path);
        }
        if (!(type instanceof Class)) {
            return copy(value);
        }
        Class<?> target = (Class<?>) type;
        if (value == null) {
            if (target.isPrimitive()) {
                throw new RuntimeException("Could not deserialize " + path + ": null cannot go into a " + target.getName());
            }
            return null;
        }
        if (target == Object.class || target == List.class || target == Map.class || target == Collection.class) {
            if (target != Object.class && !target.isInstance(value)) {
                throw failure(value, target, path);
            }
            return copy(value);
        }
        if (target == String.class) {
            if (!(value instanceof String)) {
                throw failure(value, target, path);
            }
            return value;
        }
        if (target == Boolean.class || target == boolean.class) {
            if (!(value instanceof Boolean)) {
                throw failure(value, target, path);
            }
            return value;
        }
        if (target == Integer.class || target == int.class || target == Long.class || target == long.class
                || target == Double.class || target == double.class || target == Float.class || target == float.class) {
            if (!(value instanceof Number)) {
                throw failure(value, target, path);
            }
            return convertNumber((Number) value, target, path);
        }
        if (target == DocumentReference.class) {
            if (!(value instanceof DocumentReference)) {
                throw failure(value, target, path);
            }
            return value;
        }
        if (target.isEnum()) {
            if (!(value instanceof String)) {
                throw failure(value, target, path);
            }
            for (Object constant : target.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            throw new RuntimeException("Could not deserialize " + path + ": " + target.getName() + " has no constant " + value);
        }
        if (target.isArray() || target.isInterface() || target.isPrimitive()) {
            throw new RuntimeException("Could not deserialize " + path + ": a " + target.getName() + " cannot be read");
        }
        if (!(value instanceof Map)) {
            throw failure(value, target, path);
        }
        return convertObject((Map<?, ?>) value, target, path);
    }

    private static Object convertNumber(Number value, Class<?> target, String path) {
        if (target == Double.class || target == double.class) {
            return value.doubleValue();
        }
        if (target == Float.class || target == float.class) {
            return value.floatValue();
        }
        if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
            throw failure(value, target, path);
        }
        if (target == Long.class || target == long.class) {
            return value.longValue();
        }
        double whole = value.doubleValue();
        if (whole < Integer.MIN_VALUE || whole > Integer.MAX_VALUE) {
            throw new RuntimeException("Could not deserialize " + path + ": " + value + " is out of the range of an int");
        }
        return value.intValue();
    }

    private static Object convertObject(Map<?, ?> data, Class<?> target, String path) {
        Object object;
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize " + path + ": " + target.getName()
                    + " has no no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize " + path + ": cannot make a " + target.getName(), e);
        }
        Properties properties = properties(target);
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            String name = (String) entry.getKey();
            String propertyPath = path + "." + name;
            try {
                Method setter = properties.setters.get(name);
                if (setter != null) {
                    setter.invoke(object, convert(entry.getValue(), setter.getGenericParameterTypes()[0], propertyPath));
                    continue;
                }
                Field field = properties.fields.get(name);
                // A stored field with no matching setter or public field is dropped silently in
                // this stub. Firestore logs a warning for it, or throws when the class is marked
                // @ThrowOnExtraProperties.
                if (field != null) {
                    field.set(object, convert(entry.getValue(), field.getGenericType(), propertyPath));
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Could not deserialize " + propertyPath + ": " + e.getCause(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Could not deserialize " + propertyPath, e);
            }
        }
        return object;
    }

    private static RuntimeException failure(Object value, Class<?> target, String path) {
        return new RuntimeException("Could not deserialize " + path + ": failed to convert a "
                + value.getClass().getName() + " to " + target.getName());
    }
}
