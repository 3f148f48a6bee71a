// Stand-in for the maskedEditText library (br.com.sapereaude.maskedEditText), which cannot be had
// here. The mask comes from the layout as a plain (namespace-less) attribute, e.g.
// mask="\##-####" ('#' is one typed character, any other character is shown as it stands; aapt
// needs the leading '#' escaped as "\#"). Typed text is shown with the mask's characters put in,
// and getRawText() gives the typed characters without them. Without a mask it is a plain
// EditText.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private final String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = attrs == null ? null : attrs.getAttributeValue(null, "mask");
        if (mask != null) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (formatting) return;
                    String shown = format(rawOf(s.toString()));
                    if (!shown.equals(s.toString())) {
                        formatting = true;
                        s.replace(0, s.length(), shown);
                        formatting = false;
                    }
                }
            });
        }
    }

    /** The text without the mask's characters. */
    public String getRawText() {
        String text = getText() == null ? "" : getText().toString();
        return mask == null ? text : rawOf(text);
    }

    private String rawOf(String text) {
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == '#') slots++;
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length() && raw.length() < slots; i++) {
            char c = text.charAt(i);
            if (c == '#' || mask.indexOf(c) < 0) raw.append(c);
        }
        return raw.toString();
    }

    /** Puts the mask's characters in, up to the last typed character. */
    private String format(String raw) {
        StringBuilder shown = new StringBuilder();
        int r = 0;
        for (int i = 0; i < mask.length() && r < raw.length(); i++) {
            char m = mask.charAt(i);
            shown.append(m == '#' ? raw.charAt(r++) : m);
        }
        return shown.toString();
    }
}
