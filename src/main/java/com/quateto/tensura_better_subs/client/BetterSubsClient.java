/*
 * Turns the server's open-menu packet into the subordinate status screen, resolving the entity id
 * in the client's own level; an unknown or non-living id opens nothing.
 */
package com.quateto.tensura_better_subs.client;

import com.quateto.tensura_better_subs.client.screen.ScreenHelperSubordinates;
import com.quateto.tensura_better_subs.network.s2c.OpenSubordinateMenuPacket;

import dev.architectury.networking.NetworkManager;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1309;

/**
 * Client entrypoint: opens the subordinate menu on its status tab when the server says so.
 */
public class BetterSubsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, OpenSubordinateMenuPacket.TYPE, OpenSubordinateMenuPacket.STREAM_CODEC,
                (packet, context) -> context.queue(() -> {
                    if (context.getPlayer().method_37908().method_8469(packet.entityId()) instanceof class_1309 entity)
                        ScreenHelperSubordinates.openScreen(ScreenHelperSubordinates.STATUS, entity);
                }));
    }
}
