/*
 * Inflates every layout in R.layout that has a source XML file, trying data binding first and
 * falling back to plain inflation, and counts each kind. For a bound layout it checks that the
 * binding class name follows from the layout name and that every public view field is set, each to
 * a different view object.
 */
package cn.ixdador.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of the app inflates; those with a binding class yield it with all its views set, each field its own view. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflatesWithItsBinding() throws Exception {
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        int bound = 0, plain = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            // R.layout also lists library layouts. Only names with a file under
            // src/main/res/layout, resolved from the working directory, are tested.
            if (!new File("src/main/res/layout/" + name + ".xml").exists()) continue;
            try {
                ViewDataBinding b = DataBindingUtil.inflate(inflater, f.getInt(null), new FrameLayout(ctx), false);
                // A null binding means a plain layout, which must still inflate without binding.
                if (b == null) {
                    assertNotNull(name, inflater.inflate(f.getInt(null), new FrameLayout(ctx), false));
                    plain++;
                    continue;
                }
                String cls = "";
                // Snake case becomes Pascal case: activity_main gives ActivityMain, so the
                // expected class is ActivityMainBinding.
                for (String part : name.split("_")) cls += Character.toUpperCase(part.charAt(0)) + part.substring(1);
                assertEquals(name, "cn.ixdador.kids.databinding." + cls + "Binding", b.getClass().getName());
                // An identity-based set, so two fields holding the very same view fail the check
                // even where equals would differ.
                Set<Object> views = Collections.newSetFromMap(new IdentityHashMap<>());
                for (Field v : b.getClass().getFields()) {
                    if (View.class.isAssignableFrom(v.getType()) && !Modifier.isStatic(v.getModifiers())) {
                        assertNotNull(name + "." + v.getName(), v.get(b));
                        assertTrue(name + "." + v.getName() + " is another field's view", views.add(v.get(b)));
                    }
                }
                bound++;
            } catch (RuntimeException e) {
                // Wraps any runtime failure so the error names the layout that caused it.
                throw new AssertionError(name, e);
            }
        }
        // Expected totals of bound and plain layouts; adding or removing a layout means updating
        // them.
        assertEquals(68, bound);
        assertEquals(29, plain);
    }
}
