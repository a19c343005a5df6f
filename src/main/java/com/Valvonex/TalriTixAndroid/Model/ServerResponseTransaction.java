/*
 * Server reply carrying one card's data as a ServerTransaction with result and error codes,
 * starting from an empty ServerTransaction.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class ServerResponseTransaction
{
    private ServerTransaction data;
    private int resultCode;
    private int error;

    public ServerResponseTransaction()
    {
        data = new ServerTransaction();
    }

    public ServerTransaction getData()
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
