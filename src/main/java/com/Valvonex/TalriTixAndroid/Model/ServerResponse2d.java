/*
 * Server reply whose payload is a list of string maps, one map per row, together with result and
 * error codes.
 */
package com.Valvonex.TalriTixAndroid.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerResponse2d
{
    private List<Map<String, String>> data;
    private int resultCode;
    private int error;

    public ServerResponse2d(ArrayList<Map<String, String>> aData, int aCode, int aError)
    {
        data = aData;
        resultCode = aCode;
        error = aError;
    }

    public ServerResponse2d() {
        data = new ArrayList<>();
    }

    /**
     * Builds a new list holding the same row maps. Adding or removing rows in the result leaves
     * this response unchanged, but editing a row's map changes the row here too.
     */
    public ArrayList<Map<String, String>> getData()
    {
        ArrayList<Map<String,String>> arr = new ArrayList<>();
        for (Map<String, String> row : data)
        {
            arr.add(row);
        }
        return arr;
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
