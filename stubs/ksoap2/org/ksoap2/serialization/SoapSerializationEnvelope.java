/*
 * Stand-in for the ksoap2 SOAP client (see org.ksoap2.SoapEnvelope): writes the outgoing
 * SoapObject as the body and reads the reply's body into SoapObjects. With dotNet the properties
 * take the method's namespace, as a .NET service binds them; without it they are unqualified. A
 * mapped class is written with its xsi:type.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private Object bodyOut;
    private final Map<Class, String[]> mappings = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class clazz) {
        mappings.put(clazz, new String[]{namespace, name});
    }

    @Override
    protected void writeBody(StringBuilder out) {
        SoapObject request = (SoapObject) bodyOut;
        out.append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        writeProperties(out, request);
        out.append("</").append(request.getName()).append('>');
    }

    private void writeProperties(StringBuilder out, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo property = object.getPropertyInfo(i);
            writeElement(out, property.name, property.getValue());
        }
    }

    private void writeElement(StringBuilder out, String name, Object value) {
        out.append('<').append(name);
        if (!dotNet)
            out.append(" xmlns=\"\"");
        String[] type = value == null ? null : mappings.get(value.getClass());
        if (type != null)
            out.append(" xmlns:n0=\"").append(escape(type[0])).append("\" xsi:type=\"n0:").append(type[1]).append('"');
        if (value == null) {
            out.append(" xsi:nil=\"true\"/>");
            return;
        }
        out.append('>');
        if (value instanceof SoapObject) {
            writeProperties(out, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, new Hashtable(), info);
                writeElement(out, info.name, object.getProperty(i));
            }
        } else {
            out.append(escape(value.toString()));
        }
        out.append("</").append(name).append('>');
    }

    @Override
    protected Object readBody(Element content) {
        return read(content);
    }

    private static Object read(Element element) {
        // An element without child elements is read as its text as a plain String, where ksoap2
        // returns a SoapPrimitive.
        if (firstChild(element, null) == null)
            return element.getTextContent();
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                PropertyInfo property = new PropertyInfo();
                property.name = n.getLocalName();
                property.setValue(read((Element) n));
                object.addProperty(property);
            }
        }
        return object;
    }
}
