/*
 * Stand-in for firefox utils' GetViewUtils: creates a view-holder object and fills each of its
 * fields with the view whose id (in the given R.id class) has the field's name.
 */
package org.firefox.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class GetViewUtils {

    private GetViewUtils() {
    }

    public static <T> T CreateViewByHolder(Window window, Class<T> holderClass, Class<?> idClass) {
        T holder = newHolder(holderClass, window.getContext());
        for (Field field : holderClass.getDeclaredFields()) {
            Integer id = idFor(field, idClass);
            if (id != null) {
                set(holder, field, window.findViewById(id));
            }
        }
        return holder;
    }

    public static <T> T CreateViewByHolder(View root, Class<T> holderClass, Class<?> idClass) {
        T holder = newHolder(holderClass, root.getContext());
        for (Field field : holderClass.getDeclaredFields()) {
            Integer id = idFor(field, idClass);
            if (id != null) {
                set(holder, field, root.findViewById(id));
            }
        }
        return holder;
    }

    /**
     * A non-static inner holder gets the context (or a context it wraps) as its outer instance
     * when that fits, otherwise null (the holder then must not use its outer instance).
     */
    private static <T> T newHolder(Class<T> holderClass, Context context) {
        try {
            Class<?> outer = holderClass.getEnclosingClass();
            if (outer != null && holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<T> c = holderClass.getDeclaredConstructor(outer);
                c.setAccessible(true);
                return c.newInstance(findOuter(outer, context));
            }
            Constructor<T> c = holderClass.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create view holder " + holderClass.getName(), e);
        }
    }

    private static Object findOuter(Class<?> outer, Context context) {
        Context c = context;
        while (c != null) {
            if (outer.isInstance(c)) {
                return c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    private static Integer idFor(Field field, Class<?> idClass) {
        if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
            return null;
        }
        try {
            Field idField = idClass.getDeclaredField(field.getName());
            if (!Modifier.isStatic(idField.getModifiers()) || idField.getType() != int.class) {
                return null;
            }
            idField.setAccessible(true);
            return idField.getInt(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static void set(Object holder, Field field, View view) {
        try {
            field.setAccessible(true);
            field.set(holder, view);
        } catch (Exception e) {
            throw new RuntimeException("cannot set view holder field " + field.getName()
                    + " to " + (view == null ? "null" : view.getClass().getName()), e);
        }
    }
}
