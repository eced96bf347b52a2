package com.example.library;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the BandCardEditText library's bank-card field: written from this app's calls. An EditText that takes up to 19 digits of a card number. */
public class BandCardEditText extends EditText {
    public BandCardEditText(Context context) {
        this(context, null);
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
    }
}
