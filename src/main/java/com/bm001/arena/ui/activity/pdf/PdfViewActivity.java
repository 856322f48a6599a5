package com.bm001.arena.ui.activity.pdf;

import android.os.Bundle;

import com.bm001.arena.android.action.pdf.PdfPreviewActivity;

import java.util.ArrayList;

/** Shows one PDF given as the "pdfUrl" extra (route NTPdfView), with the PDF preview screen. */
public class PdfViewActivity extends PdfPreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String pdfUrl = getIntent().getStringExtra("pdfUrl");
        url = new ArrayList<>();
        if (pdfUrl != null) {
            url.add(pdfUrl);
        }
        // also as the "url" extra, in case the preview's injected fields are filled from extras
        getIntent().putStringArrayListExtra("url", url);
        super.onCreate(savedInstanceState);
    }
}
