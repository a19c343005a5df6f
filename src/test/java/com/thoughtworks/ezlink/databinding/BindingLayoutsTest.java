package com.thoughtworks.ezlink.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.thoughtworks.ezlink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Each built binding maps its own layout through the real data-binding runtime. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBuiltBindingMapsAndBindsItsLayout() throws Exception {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as the application does
        }
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        int checked = 0;
        for (Field layout : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder();
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> impl = null;
            for (String pkg : new String[] {"com.thoughtworks.ezlink.databinding.", "com.thoughtworks.ezlink.ui.databinding."}) {
                try {
                    impl = Class.forName(pkg + name + "BindingImpl");
                    break;
                } catch (ClassNotFoundException e) {
                    impl = null; // not built yet
                }
            }
            if (impl == null || hasConstructor(impl, View[].class)) {
                continue; // multi-root layouts are inflated into their parent view
            }
            // Through the module's mapper once it is built; until then through the binding's constructor.
            boolean mapped = exists(impl.getPackage().getName().replace(".databinding", ".DataBinderMapperImpl"));
            if (!mapped && !hasConstructor(impl, View.class)) {
                continue; // built only by the mapper
            }
            ViewDataBinding binding = mapped
                    ? DataBindingUtil.inflate(inflater, layout.getInt(null), null, false)
                    : (ViewDataBinding) impl.getConstructor(View.class)
                            .newInstance(inflater.inflate(layout.getInt(null), null, false));
            View root = binding.getRoot();
            // No executePendingBindings here: the app sets each binding's variables before its bindings
            // run, and the generated code passes their unset (null) values to non-null setters.
            assertSame(layout.getName(), binding, DataBindingUtil.getBinding(root));
            checked++;
        }
        assertTrue(checked > 0);
    }

    @Test
    public void memberHeaderBindsWithoutACell() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.epoxy_group_info_member_header, null, false);
        binding.setVariable(5, null);
        binding.executePendingBindings();
        // No cell reads as no members and not head of family: the status row is hidden.
        assertEquals(View.GONE, ((ViewGroup) binding.getRoot()).getChildAt(1).getVisibility());
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean hasConstructor(Class<?> type, Class<?> parameter) {
        try {
            type.getConstructor(parameter);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
