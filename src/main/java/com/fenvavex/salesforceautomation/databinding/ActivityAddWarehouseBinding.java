/*
 * Holds typed references to the views of the activity_add_warehouse layout: one TextInputEditText,
 * eight Spinners, two TextViews, a Button and the surrounding containers. The inflate overloads
 * create the view tree through ViewDataBinding.inflateInternal, and the bind overloads attach to a
 * tree that already exists through ViewDataBinding.bind. In both cases
 * ActivityAddWarehouseBindingImpl fills the fields through the protected constructor, and callers
 * reach the views only through those fields.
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
 * The warehouse form. tvcentralwarehouse labels spCentralWarehouse; the activity shows both only
 * for a regional warehouse. Each field is a view with an id in R.layout.activity_add_warehouse, set
 * once in the constructor and never reassigned.
 */
public abstract class ActivityAddWarehouseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final TextInputEditText etNAME;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final Spinner spAdmin;

  @NonNull
  public final Spinner spArea;

  @NonNull
  public final Spinner spCentralWarehouse;

  @NonNull
  public final Spinner spCity;

  @NonNull
  public final Spinner spLocality;

  @NonNull
  public final Spinner spPinCode;

  @NonNull
  public final Spinner spRegin;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvcentralwarehouse;

  /**
   * Eight Spinner parameters sit next to each other, so a change in their order still compiles but
   * wires the wrong spinner. ActivityAddWarehouseBindingImpl passes spAdmin from slot 10, spArea
   * from slot 12 and spCentralWarehouse from slot 9, so every new view must be added both here and
   * in that cast list at the same position.
   */
  protected ActivityAddWarehouseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btAdd, TextInputEditText etNAME, RelativeLayout header,
      LinearLayout infoView, Spinner spAdmin, Spinner spArea, Spinner spCentralWarehouse,
      Spinner spCity, Spinner spLocality, Spinner spPinCode, Spinner spRegin, Spinner spType,
      TextView titleLabel, RelativeLayout toolbar, TextView tvcentralwarehouse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAdd = btAdd;
    this.etNAME = etNAME;
    this.header = header;
    this.infoView = infoView;
    this.spAdmin = spAdmin;
    this.spArea = spArea;
    this.spCentralWarehouse = spCentralWarehouse;
    this.spCity = spCity;
    this.spLocality = spLocality;
    this.spPinCode = spPinCode;
    this.spRegin = spRegin;
    this.spType = spType;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.tvcentralwarehouse = tvcentralwarehouse;
  }

  @NonNull
  public static ActivityAddWarehouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If no component is given, the default one from DataBindingUtil is used. root and
    // attachToRoot go on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddWarehouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives the warehouse layout id and returns the binding for it. Only this
    // overload and the two-argument one name the layout.
    return ViewDataBinding.<ActivityAddWarehouseBinding>inflateInternal(inflater, R.layout.activity_add_warehouse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddWarehouseBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent to offer, so it takes the path that inflates with a null
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddWarehouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null, the view returned is the unattached root of the new tree, and
    // the caller must add it, for example with setContentView.
    return ViewDataBinding.<ActivityAddWarehouseBinding>inflateInternal(inflater, R.layout.activity_add_warehouse, null, false, component);
  }

  @NonNull
  public static ActivityAddWarehouseBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new one. The default component
    // is used here as well.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddWarehouseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_add_warehouse layout, because the result is
    // cast to this binding type.
    return (ActivityAddWarehouseBinding)bind(component, view, R.layout.activity_add_warehouse);
  }
}
