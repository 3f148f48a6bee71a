/*
 * Holds typed references to the views of the activity_add_user layout and provides static
 * factories that create them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and every bind overload ends in ViewDataBinding.bind; both use the default
 * binding component from DataBindingUtil unless a component is passed in.
 * ActivityAddUserBindingImpl looks up the views by slot and passes them to the protected
 * constructor, which stores them in the public fields.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
 * The user form. etDOB opens a date picker, and the activity keeps the two radio buttons exclusive.
 * Each field is a view with an id in R.layout.activity_add_user, set once in the constructor and
 * never reassigned.
 */
public abstract class ActivityAddUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAddUser;

  @NonNull
  public final TextInputEditText etContactAlterNo;

  @NonNull
  public final TextInputEditText etContactNo;

  @NonNull
  public final TextInputEditText etDOB;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastNAME;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final Spinner spRole;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The parameters are positional, and eight of them share the TextInputEditText type, so swapping
   * two of them still compiles but binds the wrong view. ActivityAddUserBindingImpl, for example,
   * passes slot 10 (etContactAlterNo) third and slot 9 (etContactNo) fourth, which matches the
   * field order here.
   */
  protected ActivityAddUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btAddUser, TextInputEditText etContactAlterNo,
      TextInputEditText etContactNo, TextInputEditText etDOB, TextInputEditText etEmail,
      TextInputEditText etFirstName, TextInputEditText etLastNAME, RelativeLayout header,
      LinearLayout infoView, RadioButton radioFemale, RadioButton radioMale, Spinner spRole,
      TextView titleLabel, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAddUser = btAddUser;
    this.etContactAlterNo = etContactAlterNo;
    this.etContactNo = etContactNo;
    this.etDOB = etDOB;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastNAME = etLastNAME;
    this.header = header;
    this.infoView = infoView;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.spRole = spRole;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root. The component comes from
    // DataBindingUtil because the caller gave none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing this layout id tells inflateInternal which layout to inflate and which binding to
    // build. The caller gets the result already typed, so it needs no cast.
    return ViewDataBinding.<ActivityAddUserBinding>inflateInternal(inflater, R.layout.activity_add_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the chain passes null and false. The inflated view stays detached, and
    // because there is no parent, LayoutInflater creates no layout params for its root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddUserBinding>inflateInternal(inflater, R.layout.activity_add_user, null, false, component);
  }

  @NonNull
  public static ActivityAddUserBinding bind(@NonNull View view) {
    // This uses the same default component as the inflate overloads, so views bound here and views
    // inflated here are handled alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_add_user layout, because the result is cast
    // to this binding type.
    return (ActivityAddUserBinding)bind(component, view, R.layout.activity_add_user);
  }
}
