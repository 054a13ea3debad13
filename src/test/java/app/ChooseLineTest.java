/*
 * Checks the line picker: groups load from the backend into the screen's adapter, expand and
 * collapse on tap, and a line tap stores the choice for the next connect. Reloads from the button
 * or a pull refresh replace the list unless they fail. Each check first waits for refreshing to
 * stop, since the groups arrive in a network reply.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ServerNode;
import app.model.VpnConfig;
import app.network.ConfigStore;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.ChooseLineActivity;
import com.evnetix.data.transmission.act.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseLineTest extends AppTest {

    ChooseLineActivity open() throws Exception {
        ChooseLineActivity screen = Robolectric.buildActivity(ChooseLineActivity.class).setup().get();
        // The screen refreshes on open; the list is only filled once refreshing ends.
        idleUntil(() -> !screen.swipeRefresh.isRefreshing());
        return screen;
    }

    static RecyclerView list(ChooseLineActivity screen) {
        RecyclerView groups = screen.findViewById(R.id.recycler_view);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its child rows,
        // which getChildAt needs.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        return groups;
    }

    @Test
    public void theGroupsAreListedShutWithTheFirstFiveRecommended() throws Exception {
        for (int id = 10; id < 15; id++) {
            backend.addLine("America", id, "US-" + id, "127.0.0.1", 2000 + id, "u", "p");
        }
        // An empty group is not listed, so only Europe and America appear.
        backend.groups.put("Asia", new ArrayList<>());
        ChooseLineActivity screen = open();
        assertEquals(Arrays.asList("Europe", "America"), screen.lineAdapter.items);
        assertEquals(Arrays.asList(false, false), new ArrayList<>(Arrays.asList(screen.groupExpanded.get("Europe"), screen.groupExpanded.get("America"))));
        List<ServerNode> america = screen.lineGroups.get("America");
        assertEquals(6, america.size());
        // Only the first five lines of a group are marked recommended; the sixth is not.
        for (int i = 0; i < 6; i++) {
            assertEquals(i < 5, america.get(i).recommended);
        }
        RecyclerView groups = list(screen);
        assertEquals("Europe", ((TextView) groups.getChildAt(0).findViewById(R.id.group_name)).getText().toString());
        assertEquals(View.GONE, groups.getChildAt(0).findViewById(R.id.line_list).getVisibility());
    }

    @Test
    public void aGroupTapShowsAndHidesItsLines() throws Exception {
        ChooseLineActivity screen = open();
        list(screen).getChildAt(0).performClick();
        RecyclerView lines = list(screen).getChildAt(0).findViewById(R.id.line_list);
        assertEquals(View.VISIBLE, lines.getVisibility());
        lines.measure(0, 0);
        lines.layout(0, 0, 1080, 600);
        assertEquals(2, lines.getChildCount());
        assertEquals("FR-1", ((TextView) lines.getChildAt(1).findViewById(R.id.line_name)).getText().toString());
        list(screen).getChildAt(0).performClick();
        assertEquals(View.GONE, list(screen).getChildAt(0).findViewById(R.id.line_list).getVisibility());
    }

    @Test
    public void aLineTapStoresItAndTheNextConnectAsksForIt() throws Exception {
        // The main screen exists first so its power tap afterwards uses the stored line.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChooseLineActivity screen = open();
        // Row 1 is America, whose first line is US-1 with id 4.
        list(screen).getChildAt(1).performClick();
        RecyclerView lines = list(screen).getChildAt(1).findViewById(R.id.line_list);
        lines.measure(0, 0);
        lines.layout(0, 0, 1080, 600);
        lines.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        VpnConfig config = ConfigStore.getConfig();
        assertEquals(4, config.lineId);
        assertEquals("US-1", config.countryCode);
        main.findViewById(R.id.back_image).performClick();
        // The connect request names the picked line.
        idleUntil(() -> backend.requests.contains("act=connect&id=4"));
    }

    @Test
    public void theButtonAndAPullReloadAndAFailureKeepsTheList() throws Exception {
        ChooseLineActivity screen = open();
        // Added after the first load, so only a reload shows it.
        backend.addLine("Africa", 20, "ZA-1", "127.0.0.1", 3000, "u", "p");
        screen.refreshButton.performClick();
        idleUntil(() -> !screen.swipeRefresh.isRefreshing());
        assertEquals(Arrays.asList("Europe", "America", "Africa"), screen.lineAdapter.items);
        backend.addLine("Africa", 21, "EG-1", "127.0.0.1", 3001, "u", "p");
        // A pull ends in the listener the screen registered.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(screen.swipeRefresh)).onRefresh();
        // Refreshing shows at once, before the reply arrives.
        assertTrue(screen.swipeRefresh.isRefreshing());
        idleUntil(() -> !screen.swipeRefresh.isRefreshing());
        assertEquals(2, screen.lineGroups.get("Africa").size());
        // With the backend stopped the reload fails, yet the three groups loaded earlier stay.
        backend.stop();
        screen.refreshButton.performClick();
        assertTrue(screen.swipeRefresh.isRefreshing());
        idleUntil(() -> !screen.swipeRefresh.isRefreshing());
        assertEquals(3, screen.lineAdapter.getItemCount());
        assertFalse(screen.lineGroups.isEmpty());
    }
}
