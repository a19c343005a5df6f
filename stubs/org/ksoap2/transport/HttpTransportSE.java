/* Stand-in for ksoap2-android's HttpTransportSE: posts the envelope to the URL and reads the answer. */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    public final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;
    public int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws Exception {
        // Only a SoapSerializationEnvelope is accepted here; any other SoapEnvelope fails with a
        // ClassCastException, whereas ksoap2's transport can write any envelope.
        SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
        byte[] request = soap.write().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(response);
            }
        }
        if (debug) {
            requestDump = new String(request, StandardCharsets.UTF_8);
            responseDump = response.toString("UTF-8");
        }
        if (status >= 400 && response.size() == 0) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        soap.parse(response.toByteArray());
    }
}
