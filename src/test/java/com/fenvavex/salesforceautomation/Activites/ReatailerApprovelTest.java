/*
 * Robolectric tests of the ReatailerApprovel screen, opened from Home through PartyScreens under a
 * brand or distributor login. Each test waits on the screen's dataList until the mappings load,
 * then reads the row views or the filtered dataListFilter list. Searches are typed into etFilter
 * or spoken through the recogniser, and ivClear resets them. Backend is restarted before each test
 * and its requests are finished after it.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.PartyScreens.fromHome;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReatailerApprovelTest {

    @Before
    public void setUp() throws Exception {
        // The counts asserted below (four mappings for the brand, one for the second distributor)
        // assume the Backend state that this restart gives each test.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /**
     * Finds the row at that adapter position through PartyScreens.row and returns the text of its
     * view with that id; a view with that id that is not a TextView throws ClassCastException.
     */
    private static String text(ReatailerApprovel screen, int position, int id) {
        return ((TextView) row(screen, position).findViewById(id)).getText().toString();
    }

    @Test
    public void brandReviewsTheMappingsWithSearchAndVoiceSearch() {
        // The recogniser is installed before the screen opens, ahead of PartyScreens.speak below.
        PartyScreens.installRecogniser();
        ReatailerApprovel approvals = PartyScreens.open(ReatailerApprovel.class, fromHome("brand.admin", "brand123", "Approvals"));
        // Loading is asynchronous, so the test waits for all four mappings; position 3 below is
        // the fourth of them.
        Backend.await(() -> approvals.dataList.size() == 4);
        assertEquals("Name : MG Road Motors", text(approvals, 3, R.id.retName));
        assertEquals("GST No : 29AAAPM4444D1Z4", text(approvals, 3, R.id.gstNo));
        assertEquals("Distributor : Shree Traders", text(approvals, 3, R.id.distributor));
        assertEquals("PENDING", approvals.dataList.get(3).status);

        ((EditText) approvals.findViewById(R.id.etFilter)).setText("coastal");
        // "coastal" is not in the retailer name Fort Spares, so the search must match on some
        // other field of the mapping.
        assertEquals(1, approvals.dataListFilter.size());
        assertEquals("Fort Spares", approvals.dataListFilter.get(0).retailer.name);
        PartyScreens.speak(approvals, "Sai");
        // The spoken text filters the list again, leaving a single mapping.
        assertEquals(1, approvals.dataListFilter.size());
        assertEquals("Shree Traders", approvals.dataListFilter.get(0).distributor.name);
        approvals.findViewById(R.id.ivClear).performClick();
        // Clearing the search brings back all four mappings.
        assertEquals(4, approvals.dataListFilter.size());
    }

    @Test
    public void theSearchReachesMappingsPastTheFirstTen() {
        // The intent is built before the ten retailers are posted, and the screen is opened only
        // after them, so its first load already holds them.
        Intent opening = fromHome("distributor.admin", "distributor123", "Approvals");
        for (int i = 1; i <= 10; i++) {
            assertNotNull(RegionsTest.call("POST", "retailer", RegionsTest.json("{name:'Retailer " + i
                    + "',region:{id:1},area:{id:1},city:{id:1},locality:{id:1},pincode:{id:1},retailerAdmin:{id:3}}")));
        }
        ReatailerApprovel approvals = PartyScreens.open(ReatailerApprovel.class, opening);
        Backend.finishRequests();
        ((EditText) approvals.findViewById(R.id.etFilter)).setText("retailer 1");
        // "retailer 1" matches both "Retailer 1" and "Retailer 10", which gives 2. "Retailer 10"
        // is the tenth one posted, so the search has to cover more than the first ten mappings.
        assertEquals(2, approvals.dataListFilter.size());
    }

    @Test
    public void aDistributorSeesOnlyTheMappingsOfItsDistributor() {
        ReatailerApprovel approvals = PartyScreens.open(ReatailerApprovel.class, fromHome("distributor.two", "distributor234", "Approvals"));
        Backend.await(() -> approvals.dataList.size() == 1);
        assertEquals("Fort Spares", approvals.dataList.get(0).retailer.name);
        // The header reads start, end and total: starting at 0, this distributor's single mapping
        // gives "0 - 1 of 1".
        assertEquals("0 - 1 of 1", ((TextView) approvals.findViewById(R.id.headPages)).getText().toString());
    }
}
