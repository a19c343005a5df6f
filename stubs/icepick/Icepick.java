/*
 * Stand-in for Icepick (frankiesardo:icepick, not served by any registry): saves the target's @State
 * fields (its class and superclasses) into a Bundle and restores them from it, by reflection.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public final class Icepick {
    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        if (state == null) return;
        // Fields are found here by walking the class and its superclasses with reflection, so
        // private @State fields are saved and restored too, whereas the Icepick library generates
        // helper classes at compile time and does not accept private fields.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isState(field)) continue;
                String key = key(c, field);
                Object value = get(field, target);
                if (value == null) {
                    state.putString(key, null);
                } else if (value instanceof Parcelable) {
                    state.putParcelable(key, (Parcelable) value);
                } else if (value instanceof ArrayList && allParcelable((ArrayList<?>) value)) {
                    @SuppressWarnings("unchecked") ArrayList<Parcelable> list = (ArrayList<Parcelable>) value;
                    state.putParcelableArrayList(key, list);
                } else if (value instanceof Serializable) {
                    state.putSerializable(key, (Serializable) value);
                } else if (value instanceof CharSequence) {
                    state.putCharSequence(key, (CharSequence) value);
                } else {
                    throw new IllegalArgumentException("Icepick cannot save " + field + " of type " + value.getClass());
                }
            }
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (state == null) return;
        state.setClassLoader(target.getClass().getClassLoader());
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = key(c, field);
                if (!isState(field) || !state.containsKey(key)) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, state.get(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static boolean isState(Field field) {
        return field.isAnnotationPresent(State.class) && !Modifier.isStatic(field.getModifiers());
    }

    private static String key(Class<?> c, Field field) {
        return c.getName() + "$$Icepick." + field.getName();
    }

    private static Object get(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean allParcelable(ArrayList<?> list) {
        for (Object o : list) if (!(o instanceof Parcelable)) return false;
        return true;
    }
}
