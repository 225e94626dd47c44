/*
 * Checks ChannelEPGParser on a two-schedule answer whose second entry each test completes through
 * the helper. In one case that entry is whole, and in the other it lacks grade_name.
 */
package com.bravarix.jsonInfo;

import static com.bravarix.jsonInfo.Fx.j;
import static org.junit.Assert.*;

import com.bravarix.jsonInfo.epgInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /channel/epg (ChannelEPGParser) for TVScheduleActivity. EPGInfo has no error-code getter. */
@RunWith(RobolectricTestRunner.class)
public class EpgParserTest {
    private static final String FIRST = "{'ch_id':'11','schedule_id':'s1','program_id':'p1','program_name':'News',"
            + "'start_datetime':'20180701090000','end_datetime':'20180701100000','grade_name':'15'}";

    private static EPGInfo parse(String second) {
        // The second string continues the second schedule after start_datetime, supplying or
        // leaving out its end time and its grade.
        return new ChannelEPGParser().parsingEPGInfo("{'error_code':0,'schedules':[" + FIRST + ",{'ch_id':'11',"
                + "'schedule_id':'s2','program_id':'p2','program_name':'Drama','start_datetime':'20180701100000'" + second + "}]}");
    }

    @Test
    public void answerGivesSchedulesInOrder() {
        EPGInfo info = parse(",'end_datetime':'20180701113000','grade_name':'19'");

        ScheduleInfo s = info.getScheduleInfo().get(0);
        // The date-times are expected back unchanged, as the same strings the answer gave.
        assertEquals("News|20180701090000|20180701100000|15",
                j(s.getProgramName(), s.getStartDatetime(), s.getEndDatetime(), s.getGradeName()));
        assertEquals("Drama", info.getScheduleInfo().get(1).getProgramName());
    }

    @Test
    public void errorGivesNoSchedules() {
        // An error_code of 100 with no schedules key gives an empty list rather than null.
        assertTrue(new ChannelEPGParser().parsingEPGInfo("{'error_code':100}").getScheduleInfo().isEmpty());
    }

    @Test
    public void scheduleWithoutGradeEndsTheList() {
        EPGInfo info = parse(",'end_datetime':'20180701113000'");

        // The second schedule lacks grade_name, so only the first is expected to remain.
        assertEquals(1, info.getScheduleInfo().size());
        assertEquals("News", info.getScheduleInfo().get(0).getProgramName());
    }
}
