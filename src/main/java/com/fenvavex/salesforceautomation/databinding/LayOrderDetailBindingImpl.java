/*
 * Concrete lay_order_detail binding that resolves all 20 id-bearing views plus the root in one
 * mapBindings pass. It passes them to the parent in its parameter order and keeps a dirty-flag
 * word for pending rebinds. The layout has no variables or observed fields, so the overridden
 * hooks only set, test or clear that word. The root is itself a bound field, bottomSheet, so its
 * tag is cleared through that field.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

public class LayOrderDetailBindingImpl extends LayOrderDetailBinding  {

  /**
   * Null since the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Gives each view id its index in the bindings array; index 0 is the root and so is not listed.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvId, 1);
    sViewsWithIds.put(R.id.tvOrderNo, 2);
    sViewsWithIds.put(R.id.tvOrderDate, 3);
    sViewsWithIds.put(R.id.tvOrderStatus, 4);
    sViewsWithIds.put(R.id.titleRetailer, 5);
    sViewsWithIds.put(R.id.tvRetailerName, 6);
    sViewsWithIds.put(R.id.tvRetailerMail, 7);
    sViewsWithIds.put(R.id.tvRetailerPhone, 8);
    sViewsWithIds.put(R.id.tvRetailerAdd1, 9);
    sViewsWithIds.put(R.id.tvRetailerAdd2, 10);
    sViewsWithIds.put(R.id.tvDsrName, 11);
    sViewsWithIds.put(R.id.tvDsrMail, 12);
    sViewsWithIds.put(R.id.tvDsrPhone, 13);
    sViewsWithIds.put(R.id.tvDsrAdd1, 14);
    sViewsWithIds.put(R.id.tvDsrAdd2, 15);
    sViewsWithIds.put(R.id.placeHolder, 16);
    sViewsWithIds.put(R.id.placeHolderHistory, 17);
    sViewsWithIds.put(R.id.idSubtotal, 18);
    sViewsWithIds.put(R.id.tvTex, 19);
    sViewsWithIds.put(R.id.tvTotal, 20);
  }

  public LayOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 21 slots: 20 mapped ids plus slot 0 for the root. The highest index used is tvTotal at 20,
    // which just fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private LayOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The first argument, bottomSheet, is bindings[0], the root ScrollView. Each later slot is
    // chosen by id; for example, idSubtotal is second and maps to 18. The 0 is the observed-field
    // count.
    super(bindingComponent, root, 0
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.TextView) bindings[18]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        );
    // bottomSheet is the root, so this clears the root's tag before setRootTag records the binding
    // on it.
    this.bottomSheet.setTag(null);
    setRootTag(root);
    // Marks everything dirty and asks for a first rebind once construction is done.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough, since executeBindings does not read individual bits.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings runs, because the flags are never zero before
      // then.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id without storing the value, always reporting success.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no change leads to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The copy and reset happen together under the lock, so a later invalidateAll sets the flags
    // again rather than being overwritten. No view is written afterward.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
