// Stand-in for the LCardView library (www.linwg.org.lib), which cannot be had here: a plain card
// container (AndroidX CardView) for the layouts that declare it.
package www.linwg.org.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class LCardView extends CardView {

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
