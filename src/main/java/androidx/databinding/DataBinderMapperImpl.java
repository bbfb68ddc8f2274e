/*
 * Lets DataBindingUtil turn an inflated view into its binding. For the one layout it knows, the
 * root view's tag is checked against the tag that layout carries, and then a
 * BaseAndroidItemLoadingBindingImpl wraps the view. getLayoutId maps that tag back to the layout
 * id. Every other layout, tag or id gets null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.evletia.base_android.R;
import com.evletia.base_android.databinding.BaseAndroidItemLoadingBindingImpl;

/**
 * What the data binding compiler generates, and DataBindingUtil loads: maps each data binding
 * layout of this library to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String ITEM_LOADING_TAG = "layout/base_android_item_loading_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.base_android_item_loading) {
            return null;
        }
        // A matching layout id with any other tag throws instead of returning null. A missing tag
        // throws too, since null never equals the string.
        if (!ITEM_LOADING_TAG.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for base_android_item_loading is invalid. Received: " + view.getTag());
        }
        return new BaseAndroidItemLoadingBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only layouts with a <merge> root bind several views, and this library has none.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return ITEM_LOADING_TAG.equals(tag) ? R.layout.base_android_item_loading : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
