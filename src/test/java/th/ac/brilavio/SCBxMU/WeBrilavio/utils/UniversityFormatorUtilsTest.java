package th.ac.brilavio.SCBxMU.WeBrilavio.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UniversityFormatorUtilsTest {

    @Test
    public void onlyTheRequestAndServerErrorClassesAreErrors() {
        UniversityFormatorUtils rules = UniversityFormatorUtils.Companion.getInstance();
        assertFalse(rules.isErrorResultCode(20000));
        assertFalse(rules.isUniversityCode(39999));
        assertTrue(rules.isUniversityCode(40000));
        assertTrue(rules.isErrorResultCode(42202));
        assertTrue(rules.isErrorResultCode(59999));
        assertFalse(rules.isErrorResultCode(60000));
    }
}
