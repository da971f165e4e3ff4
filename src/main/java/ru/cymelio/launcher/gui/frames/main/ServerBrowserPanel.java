/*
 * Shows a two-level chooser. It starts as a column of category rows; opening a category with more
 * than one entry swaps that column for a server list and a back button. Clicks and Enter go
 * through selectBlock, which tracks the highlighted category and server, rebuilds the server list
 * when needed and hands a chosen server to selectServer. That method updates the frame's
 * selection, the launcher's current server and the session. Arrow keys only move the highlight
 * through moveSelection. refresh rewrites each row's player counts and the online total, and paint
 * draws the outline, separators and a bottom rule beneath the child rows.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import codec.text.strings.basic.StringDecoder;
import codec.text.strings.extra.StringDecoderB;
import codec.text.strings.extra.StringDecoderC;

import net.braroto.Tag;

import ru.cymelio.launcher.Config;
import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.gui.components.ImageLabel;
import ru.cymelio.launcher.gui.components.StyledButton;
import ru.cymelio.launcher.gui.frames.ButtonStyle;

public class ServerBrowserPanel extends JPanel {

   /**
    * Highlighted row in the server list; stays set after going back to the categories.
    */
   private ServerBlock selectedServer;
   /**
    * Highlighted row in the category column; clear() resets it to null.
    */
   private ServerBlock selectedCategory;
   /**
    * Category row last opened through selectBlock, used to skip rebuilding the server list when
    * the same one is opened again.
    */
   private ServerBlock lastCategory;

   private JPanel categoryPanel;

   private JPanel serverPanel;
   private StyledButton backButton;

   private JLabel onlineLabel;

   private final MainFrame frame;
   /**
    * Area given by the caller; the panel itself is 10 pixels wider on each side, so every drawing
    * call adds 10 to x.
    */
   private final Rectangle bounds;
   private static final int CATEGORY_GAP = 14;

   public ServerBrowserPanel(MainFrame frame, Rectangle bounds) {
      this.frame = frame;
      this.bounds = bounds;
      this.setBounds(bounds.x - 10, bounds.y, bounds.width + 20, bounds.height);
      this.setLayout(null);
      this.setOpaque(false);

      this.categoryPanel = new JPanel();
      this.categoryPanel.setLayout(null);
      this.categoryPanel.setOpaque(false);
      this.categoryPanel.setBounds(0, 0, this.getBounds().width, this.getBounds().height);
      this.add(this.categoryPanel);

      this.serverPanel = new JPanel();
      this.serverPanel.setLayout(null);
      this.serverPanel.setOpaque(false);
      // Height 350 keeps the server list above the back button at y 358.
      this.serverPanel.setBounds(0, 0, this.getBounds().width, 350);
      this.serverPanel.setVisible(false);
      this.add(this.serverPanel);

      int loc = 0;

      for (Category c : Config.categories) {
         ServerBlock block = new ServerBlock(c, false);
         // Rows step by 39, one pixel less than their 40-pixel height, so neighbours share a
         // border line; the third row lands at 2*39+2 = 80.
         block.setLocation(0, loc * 39 + 2);
         ++loc;
         this.categoryPanel.add(block);
      }

      this.onlineLabel = new JLabel("", SwingConstants.CENTER);
      this.onlineLabel.setFont(new Font(StringDecoder.decode(""), Font.PLAIN, 13));
      this.onlineLabel.setBounds(10, 396, bounds.width, 36);
      this.onlineLabel.setForeground(Color.WHITE);
      this.add(this.onlineLabel);
      this.backButton = new StyledButton(Tag.decodeText(""), ButtonStyle.PRIMARY);
      this.backButton.setBounds(43, 358, 150, 29);
      this.backButton.setVisible(false);
      this.backButton.addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent e) {
            ServerBrowserPanel.this.hideServers();
         }
      });
      this.add(this.backButton);
      // Fills the status labels and the online total before the first display.
      this.refresh();
   }

   /**
    * Returns true only for Up and Down; Enter, Backspace and Escape act but return false, as do
    * all other keys.
    */
   public boolean handleKey(int code, int modifiers) {
      switch(code) {
      case KeyEvent.VK_ENTER:
         // Re-selecting with change true opens a highlighted category, or passes a highlighted
         // server to selectServer.
         ServerBlock block = this.categoryPanel.isVisible() ? this.selectedCategory : this.selectedServer;
         if(block != null) {
            this.selectBlock(block, true);
         }
         return false;
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_ESCAPE:
         this.hideServers();
         return false;
      case KeyEvent.VK_UP:
         this.moveSelection(true);
         return true;
      case KeyEvent.VK_DOWN:
         this.moveSelection(false);
         return true;
      default:
         return false;
      }
   }

   /**
    * Outline and separators are drawn before super.paint, so the child rows appear over them.
    */
   @Override
   public void paint(Graphics g) {
      g.setColor(MainFrame.BORDER_COLOR);
      g.drawLine(10, 0, 10, this.bounds.height - 1);
      g.drawLine(10 + this.bounds.width, 0, 10 + this.bounds.width, this.bounds.height - 1);
      g.drawLine(10, 0, 10 + this.bounds.width, 0);
      g.drawLine(10, this.bounds.height - 1, 10 + this.bounds.width, this.bounds.height - 1);
      int i;
      // Separators fall between category rows at 2+39*i for i from 1, so three rows get lines at
      // 41 and 80.
      if(this.categoryPanel.isVisible()) {
         i = 1;
         g.setColor(new Color(80, 80, 80, 127));

         for (; i < this.categoryPanel.getComponentCount(); ++i) {
            this.drawSeparator(g, 2 + 39 * i);
         }
      } else {
         g.setColor(Color.decode(Tag.decodeText("")));
         i = 0;
         int prev = 2;

         // prev grows by 39 for every row and by CATEGORY_GAP more before each header after the
         // first; a line is drawn only at header rows.
         for (Component c : this.serverPanel.getComponents()) {
            prev += 39;
            if(((ServerBlock)c).info instanceof Category) {
               // an extra gap separates consecutive category groups
               if(i++ != 0) {
                  prev += CATEGORY_GAP;
               }

               this.drawSeparator(g, prev);
            }
         }
      }

      g.setColor(Color.decode(StringDecoder.decode("")));
      // Rule along the top edge of the online label, which also starts at y 396.
      g.drawLine(33, 396, this.bounds.width - 13, 396);
      super.paint(g);
   }

   private void drawSeparator(Graphics g, int y) {
      g.drawLine(22, y, this.bounds.width - 2, y);
   }

   /**
    * For a server row, moves the server highlight and, if change is set, selects that server. For
    * a category row, moves the category highlight, then either selects its only server directly or
    * shows its server list.
    */
   public void selectBlock(ServerBlock block, boolean change) {
      if(block.info instanceof ServerContext) {
         if(this.selectedServer != null) {
            this.selectedServer.setSelected(false);
         }

         this.selectedServer = block;
         block.setSelected(true);
         if(change) {
            this.selectServer((ServerContext)block.info, false);
         }

      } else {
         // reopen is true when this is the same block as the last opened category.
         boolean reopen = this.lastCategory == block;
         this.lastCategory = block;
         if(this.selectedCategory != null) {
            this.selectedCategory.setSelected(false);
         }

         this.selectedCategory = block;
         block.setSelected(true);
         Category category = (Category)block.info;
         // A category with exactly one server and no subcategories never shows a list; its server
         // is selected at once and the category column stays visible.
         if(category.servers.size() == 1 && category.subcategories.size() == 0) {
            this.selectServer(category.servers.get(0), false);
         } else {
            // the server list is only rebuilt when a different category is opened
            if(!reopen || this.frame.getSelection() != this.frame.selection) {
               this.serverPanel.removeAll();
               ArrayList<Category> display = new ArrayList<>();
               display.add(category);
               display.addAll(category.subcategories);

               // Starting at -37 makes the first header land at y 2 after the 39-pixel step.
               int start = -37;

               for (Category b : display) {
                  ServerBlock c = new ServerBlock(b, true);
                  start += 39;
                  c.setLocation(0, start);
                  // A group with more than 8 servers gets 20 extra pixels after its header.
                  if(b.servers.size() > 8) {
                     start += 20;
                  }

                  this.serverPanel.add(c);

                  for (ServerInfo info : b.servers) {
                     // Prefixed rows advance 20 and others 40, each minus one for the shared
                     // border; a header at 2 puts the next normal row at 41, then 80.
                     int addend = info.getName().startsWith(Tag.decodeText("")) ? 20 : ServerBlock.ROW_HEIGHT;
                     ServerBlock cb = new ServerBlock(info, false);
                     start += addend - 1;
                     cb.setLocation(0, start);
                     this.serverPanel.add(cb);
                  }
                  start += CATEGORY_GAP;
               }

               // The first server row of the rebuilt list is selected; with change true it also
               // goes to selectServer.
               for (Component c : this.serverPanel.getComponents()) {
                  ServerBlock cb = (ServerBlock)c;
                  if(cb.info instanceof ServerContext) {
                     this.selectBlock(cb, change);
                     break;
                  }
               }
            }

            // The list is shown even when it was not rebuilt, so reopening keeps the earlier
            // highlight.
            this.categoryPanel.setVisible(false);
            this.serverPanel.setVisible(true);
            this.backButton.setVisible(true);
         }

         this.refresh();
      }
   }

   /**
    * With force false, records a user's choice in the frame and, only if the session is ready,
    * makes the server current and refreshes the frame. With force true, it only moves the
    * highlights to match a server chosen elsewhere.
    */
   public void selectServer(ServerContext server, boolean force) {
      if(!force) {
         this.frame.selection.select(server.category);
         this.frame.setSelection(this.frame.selection);
         // When the session is not ready, the frame selection is already updated but the current
         // server and server list are left unchanged.
         if(!this.frame.launcher.session.isReady()) {
            return;
         }

         Launcher.currentServer = server;
         Launcher.refreshServers();
         this.frame.launcher.session.update();
         this.frame.serverList.add(server);
         this.frame.refresh();
      } else {
         // Category rows hold top-level categories, so a server in a subcategory is found through
         // its parent.
         ServerInfo section = server.category.parent != null ? server.category.parent : server.category;
         ServerBlock prev = null;

         // If several rows match, the last one wins.
         for (Component c : this.categoryPanel.getComponents()) {
            ServerBlock block = (ServerBlock)c;
            if(block.info == section) {
               prev = block;
            }
         }

         // Opening the category with change false builds or shows its list without selecting any
         // server through selectServer.
         this.selectBlock(prev, false);
         // Searches the list only when it is shown and the highlighted server is not already this
         // one.
         if(this.serverPanel.isVisible() && this.selectedServer.info != server) {
            for (Component c : this.serverPanel.getComponents()) {
               ServerBlock block = (ServerBlock)c;
               if(block.info instanceof ServerContext && block.info == server) {
                  this.selectBlock(block, false);
               }
            }
         }

         this.frame.selection.select(server.category);
      }

   }

   /**
    * Returns to the category column and drops the category highlight; selectedServer and
    * lastCategory are kept.
    */
   public void clear() {
      this.hideServers();
      if(this.selectedCategory != null) {
         this.selectedCategory.setSelected(false);
         this.selectedCategory = null;
      }

   }

   /**
    * The total online count is summed over category rows only; rows in the server list get new
    * counts only while that list is visible.
    */
   public void refresh() {
      int online = 0;

      for (Component c : this.categoryPanel.getComponents()) {
         ServerBlock cBlock = (ServerBlock)c;
         int i = cBlock.info.getOnlinePlayers();
         online += i;
         cBlock.setStatus(i, cBlock.info.getMaxPlayers());
      }

      this.onlineLabel.setText(StringDecoder.decode("") + online + Tag.decodeText(""));
      if(this.serverPanel.isVisible()) {
         for (Component c : this.serverPanel.getComponents()) {
            ServerBlock cBlock = (ServerBlock)c;
            int i = cBlock.info.getOnlinePlayers();
            cBlock.setStatus(i, cBlock.info.getMaxPlayers());
         }
      }

      // The session is updated on every refresh, including the one in the constructor.
      this.frame.launcher.session.update();
   }

   /**
    * Does nothing when the category column is already shown; the highlights are left as they are.
    */
   public void hideServers() {
      if(this.serverPanel.isVisible()) {
         this.serverPanel.setVisible(false);
         this.categoryPanel.setVisible(true);
         this.backButton.setVisible(false);
      }

   }

   /**
    * Up picks the last non-header row before the current one, Down the first non-header row after
    * it; at either end nothing changes. Only the highlight moves, and selectServer is not called.
    */
   private void moveSelection(boolean up) {
      ServerBlock selected = this.categoryPanel.isVisible() ? this.selectedCategory : this.selectedServer;
      ServerBlock newSelection = null;
      if(selected == null) {
         return;
      }

      JPanel panel = this.categoryPanel.isVisible() ? this.categoryPanel : this.serverPanel;
      if(up) {
         for (Component cb : panel.getComponents()) {
            ServerBlock cBlock = (ServerBlock)cb;
            if(cb == selected) {
               break;
            }

            if(!cBlock.header) {
               newSelection = cBlock;
            }
         }
      } else {
         // The outer loop stops as soon as the inner loop finds a row.
         for (int i = 0; i < panel.getComponentCount() && newSelection == null; ++i) {
            if(panel.getComponent(i) == selected) {
               for (int j = i + 1; j < panel.getComponentCount() && newSelection == null; ++j) {
                  ServerBlock cBlock = (ServerBlock)panel.getComponent(j);
                  if(!cBlock.header) {
                     newSelection = cBlock;
                  }
               }
            }
         }
      }

      if(newSelection != null) {
         selected.setSelected(false);
         newSelection.setSelected(true);
         if(this.categoryPanel.isVisible()) {
            this.selectedCategory = newSelection;
         } else {
            this.selectedServer = newSelection;
         }
      }

   }

   // One row of the list: a category, a server, or a category header in the server list.
   public class ServerBlock extends JPanel {

      /**
       * Text x-offsets for unselected and selected rows; selection shifts the labels 8 pixels
       * right.
       */
      public static final int TEXT_X = 66;
      public static final int SELECTED_TEXT_X = 74;
      public static final int ROW_HEIGHT = 40;
      public static final Color NAME_COLOR = Color.decode(StringDecoderB.decode(""));
      public static final Color NAME_HOVER_COLOR;
      public static final Color NAME_SELECTED_COLOR;
      public static final Color STATUS_COLOR;
      public static final Color STATUS_SELECTED_COLOR;
      public static final BufferedImage SELECTION_IMAGE;

      /**
       * Header rows are passive titles: no hand cursor, no icon and no mouse listener.
       */
      private ServerInfo info;
      private boolean header;
      private boolean selected = false;
      private JLabel nameLabel;
      private JLabel statusLabel;

      static {
         NAME_HOVER_COLOR = Color.decode(StringDecoderC.decode(""));
         NAME_SELECTED_COLOR = Color.decode(StringDecoderB.decode(""));
         STATUS_COLOR = Color.decode(StringDecoderC.decode(""));
         STATUS_SELECTED_COLOR = Color.decode(StringDecoderB.decode(""));
         SELECTION_IMAGE = LauncherUtils.loadResourceImage(StringDecoderC.decode(""));
      }

      public ServerBlock(ServerInfo info, boolean header) {
         this.info = info;
         this.header = header;
         // servers whose name has this prefix get a compact row without status line
         boolean miniServer = info.getName().startsWith(StringDecoderB.decode(""));
         // Rows are bounds.width+40 wide, 20 more than the panel, so their right edge is clipped.
         this.setSize(ServerBrowserPanel.this.bounds.width + 40, miniServer ? 20 : ROW_HEIGHT);
         if(!this.header) {
            this.setCursor(new Cursor(Cursor.HAND_CURSOR));
         }

         this.setOpaque(false);
         this.setLayout(null);
         if(!this.header) {
            ImageLabel icon = new ImageLabel(info.getIcon());
            // Compact rows get a 12-pixel icon at (45,7); normal rows get a 24-pixel icon at
            // (31,8).
            icon.setBounds(miniServer ? 45 : 31, miniServer ? 7 : 8, miniServer ? 12 : 24, miniServer ? 12 : 24);
            this.add(icon);
            // The extra marker appears only on categories holding more than one server.
            if(info instanceof Category && ((Category)info).servers.size() > 1) {
               ImageLabel categoryIcon = new ImageLabel(LauncherUtils.loadResourceImage(StringDecoderC.decode("")));
               categoryIcon.setBounds(195, 12, 16, 16);
               this.add(categoryIcon);
            }
         }

         // Header text starts at x 23 and is 190 wide, centred, instead of 66 and 147.
         int textX = !this.header ? TEXT_X : 23;
         int textWidth = !this.header ? 147 : 190;
         this.nameLabel = new JLabel(info.getName());
         this.nameLabel.setForeground(!this.header ? NAME_COLOR : NAME_HOVER_COLOR);
         this.nameLabel.setFont(new Font(StringDecoderB.decode(""), Font.BOLD, 12));
         this.nameLabel.setBounds(textX, 2, textWidth, 20);
         if(this.header) {
            this.nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
         }

         this.add(this.nameLabel);
         this.statusLabel = new JLabel();
         this.statusLabel.setForeground(STATUS_COLOR);
         this.statusLabel.setFont(new Font(StringDecoderC.decode(""), Font.PLAIN, 9));
         this.statusLabel.setBounds(textX, 17, textWidth, 20);
         if(this.header) {
            this.statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
         }

         // Compact rows never add the status label, so setStatus changes text that is not shown.
         if(!miniServer) {
            this.add(this.statusLabel);
         }

         if(this.header) {
            // A header's second line is its category description, and setStatus never overwrites
            // it.
            this.statusLabel.setText(((Category)info).description);
         }

         if(!this.header) {
            this.addMouseListener(new MouseAdapter() {
               @Override
               public void mouseExited(MouseEvent e) {
                  // Hover colours apply only while unselected, so they cannot replace the selected
                  // colour.
                  if(!selected) {
                     nameLabel.setForeground(NAME_COLOR);
                  }
               }

               @Override
               public void mouseEntered(MouseEvent e) {
                  if(!selected) {
                     nameLabel.setForeground(NAME_HOVER_COLOR);
                  }
               }

               @Override
               public void mouseReleased(MouseEvent e) {
                  // A release selects with change true, which opens a category or selects a
                  // server.
                  ServerBrowserPanel.this.selectBlock(ServerBlock.this, true);
               }
            });
         }
      }

      /**
       * Updates colours and text position together; every path that moves a highlight calls it on
       * both the old and the new row.
       */
      public void setSelected(boolean selected) {
         this.selected = selected;
         this.nameLabel.setForeground(selected ? NAME_SELECTED_COLOR : NAME_COLOR);
         this.statusLabel.setForeground(selected ? STATUS_SELECTED_COLOR : STATUS_COLOR);
         this.nameLabel.setLocation(selected ? SELECTED_TEXT_X : TEXT_X, this.nameLabel.getLocation().y);
         this.statusLabel.setLocation(selected ? SELECTED_TEXT_X : TEXT_X, this.statusLabel.getLocation().y);
         this.repaint();
      }

      @Override
      public void paint(Graphics g) {
         // The selection image is drawn at x 5 before the children, so the labels appear over it.
         if(this.selected) {
            g.drawImage(SELECTION_IMAGE, 5, 0, null);
         }

         super.paint(g);
      }

      /**
       * Negative slots show a fixed text instead of the count; otherwise players, a separator and
       * slots.
       */
      public void setStatus(int players, int slots) {
         if(!this.header) {
            this.statusLabel.setText(slots < 0 ? StringDecoderB.decode("") : players + StringDecoderC.decode("") + slots);
         }
      }
   }
}
