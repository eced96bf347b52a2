// Stand-in for the EaseUI chat library's EaseSmileUtils; this stand-in has no emoji images, so the
// text is returned as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
