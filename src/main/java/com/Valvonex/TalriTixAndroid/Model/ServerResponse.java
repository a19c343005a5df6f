/*
 * Holder for a server reply: a raw data string with a result code and an error code, all fixed at
 * construction with no setters.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class ServerResponse
{
    private String data;
    private int resultCode;
    private int error;

    public ServerResponse(String aData, int aCode, int aError)
    {
        data = aData;
        resultCode = aCode;
        error = aError;
    }

    public String getData()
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
