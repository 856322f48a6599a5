/*
 * Lets the user edit HTML in a RichEditor and returns it with setResult. The first tool row comes
 * from RichTextEditConfig, and its adapter is given the second row's adapter, which fills with the
 * chosen group's children. The finish button runs save, which checks the plain-text length before
 * answering.
 */
package com.bm001.arena.android.action.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm001.arena.android.action.R;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Rich text editor page. Extras: pageTitle, contentTitle, richText (HTML), limitTextSize, action
 * (tool groups, see RichTextEditConfig). Result: RESULT_OK with "RichTextEdit" = the HTML.
 */
@Route(path = "/nativeAction/RichTextEdit")
public class RichTextEditActivity extends ArenaBaseActivity {

    private RichEditor mEditor;
    private int mLimitTextSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // limitTextSize defaults to 2000 characters; a value of 0 or less turns the check in save
        // off.
        mLimitTextSize = intent.getIntExtra("limitTextSize", 2000);
        ArrayList<Integer> action = intent.getIntegerArrayListExtra("action");
        String contentTitle = intent.getStringExtra("contentTitle");

        setContentView(R.layout.activity_rich_text_edit);
        configTitleAndBackBtn(intent.getStringExtra("pageTitle"));
        findViewById(R.id.tv_finish).setOnClickListener(v -> save());
        if (!TextUtils.isEmpty(contentTitle)) {
            TextView tvContentTitle = findViewById(R.id.tv_content_title);
            tvContentTitle.setVisibility(View.VISIBLE);
            tvContentTitle.setText(contentTitle);
        }
        mEditor = findViewById(R.id.editor);
        mEditor.setEditorFontColor(Color.parseColor("#333333"));
        // Padding and placeholder apply to the editor's own content, which is shown below the
        // page's content title.
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入");
        String richText = intent.getStringExtra("richText");
        // Without richText the editor starts empty and shows the placeholder.
        if (!TextUtils.isEmpty(richText)) {
            mEditor.setHtml(richText);
        }

        RecyclerView rvTool2 = findViewById(R.id.rv_tool_2);
        rvTool2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The second row starts empty and shares the editor, so its items can run commands on it.
        ToolAdapter adapter2 = new ToolAdapter(new ArrayList<>(), mEditor);
        rvTool2.setAdapter(adapter2);
        RecyclerView rvTool1 = findViewById(R.id.rv_tool_1);
        rvTool1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // pickImage and pickVideo are null, so the image and video groups never appear here; only
        // the divider runnable is given, and it inserts an <hr/> through the editor's JavaScript.
        rvTool1.setAdapter(new ToolAdapter(RichTextEditConfig.config(action, this, null, null,
                () -> mEditor.loadUrl("javascript:RE.insertHTML('<hr/>');")), adapter2));
    }

    private void save() {
        String html = mEditor.getHtml();
        // The limit counts the visible text, not the markup. For example, "<p>abc</p>" gives
        // "abc", which is 3 characters, and surrounding white space is trimmed away first.
        String text = html == null ? "" : Html.fromHtml(html).toString().trim();
        // An over-long text keeps the page open with a toast, and no result is set.
        if (mLimitTextSize > 0 && text.length() > mLimitTextSize) {
            UIUtils.showToastShort("内容不能超过" + mLimitTextSize + "字");
            return;
        }
        Intent intent = new Intent();
        // A null HTML is returned as "" so the caller always gets a string.
        intent.putExtra("RichTextEdit", html == null ? "" : html);
        setResult(RESULT_OK, intent);
        finish();
    }
}
