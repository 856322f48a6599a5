// Stand-in for uCrop (PictureSelector fork, not served by Maven): only the members this app calls.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.view.UCropView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture of UCrop.EXTRA_INPUT_URI under a crop frame. The page is getPageLayout()
 * (when not 0); the crop view goes into its view with id "ucrop_frame", or behind the page when
 * it has none. cropAndSaveImage() writes the framed part to the output uri and returns RESULT_OK.
 */
public class UCropActivity extends AppCompatActivity {
    protected UCropView mUCropView;
    private float rotation;
    private Bitmap source;

    protected int getPageLayout() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPageLayout() != 0) {
            setContentView(getPageLayout());
        } else {
            setContentView(new FrameLayout(this));
        }
        mUCropView = new UCropView(this);
        int frameId = getResources().getIdentifier("ucrop_frame", "id", getPackageName());
        ViewGroup frame = frameId != 0 ? findViewById(frameId) : null;
        if (frame != null) {
            frame.addView(mUCropView, new ViewGroup.LayoutParams(-1, -1));
        } else {
            ((ViewGroup) findViewById(android.R.id.content)).addView(mUCropView, 0, new ViewGroup.LayoutParams(-1, -1));
        }
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at full size; uCrop instead picks a sample size to keep the bitmap within a
            // maximum size.
            options.inSampleSize = 1;
            source = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            source = null;
        }
        if (source == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            // Finishes with no result set, so the caller gets RESULT_CANCELED, unlike uCrop, which
            // finishes with an error result and the exception in the intent.
            finish();
            return;
        }
        showImage();
    }

    private void showImage() {
        float x = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        mUCropView.setImage(rotated, x > 0 && y > 0 ? x / y : 0);
    }

    protected void rotateByAngle(int angle) {
        if (source == null) return;
        rotation = (rotation + angle) % 360;
        showImage();
    }

    protected void cropAndSaveImage() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap cropped = mUCropView.crop();
        String format = getIntent().getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        int quality = getIntent().getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), quality, out);
        } catch (Exception e) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            // Stays open with no result set, where uCrop finishes with its error result.
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }
}
