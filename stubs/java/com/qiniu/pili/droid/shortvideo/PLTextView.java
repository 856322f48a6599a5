// Stand-in for Qiniu PLDroid ShortVideo (not served by Maven): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.widget.TextView;

/** A text watermark laid over the video preview. */
public class PLTextView extends TextView {
    public PLTextView(Context context) {
        super(context);
    }
}
