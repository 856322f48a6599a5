package com.bm001.arena.network.retrofit;

import java.io.IOException;

/**
 * Extends IOException so it can be thrown through OkHttp interceptors and calls that declare only
 * IOException.
 */
public class ServerResponseException extends IOException
{
    public ServerResponseException()
    {
        super();
    }

    public ServerResponseException(String message)
    {
        super(message);
    }

    public ServerResponseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
