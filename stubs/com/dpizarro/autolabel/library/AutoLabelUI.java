// Stand-in for AutoLabelUI (not served): a row of removable text labels. The members the
// projects screens call come with those screens.
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLabelUI extends LinearLayout {
    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
