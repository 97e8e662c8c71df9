package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A posted event reaches every registered @Subscribe method whose parameter type accepts it (so
 * QuickControlBar's BooleanHolder handler gets a GamepadStateEvent), and none after unregister.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    public static class GamepadButton {
        final List<Boolean> states = new ArrayList<>();

        @Subscribe
        public void onEvent(BooleanHolder event) {
            states.add(event.value);
        }
    }

    @Test
    public void deliversToSupertypeHandlerUntilUnregistered() {
        EventBus bus = new EventBus();
        GamepadButton button = new GamepadButton();
        bus.register(button);

        bus.post(new GamepadStateEvent(true));
        // The list stays at one entry, so the KeyboardStateEvent did not reach the BooleanHolder
        // handler.
        bus.post(new KeyboardStateEvent(true));
        assertEquals(List.of(true), button.states);

        bus.unregister(button);
        bus.post(new GamepadStateEvent(false));
        // Once unregistered, later posts are not delivered.
        assertEquals(List.of(true), button.states);
    }
}
