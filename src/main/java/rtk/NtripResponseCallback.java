/*
 * Turns a correction-server reply into input for the native RTK engine. Bodies longer than 128
 * bytes are Base64-decoded, AES-decrypted with the task's session key, unzipped and pushed under
 * the "ntrip" config key. Shorter bodies are only logged as error text. A null or empty result
 * from decryption or unzipping ends processing with just a log line, so the engine never gets
 * partial data.
 */
package rtk;

import com.tencent.tencentmap.lbssdk.officialservice.TencentRtkJni;

import java.nio.charset.StandardCharsets;

public class NtripResponseCallback implements HttpClient.HttpCallback {
    /**
     * Kept for its key: only the key generated for this request in requestNtrip can decrypt this
     * reply.
     */
    public final NtripRequestTask task;

    public NtripResponseCallback(NtripRequestTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(byte[] result) {
        if (Logger.isInfoEnabled()) {
            Logger.info("RTK", "ntrip recv, size: " + result.length);
        }

        // short responses carry a plain-text error instead of correction data
        if (result.length > 128) {
            // The body is Base64 text, so it is turned into a String before decoding.
            result = Base64Util.decode(new String(result));

            result = AesUtil.decrypt(result, task.key, task.key);
            if (result == null || result.length == 0) {
                if (Logger.isInfoEnabled()) {
                    Logger.info("RTK", "aes decode fail");
                }

                return;
            }

            result = ZipUtil.unzip(result);
            if (result == null || result.length == 0) {
                if (Logger.isInfoEnabled()) {
                    Logger.info("RTK", "unzip fail");
                }

                return;
            }

            if (Logger.isDebugEnabled()) {
                Logger.debug("TxRtkProvider", "ntrip decode succ, size:" + result.length);
            }

            // Delivery is a push into the engine's global config; nothing is returned to the HTTP
            // caller.
            TencentRtkJni.setGlobalConfigStringValue("ntrip".getBytes(StandardCharsets.UTF_8), result);
        } else {
            if (Logger.isInfoEnabled()) {
                Logger.info("RTK", "ntrip error, " + new String(result));
            }

        }
    }

    @Override
    public void onFailure(String desc) {
        if (Logger.isInfoEnabled()) {
            Logger.info("RTK", "requestNtrip failed ,desc=" + desc);
        }
    }
}
