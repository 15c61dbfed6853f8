/*
 * Shows a client screen for another living entity: it lists that entity's learned skills, magic or
 * battlewill, lets the player search and scroll the list, inspect and toggle one ability, and edit
 * the three slots of one of nine presets. Each call to method_25420 rebuilds abilities from the
 * entity's learned skills and narrows them into filtered, by search text or by the category
 * filter. It then draws up to seven rows, the selected ability's details and the preset area.
 * Click and scroll handlers change selectedAbility, the slot fields and the preset indexes. Each
 * change to the entity's slots, presets, modes or toggles is sent to the server as a
 * RequestSubordinateAbilityModeChangePacket naming the entity by method_5667. abilityData must be
 * read before loadPreset runs, and method_25426 keeps that order.
 */
package com.quateto.tensura_better_subs.client.screen;

import com.quateto.tensura_better_subs.network.c2s.RequestSubordinateAbilityModeChangePacket;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.battlewill.Battlewill;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import io.github.manasmods.tensura.client.screen.AbilityCategoriesScreen;
import io.github.manasmods.tensura.client.screen.templates.IScrollBar;
import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import io.github.manasmods.tensura.client.screen.widgets.ExpandedEditBox;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.util.client.RenderHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5481;

public class AbilitySelectionScreenEntity extends SimpleScreen implements IScrollBar {
    /**
     * Built once when the class loads from menu entry 0. It is passed to SimpleScreen as the
     * screen title and drawn again by method_25420.
     */
    public static final class_2561 TITLE = ScreenHelperSubordinates.getMenuName(0);

    protected static final class_2960 CHECKBOX = class_2960.method_60655("tensura", "textures/gui/checkbox.png");
    protected static final class_2960 ABILITY_BAR = class_2960.method_60655("tensura", "textures/gui/ability_button.png");
    protected static final class_2960 PRESET_BUTTON = class_2960.method_60655("tensura", "textures/gui/skill/preset_button.png");
    protected static final class_2960 COOLDOWN_CLOCK = class_2960.method_60655("tensura", "textures/gui/ability_selection/cooldown_clock.png");
    /**
     * BACKGROUND is also the sprite sheet for the mastery bar, the slot dropdown panel and the
     * dropdown toggle, which are read from offsets past the main image.
     */
    protected static final class_2960 BACKGROUND = class_2960.method_60655("tensura", "textures/gui/ability_selection/ability_selection_gui.png");

    /**
     * Fixed at construction. skillFilter is only used when abilityType is SKILL and the search
     * text is blank; magicFilter is used the same way for MAGIC.
     */
    protected final Skill.SkillType skillFilter;
    protected final Magic.MagicType magicFilter;
    protected final AbilityCategoriesScreen.AbilityType abilityType;
    /**
     * abilities is cleared and refilled on every render. filtered is the subset shown in the list,
     * sorted by display name; row drawing, row clicks and the scroll bar all index into filtered.
     */
    protected final List<ManasSkillInstance> abilities = new ArrayList<>();
    protected final List<ManasSkillInstance> filtered = new ArrayList<>();

    protected SimpleButton returnButton;
    protected ExpandedEditBox searchField;

    /**
     * Ability storage of the entity. It is re-read after slot edits and preset reloads, and
     * handleScrolledSlot writes predicted modes into it.
     */
    protected IAbility abilityData;
    /**
     * Skills in slots 0, 1 and 2 of selectedPreset, where null means empty. The matching instances
     * are set by loadPreset and handleClickedSlot and are used for mode counts and tooltips.
     */
    protected ManasSkill slot1;
    protected ManasSkill slot2;
    protected ManasSkill slot3;
    /**
     * Ability whose details renderAbility draws. When it is null, no details are drawn.
     */
    protected ManasSkillInstance selectedAbility;
    protected ManasSkillInstance slot1Instance;
    protected ManasSkillInstance slot2Instance;
    protected ManasSkillInstance slot3Instance;

    /**
     * Search text. A value that exactly matches an "f:" keyword picks a property filter; anything
     * else is a name search. It stays null until the first method_25426 and is kept across later
     * calls so the field text can be restored.
     */
    protected String nameFilter;
    protected float scrollOffset;
    protected boolean scrolling;

    protected boolean slotsDropdown;
    /**
     * Index in filtered of the first drawn row, kept in step with scrollOffset through the
     * IScrollBar setters.
     */
    protected int listStartIndex;
    /**
     * First wrapped description line shown. The scroll handler only keeps it at 0 or above, and
     * renderAbility clamps the upper end.
     */
    protected int textStartIndex;
    /**
     * activePreset is the preset the entity uses; selectedPreset is the one whose slots are shown
     * and edited. The two differ after a preset button is clicked once.
     */
    protected int activePreset;
    protected int selectedPreset;
    /**
     * Frames left before another toggle or mode scroll is accepted. It is set to 10 and lowered by
     * one on each render call, so it counts frames, not game ticks.
     */
    private int interactionCd;

    protected class_1309 entity;

    public AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType abilityType, Skill.SkillType skillFilter, Magic.MagicType magicFilter, class_1309 entity) {
        // 254 by 163 is the size of the main image. No entity data is read until method_25426.
        super(TITLE, 254, 163);
        this.abilityType = abilityType;
        this.skillFilter = skillFilter;
        this.magicFilter = magicFilter;
        this.entity = entity;
    }

    @Override
    protected void method_25426() {
        // abilityData must be read before loadPreset(false), which uses it without re-reading. On
        // the first call abilities is still empty because only method_25420 fills it, so any
        // filled slot gets a createDefaultInstance instance there.
        super.method_25426();
        // Widgets are drawn by the explicit renderWidgets call in method_25420, after the
        // background, so they sit on top of it.
        this.shouldRenderWidgets = false;
        this.abilityData = TensuraStorages.getAbilityFrom(this.entity);
        this.activePreset = this.abilityData.getActivePreset();
        this.selectedPreset = this.activePreset;
        this.loadPreset(false);

        // Search bar
        class_2561 hint = class_2561.method_43471("tensura.ability_selection.suggestion").method_54663(0xAAAAAA);
        // Each word, with the "f:" prefix given at setMultipleSuggestions, is one exact-match case
        // in updateFilteredAbilities.
        List<class_2561> suggestions = new ArrayList<>(Arrays.asList(class_2561.method_43470("active"), class_2561.method_43470("passive"),
                class_2561.method_43470("mastered"), class_2561.method_43470("learned"), class_2561.method_43470("learning"), class_2561.method_43470("temporary"),
                class_2561.method_43470("toggleable"), class_2561.method_43470("toggledon"), class_2561.method_43470("toggledoff")));
        // Created at 0,0 and placed below, once guiLeft has been shifted.
        this.searchField = new ExpandedEditBox(this.field_22793, 0, 0, 78, 9, class_2561.method_43473());
        this.searchField.method_47404(hint);
        this.searchField.method_1858(false);
        this.searchField.setMultipleSuggestions(suggestions, "f:");
        // On every text change the filter is stored, the list scrolls back to the top and filtered
        // is rebuilt at once, without waiting for the next frame.
        this.searchField.method_1863((s) -> {
            this.nameFilter = s;
            this.setScrollOffset(0.0F);
            this.setListStartIndex(0);
            this.updateFilteredAbilities();
        });
        // The keyword suggestions only appear while the typed text starts with "f:".
        this.searchField.setShouldRenderMultipleSuggestions(() -> this.searchField.method_1882().startsWith("f:"));

        // Return button
        int tab = switch (this.abilityType) {
            case SKILL -> 1;
            case MAGIC -> 2;
            default -> 4;
        };
        // The click plays a sound through the helper, then reopens the category screen on that tab
        // for the same entity.
        this.returnButton = new SimpleButton(0, 0, 18, 10, null, null, class_2561.method_43471("tooltip.tensura.return"),
                (self) -> ScreenHelperSubordinates.clicked(class_3417.field_15015, () ->
                        ScreenHelperSubordinates.openScreen(tab, entity)
                ));


        // Tabs
        this.guiLeft--;
        int currentTab = switch (this.abilityType) {
            case SKILL -> 1;
            case MAGIC -> 2;
            case BATTLEWILL -> 3;
            default -> 4;
        };
        // The helper builds the tab row with currentTab marked, and each button is added as a
        // widget.
        List<SimpleButton> tabs = ScreenHelperSubordinates.getMenuTabs(currentTab, this.guiLeft, this.guiTop, entity);
        tabs.forEach(tabButton -> this.method_37063(tabButton));

        // Position and add widgets
        this.searchField.method_46421(this.guiLeft + 28);
        this.searchField.method_46419(this.guiTop + 31);
        this.returnButton.method_46421(this.guiLeft + 5);
        this.returnButton.method_46419(this.guiTop + 28);
        this.method_37063(this.returnButton);
        this.method_37063(this.searchField);
        // Null only on the first call. On later calls the previous search text is put back into
        // the field.
        if (this.nameFilter == null) {
            this.nameFilter = "";
        } else {
            this.searchField.method_1852(this.nameFilter);
        }

        // Presets
        for (int i = 0; i < 9; ++i) {
            int presetIndex = i;
            SimpleButton button = new SimpleButton(this.guiLeft + 5 + i * 10, this.guiTop + 147, 10, 11, PRESET_BUTTON, null, null, (self) -> {
                // A second click on the selected but inactive preset activates it: the packet
                // carries the offset from the active preset, and activePreset is updated locally.
                // For example, with preset 2 active and 5 selected, clicking 5 sends 3 and
                // activePreset becomes 5. Any other click just selects the preset and reloads its
                // slots from storage.
                if (presetIndex == this.selectedPreset && this.activePreset != this.selectedPreset) {
                    NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.changePresetPacket(entity.method_5667(), presetIndex - this.activePreset, true));
                    this.activePreset = this.selectedPreset;
                } else {
                    this.selectedPreset = presetIndex;
                    this.loadPreset(true);
                }

                // Every preset click opens the slot dropdown so the loaded slots are visible.
                this.slotsDropdown = true;
            });
            // The button shows its second sprite state while its preset is selected or it is
            // hovered.
            button.setUvOffsetCheck(() -> this.selectedPreset == presetIndex || button.method_49606());
            this.method_37063(button);
        }
    }

    public void method_25420(class_332 graphics, int mX, int mY, float partialTick) {
        // Closes the screen when the helper reports that the entity or player no longer fits this
        // screen.
        if (!ScreenHelperSubordinates.isScreenValid(this.entity, this.player))
            this.field_22787.method_1507(null);

        graphics.method_27535(this.field_22793, TITLE, this.guiLeft + 105, this.guiTop + 10, Color.WHITE.getRGB());
        graphics.method_25302(BACKGROUND, this.guiLeft, this.guiTop, 0, 0, this.imageWidth, this.imageHeight);

        super.renderWidgets(graphics, mX, mY, partialTick);
        // Any other ability type keeps id 0.
        int id = 0;
        switch (this.abilityType) {
            case SKILL:
                id = 1;
                break;
            case MAGIC:
                id = 2;
                break;
            case BATTLEWILL:
                id = 3;
                break;
        }
        ScreenHelperSubordinates.renderTabIcon(graphics, this, id, this.guiLeft, this.guiTop, mX, mY);

        // Lowered once per render call, so a cooldown of 10 lasts ten frames.
        if (this.interactionCd > 0) this.interactionCd--;

        // Both lists are rebuilt on every frame, so storage changes show up while the screen is
        // open.
        this.updateAllAbilities();
        this.updateFilteredAbilities();

        // Update
        int selectedIndex = this.abilities.indexOf(this.selectedAbility);
        if (selectedIndex != -1) {
            this.selectedAbility = this.abilities.get(selectedIndex);
        }


        // Ability selection
        int pX = this.guiLeft + 6;
        int pY = this.guiTop + 46;
        // At most 7 rows from listStartIndex are drawn, matching getScrollBarRenderCount. A skill
        // whose colored name is null takes no row, so later rows move up. The click handler in
        // method_25402 skips such skills too, so hit rows stay in line with the drawn rows.
        for (int i = this.listStartIndex; i < this.listStartIndex + this.getScrollBarRenderCount() && i < this.filtered.size(); ++i) {
            ManasSkillInstance instance = this.filtered.get(i);
            ManasSkill manasSkill = instance.getSkill();
            class_2561 name = ((TensuraSkill) manasSkill).getColoredName();
            if (name != null) {
                String plainName = name.getString();
                // Text color comes from the name's style and falls back to red 0xFF0000 when the
                // style has none.
                class_5251 color = name.method_10866().method_10973();
                if (color == null) {
                    color = class_5251.method_27717(0xFF0000);
                }

                boolean hovered = RenderHelper.mouseOver(mX, mY, pX, pX + 89, pY, pY + 13);
                if (hovered) {
                    // The tooltip gets the full name, taken before truncation.
                    this.method_47415(name);
                }

                // Longer names keep their first 14 characters plus "...", with the original style.
                // A 20-character name is drawn as 17 characters.
                if (plainName.length() > 14) {
                    plainName = plainName.substring(0, 14).concat("...");
                    name = class_2561.method_43470(plainName).method_10862(name.method_10866());
                }

                // Negative mastery means the ability is still being learned, so its name is grayed
                // to 0x858585.
                if (instance.getMastery() < 0) {
                    name = name.method_27661().method_54663(0x858585);
                }

                // The sprite sheet is 89 by 26, with the normal bar at v 0 and the hovered bar at
                // v 13.
                graphics.method_25290(ABILITY_BAR, pX, pY, 0.0F, hovered ? 13.0F : 0.0F, 89, 13, 89, 26);
                graphics.method_27535(this.field_22793, name, pX + 3, pY + 3, color.method_27716());
                pY += 13;
            }
        }

        // Drawn after the list: the scroll bar, then the details panel, then the preset row and
        // dropdown.
        this.renderScrollBar(graphics, mX, mY);
        this.renderAbility(graphics, mX, mY);
        this.renderPreset(graphics, mX, mY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int pX = this.searchField.method_46426();
        int pY = this.searchField.method_46427();
        int sfW = this.searchField.method_25368();
        int sfH = this.searchField.method_25364();
        // A click anywhere outside the search field removes its focus.
        if (!RenderHelper.mouseOver(mouseX, mouseY, pX, pX + sfW, pY, pY + sfH)) {
            this.searchField.method_25365(false);
        }

        // Clicks are tried in this order: scroll bar, dropdown toggle, ability toggle, list rows,
        // open slots, then the parent screen. Only the first match acts.
        if (this.clickedScrollBar(mouseX, mouseY)) {
            return true;
        } else if (RenderHelper.mouseOver(mouseX, mouseY, this.guiLeft + 96, this.guiLeft + 109, this.guiTop + 147, this.guiTop + 158)) {
            this.slotsDropdown = !this.slotsDropdown;
            ScreenHelperSubordinates.clicked();
            return true;
        } else if (RenderHelper.mouseOver(mouseX, mouseY, this.guiLeft + 198, this.guiLeft + 211, this.guiTop + 38, this.guiTop + 52)) {
            if (this.interactionCd > 0) return false;
            if (this.selectedAbility == null) return false;
            if (!this.selectedAbility.canBeToggled(entity)) return false;
            if (!this.selectedAbility.canInteractSkill(entity)) return false;
            ScreenHelperSubordinates.clicked();
            NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.toggleAbilityPacket(entity.method_5667(), this.selectedAbility.getSkillId()));
            // Ten frames of cooldown block repeated toggles and slot mode scrolls.
            this.interactionCd = 10;
            return true;
        } else {
            // pY starts 13 above the first row and is moved down before each test, so the first
            // hit row spans guiTop + 46 to 59, matching the drawn rows.
            pX = this.guiLeft + 6;
            pY = this.guiTop + 33;
            for (int i = this.listStartIndex; i < this.listStartIndex + this.getScrollBarRenderCount() && i < this.filtered.size(); i++) {
                if (((TensuraSkill) this.filtered.get(i).getSkill()).getColoredName() == null) continue;
                pY += 13;
                if (RenderHelper.mouseOver(mouseX, mouseY, pX, pX + 89, pY, pY + 13)) {
                    this.selectedAbility = this.filtered.get(i);
                    // A new selection shows its description from the top.
                    this.textStartIndex = 0;
                    ScreenHelperSubordinates.clicked();
                    return true;
                }
            }

            int clickedSlot = this.getHoveredSlot(mouseX, mouseY);
            // getHoveredSlot returns 0 while the dropdown is closed, so the click then goes to the
            // parent screen.
            return clickedSlot != 0 ? this.handleClickedSlot(clickedSlot, button) : super.method_25402(mouseX, mouseY, button);
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A drag moves the scroll bar first; only when that returns false does the parent screen
        // get it.
        return this.draggedScrollBar(mouseY) || super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Scrolling over the list area, including the scroll bar, moves the list.
        if (RenderHelper.mouseOver(mouseX, mouseY, this.guiLeft + 5, this.guiLeft + 109, this.guiTop + 45, this.guiTop + 138)) {
            this.scrolledScrollBar(deltaY);
        }

        if (RenderHelper.mouseOver(mouseX, mouseY, this.guiLeft + 123, this.guiLeft + 221, this.guiTop + 78, this.guiTop + 135)) {
            // One line per wheel step: scrolling down (negative deltaY) moves forward. With
            // textStartIndex 2 and deltaY -1 it becomes 3. Only 0 is enforced here; renderAbility
            // clamps the upper end.
            this.textStartIndex = Math.max(this.textStartIndex + (int) -deltaY, 0);
        }

        int hoveredSlot = this.getHoveredSlot(mouseX, mouseY);
        // This works only while the dropdown is open and the cooldown is 0. The event is consumed
        // even when the slot is empty or has one mode, so the parent screen does not get it.
        if (hoveredSlot != 0 && this.interactionCd == 0) {
            switch (hoveredSlot) {
                case 1 -> {
                    // A single mode has nothing to cycle. Slot numbers 1 to 3 become indexes 0 to
                    // 2, and scrolling down passes reverse as true.
                    if (this.slot1 != null && this.slot1Instance.getModes() > 1) {
                        this.handleScrolledSlot(0, this.slot1, this.slot1Instance, deltaY < 0.0);
                    }
                }
                case 2 -> {
                    if (this.slot2 != null && this.slot2Instance.getModes() > 1) {
                        this.handleScrolledSlot(1, this.slot2, this.slot2Instance, deltaY < 0.0);
                    }
                }
                case 3 -> {
                    if (this.slot3 != null && this.slot3Instance.getModes() > 1) {
                        this.handleScrolledSlot(2, this.slot3, this.slot3Instance, deltaY < 0.0);
                    }
                }
            }
            return true;
        } else {
            return super.method_25401(mouseX, mouseY, deltaX, deltaY);
        }
    }

    /**
     * Sends the mode change to the server and applies the predicted next mode to local storage
     * right away so the tooltip updates without delay. nextMode returns -1 when there is no next
     * mode, and the local slot is then left as it was. The interaction and mode checks use the
     * entity whose slots are edited.
     */
    protected void handleScrolledSlot(int slotIndex, ManasSkill slot, ManasSkillInstance instance, boolean reverse) {
        // The cooldown is checked again here, and the skill must be a TensuraSkill to predict its
        // next mode.
        if (this.interactionCd == 0 && instance.canInteractSkill(this.entity) && slot instanceof TensuraSkill skill) {
            this.interactionCd = 10;
            NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.changeModePacket(entity.method_5667(), slotIndex, this.selectedPreset, reverse));
            // The prediction starts from the mode stored in this slot of selectedPreset, not from
            // the instance.
            int nextMode = skill.nextMode(this.entity, instance, this.abilityData.getAbilitySlot(this.selectedPreset, slotIndex).getMode(), reverse);
            if (nextMode != -1) {
                this.abilityData.setAbilitySlot(this.selectedPreset, slotIndex, skill, nextMode);
            }
        }
    }

    public void renderTooltip(class_332 graphics, int mX, int mY) {
        // Only a hovered dropdown slot gives a tooltip. Slot 1 to 3 is passed on, and
        // getSlotTooltip reads the stored slot at that number minus one.
        int hoveredSlot = this.getHoveredSlot(mX, mY);
        if (hoveredSlot != 0) {
            class_5250 tooltip = null;
            switch (hoveredSlot) {
                case 1 -> tooltip = this.getSlotTooltip(hoveredSlot, this.slot1, this.slot1Instance);
                case 2 -> tooltip = this.getSlotTooltip(hoveredSlot, this.slot2, this.slot2Instance);
                case 3 -> tooltip = this.getSlotTooltip(hoveredSlot, this.slot3, this.slot3Instance);
            }

            if (tooltip != null) {
                this.method_47415(tooltip);
            }
        }
    }

    protected void renderAbility(class_332 graphics, double mX, double mY) {
        if (this.selectedAbility == null) return;

        ManasSkill manasSkill = this.selectedAbility.getSkill();
        // Mastery is cut to an int, and from here on it is reused as the bar width in pixels, out
        // of 106.
        int mastery = (int) this.selectedAbility.getMastery();
        int masteryUV = 220;
        class_2561 masteryTooltip;
        // While learning, mastery counts up from a negative start toward 0, and points is what has
        // been gained. With mastery -40, points is 60 and the width is 106 * 60 / 100 = 63. A
        // ResistSkill uses its own requirement: with 200 and mastery -50, points is 150 and the
        // width is 79.
        if (mastery < 0) {
            int points = mastery + 100;
            if (manasSkill instanceof ResistSkill resistSkill) {
                points = mastery + resistSkill.getLearningPointRequirement();
                int learning = resistSkill.getLearningPointRequirement();
                mastery = 106 * (mastery + learning) / learning;
            } else {
                mastery = 106 * (mastery + 100) / 100;
            }

            // The learning bar is read from the sprite row 9 pixels below the mastery bar.
            masteryUV += 9;
            masteryTooltip = class_2561.method_43469("tensura.ability_selection.learning", points);
        } else {
            // Otherwise it shows a percentage of max mastery. With mastery 50 of 200, points is 25
            // and the width is 106 * 50 / 200 = 26.
            int maxMastery = manasSkill.getMaxMastery();
            int points = mastery * 100 / maxMastery;
            mastery = 106 * mastery / maxMastery;
            masteryTooltip = class_2561.method_43469("tensura.ability_selection.mastery", points + "%");
        }

        int masteryX = this.guiLeft + 119;
        int masteryY = this.guiTop + 146;
        int[] cooldowns = this.getModeCooldowns(this.selectedAbility);
        class_2960 icon = manasSkill.getSkillIcon();
        class_2561 description = manasSkill.getSkillDescription();
        List<class_5481> sequences =
                this.field_22793
                        .method_1728(description, 94);
        class_2561 tooltip = class_2561.method_43471("tensura.ability_selection.untoggleable");
        // Seven lines are shown. With 20 lines, start is clamped to 0 to 13, and end is start + 7.
        // The clamped start is written back so the next scroll starts from a reachable value.
        int descriptionStart = class_3532.method_15340(this.textStartIndex, 0, Math.max(0, sequences.size() - 7));
        int descriptionEnd = Math.min(descriptionStart + 7, sequences.size());
        this.textStartIndex = descriptionStart;
        boolean hasCooldowns = false;
        boolean isToggled = this.selectedAbility.isToggled();
        boolean canBeToggled = this.selectedAbility.canBeToggled(entity);
        boolean canToggleAndInteract = canBeToggled && this.selectedAbility.canInteractSkill(entity);
        boolean hoveringMastery = RenderHelper.mouseOver(mX, mY, masteryX, masteryX + 106, masteryY, masteryY + 9);
        boolean hoveringIcon = false;
        boolean hoveringToggle = false;
        boolean hoveringDescription = false;
        boolean hoveringCooldownClock = false;

        // Hover tests are nested so at most one region counts, in this order: mastery bar, icon,
        // toggle, description, cooldown clock.
        if (!hoveringMastery) {
            hoveringIcon = RenderHelper.mouseOver(mX, mY, this.guiLeft + 156, this.guiLeft + 188, this.guiTop + 29, this.guiTop + 61);
            if (!hoveringIcon) {
                hoveringToggle = RenderHelper.mouseOver(mX, mY, this.guiLeft + 198, this.guiLeft + 211, this.guiTop + 38, this.guiTop + 52);
                if (!hoveringToggle) {
                    hoveringDescription = RenderHelper.mouseOver(mX, mY, this.guiLeft + 123, this.guiLeft + 221, this.guiTop + 71, this.guiTop + 137);
                    if (!hoveringDescription) {
                        hoveringCooldownClock = RenderHelper.mouseOver(mX, mY, this.guiLeft + 134, this.guiLeft + 146, this.guiTop + 38, this.guiTop + 52);
                    }
                }
            }
        }

        // Toggleable abilities show "options.on" or "options.off"; others keep the untoggleable
        // text.
        if (canBeToggled) {
            tooltip = class_2561.method_43471("options." + (isToggled ? "on" : "off"));
        }

        // The bar is cut from the sheet at the computed width, so its length shows progress.
        graphics.method_25302(BACKGROUND, masteryX, masteryY, 1, masteryUV, mastery, 9);
        if (icon != null) {
            graphics.method_25290(icon, this.guiLeft + 156, this.guiTop + 29, 0.0F, 0.0F, 32, 32, 32, 32);
        }

        // The checkbox is drawn only when the ability can be toggled and interacted with. On its
        // 26 by 26 sheet, u 13 picks the hovered look and v 13 the on state.
        if (canToggleAndInteract) {
            graphics.method_25290(CHECKBOX, this.guiLeft + 198, this.guiTop + 39, hoveringToggle ? 13.0F : 0.0F, isToggled ? 13.0F : 0.0F, 13, 13, 26, 26);
        }

        // Any positive cooldown shows the clock icon.
        for (int cooldown : cooldowns) {
            if (cooldown > 0) {
                hasCooldowns = true;
                break;
            }
        }

        if (hasCooldowns) {
            graphics.method_25290(COOLDOWN_CLOCK, this.guiLeft + 134, this.guiTop + 38, 0.0F, 0.0F, 12, 14, 12, 14);
        }

        // One tooltip per frame, in the same order as the hover tests.
        if (hoveringToggle) {
            this.method_47415(tooltip);
        } else if (hoveringMastery) {
            this.method_47415(masteryTooltip);
        } else if (hoveringIcon) {
            class_5250 hoverMessage;
            if (manasSkill instanceof TensuraSkill skill) {
                hoverMessage = skill.getColoredName();
            } else {
                hoverMessage = manasSkill.getChatDisplayName(false);
            }

            // Below the name, the registry id is added in dark gray on a new line, if both are
            // present.
            class_2960 identifier = SkillAPI.getSkillRegistry().getId(manasSkill);
            if (identifier != null && hoverMessage != null) {
                hoverMessage
                        .method_27693("\n")
                        .method_10852(class_2561.method_43470(identifier.toString())
                                .method_54663(0x555555));
            }

            if (hoverMessage != null) this.method_47415(hoverMessage);
        } else if (hasCooldowns && hoveringCooldownClock) {
            ManasSkill selectedSkill = this.selectedAbility.getSkill();
            if (selectedSkill instanceof TensuraSkill skill) {
                boolean changed = false;
                class_5250 hoverMessage = class_2561.method_43471("tensura.ability_selection.cooldowns")
                        .method_54663(0x55FFFF);
                // Adds one line for each mode with a nonzero cooldown. Cooldowns of 0 and 5 give a
                // single line for mode 1 ending in ": 5s". If no line is added, no tooltip is
                // shown.
                for (int mode = 0; mode < cooldowns.length; mode++) {
                    if (cooldowns[mode] != 0) {
                        changed = true;
                        hoverMessage
                                .method_10852(class_2561.method_43470("\n"))
                                .method_10852(skill.getModeName(this.selectedAbility, mode))
                                .method_27693(String.format(": %ds", cooldowns[mode]));
                    }
                }

                if (changed) {
                    this.method_47415(hoverMessage);
                }
            }
        }

        // Draws lines descriptionStart to descriptionEnd in a 98 by 64 area, highlighted while
        // hovered.
        RenderHelper.drawScrollableTextInAreaSetHighlight(graphics, this.field_22793, sequences, this.guiLeft + 123, this.guiTop + 71,
                98, 64, 0, descriptionStart, descriptionEnd, hoveringDescription, 0x858585, 0x0D2B42);
    }

    protected void renderPreset(class_332 graphics, double mX, double mY) {
        int pX = this.guiLeft + 96;
        int pY = this.guiTop + 147;
        // Same area as the dropdown toggle test in method_25402.
        boolean hoveringDropdown = RenderHelper.mouseOver(mX, mY, pX, this.guiLeft + 109, pY, this.guiTop + 158);

        for (int i = 0; i < 9; ++i) {
            // The preset numbers 1 to 9 are centered on the buttons created in method_25426, and
            // the active preset is green.
            int color = i == this.activePreset ? Color.GREEN.getRGB() : Color.LIGHT_GRAY.getRGB();
            class_2561 text = class_2561.method_43470(String.valueOf(i + 1));
            RenderHelper.drawCenteredText(graphics, this.field_22793, text, this.guiLeft + 5 + i * 10, this.guiTop + 149, 10, color, false);
        }

        if (this.slotsDropdown) {
            // The panel is drawn below the main image, from sheet offset 1,164, at 112 by 55.
            graphics.method_25302(BACKGROUND, this.guiLeft, this.guiTop + 160, 1, 164, 112, 55);

            for (int i = 0; i < 3; i++) {
                ManasSkill manasSkill = i == 0 ? this.slot1 : (i == 1 ? this.slot2 : this.slot3);
                class_5250 name = this.skillName(manasSkill);
                class_5251 color = name.method_10866().method_10973();
                if (color == null) {
                    color = class_5251.method_27717(0xFF0000);
                }

                int xName = this.guiLeft + 8;
                // Rows are 16 pixels apart starting at guiTop + 168, inside the bands
                // getHoveredSlot tests: 164 to 179, 180 to 195 and 196 to 211.
                int yName = this.guiTop + 168 + i * 16;
                // An empty slot shows the "tensura.skill.empty" text in gray with formatting
                // field_1056.
                if (manasSkill == null) {
                    name = name.method_10862(name.method_10866());
                    graphics.method_27535(this.field_22793, name.method_27692(class_124.field_1056), xName, yName, 0x858585);
                } else {
                    // A slotted skill the entity is still learning is grayed. A skill it no longer
                    // has is drawn normally.
                    ManasSkillInstance instance = this.getSkillInstance(manasSkill);
                    if (instance != null && instance.getMastery() < 0) {
                        name = name.method_54663(0x858585);
                    }

                    // Scrolling text is used so long names fit in 97 pixels.
                    RenderHelper.drawScrollingText(graphics, this.field_22793, name, xName, yName, 97, color.method_27716());
                }
            }
        }

        // The dropdown toggle sprite uses u 114 when open and 127 when closed, and v 175 when
        // hovered, 164 otherwise.
        graphics.method_25302(BACKGROUND, this.guiLeft + 96, this.guiTop + 147, this.slotsDropdown ? 114 : 127, hoveringDropdown ? 175 : 164, 13, 11);
    }

    protected class_5250 getSlotTooltip(int hoveredSlot, ManasSkill skill, ManasSkillInstance instance) {
        // Returns null for an empty slot, a missing instance, a skill that is not a TensuraSkill,
        // or one with no colored name. Otherwise it gives the name with the slot's current mode on
        // a new line.
        if (instance != null && skill instanceof TensuraSkill tensuraSkill) {
            class_2561 component = tensuraSkill.getColoredName();
            return component == null ? null :
                    component.method_27661()
                            .method_27693("\n")
                            .method_10852(tensuraSkill.getModeName(instance, this.abilityData.getAbilitySlot(this.selectedPreset, hoveredSlot - 1).getMode()));
        }
        return null;
    }

    protected boolean handleClickedSlot(int slot, int button) {
        // Left click puts the selected ability into the slot, right click selects the slot's
        // ability, and middle click clears the slot. Other buttons are ignored.
        if (button == 0) {
            if (this.selectedAbility == null) {
                return false;
            } else {
                ManasSkill manasSkill = this.selectedAbility.getSkill();
                if (manasSkill instanceof TensuraSkill tensuraSkill) {
                    // A skill that cannot be slotted is refused with a sound, and the slots stay
                    // unchanged.
                    if (!tensuraSkill.canBeSlotted(this.selectedAbility, this.entity, 0)) {
                        this.player.method_43077(class_3417.field_15075);
                        return false;
                    }

                    // Only a different skill is sent. Putting the same skill again still plays the
                    // success sound and returns true, but sends nothing. The packet uses slot
                    // index 0 to 2 and selectedPreset.
                    if (slot == 1 && this.slot1 != manasSkill) {
                        this.slot1 = manasSkill;
                        this.slot1Instance = this.selectedAbility;
                        NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(entity.method_5667(),0, this.selectedPreset, this.selectedAbility.getSkillId()));
                        // Storage is re-read after sending. The slot fields already hold the new
                        // skill locally.
                        this.abilityData = TensuraStorages.getAbilityFrom(this.entity);
                    } else if (slot == 2 && this.slot2 != manasSkill) {
                        this.slot2 = manasSkill;
                        this.slot2Instance = this.selectedAbility;
                        NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(entity.method_5667(),1, this.selectedPreset, this.selectedAbility.getSkillId()));
                        this.abilityData = TensuraStorages.getAbilityFrom(this.entity);
                    } else if (slot == 3 && this.slot3 != manasSkill) {
                        this.slot3 = manasSkill;
                        this.slot3Instance = this.selectedAbility;
                        NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(entity.method_5667(),2, this.selectedPreset, this.selectedAbility.getSkillId()));
                        this.abilityData = TensuraStorages.getAbilityFrom(this.entity);
                    }

                    this.player.method_43077(class_3417.field_14627);
                    return true;
                }
                return false;
            }
        } else if (button == 1) {
            if (slot == 1 && this.slot1 != null) {
                // Selects the entity's own instance of the slotted skill. This is null if the
                // entity no longer has it, and then no details are drawn.
                this.selectedAbility = this.getSkillInstance(this.slot1);
            } else if (slot == 2 && this.slot2 != null) {
                this.selectedAbility = this.getSkillInstance(this.slot2);
            } else if (slot == 3 && this.slot3 != null) {
                this.selectedAbility = this.getSkillInstance(this.slot3);
            }
            this.player.method_43077(class_3417.field_17481);
            return true;
        } else if (button == 2) {
            // Clearing sends a null skill id for the slot, in the same 0-to-2 numbering. An
            // already empty slot returns false and sends nothing.
            boolean changed = false;
            if (slot == 1 && this.slot1 != null) {
                this.slot1 = null;
                changed = true;
            } else if (slot == 2 && this.slot2 != null) {
                this.slot2 = null;
                changed = true;
            } else if (slot == 3 && this.slot3 != null) {
                this.slot3 = null;
                changed = true;
            }

            if (!changed) {
                return false;
            } else {
                this.player.method_43077(class_3417.field_14770);
                NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(entity.method_5667(),slot - 1, this.selectedPreset, null));
                this.abilityData = TensuraStorages.getAbilityFrom(this.entity);
                return true;
            }
        } else {
            return false;
        }
    }

    protected void updateFilteredAbilities() {
        this.filtered.clear();
        // Search text takes the place of the category filter. It matches against all of abilities,
        // which updateAllAbilities already limits to the ability type.
        if (this.nameFilter != null && !this.nameFilter.isEmpty() && !this.nameFilter.isBlank()) {
            Predicate<? super ManasSkillInstance> predicate = (instance) -> {
                ManasSkill manasSkill = instance.getSkill();
                if (manasSkill instanceof TensuraSkill skill) {
                    boolean matches;
                    switch (this.nameFilter) {
                        // Keywords match only exactly, so "f:" alone shows nothing and a partial
                        // keyword falls to the name search. "f:learned" also includes mastered
                        // abilities, and "f:active" and "f:passive" split by whether the skill can
                        // be slotted.
                        case "f:" -> matches = false;
                        case "f:learning" -> matches = instance.getMastery() < 0.0;
                        case "f:learned" -> matches = instance.getMastery() >= 0.0F || instance.isMastered(this.entity);
                        case "f:mastered" -> matches = instance.isMastered(this.entity);
                        case "f:toggleable" -> matches = instance.canBeToggled(this.entity);
                        case "f:toggledon" -> matches = instance.isToggled();
                        case "f:toggledoff" -> matches = instance.canBeToggled(this.entity) && !instance.isToggled();
                        case "f:temporary" -> matches = instance.isTemporarySkill();
                        case "f:active" -> matches = skill.canBeSlotted(instance, this.entity, 0);
                        case "f:passive" -> matches = !skill.canBeSlotted(instance, this.entity, 0);
                        // Case-insensitive substring search on the skill name: "RES" matches any
                        // name containing "res". A skill with a null name always matches.
                        default -> {
                            class_2561 name = skill.getName();
                            matches = name == null || name.getString().toLowerCase().contains(this.nameFilter.toLowerCase());
                        }
                    }

                    return matches;
                } else {
                    return false;
                }
            };
            this.filtered.addAll(this.abilities.stream().filter(predicate).toList());
        } else {
            // With no search text, SKILL keeps the skills of skillFilter's type, MAGIC those of
            // magicFilter's type, and BATTLEWILL keeps all. Any other type leaves the list empty.
            switch (this.abilityType) {
                case SKILL -> {
                    Predicate<ManasSkillInstance> skillPredicate = (instance) -> ((Skill) instance.getSkill()).getType() == this.skillFilter;
                    this.filtered.addAll(this.abilities.stream().filter(skillPredicate).toList());
                }

                case MAGIC -> {
                    Predicate<ManasSkillInstance> magicPredicate = (instance) -> ((Magic) instance.getSkill()).getType() == this.magicFilter;
                    this.filtered.addAll(this.abilities.stream().filter(magicPredicate).toList());
                }

                case BATTLEWILL -> this.filtered.addAll(this.abilities);
            }
        }

        // Sorted by the plain display name, so list order does not depend on storage order.
        this.filtered.sort(Comparator.comparing((skill) -> skill.getDisplayName().getString()));
        this.scrolledScrollBar(0);
    }

    protected void updateAllAbilities() {
        this.abilities.clear();
        // Starts from every learned skill of the entity, then keeps only abilities with a display
        // name whose skill is of the class for abilityType. Every type other than SKILL and MAGIC
        // keeps only Battlewill.
        this.abilities.addAll(SkillAPI.getSkillsFrom(this.entity).getLearnedSkills());
        this.abilities.removeIf((ability) -> {
            if (ability.getDisplayName() == null) {
                return true;
            } else if (this.abilityType == AbilityCategoriesScreen.AbilityType.SKILL) {
                return !(ability.getSkill() instanceof Skill);
            } else {
                return this.abilityType == AbilityCategoriesScreen.AbilityType.MAGIC ? !(ability.getSkill() instanceof Magic) : !(ability.getSkill() instanceof Battlewill);
            }
        });
    }

    protected int[] getModeCooldowns(ManasSkillInstance instance) {
        // One cooldown per mode, in mode order. An ability with no modes gives an empty array, and
        // no clock is drawn.
        int[] cooldowns = new int[instance.getModes()];
        for (int mode = 0; mode < instance.getModes(); ++mode) {
            cooldowns[mode] = instance.getCoolDown(mode);
        }

        return cooldowns;
    }

    protected int getHoveredSlot(double mX, double mY) {
        // Returns 0 while the dropdown is closed or when no band is hit. Otherwise it returns 1 to
        // 3 for the 16-pixel bands from guiLeft + 4 to 108, matching the rows renderPreset draws.
        if (!this.slotsDropdown) {
            return 0;
        } else {
            int x1 = this.guiLeft + 4;
            int x2 = this.guiLeft + 108;
            if (RenderHelper.mouseOver(mX, mY, x1, x2, this.guiTop + 164, this.guiTop + 179)) {
                return 1;
            } else if (RenderHelper.mouseOver(mX, mY, x1, x2, this.guiTop + 180, this.guiTop + 195)) {
                return 2;
            } else {
                return RenderHelper.mouseOver(mX, mY, x1, x2, this.guiTop + 196, this.guiTop + 211) ? 3 : 0;
            }
        }
    }

    protected void loadPreset(boolean reload) {
        // Pass true to re-read storage first; method_25426 passes false because it has just read
        // it.
        if (reload) {
            this.abilityData = TensuraStorages.getAbilityFrom(this.entity);
        }

        // Reads the three slot skills of selectedPreset.
        this.slot1 = this.abilityData.getAbilitySlot(this.selectedPreset, 0).getSkill();
        this.slot2 = this.abilityData.getAbilitySlot(this.selectedPreset, 1).getSkill();
        this.slot3 = this.abilityData.getAbilitySlot(this.selectedPreset, 2).getSkill();

        // Each instance is the first entry in abilities whose skill is equal, or a new default
        // instance when none matches. An empty slot leaves its previous instance field as it was.
        if (this.slot1 != null) {
            this.slot1Instance = this.abilities.stream().filter((ability) -> ability.getSkill().equals(this.slot1)).findFirst().orElse(this.slot1.createDefaultInstance());
        }

        if (this.slot2 != null) {
            this.slot2Instance = this.abilities.stream().filter((ability) -> ability.getSkill().equals(this.slot2)).findFirst().orElse(this.slot2.createDefaultInstance());
        }

        if (this.slot3 != null) {
            this.slot3Instance = this.abilities.stream().filter((ability) -> ability.getSkill().equals(this.slot3)).findFirst().orElse(this.slot3.createDefaultInstance());
        }

    }

    protected class_5250 skillName(ManasSkill skill) {
        // Gives the colored name for a named skill, and the "tensura.skill.empty" text for null or
        // an unnamed skill.
        return skill != null && skill.getName() != null ? ((TensuraSkill) skill).getColoredName() : class_2561.method_43471("tensura.skill.empty");
    }

    protected ManasSkillInstance getSkillInstance(ManasSkill skill) {
        // Looks the skill up among the entity's skills, and gives null when the entity does not
        // have it.
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).orElse(null);
    }
    public void setListStartIndex(int value) {
        this.listStartIndex = value;
    }

    public void setScrolling(boolean value) {
        this.scrolling = value;
    }

    public void setScrollOffset(float value) {
        this.scrollOffset = value;
    }

    public int getScrollBarX() {
        // The scroll bar sits right of the list, starts at the first row, and has a 91-pixel
        // track. It covers filtered seven rows at a time, the same count the row drawing and row
        // clicks use.
        return this.guiLeft + 98;
    }

    public int getScrollBarY() {
        return this.guiTop + 46;
    }

    public int getScrollBarTotalSpace() {
        return 91;
    }

    public int getScrollBarListSize() {
        return this.filtered.size();
    }

    public int getScrollBarRenderCount() {
        return 7;
    }

    public float getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean isScrolling() {
        return this.scrolling;
    }
}
