// The README's start command: the app from its launcher against the API server stand-in, in Robolectric.
// The user grants both permissions at the prompt; the run prints each screen reached with its texts.
package api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.widget.ListView;

import com.app.micaihu.arms.ArmsActivity;
import com.app.micaihu.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        System.out.println("API server on " + host.server.url());
        Activity launch = host.launch();
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(launch, AppHost.texts(dialog.getWindow().getDecorView()));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> host.find(MainActivity.class) != null && ((ListView) host.find(MainActivity.class)
                .findViewById(com.app.micaihu.R.id.lv_news)).getCount() > 0, 15000);
        print(launch, AppHost.texts(launch.getWindow().getDecorView()));
        MainActivity main = host.find(MainActivity.class);
        print(main, AppHost.texts(main.getWindow().getDecorView()));
        main.findViewById(com.app.micaihu.R.id.btn_arms).performClick();
        host.runUntil(() -> host.find(ArmsActivity.class) != null
                && !AppHost.texts(host.find(ArmsActivity.class).getWindow().getDecorView()).isEmpty(), 10000);
        ArmsActivity arms = host.find(ArmsActivity.class);
        print(arms, AppHost.texts(arms.getWindow().getDecorView()));
        host.server.stop();
    }

    private static void print(Activity screen, Object texts) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts);
    }
}
