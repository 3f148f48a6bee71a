/*
 * Holds typed references to the nine views of activity_add_subcategory, including a category
 * Spinner, a holderNames container, an add-name image view and an add button. It provides static
 * factories that inflate the layout or attach to an existing view of it. Factories without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_add_subcategory. The concrete subclass the framework creates finds the views
 * and passes them to the protected constructor, which only stores them.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

public abstract class ActivityAddSubcategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout holderNames;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final ImageView ivAddnewName;

  @NonNull
  public final Spinner spCategory;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Views come in alphabetical order of field name. Two ImageViews, two LinearLayouts and two
   * RelativeLayouts sit among the parameters, so swapping a pair of the same type would still
   * compile but would wire the wrong view.
   */
  protected ActivityAddSubcategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBt, Button btAdd, RelativeLayout header,
      LinearLayout holderNames, LinearLayout infoView, ImageView ivAddnewName, Spinner spCategory,
      TextView titleLabel, RelativeLayout toolbar) {
    // _localFieldCount sizes the parent's table of observed fields. The subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAdd = btAdd;
    this.header = header;
    this.holderNames = holderNames;
    this.infoView = infoView;
    this.ivAddnewName = ivAddnewName;
    this.spCategory = spCategory;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // left unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because the framework maps this layout resource to
    // ActivityAddSubcategoryBinding.
    return ViewDataBinding.<ActivityAddSubcategoryBinding>inflateInternal(inflater, R.layout.activity_add_subcategory, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root has no container and no
    // container-derived layout parameters.
    return ViewDataBinding.<ActivityAddSubcategoryBinding>inflateInternal(inflater, R.layout.activity_add_subcategory, null, false, component);
  }

  @NonNull
  public static ActivityAddSubcategoryBinding bind(@NonNull View view) {
    // Uses the default component, which may be null if none was set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddSubcategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_add_subcategory. Otherwise the binding
    // returned is of another type, and this cast throws.
    return (ActivityAddSubcategoryBinding)bind(component, view, R.layout.activity_add_subcategory);
  }
}
