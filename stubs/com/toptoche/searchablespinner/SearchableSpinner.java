// Stand-in for the searchable spinner library (not served): a plain spinner whose title heads
// its choices.
package com.toptoche.searchablespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DIALOG);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }
}
