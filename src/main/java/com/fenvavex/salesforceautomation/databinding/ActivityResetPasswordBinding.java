package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

/**
 * Holds the views with ids of the activity_reset_password layout.
 * <ul>
 * <li>{@link #backBt} => {@code @+id/backBt}</li>
 * <li>{@link #btChange} => {@code @+id/btChange}</li>
 * <li>{@link #etCnfpass} => {@code @+id/etCnfpass}</li>
 * <li>{@link #etNewpass} => {@code @+id/etNewpass}</li>
 * <li>{@link #etOldpass} => {@code @+id/etOldpass}</li>
 * <li>{@link #header} => {@code @+id/header}</li>
 * <li>{@link #layUid} => {@code @+id/layUid}</li>
 * <li>{@link #mobileView} => {@code @+id/mobileView}</li>
 * <li>{@link #titleLabel} => {@code @+id/titleLabel}</li>
 * </ul>
 */
public abstract class ActivityResetPasswordBinding extends androidx.databinding.ViewDataBinding {
  /** The BackBt android.widget.ImageView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.ImageView backBt;

  /** The BtChange android.widget.Button ui component. */
  @androidx.annotation.NonNull
  public final android.widget.Button btChange;

  /** The EtCnfpass com.google.android.material.textfield.TextInputEditText ui component. */
  @androidx.annotation.NonNull
  public final com.google.android.material.textfield.TextInputEditText etCnfpass;

  /** The EtNewpass com.google.android.material.textfield.TextInputEditText ui component. */
  @androidx.annotation.NonNull
  public final com.google.android.material.textfield.TextInputEditText etNewpass;

  /** The EtOldpass com.google.android.material.textfield.TextInputEditText ui component. */
  @androidx.annotation.NonNull
  public final com.google.android.material.textfield.TextInputEditText etOldpass;

  /** The Header android.widget.RelativeLayout ui component. */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout header;

  /** The LayUid com.google.android.material.textfield.TextInputLayout ui component. */
  @androidx.annotation.NonNull
  public final com.google.android.material.textfield.TextInputLayout layUid;

  /** The MobileView android.widget.LinearLayout ui component. */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout mobileView;

  /** The TitleLabel android.widget.TextView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.TextView titleLabel;

  /**
   * Inflates the layout and binds it with the default binding component.
   *
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @return The binding of the inflated layout.
   */
  @androidx.annotation.NonNull
  public static ActivityResetPasswordBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default component. The root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

   /**
   * Inflates the layout and binds it with the given binding component.
   *
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @param bindingComponent The DataBindingComponent to use.
   * @return The binding of the inflated layout.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityResetPasswordBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    // With a null parent and attachToParent false, the caller must place getRoot() into a view
    // tree. The cast depends on activity_reset_password mapping to this class.
    return (ActivityResetPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_password, null, false, bindingComponent);
  }

    /**
   * Inflates the layout into the given parent and binds it with the default binding component.
   *
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @return The binding of the inflated layout.
   */
  @androidx.annotation.NonNull
  public static ActivityResetPasswordBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout into the given parent and binds it with the given binding component.
   *
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @return The binding of the inflated layout.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityResetPasswordBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent, @androidx.annotation.Nullable Object bindingComponent) {
    // With attachToParent true, the root is added to parent. Otherwise parent only supplies layout
    // params.
    return (ActivityResetPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_password, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds a View hierarchy already inflated from this layout.
   *
   * @param view The root View of the inflated XML layout chain.
   * @return A bound instance of {@link ActivityResetPasswordBinding} containing bound views.
   */
  @androidx.annotation.NonNull
  public static ActivityResetPasswordBinding bind(@androidx.annotation.NonNull View view) {
    // The view must come from activity_reset_password. The default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a View hierarchy already inflated from this layout, using the given binding component.
   *
   * @param view The root View of the inflated XML layout chain.
   * @return A bound instance of {@link ActivityResetPasswordBinding} containing bound views.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityResetPasswordBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    // The layout id selects the binding class. A view inflated from another layout does not yield
    // this type.
    return (ActivityResetPasswordBinding) bind(bindingComponent, view, R.layout.activity_reset_password);
  }

  /**
   * Views arrive in field-name order, backBt through titleLabel. Because of this, etCnfpass,
   * etNewpass and etOldpass come in the reverse of their slots 8, 7 and 6. None may be null.
   */
  protected ActivityResetPasswordBinding(@androidx.annotation.Nullable Object bindingComponent, @androidx.annotation.NonNull View root_, int localFieldCount
    , @androidx.annotation.NonNull android.widget.ImageView backBt
    , @androidx.annotation.NonNull android.widget.Button btChange
    , @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText etCnfpass
    , @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText etNewpass
    , @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText etOldpass
    , @androidx.annotation.NonNull android.widget.RelativeLayout header
    , @androidx.annotation.NonNull com.google.android.material.textfield.TextInputLayout layUid
    , @androidx.annotation.NonNull android.widget.LinearLayout mobileView
    , @androidx.annotation.NonNull android.widget.TextView titleLabel
    ) {
    // The base class stores the component, root and observed-field count first. Each final view
    // field is then assigned once.
    super(bindingComponent, root_, localFieldCount);
    this.backBt = backBt;
    this.btChange = btChange;
    this.etCnfpass = etCnfpass;
    this.etNewpass = etNewpass;
    this.etOldpass = etOldpass;
    this.header = header;
    this.layUid = layUid;
    this.mobileView = mobileView;
    this.titleLabel = titleLabel;
  }
}
