/*
 * Gives the settings screen a typed view holder and the static entry points that create it. The
 * inflate overloads inflate R.layout.activity_settings through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a view that is already inflated. Each overload without a component
 * argument fills in DataBindingUtil.getDefaultComponent() and delegates. A concrete subclass finds
 * the views and passes them to the protected constructor, which stores them in the public final
 * fields.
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

import com.fenvavex.salesforceautomation.R;

/**
 * Holds the views of R.layout.activity_settings that have ids. Each field is set once in the
 * constructor and never reassigned.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView approvalSettings;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView titleLabel;

  /**
   * The view parameters run in alphabetical order of field name, and a subclass must pass each
   * view in that order.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView approvalSettings, ImageView backBt, TextView changePassword, RelativeLayout header,
      TextView logOut, TextView profile, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approvalSettings = approvalSettings;
    this.backBt = backBt;
    this.changePassword = changePassword;
    this.header = header;
    this.logOut = logOut;
    this.profile = profile;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers don't need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an inflated activity_settings layout.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
