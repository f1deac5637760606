/*
 * Checks the shares bkIrth computes for many sets of survivors, each run from the main menu
 * through every question to the Results form. man and woman pick who died, in language 1, and keep
 * only the Results part. A pair list names each relative's id and count, and every other question
 * is answered 0 or No. Shares show as numerator:denominator, or as decimals under some adjusted
 * titles.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The share rules, through the question flow and the Results screen. */
public class SharesTest extends Phone {

    @BeforeClass
    public static void open() {
        start();
    }

    static String man(int... pairs) {
        return results(died(1, true, pairs));
    }

    static String woman(int... pairs) {
        return results(died(1, false, pairs));
    }

    @Test
    public void blocking() {
        // the father excludes his own mother; the mother's mother keeps the sixth
        assertEquals("Results: Father[1]=5:6, Mother.M[1]=1:6", man(FATHER, 1, MOTHER_F, 1, MOTHER_M, 1));
        // Mother.F excludes Mother.M.F; the two grandmothers left share a sixth
        assertEquals("Results: Son[1]=5:6, Mother.F[1]=1:12, Mother.M[1]=1:12",
                man(SON, 1, MOTHER_F, 1, MOTHER_M, 1, MOTHER_MF, 1));
        // a son ends the questions before any brother or sister is asked
        String run = died(1, true, SON, 1, BRO_SIS, 2, BROTHER, 2);
        // After ids 10 and 15 comes 0 and then Results. The brother and sister questions (16, 20)
        // are never reached, and the son takes all, 1:1.
        assertTrue(run, run.contains(" 10 15 0 | Results: Son[1]=1:1"));
    }

    @Test
    public void grandmotherListCountsOnlyTicks() {
        // No pair names ids 11 to 15, so no entry of the grandmother list is ticked and no
        // grandmother appears. The whole goes to Daughter.S.S.
        assertEquals("ResultsReturn: Daughter.S.S[2]=1:1", man(DAUGHTER_SS, 2));
    }

    @Test
    public void sonsAndDaughters() {
        // The wife takes 1:8. The 7:8 left splits two to one, so 7:12 for the son is twice the
        // daughter's 7:24.
        assertEquals("Results: Son[1]=7:12, Daughter[1]=7:24, Wife[1]=1:8", man(WIFE, 1, SON, 1, DAUGHTER, 1));
        // The two daughters take 2:3. The 1:3 left splits 2:1 into Son.Son 2:9 and Daughter.S 1:9.
        assertEquals("Results: Son.Son[1]=2:9, Daughter[2]=2:3, Daughter.S[1]=1:9",
                man(SON_SON, 1, DAUGHTER, 2, DAUGHTER_S, 1));
        // Daughter 1:2 plus Daughter.S 1:6 make 2:3, and the 1:3 left goes to Son.Son.Son.
        assertEquals("Results: Son.Son.Son[1]=1:3, Daughter[1]=1:2, Daughter.S[1]=1:6",
                man(SON_SON_SON, 1, DAUGHTER, 1, DAUGHTER_S, 1));
    }

    @Test
    public void father() {
        assertEquals("Results: Daughter[1]=1:2, Father[1]=1:2", man(DAUGHTER, 1, FATHER, 1));
        // a third of what the husband leaves to the mother
        assertEquals("Results: Father[1]=1:3, Mother[1]=1:6, Husband[1]=1:2", woman(HUSBAND, 1, FATHER, 1, MOTHER, 1));
        // Brothers or sisters are answered yes, yet none is listed. The father takes 5:6 beside
        // the mother's 1:6.
        assertEquals("Results: Father[1]=5:6, Mother[1]=1:6", man(FATHER, 1, MOTHER, 1, BRO_SIS, 2));
    }

    @Test
    public void grandfatherWithBrothersOrSisters() {
        String run = died(1, true, FATHER_F, 1, BRO_SIS, 1, BROTHER, 1);
        // With one brother, id 16 is the last question. Grandfather and brother then split
        // equally, 1:2 each.
        assertTrue(run, run.contains(" 0 20 21 16 | Results: Father.F[1]=1:2, Brother[1]=1:2"));
        assertEquals("Results: Father.F[1]=1:3, Brother[3]=2:3", man(FATHER_F, 1, BRO_SIS, 3, BROTHER, 3));
        assertEquals("Results: Daughter[1]=1:2, Father.F[1]=1:3, Sister[1]=1:6",
                man(DAUGHTER, 1, FATHER_F, 1, BRO_SIS, 1, SISTER, 1));
    }

    @Test
    public void motherTakesASixthBesideTwoBrothers() {
        assertEquals("Results: Mother[1]=1:6, Brother[2]=5:6", man(MOTHER, 1, BRO_SIS, 2, BROTHER, 2));
        // The mother takes 1:6 first. Of the 5:6 left, a third goes to Father.F (5:18) and two
        // thirds to the brothers (5:9).
        assertEquals("Results: Father.F[1]=5:18, Mother[1]=1:6, Brother[2]=5:9",
                man(FATHER_F, 1, MOTHER, 1, BRO_SIS, 2, BROTHER, 2));
    }

    @Test
    public void brothersSistersAndFurtherAgnates() {
        assertEquals("Results: Brother[1]=2:3, Sister[1]=1:3", man(BRO_SIS, 2, SISTER, 1, BROTHER, 1));
        assertEquals("Results: Mother[1]=1:6, Brother[1]=1:2, BroSisMSide[2]=1:3",
                man(MOTHER, 1, BRO_SIS, 3, BRO_SIS_MSIDE, 2, BROTHER, 1));
        assertEquals("Results: Son.Bro[1]=1:3, Sister[1]=1:2, SisFSide[1]=1:6",
                man(BRO_SIS, 2, SISTER, 1, SIS_FSIDE, 1, SON_BRO, 1));
    }

    @Test
    public void akdariah() {
        // 0.2962… is 8:27 and 0.1481… is 4:27, two to one. With Mother 6:27 and Husband 9:27 the
        // four sum to 27:27.
        assertEquals("ResultsAkdariah: Father.F[1]=0.2962962962962963, Mother[1]=2:9, "
                + "Sister[1]=0.14814814814814814, Husband[1]=1:3",
                woman(HUSBAND, 1, FATHER_F, 1, MOTHER, 1, BRO_SIS, 1, SISTER, 1));
    }

    @Test
    public void mushtarakah() {
        // Brother 1:9 and BroSisMSide 2:9 together hold 1:3. Mother 1:6 and Husband 1:2 complete
        // the whole.
        assertEquals("ResultsMushtarakah: Mother[1]=1:6, Brother[1]=1:9, BroSisMSide[2]=2:9, Husband[1]=1:2",
                woman(HUSBAND, 1, MOTHER, 1, BRO_SIS, 3, BRO_SIS_MSIDE, 2, BROTHER, 1));
    }

    @Test
    public void aolDividesEveryShareByTheSum() {
        // Language 0. Husband 1:2, mother 1:6 and sisters 2:3 sum to 4:3, and each is divided by
        // it: 3:8, 1:8 and 1:2.
        assertEquals("نتائج-عول: أم[1]=1:8, أخت شقيقة[2]=1:2, زوج[1]=3:8",
                results(died(0, false, HUSBAND, 1, MOTHER, 1, BRO_SIS, 2, SISTER, 2)));
    }

    @Test
    public void radReturnsTheSurplusToAllButTheSpouses() {
        // Language 2. Daughter 1:2 and mother 1:6 leave 1:3, which is shared in their ratio 3 to
        // 1, giving 3:4 and 1:4.
        assertEquals("ResultatsRetourné: Fille[1]=3:4, Mère[1]=1:4", results(died(2, true, DAUGHTER, 1, MOTHER, 1)));
        // A lone wife shows only her 1:4, under a plain Results title.
        assertEquals("Results: Wife[1]=1:4", man(WIFE, 1));
    }
}
