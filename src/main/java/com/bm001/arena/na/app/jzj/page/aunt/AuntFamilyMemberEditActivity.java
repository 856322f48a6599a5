/*
 * Edits one family member in a single form. With no familyData extra it adds a member; otherwise
 * it parses the member JSON and fills the form through the group's formGroupFullData hook before
 * showing it. The group from initAuntFamliyMemberForm supplies the title and button text, and on
 * save the holder's result is returned as the familyData extra with RESULT_OK.
 */
package com.bm001.arena.na.app.jzj.page.aunt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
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
        // A group without the fill hook shows an empty form even when editing.
        if (!isAdd && group.formGroupFullData != null) {
            group.formGroupFullData.fullData(IFormGroupFullData.DATA_TYPE_SHOW, JSON.parseObject(familyData, AuntInfoFamilyMember.class));
        }

        // The group is filled before the layout is set, so the holder renders an already prefilled
        // form.
        setContentView(R.layout.activity_aunt_famliy_member_edit);
        configTitleAndBackBtn(group.name);
        LinearLayout formContainer = findViewById(R.id.ll_form_container);
        AuntEditFormHolder holder = new AuntEditFormHolder(formContainer);
        holder.setData(group);
        formContainer.addView(holder.getRootView());

        Button btnSave = findViewById(R.id.stv_save);
        btnSave.setText(TextUtils.isEmpty(group.pageBtnName) ? "保存" : group.pageBtnName);
        btnSave.setOnClickListener(v -> holder.save(result -> {
            Intent intent = new Intent();
            // A null result is returned as an empty string, so the caller always gets a familyData
            // extra.
            intent.putExtra("familyData", result == null ? "" : result.toJSONString());
            setResult(RESULT_OK, intent);
            finish();
        }));
    }
}
