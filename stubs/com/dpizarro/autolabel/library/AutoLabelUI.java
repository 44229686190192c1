// Stand-in for AutoLabelUI (not served): a row of text labels, each removed by a tap when the
// settings make labels clickable.
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoLabelUI extends LinearLayout {
    private AutoLabelUISettings settings = new AutoLabelUISettings.Builder().build();
    private OnRemoveLabelListener onRemoveLabelListener;

    public interface OnRemoveLabelListener {
        void onRemoveLabel(View removedLabel, int position);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSettings(AutoLabelUISettings settings) {
        this.settings = settings;
    }

    public void setOnRemoveLabelListener(OnRemoveLabelListener listener) {
        onRemoveLabelListener = listener;
    }

    public boolean addLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setPadding(settings.labelPadding, settings.labelPadding, settings.labelPadding, settings.labelPadding);
        if (settings.backgroundResource != 0) {
            label.setBackgroundResource(settings.backgroundResource);
        }
        if (settings.textColor != 0) {
            label.setTextColor(getContext().getColor(settings.textColor));
        }
        if (settings.textSize != 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(settings.textSize));
        }
        if (settings.showCross) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, settings.iconCross, 0);
        }
        if (settings.labelsClickable) {
            label.setOnClickListener(v -> {
                int position = indexOfChild(v);
                removeView(v);
                if (onRemoveLabelListener != null) {
                    onRemoveLabelListener.onRemoveLabel(v, position);
                }
            });
        }
        addView(label);
        // Always true here, however many labels there are, unlike the library, whose addLabel
        // gives false once the maximum number of labels set in its settings is reached.
        return true;
    }

    /** The labels' texts, in the order they were added. */
    public List<String> getLabelsData() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            texts.add(((TextView) getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
