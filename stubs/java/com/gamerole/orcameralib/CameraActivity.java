// Stand-in for orcameralib (document camera) (not served by Maven): only the members this app calls.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes a photo of a document (ID card, licence) into filePath and answers its "path". There is
 * no camera here, so it answers "cancelled" at once.
 */
public class CameraActivity extends Activity {
    public static void actionStart(Activity activity, String type, String filePath, String hintText, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("path", filePath);
        intent.putExtra("hintText", hintText);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
