/*
 * Sets the gaps around each item of a RecyclerView grid, using spacing as the unit.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class QPOItemDecoration extends RecyclerView.ItemDecoration {

  public int spacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int pos = parent.getChildAdapterPosition(view);
    // The cast throws unless the list uses a GridLayoutManager.
    GridLayoutManager linearLayoutManager = (GridLayoutManager) parent.getLayoutManager();

    int selfPos = parent.getChildAdapterPosition(view);
    // Items at positions from the span count onward get top spacing. Earlier items get none.
    if (selfPos >= linearLayoutManager.getSpanCount()) {
      // Integer arithmetic: spacing 5 gives 7, not 7.5.
      outRect.top = spacing * 3 / 2;
    } else {
      outRect.top = 0;
    }

    // With spacing 10, an odd position gets left 10 and right 20, and an even one gets left 20 and
    // right 10.
    if (pos % 2 != 0) {
      outRect.right = spacing * 2;
      outRect.left = spacing;
    } else {
      outRect.left = spacing * 2;
      outRect.right = spacing;
    }

    outRect.bottom = spacing * 3 / 2;
  }
}
