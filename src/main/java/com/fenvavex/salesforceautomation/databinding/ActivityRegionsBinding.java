package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

/**
 * Holds the views with ids of the activity_regions layout.
 * <ul>
 * <li>{@link #addNew} => {@code @+id/addNew}</li>
 * <li>{@link #backBt} => {@code @+id/backBt}</li>
 * <li>{@link #btNext} => {@code @+id/btNext}</li>
 * <li>{@link #btPrev} => {@code @+id/btPrev}</li>
 * <li>{@link #btVoiceSearch} => {@code @+id/btVoiceSearch}</li>
 * <li>{@link #divFooter} => {@code @+id/divFooter}</li>
 * <li>{@link #etFilter} => {@code @+id/etFilter}</li>
 * <li>{@link #fab} => {@code @+id/fab}</li>
 * <li>{@link #footer} => {@code @+id/footer}</li>
 * <li>{@link #headPages} => {@code @+id/headPages}</li>
 * <li>{@link #headRight} => {@code @+id/headRight}</li>
 * <li>{@link #header} => {@code @+id/header}</li>
 * <li>{@link #headerFilter} => {@code @+id/headerFilter}</li>
 * <li>{@link #ivClear} => {@code @+id/ivClear}</li>
 * <li>{@link #reclycalView} => {@code @+id/reclycalView}</li>
 * <li>{@link #spNoOfPage} => {@code @+id/spNoOfPage}</li>
 * <li>{@link #titleLabel} => {@code @+id/titleLabel}</li>
 * <li>{@link #toolbar} => {@code @+id/toolbar}</li>
 * </ul>
 */
public abstract class ActivityRegionsBinding extends androidx.databinding.ViewDataBinding {
  /** The AddNew android.widget.ImageView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.ImageView addNew;

  /** The BackBt android.widget.ImageView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.ImageView backBt;

  /** The BtNext android.widget.ImageView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.ImageView btNext;

  /** The BtPrev android.widget.ImageView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.ImageView btPrev;

  /** The BtVoiceSearch android.widget.ImageView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.ImageView btVoiceSearch;

  /** The DivFooter android.view.View ui component. */
  @androidx.annotation.NonNull
  public final android.view.View divFooter;

  /** The EtFilter android.widget.EditText ui component. */
  @androidx.annotation.NonNull
  public final android.widget.EditText etFilter;

  /** The Fab com.google.android.material.floatingactionbutton.FloatingActionButton ui component. */
  @androidx.annotation.NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  /** The Footer android.widget.LinearLayout ui component. */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout footer;

  /** The HeadPages android.widget.TextView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.TextView headPages;

  /** The HeadRight android.widget.LinearLayout ui component. */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout headRight;

  /** The Header android.widget.RelativeLayout ui component. */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout header;

  /** The HeaderFilter android.widget.RelativeLayout ui component. */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout headerFilter;

  /** The IvClear android.widget.ImageView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.ImageView ivClear;

  /** The ReclycalView androidx.recyclerview.widget.RecyclerView ui component. */
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView reclycalView;

  /** The SpNoOfPage android.widget.Spinner ui component. */
  @androidx.annotation.NonNull
  public final android.widget.Spinner spNoOfPage;

  /** The TitleLabel android.widget.TextView ui component. */
  @androidx.annotation.NonNull
  public final android.widget.TextView titleLabel;

  /** The Toolbar android.widget.RelativeLayout ui component. */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout toolbar;

  /**
   * Inflates the layout and binds it with the default binding component.
   *
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @return The binding of the inflated layout.
   */
  @androidx.annotation.NonNull
  public static ActivityRegionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil. The inflated root is not
    // attached to any parent.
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
  public static ActivityRegionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and stays detached. The caller adds getRoot() to a view tree. The cast relies on
    // activity_regions mapping to this class.
    return (ActivityRegionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_regions, null, false, bindingComponent);
  }

    /**
   * Inflates the layout into the given parent and binds it with the default binding component.
   *
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @return The binding of the inflated layout.
   */
  @androidx.annotation.NonNull
  public static ActivityRegionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, using the default component.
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
  public static ActivityRegionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent, @androidx.annotation.Nullable Object bindingComponent) {
    // When attachToParent is true, the inflated root is added to parent. When false, parent only
    // supplies layout params for the root.
    return (ActivityRegionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_regions, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds a View hierarchy already inflated from this layout.
   *
   * @param view The root View of the inflated XML layout chain.
   * @return A bound instance of {@link ActivityRegionsBinding} containing bound views.
   */
  @androidx.annotation.NonNull
  public static ActivityRegionsBinding bind(@androidx.annotation.NonNull View view) {
    // Expects a view already inflated from activity_regions, such as an Activity's content view.
    // The default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a View hierarchy already inflated from this layout, using the given binding component.
   *
   * @param view The root View of the inflated XML layout chain.
   * @return A bound instance of {@link ActivityRegionsBinding} containing bound views.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityRegionsBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    // The layout id tells the lookup which binding class to build. A view from another layout does
    // not yield an ActivityRegionsBinding.
    return (ActivityRegionsBinding) bind(bindingComponent, view, R.layout.activity_regions);
  }

  /**
   * Views arrive in field-name order, addNew through toolbar, not in layout order, and none may be
   * null. localFieldCount is the number of observed fields the base class tracks. The subclass
   * here passes 0.
   */
  protected ActivityRegionsBinding(@androidx.annotation.Nullable Object bindingComponent, @androidx.annotation.NonNull View root_, int localFieldCount
    , @androidx.annotation.NonNull android.widget.ImageView addNew
    , @androidx.annotation.NonNull android.widget.ImageView backBt
    , @androidx.annotation.NonNull android.widget.ImageView btNext
    , @androidx.annotation.NonNull android.widget.ImageView btPrev
    , @androidx.annotation.NonNull android.widget.ImageView btVoiceSearch
    , @androidx.annotation.NonNull android.view.View divFooter
    , @androidx.annotation.NonNull android.widget.EditText etFilter
    , @androidx.annotation.NonNull com.google.android.material.floatingactionbutton.FloatingActionButton fab
    , @androidx.annotation.NonNull android.widget.LinearLayout footer
    , @androidx.annotation.NonNull android.widget.TextView headPages
    , @androidx.annotation.NonNull android.widget.LinearLayout headRight
    , @androidx.annotation.NonNull android.widget.RelativeLayout header
    , @androidx.annotation.NonNull android.widget.RelativeLayout headerFilter
    , @androidx.annotation.NonNull android.widget.ImageView ivClear
    , @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView reclycalView
    , @androidx.annotation.NonNull android.widget.Spinner spNoOfPage
    , @androidx.annotation.NonNull android.widget.TextView titleLabel
    , @androidx.annotation.NonNull android.widget.RelativeLayout toolbar
    ) {
    // The base class keeps the component, root and field count. The view fields below are final
    // and are set only here.
    super(bindingComponent, root_, localFieldCount);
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
    // Here toolbar is a RelativeLayout. ActivityRetailersBinding declares its toolbar as a
    // LinearLayout, so code shared between the two screens cannot assume one type.
    this.toolbar = toolbar;
  }
}
