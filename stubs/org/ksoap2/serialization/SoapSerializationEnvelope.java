/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope: writes bodyOut as a SOAP 1.1 envelope and reads a
 * response envelope into bodyIn. Values that are not strings or SoapObjects are written field by field from
 * their public fields (the classes registered with addMapping).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * The dotNet flag is never read in this stub, whereas in ksoap2 it changes how the written
     * elements are namespaced.
     */
    public boolean dotNet;
    final Map<Class<?>, String> mappings = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class<?> clazz, Object marshal) {
        // Only the class and its element name are kept: the namespace and the marshal argument are
        // ignored here, unlike ksoap2, which registers both.
        mappings.put(clazz, name);
    }

    /** The first property of the response element, as ksoap2 gives it. */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public String write() throws IllegalAccessException {
        SoapObject out = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
        writeObject(xml, out.name, out.namespace, out);
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    void writeObject(StringBuilder xml, String name, String namespace, Object value) throws IllegalAccessException {
        xml.append('<').append(name).append(" xmlns=\"").append(namespace).append("\">");
        if (value instanceof SoapObject) {
            for (Map.Entry<String, Object> p : ((SoapObject) value).properties.entrySet()) {
                writeObject(xml, p.getKey(), namespace, p.getValue());
            }
        } else if (value != null && mappings.containsKey(value.getClass())) {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    writeObject(xml, field.getName(), namespace, field.get(value));
                }
            }
        } else if (value != null) {
            xml.append(escape(value.toString()));
        }
        xml.append("</").append(name).append('>');
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public void parse(byte[] response) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
        NodeList bodies = doc.getElementsByTagNameNS(ENV, "Body");
        Element body = (Element) bodies.item(0);
        Element first = firstElement(body);
        if (first == null || "Fault".equals(first.getLocalName())) {
            // A fault is raised here as a plain IOException with the fault's text, where ksoap2
            // throws its SoapFault subclass of IOException carrying the fault code and string.
            throw new java.io.IOException("SOAP fault: " + (first == null ? "empty body" : first.getTextContent()));
        }
        bodyIn = read(first);
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static Object read(Element element) {
        if (firstElement(element) == null) {
            // A leaf element is returned as a plain String, where ksoap2 gives a SoapPrimitive for
            // a simple value.
            return element.getTextContent();
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        return object;
    }
}
