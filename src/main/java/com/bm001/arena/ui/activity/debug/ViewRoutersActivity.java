package com.bm001.arena.ui.activity.debug;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.RouterDownloadTask;
import com.bm001.arena.network.routercenter.RouterManager;
import com.bm001.arena.util.GsonHelper;

import java.util.List;

/**
 * Debug screen that downloads the route table and lists each Router as JSON, separated by blank
 * lines.
 */
public class ViewRoutersActivity extends AppCompatActivity {

    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_routers);
        textView=findViewById(R.id.view_routers);
        // The task starts on every onCreate, so a configuration change downloads again.
        new RouterDownloadTask(new RouterDownloadTask.OnRouteTaskListener() {
            @Override
            public void onSuccess() {
                // Reads the routers from RouterManager, not from the task, so the list is whatever
                // the manager holds after the download.
                List<Router> routers= RouterManager.getInstance().getRouters();
                StringBuilder builder=new StringBuilder();
                for(Router router:routers){
                    builder.append(GsonHelper.getInstance().toJson(router).toString()+"\n\n");
                }

                textView.setText(builder);
            }

            // On failure the text view is left empty.
            @Override
            public void onFailed() {

            }
        }).execute();
    }
}
