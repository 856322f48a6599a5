/*
 * Response body wrapper that counts bytes as the caller reads them and reports the running total
 * to an optional listener after every read. Type and length come from the wrapped body.
 */
package com.bm001.arena.network.v1;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports the bytes read to a {@link ProgressResponseListener}.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody mResponseBody;
    private final ProgressResponseListener mListener;
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
        mResponseBody = responseBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapping source is created once and cached, so every caller of source() shares one
        // buffer and one running count.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // At end of stream read returns -1, which adds nothing and marks done.
                    // Example: 5000 bytes read as 4096, then 904, then -1 reports (4096, 5000,
                    // false), (5000, 5000, false) and (5000, 5000, true). Done depends only on end
                    // of stream, not on reaching the length, which may be -1 when unknown.
                    read += count != -1 ? count : 0;
                    if (mListener != null) {
                        mListener.onResponseProgress(read, contentLength(), count == -1);
                    }
                    return count;
                }
            });
        }
        return mBufferedSource;
    }
}
