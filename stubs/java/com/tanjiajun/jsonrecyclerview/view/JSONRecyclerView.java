// Stand-in for JSONRecyclerView (not served by Maven): only the members this app calls.
package com.tanjiajun.jsonrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a JSON text as an indented tree, one row per key; tapping an object or array row folds or
 * unfolds it. openFirstNode(open) folds or unfolds the top-level children all at once.
 */
public class JSONRecyclerView extends RecyclerView {
    private final List<Node> rows = new ArrayList<>();
    private Node root;
    private float textSize = 12;
    private int keyColor = 0xFF92278F;
    private int valueColor = 0xFF3AB54A;

    public JSONRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public JSONRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                Node node = rows.get(position);
                TextView text = (TextView) holder.itemView;
                text.setTextSize(textSize);
                text.setTextColor(node.children == null ? valueColor : keyColor);
                text.setPadding(node.depth * 32, 4, 0, 4);
                text.setText(node.label());
                text.setOnClickListener(node.children == null ? null : v -> {
                    node.open = !node.open;
                    refresh();
                });
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }

    public void setStyles(float textSize, int keyColor, int valueColor) {
        this.textSize = textSize;
        this.keyColor = keyColor;
        this.valueColor = valueColor;
        refresh();
    }

    public void bindData(String json) {
        Object value;
        try {
            value = new JSONTokener(json).nextValue();
        } catch (Exception e) {
            value = json;
        }
        root = new Node(null, value, 0);
        root.open = true;
        refresh();
    }

    public void openFirstNode(boolean open) {
        if (root == null || root.children == null) return;
        for (Node child : root.children) child.open = open;
        refresh();
    }

    private void refresh() {
        rows.clear();
        if (root != null) root.collect(rows);
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    private static class Node {
        final String key;
        final Object value;
        final int depth;
        List<Node> children;
        boolean open;

        Node(String key, Object value, int depth) {
            this.key = key;
            this.value = value;
            this.depth = depth;
            if (value instanceof JSONObject) {
                children = new ArrayList<>();
                JSONObject object = (JSONObject) value;
                for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                    String name = it.next();
                    children.add(new Node(name, object.opt(name), depth + 1));
                }
            } else if (value instanceof JSONArray) {
                children = new ArrayList<>();
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) children.add(new Node(String.valueOf(i), array.opt(i), depth + 1));
            }
        }

        String label() {
            String prefix = key == null ? "" : "\"" + key + "\": ";
            if (children == null) return prefix + (value instanceof String ? "\"" + value + "\"" : String.valueOf(value));
            boolean object = value instanceof JSONObject;
            return prefix + (open ? (object ? "{" : "[") : (object ? "{...}" : "[...]") + " " + children.size());
        }

        void collect(List<Node> out) {
            out.add(this);
            if (children != null && open) for (Node child : children) child.collect(out);
        }
    }
}
