/*
 * Connects the views of an already inflated regions list screen to the 18 fields of
 * ActivityRegionsBinding and keeps a dirty flag that says whether a rebind is pending.
 * Construction maps the tree once into an array of 19 views through the static id table, passes
 * them to the superclass, and sets the flag. invalidateAll sets the flag and schedules a rebind.
 * executeBindings clears it under the lock that hasPendingBindings also takes. Since no variables
 * or observable fields exist, a rebind changes no view and only resets the flag.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvavex.salesforceautomation.R;

public class ActivityRegionsBindingImpl extends ActivityRegionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the mapped array. Slot 0 belongs to the root, so the 18
        // ids here fill slots 1 through 18 with no gaps.
        sViewsWithIds = new android.util.SparseIntArray();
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
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRegionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 19 slots, one for the root and one per id in the table. Adding an id to the
        // layout means raising this count and adding a table entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityRegionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the superclass expects, in that constructor's parameter
        // order. For example, the first parameter is addNew, so it receives bindings[5], the slot
        // the table gives to R.id.addNew. Getting one index wrong would put a view in the wrong
        // field or cause a ClassCastException.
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
        // The root sits in slot 0 and is a RelativeLayout here. The casts depend on the layout's
        // real view types.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a bind call on that view later finds this
        // instance.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the lock with executeBindings, so setting and clearing the flags never
        // interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, and again after any
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted, but stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a localFieldCount of 0 there is nothing to observe, so this returns false for every
        // id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags together under the lock, so a flag set meanwhile is not
            // lost but waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
