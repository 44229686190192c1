// Stand-in for AutoLabelUI (not served): how its labels look and act.
package com.dpizarro.autolabel.library;

public class AutoLabelUISettings {
    int backgroundResource;
    int iconCross;
    boolean showCross;
    boolean labelsClickable;
    int textColor;
    int textSize;
    int labelPadding;

    public static class Builder {
        private final AutoLabelUISettings settings = new AutoLabelUISettings();

        public Builder withBackgroundResource(int drawable) {
            settings.backgroundResource = drawable;
            return this;
        }

        public Builder withIconCross(int drawable) {
            settings.iconCross = drawable;
            return this;
        }

        public Builder withShowCross(boolean show) {
            settings.showCross = show;
            return this;
        }

        public Builder withLabelsClickables(boolean clickable) {
            settings.labelsClickable = clickable;
            return this;
        }

        public Builder withTextColor(int color) {
            settings.textColor = color;
            return this;
        }

        public Builder withTextSize(int dimen) {
            settings.textSize = dimen;
            return this;
        }

        public Builder withLabelPadding(int padding) {
            settings.labelPadding = padding;
            return this;
        }

        public AutoLabelUISettings build() {
            return settings;
        }
    }
}
