/*
 * Holds typed, final references to the views of R.layout.activity_localities and offers static
 * factories to get them. The inflate overloads build a new view tree, and the bind overloads wrap
 * a tree that is already inflated. Every factory ends in ViewDataBinding, which creates the
 * concrete subclass, such as ActivityLocalitiesBindingImpl, and that subclass passes the found
 * views to the protected constructor. Callers then reach views through the fields instead of
 * looking them up by id. The overloads without a component argument use DataBindingUtil's default
 * component, and the deprecated ones take it as a plain Object.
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

/**
 * The localities list with search, page size and paging. Each field is a view with an id in
 * R.layout.activity_localities, set once in the constructor and never reassigned.
 */
public abstract class ActivityLocalitiesBinding extends ViewDataBinding {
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

  /**
   * Typed as plain View, so the view at this id in the layout may be any View subclass.
   */
  @NonNull
  public final View divFooter;

  @NonNull
  public final EditText etFilter;

  /**
   * Comes from the Material Components library, so that library must be on the classpath for this
   * class to load.
   */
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
   * Parameters run in alphabetical order of field name, not in layout order, and subclasses must
   * pass views in that order. For example, toolbar is the last parameter, but
   * ActivityLocalitiesBindingImpl reads it from slot 1. _localFieldCount is the number of
   * observable fields tracked, and that subclass passes 0.
   */
  protected ActivityLocalitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addNew, ImageView backBt, ImageView btNext, ImageView btPrev,
      ImageView btVoiceSearch, View divFooter, EditText etFilter, FloatingActionButton fab,
      LinearLayout footer, TextView headPages, LinearLayout headRight, RelativeLayout header,
      RelativeLayout headerFilter, ImageView ivClear, RecyclerView reclycalView, Spinner spNoOfPage,
      TextView titleLabel, RelativeLayout toolbar) {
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
   * With attachToRoot false, root only supplies layout parameters and the new tree is not added to
   * it. With true, the tree is added to root.
   */
  @NonNull
  public static ActivityLocalitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, but it still does the actual inflation for the three-argument form above.
   */
  @Deprecated
  @NonNull
  public static ActivityLocalitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocalitiesBinding>inflateInternal(inflater, R.layout.activity_localities, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root element's layout parameters stay unresolved until the
   * caller adds the view somewhere.
   */
  @NonNull
  public static ActivityLocalitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivityLocalitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLocalitiesBinding>inflateInternal(inflater, R.layout.activity_localities, null, false, component);
  }

  /**
   * For a tree already inflated from activity_localities, for example by an Activity's
   * setContentView.
   */
  @NonNull
  public static ActivityLocalitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocalitiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_localities layout, because the result is
    // cast to this binding type.
    return (ActivityLocalitiesBinding)bind(component, view, R.layout.activity_localities);
  }
}
