/*
 * Shows ServerNode items as line rows. Each row shows the node's countryCode, plus a marker that
 * is visible only when the node's recommended flag is set. A tap passes the bound node to this
 * adapter's listener as a line click.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.ServerNode;

import com.evnetix.data.transmission.R;

/**
 * The lines of one group: each row shows the line's code and marks a recommended one.
 */
public final class LineItem extends LineGroup {

    public LineItem(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_line, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ServerNode node = (ServerNode) getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.line_name)).setText(node.countryCode);
        holder.itemView.findViewById(R.id.line_recommended).setVisibility(node.recommended ? View.VISIBLE : View.GONE);
        // The lambda captures the node bound at this moment, so a recycled row reports the node it
        // shows now.
        holder.itemView.setOnClickListener(v -> listener.onLineClick(node));
    }
}
