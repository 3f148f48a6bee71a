/*
 * Holds typed references to the views of the activity_warehouses layout and offers static
 * factories that either inflate that layout or attach to a view tree that is already inflated.
 * Each factory without a component argument fills in DataBindingUtil's default component and
 * forwards to its deprecated twin, which gives the layout id to ViewDataBinding. The constructor
 * only copies the views it receives into final fields, so the concrete subclass decides which
 * found view goes to which field.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityWarehousesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addNew;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ImageView btNext;

  @NonNull
  public final ImageView btPrev;

  @NonNull
  public final ImageView btVoiceSearch;

  @NonNull
  public final View divFooter;

  @NonNull
  public final EditText etFilter;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView headPages;

  @NonNull
  public final LinearLayout headRight;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout headerFilter;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView reclycalView;

  @NonNull
  public final Spinner spNoOfPage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * A subclass calls this with views it has already looked up in the inflated tree, and
   * _localFieldCount tells the base class how many observable fields it tracks. The arguments are
   * positional, and many share a type (seven ImageViews, three RelativeLayouts), so swapping two
   * of them still compiles but puts the wrong view in a field.
   */
  protected ActivityWarehousesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addNew, ImageView backBt, ImageView btNext, ImageView btPrev,
      ImageView btVoiceSearch, View divFooter, EditText etFilter, FloatingActionButton fab,
      LinearLayout footer, TextView headPages, LinearLayout headRight, RelativeLayout header,
      RelativeLayout headerFilter, ImageView ivClear, RecyclerView reclycalView,
      Spinner spNoOfPage, TextView titleLabel, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNew = addNew;
    this.backBt = backBt;
    this.btNext = btNext;
    this.btPrev = btPrev;
    this.btVoiceSearch = btVoiceSearch;
    this.divFooter = divFooter;
    this.etFilter = etFilter;
    this.fab = fab;
    this.footer = footer;
    this.headPages = headPages;
    this.headRight = headRight;
    this.header = header;
    this.headerFilter = headerFilter;
    this.ivClear = ivClear;
    this.reclycalView = reclycalView;
    this.spNoOfPage = spNoOfPage;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static ActivityWarehousesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWarehousesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_warehouses and returns the binding created for
    // that layout, typed as this class.
    return ViewDataBinding.<ActivityWarehousesBinding>inflateInternal(inflater, R.layout.activity_warehouses, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWarehousesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the result is
    // detached and gets no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWarehousesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWarehousesBinding>inflateInternal(inflater, R.layout.activity_warehouses, null, false, component);
  }

  /**
   * Use this for a tree inflated from activity_warehouses without a binding; the default component
   * is filled in.
   */
  public static ActivityWarehousesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWarehousesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build, and the cast narrows its
    // ViewDataBinding result to this type.
    return (ActivityWarehousesBinding)bind(component, view, R.layout.activity_warehouses);
  }
}
