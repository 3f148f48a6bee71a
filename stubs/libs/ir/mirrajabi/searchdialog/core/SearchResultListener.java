// Stand-in for the searchdialog library's SearchResultListener (ir.mirrajabi.searchdialog), which
// cannot be had here: told which item of the search dialog was tapped, with its position in the
// list as shown (after filtering).
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
