// Replacement of the vendor's WannaGreet server (not the vendor's code): a JDK HttpServer that keeps
// users, contacts, greetings and greeting lists in memory and answers each request the app sends,
// whatever host its URL names. Bodies are "p<n>=value;" pairs, the values form-encoded; replies are lines
// (../shared/DESIGN.md).
// It sends no greetings: the app only stores them here.
package vendor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VendorServer {
    /** The trial keeps this many contacts a user at most; no setting changes it. */
    public static final int TRIAL_CONTACT_LIMIT = 5;
    static final int USER_ID_LENGTH = 8;
    static final int PASCODE_LENGTH = 6;

    public static class User {
        public String id, pascode, name, detail, device;
        public final List<Contact> contacts = new ArrayList<>();
        public final List<Greeting> greetings = new ArrayList<>();
        public final List<GreetList> lists = new ArrayList<>();
    }

    public static class Contact {
        public int id, number, greeting;
        public String name, email;
        public int[] date = new int[4], shifted = new int[4];
    }

    public static class Greeting {
        public int number, revision = 1;
        /** Name, before-name, before-date, after-date, before-signature, then the to-name, date and signature choices. */
        public String[] texts;
    }

    public static class GreetList {
        public int id, revision, greeting;
        public String name = "";
        public int[] date = new int[4], shifted = new int[4];
        public final List<Integer> recipients = new ArrayList<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Greeting> publicGreetings = new ArrayList<>();
    /** The button-ad file as served; null answers 404. */
    public volatile String buttonAd;
    private final SecureRandom random = new SecureRandom();
    private int nextContactId = 1, nextGreetingNumber = 101, nextListId = 1;
    private HttpServer http;

    public VendorServer() throws IOException {
        buttonAd = read("wg-buttonad-1t.txt");
        for (String line : read("public-greetings.txt").split("\n")) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            Greeting g = new Greeting();
            g.number = Integer.parseInt(fields[0]);
            g.texts = Arrays.copyOfRange(fields, 1, fields.length);
            publicGreetings.add(g);
        }
    }

    private static String read(String name) throws IOException {
        try (InputStream in = VendorServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Listens on 127.0.0.1 at the port (0 takes a free one). */
    public VendorServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String reply = page.equals("wg-buttonad-1t.txt") ? buttonAd : answer(page, body);
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized String answer(String page, String body) {
        if (page.equals("wg-getinit-1.pl")) {
            return initialData(body);
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        User user = users.get(p.getOrDefault("p1", ""));
        if (user != null && !user.pascode.equals(p.get("p2"))) {
            user = null;
        }
        switch (page) {
            case "wg-reqpas-1.pl": return newLogin(p);
            case "wg-reqcontent-1.pl": return content(user, p);
            case "wg-reqcontact-1.pl": return contact(user, p);
            case "wg-updcontact-1t.pl": return saveContact(user, p);
            case "wg-reqgreeting-1.pl": return greeting(user, p);
            case "wg-updgreeting-1.pl": return saveGreeting(user, p);
            case "wg-reqgreetlist-1.pl": return greetList(user, p);
            case "wg-updgreetlist-1.pl": return saveGreetList(user, p);
            default: return null;
        }
    }

    private static String lines(List<Object> lines) {
        StringBuilder text = new StringBuilder();
        for (Object line : lines) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    private static int number(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int[] date(Map<String, String> p, int first) {
        int[] date = new int[4];
        for (int i = 0; i < 4; i++) {
            date[i] = number(p, "p" + (first + i));
        }
        return date;
    }

    /** A new record's send date: every year (0), today, at nine. */
    private static int[] today() {
        LocalDate now = LocalDate.now();
        return new int[] {0, now.getMonthValue(), now.getDayOfMonth(), 9};
    }

    private static boolean dueToday(int[] date) {
        LocalDate now = LocalDate.now();
        return (date[0] == 0 || date[0] == now.getYear()) && date[1] == now.getMonthValue() && date[2] == now.getDayOfMonth();
    }

    private List<Greeting> visibleGreetings(User user) {
        List<Greeting> all = new ArrayList<>(publicGreetings);
        if (user != null) {
            all.addAll(user.greetings);
        }
        return all;
    }

    private String initialData(String body) {
        if (body.length() < USER_ID_LENGTH + PASCODE_LENGTH) {
            return lines(List.of(body, 1));
        }
        String id = body.substring(0, USER_ID_LENGTH);
        User user = users.get(id);
        if (user == null) {
            return lines(List.of(id, 0));
        }
        if (!user.pascode.equals(body.substring(USER_ID_LENGTH, USER_ID_LENGTH + PASCODE_LENGTH))) {
            return lines(List.of(id, 3));
        }
        long today = user.contacts.stream().filter(c -> dueToday(c.date)).count()
                + user.lists.stream().filter(l -> dueToday(l.date)).count();
        return lines(List.of(id, 2, user.contacts.size(), visibleGreetings(user).size(), user.lists.size(), today, ""));
    }

    private String newLogin(Map<String, String> p) {
        if (p.getOrDefault("p3", "").isBlank()) {
            return lines(List.of("Req-0", "", "", "OK"));
        }
        User user = new User();
        user.id = String.format("WG%06d", users.size() + 1);
        user.pascode = String.format("%06d", random.nextInt(1000000));
        user.name = p.get("p3");
        user.detail = p.getOrDefault("p4", "");
        user.device = p.getOrDefault("p5", "");
        users.put(user.id, user);
        return lines(List.of("Req-1", user.id, user.pascode, "OK"));
    }

    private String content(User user, Map<String, String> p) {
        String section = p.getOrDefault("p6", "");
        List<Object> rows = new ArrayList<>();
        if (user != null && section.equals("Contacts")) {
            user.contacts.forEach(c -> rows.addAll(List.of(c.name, c.id, c.number)));
        } else if (user != null && section.equals("Greetings")) {
            visibleGreetings(user).forEach(g -> rows.addAll(List.of(g.texts[0], g.number, g.revision)));
        } else if (user != null && section.equals("GreetLists")) {
            user.lists.forEach(l -> rows.addAll(List.of(l.name, l.id, l.revision)));
        } else {
            section = "Req-0";
        }
        List<Object> reply = new ArrayList<>(List.of(p.getOrDefault("p1", ""), section, rows.size() / 3));
        reply.addAll(rows);
        reply.add("OK");
        return lines(reply);
    }

    private Contact findContact(User user, int id) {
        return user.contacts.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private String contact(User user, Map<String, String> p) {
        int id = number(p, "p12");
        Contact found = user == null || id == 0 ? null : findContact(user, id);
        String code = user == null ? "Req-0" : id == 0 ? "Req-111" : found == null ? "Req-1111"
                : found.number != number(p, "p10") ? "Req-1" : "Req-11";
        List<Greeting> greetings = user == null ? List.of() : visibleGreetings(user);
        Contact shown = code.equals("Req-11") ? found : new Contact();
        if (shown != found) {
            shown.name = "";
            shown.email = "";
            shown.greeting = greetings.isEmpty() ? 0 : greetings.get(0).number;
            shown.date = today();
        }
        List<Object> reply = new ArrayList<>(List.of(p.getOrDefault("p1", ""), code, shown.name, shown.id, shown.number,
                shown.email, shown.greeting, shown.date[0], shown.date[1], shown.date[2], shown.date[3], greetings.size()));
        greetings.forEach(g -> reply.addAll(List.of(g.texts[0], g.number)));
        reply.add("OK");
        return lines(reply);
    }

    private String saveContact(User user, Map<String, String> p) {
        String name = p.getOrDefault("p11", "");
        int id = number(p, "p12");
        int contactNumber = number(p, "p10");
        Contact contact = user == null || id == 0 ? null : findContact(user, id);
        String code;
        if (user == null || (id != 0 && (contact == null || contact.number != contactNumber))) {
            code = "Req-0";
        } else if (user.contacts.stream().anyMatch(c -> c.name.equals(name) && c.id != id)) {
            code = "Req-11";
        } else if (id == 0 && user.contacts.size() >= TRIAL_CONTACT_LIMIT) {
            code = "Req-LI";
            contactNumber = 0;
        } else {
            code = "Req-1";
            if (contact == null) {
                contact = new Contact();
                contact.id = nextContactId++;
                contact.number = user.contacts.isEmpty() ? 1 : user.contacts.get(user.contacts.size() - 1).number + 1;
                user.contacts.add(contact);
            }
            contact.name = name;
            contact.email = p.getOrDefault("p13", "");
            contact.greeting = number(p, "p14");
            contact.date = date(p, 15);
            contact.shifted = date(p, 25);
            user.device = p.getOrDefault("p5", user.device);
        }
        int shownId = contact == null ? id : contact.id;
        int shownNumber = contact == null ? contactNumber : contact.number;
        return lines(List.of(p.getOrDefault("p1", ""), name, code, shownId, shownNumber, "OK"));
    }

    private String greeting(User user, Map<String, String> p) {
        String asked = p.getOrDefault("p32", "");
        int wanted = number(p, "p32");
        Greeting g = user == null ? null : visibleGreetings(user).stream().filter(x -> x.number == wanted).findFirst().orElse(null);
        if (g == null) {
            return lines(List.of(p.getOrDefault("p1", ""), asked, user == null ? 3 : 2, "OK"));
        }
        List<Object> reply = new ArrayList<>(List.of(p.getOrDefault("p1", ""), asked, 4, g.texts[0], g.number, g.revision));
        reply.addAll(Arrays.asList(g.texts).subList(1, 8));
        reply.add("OK");
        return lines(reply);
    }

    private String saveGreeting(User user, Map<String, String> p) {
        String name = p.getOrDefault("p31", "");
        int wanted = number(p, "p32");
        Greeting g = user == null ? null : user.greetings.stream().filter(x -> x.number == wanted).findFirst().orElse(null);
        String code;
        if (user == null || (wanted != 0 && g == null)) {
            code = "Req-0";
        } else if (visibleGreetings(user).stream().anyMatch(x -> x.texts[0].equals(name) && x.number != wanted)) {
            code = "Req-11";
        } else {
            code = "Req-1";
            if (g == null) {
                g = new Greeting();
                g.number = nextGreetingNumber++;
                user.greetings.add(g);
            } else {
                g.revision++;
            }
            g.texts = new String[] {name, p.getOrDefault("p33", ""), p.getOrDefault("p34", ""), p.getOrDefault("p35", ""),
                    p.getOrDefault("p36", ""), p.getOrDefault("p37", "1"), p.getOrDefault("p38", "1"), p.getOrDefault("p39", "1")};
        }
        return lines(List.of(p.getOrDefault("p1", ""), name, code, g == null ? wanted : g.number,
                g == null ? number(p, "p30") : g.revision, "OK"));
    }

    private GreetList findList(User user, int id) {
        return user.lists.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    private String greetList(User user, Map<String, String> p) {
        int id = number(p, "p52");
        GreetList found = user == null || id == 0 ? null : findList(user, id);
        String code = user == null ? "Req-0" : id == 0 ? "Req-111" : found == null ? "Req-1111" : "Req-11";
        List<Greeting> greetings = user == null ? List.of() : visibleGreetings(user);
        GreetList shown = found;
        if (shown == null) {
            shown = new GreetList();
            shown.greeting = greetings.isEmpty() ? 0 : greetings.get(0).number;
            shown.date = today();
        }
        List<Object> reply = new ArrayList<>(List.of(p.getOrDefault("p1", ""), p.getOrDefault("p52", ""), code, shown.name,
                shown.id, shown.revision, shown.greeting, shown.date[0], shown.date[1], shown.date[2], shown.date[3],
                "Greetings", greetings.size()));
        greetings.forEach(g -> reply.addAll(List.of(g.texts[0], g.number)));
        reply.addAll(List.of("Selected", shown.recipients.size()));
        reply.addAll(shown.recipients);
        List<Contact> contacts = user == null ? List.of() : user.contacts;
        reply.addAll(List.of("Contacts", contacts.size()));
        contacts.forEach(c -> reply.addAll(List.of(c.name, c.id)));
        reply.add("OK");
        return lines(reply);
    }

    private String saveGreetList(User user, Map<String, String> p) {
        String name = p.getOrDefault("p51", "");
        int id = number(p, "p52");
        GreetList list = user == null || id == 0 ? null : findList(user, id);
        String code;
        if (user == null || (id != 0 && list == null)) {
            code = "Req-0";
        } else if (user.lists.stream().anyMatch(l -> l.name.equals(name) && l.id != id)) {
            code = "Req-1111";
        } else {
            code = "Req-11";
            if (list == null) {
                list = new GreetList();
                list.id = nextListId++;
                user.lists.add(list);
            }
            list.revision++;
            list.name = name;
            list.greeting = number(p, "p53");
            list.date = date(p, 55);
            list.shifted = date(p, 65);
            list.recipients.clear();
            for (String recipient : p.getOrDefault("p54", "").split(",")) {
                if (recipient.endsWith(":2")) {
                    list.recipients.add(Integer.parseInt(recipient.substring(0, recipient.length() - 2)));
                }
            }
        }
        return lines(List.of(p.getOrDefault("p1", ""), code, list == null ? id : list.id,
                list == null ? number(p, "p50") : list.revision, "OK"));
    }

    /** Runs on its own: java vendor.server.VendorServer [port]. */
    public static void main(String[] args) throws IOException {
        VendorServer server = new VendorServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WannaGreet replacement server on 127.0.0.1:" + server.port());
    }
}
