// The host's part of a run under Robolectric (which stands in for the phone): starts the
// stand-in server, points the app's settings at it, and lets the main looper run until the
// answers have arrived.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvotor.dictionarylibrary.TranslateDialog;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

public final class Host {
    private Host() {
    }

    /** Starts the stand-in server on 127.0.0.1 and points the app's service addresses at it. */
    public static StubServer startServer() throws IOException {
        StubServer server = new StubServer();
        AppConfig.API_URL = server.apiUrl();
        TranslateDialog.TRANSLATE_URL = server.baseUrl() + "/gapi_v0_1/translate";
        TranslateDialog.DICTIONARY_URL = server.baseUrl();
        return server;
    }

    /** Runs the main looper until done holds or ten seconds pass; returns done's last value. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
