package com.bm001.arena.ui.activity.debug;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bm001.arena.R;
import com.bm001.arena.network.routercenter.CacheManager;
import com.bm001.arena.util.FileUtils;
import com.bm001.arena.util.log.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * Debug screen that deletes the "h5" and "rn" folders under the cache base path, then closes
 * itself once both deletions finish without an IOException.
 */
public class ClearFileCachesActivity extends AppCompatActivity implements View.OnClickListener {
    private Button clearFileCachesBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_filecaches);
        clearFileCachesBtn = findViewById(R.id.clear_caches_btn);
        clearFileCachesBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_caches_btn:
                String h5FileCache = CacheManager.getInstance().getBasePath();
                LogUtils.i(h5FileCache);
                // The base path is joined by plain concatenation, so it must already end with a
                // separator; for example "/data/cache/" gives "/data/cache/h5".
                String h5FilePath = h5FileCache + "h5";
                String rnFilePath = h5FileCache + "rn";
                File fileH5 = new File(h5FilePath);
                File fileRn = new File(rnFilePath);
                // Stays false if either deletion throws, so on failure the screen stays open and
                // no toast is shown.
                boolean deleteFlag = false;
                try {
                    FileUtils.deleteDirectory(fileH5);
                    // Runs only if the h5 deletion did not throw; an IOException there leaves the
                    // rn folder in place.
                    FileUtils.deleteDirectory(fileRn);
                    deleteFlag = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (deleteFlag) {
                    Toast.makeText(getApplicationContext(), "清除成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
}
