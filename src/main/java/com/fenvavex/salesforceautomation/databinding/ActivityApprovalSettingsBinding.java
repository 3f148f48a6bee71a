/*
 * Holds typed references to the views of the activity_approval_settings layout: five RadioButtons,
 * an update Button, a back ImageView, a title and two RelativeLayout containers. The static
 * inflate overloads inflate the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing root through ViewDataBinding.bind.
 * ActivityApprovalSettingsBindingImpl then passes the views it found to the protected constructor.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

/**
 * Three retailer approval levels and two distributor levels; the activity keeps each set exclusive.
 * Each field is a view with an id in R.layout.activity_approval_settings, set once in the
 * constructor and never reassigned.
 */
public abstract class ActivityApprovalSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btUpdate;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RadioButton rdNoneDsr;

  @NonNull
  public final RadioButton rdNoneRetailer;

  @NonNull
  public final RadioButton rdOneLevelDsr;

  @NonNull
  public final RadioButton rdOneLevelRetailer;

  @NonNull
  public final RadioButton rdTwoLevelRetailer;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The five RadioButton parameters come one after another, so passing them in the wrong order
   * compiles but points a field at the wrong button. ActivityApprovalSettingsBindingImpl passes
   * rdNoneDsr from slot 8 before rdNoneRetailer from slot 5, following the field order here and
   * not the slot order.
   */
  protected ActivityApprovalSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btUpdate, RelativeLayout header, RadioButton rdNoneDsr,
      RadioButton rdNoneRetailer, RadioButton rdOneLevelDsr, RadioButton rdOneLevelRetailer,
      RadioButton rdTwoLevelRetailer, TextView titleLabel, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btUpdate = btUpdate;
    this.header = header;
    this.rdNoneDsr = rdNoneDsr;
    this.rdNoneRetailer = rdNoneRetailer;
    this.rdOneLevelDsr = rdOneLevelDsr;
    this.rdOneLevelRetailer = rdOneLevelRetailer;
    this.rdTwoLevelRetailer = rdTwoLevelRetailer;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityApprovalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If no component is given, the default component from DataBindingUtil is used. root and
    // attachToRoot go on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApprovalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The approval-settings layout id goes to inflateInternal, which inflates the layout and
    // builds the binding for it.
    return ViewDataBinding.<ActivityApprovalSettingsBinding>inflateInternal(inflater, R.layout.activity_approval_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApprovalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With only an inflater, the chain ends in a null parent and attachToRoot false, so the caller
    // must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApprovalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApprovalSettingsBinding>inflateInternal(inflater, R.layout.activity_approval_settings, null, false, component);
  }

  @NonNull
  public static ActivityApprovalSettingsBinding bind(@NonNull View view) {
    // This uses the same default component as inflate, for a view tree that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApprovalSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_approval_settings layout, because the
    // result is cast to this binding type.
    return (ActivityApprovalSettingsBinding)bind(component, view, R.layout.activity_approval_settings);
  }
}
