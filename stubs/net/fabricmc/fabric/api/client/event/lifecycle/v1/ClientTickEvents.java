// Stand-in for Fabric API's client tick events (not served); the stand-in client fires it each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>(handlers -> client -> handlers.forEach(handler -> handler.onStartTick(client)));

    private ClientTickEvents() {
    }

    public interface StartTick {
        void onStartTick(class_310 client);
    }
}
