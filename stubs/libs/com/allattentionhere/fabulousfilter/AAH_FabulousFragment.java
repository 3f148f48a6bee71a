// Stand-in for the fabulousfilter library's AAH_FabulousFragment (com.allattentionhere.
// fabulousfilter), which cannot be had here. A bottom-sheet dialog fragment: subclasses give their
// content through the setters in setupDialog and then call super.setupDialog, which puts the main
// content view into the (Material) BottomSheetDialog, sets the peek height (dp) and fades the main
// view in over the animation duration. The parent FAB is hidden while the sheet is open.
// closeFilter closes the sheet; none of the app's hosts takes a result from it.
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AAH_FabulousFragment extends BottomSheetDialogFragment {

    private FloatingActionButton parentFab;
    private View viewMain;
    private View mainContentView;
    private int animationDuration;
    private int peekHeight;

    public void setParentFab(FloatingActionButton parentFab) {
        this.parentFab = parentFab;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public void setViewMain(View viewMain) {
        this.viewMain = viewMain;
    }

    public void setMainContentView(View mainContentView) {
        this.mainContentView = mainContentView;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(mainContentView);
        if (dialog instanceof BottomSheetDialog) {
            float density = getResources().getDisplayMetrics().density;
            ((BottomSheetDialog) dialog).getBehavior().setPeekHeight((int) (peekHeight * density));
        }
        if (viewMain != null) {
            viewMain.setAlpha(0f);
            viewMain.animate().alpha(1f).setDuration(animationDuration);
        }
        if (parentFab != null) parentFab.hide();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (parentFab != null) parentFab.show();
    }

    /** Closes the sheet. The result object is not handed on: no host of this app takes one. */
    public void closeFilter(Object result) {
        dismiss();
    }
}
