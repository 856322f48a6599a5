package com.bm001.arena.android.action.selectFile;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.util.FileUtil;

/**
 * Row for one scanned file: its name with extension, plus an icon chosen by file type.
 */
public class ScanFileItemHolder extends RecyclerBaseViewHolder<ScanFileItem> {
    private ImageView mIvIcon;
    private TextView mTvName;

    public ScanFileItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_scan_file_item;
    }

    @Override
    protected void initViewConfig() {
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void showView() {
        // The extension comes from the path, not from the name.
        mTvName.setText(data.name + "." + FileUtil.getFileExtName(data.path));
        // Lowercasing makes the match ignore case. PDF is checked first, then .docx and .doc. Any
        // other extension leaves the icon unchanged.
        if (data.path.toLowerCase().endsWith(".pdf")) {
            mIvIcon.setImageResource(R.drawable.file_pdf_icon);
        } else if (data.path.toLowerCase().endsWith(".docx") || data.path.toLowerCase().endsWith(".doc")) {
            mIvIcon.setImageResource(R.drawable.file_word_icon);
        }
    }
}
