/*
 * Either shows a passed-in string or runs a zxing-embedded barcode scanner. With the scan_code_url
 * extra, onCreate shows the string as selectable text with web links and returns, leaving capture
 * and barcodeView null. Otherwise it builds a DecoratedBarcodeView, lets a CaptureManager read its
 * options from the intent and starts decoding. Every later lifecycle, permission and key callback
 * forwards to the scanner only when the scanner exists, so the text-only mode needs no special
 * handling.
 */
package com.bm001.arena.qrcode;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫码页（zxing 的 capture activity）；带 scan_code_url 时只展示扫到的内容
 */
public class ScanQrCodeActivity extends AppCompatActivity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("scan_code_url");
        if (url != null) {
            TextView textView = new TextView(this);
            // Converts 16 dp to pixels; at density 2.0 this is 32 px.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextIsSelectable(true);
            textView.setText(url);
            // Only web URLs inside the text become tappable; the rest stays plain, selectable
            // text.
            Linkify.addLinks(textView, Linkify.WEB_URLS);
            setContentView(textView);
            return;
        }
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        capture = new CaptureManager(this, barcodeView);
        // The intent's options and any saved state must be read before decode() starts scanning.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (capture != null) capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (capture != null) capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (capture != null) capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the scanner store its own state alongside the activity's, so it can be restored
        // through initializeFromIntent.
        if (capture != null) capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scanner may have requested the camera permission itself, so it is given the answer
        // too.
        if (capture != null) capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first; only keys it does not consume fall through to
        // default handling.
        return (barcodeView != null && barcodeView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }
}
