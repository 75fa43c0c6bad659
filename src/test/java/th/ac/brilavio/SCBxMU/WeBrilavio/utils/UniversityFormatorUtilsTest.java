/*
 * Checks the UniversityFormatorUtils singleton in two ways: which numeric result codes count as
 * errors, and how one server timestamp is formatted in English and in Thai. The Thai date carries
 * the Buddhist year, 2024 + 543 = 2567.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniversityFormatorUtilsTest {

    @Test
    public void onlyTheRequestAndServerErrorClassesAreErrors() {
        UniversityFormatorUtils rules = UniversityFormatorUtils.Companion.getInstance();
        // The pairs 39999/40000 and 59999/60000 pin both edges of the classes the codes are tested
        // against, with 20000 and 60000 falling outside.
        assertFalse(rules.isErrorResultCode(20000));
        assertFalse(rules.isUniversityCode(39999));
        assertTrue(rules.isUniversityCode(40000));
        assertTrue(rules.isErrorResultCode(42202));
        assertTrue(rules.isErrorResultCode(59999));
        assertFalse(rules.isErrorResultCode(60000));
    }

    @Test
    public void serverDatesShowInTheAppsLanguageWithTheBuddhistYearInThai() {
        UniversityFormatorUtils dates = UniversityFormatorUtils.Companion.getInstance();
        UniversityPrefs prefs = UniversityPrefs.Companion.getInstance();
        String date = "2024-01-31T14:05:00+07:00";
        // The input is at +07:00, and Bangkok is also +07:00, so 14:05 stays the local time on any
        // machine.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Bangkok"));
        try {
            prefs.setCodeLang("en");
            assertEquals("31 Jan 2024 2:05 PM", dates.formatDateTimeAmPm(date));
            assertEquals("14:05", dates.formatTime(date));
            prefs.setCodeLang("th");
            assertEquals("31 ม.ค. 2567", dates.formatDateTimeAmPm(date));
            assertEquals("14:05 น.", dates.formatTimeAmPm(date));
            // Text that is not a date comes back as it is.
            assertEquals("soon", dates.formatLongDate("soon"));
        } finally {
            // The language lives in the shared prefs singleton, so English is put back for later
            // tests even when an assertion fails.
            prefs.setCodeLang("en");
        }
    }
}
