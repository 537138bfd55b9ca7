/*
 * Holds one correction request (GGA sentence, headers and the 16-byte session key made in
 * requestNtrip). When run, it POSTs the UTF-8 sentence to the server URL plus "/" plus the current
 * format, and passes itself to the response callback.
 */
package rtk;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class NtripRequestTask extends Task {
    public final String gga;
    public final HashMap headers;
    public final byte[] key;

    public NtripRequestTask(TxRtkProvider provider, String gga, HashMap headers, byte[] key) {
        super();
        this.gga = gga;
        this.headers = headers;
        this.key = key;
    }

    @Override
    public void run() {
        HttpClient.post(TxRtkProvider.getCorsUrl() + "/" + TxRtkProvider.getRtcmFormat(),
                gga.getBytes(StandardCharsets.UTF_8),
                headers,
                new NtripResponseCallback(this));
    }
}
