package com.bm001.arena.ui.activity.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.network.routercenter.RouterDownloadTask;

/**
 * Debug screen that shows the current environment and downloads the route table again without
 * changing the environment.
 */
public class RefreshActivity extends BaseActivity {

    private TextView textView;
    private Button refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);
        textView=findViewById(R.id.currentProduction);
        refresh=findViewById(R.id.refresh);
        init();

    }

    private void init() {

        // Reads the flag once at startup; the label is not updated if the flag changes while this
        // screen is open.
        if(Constant.isProductionEnv){
            textView.setText("当前环境:生成环境");
        }else{
            textView.setText("当前环境:测试环境");
        }
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toasts show Constant.RouteUrl as it is when the callback runs, whatever the
                // task used for the download.
                new RouterDownloadTask(new RouterDownloadTask.OnRouteTaskListener() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(getApplicationContext(), "切换环境成功,下载路由地址为:" + Constant.RouteUrl, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        // On failure the screen stays open so the user can try again.
                        Toast.makeText(getApplicationContext(), "切换环境失败,下载路由地址为:" + Constant.RouteUrl, Toast.LENGTH_SHORT).show();

                    }
                }).execute();
            }
        });
    }
}
