/*
 * Picks the data-binding class for an inflated root from its layout resource id. getDataBinder
 * looks the id up in layoutIdMap, checks that the root's tag names that same layout, and builds
 * the matching binding; a layout not in the map gives null. Five layouts are built by passing the
 * root to a one-argument constructor. The input layout is assembled inline: its views are mapped,
 * the binding is built, its root is tagged and it is invalidated here. collectDependencies adds
 * the library's base-adapters mapper, and the multi-root overload only checks the first root's
 * tag.
 */
package com.thoughtworks.ezlink.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.databinding.ActionSheetLayoutBindingImpl;
import com.thoughtworks.ezlink.ui.databinding.CustomDialogActionThreeBindingImpl;
import com.thoughtworks.ezlink.ui.databinding.CustomDialogActionThreeNeutralBottomBindingImpl;
import com.thoughtworks.ezlink.ui.databinding.CustomDialogActionTwoBindingImpl;
import com.thoughtworks.ezlink.ui.databinding.CustomDialogWithInputBindingImpl;
import com.thoughtworks.ezlink.ui.databinding.InputBindingImpl;
import com.thoughtworks.ezlink.ui.input.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Each value in layoutIdMap is the case number used in executeBindings(), so the map and the switch must change
 * together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The map is keyed by layout resource id. SparseIntArray.get returns 0 for an unknown key,
     * which is why the case numbers start at 1.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        // A capacity of 6 matches the six layouts put below.
        SparseIntArray map = new SparseIntArray(6);
        layoutIdMap = map;
        map.put(R.layout.action_sheet_layout, 1);
        map.put(R.layout.custom_dialog_action_three, 2);
        map.put(R.layout.custom_dialog_action_three_neutral_bottom, 3);
        map.put(R.layout.custom_dialog_action_two, 4);
        map.put(R.layout.custom_dialog_with_input, 5);
        map.put(R.layout.input, 6);
    }

    @Override
    public final List collectDependencies() {
        ArrayList list = new ArrayList(1);
        // The data-binding library also consults each mapper in this list.
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        // An unmapped layout gives 0, skips the switch and ends in null.
        int bindingIndex = layoutIdMap.get(layoutId);
        if(bindingIndex > 0) {
            Object tag = root.getTag();
            // A missing tag throws RuntimeException, while a tag for a different layout throws
            // IllegalArgumentException in its case.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch(bindingIndex) {
                case 1: {
                    // The tag must equal this exact string. For example, a root tagged
                    // "layout/input_0" reaching case 1 throws.
                    if(!"layout/action_sheet_layout_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for action_sheet_layout is invalid. Received: " + tag);
                    }

                    return new ActionSheetLayoutBindingImpl(root);
                }
                case 2: {
                    if(!"layout/custom_dialog_action_three_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for custom_dialog_action_three is invalid. Received: " + tag);
                    }

                    return new CustomDialogActionThreeBindingImpl(root);
                }
                case 3: {
                    if(!"layout/custom_dialog_action_three_neutral_bottom_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for custom_dialog_action_three_neutral_bottom is invalid. Received: " + tag);
                    }

                    return new CustomDialogActionThreeNeutralBottomBindingImpl(root);
                }
                case 4: {
                    if(!"layout/custom_dialog_action_two_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for custom_dialog_action_two is invalid. Received: " + tag);
                    }

                    return new CustomDialogActionTwoBindingImpl(root);
                }
                case 5: {
                    if(!"layout/custom_dialog_with_input_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for custom_dialog_with_input is invalid. Received: " + tag);
                    }

                    return new CustomDialogWithInputBindingImpl(root);
                }
                case 6: {
                    if(!"layout/input_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for input is invalid. Received: " + tag);
                    }

                    // The input binding is built here from the mapped views of the layout.
                    Object[] views = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 4, null, InputBindingImpl.viewIdMap);
                    // The argument order is slot 0, 2, 1, 3, not slot order, so it must match the
                    // InputBindingImpl constructor's parameters.
                    InputBindingImpl binding = new InputBindingImpl(null, root, (LinearLayout) views[0],
                            (Input) views[2], (TextView) views[1], (TextView) views[3]);
                    // -1 sets every bit, so everything counts as dirty until invalidateAll() below sets the
                    // flags to 1.
                    binding.dirtyFlags = -1L;
                    // Clears the tag on the binding's rootLayout view now that the layout-name
                    // check has used it.
                    binding.rootLayout.setTag(null);
                    // Tags the root so the binding can be found again from that view.
                    root.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    // Schedules the first full bind.
                    binding.invalidateAll();
                    return binding;
                }
                // Unreachable for mapped layouts, since the map holds only cases 1 to 6.
                default:
                    break;
            }
        }

        // Reached only for a layout id absent from layoutIdMap.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] roots, int layoutId) {
        ViewDataBinding result = null;
        // An empty roots array returns null without any check.
        if(roots.length == 0) {
            return result;
        }

        // A mapped layout whose first root has no tag throws. In every other case this overload
        // returns null.
        if(layoutIdMap.get(layoutId) > 0) {
            if(roots[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return result;
    }

    // Layout names and BR names are not kept: no caller binds a view by its tag name alone.
    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every id maps to null.
        return null;
    }
}
