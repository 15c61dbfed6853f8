/*
 * Carries one of four edits from the client's menu to a subordinate that the sender owns. The
 * factory methods fill the fields each action reads and put -1, false or null in the rest. The
 * codec writes the fields in record order, sending the skill id only when it is present. handle
 * runs on the server thread, drops a request for an entity the sender does not own, applies the
 * action to the subordinate's ability presets or skills, and marks the ability storage dirty.
 */
package com.quateto.tensura_better_subs.network.c2s;

import com.quateto.tensura_better_subs.BetterSubs;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * A change the subordinate menu asks of the sender's subordinate: its active preset, a skill's
 * toggle, a slot's mode or a slot's skill. For CHANGE_PRESET, preset holds how far the active
 * preset moves; flag is the scroll flag of CHANGE_PRESET and the reverse flag of CHANGE_MODE.
 */
public record RequestSubordinateAbilityModeChangePacket(UUID entity, Action action, int slot, int preset, boolean flag, class_2960 skill) implements class_8710 {
    public static final class_8710.class_9154<RequestSubordinateAbilityModeChangePacket> TYPE = new class_8710.class_9154<>(BetterSubs.rl("request_subordinate_ability_mode_change"));
    /**
     * Ties write to the private buffer constructor; both must use the same field order.
     */
    public static final class_9139<class_9129, RequestSubordinateAbilityModeChangePacket> STREAM_CODEC = class_9139.method_56438(
            RequestSubordinateAbilityModeChangePacket::write, RequestSubordinateAbilityModeChangePacket::new);

    /**
     * Sent as its ordinal, so both sides need the same constant order.
     */
    public enum Action { CHANGE_PRESET, TOGGLE, CHANGE_MODE, CHANGE_ABILITY }

    private RequestSubordinateAbilityModeChangePacket(class_9129 buf) {
        // Reads in the order write writes. The boolean before the skill says whether an id
        // follows; an ordinal out of range throws.
        this(buf.method_10790(), Action.values()[buf.readInt()], buf.readInt(), buf.readInt(), buf.readBoolean(), buf.readBoolean() ? buf.method_10810() : null);
    }

    private void write(class_9129 buf) {
        buf.method_10797(entity).writeInt(action.ordinal()).writeInt(slot).writeInt(preset).writeBoolean(flag).writeBoolean(skill != null);
        if (skill != null) buf.method_10812(skill);
    }

    /**
     * With scroll the active preset wraps around the nine presets, else it stops at the first or last.
     */
    public static RequestSubordinateAbilityModeChangePacket changePresetPacket(UUID entity, int presetDelta, boolean scroll) {
        // slot is unused for preset changes, so it is -1.
        return new RequestSubordinateAbilityModeChangePacket(entity, Action.CHANGE_PRESET, -1, presetDelta, scroll, null);
    }

    public static RequestSubordinateAbilityModeChangePacket toggleAbilityPacket(UUID entity, class_2960 skill) {
        // A toggle names the skill directly, so slot and preset are unused.
        return new RequestSubordinateAbilityModeChangePacket(entity, Action.TOGGLE, -1, -1, false, skill);
    }

    public static RequestSubordinateAbilityModeChangePacket changeModePacket(UUID entity, int slot, int preset, boolean reverse) {
        return new RequestSubordinateAbilityModeChangePacket(entity, Action.CHANGE_MODE, slot, preset, reverse, null);
    }

    /**
     * A null skill empties the slot.
     */
    public static RequestSubordinateAbilityModeChangePacket changeAbilityPacket(UUID entity, int slot, int preset, class_2960 skill) {
        return new RequestSubordinateAbilityModeChangePacket(entity, Action.CHANGE_ABILITY, slot, preset, false, skill);
    }

    @Override
    public class_8710.class_9154<RequestSubordinateAbilityModeChangePacket> method_56479() {
        return TYPE;
    }

    /**
     * Ownership is checked on the server, so a request for an unknown entity, or someone else's,
     * changes nothing.
     */
    public static void handle(RequestSubordinateAbilityModeChangePacket packet, NetworkManager.PacketContext context) {
        context.queue(() -> {
            class_1309 entity = BetterSubs.getOwnedSubordinate(context.getPlayer(), packet.entity());
            if (entity == null) return;
            IAbility ability = TensuraStorages.getAbilityFrom(entity);
            Skills skills = SkillAPI.getSkillsFrom(entity);
            switch (packet.action()) {
                case CHANGE_PRESET -> {
                    // From preset index 8 with a delta of +1 the sum is 9: a scroll wraps it to 0,
                    // otherwise it stays at 8. From 0 with −1, a scroll gives 8 and otherwise it
                    // stays at 0.
                    int preset = ability.getActivePreset() + packet.preset();
                    ability.setActivePreset(packet.flag() ? Math.floorMod(preset, 9) : class_3532.method_15340(preset, 0, 8));
                }
                // A skill the entity lacks, or one that cannot be toggled or interacted with now,
                // is ignored.
                case TOGGLE -> skills.getSkill(packet.skill()).filter(instance -> instance.canBeToggled(entity) && instance.canInteractSkill(entity)).ifPresent(instance -> {
                    instance.setToggled(!instance.isToggled());
                    // The hook that runs matches the new state.
                    if (instance.isToggled()) instance.onToggleOn(entity);
                    else instance.onToggleOff(entity);
                    skills.markDirty();
                });
                case CHANGE_MODE -> {
                    AbilitySlot slot = ability.getAbilitySlot(packet.preset(), packet.slot());
                    // Only a slot holding a TensuraSkill that the entity still has can change
                    // mode.
                    if (slot.getSkill() instanceof TensuraSkill skill) skills.getSkill(skill).ifPresent(instance -> {
                        int mode = skill.nextMode(entity, instance, slot.getMode(), packet.flag());
                        // A result of -1 leaves the slot as it is.
                        if (mode != -1) ability.setAbilitySlot(packet.preset(), packet.slot(), skill, mode);
                    });
                }
                case CHANGE_ABILITY -> {
                    // A null skill empties the slot and resets its mode to 0.
                    if (packet.skill() == null) ability.setAbilitySlot(packet.preset(), packet.slot(), null, 0);
                    else skills.getSkill(packet.skill()).filter(instance -> instance.getMastery() >= 0
                                    && instance.getSkill() instanceof TensuraSkill skill && skill.canBeSlotted(instance, entity, 0))
                            .ifPresent(instance -> ability.setAbilitySlot(packet.preset(), packet.slot(), instance.getSkill(), 0));
                }
            }
            // Runs after every action, even one that changed nothing.
            ability.markDirty();
        });
    }
}
