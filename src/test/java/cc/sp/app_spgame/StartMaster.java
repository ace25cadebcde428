package cc.sp.app_spgame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sp.sdkmake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): runs MasterActivity from its launcher intent with the platform stand-in up and
 * prints what the screen shows. Its name keeps it out of the test run: mvn -q test -Dtest=StartMaster
 */
@RunWith(RobolectricTestRunner.class)
public class StartMaster extends SdkTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        waitFor(() -> !ShadowLog.getLogsForTag("init").isEmpty());
        System.out.println("== " + activity.getClass().getName());
        System.out.println("init result:" + ShadowLog.getLogsForTag("init").get(0).msg);
        System.out.println("GameID field: " + ((TextView) activity.findViewById(R.id.ll_float_red_packet)).getText());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(view.getClass().getSimpleName() + " " + id + ": " + text.getText()
                    + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
