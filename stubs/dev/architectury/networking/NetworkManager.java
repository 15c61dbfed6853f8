// Plain stand-in for Architectury's NetworkManager. A sent payload is encoded with the codec its
// type was registered with and is decoded for the other side's receiver on the host's next network
// tick (runNetworkTick, which the stand-in host calls), never inside the send. As in the game, the
// server's work runs on a server thread, the client's on the client's.
package dev.architectury.networking;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable runnable);
    }

    private record Receiver<T>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
    }

    private record Sent(Side side, Receiver<?> receiver, class_1657 player, class_9129 buf) {
    }

    private static final Map<Side, Map<class_2960, Receiver<?>>> RECEIVERS = new EnumMap<>(Map.of(Side.S2C, new HashMap<>(), Side.C2S, new HashMap<>()));
    private static final Queue<Sent> PENDING = new ArrayDeque<>();

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.get(side).put(type.comp_2242(), new Receiver<>(codec, receiver));
    }

    public static <T extends class_8710> void sendToServer(T payload) {
        send(Side.C2S, class_310.method_1551().field_1724, payload);
    }

    public static <T extends class_8710> void sendToPlayer(class_3222 player, T payload) {
        send(Side.S2C, player, payload);
    }

    @SuppressWarnings("unchecked")
    private static void send(Side side, class_1657 player, class_8710 payload) {
        Receiver<Object> receiver = (Receiver<Object>) RECEIVERS.get(side).get(payload.method_56479().comp_2242());
        if (receiver == null) throw new IllegalStateException("No " + side + " receiver for " + payload.method_56479().comp_2242());
        class_9129 buf = new class_9129();
        receiver.codec().encode(buf, payload);
        PENDING.add(new Sent(side, receiver, player, buf));
    }

    @SuppressWarnings("unchecked")
    public static void runNetworkTick() {
        for (Sent sent; (sent = PENDING.poll()) != null; ) {
            Receiver<Object> receiver = (Receiver<Object>) sent.receiver();
            class_1657 player = sent.player();
            Side side = sent.side();
            receiver.receiver().receive(receiver.codec().decode(sent.buf()), new PacketContext() {
                @Override
                public class_1657 getPlayer() {
                    // For an S2C packet this returns the server player the payload was sent to,
                    // whereas Architectury's client-side context gives the client's own player.
                    return player;
                }

                @Override
                public void queue(Runnable runnable) {
                    if (side == Side.S2C) {
                        runnable.run();
                        return;
                    }
                    Throwable[] failure = new Throwable[1];
                    Thread server = new Thread(() -> {
                        try {
                            runnable.run();
                        } catch (Throwable e) {
                            failure[0] = e;
                        }
                    }, "Server thread");
                    server.start();
                    try {
                        server.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    if (failure[0] != null) throw new IllegalStateException("Server handler failed", failure[0]);
                }
            });
        }
    }
}
