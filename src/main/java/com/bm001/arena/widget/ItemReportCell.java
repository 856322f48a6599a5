package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm001.arena.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row of a single-choice list; all rows share the same selection map and list given by
 * setTitleTextAndType.
 */
public class ItemReportCell extends LinearLayout {

    private RelativeLayout container;
    private boolean selected = false;
    private TextView title;
    private IconFontTextView iconFontTextView;
    private HashMap<String, String> parentSelected;
    private String type;
    private ArrayList<ItemReportCell> itemReportCellArrayList;

    public ItemReportCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_report_cell, this).findViewById(R.id.container);
        title = container.findViewById(R.id.title);
        iconFontTextView = container.findViewById(R.id.selected);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: clear the other cells before toggling this one
                parentSelected.clear();
                for (ItemReportCell itemReportCell: itemReportCellArrayList){
                    if (itemReportCell != ItemReportCell.this && itemReportCell.iconFontTextView.getVisibility()== View.VISIBLE){
                        itemReportCell.iconFontTextView.setVisibility(View.INVISIBLE);
                    }
                }
                int see = iconFontTextView.getVisibility();
                if (see == View.VISIBLE){
                    iconFontTextView.setVisibility(View.INVISIBLE);
                    // After clear() the map holds nothing, so removing is only a guard;
                    // deselecting leaves it empty.
                    if (parentSelected != null && type != null) {
                        parentSelected.remove(type);
                    }

                } else {
                    iconFontTextView.setVisibility(View.VISIBLE);
                    // Selected type maps to "1"; a null type is stored as a null key.
                    parentSelected.put(type, "1");
                }
            }
        });

    }

    /**
     * Raw types: the map must hold String to String and the list ItemReportCell, or the click
     * handler fails at runtime.
     */
    public void setTitleTextAndType(String titleStr, String type, HashMap selected, ArrayList reportCells){
        title.setText(titleStr);
        this.type = type;
        parentSelected = selected;
        itemReportCellArrayList = reportCells;
    }
}
