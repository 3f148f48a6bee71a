/*
 * Holds one sub-menu entry with names, an int icon (MenuModel uses a String icon) and a list of
 * privileges.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class SubMenuModel implements Serializable {
    public String id;
    public String name;
    public String displayName;
    public int icon;
    public ArrayList<PrivilagesModel> privilege;

    /**
     * icon starts at 0, and privilege stays null.
     */
    public SubMenuModel() {
        this.id = "";
        this.name = "";
        this.displayName = "";
        this.icon = 0;

    }

    /**
     * The parameter order puts privilege before icon, and the list is kept by reference.
     */
    public SubMenuModel(String id, String name, String displayName, ArrayList<PrivilagesModel> privilege, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.displayName = displayName;
        this.privilege = privilege;
    }
}
