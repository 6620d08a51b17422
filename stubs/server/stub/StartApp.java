// Starts the app in its host: the stand-in server, then the launcher activity as the launcher
// intent names it, under Robolectric; prints what the first screen shows.
// Run: mvn -B test -Dtest=StartApp
package stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = Host.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            GridView grid = activity.findViewById(R.id.gridView1);
            int before = grid.getAdapter().getCount();
            // The category sync answers from the stand-in server; wait for the grid to reload.
            Host.idleUntil(() -> !server.apiRequests.isEmpty() && grid.getAdapter().getCount() != before);
            ListAdapter adapter = grid.getAdapter();
            System.out.println("First screen: " + activity.getTitle());
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView title = adapter.getView(i, null, grid).findViewById(R.id.catTitle);
                System.out.println("  category: " + title.getText());
            }
        } finally {
            server.stop();
        }
    }
}
