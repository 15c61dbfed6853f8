/*
 * Lists the skills the viewing player has learned that pass SkillGranting's check and that the
 * target entity has not learned yet. The player can narrow the list by name or by an "f:" state
 * keyword, and pressing "Provide Skill" sends the choice to the server and closes the screen. Each
 * background render first rebuilds the full list and then the filtered, name-sorted list, so the
 * rows follow the current skills. List scrolling is held in scrollOffset, scrolling and
 * listStartIndex and runs through the IScrollBar getters and setters. The description pane scrolls
 * on its own through textStartIndex.
 */
package com.quateto.tensura_better_subs.client.screen;

import com.quateto.tensura_better_subs.ability.skill.SkillGranting;
import com.quateto.tensura_better_subs.network.c2s.SubordinateSkillGrantingPacket;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import io.github.manasmods.tensura.client.screen.templates.IScrollBar;
import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import io.github.manasmods.tensura.client.screen.widgets.ExpandedEditBox;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.util.client.RenderHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5481;

public class SkillGrantScreen extends SimpleScreen implements IScrollBar {
    // Skill Stuff
    public static class_2561 TITLE = class_2561.method_43471("tensura_better_subs.skill_grant_menu");
    /**
     * Row texture of 89 by 26 px that holds two 13 px states: v 0 is normal and v 13 is hovered.
     */
    protected static final class_2960 ABILITY_BAR = class_2960.method_60655("tensura", "textures/gui/ability_button.png");
    /**
     * Panel texture; the panel starts at row HEIGHT_OFFSET, the strip at (5,168) is the Provide
     * Skill button, and rows 220 and 229 hold the two bar styles.
     */
    protected static final class_2960 BACKGROUND = class_2960.method_60655("tensura", "textures/gui/ability_selection/ability_selection_gui.png");
    /**
     * Rebuilt on every render by updateAllAbilities; filtered is the subset on show, rebuilt and
     * sorted right after it.
     */
    protected final List<ManasSkillInstance> abilities = new ArrayList<>();
    protected final List<ManasSkillInstance> filtered = new ArrayList<>();
    protected final SimpleButton returnButton;
    protected ExpandedEditBox searchField;
    /**
     * Set by clicking a row and null until the first click; it is shown in the detail pane and
     * sent when Provide Skill is pressed.
     */
    protected ManasSkillInstance selectedAbility;
    /**
     * Kept across re-initialisation so that method_25426 can put the text back into the new search
     * field.
     */
    protected String nameFilter;
    protected float scrollOffset;
    protected boolean scrolling;
    /**
     * Index in filtered of the first of the visible rows.
     */
    protected int listStartIndex;
    /**
     * First visible description line; renderAbility clamps it into range and stores the clamped
     * value back.
     */
    protected int textStartIndex;
    /**
     * Counts down by one per background render while it is positive.
     */
    private int interactionCd;
    // Screen Sizes
    private static final int WIDTH = 233;
    private static final int HEIGHT = 140;
    /**
     * Every vertical position subtracts this, which moves the layout up 23 px from the texture
     * coordinates the numbers come from.
     */
    private static final int HEIGHT_OFFSET = 23;
    // Vars
    protected class_1309 entity;
    /**
     * Id of the granting skill, passed unchanged into the packet.
     */
    protected class_2960 skillGrantingSkill;

    public SkillGrantScreen(class_1309 entity, class_2960 skillGrantingSkill) {
        super(TITLE, WIDTH, HEIGHT);
        this.entity = entity;
        this.skillGrantingSkill = skillGrantingSkill;

        // The button is placed at 0,0 here and moved in method_25426 once guiLeft and guiTop are
        // known; a click plays the button sound and closes the screen through
        // ScreenHelperSubordinates.clicked.
        this.returnButton = new SimpleButton(0, 0, 18, 10, null, null, class_2561.method_43471("tooltip.tensura.return"), self -> ScreenHelperSubordinates.clicked(class_3417.field_15015, () -> this.field_22787.method_1507(null)));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Turned off here; method_25420 calls renderWidgets itself after it draws the background
        // textures.
        this.shouldRenderWidgets = false;
        class_2561 hint = class_2561.method_43471("tensura.ability_selection.suggestion").method_54663(0xAAAAAA);
        // Keywords offered after the "f:" prefix; each one matches a case in
        // updateFilteredAbilities.
        List<class_2561> suggestions = new ArrayList<>(Arrays.asList(class_2561.method_43470("active"), class_2561.method_43470("passive"), class_2561.method_43470("mastered"), class_2561.method_43470("learned"), class_2561.method_43470("learning"), class_2561.method_43470("temporary"), class_2561.method_43470("toggleable"), class_2561.method_43470("toggledon"), class_2561.method_43470("toggledoff")));
        this.searchField = new ExpandedEditBox(this.field_22793, 0, 0, 78, 9, class_2561.method_43473());
        this.searchField.method_47404(hint);
        this.searchField.method_1858(false);
        this.searchField.setMultipleSuggestions(suggestions, "f:");
        // Every text change restarts the list from the top before refiltering, so a shorter result
        // never leaves listStartIndex past its end.
        this.searchField.method_1863(s -> {
            this.nameFilter = s;
            this.setScrollOffset(0);
            this.setListStartIndex(0);
            this.updateFilteredAbilities();
        });
        // The keyword list only shows while the text starts with "f:".
        this.searchField.setShouldRenderMultipleSuggestions(() -> this.searchField.method_1882().startsWith("f:"));

        this.searchField.method_46421(this.guiLeft + 28);
        this.searchField.method_46419(this.guiTop + 31 - HEIGHT_OFFSET);

        this.returnButton.method_46421(this.guiLeft + 5);
        this.returnButton.method_46419(this.guiTop + 28 - HEIGHT_OFFSET);
        this.method_37063(this.returnButton);
        this.method_37063(this.searchField);
        // The first init starts with an empty filter; later inits put the kept filter text back
        // into the new field.
        if (this.nameFilter == null) {
            this.nameFilter = "";
        } else {
            this.searchField.method_1852(this.nameFilter);
        }
    }

    /**
     * Copies every ability when the filter is blank and otherwise keeps the ones the predicate
     * accepts. It then sorts by display name and calls scrolledScrollBar with 0 so the scroll
     * state is worked out again against the new size.
     */
    protected void updateFilteredAbilities() {
        this.filtered.clear();
        // isBlank also covers the empty case, so a filter of spaces shows everything.
        if (this.nameFilter == null || this.nameFilter.isEmpty() || this.nameFilter.isBlank()) {
            this.filtered.addAll(this.abilities);
        } else {
            // "f:" prefixed filters select by skill state, anything else matches by name
            Predicate<? super ManasSkillInstance> predicate = instance -> {
                ManasSkill manasSkill = instance.getSkill();
                if (manasSkill instanceof TensuraSkill skill) {
                    return switch (this.nameFilter) {
                        // The bare prefix with no keyword matches nothing, so the list stays empty
                        // until a keyword is typed.
                        case "f:" -> false;
                        case "f:active" -> skill.canBeSlotted(instance, this.entity, 0);
                        case "f:passive" -> !skill.canBeSlotted(instance, this.entity, 0);
                        case "f:mastered" -> instance.isMastered(this.entity);
                        // Negative mastery means the skill is still being learned, and zero or
                        // more counts as learned.
                        case "f:learned" -> instance.getMastery() >= 0 || instance.isMastered(this.entity);
                        case "f:learning" -> instance.getMastery() < 0;
                        case "f:temporary" -> instance.isTemporarySkill();
                        case "f:toggleable" -> instance.canBeToggled(this.entity);
                        case "f:toggledon" -> instance.isToggled();
                        case "f:toggledoff" -> instance.canBeToggled(this.entity) && !instance.isToggled();
                        // Other text, including unknown "f:" text, is a case-insensitive substring
                        // match: "fire" matches "Fire Resistance", and "f:xyz" only matches names
                        // that contain it.
                        default -> {
                            class_2561 name = skill.getName();
                            if (name == null) {
                                // A skill with no name is kept, not hidden.
                                yield true;
                            } else {
                                String lowerName = name.getString().toLowerCase();
                                yield lowerName.contains(this.nameFilter.toLowerCase());
                            }
                        }
                    };
                } else {
                    // Skills that are not TensuraSkill drop out whenever a filter is set, but a
                    // blank filter keeps them.
                    return false;
                }
            };
            this.filtered.addAll(this.abilities.stream().filter(predicate).toList());
        }

        // Sorting comes after filtering, so both branches end in name order.
        this.filtered.sort(Comparator.comparing(skill -> skill.getDisplayName().getString()));
        this.scrolledScrollBar(0.0D);
    }

    /**
     * Starts from the player's learned skills and drops those SkillGranting rejects for this
     * player. It then removes each skill whose id the entity already has, so a skill the entity
     * knows is never offered.
     */
    protected void updateAllAbilities() {
        this.abilities.clear();
        abilities.addAll(SkillAPI.getSkillsFrom(this.player).getLearnedSkills());
        abilities.removeIf(ability -> !isValidSkillInstance(ability));
        List<ManasSkillInstance> entitySkills = new ArrayList<>(SkillAPI.getSkillsFrom(this.entity).getLearnedSkills());
        for (ManasSkillInstance skillInstance : entitySkills) {
            abilities.removeIf(skill -> skill.getSkillId().equals(skillInstance.getSkillId()));
        }
    }

    public boolean isValidSkillInstance(ManasSkillInstance instance) {
        return SkillGranting.isValidSkillInstance(instance, this.player);
    }

    public void method_25420(class_332 graphics, int mX, int mY, float partialTick) {
        // Checked on every frame, so the screen closes as soon as the check fails.
        if (!ScreenHelperSubordinates.isScreenValid(this.entity, this.player)) {
            this.field_22787.method_1507(null);
        }
        graphics.method_27535(this.field_22793, TITLE, this.guiLeft + 105, this.guiTop + 10 - HEIGHT_OFFSET, Color.WHITE.getRGB());

        // Copies the panel from texture row HEIGHT_OFFSET down, which skips the top 23 px of the
        // texture.
        graphics.method_25302(BACKGROUND, this.guiLeft, this.guiTop, 0, HEIGHT_OFFSET, this.imageWidth, this.imageHeight);
        // Provide Skill strip of 104 by 15 px; method_25402 tests the same area for the click.
        graphics.method_25302(BACKGROUND, this.guiLeft + 5, this.guiTop + 145 - HEIGHT_OFFSET, 5, 168, 104, 15);
        super.renderWidgets(graphics, mX, mY, partialTick);
        if (this.interactionCd > 0) --this.interactionCd;

        // Both lists are rebuilt every frame, so skills gained or lost while the screen is open
        // show up without reopening it.
        this.updateAllAbilities();
        this.updateFilteredAbilities();
        // indexOf relies on equals; when it finds a match, the fresh instance from the rebuilt
        // list replaces the held one, so the mastery shown is current.
        int selectedIndex = abilities.indexOf(selectedAbility);
        if (selectedIndex != -1) {
            selectedAbility = abilities.get(selectedIndex);
        }

        int pX = this.guiLeft + 6;
        // Equal to getScrollBarY, so the rows line up with the bar; seven rows of 13 px fill its
        // 91 px track.
        int pY = this.guiTop + 46 - HEIGHT_OFFSET;

        // Draws at most getScrollBarRenderCount rows from listStartIndex and stops early at the
        // end of filtered.
        for (int i = this.listStartIndex; i < this.listStartIndex + this.getScrollBarRenderCount() && i < this.filtered.size(); i++) {
            ManasSkillInstance instance = this.filtered.get(i);
            ManasSkill manasSkill = instance.getSkill();
            class_2561 name = ((TensuraSkill) manasSkill).getColoredName();
            if (name == null) continue;
            String plainName = name.getString();
            class_5251 color = name.method_10866().method_10973();
            // Names without a style colour are drawn red.
            if (color == null) {
                color = class_5251.method_27717(0xFF0000);
            }

            boolean hovered = RenderHelper.mouseOver(mX, mY, pX, pX + 89, pY, pY + 13);
            if (hovered) {
                this.method_47415(name);
            }

            // Names longer than 14 characters are cut to 14 plus "...", so a 20-character name
            // becomes 17 characters and keeps its original style.
            if (plainName.length() > 14) {
                plainName = plainName.substring(0, 14).concat("...");
                name = class_2561.method_43470(plainName).method_10862(name.method_10866());
            }

            // Skills still being learned are greyed out
            if (instance.getMastery() < 0) name = name.method_27661().method_54663(0x858585);

            // v 13 picks the hovered half of the row texture.
            graphics.method_25290(ABILITY_BAR, pX, pY, 0.0F, hovered ? 13.0F : 0.0F, 89, 13, 89, 26);
            graphics.method_27535(this.field_22793, name, pX + 3, pY + 3, color.method_27716());
            pY += 13;
        }

        this.renderScrollBar(graphics, mX, mY);
        this.renderAbility(graphics, mX, mY);
        if (this.selectedAbility != null) {
            graphics.method_27535(this.field_22793, class_2561.method_43470("Provide Skill"), this.guiLeft + 9, this.guiTop + 149 - HEIGHT_OFFSET, Color.CYAN.getRGB());
        }
    }

    /**
     * Draws the detail pane for selectedAbility: the learning or mastery bar with its tooltip, the
     * 32 px icon and the scrollable description. It draws nothing when no skill is selected.
     */
    protected void renderAbility(class_332 graphics, double mX, double mY) {
        if (this.selectedAbility != null) {
            TensuraSkill tensuraSkill = (TensuraSkill) this.selectedAbility.getSkill();
            // A negative value is progress toward learning; zero or more is mastery toward
            // getMaxMastery.
            int mastery = (int) this.selectedAbility.getMastery();
            int masteryUV = 220;
            class_2561 masteryTooltip;
            if (mastery < 0) {
                // points is the progress made toward learning; a resist skill uses its own
                // requirement in place of 100.
                int points = mastery + 100;
                if (tensuraSkill instanceof ResistSkill resistSkill) {
                    points = mastery + resistSkill.getLearningPointRequirement();
                    int learning = resistSkill.getLearningPointRequirement();
                    // The bar is 106 px when full: with a requirement of 200 and mastery of -50,
                    // points is 150 and the bar is 106 * 150 / 200 = 79 px.
                    mastery = 106 * (mastery + learning) / learning;
                } else {
                    // Non-resist skills use a fixed requirement of 100, so mastery -40 gives
                    // 106 * 60 / 100 = 63 px.
                    mastery = 106 * (mastery + 100) / 100;
                }

                // v 229 selects the learning bar row in place of the mastery row at 220.
                masteryUV += 9;
                masteryTooltip = class_2561.method_43469("tensura.ability_selection.learning", points);
            } else {
                int maxMastery = tensuraSkill.getMaxMastery();
                // For example, mastery 30 of a maximum of 120 gives 25% and a bar of 106 * 30 /
                // 120 = 26 px.
                int percentage = mastery * 100 / maxMastery;
                mastery = 106 * mastery / maxMastery;
                masteryTooltip = class_2561.method_43469("tensura.ability_selection.mastery", percentage + "%");
            }

            int masteryX = this.guiLeft + 119;
            int masteryY = this.guiTop + 146 - HEIGHT_OFFSET;
            class_2960 icon = tensuraSkill.getSkillIcon();
            class_2561 description = tensuraSkill.getSkillDescription();
            // The description is wrapped at 94 px and seven lines show at once.
            List<class_5481> sequences = this.field_22793.method_1728(description, 94);
            // Clamped to 0..size-7 and stored back, so scrolling the wheel past the end does not
            // build up: with 10 lines, start stays within 0..3 and end is min(start+7, 10).
            int descriptionStart = class_3532.method_15340(this.textStartIndex, 0, Math.max(0, sequences.size() - 7));
            int descriptionEnd = Math.min(descriptionStart + 7, sequences.size());
            this.textStartIndex = descriptionStart;
            boolean hoveringMastery = RenderHelper.mouseOver(mX, mY, masteryX, masteryX + 106, masteryY, masteryY + 9);
            boolean hoveringIcon = false;
            boolean hoveringDescription = false;
            // Only one hover area is active at a time: the mastery bar first, then the icon, then
            // the description.
            if (!hoveringMastery) {
                hoveringIcon = RenderHelper.mouseOver(mX, mY, this.guiLeft + 156, this.guiLeft + 188, this.guiTop + 29 - HEIGHT_OFFSET, this.guiTop + 61 - HEIGHT_OFFSET);
                if (!hoveringIcon) {
                    hoveringDescription = RenderHelper.mouseOver(mX, mY, this.guiLeft + 123, this.guiLeft + 221, this.guiTop + 71 - HEIGHT_OFFSET, this.guiTop + 137 - HEIGHT_OFFSET);
                }
            }

            graphics.method_25302(BACKGROUND, masteryX, masteryY, 1, masteryUV, mastery, 9);
            if (icon != null)
                graphics.method_25290(icon, this.guiLeft + 156, this.guiTop + 29 - HEIGHT_OFFSET, 0.0F, 0.0F, 32, 32, 32, 32);

            if (hoveringMastery) {
                this.method_47415(masteryTooltip);
            } else if (hoveringIcon) {
                // The icon tooltip adds the registry id on a second, dark grey line when the
                // lookup finds one.
                class_5250 hoverMessage = tensuraSkill.getColoredName();
                class_2960 identifier = SkillAPI.getSkillRegistry().getId(tensuraSkill);
                if (identifier != null) {
                    hoverMessage.method_27693("\n").method_10852(class_2561.method_43470(identifier.toString()).method_54663(0x555555));
                }

                this.method_47415(hoverMessage);
            }

            // hoveringDescription switches between the two highlight colours of the scrollable
            // text.
            RenderHelper.drawScrollableTextInAreaSetHighlight(graphics, this.field_22793, sequences, this.guiLeft + 123, this.guiTop + 71 - HEIGHT_OFFSET, 98, 64, 0, descriptionStart, descriptionEnd, hoveringDescription, 0x858585, 0x0D2B42);
        }
    }

    @Override
    public boolean method_25402(double mX, double mY, int button) {
        int pX = this.searchField.method_46426();
        int pY = this.searchField.method_46427();
        int sfW = this.searchField.method_25368();
        int sfH = this.searchField.method_25364();
        if (!RenderHelper.mouseOver(mX, mY, pX, pX + sfW, pY, pY + sfH))
            this.searchField.method_25365(false);
        if (this.clickedScrollBar(mX, mY))
            return true;

        pX = this.guiLeft + 6;
        // Starts one row above the list because pY grows by 13 before each test, so the first row
        // tested is at 46 - HEIGHT_OFFSET, the same as in method_25420.
        pY = this.guiTop + 33 - HEIGHT_OFFSET;

        for (int i = this.listStartIndex; i < this.listStartIndex + this.getScrollBarRenderCount() && i < this.filtered.size(); i++) {
            pY += 13;
            if (RenderHelper.mouseOver(mX, mY, pX, pX + 89, pY, pY + 13)) {
                this.selectedAbility = this.filtered.get(i);
                // A new selection shows its description from the top.
                this.textStartIndex = 0;
                ScreenHelperSubordinates.clicked();
                return true;
            }
        }

        // "Provide Skill" button
        if (RenderHelper.mouseOver(mX, mY, this.guiLeft + 5, this.guiLeft + 5 + 104, this.guiTop + 145 - HEIGHT_OFFSET, this.guiTop + 145 - HEIGHT_OFFSET + 15) && this.selectedAbility != null) {
            NetworkManager.sendToServer(new SubordinateSkillGrantingPacket(this.entity.method_5667(), this.selectedAbility.getSkillId(), this.skillGrantingSkill));
            ScreenHelperSubordinates.clicked();
            this.field_22787.method_1507(null);
        }

        return super.method_25402(mX, mY, button);
    }

    @Override
    public boolean method_25403(double mX, double mY, int button, double dragX, double dragY) {
        // The scroll bar gets drags first; otherwise the base class handles them.
        return this.draggedScrollBar(mY) || super.method_25403(mX, mY, button, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mX, double mY, double deltaX, double deltaY) {
        // The wheel over the list area scrolls the list.
        if (RenderHelper.mouseOver(mX, mY, this.guiLeft + 5, this.guiLeft + 109, this.guiTop + 45 - HEIGHT_OFFSET, this.guiTop + 138 - HEIGHT_OFFSET))
            this.scrolledScrollBar(deltaY);
        // The wheel over the description moves by whole lines, and positive deltaY moves toward
        // the start; the lower bound is kept here and the upper bound in renderAbility.
        if (RenderHelper.mouseOver(mX, mY, this.guiLeft + 123, this.guiLeft + 221, this.guiTop + 78 - HEIGHT_OFFSET, this.guiTop + 135 - HEIGHT_OFFSET))
            this.textStartIndex = Math.max(this.textStartIndex + (int) -deltaY, 0);
        return super.method_25401(mX, mY, deltaX, deltaY);
    }

    public int getScrollBarX() {
        return this.guiLeft + 98;
    }

    public int getScrollBarY() {
        return this.guiTop + 46 - HEIGHT_OFFSET;
    }

    /**
     * Track height equal to seven 13 px rows.
     */
    public int getScrollBarTotalSpace() {
        return 91;
    }

    public int getScrollBarListSize() {
        return this.filtered.size();
    }

    /**
     * Row count used for both drawing and click hit-testing.
     */
    public int getScrollBarRenderCount() {
        return 7;
    }

    public float getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean isScrolling() {
        return this.scrolling;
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
}
