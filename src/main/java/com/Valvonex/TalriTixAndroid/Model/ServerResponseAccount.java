/*
 * Server reply carrying one ServerAccount plus result and error codes; the constructor starts it
 * with a blank account, and there are no setters.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class ServerResponseAccount
{
    private ServerAccount data;
    private int resultCode;
    private int error;

    public ServerResponseAccount()
    {
        data = new ServerAccount();
    }

    public ServerAccount getData()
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
