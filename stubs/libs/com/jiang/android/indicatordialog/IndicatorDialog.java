// Stand-in for the indicatordialog library (com.jiang.android.indicatordialog), which cannot be
// had here. The app only declares fields of this type and never builds or shows one, so the
// stand-in is the bare type.
package com.jiang.android.indicatordialog;

public class IndicatorDialog {
}
