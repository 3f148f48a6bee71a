/*
 * Concrete binding for activity_warehouses that finds every view by id in one pass and hands them
 * to the parent constructor. It tracks whether a rebind is pending with a single dirty-flag word.
 * No layout variables or observable fields are bound, so setVariable, onFieldChange and
 * executeBindings do no view work; they only keep the pending state consistent. The constructor
 * ends with invalidateAll, so a first rebind is requested as soon as the object exists.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

public class ActivityWarehousesBindingImpl extends ActivityWarehousesBinding  {

  /**
   * Null because the layout has no included sub-layouts for mapBindings to expand.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
   * root, so the ids are numbered from 1.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.backBt, 3);
    sViewsWithIds.put(R.id.titleLabel, 4);
    sViewsWithIds.put(R.id.addNew, 5);
    sViewsWithIds.put(R.id.headerFilter, 6);
    sViewsWithIds.put(R.id.etFilter, 7);
    sViewsWithIds.put(R.id.ivClear, 8);
    sViewsWithIds.put(R.id.btVoiceSearch, 9);
    sViewsWithIds.put(R.id.reclycalView, 10);
    sViewsWithIds.put(R.id.footer, 11);
    sViewsWithIds.put(R.id.divFooter, 12);
    sViewsWithIds.put(R.id.spNoOfPage, 13);
    sViewsWithIds.put(R.id.headPages, 14);
    sViewsWithIds.put(R.id.headRight, 15);
    sViewsWithIds.put(R.id.btPrev, 16);
    sViewsWithIds.put(R.id.btNext, 17);
    sViewsWithIds.put(R.id.fab, 18);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityWarehousesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 19 is the array length: 18 id slots plus slot 0 for the root. Mapping a new id to 19
    // without raising this count would index past the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityWarehousesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast takes the slot whose id matches the parameter. For example, addNew comes first and
    // R.id.addNew was mapped to 5, so it receives bindings[5]. The 0 means no fields are observed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[12]
        , (android.widget.EditText) bindings[7]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[18]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.Spinner) bindings[13]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // Slot 0 is the root RelativeLayout itself, which has no entry in the id map.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears whatever tag the root view held, then setRootTag records this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 marks the whole layout dirty, and requestRebind schedules executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending whenever any bit is set. The field starts as all ones and only executeBindings
      // resets it to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // The value is not stored, and true comes back for any id.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // false means no change ever triggers a rebind, which matches the 0 field count passed to the
    // parent.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the same lock that invalidateAll uses, so
    // hasPendingBindings reports false until the next invalidateAll. No view is updated from the
    // copied flags.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
