/*
 * One test: starting the demo lands on MasterActivity, and after init four role fields show the
 * id, role name, server name and level values asserted below.
 */
package cc.sp.app_spgame;

import static org.junit.Assert.assertEquals;

import com.sp.sdkmake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest extends SdkTestBase {

    @Test
    public void launcherStartsDemoAndInitFillsRoleFields() throws Exception {
        start();
        assertEquals(MasterActivity.class, activity.getClass());
        assertEquals("1001", text(R.id.ll_float_red_packet));
        assertEquals("恶魔猎人", text(R.id.sp_tv_msg_desc));
        assertEquals("沙城1服", text(R.id.withText));
        assertEquals("1", text(R.id.src_over));
    }
}
