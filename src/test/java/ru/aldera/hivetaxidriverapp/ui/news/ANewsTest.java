/*
 * Robolectric test of the help pager's info button: it starts hidden, and on pages 3 and 4 it
 * shows and, when clicked, starts a chooser whose wrapped view intent carries AppConfig.url joined
 * with that page's URL string resource. Turning back to page 2 must hide the button again.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help pager: its info button opens the page of the help page shown. */
@RunWith(RobolectricTestRunner.class)
public class ANewsTest {

    @Test
    public void theInfoButtonOpensTheLinkOfTheCurrentPage() throws Exception {
        ANews help = Robolectric.buildActivity(ANews.class).setup().get();
        View info = help.findViewById(R.id.news_text_info);
        ViewPager pager = help.findViewById(R.id.news_viewpager);
        assertEquals(View.INVISIBLE, info.getVisibility());
        String[] urls = {AppConfig.url + help.getString(R.string.url_info_page0), AppConfig.url + help.getString(R.string.url_info_page1)};
        // The page number indexes urls through page - 3. For example, page 4 gives index 1, the
        // url_info_page1 link.
        for (int page = 3; page <= 4; page++) {
            // Passing false turns smooth scrolling off, so the page changes at once instead of
            // through an animation.
            pager.setCurrentItem(page, false);
            // The button may appear only after the page change is handled, so the test waits up to
            // 2000 ms for it instead of checking once.
            assertTrue(Phone.waitFor(info::isShown, 2000));
            info.performClick();
            // Robolectric hands out each started intent once, so every pass of the loop reads the
            // chooser from its own click.
            Intent chooser = shadowOf(help).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real view intent in EXTRA_INTENT, and that intent's data
            // string is the link that was opened.
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(urls[page - 3], view.getDataString());
        }
        pager.setCurrentItem(2, false);
        assertTrue(Phone.waitFor(() -> info.getVisibility() == View.INVISIBLE, 2000));
    }
}
