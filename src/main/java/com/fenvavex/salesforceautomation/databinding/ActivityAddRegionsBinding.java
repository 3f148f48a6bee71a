/*
 * Holds typed references to eight views of the activity_add_regions layout and provides static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * inflate and bind overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads do the work through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, always naming R.layout.activity_add_regions. A concrete subclass finds the
 * views and passes them to the protected constructor, which stores each one in a public final
 * field.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityAddRegionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etStates;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Views arrive in alphabetical order of field name, not in layout order, so a subclass must
   * match this order exactly. _localFieldCount sizes ViewDataBinding's table of observed fields
   * and is unrelated to the number of views.
   */
  protected ActivityAddRegionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btAdd, TextInputEditText etName, TextInputEditText etStates,
      RelativeLayout header, LinearLayout infoView, TextView titleLabel, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAdd = btAdd;
    this.etName = etName;
    this.etStates = etStates;
    this.header = header;
    this.infoView = infoView;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddRegionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, LayoutInflater still uses root for layout parameters but does not
    // add the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddRegionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding the framework creates for this layout resource. The cast
    // to ActivityAddRegionsBinding relies on the resource really being activity_add_regions.
    return ViewDataBinding.<ActivityAddRegionsBinding>inflateInternal(inflater, R.layout.activity_add_regions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddRegionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddRegionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root has no parent and gets no parent-derived
    // layout parameters until someone adds it to a container.
    return ViewDataBinding.<ActivityAddRegionsBinding>inflateInternal(inflater, R.layout.activity_add_regions, null, false, component);
  }

  @NonNull
  public static ActivityAddRegionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddRegionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from activity_add_regions. The cast
    // fails if the view came from another layout.
    return (ActivityAddRegionsBinding)bind(component, view, R.layout.activity_add_regions);
  }
}
