package com.bm001.arena.na.app.jzj.page.aunt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.page.SimplePage;
import com.bm001.arena.na.app.jzj.bean.AuntInfoFamilyMember;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormGroupFullData;

/**
 * 添加/编辑家政员的家庭成员，extras familyData（成员 JSON，添加时为空），结果 familyData
 */
@Route(path = "/jzj/AuntFamilyMemberEdit")
public class AuntFamilyMemberEditActivity extends ArenaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String familyData = getIntent().getStringExtra("familyData");
        boolean isAdd = TextUtils.isEmpty(familyData);
        FormGroupItemData group = AuntEditFormDataConfigHelper.initAuntFamliyMemberForm(isAdd);
        if (!isAdd && group.formGroupFullData != null) {
            group.formGroupFullData.fullData(IFormGroupFullData.DATA_TYPE_SHOW, JSON.parseObject(familyData, AuntInfoFamilyMember.class));
        }

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout formContainer = new LinearLayout(this);
        formContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(formContainer);
        body.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        AuntEditFormHolder holder = new AuntEditFormHolder(formContainer);
        holder.setData(group);
        formContainer.addView(holder.getRootView());

        Button btnSave = new Button(this);
        btnSave.setText(TextUtils.isEmpty(group.pageBtnName) ? "保存" : group.pageBtnName);
        btnSave.setOnClickListener(v -> holder.save(result -> {
            Intent intent = new Intent();
            intent.putExtra("familyData", result == null ? "" : result.toJSONString());
            setResult(RESULT_OK, intent);
            finish();
        }));
        body.addView(btnSave);
        new SimplePage(this, group.name, body);
    }
}
