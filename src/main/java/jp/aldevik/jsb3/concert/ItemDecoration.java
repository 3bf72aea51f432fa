/*
 * Spacing helper for a two-column RecyclerView grid. The constructor turns 12 dp and 50 dp into
 * pixels using the activity's display metrics, and getItemOffsets works out each child's column,
 * row and the last row index from its adapter position.
 */
package jp.aldevik.jsb3.concert;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 2;
    private int spacing;
    private int outerMargin;

    public ItemDecoration(Activity activity) {
        spacing = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        outerMargin = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);

        // With spanCount 2, position 5 gives column 1 and row 2; with 7 items, endRow is (7-1)/2 =
        // 3.
        int column = itemPosition % spanCount;
        int row = itemPosition / spanCount;

        int endRow = (itemCount - 1) / spanCount;
    }


}
