/*
 * Builds the menu tree from a login-style privilege array. Each privilege goes through
 * Parser.parsePrivilages, wrapped in SubMenuModel and MenuModel, and the tree is stored with
 * Comman.setPrivileges. A new Comman on the same activity then reads it back by page. This shows
 * the tree outlives the Comman instance that stored it. Privileges keep their order and
 * requiredStatus, a missing requiredStatus reads as an empty string, and a page with no subgroup
 * gives an empty list.
 */
package com.fenvavex.salesforceautomation.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvavex.salesforceautomation.Models.MenuModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.SubMenuModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /** The privilege tree as LogIn builds it from a login response, kept in the session. */
    @Test
    public void loginPrivilegesBecomeTheSessionsMenuTree() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One group, ORDERS, with one subgroup holding two privileges. VERIFY has a requiredStatus
        // list; DETAIL has no requiredStatus key.
        JSONArray privileges = new JSONArray("[{\"id\":\"6\",\"name\":\"ORDERS\",\"displayName\":\"Orders\",\"icon\":\"\","
                + "\"subGroups\":[{\"id\":\"61\",\"name\":\"RECEIVED_ORDER\",\"displayName\":\"Received Orders\",\"privilege\":["
                + "{\"id\":\"611\",\"name\":\"VERIFY\",\"displayName\":\"Verify\",\"requiredStatus\":\"PLACE_ORDER,PENDING\"},"
                + "{\"id\":\"612\",\"name\":\"DETAIL\",\"displayName\":\"Detail\"}]}]}]");
        Parser parser = new Parser(activity);
        ArrayList<MenuModel> menus = new ArrayList<>();
        for (int i = 0; i < privileges.length(); i++) {
            JSONObject group = privileges.getJSONObject(i);
            ArrayList<SubMenuModel> subMenus = new ArrayList<>();
            // Only the first subgroup of each group is read, which covers this one-subgroup
            // sample.
            JSONObject sub = group.getJSONArray("subGroups").getJSONObject(0);
            ArrayList<PrivilagesModel> list = new ArrayList<>();
            for (int k = 0; k < sub.getJSONArray("privilege").length(); k++) {
                list.add(parser.parsePrivilages(sub.getJSONArray("privilege").getJSONObject(k)));
            }
            subMenus.add(new SubMenuModel(sub.optString("id"), sub.optString("name"), sub.optString("displayName"), list, 0));
            menus.add(new MenuModel(group.optString("id"), group.optString("name"), group.optString("displayName"), group.optString("icon"), subMenus));
        }
        Comman cmn = new Comman(activity);
        cmn.setPrivileges(menus);

        // A fresh Comman is used for the read, so the result cannot come from the storing
        // instance's fields.
        ArrayList<PrivilagesModel> received = new Comman(activity).getPrivilegesfor(cmn.pageReceivedOrder);
        assertEquals(2, received.size());
        assertEquals("VERIFY", received.get(0).name);
        assertEquals("PLACE_ORDER,PENDING", received.get(0).requiredStatus);
        assertEquals("", received.get(1).requiredStatus);
        // The sample has no placed-order subgroup, so that page yields an empty list rather than
        // null.
        assertTrue(cmn.getPrivilegesfor(cmn.pagePlacedOrder).isEmpty());
    }
}
