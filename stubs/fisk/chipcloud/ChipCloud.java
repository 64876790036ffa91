// Stand-in for fisk.chipcloud.ChipCloud (ChipCloud): adds one rounded TextView per chip to the given layout.
package fisk.chipcloud;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ChipCloud {

    public enum SelectMode {
        multi,
        none
    }

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    /** Appends a chip showing the object's text; chips start unchecked. */
    public <T> void addChip(T object) {
        // Chips here are plain TextViews: clicks never check them or change their colours, and no
        // listener is told, unlike the library's toggling chips.
        TextView chip = new TextView(context);
        chip.setText(object.toString());
        chip.setTextColor(config.uncheckedTextColor);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setGravity(Gravity.CENTER);
        chip.setSingleLine(true);

        GradientDrawable background = new GradientDrawable();
        background.setColor(config.uncheckedChipColor);
        background.setCornerRadius(dp(16));
        chip.setBackground(background);

        int horizontal = dp(12);
        int vertical = dp(6);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        chip.setClickable(config.selectMode != SelectMode.none);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (config.useInsetPadding) {
            int inset = dp(4);
            params.setMargins(inset, inset, inset, inset);
        }
        layout.addView(chip, params);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
