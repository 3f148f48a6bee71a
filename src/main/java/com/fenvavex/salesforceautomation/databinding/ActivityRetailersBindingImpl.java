/*
 * Connects the views of an already inflated retailers list screen to the 19 fields of
 * ActivityRetailersBinding and tracks a pending-rebind flag. The constructor builds a 20-slot view
 * array once from the static id table, passes the views to the superclass in its parameter order,
 * and sets the flag. invalidateAll sets the flag again and schedules executeBindings. That method
 * clears the flag under the lock that hasPendingBindings reads. No variables or observable fields
 * are bound, so a rebind only resets the flag.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvavex.salesforceautomation.R;

public class ActivityRetailersBindingImpl extends ActivityRetailersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot in the array filled by mapBindings. The root keeps slot 0
        // and the 19 ids fill 1 through 19.
        sViewsWithIds = new android.util.SparseIntArray();
        // Here toolbar is given slot 1 and is cast below to a LinearLayout. Its type must match
        // what the layout really holds.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.backBt, 3);
        sViewsWithIds.put(R.id.titleLabel, 4);
        sViewsWithIds.put(R.id.addRetailer, 5);
        sViewsWithIds.put(R.id.totalResults, 6);
        sViewsWithIds.put(R.id.headerFilter, 7);
        sViewsWithIds.put(R.id.etFilter, 8);
        sViewsWithIds.put(R.id.ivClear, 9);
        sViewsWithIds.put(R.id.btVoiceSearch, 10);
        sViewsWithIds.put(R.id.reclycalView, 11);
        sViewsWithIds.put(R.id.footer, 12);
        sViewsWithIds.put(R.id.divFooter, 13);
        sViewsWithIds.put(R.id.spNoOfPage, 14);
        sViewsWithIds.put(R.id.headPages, 15);
        sViewsWithIds.put(R.id.headRight, 16);
        sViewsWithIds.put(R.id.btPrev, 17);
        sViewsWithIds.put(R.id.btNext, 18);
        sViewsWithIds.put(R.id.fab, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRetailersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 20 slots: the root plus one per id. A new id in the table needs this count
        // raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityRetailersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slots. For example, totalResults is the
        // last parameter and gets bindings[6], the slot the table gives to R.id.totalResults,
        // while the first, addRetailer, gets bindings[5]. A wrong index misplaces a view or fails
        // its cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root, cast to RelativeLayout. It must match the layout's root element.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view, so looking the binding up from that view
        // returns this instance.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Same lock as executeBindings and hasPendingBindings, so all reads and writes of the
        // flags stay ordered.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the first executeBindings, and after every later
            // invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Claims success for any variable id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so any change notice is ignored and nothing is rebound.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so an invalidateAll from another
            // thread is either taken in this pass or kept for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
