/*
 * Shows each group name in items as a row that holds its own nested list of that group's lines.
 * The outer row gets its own vertical RecyclerView. On bind, that inner list takes the LineItem at
 * the same position in children, and it is visible only when groupExpanded maps the name to true.
 * A tap on the row goes to the listener as a group click. Nothing here changes the flag, so a
 * group opens only after the map changes and the row is bound again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ServerNode;

import com.evnetix.data.transmission.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The groups of lines: a group row shows its name and, when expanded, its lines.
 */
public final class LineAdapter extends LineGroup {
    public final Map<String, List<ServerNode>> lineGroups;
    public final Map<String, Boolean> groupExpanded;
    // One LineItem per group, in the order of items.
    public final List<LineItem> children = new ArrayList<>();

    public LineAdapter(Context context, Map<String, List<ServerNode>> lineGroups, Map<String, Boolean> groupExpanded) {
        super(context);
        this.lineGroups = lineGroups;
        this.groupExpanded = groupExpanded;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_line_group, parent, false);
        RecyclerView lines = view.findViewById(R.id.line_list);
        // Each group row needs its own layout manager, or the inner RecyclerView cannot lay out
        // its lines.
        lines.setLayoutManager(new LinearLayoutManager(context));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Here items holds group names as plain Objects. The same position must also index
        // children, so both lists must be filled in the same order and to the same length.
        String group = (String) getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.group_name)).setText(group);
        RecyclerView lines = holder.itemView.findViewById(R.id.line_list);
        lines.setAdapter(children.get(position));
        // A group missing from the map counts as collapsed, because only Boolean.TRUE shows the
        // list.
        lines.setVisibility(Boolean.TRUE.equals(groupExpanded.get(group)) ? View.VISIBLE : View.GONE);
        // The listener is read when the tap happens, so it must be set before the first tap.
        holder.itemView.setOnClickListener(v -> listener.onGroupClick(group));
    }
}
