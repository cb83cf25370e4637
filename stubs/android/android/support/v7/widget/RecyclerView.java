// Stand-in for the support library's RecyclerView: a scrolling list that makes one row for each
// position of its adapter when it is laid out, and makes them again when the adapter's data change.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<h> decorations = new ArrayList<>();
    private a_2 adapter;
    private boolean stale;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        addView(rows);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        rows.setOrientation(layout.orientation);
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        adapter.list = this;
        adapter.e();
    }

    public a_2 getAdapter() {
        return adapter;
    }

    /** addItemDecoration */
    public void a(h decoration) {
        decorations.add(decoration);
    }

    /** The adapter position of a row. */
    public int f(View row) {
        return rows.indexOfChild(row);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (stale) {
            stale = false;
            post(this::makeRows);
        }
    }

    private void makeRows() {
        rows.removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            v holder = adapter.b(this, 0);
            rows.addView(holder.a);
            adapter.a(holder, position);

            Rect offsets = new Rect();
            for (h decoration : decorations) {
                decoration.a(offsets, holder.a, this, new s());
            }
            ((ViewGroup.MarginLayoutParams) holder.a.getLayoutParams())
                    .setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
        }
    }

    /** Adapter */
    public abstract static class a_2 {
        RecyclerView list;

        /** onBindViewHolder */
        public abstract void a(v holder, int position);

        /** onCreateViewHolder */
        public abstract v b(ViewGroup parent, int viewType);

        /** getItemCount */
        public abstract int a();

        /** notifyDataSetChanged */
        public final void e() {
            list.stale = true;
            list.requestLayout();
        }
    }

    /** ViewHolder */
    public abstract static class v {
        public final View a;

        public v(View itemView) {
            a = itemView;
        }
    }

    /** ItemDecoration */
    public abstract static class h {
        /** getItemOffsets */
        public void a(Rect outRect, View view, RecyclerView parent, s state) {
        }
    }

    /** State */
    public static class s {
    }
}
