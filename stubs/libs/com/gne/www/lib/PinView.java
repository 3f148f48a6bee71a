// Stand-in for the PinView library (com.gne.www.lib), which cannot be had here: an EditText for
// a numeric PIN. The layout sets its length (for example android:maxLength).
package com.gne.www.lib;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
    }
}
