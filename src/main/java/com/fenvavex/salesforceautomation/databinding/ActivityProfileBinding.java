/*
 * Gives typed access to the views of the activity_profile layout, together with the static entry
 * points that create or attach the binding. The inflate overloads build the tree from
 * R.layout.activity_profile through ViewDataBinding.inflateInternal. The bind overloads wrap a
 * tree that already exists. The public overloads without a component take it from
 * DataBindingUtil.getDefaultComponent(). The protected constructor only stores the views it is
 * handed, and the class keeps nothing else.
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
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The profile screen: photo, name, e-mail and the read-only account fields.
 * ActivityProfileBindingImpl passes them in this order. Each field is a view with an id in
 * R.layout.activity_profile, set once in the constructor and never reassigned.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView email;

  /**
   * A Material TextInputEditText. The same type is used for etMobile, etRole and etUserName.
   */
  @NonNull
  public final TextInputEditText etGender;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etRole;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final TextView name;

  /**
   * A CircleImageView from the de.hdodenhof library, so inflating the layout needs that library on
   * the classpath.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Protected, so a subclass supplies the views. The super call must run first, and then each view
   * is assigned unchanged to its field.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, TextView email, TextInputEditText etGender, TextInputEditText etMobile,
      TextInputEditText etRole, TextInputEditText etUserName, TextView name,
      CircleImageView profileImage, TextView titleLabel, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.email = email;
    this.etGender = etGender;
    this.etMobile = etMobile;
    this.etRole = etRole;
    this.etUserName = etUserName;
    this.name = name;
    this.profileImage = profileImage;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot true adds the inflated profile tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_profile and returns its binding. The component
    // may be null.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the one-argument form, except that the caller chooses the component.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_profile layout, because the result is cast
    // to this binding type.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
