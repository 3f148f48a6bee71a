/*
 * Gives screen code typed, final references to the locality form's views: a name input, three
 * spinners, a pincode input and an add button, under a header. The inflate overloads build a new
 * tree from R.layout.activity_add_locality through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing tree. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to their deprecated versions.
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
import com.google.android.material.textfield.TextInputEditText;

/**
 * The locality form: name, region, area and city spinners, and the pincode picker. Each field is a
 * view with an id in R.layout.activity_add_locality, set once in the constructor and never
 * reassigned.
 */
public abstract class ActivityAddLocalityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPincode;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final Spinner spArea;

  @NonNull
  public final Spinner spCity;

  @NonNull
  public final Spinner spRegin;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The view parameters follow the fields in case-sensitive alphabetical order. So spArea, spCity
   * and spRegin sit together, even though the layout orders them region, area, city. All three are
   * Spinner, so a swapped argument compiles and binds the wrong view.
   */
  protected ActivityAddLocalityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btAdd, TextInputEditText etName, TextInputEditText etPincode,
      RelativeLayout header, LinearLayout infoView, Spinner spArea, Spinner spCity, Spinner spRegin,
      TextView titleLabel, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAdd = btAdd;
    this.etName = etName;
    this.etPincode = etPincode;
    this.header = header;
    this.infoView = infoView;
    this.spArea = spArea;
    this.spCity = spCity;
    this.spRegin = spRegin;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the runtime creates for activity_add_locality, with the component
    // passed on to it.
    return ViewDataBinding.<ActivityAddLocalityBinding>inflateInternal(inflater, R.layout.activity_add_locality, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddLocalityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached, so the caller must place getRoot() itself.
    return ViewDataBinding.<ActivityAddLocalityBinding>inflateInternal(inflater, R.layout.activity_add_locality, null, false, component);
  }

  @NonNull
  public static ActivityAddLocalityBinding bind(@NonNull View view) {
    // Wraps a tree inflated elsewhere, using the default component, which is null unless one was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddLocalityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_add_locality layout, because the result is
    // cast to this binding type.
    return (ActivityAddLocalityBinding)bind(component, view, R.layout.activity_add_locality);
  }
}
