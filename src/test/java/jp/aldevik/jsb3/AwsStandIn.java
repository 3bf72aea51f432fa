/*
 * Runs a Node server on localhost that answers the app's AWS SDK calls, once per JVM. start makes
 * or reuses a self-signed certificate under target, starts the server and reads its port from its
 * output. It then writes a regions file that sends dynamodb and cognito-identity in ap-northeast-1
 * to that port, and sets the trust store properties so the SDK accepts the certificate. load
 * replaces the server's data between tests, and fileUrl builds addresses of the files it serves.
 */
package jp.aldevik.jsb3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts stubs/aws/server.js once for the JVM, on a free localhost port, and points the AWS SDK
 * at it through the SDK's regions override, trusting its keytool-made certificate.
 */
public final class AwsStandIn {
    private static final String PASSWORD = "localhost";
    /**
     * 0 until start has read the server's port; after that, calls to start return at once.
     */
    private static int port;

    private AwsStandIn() {
    }

    public static synchronized void start(String dataFile) throws Exception {
        // On any call after the first, dataFile is ignored.
        if (port != 0) {
            return;
        }
        File target = new File("target").getAbsoluteFile();
        File keystore = new File(target, "localhost.p12");
        // The keystore is made once and reused by later runs.
        if (!keystore.exists()) {
            run("keytool", "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
                    "-ext", "SAN=dns:localhost", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", keystore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        }
        ProcessBuilder builder = new ProcessBuilder("node", "stubs/aws/server.js", "--pfx", keystore.getPath(),
                "--passphrase", PASSWORD, "--files", "stubs/aws/files");
        if (dataFile != null) {
            builder.command().add("--data");
            builder.command().add(dataFile);
        }
        Process server = builder.redirectErrorStream(true).start();
        // The hook stops the Node process when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line;
        // Lines before the "listening" line are echoed; "listening 41234" gives port 41234.
        while ((line = output.readLine()) != null && !line.startsWith("listening ")) {
            System.out.println("aws stand-in: " + line);
        }
        // line is null when the output ended without a "listening" line, meaning the server
        // stopped.
        if (line == null) {
            throw new IllegalStateException("the AWS stand-in did not start");
        }
        port = Integer.parseInt(line.substring("listening ".length()));

        File regions = new File(target, "regions.xml");
        StringBuilder xml = new StringBuilder("<XML><Regions><Region><Name>ap-northeast-1</Name>");
        for (String service : new String[]{"dynamodb", "cognito-identity"}) {
            xml.append("<Endpoint><ServiceName>").append(service).append("</ServiceName><Http>true</Http>")
                    .append("<Https>true</Https><Hostname>localhost:").append(port).append("</Hostname></Endpoint>");
        }
        Files.write(regions.toPath(), xml.append("</Region></Regions></XML>").toString().getBytes(StandardCharsets.UTF_8));
        // The SDK takes its region endpoints from this file instead of its own region data.
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getPath());
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * Replaces the tables' items and the served files with the given data (see server.js).
     */
    public static void load(String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://localhost:" + port + "/load").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream body = connection.getOutputStream()) {
            body.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test with the server's message.
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("the AWS stand-in refused the data: " + connection.getResponseCode() + " "
                    + new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static String fileUrl(String name) {
        return "https://localhost:" + port + "/files/" + name;
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit from the command makes start fail.
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + " failed");
        }
    }
}
