/*
 * Stand-in for the time-study SOAP web service (.asmx, namespace http://tempuri.org/), which can't
 * be had here. An HTTP server on this machine that answers the nine methods the app calls, from
 * the rows of stubs/webservice/service-data.txt: lookups filter those rows by the ids they are
 * sent, a password change lasts for later logins, and every insert is kept and printed with the
 * values received. Point the app at it with -Dtimerapp.service.url=<url()>.
 *
 * Run alone: java standin.WebServiceStandIn [port] [data file]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Handle parses each POSTed envelope, takes the first element in its Body as the method, and
 * checks that the SOAPAction header, with quotes removed, equals the namespace plus that method's
 * name. Values flattens the method's parameters, and answer builds the reply under this object's
 * lock, since it reads and changes the rows, observerIds and inserts that all requests share.
 * Response, table, result and text assemble the reply XML. Any exception on the way, including a
 * missing element or an unknown method, is sent back as a SOAP fault with HTTP status 500.
 */
public class WebServiceStandIn {
    private static final String NAMESPACE = "http://tempuri.org/";

    private final List<String[]> rows = new ArrayList<>();
    /** Every insert received, in order: the method name under "method", then the values sent. */
    public final List<Map<String, String>> inserts = Collections.synchronizedList(new ArrayList<>());
    private final List<String> observerIds = new ArrayList<>();
    private final HttpServer server;

    public WebServiceStandIn(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#"))
                rows.add(line.split("\\|", -1));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Service.asmx";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/webservice/service-data.txt");
        System.out.println("Web service stand-in at " + new WebServiceStandIn(port, data).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element method = child(child(envelope, "Body"), null);
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action == null || !action.replace("\"", "").equals(NAMESPACE + method.getLocalName()))
                throw new IllegalArgumentException("SOAPAction " + action + " does not name " + method.getLocalName());
            reply = answer(method.getLocalName(), values(method));
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String method, Map<String, String> in) {
        switch (method) {
            case "Login": {
                String[] user = find("user", 2, in.get("UserName"));
                boolean right = user != null && user[3].equals(in.get("Password"));
                return response(method, right ? user[1] : "0");
            }
            case "GetOpexTimerUserAndOperation":
                return response(method, table("contract", 1, in.get("UserId"), "UserAndOperation",
                        "UserId", "ContractId", "ContractDescription", "FactoryId"));
            case "GetOpexTimerProcess":
                return response(method, table("process", 1, in.get("ContractId"), "Process",
                        "ContractId", "ProcessId", "ProcessName", "UnitId", "ContractName"));
            case "GetOpexTimerOperator":
                return response(method, table("operator", 1, in.get("ContractId"), "Operator",
                        "ContractId", "PersonelId", "OperatorName", "FullName", "RegisterNumber"));
            case "GetOpexTimerUnit":
                return response(method, table("unit", 1, in.get("UnitId"), "Unit", "UnitId", "UnitName"));
            case "InsertOpexTimerObserver": {
                String id = String.valueOf(observerIds.size() + 1);
                observerIds.add(id);
                keep(method, in, "OpexTmrId=" + id);
                return response(method, text("OpexTmrId", id));
            }
            case "InsertOpexTimerChronometer": {
                boolean known = observerIds.contains(in.get("OpexTmrId"));
                keep(method, in, "result=" + known);
                return response(method, String.valueOf(known));
            }
            case "InsertOpexTimerObservationResult": {
                String refusal = null;
                if (find("user", 1, in.get("userId")) == null)
                    refusal = "Kullanıcı bulunamadı.";
                else if (findProcess(in.get("contractId"), in.get("processId")) == null)
                    refusal = "Operasyon ve süreç bulunamadı.";
                else if (!finite(in.get("averageCycleTime")) || !finite(in.get("totalAverageCycleTime")))
                    refusal = "Ortalama çevrim süresi hesaplanamadı.";
                keep(method, in, refusal == null ? "kaydedildi" : refusal);
                return result(method, refusal);
            }
            case "UpdateUserPassword": {
                String[] user = find("user", 1, in.get("userId"));
                String refusal = null;
                if (user == null || !user[2].equals(in.get("userName")))
                    refusal = "Kullanıcı bulunamadı.";
                else if (!user[3].equals(in.get("oldPassword")))
                    refusal = "Eski şifreniz hatalı.";
                else
                    user[3] = in.get("newPassword");
                keep(method, in, refusal == null ? "değiştirildi" : refusal);
                return result(method, refusal);
            }
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private void keep(String method, Map<String, String> in, String outcome) {
        Map<String, String> insert = new LinkedHashMap<>();
        insert.put("method", method);
        insert.putAll(in);
        inserts.add(insert);
        System.out.println("[stand-in] " + method + " " + in + " -> " + outcome);
    }

    private String[] find(String kind, int field, String value) {
        for (String[] row : rows) {
            if (row[0].equals(kind) && row[field].equals(value))
                return row;
        }
        return null;
    }

    private String[] findProcess(String contractId, String processId) {
        for (String[] row : rows) {
            if (row[0].equals("process") && row[1].equals(contractId) && row[2].equals(processId))
                return row;
        }
        return null;
    }

    private static boolean finite(String number) {
        try {
            return Double.isFinite(Double.parseDouble(number));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The rows of a kind whose field equals the value, each as an element of named fields. */
    private String table(String kind, int field, String value, String element, String... names) {
        StringBuilder out = new StringBuilder();
        for (String[] row : rows) {
            if (!row[0].equals(kind) || !row[field].equals(value))
                continue;
            out.append('<').append(element).append('>');
            for (int i = 0; i < names.length; i++)
                out.append(text(names[i], row[i + 1]));
            out.append("</").append(element).append('>');
        }
        return out.toString();
    }

    private static String result(String method, String refusal) {
        return response(method, text("Successfull", String.valueOf(refusal == null))
                + text("ResultDescription", refusal == null ? "" : refusal));
    }

    private static String response(String method, String result) {
        return "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + result + "</" + method
                + "Result></" + method + "Response>";
    }

    private static String text(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName())))
                return (Element) n;
        }
        throw new IllegalArgumentException("No element " + name + " in " + parent.getLocalName());
    }

    /** The method's parameters by name; a nested element such as CevaLogin gives its own children. */
    private static Map<String, String> values(Element method) {
        Map<String, String> values = new LinkedHashMap<>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            boolean nested = false;
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
                nested |= c instanceof Element;
            if (nested)
                values.putAll(values((Element) n));
            else
                values.put(n.getLocalName(), n.getTextContent());
        }
        return values;
    }
}
