/*
 * Shared base for the group adapter and the line adapter. items holds the rows as plain Objects,
 * and each subclass casts them to its own type on bind. getItemCount follows the size of items.
 * The listener takes both group taps and line taps.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ServerNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the line list adapters: the items shown and the listener their taps go to.
 */
public abstract class LineGroup extends RecyclerView.Adapter<LineGroup.Holder> {

    public interface LineGroupListener {
        void onGroupClick(String group);

        void onLineClick(ServerNode node);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public final Context context;
    /**
     * Callers fill this list; nothing here calls notify after a change.
     */
    public final List<Object> items = new ArrayList<>();
    public LineGroupListener listener;

    public LineGroup(Context context) {
        this.context = context;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
