/*
 * What an app asks for in one launcher shortcut: its id, labels and the raw resource file of its icon.
 */
package com.priterex.essentialkit.appshortcuts;

public class AppShortcutItem {
    public String identifier;
    public String title;
    public String subtitle;
    public String iconFileName;

    public AppShortcutItem(String identifier, String title, String subtitle, String iconFileName) {
        this.identifier = identifier;
        this.title = title;
        this.subtitle = subtitle;
        this.iconFileName = iconFileName;
    }
}
