package com.bm001.arena.ui.activity.debug;

import android.os.Bundle;
import androidx.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.network.routercenter.RouterDownloadTask;

/**
 * Debug screen that switches Constant.isProductionEnv and downloads the route table for the chosen
 * environment.
 */
public class SwitchEnvActivity extends BaseActivity {

    //切换环境
    private Button sure;
    private RadioGroup radgroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sure = findViewById(R.id.submit);
        radgroup = findViewById(R.id.radioGroup);
        init();
    }

    private void init() {
        // Preselects the radio button that matches the current flag, so pressing submit without a
        // change downloads again for the same environment.
        if (Constant.isProductionEnv ) {
            radgroup.check(R.id.production);
        } else {
            radgroup.check(R.id.test1);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The flag is set before the download task is created, so the task sees the new
                // environment. If neither id is checked, the flag keeps its old value.
                if (radgroup.getCheckedRadioButtonId() == R.id.test1) {
                    Constant.isProductionEnv = false;
                } else if (radgroup.getCheckedRadioButtonId() == R.id.production) {
                    Constant.isProductionEnv = true;
                }
                // The flag is not rolled back when the download fails, so the chosen environment
                // stays active even without a new route table.
                new RouterDownloadTask(new RouterDownloadTask.OnRouteTaskListener() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(getApplicationContext(), "切换环境成功,下载路由地址为:" + Constant.RouteUrl, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(getApplicationContext(), "切换环境失败,下载路由地址为:" + Constant.RouteUrl, Toast.LENGTH_SHORT).show();

                    }
                }).execute();
            }
        });








        // This listener only logs; the flag changes only when submit is pressed.
        radgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {
                Log.d("1", "2");
            }
        });

    }

}
