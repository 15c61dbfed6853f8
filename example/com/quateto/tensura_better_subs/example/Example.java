/*
 * Builds a level holding a player and one subordinate owned by that player, then drives game
 * events through the hooks that the mod's entrypoints registered, and reads the results back as
 * text or NBT. The constructor runs the entrypoints once per JVM, fills the level and leaves the
 * client with no screen open. The driver methods put an item in the hand, spawn victims, deal
 * damage or send input, and each fires the same event or screen call the game would. The menu
 * methods work on whatever screen the client holds, and they pump the network tick so packets
 * reach their receivers.
 */
package com.quateto.tensura_better_subs.example;

import com.quateto.tensura_better_subs.BetterSubs;
import com.quateto.tensura_better_subs.client.BetterSubsClient;

import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.storage.StorageManager;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.entity.MonsterEntityTypes;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;
import java.util.StringJoiner;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * The host's part on the stand-ins of stubs/: starts the mod as Fabric and ManasCore do, makes a
 * level with a player and the player's subordinate, and drives the game: feeding, kills, damage,
 * EP, ticks, right clicks, frames, clicks and the network tick. main() runs a short tour of the mod.
 */
public class Example {
    /**
     * Entity type of every subordinate that spawnSubordinate creates.
     */
    public static final class_1299<class_1321> GOBLIN = new class_1299<>("Goblin");
    /**
     * A UNIQUE skill, so SkillGranting counts it as a granting skill once the player has learned
     * it; main gives it to the player so the skill granting tab can open.
     */
    public static final RegistrySupplier<Skill> GREAT_SAGE = SkillAPI.getSkillRegistry()
            .register(class_2960.method_60655("tensura", "great_sage"), () -> new Skill(Skill.SkillType.UNIQUE));
    /**
     * Static, so the entrypoints and StorageManager.init run only for the first Example;
     * registering the config, storage and receivers twice is avoided.
     */
    private static boolean started;

    public final class_310 client = class_310.method_1551();
    public final class_3218 level = new class_3218();
    public final class_3222 player = new class_3222(level);
    public final class_1321 subordinate;

    /**
     * The entrypoints run before any entity is added, so the mod's event hooks and storage
     * registration exist before the player and subordinate appear.
     */
    public Example() {
        if (!started) {
            new BetterSubs().onInitialize();
            new BetterSubsClient().onInitializeClient();
            StorageManager.init();
            started = true;
        }
        level.method_8649(player);
        // The client's player is the same object as the level's player, so screens and
        // SkillGranting see the owner of the subordinate.
        client.field_1724 = player;
        client.method_1507(null);
        // spawnSubordinate sets the owner UUID to the player's, so BetterSubs.isSubordinateOf
        // accepts this entity in the hooks and the packet handler.
        subordinate = spawnSubordinate();
        subordinate.method_5665(class_2561.method_43470("Gobta"));
    }

    /**
     * The owner is set before the entity joins the level. main also uses this to make an empty
     * subordinate that receives loaded NBT.
     */
    public class_1321 spawnSubordinate() {
        class_1321 entity = new class_1321(GOBLIN, level);
        entity.method_6174(player.method_5667());
        level.method_8649(entity);
        return entity;
    }

    /**
     * Not sneaking with a non-empty hand sends BetterSubs.interactEntity down its feeding path,
     * which uses up one item only when the storage reports the item did something.
     */
    public void feed(class_1792 item, int count) {
        player.method_6122(class_1268.field_5808, new class_1799(item, count));
        player.method_5660(false);
        InteractionEvent.INTERACT_ENTITY.invoker().interact(player, subordinate, class_1268.field_5808);
    }

    /**
     * Each victim dies to a source whose attacker is killer, so the LIVING_DEATH hook tallies one
     * kill for killer per victim; times of zero or less spawns nothing.
     */
    public void kill(class_1309 killer, class_1299<class_1309> type, int times) {
        for (int i = 0; i < times; i++) {
            class_1309 victim = new class_1309(type, level);
            level.method_8649(victim);
            victim.method_5643(new class_1282(killer), 1000f);
        }
    }

    /**
     * Deals the damage in hits of 10, healing after each, so that the entity lives.
     */
    public void hurt(class_1309 entity, int damage) {
        // Integer division drops the remainder: 1000 gives 100 hits of 10, while 25 gives 2 hits
        // and 5 damage is never dealt. Each hit fires the post-damage hook that tallies damage
        // taken.
        for (int i = 0; i < damage / 10; i++) {
            // The source has no attacker, so damage is tallied without any kill being credited.
            entity.method_5643(new class_1282(null), 10f);
            entity.method_6033(20f);
        }
    }

    /**
     * An empty hand while sneaking makes the server send the open-menu packet; the network tick
     * delivers it, and the client receiver then opens the status tab.
     */
    public void openMenu() {
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        player.method_5660(true);
        InteractionEvent.INTERACT_ENTITY.invoker().interact(player, subordinate, class_1268.field_5808);
        NetworkManager.runNetworkTick();
    }

    /**
     * Draws one frame of the open screen with the mouse at (mX, mY) and answers the text drawn.
     */
    public List<String> frame(int mX, int mY) {
        class_332 graphics = new class_332();
        // With no screen open nothing is drawn, and the returned list stays as the new graphics
        // object left it.
        if (client.field_1755 != null) client.field_1755.method_47413(graphics, mX, mY, 0f);
        return graphics.drawnText;
    }

    /**
     * Draws a frame at the click point before the click reaches the screen, then runs the network
     * tick so any request the click sent is handled on the server. Throws a NullPointerException
     * when no screen is open.
     */
    public void click(int x, int y, int button) {
        frame(x, y);
        client.field_1755.method_25402(x, y, button);
        NetworkManager.runNetworkTick();
    }

    public void scroll(int x, int y, double delta) {
        frame(x, y);
        // Horizontal scroll is zero; delta is the vertical wheel amount.
        client.field_1755.method_25401(x, y, 0, delta);
        NetworkManager.runNetworkTick();
    }

    public void search(String text) {
        // Types into the first text field among the screen's children; orElseThrow fails when the
        // screen has none.
        client.field_1755.method_25396().stream().filter(class_342.class::isInstance).map(class_342.class::cast).findFirst().orElseThrow().method_1852(text);
    }

    public class_437 screen() {
        return client.field_1755;
    }

    /**
     * Each learned skill reads as its id path and mastery, plus ", on" when toggled; for example
     * "haki (mastery 0, on)".
     */
    public String skills(class_1309 entity) {
        StringJoiner text = new StringJoiner(", ");
        SkillAPI.getSkillsFrom(entity).getLearnedSkills().forEach(instance -> text.add(instance.getSkillId().method_12832() + " (mastery "
                + instance.getMastery() + (instance.isToggled() ? ", on" : "") + ")"));
        return text.toString();
    }

    /**
     * Preset and slot numbers are shown 1-based: preset index 1, slot index 0 prints as "2.1".
     * Only the 9 presets × 3 slots are scanned, and empty slots are skipped.
     */
    public String presets() {
        IAbility ability = TensuraStorages.getAbilityFrom(subordinate);
        StringJoiner text = new StringJoiner(", ", "active preset " + (ability.getActivePreset() + 1) + "; slots: ", "");
        for (int preset = 0; preset < 9; preset++)
            for (int slot = 0; slot < 3; slot++) {
                ManasSkill skill = ability.getAbilitySlot(preset, slot).getSkill();
                if (skill != null) text.add((preset + 1) + "." + (slot + 1) + " " + skill.getRegistryName().method_12832() + " mode " + ability.getAbilitySlot(preset, slot).getMode());
            }
        return text.toString();
    }

    public class_2487 save(class_1309 entity) {
        class_2487 nbt = new class_2487();
        entity.method_5647(nbt);
        return nbt;
    }

    private void show(String step, Object result) {
        System.out.println("== " + step + "\n   " + result);
    }

    /**
     * A scripted run that first covers the automatic acquisition hooks, then persistence, then the
     * menu screens.
     */
    public static void main(String[] args) {
        Example host = new Example();
        SkillAPI.getSkillsFrom(host.player).learnSkill(GREAT_SAGE.get());
        SkillAPI.getSkillsFrom(host.player).learnSkill(ExtraSkills.HAKI.get());
        host.show("Player's skills", host.skills(host.player));

        host.feed(TensuraBlocks.CHARYBDIS_CORE.get().method_8389(), 1);
        host.show("Fed a Charybdis Core (" + host.player.method_5998(class_1268.field_5808).method_7947() + " left)", host.skills(host.subordinate));
        // feed makes one interaction and the loop makes four more, five in all, which equals the
        // default spiderEyesEatenForPoison of 5.
        host.feed(class_1802.field_8680, 5);
        for (int i = 0; i < 4; i++) InteractionEvent.INTERACT_ENTITY.invoker().interact(host.player, host.subordinate, class_1268.field_5808);
        host.show("Fed spider eyes (" + host.player.method_5998(class_1268.field_5808).method_7947() + " of 5 left)", host.save(host.subordinate));
        // 10 spiders, 20 slimes and 10 centipedes equal the default spiderKillsForPoison,
        // slimeKillsForRegen and centipedeKillsForParalysis.
        host.kill(host.subordinate, MonsterEntityTypes.BLACK_SPIDER.get(), 10);
        host.kill(host.subordinate, MonsterEntityTypes.SLIME.get(), 20);
        host.kill(host.subordinate, MonsterEntityTypes.EVIL_CENTIPEDE.get(), 10);
        host.kill(host.subordinate, MonsterEntityTypes.ORC_DISASTER.get(), 1);
        host.show("Killed 10 black spiders, 20 slimes, 10 centipedes and an Orc Disaster", host.skills(host.subordinate));
        // 100 hits of 10 sum to 1000, the default damageTakenForStrengthenBody.
        host.hurt(host.subordinate, 1000);
        // 20000 equals the default epForSteelStrength and exceeds epForStrength,
        // epForStrengthenBody and epForWaterCurrentControl.
        EnergyHelper.setBaseMaxEP(host.subordinate, 20000);
        // One level tick lets the LIVING_POST_TICK hook run tickStorage; the supplier always
        // answers true.
        host.level.method_18765(() -> true);
        host.show("Took 1000 damage, reached 20000 EP, ticked", host.skills(host.subordinate));
        class_1321 loaded = host.spawnSubordinate();
        loaded.method_5651(host.save(host.subordinate));
        host.show("Saved and loaded into a new subordinate, whose counters read", host.save(loaded));

        host.openMenu();
        host.show("Sneak right click with an empty hand opens", host.frame(0, 0));
        // These numbers assume guiLeft 86 and guiTop 38: tab 1 spans x 112 to 138 and y 10 to 38,
        // so (125, 24) is its centre.
        host.click(86 + 26 + 13, 38 - 14, 0);
        host.show("Skill categories tab", host.frame(0, 0));
        // 216 = 86+10+120 and 88 = 38+30+20 place the point 5 pixels inside the category button at
        // index 3, which is the second column, second row.
        host.click(216 + 5, 88 + 5, 0);
        host.show("EXTRA skills", host.frame(0, 0));
        host.search("f:toggleable");
        host.show("Search f:toggleable", host.frame(0, 0));
        host.search("gravity");
        host.click(95, 89, 0);
        host.show("Searched gravity and selected it", host.frame(0, 0));
        host.click(101, 190, 0);
        host.click(101, 190, 0);
        host.show("Selected and activated preset 2", host.presets());
        host.click(100, 205, 0);
        host.show("Put it in slot 1", host.presets());
        host.scroll(100, 205, 1);
        host.show("Wheel over slot 1", host.presets());
        host.search("jamming");
        host.click(95, 89, 0);
        host.click(100, 205, 1);
        host.show("Selected Magic Jamming, then right clicked slot 1, which selects its skill", host.frame(0, 0));
        host.click(100, 205, 2);
        host.show("Middle click on slot 1", host.presets());
        host.click(95, 89, 0);
        for (int i = 0; i < 10; i++) host.frame(0, 0);
        host.click(289, 80, 0);
        host.show("Selected Magic Jamming again and toggled it", host.skills(host.subordinate));

        // Aims at the centre of tab 5 on a screen whose guiLeft is 85: 85 + 5·26 + 13 = 228.
        host.click(85 + 5 * 26 + 13, 38 - 14, 0);
        host.show("Skill granting tab", host.frame(0, 0));
        host.click(107, 78, 0);
        host.click(110, 178, 0);
        host.show("Provided the selected skill; the subordinate now has", host.skills(host.subordinate));
    }
}
