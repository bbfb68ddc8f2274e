/*
 * Defines the data-binding type for the base_android_item_loading layout, exposing its ProgressBar
 * as progressCircular. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id; the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The bind methods attach a binding to a view that is
 * already inflated.
 */
package com.evletia.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.base_android.R;

public abstract class BaseAndroidItemLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Passes the component, root view and local field count up to ViewDataBinding, and keeps the
   * ProgressBar so callers can reach it without findViewById.
   */
  public BaseAndroidItemLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressCircular) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressCircular = progressCircular;
  }

  @NonNull
  public static BaseAndroidItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and goes through the overload below, so the view has no parent
    // and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseAndroidItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, no parent layout params are applied, and the caller
    // must add the returned root view to a container.
    return ViewDataBinding.<BaseAndroidItemLoadingBinding>inflateInternal(inflater, R.layout.base_android_item_loading, null, false, component);
  }

  @NonNull
  public static BaseAndroidItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the given root and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseAndroidItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseAndroidItemLoadingBinding>inflateInternal(inflater, R.layout.base_android_item_loading, root, attachToRoot, component);
  }

  public static BaseAndroidItemLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAndroidItemLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the layout id, so the result is cast to this
    // binding.
    return (BaseAndroidItemLoadingBinding)ViewDataBinding.bind(component, view, R.layout.base_android_item_loading);
  }
}
