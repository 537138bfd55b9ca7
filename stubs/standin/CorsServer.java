// Stand-in for the RTK correction (CORS) service (a server that can't be had here): an HTTP server
// on a free loopback port, holding the private key whose public half the rtk package sends under.
//   POST /<rtcmFormat>: the Authorization is RSA(session key + "user:password"); the reply is
//     Base64(AES-CBC(key = IV = session key, gzip(corrections for the posted GGA position))).
//     Credentials that don't decrypt or are not user:password get a short plain-text error.
//   GET /ephdata: Authorization Basic "user:password"; gzip of navigation data for each system of
//     the ephSystem header.
// The corrections are a plain text block (station, ECEF, one range per satellite) worked out from
// the GGA, not real RTCM.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CorsServer implements Closeable {
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDaG1CcYyTtehKeYiLypXVUrH7qDNPv0F5iH3NopR+nzz46+caaz5REVU1IRelM00OHHPW+9rlIZImBVYJ/uv451bRiQh/YT71taOsr/pDp4QXA+PaqAjLR1Rhx9z1RWGMgx34ZxTyATHlmCT/1z/ae/PbZZ8GrDxd9+779+huUgBqrAayPC/tWxd8cLyTWU8gzvRoGuyM7rgN3dD/SH1jU5Y/MFqXMNFQ8Z0U//4xpuAqBnNk9h9PqYLeRcT6btbNEz9HJRa2pOvTTXd+9UA7aSRhvDkrHsi3eHHjIzOLy4GElxUKaJ1mZHQ8P9wlFCG0snb+LyIQ9UFoxQG92jUHJAgMBAAECggEAESgrk9cWD+WVvVvJlVOAAqR8afuPAxhdtFOhB876ydU690ywBibkv5NY5vczk6rdbwLPhLFygHKtgRJcQkv6tPX4oJoZrdxn8Z6v5oq56jacoJd1ColDEiU0gmfegkhKU/PIGaLdpYIJMrDw6myXi94o/4/H46WQ8C9ze2sclvZvnoREM60aIZmhCLaJdp6k2omExoE5PcHzXsPyHnBZ8XKc6vI7C1ZroqYv1JBYP1eXCT/rj15jx7nGnSSysBTXLNYtAhnGLAuAlaM8zGyR+QZTCZw/7okHbS5kjsGALJER4TVwSLWg/aFpZb0gQnVSLwWO17KOSeMAf+AL0kq/uQKBgQDw12rOZTjMa0xFn4jwNbYRBrPVFP4nNm17WwStGwcM2p+UPN9fotVYeyoTr9Ab7Ft2x3jBg8dcfibN2dDP7WbosVNTD6WXyTmnGsXIHsrqYW3ATS1xoOkajK4WUGVJtOl3/8Z5qWZm+dKkW2iDkBNC5ac42jWb1DHLfkvJSGXwiwKBgQDn1ZTQEET5a6tCLCBakwmp4BT9Td5/y5+efM4To70B9xFT57bk0lTv+4upVR4V1LvElNFB1lLmBTnUc5BrACqcixOo2peQXz5I3UAC+oRLjlO+XQn8u74nGrfCDaN45S6BN+feUZ914wDXABvyR0TZjO0qCXbNcPej17VEs+btewKBgDZXNIcbOaSN9SikZV5lkA3paDwEv4+TbUJu9/Ai8AVLcsQcs/29HMwZBhZpDdivDLgRK8Ll+953rEO4CLBRjW2lTPqpxiAoS/TTSprrr7cQgpXoE//WYaIW6dSpESF/S0pDEMI0oaFMbuWcpklBAcePT5q5SW0+hHm4plrlFfMfAoGAYTLd6oH3uS8YJW1Ev1TIh22Iv07ni2L+8D7ZU8ihlPJWVHxg5Pz+WYN4Ya1rKLIBa4ENXvIR3ZixT06IbSQruWhh/LhxNTmJbpk8nkMUNm1c1QJDDrBUICcGhhibwjMsVUbwMvi7x3w+POYx0VlqF2ALi0VehvHnEc19lWlr14MCgYEAlYqsLgJv3ytDRnsgxuW0VCePOw88wUnOQDk+IJgh2Mmd1huTIQaSQZr7fd7661dw62tdIrA9+NcY1TgeUSLi9I5NCnxwgT4nkNGGWwNNLsV1eVHnNbXVEww9DQg6D/pz81SlhoIWKHbgZg+XqUcpKQxer3jBSrdCL9EsewF+FTU=";
    private static final double EARTH_RADIUS = 6371000;
    private static final double ORBIT_RADIUS = EARTH_RADIUS + 20200000;
    private final HttpServer server;

    public CorsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give TxRtkProvider.corsUrl. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        auth = auth == null ? "" : auth.replaceFirst("^Basic ", "");
        byte[] reply;
        int code = 200;
        try {
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/ephdata")) {
                String credentials = new String(Base64.getDecoder().decode(auth), StandardCharsets.UTF_8);
                if (isCredentials(credentials)) {
                    reply = gzip(navigation(exchange.getRequestHeaders().getFirst("ephSystem")));
                } else {
                    code = 401;
                    reply = "bad credentials".getBytes(StandardCharsets.UTF_8);
                }
            } else {
                reply = corrections(auth, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            code = 400;
            reply = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static boolean isCredentials(String credentials) {
        return credentials.matches("[^:]+:.+");
    }

    private byte[] corrections(String auth, String gga) throws Exception {
        byte[] plain;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            rsa.init(Cipher.DECRYPT_MODE, key);
            plain = rsa.doFinal(Base64.getDecoder().decode(auth));
        } catch (Exception e) {
            plain = new byte[0];
        }
        if (plain.length <= 16 || !isCredentials(new String(plain, 16, plain.length - 16, StandardCharsets.UTF_8))) {
            return "ERROR - Bad Password".getBytes(StandardCharsets.UTF_8);
        }
        byte[] sessionKey = Arrays.copyOf(plain, 16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(sessionKey));
        byte[] encrypted = aes.doFinal(gzip(correctionBlock(gga)));
        return Base64.getEncoder().encodeToString(encrypted).getBytes(StandardCharsets.US_ASCII);
    }

    /** Station position from the GGA, its ECEF coordinates and a range to ten satellites. */
    private static String correctionBlock(String gga) {
        String[] f = gga.trim().split(",");
        double lat = degrees(f[2], f[3]);
        double lon = degrees(f[4], f[5]);
        double alt = Double.parseDouble(f[9]);
        double r = EARTH_RADIUS + alt;
        double radLat = Math.toRadians(lat);
        double radLon = Math.toRadians(lon);
        StringBuilder block = new StringBuilder(String.format(Locale.ENGLISH,
                "RTCM corrections at %s\nstation,%.7f,%.7f,%.3f\necef,%.3f,%.3f,%.3f\n", f[1], lat, lon, alt,
                r * Math.cos(radLat) * Math.cos(radLon), r * Math.cos(radLat) * Math.sin(radLon), r * Math.sin(radLat)));
        for (int prn = 1; prn <= 10; prn++) {
            double elevation = Math.toRadians(15 + (prn * 37 + (int) Math.abs(lat)) % 75);
            double range = Math.sqrt(ORBIT_RADIUS * ORBIT_RADIUS - Math.pow(r * Math.cos(elevation), 2)) - r * Math.sin(elevation);
            block.append(String.format(Locale.ENGLISH, "G%02d,%.3f\n", prn, range));
        }
        return block.toString();
    }

    /** ddmm.mmmm with its hemisphere as signed degrees. */
    private static double degrees(String value, String hemisphere) {
        double v = Double.parseDouble(value);
        double deg = Math.floor(v / 100) + (v % 100) / 60;
        return "S".equals(hemisphere) || "W".equals(hemisphere) ? -deg : deg;
    }

    /** One ephemeris line per satellite of each system, for the current two-hour epoch. */
    private static String navigation(String ephSystem) {
        long weekSeconds = (System.currentTimeMillis() / 1000 - 315964800L + 18) % 604800;
        long toe = weekSeconds - weekSeconds % 7200;
        StringBuilder nav = new StringBuilder();
        for (String system : ephSystem.split(",")) {
            for (int prn = 1; prn <= 8; prn++) {
                nav.append(String.format(Locale.ENGLISH, "EPH,%s,%02d,toe=%d\n", system.trim(), prn, toe));
            }
        }
        return nav.toString();
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
