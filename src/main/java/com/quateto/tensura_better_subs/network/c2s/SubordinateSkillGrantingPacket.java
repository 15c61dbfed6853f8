/*
 * Carries a client's request to give one of the sending player's own skills to a subordinate,
 * naming the subordinate by UUID, the skill to give and the granting skill that allows it.
 * STREAM_CODEC writes and reads the three fields in one fixed order: UUID, then the skill id, then
 * the granting skill id. handle defers its work through the context queue. The request does
 * nothing unless the subordinate lookup succeeds for this player, the player holds a skill under
 * the granting id that passes the granting check, and the player's own instance of the requested
 * skill passes the validity check.
 */
package com.quateto.tensura_better_subs.network.c2s;

import com.quateto.tensura_better_subs.BetterSubs;
import com.quateto.tensura_better_subs.ability.skill.SkillGranting;
import com.quateto.tensura_better_subs.entity.IExpandedSkillAcquisition;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Asks the server to hand one of the sender's skills to the sender's subordinate, through the
 * sender's granting skill.
 */
public record SubordinateSkillGrantingPacket(UUID entity, class_2960 skill, class_2960 grantingSkill) implements class_8710 {
    public static final class_8710.class_9154<SubordinateSkillGrantingPacket> TYPE = new class_8710.class_9154<>(BetterSubs.rl("subordinate_skill_granting"));
    /**
     * Reading must mirror writing exactly, because both ids are plain identifiers. If the two
     * reads were swapped, the skill and the granting skill would silently change places.
     */
    public static final class_9139<class_9129, SubordinateSkillGrantingPacket> STREAM_CODEC = class_9139.method_56438(
            (packet, buf) -> buf.method_10797(packet.entity()).method_10812(packet.skill()).method_10812(packet.grantingSkill()),
            buf -> new SubordinateSkillGrantingPacket(buf.method_10790(), buf.method_10810(), buf.method_10810()));

    @Override
    public class_8710.class_9154<SubordinateSkillGrantingPacket> method_56479() {
        return TYPE;
    }

    public static void handle(SubordinateSkillGrantingPacket packet, NetworkManager.PacketContext context) {
        context.queue(() -> {
            class_1657 player = context.getPlayer();
            class_1309 subordinate = BetterSubs.getOwnedSubordinate(player, packet.entity());
            Skills skills = SkillAPI.getSkillsFrom(player);
            // Both gates must pass before anything is granted. If the lookup gives no subordinate,
            // or the player has no skill under the granting id that passes isGrantingSkill, the
            // request is dropped without any reply.
            if (subordinate == null || skills.getSkill(packet.grantingSkill()).filter(SkillGranting::isGrantingSkill).isEmpty()) return;
            // The validity check runs on the player's instance, with the player as context. Only
            // the bare skill is passed on to grantSkill, not that instance, so the player's
            // mastery and toggle state are not part of what this call hands over.
            skills.getSkill(packet.skill()).filter(instance -> SkillGranting.isValidSkillInstance(instance, player))
                    .ifPresent(instance -> IExpandedSkillAcquisition.grantSkill(subordinate, instance.getSkill()));
        });
    }
}
