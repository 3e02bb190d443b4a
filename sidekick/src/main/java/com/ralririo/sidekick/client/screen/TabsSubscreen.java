/*
 * Shows a creative-style item picker beside an inventory screen, with tabs stacked in columns of
 * five (the search tab first) and a 9-wide item grid that slides open when a tab is clicked.
 * Hovering and clicking items in the grid puts copies on the cursor. tick moves animTime between 0
 * and 10, and every draw interpolates it to place the panel and decide whether it is drawn under
 * or over the inventory. drawInner handles input, rendering, the exclusion rectangle and hover
 * state in one frame, and the host screen reads these through the should/has/get queries.
 * updateQuery rewrites the cached search-tab list from a tag search or a tooltip search.
 */
package com.ralririo.sidekick.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.screen.support.HintHelper;
import com.ralririo.sidekick.mixin.client.screen.AccessorHandledScreen;

import it.unimi.dsi.fastutil.objects.Reference2ReferenceOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11C;

class TabsSubscreen extends Subscreen {

	/**
	 * Null until the first draw builds it; each inner list holds at most five tabs.
	 */
	private List<List<CreativeModeTab>> tabColumns = null;
	/**
	 * Per-tab item lists, filled the first time a tab is shown; the search tab's list is refilled
	 * in place by updateQuery.
	 */
	private Map<CreativeModeTab, NonNullList<ItemStack>> tabContents = new Reference2ReferenceOpenHashMap<>();
	
	/**
	 * Rotation offset of the columns; the wheel changes it without bounds, so every read goes
	 * through floorMod.
	 */
	private int tabColumn = 0;
	private CreativeModeTab selectedTab;
	private CreativeModeTab hoveredTab;
	/**
	 * Kept when the panel closes so its items stay visible while it slides out.
	 */
	private CreativeModeTab prevSelectedTab;
	/**
	 * Animation progress in ticks, from 0 (closed) to 10 (open).
	 */
	private int animTime;
	/**
	 * Measured in rows of nine items.
	 */
	private int scroll;
	private boolean holdingScrollThumb;
	
	/**
	 * Screen-space bounds of the tab hit areas, recomputed on every draw.
	 */
	private int excX, excY, excW, excH;
	
	private ItemStack hoveredStack;
	private int hoveredStackX, hoveredStackY;

	TabsSubscreen(SidekickScreen scr) {
		super(scr);
	}
	
	@Override
	void drawBeforeBackground(double mouseX, double mouseY, float delta) {
		// Example: with 11 category tabs, the first column gets search plus 4, the second 5 and
		// the third the last 2.
		if (tabColumns == null) {
			CreativeModeTabs.tryRebuildTabContents(mc.level.enabledFeatures(), mc.options.operatorItemsTab().get(), mc.level.registryAccess());
			List<List<CreativeModeTab>> bldr = new ArrayList<>();
			List<CreativeModeTab> colBldr = new ArrayList<>();
			colBldr.add(CreativeModeTabs.searchTab());
			List<CreativeModeTab> toDisplay = CreativeModeTabs.tabs();
			for (int i = 0; i < toDisplay.size(); i++) {
				CreativeModeTab g = toDisplay.get(i);
				if (g != null && g.getType() == CreativeModeTab.Type.CATEGORY) {
					colBldr.add(g);
					if (colBldr.size() == 5) {
						bldr.add(colBldr);
						colBldr = new ArrayList<>();
					}
				}
			}
			if (!colBldr.isEmpty()) {
				bldr.add(colBldr);
			}
			tabColumns = bldr;
		}
		// Drawn under the background while the panel is mostly closed, and over the foreground
		// once animTime passes 5, the same threshold occludesInventory uses.
		if (!occludesInventory()) {
			drawInner(mouseX, mouseY);
		}
	}
	
	@Override
	void drawAfterForeground(double mouseX, double mouseY, float delta) {
		if (occludesInventory()) {
			drawInner(mouseX, mouseY);
		}
	}

	private void drawInner(double mouseX, double mouseY) {
		// Returns before pushMatrix, so no push is left unmatched.
		if (scr.cfg.shouldHideTabs() || !ClientOption.CREATIVE_TABS.enabled()) return;
		pushMatrix();
		float tickDelta = Q.Client.getTickDelta();
		// Interpolates animTime by the partial tick in the direction of travel; for example,
		// animTime 4 while opening with delta 0.5 gives t = 0.45.
		float rawT = animTime;
		if (!ClientOption.DISABLE_ANIMATIONS.enabled()) {
			rawT += selectedTab == null ? -tickDelta : tickDelta;
		}
		float t = rawT / 10;
		t = Mth.clamp(t, 0, 1);
		// Tabs slide right by up to 13 px; the config animation pulls them left by ct² × (columns
		// × 4 + 24), so with three columns and ct = 1 that is 36 px.
		float xt = t*13;
		float ct = scr.cfg.animTime(tickDelta);
		if (ct != 0) {
			ct /= 5;
			xt -= ct*ct * (tabColumns.size() * 4 + 6*4);
		}
		// Zero at both ends and −60 at t = 0.5, so the panel hops upward mid-animation.
		float yt = Mth.sin((float)(t*Math.PI)) * -60;
		var mv = RenderSystem.getModelViewStack();
		Q.Client.push(mv);
		mv.translate(xt, yt, 0);
		RenderSystem.applyModelViewMatrix();
		hoveredTab = null;
		RenderSystem.disableDepthTest();
		// Start at the extremes so the first min/max replaces them.
		int excX1 = Integer.MAX_VALUE;
		int excY1 = Integer.MAX_VALUE;
		int excX2 = Integer.MIN_VALUE;
		int excY2 = Integer.MIN_VALUE;
		// The panel and selected-tab pass only runs while the panel is at least partly open.
		int passes = rawT > 0 ? 2 : 1;
		boolean hoveringTabs = false;
		boolean tabsOverflowScreen = false;
		// pass -1 handles input, pass 0 draws unselected tabs, pass 1 draws the panel and the selected tab on top
		for (int p = -1; p < passes; p++) {
			if (rawT > 0 && p == 1) {
				if (!scr.cfg.open() || shouldDelayConfigEntry()) {
					RenderSystem.setShaderTexture(0, bg());
					RenderSystem.setShaderColor(1, 1, 1, 1);
					RenderSystem.enableBlend();
					RenderSystem.defaultBlendFunc();
					drawTexture(x+62, y, 0, 212, 176, 133, 512, 512);
					RenderSystem.disableBlend();
				}
			}
			// Wheel and click changes are collected here and applied after the pass, so all
			// columns in one pass use the same rotation.
			int newTabColumn = tabColumn;
			int colWidth = (int)(13*(1-ct));
			// Screen columns are drawn back to front so column 0 lands on top; coli is the tab
			// column shown there, e.g. with 3 columns and tabColumn −1, screen column 0 shows
			// column 2.
			for (int col = tabColumns.size()-1; col >= 0; col--) {
				int coli = Math.floorMod(col+tabColumn, tabColumns.size());
				List<CreativeModeTab> contents = tabColumns.get(coli);
				int xo = col*(colWidth+2)+backgroundWidth-colWidth;
				// Columns past the right edge are skipped and flagged for the scroll hint.
				if (x+xo+xt > width) {
					tabsOverflowScreen = true;
				} else {
					for (int i = 0; i < 5; i++) {
						CreativeModeTab g = i >= contents.size() ? null : contents.get(i);
						boolean sel = g == null ? false : selectedTab == g;
						int yo = i*26;
						if (p == -1) {
							// Column 0's area stays at the unslid x and widens by xt, covering the
							// slid tab and the gap behind it; other columns just shift by xt.
							int aX = xo+(col == 0 ? colWidth-(int)xt : colWidth)+(int)xt;
							int aY = yo+(int)yt;
							int aW = col == 0 ? colWidth+(int)xt : colWidth;
							int aH = 26;
							// Only the first three columns count toward the exclusion area unless
							// a tab is open.
							if (col < 3 || selectedTab != null) {
								excX1 = Math.min(excX1, aX);
								excY1 = Math.min(excY1, aY);
								excX2 = Math.max(excX2, aX+aW);
								excY2 = Math.max(excY2, aY+aH);
							}
							if (scr.isHovering(aX, aY, aW, aH, mouseX, mouseY)) {
								hoveringTabs = true;
								if (scr.dwheel != 0) {
									newTabColumn -= scr.dwheel;
									// Keeps the same row in the new column, clamped to its last
									// tab; e.g. row 4 selected and the new column has 2 tabs gives
									// row 1.
									if (selectedTab != null) {
										int curI = tabColumns.get(Math.floorMod(tabColumn, tabColumns.size())).indexOf(selectedTab);
										if (curI == -1) curI = 0;
										List<CreativeModeTab> ncol = tabColumns.get(Math.floorMod(newTabColumn, tabColumns.size()));
										selectedTab = ncol.get(Math.min(ncol.size()-1, curI));
										scroll = 0;
									}
									if (ClientOption.UI_SOUNDS.enabled()) Q.Client.play(SoundEvents.BOOK_PAGE_TURN, 2, 0.25f);
									// Consumed so the grid scroll below does not also use it.
									scr.dwheel = 0;
								}
								if (g != null) {
									hoveredTab = g;
									if (scr.clicked && !scr.cfg.open()) {
										if (ClientOption.UI_SOUNDS.enabled()) {
											if (selectedTab != g) {
												Q.Client.play(SoundEvents.UI_BUTTON_CLICK, 1, 0.25f);
											}
											if (tabColumn != coli) {
												Q.Client.play(SoundEvents.BOOK_PAGE_TURN, 2, 0.25f);
											}
											if (selectedTab == null) Q.Client.play(SoundEvents.UI_TOAST_IN, 0.7f, 0.5f);
										}
										newTabColumn = coli;
										selectedTab = g;
										if (g.getType() == CreativeModeTab.Type.SEARCH) {
											scr.search.active = true;
											Q.Client.focus(scr, scr.search);
										}
										scroll = 0;
										// Consumed so the grid and the outside-click check below
										// do not act on it again.
										scr.clicked = false;
									}
								} else {
									// A click on an empty tab slot is swallowed.
									if (scr.clicked) {
										scr.clicked = false;
									}
								}
							}
						}
						// Pass 0 draws unselected tabs, pass 1 the selected one, and pass −1 draws
						// nothing.
						if (((sel && p != 1) || (!sel && p != 0))) continue;
						RenderSystem.setShaderTexture(0, bg());
						// Brightness by column: 1, 0.75, 0.65, 0.55 and so on, never below 0.4;
						// empty slots get half of that.
						float b = col == 0 ? 1f : col == 1 ? 0.75f : 0.75f - ((col-1)*0.1f);
						if (b < 0.4f) b = 0.4f;
						if (g == null) b /= 2;
						RenderSystem.setShaderColor(b, b, b, 1);
						RenderSystem.disableDepthTest();
						drawTexture(x+xo-3, y+yo, sel ? 176 : 207, 212+yo, 31, 26, 512, 512);
						if (g != null) {
							ctx.renderItem(g.getIconItem(), x+xo + (sel ? 7 : 5), y+yo+5);
						}
					}
				}
			}
			// Clearing depth lets the next pass draw over this one.
			RenderSystem.clear(GL11C.GL_DEPTH_BUFFER_BIT, false);
			tabColumn = newTabColumn;
		}
		RenderSystem.setShaderColor(1, 1, 1, 1);
		excX = x+excX1;
		excY = y+excY1;
		excW = excX2-excX1;
		excH = excY2-excY1;
		hoveredStack = null;
		// While closing, the previous tab keeps drawing until rawT drops to 1.
		CreativeModeTab sel = selectedTab != null ? selectedTab : rawT > 1 ? prevSelectedTab : null;
		if (sel != null) {
			if (scr.search.active) {
				RenderSystem.setShaderTexture(0, bg());
				drawTexture(x+141, y+4, 0, 345, 90, 12, 512, 512);
				scr.search.render(ctx, (int)mouseX, (int)mouseY, tickDelta);
			}
			drawText(sel.getDisplayName(), x+62+8, y+6, ClientOption.DARK_MODE.enabled() ? 0xEEEEFF : 0x353227);
			RenderSystem.clear(GL11C.GL_DEPTH_BUFFER_BIT, false);
			NonNullList<ItemStack> contents = tabContents.computeIfAbsent(sel, grp -> {
				CreativeModeTabs.tryRebuildTabContents(mc.level.enabledFeatures(), mc.options.operatorItemsTab().get(), mc.level.registryAccess());
				NonNullList<ItemStack> li = NonNullList.create();
				li.addAll(grp.getDisplayItems());
				return li;
			});
			int lastScroll = scroll;
			// Example: 100 items gives (100 − 46) / 9 = 6 scrollable rows.
			int scrollableRows = Math.max(0, (contents.size()-(6*9-8))/9);
			// One row per wheel notch while over the panel.
			if (scr.isHovering((int)xt+65, 4, 170, 124, mouseX, mouseY) && scr.dwheel != 0) {
				scroll -= scr.dwheel;
			}
			if (holdingScrollThumb || scr.isHovering((int)xt+66, 17, 2, 12*9, mouseX, mouseY)) {
				// The button state is polled every frame, so a drag continues even after the
				// pointer leaves the track.
				if (GLFW.glfwGetMouseButton(mc.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
					holdingScrollThumb = true;
					int newY = (int)(mouseY-y-17-7);
					// Example: newY 46 with 6 scrollable rows gives (276 + 46) / 93 = 3.
					scroll = (newY*scrollableRows+(6*9-8))/93;
				} else {
					holdingScrollThumb = false;
				}
			}
			// Clamps to the range; the bump sound is muted while dragging.
			if (scroll > scrollableRows) {
				scroll = scrollableRows;
				if (ClientOption.UI_SOUNDS.enabled() && !holdingScrollThumb) {
					Q.Client.play(SoundEvents.UI_BUTTON_CLICK, 1.45f, 0.05f);
				}
			} else if (scroll < 0) {
				scroll = 0;
				if (ClientOption.UI_SOUNDS.enabled() && !holdingScrollThumb) {
					Q.Client.play(SoundEvents.UI_BUTTON_CLICK, 1.7f, 0.05f);
				}
			}
			if (lastScroll != scroll) {
				if (ClientOption.UI_SOUNDS.enabled()) {
					// One click per row moved, at volume 0.05 for the first seven and then
					// 0.05/(i−6); stops once below 0.001, after about 57.
					for (int i = 0; i < Math.abs(scroll-lastScroll); i++) {
						float v = 0.05f/Math.max(i-6, 1);
						if (v < 0.001f) break;
						Q.Client.play(SoundEvents.UI_BUTTON_CLICK, scroll < lastScroll ? 1.6f : 1.55f, v, i);
					}
				}
			}
			for (int i = 0; i < 6*9; i++) {
				int j = i+scroll*9;
				// Slots past the end of the list render as empty.
				ItemStack is = j >= 0 && j < contents.size() ? contents.get(j) : ItemStack.EMPTY;
				if (is == null) is = ItemStack.EMPTY;
				int sx = 70+(i%9)*18;
				int sy = 18+(i/9)*18;
				ctx.renderItem(is, x+sx, y+sy);
				RenderSystem.disableDepthTest();
				// The hit test adds the slide offset because the grid is drawn under the
				// translated matrix.
				if (scr.isHovering(sx+(int)xt, sy+(int)yt, 16, 16, mouseX, mouseY)) {
					hoveredStackX = sx+(int)xt;
					hoveredStackY = sy+(int)yt;
					fill(x+sx, y+sy, x+sx+16, y+sy+16, 0x80ffffff);
					hoveredStack = is;
					if (scr.clicked) {
						ItemStack cursor = handler.getCarried();
						// A matching cursor grows by one, or fills with shift; a different
						// non-empty cursor is cleared; an empty cursor gets a copy, full-stacked
						// with shift.
						if (Q.Item.canCombine(cursor, is)) {
							if (hasShiftDown()) {
								cursor.setCount(cursor.getMaxStackSize());
							} else if (cursor.getCount() < cursor.getMaxStackSize()) {
								cursor.grow(1);
							}
						} else if (!cursor.isEmpty()) {
							handler.setCarried(ItemStack.EMPTY);
						} else {
							ItemStack cpy = is.copy();
							handler.setCarried(cpy);
							if (hasShiftDown() && !is.isEmpty()) {
								cpy.setCount(cpy.getMaxStackSize());
							}
						}
						scr.syncCursor();
						scr.clicked = false;
					}
				}
			}
			RenderSystem.setShaderTexture(0, bg());
			// With nothing to scroll, the thumb sits at the top with another texture; otherwise
			// scroll 3 of 6 places it 46 px down the 93 px track.
			if (scrollableRows == 0) {
				drawTexture(x+65, y+17, 4, 357, 4, 15, 512, 512);
			} else {
				int trackLength = 93;
				drawTexture(x+65, y+17+(scroll*trackLength)/scrollableRows, 0, 357, 4, 15, 512, 512);
			}
			RenderSystem.clear(GL11C.GL_DEPTH_BUFFER_BIT, false);
		}
		RenderSystem.disableDepthTest();
		popMatrix();
		Q.Client.pop(mv);
		RenderSystem.applyModelViewMatrix();
		// Drawn after the pop, below the tab area, only when columns overflow the screen, a tab is
		// open and the mouse is over the tabs.
		HintHelper.maybeRenderHint(ctx, "sidekick.hint.tab_scroll", x+excX1+4, y+excY2+4, -1,
				tabsOverflowScreen && selectedTab != null && hoveringTabs && ClientOption.HINTS.enabled());
		// Same threshold as shouldHideCursorStack, so the cursor stack is drawn here instead of by
		// the host.
		if (animTime > 5) {
			ItemStack cursor = handler.getCarried();
			if (!cursor.isEmpty()) {
				((AccessorHandledScreen)scr).sidekick$drawItem(ctx, cursor, (int)mouseX-8, (int)mouseY-8,
						cursor.getCount() == 1 ? "" : Integer.toString(cursor.getCount()));
			}
		}
		if (hoveredStack != null && !hoveredStack.isEmpty() && handler.getCarried().isEmpty()) {
			renderTooltip(hoveredStack, (int)mouseX, (int)mouseY);
		}
		// A click outside the panel with an empty cursor closes it; the click is consumed only if
		// a tab was open.
		if (scr.clicked && !scr.isHovering(62+(int)xt, (int)yt, 176, 130, mouseX, mouseY)) {
			if (handler.getCarried().isEmpty()) {
				if (selectedTab != null) {
					if (ClientOption.UI_SOUNDS.enabled()) Q.Client.play(SoundEvents.UI_TOAST_OUT, 0.7f, 0.5f);
					prevSelectedTab = selectedTab;
					scr.clicked = false;
				}
				selectedTab = null;
			}
		}
	}

	@Override
	void tick() {
		if (!ClientOption.CREATIVE_TABS.enabled()) return;
		// Steps animTime toward 10 while a tab is open and toward 0 otherwise; with animations
		// disabled it jumps to the end.
		if (selectedTab != null) {
			if (ClientOption.DISABLE_ANIMATIONS.enabled()) animTime = 10;
			if (animTime < 10) animTime++;
		} else {
			if (ClientOption.DISABLE_ANIMATIONS.enabled()) animTime = 0;
			if (animTime > 0) animTime--;
		}
	}
	
	void updateQuery(String query) {
		if (!ClientOption.CREATIVE_TABS.enabled()) return;
		// Only runs while the search tab is open; otherwise the query is ignored.
		if (selectedTab != null && selectedTab.getType() == CreativeModeTab.Type.SEARCH) {
			CreativeModeTabs.tryRebuildTabContents(mc.level.enabledFeatures(), mc.options.operatorItemsTab().get(), mc.level.registryAccess());
			NonNullList<ItemStack> li = tabContents.computeIfAbsent(CreativeModeTabs.searchTab(), g -> NonNullList.create());
			li.clear();
			if (query.isEmpty()) {
				li.addAll(CreativeModeTabs.searchTab().getDisplayItems());
			} else if (query.startsWith("#")) {
				query = query.substring(1);
				Q.Client.getItemTagSearch();
				int i = query.indexOf(':');
				Predicate<ResourceLocation> filter;
				if (i == -1) {
					String fquery = query;
					filter = (id) -> id.getPath().contains(fquery);
				} else {
					String ns = query.substring(0, i).trim();
					String path = query.substring(i+1).trim();
					filter = (id) -> id.getNamespace().contains(ns) && id.getPath().contains(path);
				}
				BuiltInRegistries.ITEM.getTagNames().filter(key -> filter.test(key.location()))
					.flatMap(tk -> BuiltInRegistries.ITEM.getTag(tk).stream())
					.flatMap(n -> n.stream())
					.flatMap(en -> en.unwrapKey().stream())
					.map(BuiltInRegistries.ITEM::getOptional)
					.flatMap(Optional::stream)
					.distinct()
					.forEach(it -> li.add(it.getDefaultInstance()));
			} else {
				// Any other text goes to the tooltip search tree in lowercase.
				SearchTree<ItemStack> searchable = Q.Client.getItemTooltipSearch();
				li.addAll(searchable.search(query.toLowerCase(Locale.ROOT)));
			}
			// New results start at the top row.
			scroll = 0;
		}
	}

	boolean shouldHideSlots() {
		// Slots hide only once the panel is fully open.
		return ClientOption.CREATIVE_TABS.enabled() && selectedTab != null && animTime == 10;
	}

	boolean shouldLockSlots() {
		return ClientOption.CREATIVE_TABS.enabled() && selectedTab != null;
	}

	boolean shouldHideCursorStack() {
		return ClientOption.CREATIVE_TABS.enabled() && animTime > 5;
	}

	boolean shouldShowSearch() {
		return ClientOption.CREATIVE_TABS.enabled() && selectedTab != null && selectedTab.getType() == CreativeModeTab.Type.SEARCH;
	}

	boolean hasTooltip() {
		return ClientOption.CREATIVE_TABS.enabled() && hoveredTab != null && !scr.cfg.open();
	}

	/**
	 * Only valid while hasTooltip is true, since hoveredTab may be null otherwise.
	 */
	Component getTooltip() {
		return hoveredTab.getDisplayName();
	}
	
	public boolean shouldDelayConfigEntry() {
		return animTime > 2;
	}

	public boolean occludesInventory() {
		return animTime > 5;
	}

	public Rect2i getExclusionArea() {
		return new Rect2i(excX, excY, excW, excH);
	}

	/**
	 * Returns the stack only if the given point is still over the slot recorded on the last draw.
	 */
	public ItemStack getHoveredStack(double mX, double mY) {
		return hoveredStack != null && scr.isHovering(hoveredStackX, hoveredStackY, 16, 16, mX, mY)
				? hoveredStack
				: ItemStack.EMPTY;
	}

}
