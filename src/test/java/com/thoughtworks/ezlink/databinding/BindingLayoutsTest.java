package com.thoughtworks.ezlink.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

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
                    impl.getConstructor(View.class);
                    break;
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    impl = null; // not built yet, or built by the mapper from its views
                }
            }
            if (impl == null) {
                continue;
            }
            View root = inflater.inflate(layout.getInt(null), null, false);
            ViewDataBinding binding = (ViewDataBinding) impl.getConstructor(View.class).newInstance(root);
            binding.executePendingBindings();
            assertSame(layout.getName(), binding, DataBindingUtil.getBinding(root));
            checked++;
        }
        assertTrue(checked > 0);
    }
}
