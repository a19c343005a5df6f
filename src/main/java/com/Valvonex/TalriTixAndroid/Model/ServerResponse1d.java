/*
 * Server reply whose payload is a single string-to-string map, together with result and error
 * codes.
 */
package com.Valvonex.TalriTixAndroid.Model;

import java.util.HashMap;
import java.util.Map;

public class ServerResponse1d
{
    private Map<String, String> data;
    private int resultCode;
    private int error;

    public ServerResponse1d(Map<String, String> aData, int aCode, int aError)
    {
        data = aData;
        resultCode = aCode;
        error = aError;
    }

    /**
     * Starts with an empty map so getData never returns null here; both codes stay 0.
     */
    public ServerResponse1d()
    {
        data = new HashMap<>();
    }

    public Map<String, String> getData()
    {
        return data;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public int getError()
    {
        return error;
    }
}
