// Stands in for the searchdialog library's Searchable interface (ir.mirrajabi.searchdialog.core).
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
