/*
 * Glue between the game and the mod's storage: every server-side hook goes through onServer, so
 * client-side events and entities without the storage are ignored. The ownership helpers here are
 * shared: the packet handler uses getOwnedSubordinate and the screens use isSubordinateOf. A right
 * click by the owner either sends the open-menu packet to that player's client or passes the held
 * item to the storage. The receivers for the two client-to-server packets are registered so their
 * handlers run when the packets arrive.
 */
package com.quateto.tensura_better_subs;

import com.quateto.tensura_better_subs.config.ExpandedSkillConfig;
import com.quateto.tensura_better_subs.entity.ExpandedSkillStorage;
import com.quateto.tensura_better_subs.network.c2s.RequestSubordinateAbilityModeChangePacket;
import com.quateto.tensura_better_subs.network.c2s.SubordinateSkillGrantingPacket;
import com.quateto.tensura_better_subs.network.s2c.OpenSubordinateMenuPacket;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Main entrypoint: registers the config, the expanded skill storage, the packets' receivers and the
 * server-side game hooks that feed the storage.
 */
public class BetterSubs implements ModInitializer {
    /**
     * Namespace for rl, and through it for the packet type ids and the tab textures.
     */
    public static final String MOD_ID = "tensura_better_subs";

    @Override
    public void onInitialize() {
        // Registered first: ExpandedSkillStorage reads the config in its static initializer.
        ConfigRegistry.registerConfig(new ExpandedSkillConfig());
        // The storage is set up before any hook below can ask for it.
        ExpandedSkillStorage.init();
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, RequestSubordinateAbilityModeChangePacket.TYPE,
                RequestSubordinateAbilityModeChangePacket.STREAM_CODEC, RequestSubordinateAbilityModeChangePacket::handle);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SubordinateSkillGrantingPacket.TYPE,
                SubordinateSkillGrantingPacket.STREAM_CODEC, SubordinateSkillGrantingPacket::handle);

        InteractionEvent.INTERACT_ENTITY.register(BetterSubs::interactEntity);
        // Only deaths whose source has a living attacker are tallied; a source with no entity
        // fails the instanceof. Always passes, so the death goes ahead.
        EntityEvent.LIVING_DEATH.register((victim, source) -> {
            if (source.method_5529() instanceof class_1309 killer) onServer(killer, storage -> storage.attemptTallyKill(victim, killer));
            return EventResult.pass();
        });
        // Runs after every hit, including hits that do not kill.
        TensuraEntityEvents.LIVING_POST_DAMAGE.register((entity, source, amount) -> onServer(entity, storage -> storage.attemptTallyDamage(entity, amount)));
        // Only marks the storage for an update and never cancels the drain.
        TensuraEntityEvents.ENERGY_DRAIN_EVENT.register((target, source, drainType, gainType, amount, notify) -> {
            onServer(target, ExpandedSkillStorage::markUpdateExistence);
            return EventResult.pass();
        });
        // Runs each tick for every living entity that has the storage.
        EntityEvents.LIVING_POST_TICK.register(entity -> onServer(entity, storage -> storage.tickStorage(entity)));
    }

    public static class_2960 rl(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public static ExpandedSkillStorage getSkillExpansionFrom(class_1309 entity) {
        // Null until the storage key exists. Callers check for null, so hooks that fire before
        // init do nothing.
        return ExpandedSkillStorage.getKey() == null ? null : entity.manasCore$getStorage(ExpandedSkillStorage.getKey());
    }

    /**
     * Runs the action on the entity's storage, on the server side only.
     */
    private static void onServer(class_1309 entity, Consumer<ExpandedSkillStorage> action) {
        // On a client-side level the storage is treated as absent, so the action runs on the
        // server only.
        ExpandedSkillStorage storage = entity.method_37908().field_9236 ? null : getSkillExpansionFrom(entity);
        if (storage != null) action.accept(storage);
    }

    public static boolean isSubordinateOf(class_1309 entity, class_1657 player) {
        // equals is called on the player's UUID, so an entity with no owner UUID gives false
        // rather than throwing.
        return player.method_5667().equals(SubordinateHelper.getSubordinateOwnerUUID(entity));
    }

    /**
     * The player's own subordinate with this UUID in the player's level, or null.
     */
    public static class_1309 getOwnedSubordinate(class_1657 player, UUID uuid) {
        // A UUID lookup is only possible on a server level, so on the client the answer is always
        // null. An entity that is not living, or that belongs to someone else, also gives null.
        return player.method_37908() instanceof class_3218 level && level.method_14190(uuid) instanceof class_1309 entity
                && isSubordinateOf(entity, player) ? entity : null;
    }

    /**
     * An owner's right click on its subordinate: with an empty hand while sneaking it opens the
     * subordinate menu; with an item it feeds the item, which is used up once it did something.
     */
    private static EventResult interactEntity(class_1657 player, class_1297 target, class_1268 hand) {
        // Passing leaves clicks on other entities, and clicks by non-owners, to the normal
        // handling.
        if (player.method_37908().field_9236 || !(target instanceof class_1309 subordinate) || !isSubordinateOf(subordinate, player))
            return EventResult.pass();
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            // An empty hand without sneaking passes. Only a server player can be sent the packet.
            if (!player.method_5715() || !(player instanceof class_3222 serverPlayer)) return EventResult.pass();
            // Sends the entity's network id, which the client resolves in its own level.
            NetworkManager.sendToPlayer(serverPlayer, new OpenSubordinateMenuPacket(subordinate.method_5628()));
            return EventResult.interruptTrue();
        }
        ExpandedSkillStorage storage = getSkillExpansionFrom(subordinate);
        // When the item did nothing, the interaction passes and the stack stays whole.
        if (storage == null || !storage.usedSkillItem(stack.method_7909(), subordinate)) return EventResult.pass();
        // One item per successful use: five spider eyes become four.
        stack.method_7934(1);
        return EventResult.interruptTrue();
    }
}
