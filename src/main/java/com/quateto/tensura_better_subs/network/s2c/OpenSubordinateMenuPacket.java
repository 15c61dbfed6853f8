/*
 * A server-to-client payload that holds only an int entity id, written and read as a plain
 * four-byte int by STREAM_CODEC and identified by TYPE.
 */
package com.quateto.tensura_better_subs.network.s2c;

import com.quateto.tensura_better_subs.BetterSubs;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Tells the client to open the subordinate menu for the entity with this id.
 */
public record OpenSubordinateMenuPacket(int entityId) implements class_8710 {
    public static final class_8710.class_9154<OpenSubordinateMenuPacket> TYPE = new class_8710.class_9154<>(BetterSubs.rl("open_subordinate_menu"));
    /**
     * The id is the numeric entity id rather than a UUID, so the receiver must look it up in its
     * own loaded world.
     */
    public static final class_9139<class_9129, OpenSubordinateMenuPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> buf.writeInt(packet.entityId()), buf -> new OpenSubordinateMenuPacket(buf.readInt()));

    @Override
    public class_8710.class_9154<OpenSubordinateMenuPacket> method_56479() {
        return TYPE;
    }
}
