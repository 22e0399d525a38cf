/*
 * Inflates every generated binding class found by listing its source folder. Each class's static
 * inflate(LayoutInflater, ViewGroup, boolean) is called reflectively under AppTheme, and failures
 * are collected, so one run reports every broken layout. The folder path is relative to the
 * working directory, so the test must run from the module root.
 */
package com.example.wygxw.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.wygxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of a binding class holds the views, types and includes its bind() requires. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (File source : new File("src/main/java/com/example/wygxw/databinding").listFiles()) {
            String name = source.getName().replace(".java", "");
            // Only sources whose names end in Binding are tried; other files in the folder are
            // skipped.
            if (!name.endsWith("Binding")) {
                continue;
            }
            try {
                Class.forName("com.example.wygxw.databinding." + name)
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(context), false);
            } catch (ReflectiveOperationException e) {
                // invoke wraps the layout's exception in InvocationTargetException, so getCause()
                // records the real error.
                failed.add(name + ": " + e.getCause());
            }
        }
        // Comparing with an empty list makes a failure print every collected name and cause at
        // once.
        assertEquals(new ArrayList<String>(), failed);
    }
}
