/*
 * Checks the generated data-binding mapper against real inflation under Robolectric. Each listed
 * layout must inflate through DataBindingUtil, and its root must carry the tag layout/<name>_0,
 * which the mapper maps back to the same layout id. Every public field of the resulting binding
 * must also be set. The second test offers the mapper a root with a wrong tag, one with no tag,
 * and one from a layout it does not list.
 */
package com.jalverex.attendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * Inflating through the app theme lets layouts that use theme attributes and AppCompat widgets
     * resolve them.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void everyMappedLayoutBindsWithItsViews() throws Exception {
        String[] names = {"activity_add_friend", "activity_chat", "activity_employee_add_project",
                "activity_employee_project_detail", "activity_employee_project_list", "activity_fitness_leaderboard",
                "activity_flare", "activity_google_fit", "activity_group_chat", "activity_group_info",
                "activity_image_view", "activity_leave_details", "activity_refer_friend", "activity_scan_product",
                "fragment_weekly"};
        for (String name : names) {
            // Layout ids are looked up by name through reflection on R.layout, so the list above
            // holds only names.
            int layoutId = R.layout.class.getField(name).getInt(null);
            // Attaching to a FrameLayout parent gives the root real layout params, as it would
            // have on a screen.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(inflater.getContext()), true);
            assertEquals(name, layoutId, mapper.getLayoutId("layout/" + name + "_0"));
            assertEquals(name, "layout/" + name + "_0", binding.getRoot().getTag());
            // The public view fields sit on the binding's superclass, not the class actually
            // returned. Each must be non-null, and a failure names the layout and the field, e.g.
            // "activity_chat.sendButton".
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void wrongUntaggedAndUnlistedRootsAreRefused() {
        View root = inflater.inflate(R.layout.activity_leave_details, null);
        // A root tagged for a different layout is refused with IllegalArgumentException.
        root.setTag("layout/activity_flare_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, root, R.layout.activity_leave_details));
        root.setTag(null);
        // With no tag, the mapper throws a RuntimeException whose message is exactly "view must
        // have a tag".
        assertEquals("view must have a tag", assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, root, R.layout.activity_leave_details)).getMessage());
        // activity_main is not a mapped layout, so the mapper returns null instead of throwing.
        assertNull(mapper.getDataBinder(null, inflater.inflate(R.layout.activity_main, null), R.layout.activity_main));
    }
}
