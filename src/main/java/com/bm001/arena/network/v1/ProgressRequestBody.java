/*
 * Request body wrapper that passes type, length and bytes through to the wrapped body. It counts
 * the bytes that reach the sink and reports the running total to an optional listener after every
 * write.
 */
package com.bm001.arena.network.v1;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written to a {@link ProgressRequestListener}.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody mRequestBody;
    private final ProgressRequestListener mListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once per writeTo call. If the wrapped body reports -1 for an unknown
        // length, written never equals it and done is never reported as true.
        final long contentLength = contentLength();
        Sink forwarding = new ForwardingSink(sink) {
            // Each writeTo creates a fresh counter, so writing the body again starts again from
            // zero.
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Example: a 10000-byte body arriving in writes of 8192 and 1808 bytes reports
                // (8192, 10000, false) and then (10000, 10000, true).
                written += byteCount;
                if (mListener != null) {
                    mListener.onRequestProgress(written, contentLength, written == contentLength);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(forwarding);
        mRequestBody.writeTo(bufferedSink);
        // The buffered sink keeps bytes until it is flushed; without this flush the last bytes
        // would neither reach the real sink nor be counted.
        bufferedSink.flush();
    }
}
