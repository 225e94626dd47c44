/*
 * Feeds CategoryParser single-quoted livetv_category answers and checks the error code, the
 * show_category count and the ordered category list. The parse helper fixes the first and third
 * categories and varies only the second, so each test shows what that middle entry does to the
 * list.
 */
package com.bravarix.jsonInfo;

import static org.junit.Assert.*;

import com.bravarix.jsonInfo.categoryInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /menu/livetv_category (CategoryParser), read by the splash screen and FragmentTV. */
@RunWith(RobolectricTestRunner.class)
public class CategoryParserTest {
    private static CategoryListInfo parse(String second) {
        // The third category's id is the JSON number 7, and the first test expects it back as the
        // string "7".
        return new CategoryParser().parsingCategoryInfo("{'error_code':0,'show_category':3,'categories':["
                + "{'category_id':'recomm_new','category_name':'Recommended'}," + second + ",{'category_id':7,'category_name':'News'}]}");
    }

    @Test
    public void answerGivesCountAndCategoriesInOrder() {
        CategoryListInfo info = parse("{'category_id':'mych','category_name':'My'}");

        assertEquals(0, info.getErrorCode());
        assertEquals(3, info.getCategoryCount());
        assertEquals("recomm_new", info.getCategories().get(0).getCategoryId());
        assertEquals("My", info.getCategories().get(1).getCategoryName());
        assertEquals("7", info.getCategories().get(2).getCategoryId());
    }

    @Test
    public void errorKeepsCodeWithNoCategories() {
        CategoryListInfo info = new CategoryParser().parsingCategoryInfo("{'error_code':500}");

        assertEquals(500, info.getErrorCode());
        assertTrue(info.getCategories().isEmpty());
    }

    @Test
    public void categoryWithoutNameEndsTheList() {
        CategoryListInfo info = parse("{'category_id':'mych'}");

        // The middle category has no category_name, so parsing is expected to stop there. The
        // first category stays, and both the nameless one and the later News entry are dropped.
        assertEquals(1, info.getCategories().size());
        assertEquals("Recommended", info.getCategories().get(0).getCategoryName());
    }
}
