/*
 * Walks external storage on a background pool for files whose extension is in the requested list,
 * then shows them in a list. The scan fills a local list, and only the main thread copies it into
 * mItems and notifies the adapter, so the adapter never sees a list that is still being filled.
 * Tapping a row passes its item through the upload helper and finishes with the answer.
 */
package com.bm001.arena.android.action.selectFile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.NativePageHelper;
import com.bm001.arena.android.action.R;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the documents on the device whose extension is one of the "type" extra (e.g. "pdf" or
 * "pdf,doc,docx"). Picking one answers RESULT_OK with "data" = JSON of the ScanFileItem; with the
 * "upload" extra its path is replaced by the uploaded address.
 */
@Route(path = "/nativeAction/SelectFile")
public class SelectFileActivity extends ArenaBaseActivity {

    /**
     * The root is depth 0, so files in the root and up to five levels of subfolders are found.
     */
    private static final int MAX_DEPTH = 5;
    private final List<ScanFileItem> mItems = new ArrayList<>();
    private String[] mExtensions;
    private boolean mUpload;
    private TextView mTvHint;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        // The type is lower-cased and split on commas, pipes, semicolons or whitespace: "PDF,
        // docx" gives pdf and docx, and no type means pdf only.
        mExtensions = (TextUtils.isEmpty(type) ? "pdf" : type).toLowerCase(Locale.ROOT).split("[,|;\\s]+");
        mUpload = getIntent().getBooleanExtra("upload", false);

        setContentView(R.layout.activity_select_file);
        configTitleAndBackBtn("选择文件");
        mTvHint = findViewById(R.id.tv_file_number);
        RecyclerView recyclerView = findViewById(R.id.rv_file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ScanFileItemHolder holder = new ScanFileItemHolder(parent);
                // The item is read at click time, so a recycled row answers with the item it
                // currently shows.
                holder.getRootView().setOnClickListener(v -> choose(holder.getData()));
                return holder.getViewHolder();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ScanFileItemHolder) holder.itemView.getTag()).setData(mItems.get(position));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        recyclerView.setAdapter(mAdapter);

        ThreadManager.getShortPool().execute(() -> {
            List<ScanFileItem> found = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), 0, found);
            UIUtils.runInMainThread(() -> {
                mItems.clear();
                mItems.addAll(found);
                mTvHint.setText(found.isEmpty() ? "没有找到文件" : "共" + found.size() + "个文件");
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    private void scan(File dir, int depth, List<ScanFileItem> out) {
        // listFiles gives null for unreadable paths; a null directory or one that is too deep is
        // treated the same way and ends this branch.
        File[] files = dir == null || depth > MAX_DEPTH ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders whose names start with a dot are not searched.
                if (!file.getName().startsWith(".")) {
                    scan(file, depth + 1, out);
                }
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // A name with no dot, or with a dot only at the start such as ".pdf", has no extension
            // to match.
            if (dot <= 0) {
                continue;
            }
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            for (String wanted : mExtensions) {
                if (wanted.equals(ext)) {
                    // The stored name drops the extension: "report.PDF" gives the name report and
                    // the extension pdf.
                    out.add(new ScanFileItem(name.substring(0, dot), file.getAbsolutePath(), file.length(), file.lastModified()));
                    break;
                }
            }
        }
    }

    private void choose(ScanFileItem item) {
        if (item == null) {
            return;
        }
        NativePageHelper.uploadIfNeeded(item.path, mUpload, value -> {
            // The path is replaced by the value the helper returns, while the name, size and time
            // are kept.
            ScanFileItem result = new ScanFileItem(item.name, value, item.size, item.time);
            Intent intent = new Intent();
            intent.putExtra("data", JSON.toJSONString(result));
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
