/*
 * Runs on the Swing event thread to put the application's icon in the system tray with a popup
 * menu. It first paints a circular status icon in memory, then loads an image file for the tray
 * icon that is actually added. Menu entries for settings, about and exit are attached to that
 * icon's shared menu last. When the platform has no system tray, nothing is created.
 */
package com.zebra.ds.webdriver.desktop;

import com.zebra.ds.webdriver.desktop.b.b;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.RenderingHints;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Setups the tray icon on the users system
 */
final class TrayIconSetup implements Runnable {

    @Override
    public final void run() {
        if (SystemTray.isSupported()) {
            {
                boolean started = false;
                // A square canvas of ICON_SIZE pixels with an alpha channel so the corners can
                // stay see-through.
                BufferedImage icon = new BufferedImage(Main.ICON_SIZE, Main.ICON_SIZE, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = icon.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                // Alpha 0 makes the filled background fully transparent.
                g.setColor(new Color(255, 255, 255, 0));
                g.fillRect(0, 0, icon.getWidth(), icon.getHeight());

                if (started) {
                    g.setColor(Color.red);
                } else {
                    g.setColor(Color.green);
                }
                // The circle is inset by the margin on every side; with size 32 and margin 4 it
                // spans from (4,4) with width and height 32 - 8 = 24.
                g.fillOval(Main.ICON_MARGIN, Main.ICON_MARGIN, icon.getWidth()
                        - (Main.ICON_MARGIN * 2), icon.getHeight()
                        - (Main.ICON_MARGIN * 2));
                // A dark gray outline is drawn over the same bounds as the fill.
                g.setColor(Color.darkGray);
                g.drawOval(Main.ICON_MARGIN, Main.ICON_MARGIN, icon.getWidth()
                        - (Main.ICON_MARGIN * 2), icon.getHeight()
                        - (Main.ICON_MARGIN * 2));

                TrayIcon trayIcon = new TrayIcon(icon);
                // Lets the tray scale the image to whatever icon size the platform uses.
                trayIcon.setImageAutoSize(true);
                trayIcon.setToolTip(Main.APP_NAME);

                try {
                    if (started) {
                        SystemTray.getSystemTray().add(trayIcon);
                    }
                    PopupMenu menu = new PopupMenu();
                    trayIcon.setPopupMenu(menu);

                } catch (AWTException e) {
                    e.printStackTrace();

                }

            }

            // Created before the image is read, so the menu entries below are still built even if
            // loading the image fails.
            final PopupMenu menu = new PopupMenu();
            try {
                // If the file cannot be read, the IOException is printed and no tray icon is
                // added.
                BufferedImage clearIcon = ImageIO.read(new File(b
                        .b("img/zebra.png")));
                TrayIcon trayIcon = new TrayIcon(clearIcon);
                trayIcon.setImageAutoSize(true);
                trayIcon.setToolTip(Main.APP_NAME);
                trayIcon.setPopupMenu(menu);
                SystemTray tray = SystemTray.getSystemTray();
                try {
                    // A failure to add the icon is printed and startup continues.
                    tray.add(trayIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Entries appear in the order they are added: settings, about, exit.
            MenuItem settingsItem = new MenuItem(
                    b.a.getString("tray_menu_settings"));
            settingsItem.addActionListener(new b_2(this));

            MenuItem aboutItem = new MenuItem(
                    b.a.getString("tray_menu_about"));
            aboutItem.addActionListener(new AboutListener());

            MenuItem exitItem = new MenuItem(b.a.getString("tray_menu_exit"));
            exitItem.addActionListener(new d(this));

            menu.add(settingsItem);
            menu.add(aboutItem);
            menu.add(exitItem);
        }
    }

}
