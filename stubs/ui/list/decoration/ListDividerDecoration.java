// Stand-in for ui.list.decoration.ListDividerDecoration: a thin divider line between the rows of a RecyclerView.
package ui.list.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    /** heightPx: the divider's thickness in pixels. */
    public ListDividerDecoration(Context context, int heightPx) {
        this.height = heightPx;
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorForeground});
        int foreground = attributes.getColor(0, Color.BLACK);
        attributes.recycle();
        // the foreground colour at a low opacity, light on any background
        paint.setColor(Color.argb(0x1f, Color.red(foreground), Color.green(foreground), Color.blue(foreground)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            float top = child.getBottom() + child.getTranslationY();
            canvas.drawRect(child.getLeft(), top, child.getRight(), top + height, paint);
        }
    }
}
