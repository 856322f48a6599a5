package com.bm001.arena.ui.activity.guide;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.domain.model.ContactBean;
import com.bm001.arena.util.ContactSmsUtil;

import java.util.List;

/**
 * 引导通讯录
 */
public class GuideFriendActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call and must not be touched
     * before it.
     */
    @BindView(R.id.guide_friend_btn)TextView guideFriendBtn;

    List<ContactBean> beans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_friend);
        ButterKnife.bind(this);
        guideFriendBtn.setOnClickListener(this);
        // Records this screen as the guide step to resume at; gotoIndustry overwrites it once
        // contacts are imported.
        AppConfig.setGuideTwo(this.getClass().getName());
    }

    private void initRequestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 11 must match the case in onRequestPermissionsResult, or the grant
            // result is ignored.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 11);
        } else {
            importAndGoNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // An empty grantResults means the request was interrupted, so it is handled like a
                // denial and leads to the fail screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    importAndGoNext();
                } else {
                    Intent intent = new Intent(this, GuideFriendFailActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guide_friend_btn:
                // Runtime permission prompts exist only from API 23 (M); below that the permission
                // is granted at install time and import runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initRequestPermissions();
                } else {
                    importAndGoNext();
                }
                break;
            default:
                break;
        }
    }

    private void importAndGoNext() {
    	// Reads contacts on the calling (UI) thread; a large address book delays the move to the
    	// next screen.
    	beans = ContactSmsUtil.getPhoneContacts(this);
        ContactSmsUtil.importPhoneContact(beans);
        gotoIndustry();
    }

    private void gotoIndustry(){
        // The resume step is advanced before starting the next screen, so a restart skips the
        // contacts guide.
        AppConfig.setGuideTwo(FocusIndustryActivity.class.getName());
        Intent intent = new Intent(this, FocusIndustryActivity.class);
        startActivity(intent);
        finish();
    }
}
