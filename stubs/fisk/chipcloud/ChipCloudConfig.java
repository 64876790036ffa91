// Stand-in for fisk.chipcloud.ChipCloudConfig (ChipCloud): selection mode, unchecked chip and text colours, inset padding.
package fisk.chipcloud;

import android.graphics.Color;

public class ChipCloudConfig {
    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.multi;
    int uncheckedChipColor = Color.parseColor("#e0e0e0");
    int uncheckedTextColor = Color.BLACK;
    boolean useInsetPadding;

    public ChipCloudConfig() {
    }

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int uncheckedChipColor) {
        this.uncheckedChipColor = uncheckedChipColor;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int uncheckedTextColor) {
        this.uncheckedTextColor = uncheckedTextColor;
        return this;
    }

    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }
}
