package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Rect bounds = new Rect();
    public final Context context;
    public final int dividerHeight;
    public final Paint paint;
    public final float scale = 0.5f;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        recyclerView.getClass();
        // Every item except the last one (adapter position state.getItemCount() - 1) gets a 0.5dp bottom
        // offset. That is 1px at density 2.0, and 1.5 truncates to 1px at density 3.0.
        if (recyclerView.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            rect.bottom = (int) (this.scale * this.context.getResources().getDisplayMetrics().density);
        }
    }

    public DividerItemDecoration(Context context, int color) {
        this.context = context;
        this.dividerHeight = (int) (0 * context.getResources().getDisplayMetrics().density);
        Paint dividerPaint = new Paint();
        this.paint = dividerPaint;
        dividerPaint.setColor(color);
    }
}
