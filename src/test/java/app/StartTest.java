package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.model.VpnConfig;
import app.network.ConfigStore;

import com.evnetix.data.transmission.act.IndexActivity;
import com.evnetix.data.transmission.act.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void startSavesTheSettingsAndOpensTheMainScreen() throws Exception {
        backend.settings = settings(2, 1, 1, 1, 1).toString();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idleUntil(index::isFinishing);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        VpnConfig config = ConfigStore.getConfig();
        assertEquals(2, config.mode);
        assertEquals(1, config.cyclePoint3);
        assertTrue(config.iconUrl.contains("interstitial-unit-10"));
    }
}
