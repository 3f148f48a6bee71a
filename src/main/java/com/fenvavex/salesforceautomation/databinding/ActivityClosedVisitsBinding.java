/*
 * Gives typed access to the views of the activity_closed_visits layout: a header with a back
 * button and title, a TabLayout and a ViewPager. The static inflate and bind factories pass the
 * layout id to ViewDataBinding, which builds the binding. The overloads without a component
 * argument supply DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvavex.salesforceautomation.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.activity_closed_visits that have ids. Each field is set once in the
 * constructor and never reassigned.
 */
public abstract class ActivityClosedVisitsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityClosedVisitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, RelativeLayout header, TabLayout tablayout, TextView titleLabel,
      ViewPager viewPager) {
    // The superclass must be constructed first, and each final view field is then assigned exactly
    // once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.header = header;
    this.tablayout = tablayout;
    this.titleLabel = titleLabel;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityClosedVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClosedVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when false, root only
    // supplies layout parameters and may be null.
    return ViewDataBinding.<ActivityClosedVisitsBinding>inflateInternal(inflater, R.layout.activity_closed_visits, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClosedVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClosedVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivityClosedVisitsBinding>inflateInternal(inflater, R.layout.activity_closed_visits, null, false, component);
  }

  @NonNull
  public static ActivityClosedVisitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClosedVisitsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_closed_visits layout, or this cast fails.
    return (ActivityClosedVisitsBinding)bind(component, view, R.layout.activity_closed_visits);
  }
}
