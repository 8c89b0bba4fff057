/*
 * Builds and draws a multi-page client settings screen that edits the shared
 * BridgecoreClient.bridgeConfig object in place. The init hook clears the widgets and runs the
 * builder for the current Page. Page switches, scrolling, preset cycling and import all go through
 * refreshScreen, which rebuilds every widget from the live config, so positions and labels are
 * recomputed each time. Widget callbacks write one config field, usually call markChanged to
 * switch the preset to Custom and set a section flag, then save the config. Render draws a
 * backdrop plus page-specific previews or notices beneath the widgets, and closing saves and
 * returns to the parent screen.
 */
package ralvavo.bridgecore;

import java.nio.file.Files;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

/**
 * Holds only view state (page, scroll offset, scroll limit, status text). Every setting lives in
 * BridgecoreClient.bridgeConfig, so the screen can be torn down and rebuilt at any moment without
 * losing edits.
 */
@Environment(EnvType.CLIENT)
public class BridgecoreConfigScreen extends class_437 {
	/**
	 * Preview images in the "bridgecore" namespace. Render draws the first three in the main
	 * page's three columns and the sprint anchor image on the Jumper page.
	 */
	private static final class_2960 tapSPreviewTexture = class_2960.method_60655("bridgecore", "textures/gui/config/tap_s_preview.png");
	private static final class_2960 tapSneakPreviewTexture = class_2960.method_60655("bridgecore", "textures/gui/config/tap_sneak_preview.png");
	private static final class_2960 jumperPreviewTexture = class_2960.method_60655("bridgecore", "textures/gui/config/jumper_preview.png");
	private static final class_2960 sprintAnchorPreviewTexture = class_2960.method_60655("bridgecore", "textures/gui/config/sprint_anchor_preview.png");
	/**
	 * Prepended to every tooltip by withIconPrefix and to the preset button label.
	 */
	private static final String bulletPrefix = "\uE00A ";
	/**
	 * Screen that method_25419 switches back to when this one closes.
	 */
	private final class_437 parent;
	/**
	 * Selects which build method init runs; the screen opens on MAIN.
	 */
	private Page page = Page.MAIN;
	/**
	 * Written by the import and export buttons and drawn only on the IMPORT_EXPORT page while
	 * non-empty. setPage does not clear it, so the last message reappears when that page is
	 * reopened.
	 */
	private String statusMessage = "";
	/**
	 * Pixels subtracted from every rowY result, which shifts all row widgets up. setPage resets it
	 * to 0, and updateScrollLimit clamps it to 0..maxScroll.
	 */
	private int scrollOffset = 0;
	/**
	 * Largest allowed scrollOffset for the current page. Zero means the page fits on screen and
	 * scrolling is handed to the default handler.
	 */
	private int maxScroll = 0;

	/**
	 * The title text set here is what render draws centred at y 16.
	 */
	public BridgecoreConfigScreen(class_437 parent) {
		super(class_2561.method_43470("Bridgecore"));
		this.parent = parent;
	}

	/**
	 * Runs on first open, on resize and from refreshScreen. Each build method positions widgets
	 * from the current width, height and scrollOffset.
	 */
	@Override
	protected void method_25426() {
		this.method_37067();
		// Reset before building, so the main page, which never calls updateScrollLimit, ends up
		// with no scrolling. Paged builders set the real limit through updateScrollLimit.
		this.maxScroll = 0;

		switch (this.page) {
			case MAIN -> this.buildMainPage();
			case TAP_S -> this.buildTapSPage();
			case TAP_SNEAK -> this.buildTapSneakPage();
			case JUMPER -> this.buildJumperPage();
            case SPRINT_ANCHOR -> this.buildSprintAnchorPage();
			case OTHER -> this.buildOtherPage();
            case START_CONDITION -> this.buildStartConditionPage();
			case IMPORT_EXPORT -> this.buildImportExportPage();
		}
	}

	/**
	 * Scrolls the page by rebuilding it at a new offset, because every widget position is fixed
	 * when it is built.
	 */
	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		if (this.maxScroll <= 0) {
			return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
		}

		// One wheel notch of +1.0 moves content by 24 px: an offset of 30 becomes 6, and a further
		// notch would give -18, which is clamped to 0. Negative amounts scroll down, up to
		// maxScroll.
		this.scrollOffset = this.clamp(this.scrollOffset - (int) Math.round(verticalAmount * 24.0), 0, this.maxScroll);
		// Without the rebuild the offset would change but no widget would move.
		this.refreshScreen();
		return true;
	}

	/**
	 * Custom drawing comes first and super.method_25394 comes last, so buttons and text fields
	 * always appear on top of previews and notices.
	 */
	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		// Full-screen fill so the world behind the screen does not show through at full strength.
		graphics.method_25294(0, 0, this.field_22789, this.field_22790, -804_253_680);
		graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFF);

		// The main page shows three previews side by side at contentTopY. They use the same
		// columnX slots and width as the three section buttons that buildMainPage places under
		// them.
		if (this.page == Page.MAIN) {
            int colWidth = this.columnWidth();
            int contentTop = this.contentTopY();
			this.drawPreviewSized(graphics, this.columnX(0), contentTop, tapSPreviewTexture, colWidth, this.previewHeight(colWidth));
			this.drawPreviewSized(graphics, this.columnX(1), contentTop, tapSneakPreviewTexture, colWidth, this.previewHeight(colWidth));
			this.drawPreviewSized(graphics, this.columnX(2), contentTop, jumperPreviewTexture, colWidth, this.previewHeight(colWidth));
            this.drawPresetNotice(graphics);
		} else if (this.page == Page.JUMPER) {
			// The same width formula as preferredColumnWidth in buildJumperPage: a third of the
			// screen, kept between 92 and 130 px. The x value is capped so the preview's right
			// edge stays 8 px inside the screen.
			int previewWidth = Math.min(130, Math.max(92, this.field_22789 / 3));
			this.drawPreviewSized(graphics, Math.min(this.field_22789 - previewWidth - 8, this.field_22789 / 2 + 45), this.headerHeight(), sprintAnchorPreviewTexture, previewWidth, this.previewHeight(previewWidth));
            // drawPremiumNotice itself returns early when premium features are enabled, so this
            // condition only decides whether the notice is attempted.
            if (BridgecoreClient.bridgeConfig.jumper.sprintAnchor || this.premiumPresetNote(BridgecoreClient.bridgeConfig.preset) != null) {
                // Placed under the preview, but no lower than 58 px above the bottom edge, so the
                // notice stays clear of the Back button.
                this.drawPremiumNotice(graphics, "\uE803 Sprint Anchor", this.field_22789 / 2, Math.min(this.field_22790 - 58, this.headerHeight() + this.previewHeight(previewWidth) + 72));
            }
		} else if (this.page == Page.SPRINT_ANCHOR) {
            this.drawPremiumNotice(graphics, "\uE803 Sprint Anchor", this.field_22789 / 2, 18);
		} else if (this.page == Page.IMPORT_EXPORT && !this.statusMessage.isEmpty()) {
			// Uses the third row slot (rowY row 2), directly below the Export and Import buttons,
			// so the message scrolls with them.
			graphics.method_27534(this.field_22793, class_2561.method_43470(this.statusMessage), this.field_22789 / 2, this.rowY(2, 3), 0xFFFF55);
		}

		super.method_25394(graphics, mouseX, mouseY, partialTick);
	}

	/**
	 * Runs for the Done button and for the screen's standard close action.
	 */
	@Override
	public void method_25419() {
		// Saves before leaving so the last edits reach disk even when no widget callback has saved
		// them. The screen switch is skipped when no client reference is attached.
		BridgecoreClient.bridgeConfig.save();
		if (this.field_22787 != null) {
			this.field_22787.method_1507(this.parent);
		}
	}

	/**
	 * Main menu: preset cycler, three section buttons under the previews, three quick toggles,
	 * navigation to the other pages, and the master toggle plus Done at the bottom.
	 */
	private void buildMainPage() {
		int centerX = this.field_22789 / 2;
        int colWidth = this.columnWidth();
        // Rows start 8 px below the preview images, whose height follows the column width.
        int rowTop = this.contentTopY() + this.previewHeight(colWidth) + 8;
        String premiumNote = this.premiumPresetNote(BridgecoreClient.bridgeConfig.preset);
        // Shown only when premium is off and the preset has a premium note. premiumPresetNote
        // returns null for every preset, so this is false with the shown code.
        boolean premiumShown = !BridgecoreClient.premiumFeaturesEnabled && premiumNote != null;
        // The preset button sits 40 px above the previews but never above y 32. With contentTopY
        // 82 it lands at 42; with 64 it would be 24, so it is raised to 32.
        this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470(bulletPrefix + "Preset: " + this.presetDisplayName(BridgecoreClient.bridgeConfig.preset)), button -> {
			// PresetApplier rewrites the config for the chosen preset.
			BridgecoreConfig.Preset next = this.nextPreset();
            PresetApplier.applyPreset(next);
            button.method_25355(class_2561.method_43470(bulletPrefix + "Preset: " + this.presetDisplayName(next)));
			// A rebuild is needed so every other toggle and section label shows the values the
			// preset just applied.
			this.refreshScreen();
        }).method_46434(centerX - 90, Math.max(32, this.contentTopY() - 40), 180, 20).method_46431(), "Cycles preset defaults. Changing individual settings turns the preset into Custom."));
		// The master toggle goes through BridgecoreClient.setEnabled with the client instead of
		// markChanged, so toggling it leaves the preset name unchanged. The shared toggle helper
		// still saves the config afterwards.
		this.method_37063(this.addToggleWithWidthAndTooltip("Bridgecore", BridgecoreClient.bridgeConfig.enabled, centerX - 90, this.field_22790 - 54, 180, "Master ON/OFF for Bridgecore. Off cancels active bridges and releases held bridge inputs.", value -> BridgecoreClient.setEnabled(this.field_22787, value)));
        // formatToggleLabel adds a bold "!" prefix while the section's changed flag is set.
        this.method_37063(this.attachTooltip(class_4185.method_46430(this.formatToggleLabel("Sneaker...", BridgecoreClient.bridgeConfig.sneakerChanged), button -> this.setPage(Page.TAP_SNEAK)).method_46434(this.columnX(0), rowTop, colWidth, 20).method_46431(), "Controls timed sneak presses while bridging."));
        this.method_37063(this.attachTooltip(class_4185.method_46430(this.formatToggleLabel("Backer...", BridgecoreClient.bridgeConfig.backerChanged), button -> this.setPage(Page.TAP_S)).method_46434(this.columnX(1), rowTop, colWidth, 20).method_46431(), "Controls timed backwards movement while bridging."));
        this.method_37063(this.attachTooltip(class_4185.method_46430(this.formatToggleLabel("Jumper...", BridgecoreClient.bridgeConfig.jumperChanged), button -> this.setPage(Page.JUMPER)).method_46434(this.columnX(2), rowTop, colWidth, 20).method_46431(), "Controls bridge jumping, jump spacing, sprint anchor, and top clamp."));
        // The option row moves down 22 px extra to make room for the premium button when it is
        // shown.
        int optionTop = rowTop + (premiumShown ? 72 : 50);
        if (premiumShown) {
            class_4185 premiumButton = class_4185.method_46430(class_2561.method_43470("Premium required: " + premiumNote).method_54663(0xFFFF55), button -> {
            }).method_46434(centerX - Math.min(135, this.field_22789 / 2 - 8), rowTop + 24, Math.min(270, this.field_22789 - 16), 20).method_46431();
            // Inactive, so clicking it does nothing; it only displays the premium note in yellow.
            premiumButton.field_22763 = false;
            this.method_37063(premiumButton);
        }

        // markChanged(null) only switches the preset to Custom. It sets no section flag, because
        // these toggles belong to no section page.
        this.method_37063(this.addToggleWithWidthAndTooltip("Tap Align", BridgecoreClient.bridgeConfig.tapAlignment, this.columnX(0), optionTop, colWidth, "Taps A/D after the first placed block to center on the block below you.", value -> {
            BridgecoreClient.bridgeConfig.tapAlignment = value;
			this.markChanged(null);
		}));
        this.method_37063(this.addToggleWithWidthAndTooltip("Hold Dir", BridgecoreClient.bridgeConfig.holdDirection, this.columnX(1), optionTop, colWidth, "Holds A or D after bridge start to keep moving along the bridge direction.", value -> {
            BridgecoreClient.bridgeConfig.holdDirection = value;
			this.markChanged(null);
		}));
        this.method_37063(this.addToggleWithWidthAndTooltip("Preview", BridgecoreClient.bridgeConfig.PreviewPlacement, this.columnX(2), optionTop, colWidth, "Shows the animated ghost block where Bridgecore expects a placement.", value -> {
            BridgecoreClient.bridgeConfig.PreviewPlacement = value;
			this.markChanged(null);
		}));

		// Two buttons share a row 10 px apart. For a width of 300, (300 - 26) / 2 = 137, which is
		// inside the 130..180 range.
		int buttonWidth = Math.min(180, Math.max(130, (this.field_22789 - 26) / 2));
		this.method_37063(this.attachTooltip(class_4185.method_46430(this.formatToggleLabel("Other Settings...", BridgecoreClient.bridgeConfig.otherChanged), button -> this.setPage(Page.OTHER)).method_46434(centerX - buttonWidth - 5, optionTop + this.buttonGap(), buttonWidth, 20).method_46431(), "Aim easing, click timing, sounds, logs, and placement clamp."));
		this.method_37063(this.attachTooltip(class_4185.method_46430(this.formatToggleLabel("Start Condition...", BridgecoreClient.bridgeConfig.startConditionChanged), button -> this.setPage(Page.START_CONDITION)).method_46434(centerX + 5, optionTop + this.buttonGap(), buttonWidth, 20).method_46431(), "Chooses how Bridgecore starts a bridge."));
		this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Import / Export..."), button -> this.setPage(Page.IMPORT_EXPORT)).method_46434(centerX - 90, optionTop + this.buttonGap() * 2, 180, 20).method_46431(), "Export your current JSON config or import bridgecore-export.json."));
		// Goes through the same save-and-return path as closing the screen.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419()).method_46434(centerX - 90, this.field_22790 - 30, 180, 20).method_46431());
	}

	/**
	 * Backer settings: an on/off toggle and two tick intervals, laid out in three scrollable rows.
	 */
	private void buildTapSPage() {
        this.updateScrollLimit(3);
		int centerX = this.field_22789 / 2;
		this.method_37063(this.addToggleWithTooltip("Backer", BridgecoreClient.bridgeConfig.tapS.enabled, centerX - 100, this.rowY(0, 3), "Enables automatic S/backward tapping while bridging.", value -> {
            BridgecoreClient.bridgeConfig.tapS.enabled = value;
			this.markChanged(ChangedSetting.BACKER);
		}));
		this.addTextFieldWithTooltip("S Held Interval Max", Integer.toString(BridgecoreClient.bridgeConfig.tapS.tapOnTicks), centerX - 100, this.rowY(1, 3), "Ticks to hold S. 0 means hold S whenever Backer wants it.", text -> {
            // parseIntOrDefault keeps the current value when the text is not an integer, such as
            // an empty field mid-edit. No lower bound is applied on this page.
            BridgecoreClient.bridgeConfig.tapS.tapOnTicks = this.parseIntOrDefault(text, BridgecoreClient.bridgeConfig.tapS.tapOnTicks);
			this.markChanged(ChangedSetting.BACKER);
		});
		this.addTextFieldWithTooltip("S Unheld Interval Max", Integer.toString(BridgecoreClient.bridgeConfig.tapS.tapOffTicks), centerX - 100, this.rowY(2, 3), "Ticks to release S. 0 reuses the held interval timing.", text -> {
            BridgecoreClient.bridgeConfig.tapS.tapOffTicks = this.parseIntOrDefault(text, BridgecoreClient.bridgeConfig.tapS.tapOffTicks);
			this.markChanged(ChangedSetting.BACKER);
		});
        this.addBackButton();
	}

	/**
	 * Sneaker settings, using the same three-row layout and parsing rules as the Backer page.
	 */
	private void buildTapSneakPage() {
        this.updateScrollLimit(3);
		int centerX = this.field_22789 / 2;
		this.method_37063(this.addToggleWithTooltip("Sneaker", BridgecoreClient.bridgeConfig.tapSneak.enabled, centerX - 100, this.rowY(0, 3), "Enables automatic sneak tapping while bridging.", value -> {
            BridgecoreClient.bridgeConfig.tapSneak.enabled = value;
			this.markChanged(ChangedSetting.SNEAKER);
		}));
		this.addTextFieldWithTooltip("Sneak Interval Max", Integer.toString(BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks), centerX - 100, this.rowY(1, 3), "Ticks to hold sneak. 0 means hold sneak constantly.", text -> {
            BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks = this.parseIntOrDefault(text, BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks);
			this.markChanged(ChangedSetting.SNEAKER);
		});
		this.addTextFieldWithTooltip("Unsneak Interval Max", Integer.toString(BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks), centerX - 100, this.rowY(2, 3), "Ticks to release sneak. 0 reuses the Sneak Interval timing.", text -> {
            BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks = this.parseIntOrDefault(text, BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks);
			this.markChanged(ChangedSetting.SNEAKER);
		});
        this.addBackButton();
	}

	/**
	 * Jumper settings in a left column, with the sprint anchor toggle and its settings button on
	 * the right in rows 2 and 3.
	 */
	private void buildJumperPage() {
        this.updateScrollLimit(4);
		int centerX = this.field_22789 / 2;
        // The left column starts 225 px left of centre but never closer than 8 px to the screen
        // edge.
        int labelX = Math.max(8, centerX - 225);
		int preferredColumnWidth = Math.min(130, Math.max(92, this.field_22789 / 3));
        // Keeps the 130 px sprint anchor toggle at least 8 px inside the right edge.
        int sprintButtonX = Math.min(this.field_22789 - 138, centerX + 45);
        this.method_37063(this.addToggleWithTooltip("Jumper", BridgecoreClient.bridgeConfig.jumper.enabled, labelX, this.rowY(0, 4), "Enables Bridgecore's automatic bridge jumping behavior.", value -> {
            BridgecoreClient.bridgeConfig.jumper.enabled = value;
			this.markChanged(ChangedSetting.JUMPER);
		}));
        this.method_37063(this.addToggleWithTooltip("Hold It", BridgecoreClient.bridgeConfig.jumper.holdJump, labelX, this.rowY(1, 4), "When on, jump is held during the bridge. When off, Jump Every X Blocks controls jump taps.", value -> {
            BridgecoreClient.bridgeConfig.jumper.holdJump = value;
			this.markChanged(ChangedSetting.JUMPER);
		}));
		this.addTextFieldWithTooltip("Jump Every X Blocks", Integer.toString(BridgecoreClient.bridgeConfig.jumper.blocksPerJump), labelX, this.rowY(2, 4), "When Hold It is off, taps jump every this many travelled blocks.", text -> {
            // Clamped to zero or more after parsing, so a negative entry is stored as 0.
            BridgecoreClient.bridgeConfig.jumper.blocksPerJump = Math.max(0, this.parseIntOrDefault(text, BridgecoreClient.bridgeConfig.jumper.blocksPerJump));
			this.markChanged(ChangedSetting.JUMPER);
		});
        // Cycles through every TopPlacementMode and wraps around. The button relabels itself in
        // place instead of rebuilding the page. Its change is marked under OTHER, the same as the
        // identical button on the Other page.
        this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Top Clamp: " + this.topPlacementModeName(BridgecoreClient.bridgeConfig.topPlacementMode)), button -> {
            BridgecoreClient.bridgeConfig.topPlacementMode = this.nextTopPlacementMode();
			this.markChanged(ChangedSetting.OTHER);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470("Top Clamp: " + this.topPlacementModeName(BridgecoreClient.bridgeConfig.topPlacementMode)));
		}).method_46434(labelX, this.rowY(3, 4), 200, 20).method_46431(), "Controls whether Bridgecore blocks top-face placements. YClamp blocks placements at feet level."));
        // Shares row 2 with the Jump Every X Blocks field but sits in the right-hand column.
        this.method_37063(this.addSprintAnchorToggle(sprintButtonX, this.rowY(2, 4)));

		// Shifted 35 px left of the toggle so the wider 200 px button lines up beneath it, and
		// kept 8 px inside the right edge.
		this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Sprint Anchor Settings").method_54663(0xFFFF55), button -> this.setPage(Page.SPRINT_ANCHOR)).method_46434(Math.min(this.field_22789 - 208, sprintButtonX - 35), this.rowY(3, 4), 200, 20).method_46431(), "Advanced sprint-jump anchoring values for Telly-style bridging."));
        this.addBackButton();
	}

    /**
     * Sprint anchor tuning: eleven text fields and two toggles in thirteen scrollable rows.
     */
    private void buildSprintAnchorPage() {
        this.updateScrollLimit(13);
        int centerX = this.field_22789 / 2;
        // Captured once per build. The callbacks write into this object, and a rebuild after an
        // import picks up the new config's tuning object.
        BridgecoreConfig.JumperTuning tuning = BridgecoreClient.bridgeConfig.jumper.tuning;
        this.addTextFieldWithTooltip("Anchor Pitch", Float.toString(tuning.anchorPitch), centerX - 100, this.rowY(0, 13),
                "Pitch Sprint Anchor aims toward after the 180 turn.", text -> {
                    tuning.anchorPitch = this.parseFloatOrDefault(text, tuning.anchorPitch);
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Yaw Speed", Float.toString(tuning.yawSpeedLimit), centerX - 100, this.rowY(1, 13),
                "How fast Sprint Anchor turns yaw in degrees per second.", text -> {
                    // Lower bounds after parsing: speeds at least 1, steps at least 0.01,
                    // tolerance, merge degrees and tick counts at least 0. Anchor Pitch accepts
                    // any parsed value.
                    tuning.yawSpeedLimit = Math.max(1.0F, this.parseFloatOrDefault(text, tuning.yawSpeedLimit));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Yaw Step", Float.toString(tuning.yawEase), centerX - 100, this.rowY(2, 13),
                "How aggressively yaw approaches its target each frame.", text -> {
                    tuning.yawEase = Math.max(0.01F, this.parseFloatOrDefault(text, tuning.yawEase));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Pitch Speed", Float.toString(tuning.pitchSpeedLimit), centerX - 100, this.rowY(3, 13),
                "How fast Sprint Anchor pitches downward in degrees per second.", text -> {
                    tuning.pitchSpeedLimit = Math.max(1.0F, this.parseFloatOrDefault(text, tuning.pitchSpeedLimit));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Pitch Step", Float.toString(tuning.pitchEase), centerX - 100, this.rowY(4, 13),
                "How aggressively pitch approaches its target each frame.", text -> {
                    tuning.pitchEase = Math.max(0.01F, this.parseFloatOrDefault(text, tuning.pitchEase));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Ground Speed", Float.toString(tuning.groundSpeedLimit), centerX - 100, this.rowY(5, 13),
                "How fast it realigns to the original direction before the next sprint jump.", text -> {
                    tuning.groundSpeedLimit = Math.max(1.0F, this.parseFloatOrDefault(text, tuning.groundSpeedLimit));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Ground Step", Float.toString(tuning.groundEase), centerX - 100, this.rowY(6, 13),
                "How aggressively ground realignment approaches its target.", text -> {
                    tuning.groundEase = Math.max(0.01F, this.parseFloatOrDefault(text, tuning.groundEase));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Ground Tolerance", Float.toString(tuning.groundTolerance), centerX - 100, this.rowY(7, 13),
                "Yaw degrees allowed before Sprint Anchor jumps again after ground realignment.", text -> {
                    tuning.groundTolerance = Math.max(0.0F, this.parseFloatOrDefault(text, tuning.groundTolerance));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Merge Deg", Float.toString(tuning.mergeDegrees), centerX - 100, this.rowY(8, 13),
                "How close yaw must be before the downward pitch begins merging in.", text -> {
                    tuning.mergeDegrees = Math.max(0.0F, this.parseFloatOrDefault(text, tuning.mergeDegrees));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("First Delay", Integer.toString(tuning.firstDelay), centerX - 100, this.rowY(9, 13),
                "Ticks to wait before the first sprint-anchor jump after bridge start.", text -> {
                    tuning.firstDelay = Math.max(0, this.parseIntOrDefault(text, tuning.firstDelay));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.addTextFieldWithTooltip("Air Ticks", Integer.toString(tuning.airTicks), centerX - 100, this.rowY(10, 13),
                "Airborne ticks before starting the anchor turn.", text -> {
                    tuning.airTicks = Math.max(0, this.parseIntOrDefault(text, tuning.airTicks));
                    this.markChanged(ChangedSetting.JUMPER);
                });
        this.method_37063(this.addToggleWithWidthAndTooltip("Hold S", tuning.holdS, centerX - 100, this.rowY(11, 13), 200,
                "Holds S during the backward-looking placement phase of Sprint Anchor.", value -> {
            tuning.holdS = value;
            this.markChanged(ChangedSetting.JUMPER);
        }));
        this.method_37063(this.addToggleWithWidthAndTooltip("Ground Snap OVERRIDE", tuning.groundSnapOverride, centerX - 100, this.rowY(12, 13), 200,
                "Instantly snaps to the original direction on landing. Disable to wait for Ground Speed easing before the next jump.", value -> {
            tuning.groundSnapOverride = value;
            this.markChanged(ChangedSetting.JUMPER);
        }));
        this.addBackButton();
    }

	/**
	 * General settings: pitch and turn values, three cycling buttons for easing, top clamp and
	 * click set type, and two toggles.
	 */
	private void buildOtherPage() {
        this.updateScrollLimit(8);
		int centerX = this.field_22789 / 2;
		// Any parsed float is accepted here, including 0 and negative values.
		this.addTextFieldWithTooltip("Pitch Val", Float.toString(BridgecoreClient.bridgeConfig.pitchVal), centerX - 100, this.rowY(0, 7), "Bridge aim pitch target. 0 enables the auto default pitch behavior.", text -> {
            BridgecoreClient.bridgeConfig.pitchVal = this.parseFloatOrDefault(text, BridgecoreClient.bridgeConfig.pitchVal);
			this.markChanged(ChangedSetting.OTHER);
		});
		this.addTextFieldWithTooltip("Turn Around Degrees", Float.toString(BridgecoreClient.bridgeConfig.startTurnAroundDegrees), centerX - 100, this.rowY(1, 7), "Yaw offset applied when Ledgeslide starts. 180 turns fully around.", text -> {
            BridgecoreClient.bridgeConfig.startTurnAroundDegrees = this.parseFloatOrDefault(text, BridgecoreClient.bridgeConfig.startTurnAroundDegrees);
			this.markChanged(ChangedSetting.OTHER);
		});

        // Cycles through every AimEase and wraps from the last to the first. The config is saved
        // and the label replaced without rebuilding the page.
        this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Bridge Ease: " + this.bridgeAimEaseName(BridgecoreClient.bridgeConfig.bridgeAimEase)), button -> {
            BridgecoreClient.bridgeConfig.bridgeAimEase = this.nextBridgeAimEase();
			this.markChanged(ChangedSetting.OTHER);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470("Bridge Ease: " + this.bridgeAimEaseName(BridgecoreClient.bridgeConfig.bridgeAimEase)));
		}).method_46434(centerX - 100, this.rowY(2, 7), 200, 20).method_46431(), "Controls the curve used for bridge camera movement."));
		this.addTextFieldWithTooltip("Bridge Aim Speed", Float.toString(BridgecoreClient.bridgeConfig.bridgeAimSpeed), centerX - 100, this.rowY(3, 7), "Base camera transition speed in degrees per second.", text -> {
            // A speed below 1 is raised to 1.
            BridgecoreClient.bridgeConfig.bridgeAimSpeed = Math.max(1.0F, this.parseFloatOrDefault(text, BridgecoreClient.bridgeConfig.bridgeAimSpeed));
			this.markChanged(ChangedSetting.OTHER);
		});
        this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Top Clamp: " + this.topPlacementModeName(BridgecoreClient.bridgeConfig.topPlacementMode)), button -> {
            BridgecoreClient.bridgeConfig.topPlacementMode = this.nextTopPlacementMode();
			this.markChanged(ChangedSetting.OTHER);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470("Top Clamp: " + this.topPlacementModeName(BridgecoreClient.bridgeConfig.topPlacementMode)));
		}).method_46434(centerX - 100, this.rowY(4, 7), 200, 20).method_46431(), "Controls whether Bridgecore blocks top-face placements. YClamp blocks placements at feet level."));
        // Cycles ClickSetMode. Names that start with "!" come from clickSetTypeName.
        this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Click Set Type: " + this.clickSetTypeName(BridgecoreClient.bridgeConfig.clickSetType)), button -> {
            BridgecoreClient.bridgeConfig.clickSetType = this.nextClickSetType();
			this.markChanged(ChangedSetting.OTHER);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470("Click Set Type: " + this.clickSetTypeName(BridgecoreClient.bridgeConfig.clickSetType)));
		}).method_46434(centerX - 100, this.rowY(5, 7), 200, 20).method_46431(), "Keybind is vanilla-like. Direct Frame is NOT RECCOMENDED FOR SERVERS. Frame modes try during render frames and are marked experimental."));
        this.method_37063(this.addToggleWithWidthAndTooltip("\uE803 Sound Effects Toggle", BridgecoreClient.bridgeConfig.soundEffects, centerX - 100, this.rowY(6, 7), 200, "Enables Bridgecore's placement and action sound cues.", value -> {
            BridgecoreClient.bridgeConfig.soundEffects = value;
			this.markChanged(ChangedSetting.OTHER);
		}));
        this.method_37063(this.addToggleWithWidthAndTooltip("\uE803 Chat/Actionbar Logs Toggle", BridgecoreClient.bridgeConfig.chatLogs, centerX - 100, this.rowY(7, 8), 200, "Enables chat and actionbar Bridgecore status messages.", value -> {
            BridgecoreClient.bridgeConfig.chatLogs = value;
			this.markChanged(ChangedSetting.OTHER);
		}));
        this.addBackButton();
	}

    /**
     * One cycling button that switches between the start conditions.
     */
    private void buildStartConditionPage() {
        this.updateScrollLimit(1);
        int centerX = this.field_22789 / 2;
        this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Start Condition: " + this.startConditionName(BridgecoreClient.bridgeConfig.startCondition)), button -> {
            BridgecoreClient.bridgeConfig.startCondition = this.nextStartCondition();
			this.markChanged(ChangedSetting.START_CONDITION);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470("Start Condition: " + this.startConditionName(BridgecoreClient.bridgeConfig.startCondition)));
		}).method_46434(centerX - 100, this.rowY(0, 1), 200, 20).method_46431(), "Ledgeslide only activates when looking downwards and moving off a suitable block in the air. BlockPlace starts from eligible side placements below you."));
        this.addBackButton();
    }

	/**
	 * Two buttons that export and import the config file; the result is shown in statusMessage and
	 * also as an action bar message when a client is available.
	 */
	private void buildImportExportPage() {
        this.updateScrollLimit(3);
		int centerX = this.field_22789 / 2;
		this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Export Current Config"), button -> {
            // Saves first, then exports; exportConfig's boolean result decides which message is
            // shown.
            BridgecoreClient.bridgeConfig.save();
			boolean exportConfig = BridgecoreClient.bridgeConfig.exportConfig();
            this.statusMessage = exportConfig ? "Exported bridgecore-export.json." : "Export failed.";
            if (this.field_22787 != null) {
                BridgeUtil.sendActionBar(exportConfig ? "Exported bridgecore-export.json." : "Bridgecore config export failed.", this.field_22787);
            }
			this.refreshScreen();
		}).method_46434(centerX - 110, this.rowY(0, 3), 220, 20).method_46431(), "Writes your current config to config/bridgecore-presets/bridgecore-export.json."));
		this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470("Import Config"), button -> {
			// Existence is checked first so that a missing file produces a message and leaves the
			// current config untouched.
			if (Files.notExists(BridgecoreConfig.getExportPath())) {
                this.statusMessage = "No bridgecore-export.json found.";
                if (this.field_22787 != null) {
                    BridgeUtil.sendActionBar("No bridgecore-export.json found.", this.field_22787);
                }
			} else {
                // Replaces the whole shared config object, then saves it as the active config. The
                // refresh below rebuilds the widgets so they read from the new object.
                BridgecoreClient.bridgeConfig = BridgecoreConfig.importConfig();
                BridgecoreClient.bridgeConfig.save();
                this.statusMessage = "Imported bridgecore-export.json.";
                if (this.field_22787 != null) {
                    BridgeUtil.sendActionBar("Imported bridgecore-export.json.", this.field_22787);
                }
			}
			this.refreshScreen();
		}).method_46434(centerX - 110, this.rowY(1, 3), 220, 20).method_46431(), "Loads config/bridgecore-presets/bridgecore-export.json into the active Bridgecore config."));
        this.addBackButton();
	}

	/**
	 * Shorthand for a 130 px toggle without a tooltip.
	 */
	private class_4185 addToggle(String label, boolean enabled, int x, int y, Consumer<Boolean> onChange) {
        return this.addToggleWithWidthAndTooltip(label, enabled, x, y, 130, null, onChange);
	}

	/**
	 * Shorthand for a toggle with a chosen width and no tooltip.
	 */
	private class_4185 addToggleWithWidth(String label, boolean enabled, int x, int y, int width, Consumer<Boolean> onChange) {
        return this.addToggleWithWidthAndTooltip(label, enabled, x, y, width, null, onChange);
    }

    /**
     * Shorthand for a 130 px toggle with a tooltip.
     */
    private class_4185 addToggleWithTooltip(String label, boolean enabled, int x, int y, String tooltip, Consumer<Boolean> onChange) {
        return this.addToggleWithWidthAndTooltip(label, enabled, x, y, 130, tooltip, onChange);
    }

    /**
     * All plain toggles are built here. The enabled argument only sets the first label; after that
     * the label text is the toggle's state. A label ending in "Off" does not end with "On", so a
     * click turns it on, and the reverse.
     */
    private class_4185 addToggleWithWidthAndTooltip(String label, boolean enabled, int x, int y, int width, String tooltip, Consumer<Boolean> onChange) {
        return this.attachTooltip(class_4185.method_46430(class_2561.method_43470(label + ": " + this.onOffText(enabled)), button -> {
			// The current state is read back from the button label.
			boolean newValue = !button.method_25369().getString().endsWith("On");
            // The callback runs before the save, so any markChanged it makes is included in the
            // file, and the label is rewritten only after both.
            onChange.accept(newValue);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470(label + ": " + this.onOffText(newValue)));
        }).method_46434(x, y, width, 20).method_46431(), tooltip);
	}

	/**
	 * A 130 px toggle whose label is drawn in yellow. It has no tooltip and the same click logic
	 * as the plain toggle: read the label, run onChange, save, relabel.
	 */
	private class_4185 addPremiumToggle(String label, boolean enabled, int x, int y, Consumer<Boolean> onChange) {
		return class_4185.method_46430(class_2561.method_43470(label + ": " + this.onOffText(enabled)).method_54663(0xFFFF55), button -> {
			boolean newValue = !button.method_25369().getString().endsWith("On");
			onChange.accept(newValue);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470(label + ": " + this.onOffText(newValue)).method_54663(0xFFFF55));
        }).method_46434(x, y, 130, 20).method_46431();
    }

    /**
     * Flips sprintAnchor only when premium features are enabled. Otherwise every click forces it
     * to false, but it is still marked changed and saved, and the label is rebuilt from the stored
     * value.
     */
    private class_4185 addSprintAnchorToggle(int x, int y) {
        return class_4185.method_46430(class_2561.method_43470("\uE803 Sprint Anchor: " + this.onOffText(BridgecoreClient.bridgeConfig.jumper.sprintAnchor)).method_54663(0xFFFF55), button -> {
            if (BridgecoreClient.premiumFeaturesEnabled) {
                BridgecoreClient.bridgeConfig.jumper.sprintAnchor = !BridgecoreClient.bridgeConfig.jumper.sprintAnchor;
            } else {
                BridgecoreClient.bridgeConfig.jumper.sprintAnchor = false;
            }
            this.markChanged(ChangedSetting.JUMPER);
            BridgecoreClient.bridgeConfig.save();
            button.method_25355(class_2561.method_43470("\uE803 Sprint Anchor: " + this.onOffText(BridgecoreClient.bridgeConfig.jumper.sprintAnchor)).method_54663(0xFFFF55));
        }).method_46434(x, y, 130, 20).method_46431();
    }

	/**
	 * Shorthand for a text field row without a tooltip.
	 */
	private void addTextField(String label, String text, int x, int y, Consumer<String> onChange) {
        this.addTextFieldWithTooltip(label, text, x, y, null, onChange);
    }

    /**
     * Adds a row with an inactive label button on the left and an editable box on the right;
     * together they span fieldWidth.
     */
    private void addTextFieldWithTooltip(String label, String text, int x, int y, String tooltip, Consumer<String> onChange) {
		// For a width of 400: fieldWidth 200, label 120, box 200 - 120 - 10 = 70. For a width of
		// 160: fieldWidth 150, label 70, box 70, and labelX is pinned to 8.
		int fieldWidth = Math.min(200, Math.max(150, this.field_22789 - 16));
        int labelX = this.clamp(x, 8, Math.max(8, this.field_22789 - fieldWidth - 8));
        int buttonWidth = Math.min(120, fieldWidth - 80);
		int boxWidth = fieldWidth - buttonWidth - 10;
        class_4185 labelButton = this.method_37063(this.attachTooltip(class_4185.method_46430(class_2561.method_43470(label), button -> {
		}).method_46434(labelX, y, buttonWidth, 20).method_46431(), tooltip));
		// Inactive, so the button only shows the label and its tooltip.
		labelButton.field_22763 = false;

		// The box starts 10 px to the right of the label button.
		class_342 box = new class_342(this.field_22793, labelX + buttonWidth + 10, y, boxWidth, 20, class_2561.method_43470(label));
        if (tooltip != null && !tooltip.isEmpty()) {
            box.method_47400(class_7919.method_47407(class_2561.method_43470(this.withIconPrefix(tooltip))));
        }
		// The text is set before the change listener is attached, so filling in the stored value
		// does not run onChange. Otherwise opening a page would switch the preset to Custom.
		box.method_1852(text);
        // Every edit, even a single keystroke, runs onChange and saves the config.
        box.method_1863(value -> {
            onChange.accept(value);
            BridgecoreClient.bridgeConfig.save();
        });
        this.method_37063(box);
	}

    /**
     * A tooltip is attached only when the text is neither null nor empty. The button is returned
     * so calls can be chained into the add-widget call.
     */
    private class_4185 attachTooltip(class_4185 button, String text) {
        if (text != null && !text.isEmpty()) {
            button.method_47400(class_7919.method_47407(class_2561.method_43470(this.withIconPrefix(text))));
        }
        return button;
    }

    /**
     * Adds bulletPrefix unless the text already starts with it, so the prefix is never doubled.
     */
    private String withIconPrefix(String text) {
        return text.startsWith(bulletPrefix) ? text : bulletPrefix + text;
    }

    /**
     * Centred 30 px above the bottom edge, 180 px wide or the screen width minus 16 on narrow
     * screens.
     */
    private void addBackButton() {
        int width = Math.min(180, this.field_22789 - 16);
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> this.setPage(Page.MAIN)).method_46434(this.field_22789 / 2 - width / 2, this.field_22790 - 30, width, 20).method_46431());
	}

	/**
	 * The offset is reset so each page opens at its top. updateScrollLimit then clamps it again
	 * for the new page's size.
	 */
	private void setPage(Page newPage) {
        this.page = newPage;
        this.scrollOffset = 0;
        this.refreshScreen();
	}

	/**
	 * init clears the widgets again and rebuilds the current page from the config.
	 */
	private void refreshScreen() {
        this.method_37067();
        this.method_25426();
	}

	/**
	 * Unchanged sections show the plain label. Changed sections get a bold "! " prefix followed by
	 * the label.
	 */
	private class_2561 formatToggleLabel(String label, boolean enabled) {
		if (!enabled) {
			return class_2561.method_43470(label);
		}

		return class_2561.method_43470("! ").method_27692(class_124.field_1067).method_10852(class_2561.method_43470(label));
	}

	/**
	 * Any edit switches the preset to Custom. The setting then chooses which section flag to raise
	 * for the "!" marker on the main page; null raises none.
	 */
	private void markChanged(ChangedSetting setting) {
        BridgecoreClient.bridgeConfig.preset = BridgecoreConfig.Preset.CUSTOM;

		if (setting == ChangedSetting.SNEAKER) {
            BridgecoreClient.bridgeConfig.sneakerChanged = true;
		} else if (setting == ChangedSetting.BACKER) {
            BridgecoreClient.bridgeConfig.backerChanged = true;
		} else if (setting == ChangedSetting.JUMPER) {
            BridgecoreClient.bridgeConfig.jumperChanged = true;
		} else if (setting == ChangedSetting.OTHER) {
            BridgecoreClient.bridgeConfig.otherChanged = true;
		} else if (setting == ChangedSetting.START_CONDITION) {
            BridgecoreClient.bridgeConfig.startConditionChanged = true;
		}
	}

	/**
	 * Compact layout below a height of 260: header 34, rows 28 apart, button gap 23. Otherwise 64,
	 * 34 and 30.
	 */
	private int headerHeight() {
		return this.field_22790 < 260 ? 34 : 64;
	}

	private int buttonGap() {
		return this.field_22790 < 260 ? 23 : 30;
	}

	/**
	 * Row y = header + row × spacing - scroll. For a height of 300, row 2 at offset 10 gives 64 +
	 * 68 - 10 = 122. The rows argument does not enter the result.
	 */
	private int rowY(int row, int rows) {
		return this.headerHeight() + row * this.rowSpacing() - this.scrollOffset;
	}

    /**
     * maxScroll is how far the last row's bottom edge (its top + 20) goes past the visible limit,
     * which is height - 42 but never above header + 20. For 13 rows at height 240: 34 + 12 × 28 +
     * 20 = 390, minus 198, gives 192. At height 300: 492 - 258 = 234.
     */
    private void updateScrollLimit(int rows) {
        this.maxScroll = Math.max(0, this.headerHeight() + Math.max(0, rows - 1) * this.rowSpacing() + 20 - Math.max(this.headerHeight() + 20, this.field_22790 - 42));
        this.scrollOffset = this.clamp(this.scrollOffset, 0, this.maxScroll);
    }

	private int rowSpacing() {
		return this.field_22790 < 260 ? 28 : 34;
	}

    /**
     * A third of the width after 32 px of margins, kept between 84 and 130 px.
     */
    private int columnWidth() {
        return Math.min(130, Math.max(84, (this.field_22789 - 32) / 3));
    }

    /**
     * Centres three columns with a gap of 4..12 px. For a width of 420: column width 129, gap 8,
     * so the columns start at x 9, 146 and 283, and the last ends 8 px from the edge.
     */
    private int columnX(int column) {
        int width = this.columnWidth();
        int gap = Math.max(4, Math.min(12, (this.field_22789 - width * 3) / 4));
        return this.field_22789 / 2 - (width * 3 + gap * 2) / 2 + column * (width + gap);
    }

    /**
     * Uses a 250 px height threshold instead of the 260 used by the row helpers.
     */
    private int contentTopY() {
        return this.field_22790 < 250 ? 64 : 82;
    }

    /**
     * Keeps the 130:74 ratio of drawPreview, with a minimum of 48. A width of 129 gives 73; a
     * width of 84 gives 47, which is raised to 48.
     */
    private int previewHeight(int width) {
        return Math.max(48, width * 74 / 130);
    }

	/**
	 * Returns min whenever max < min, because the outer Math.max is applied last.
	 */
	private int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Draws a preview at the fixed 130×74 size.
	 */
	private void drawPreview(class_332 graphics, int x, int y, class_2960 texture) {
		this.drawPreviewSized(graphics, x, y, texture, 130, 74);
	}

	/**
	 * Fills a backing rectangle, then draws the texture 1 px inside it. The drawn size and the
	 * texture size are both passed as width-2 by height-2, so the whole image is scaled to that
	 * area. Three nested 1 px white outlines then form a 3 px frame over its edges.
	 */
	private void drawPreviewSized(class_332 graphics, int x, int y, class_2960 texture, int width, int height) {
		graphics.method_25294(x, y, x + width, y + height, -1_441_785_824);
		graphics.method_25290(class_10799.field_56883, texture, x + 1, y + 1, 0.0F, 0.0F, width - 2, height - 2, width - 2, height - 2);
		this.drawOutline(graphics, x, y, width, height, 0xFFFFFFFF);
		this.drawOutline(graphics, x + 1, y + 1, width - 2, height - 2, 0xFFFFFFFF);
		this.drawOutline(graphics, x + 2, y + 2, width - 4, height - 4, 0xFFFFFFFF);
	}

	/**
	 * Four 1 px fills, for the top, bottom, left and right edges, all inside the given rectangle.
	 */
	private void drawOutline(class_332 graphics, int x, int y, int width, int height, int color) {
		graphics.method_25294(x, y, x + width, y + 1, color);
		graphics.method_25294(x, y + height - 1, x + width, y + height, color);
		graphics.method_25294(x, y, x + 1, y + height, color);
		graphics.method_25294(x + width - 1, y, x + width, y + height, color);
	}

	/**
	 * Draws nothing when premium is on or the preset has no note. Otherwise the notice sits at a
	 * fixed y of 210.
	 */
	private void drawPresetNotice(class_332 graphics) {
		String premiumNote = this.premiumPresetNote(BridgecoreClient.bridgeConfig.preset);
		if (BridgecoreClient.premiumFeaturesEnabled || premiumNote == null) {
			return;
		}

		this.drawPremiumNotice(graphics, premiumNote, this.field_22789 / 2, 210);
	}

	private void drawPremiumNotice(class_332 graphics, String text, int x, int y) {
		if (BridgecoreClient.premiumFeaturesEnabled) {
			return;
		}

        graphics.method_27534(this.field_22793, class_2561.method_43470("A required aspect of this bridging preset is premium only (" + text + ")."), x, y, 0xFFFF55);
        graphics.method_27534(this.field_22793, class_2561.method_43470("Get bridgecore premium on patreon in order for it to work."), x, y + 11, 0xFFFF55);
	}

	/**
	 * The switch has only a default branch, so every preset yields null.
	 */
	private String premiumPresetNote(BridgecoreConfig.Preset preset) {
		switch (preset) {
			default:
				return null;
		}
	}

	/**
	 * Custom counts as -1, so cycling from Custom starts at the first constant. Any step that
	 * would land on Custom jumps to presets[0], so the button never selects Custom itself.
	 */
	private BridgecoreConfig.Preset nextPreset() {
		BridgecoreConfig.Preset[] presets = BridgecoreConfig.Preset.values();
		BridgecoreConfig.Preset next = presets[(((BridgecoreClient.bridgeConfig.preset == BridgecoreConfig.Preset.CUSTOM ? -1 : BridgecoreClient.bridgeConfig.preset.ordinal()) + 1) % presets.length)];
		return next == BridgecoreConfig.Preset.CUSTOM ? presets[0] : next;
	}

    /**
     * Each cycler takes ordinal + 1 modulo the number of constants, so the last constant wraps
     * back to the first.
     */
    private BridgecoreConfig.AimEase nextBridgeAimEase() {
        BridgecoreConfig.AimEase[] eases = BridgecoreConfig.AimEase.values();
        return eases[(BridgecoreClient.bridgeConfig.bridgeAimEase.ordinal() + 1) % eases.length];
    }

	private BridgecoreConfig.TopPlacementMode nextTopPlacementMode() {
		BridgecoreConfig.TopPlacementMode[] modes = BridgecoreConfig.TopPlacementMode.values();
        return modes[(BridgecoreClient.bridgeConfig.topPlacementMode.ordinal() + 1) % modes.length];
    }

	private BridgecoreConfig.StartCondition nextStartCondition() {
        BridgecoreConfig.StartCondition[] conditions = BridgecoreConfig.StartCondition.values();
        return conditions[(BridgecoreClient.bridgeConfig.startCondition.ordinal() + 1) % conditions.length];
	}

	private BridgecoreConfig.ClickSetMode nextClickSetType() {
        BridgecoreConfig.ClickSetMode[] modes = BridgecoreConfig.ClickSetMode.values();
        return modes[(BridgecoreClient.bridgeConfig.clickSetType.ordinal() + 1) % modes.length];
	}

	/**
	 * Switch expressions with no default, so adding an enum constant requires adding a name here.
	 */
	private String presetDisplayName(BridgecoreConfig.Preset preset) {
		return switch (preset) {
			case FRUITBERRIES -> "Fruitberries";
			case NINJA_BRIDGE -> "Ninja Bridge";
			case QUICK_BRIDGE -> "Quick Bridge";
			case CUSTOM -> "Custom";
		};
	}

    private String bridgeAimEaseName(BridgecoreConfig.AimEase ease) {
        return switch (ease) {
            case LINEAR -> "Linear";
            case EASE_IN -> "Ease In";
            case EASE_OUT -> "Ease Out";
            case EASE_IN_OUT -> "Ease In Out";
            case EXPONENTIAL -> "Exponential";
        };
    }

	private String topPlacementModeName(BridgecoreConfig.TopPlacementMode mode) {
		return switch (mode) {
			case OFF -> "Off";
			case ON -> "On";
			case YCLAMP -> "YClamp";
		};
	}

	private String startConditionName(BridgecoreConfig.StartCondition condition) {
		return switch (condition) {
			case LEDGESLIDE -> "Ledgeslide";
			case BLOCK_PLACE -> "BlockPlace";
		};
	}

	/**
	 * Names that start with "!" mark the frame-based modes that the tooltip calls experimental.
	 */
	private String clickSetTypeName(BridgecoreConfig.ClickSetMode mode) {
        return switch (mode) {
            case DIRECT_FRAME -> "! Direct Frame";
            case KEYBIND -> "Keybind";
            case FRAME_KEYBIND -> "! Frame Keybind";
        };
    }

	private String onOffText(boolean on) {
		return on ? "On" : "Off";
	}

	/**
	 * Surrounding whitespace is trimmed. Text that cannot be parsed returns the fallback, which
	 * callers pass as the field's current value.
	 */
	private int parseIntOrDefault(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * Same trimming and fallback rule as parseIntOrDefault, for floats.
	 */
	private float parseFloatOrDefault(String text, float fallback) {
		try {
            return Float.parseFloat(text.trim());
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * One constant per page; init maps each to its build method.
	 */
	@Environment(EnvType.CLIENT)
	private enum Page {
        MAIN,
        TAP_S,
        TAP_SNEAK,
        JUMPER,
        SPRINT_ANCHOR,
        OTHER,
        START_CONDITION,
        IMPORT_EXPORT
	}

	/**
	 * Selects which changed flag markChanged raises; each constant maps to one flag.
	 */
	@Environment(EnvType.CLIENT)
	private enum ChangedSetting {
		SNEAKER,
		BACKER,
		JUMPER,
        OTHER,
        START_CONDITION
	}
}
