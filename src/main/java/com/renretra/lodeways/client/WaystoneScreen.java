package com.renretra.lodeways.client;

import com.renretra.lodeways.Lodeways;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The waystation: known waystones as travel buttons. The backdrop is a 200x182 panel from the
 * 256x256 atlas; the title and labels are drawn in code.
 */
public final class WaystoneScreen extends AbstractContainerScreen<Lodeways.Menu> {
  private static final Identifier TEXTURE =
      Identifier.fromNamespaceAndPath("lodeways", "textures/gui/waystone.png");

  private static final int LIST_X = 8;
  private static final int LIST_Y = 32;
  private static final int ROW_W = 168;
  private static final int ROW_H = 22;
  private static final int VISIBLE = 6;
  // The scrollbar track, right of the list.
  private static final int BAR_X = 180;
  private static final int BAR_H = 132;

  private int top;
  private boolean dragging;
  private EditBox search;
  // Cache keyed to the last search query, so typing filters and scrolling doesn't redo it.
  private String viewQuery;
  private java.util.List<Integer> view = java.util.List.of();
  // The scroll thumb: atlas u200, 12x15.
  private static final int THUMB_W = 12;
  private static final int THUMB_H = 15;
  // Text palette: gold for the title, light for names, dim for minor text.
  private static final int GOLD = 0xFFF2CE6B;
  private static final int TEXT = 0xFFE6E9F2;
  private static final int DIM = 0xFF8D94A8;
  // Cost colours: affordable and unaffordable.
  private static final int GOOD = 0xFF7FE8D4;
  private static final int BAD = 0xFFFF7A7A;

  public WaystoneScreen(
      Lodeways.Menu menu, net.minecraft.world.entity.player.Inventory inv, Component title) {
    super(menu, inv, title, 200, 182);
  }

  // A search box earns its place only once the list outgrows one screen.
  private boolean searchable() {
    return menu.rows.size() > VISIBLE;
  }

  // A borderless search field below the title, keeping its text across re-inits.
  @Override
  protected void init() {
    super.init();
    var old = search == null ? "" : search.getValue();
    this.search = new EditBox(font, leftPos + LIST_X + 4, topPos + 18, 160, 10, Component.literal("Search"));
    this.search.setBordered(false);
    this.search.setMaxLength(32);
    this.search.setTextColor(TEXT);
    this.search.setHint(Component.literal("Search waystones...").withStyle(ChatFormatting.DARK_GRAY));
    this.search.setValue(old);
    this.search.visible = search.active = searchable();
    addRenderableWidget(search);
  }

  /** Rows matching the query, as indices into the menu's list. Recomputed only when the query changes. */
  private java.util.List<Integer> rows() {
    var query = searchable() ? search.getValue().toLowerCase(java.util.Locale.ROOT).strip() : "";
    if (!query.equals(viewQuery)) {
      var out = new java.util.ArrayList<Integer>();
      for (int i = 0; i < menu.rows.size(); i++) {
        if (query.isEmpty() || menu.rows.get(i).name().toLowerCase(java.util.Locale.ROOT).contains(query))
          out.add(i);
      }
      top = 0;
      view = out;
      viewQuery = query;
    }
    return view;
  }

  private Lodeways.Row row(int shown) {
    return menu.rows.get(rows().get(shown));
  }

  private int maxTop() {
    return Math.max(0, rows().size() - VISIBLE);
  }

  // A row you cannot afford is dimmed before you click.
  private boolean canPay(Lodeways.Row row) {
    return minecraft.player.hasInfiniteMaterials()
        || minecraft.player.experienceLevel >= row.cost();
  }

  private int hovered(double mouseX, double mouseY) {
    double x = mouseX - leftPos - LIST_X;
    double y = mouseY - topPos - LIST_Y;
    if (x < 0 || x >= ROW_W || y < 0 || y >= VISIBLE * ROW_H) return -1;
    int shown = top + (int) (y / ROW_H);
    return shown < rows().size() ? shown : -1;
  }

  // Icon for a row: a block standing for its dimension.
  private static net.minecraft.world.item.Item icon(String dim) {
    return switch (dim) {
      case "minecraft:overworld" -> Items.GRASS_BLOCK;
      case "minecraft:the_nether" -> Items.NETHERRACK;
      case "minecraft:the_end" -> Items.END_STONE;
      default -> Lodeways.WAYSTONE_ITEM;
    };
  }

  // The dimension as a place name, plus the distance when known, e.g. "Overworld  4,210 blocks".
  // Unknown dimensions derive a readable name from the id.
  private static String place(Lodeways.Row row) {
    String dim = switch (row.dim()) {
      case "minecraft:overworld" -> "Overworld";
      case "minecraft:the_nether" -> "Nether";
      case "minecraft:the_end" -> "The End";
      default -> row.dim().substring(row.dim().indexOf(':') + 1).replace('_', ' ');
    };
    return row.distance() < 0 ? dim
        : dim + "  " + String.format("%,d", row.distance()) + " blocks";
  }

  @Override
  public void extractBackground(
      GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
    super.extractBackground(g, mouseX, mouseY, partialTick);
    g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);

    top = Math.max(0, Math.min(top, maxTop()));
    // While a scrollbar drag is in progress hovered() would mis-track the rows under the thumb,
    // so no row lights up until the drag ends.
    int hot = dragging ? -1 : hovered(mouseX, mouseY);
    for (int i = top; i < Math.min(rows().size(), top + VISIBLE); i++) {
      var row = row(i);
      int x = leftPos + LIST_X;
      int y = topPos + LIST_Y + (i - top) * ROW_H;
      // Row plates come from the atlas's button band: unaffordable, hovered, idle.
      int plate = !canPay(row) ? 226 : (i == hot) ? 204 : 182;
      g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0, plate, ROW_W, ROW_H, 256, 256);
      g.item(new ItemStack(icon(row.dim())), x + 3, y + 3);
    }

    // The scroll thumb, placed along the track by the page; a second sprite when nothing scrolls.
    int thumbY = maxTop() == 0 ? 0 : (BAR_H - THUMB_H) * top / maxTop();
    g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + BAR_X, topPos + LIST_Y + thumbY,
        200, maxTop() == 0 ? THUMB_H : 0, THUMB_W, THUMB_H, 256, 256);
  }

  // Title, counts and row texts, in screen-local coordinates.
  @Override
  protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
    g.centeredText(font, title, imageWidth / 2, 7, GOLD);

    int n = rows().size();
    if (!searchable()) {
      g.centeredText(font, n == 0 ? "No other waystones discovered"
          : (n == 1 ? "1 other waystone discovered" : n + " other waystones discovered"),
          imageWidth / 2, 18, DIM);
    } else {
      // How much of the known set the filter is showing.
      var all = menu.rows.size();
      g.centeredText(font, n == all ? all + " waystones" : n + " of " + all,
          imageWidth / 2, 169, DIM);
    }
    if (n == 0 && menu.rows.isEmpty()) {
      g.centeredText(font, "Right-click a waystone to discover it.", 92, 82, TEXT);
      g.centeredText(font, "Use a name tag on one to name it.", 92, 94, DIM);
    }

    for (int i = top; i < Math.min(n, top + VISIBLE); i++) {
      var row = row(i);
      int y = LIST_Y + (i - top) * ROW_H;
      boolean ok = canPay(row);
      // Name and place on the left, cost right-aligned; the name is cut to fit before the cost.
      String cost = row.cost() == 0 ? "Free"
          : row.cost() + (row.cost() == 1 ? " level" : " levels");
      int costX = LIST_X + ROW_W - 6 - font.width(cost);
      int nameX = LIST_X + 24;
      g.text(font, font.plainSubstrByWidth(row.name(), costX - 8 - 28),
          nameX, y + 3, ok ? TEXT : DIM, false);
      g.text(font, place(row), nameX, y + 12, DIM, false);
      g.text(font, cost, costX, y + 3, ok ? GOOD : BAD, false);
    }

    // Your balance, and a line pointing at how to use the list.
    int levels = minecraft.player.experienceLevel;
    g.text(font, "Your levels: " + levels, LIST_X, 169, DIM, false);
    String hint = "Click to travel";
    g.text(font, hint, imageWidth - LIST_X - font.width(hint), 169, DIM, false);
  }

  // Move the page to wherever the thumb is held.
  private void dragTo(double mouseY) {
    double fraction = (mouseY - topPos - LIST_Y - THUMB_H / 2.0) / (BAR_H - THUMB_H);
    top = (int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * maxTop());
  }

  // While the search box is focused the letter keys type into it, so the screen's
  // shortcuts must not swallow them first.
  @Override
  public boolean keyPressed(KeyEvent event) {
    if (search.isFocused() && !event.isEscape()) {
      // Keys the field can take as typed input stay with it even when keyPressed declines them.
      return search.keyPressed(event) || search.canConsumeInput() || super.keyPressed(event);
    }
    return super.keyPressed(event);
  }

  @Override
  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    // Only left-click is handled here: it grabs the scroll thumb or travels to a row.
    if (event.button() != 0) return super.mouseClicked(event, doubleClick);
    double lx = event.x() - leftPos;
    double ly = event.y() - topPos;
    if (lx >= BAR_X && lx < BAR_X + THUMB_W && ly >= LIST_Y && ly < LIST_Y + BAR_H && maxTop() > 0) {
      dragging = true;
      dragTo(event.y());
      return true;
    }
    int shown = hovered(event.x(), event.y());
    if (shown < 0) return super.mouseClicked(event, doubleClick);
    // The row's index in the menu's list is its button id.
    minecraft.gameMode.handleInventoryButtonClick(menu.containerId, rows().get(shown));
    minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    return true;
  }

  @Override
  public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
    if (!dragging) return super.mouseDragged(event, dx, dy);
    dragTo(event.y());
    return true;
  }

  @Override
  public boolean mouseReleased(MouseButtonEvent event) {
    dragging = false;
    return super.mouseReleased(event);
  }

  public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
    top = Math.max(0, Math.min(maxTop(), top - (int) Math.signum(scrollY)));
    return true;
  }

}
