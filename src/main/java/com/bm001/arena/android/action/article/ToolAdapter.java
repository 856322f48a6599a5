package com.bm001.arena.android.action.article;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.util.UIUtils;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Toolbar row adapter. It can drive a second "relation" adapter that lists the children of the
 * tapped item, and it runs item orders on mEditor when one is set.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {

    private List<ToolActionItem> mToolActionItems;
    /**
     * Static, so the colors are resolved once and shared by every ToolAdapter instance. A value of
     * 0 means not yet resolved.
     */
    private static int checkedColor;//选中的颜色
    private static int defaultColor;//未选中
    private RichEditor mEditor;
    private ToolAdapter mRelationToolAdapter;
    private ToolActionItem mLastExecuteActionItem;
    private long mClickLimitTime;//点击限制时间
    

    public ToolAdapter(List<ToolActionItem> mToolActionItems) {
        this.mToolActionItems = mToolActionItems;
    }

    public ToolAdapter(List<ToolActionItem> mToolActionItems, RichEditor editor) {
        this.mToolActionItems = mToolActionItems;
        this.mEditor = editor;
    }

    /**
     * Without a RichEditor, leaf taps never exec an order; clickRunable runs instead.
     */
    public ToolAdapter(List<ToolActionItem> mToolActionItems, ToolAdapter mRelationToolAdapter) {
        this.mToolActionItems = mToolActionItems;
        this.mRelationToolAdapter = mRelationToolAdapter;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_holder_tool_item, parent, false);
        //当有子级目录时，按屏幕宽度平分item宽度
        for (ToolActionItem mToolActionItem : mToolActionItems) {
            if (mToolActionItem.mChilds != null && mToolActionItem.mChilds.size() != 0) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                // Applied only when some item has children, so the list is non-empty and there is
                // no divide by zero. Example: a 1080 px screen with 4 items gives 270 px per item.
                layoutParams.width = UIUtils.getScreenWidth() / getItemCount();
                inflate.setLayoutParams(layoutParams);
                break;
            }
        }
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolActionItem toolActionItem = mToolActionItems.get(position);
        holder.tvName.setText(toolActionItem.name);

        if (checkedColor == 0) {
            //选中的颜色
            checkedColor = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);
        }
        if (defaultColor == 0) {
            defaultColor = Color.parseColor("#333333");
        }

        // Names starting with "#" are color swatches. The name is passed to Color.parseColor, so
        // it must be a valid color string or parsing throws.
        if (toolActionItem.name.startsWith("#")) {
            //颜色
            holder.ivColor.setImageResource(toolActionItem.checked ? R.drawable.article_choose_icon : 0);
            if (holder.ivColor.getVisibility() != View.VISIBLE) {
                holder.ivColor.setVisibility(View.VISIBLE);
            }
            if (holder.tvName.getVisibility() != View.GONE) {
                holder.tvName.setVisibility(View.GONE);
            }
            if (holder.tvNameLean.getVisibility() != View.GONE) {
                holder.tvNameLean.setVisibility(View.GONE);
            }
            holder.ivColor.setBackgroundDrawable(toolActionItem.shapeBg);
            holder.ivColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swatch taps call mEditor directly, so color lists need the constructor that
                    // takes a RichEditor.
                    mEditor.setTextColor(Color.parseColor(toolActionItem.name));
                    toolActionItem.checked = true;
                    for (ToolActionItem actionItem : mToolActionItems) {
                        // Items are matched by name, so items sharing a name stay checked
                        // together.
                        if (!actionItem.name.equals(toolActionItem.name)) {
                            actionItem.checked = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the swatch's space in the row.
            if (holder.ivColor.getVisibility() != View.INVISIBLE) {
                holder.ivColor.setVisibility(View.INVISIBLE);
            }
            if (holder.tvName.getVisibility() != View.VISIBLE) {
                holder.tvName.setVisibility(View.VISIBLE);
            }
            //恢复默认状态
            holder.tvName.setTypeface(Typeface.MONOSPACE);
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Clearing to 0 first drops any underline or strike-through left by a recycled holder.
            holder.tvName.getPaint().setFlags(0);
            holder.tvName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

            if (holder.tvName.getVisibility() != View.VISIBLE) {
                holder.tvName.setVisibility(View.VISIBLE);
            }
            holder.tvName.setEnabled(true);
            if (holder.tvNameLean.getVisibility() != View.GONE) {
                holder.tvNameLean.setVisibility(View.GONE);
            }
            // Only the "倾斜" case swaps which of the two text views is enabled and shown.
            holder.tvNameLean.setEnabled(false);

            switch (toolActionItem.name) {
                case "倾斜":
                    holder.tvName.setEnabled(false);
                    holder.tvNameLean.setEnabled(true);
                    holder.tvNameLean.setTextColor(toolActionItem.checked ? checkedColor : defaultColor);
                    holder.tvNameLean.setText("倾斜");
                    holder.tvNameLean.setVisibility(View.VISIBLE);
                    holder.tvNameLean.config(60, 50, -8);
                    holder.tvName.setVisibility(View.GONE);
                    break;
                case "加粗":
                    holder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
                    break;

                case "小标题":
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    break;


                case "大标题":
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    break;


                case "正文":
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;


                case "下划线":
                    holder.tvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    break;


                case "中划线":
                    holder.tvName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    break;


                case "辅助信息":
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    break;
            }
            holder.tvName.setTextColor(checkedColor);
            holder.tvName.setTextColor(toolActionItem.checked ? checkedColor : defaultColor);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //轻微限制点击事件
                    if (mClickLimitTime != 0 && SystemClock.uptimeMillis() - mClickLimitTime < 400) {
                        // Taps within 400 ms of the last handled tap are dropped. mClickLimitTime
                        // is shared by all items, so a quick tap on a different item is dropped
                        // too. A value of 0 means no tap has been handled yet.
                        return;
                    }

                    if (toolActionItem.mChilds != null && toolActionItem.mChilds.size() != 0) {
                        //有子级
                        if (mRelationToolAdapter != null) {
                            // The relation adapter's list is mutated in place, so any other holder
                            // of that same list reference sees the change.
                            mRelationToolAdapter.mToolActionItems.clear();
                            mRelationToolAdapter.mToolActionItems.addAll(toolActionItem.mChilds);
                            mRelationToolAdapter.notifyDataSetChanged();
                        }

                        // ifCanNotChecked items toggle on each tap; the others stay checked.
                        if (toolActionItem.ifCanNotChecked) {
                            toolActionItem.checked = !toolActionItem.checked;
                        } else {
                            toolActionItem.checked = true;
                        }

                        //当前item 其他的item的显示状态都改为false
                        for (ToolActionItem actionItem : mToolActionItems) {
                            if (!actionItem.name.equals(toolActionItem.name)) {
                                actionItem.checked = false;
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        //无子级

                        if (mRelationToolAdapter != null) {
                            // A leaf item empties the secondary row.
                            mRelationToolAdapter.mToolActionItems.clear();
                            mRelationToolAdapter.notifyDataSetChanged();
                        }

                        //执行指令
                        if (!TextUtils.isEmpty(toolActionItem.order) && mEditor != null) {

                            //上一个选中的特殊指令需先再执行一次
                            if (mLastExecuteActionItem != null && mLastExecuteActionItem != toolActionItem && mLastExecuteActionItem.lastChecked && mLastExecuteActionItem.mFlag == 1) {
                                // A flag-1 item that was left checked runs its order again first.
                                // The new order waits 200 ms so the two exec calls don't run back
                                // to back.
                                mEditor.loadUrl(mLastExecuteActionItem.order);

                                //延迟一段时间再执行
                                UIUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEditor.loadUrl(toolActionItem.order);
                                    }
                                }, 200);
                            } else {
                                mEditor.loadUrl(toolActionItem.order);
                            }
                            // Set immediately, before the delayed exec runs.
                            mLastExecuteActionItem = toolActionItem;
                        } else {
                            // Reached when the order is empty or no editor is set.
                            if (toolActionItem.clickRunable != null) {
                                toolActionItem.clickRunable.run();
                            }
                        }
                        if (toolActionItem.needCheckedFlag) {
                            toolActionItem.checked = !toolActionItem.checked;
                            // lastChecked keeps the toggled state for the flag-1 check on the next
                            // tap.
                            toolActionItem.lastChecked = toolActionItem.checked;
                            //当前item 其他的item的显示状态都改为false
                            for (ToolActionItem actionItem : mToolActionItems) {
                                if (!actionItem.name.equals(toolActionItem.name)) {
                                    actionItem.checked = false;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }

                    // Only handled taps restart the 400 ms window.
                    mClickLimitTime = SystemClock.uptimeMillis();
                }
            };
            // tvNameLean always gets the listener. The icon gets it when an icon is set, and
            // tvName only when there is no icon.
            holder.tvNameLean.setOnClickListener(onClickListener);

            //图标
            if (toolActionItem.icon != 0) {
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setImageResource(toolActionItem.icon);
                holder.ivIcon.setOnClickListener(onClickListener);
                holder.tvName.setVisibility(View.INVISIBLE);
            } else {
                if (holder.ivIcon.getVisibility() != View.GONE) {
                    holder.ivIcon.setVisibility(View.GONE);
                }
                holder.tvName.setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mToolActionItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LeanTextView tvNameLean;
        ImageView ivColor, ivIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNameLean = itemView.findViewById(R.id.tv_name_lean);
            ivColor = itemView.findViewById(R.id.iv_color);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }


}
