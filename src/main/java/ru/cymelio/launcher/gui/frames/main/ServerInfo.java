/*
 * What each list row reads: icon, name, online and maximum players.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.image.BufferedImage;

public interface ServerInfo {
   BufferedImage getIcon();

   String getName();

   int getMaxPlayers();

   int getOnlinePlayers();
}
