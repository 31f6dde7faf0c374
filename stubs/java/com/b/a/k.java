/* Stand-in for xUtils 2's ViewUtils under its obfuscated name: fills @com.b.a.h.a.d fields with the views of their ids (a field whose id is not under the root keeps its value). */
package com.b.a;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class k {

    /** inject: the activity's annotated fields get the views of its content. */
    public static void a(Activity activity) {
        a(activity, activity.getWindow().getDecorView());
    }

    /** inject: the holder's annotated fields get the views under the root view (a field whose id is not there keeps its view). */
    public static void a(Object holder, View root) {
        for (Class<?> c = holder.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                com.b.a.h.a.d inject = field.getAnnotation(com.b.a.h.a.d.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.a());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(holder, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.e("ViewUtils", "cannot inject " + field, e);
                }
            }
        }
    }
}
