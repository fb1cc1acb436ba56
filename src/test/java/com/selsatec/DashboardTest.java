/*
 * Robolectric tests for the dashboard launcher screen. One test starts the screen through the
 * package manager's launch intent, draws its window to a PNG and counts the labeled buttons. The
 * other tests click buttons found by their visible text and check the intent each click starts,
 * then feed that intent into MainPage or Help. The static button helper is also used by
 * ProfileTest, and collect walks the view tree for the button count.
 */
package com.selsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** The start command: launches the manifest's launcher, draws it to target/screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnHomeScreen() throws Exception {
        // The intent comes from the manifest's launcher entry, so the test follows whichever
        // activity the manifest names; if no launcher is declared the result is null and the next
        // statement throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selsatec");
        // asSubclass throws ClassCastException if the launcher class is not an Activity; setup
        // drives the activity through create, start, resume and makes it visible.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(home instanceof dashboard);
        assertTrue(home.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

        View screen = home.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, otherwise
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<TextView> texts = new ArrayList<>();
        collect(screen, texts);
        int buttons = 0;
        for (TextView text : texts) {
            System.out.println("screen: " + text.getText());
            // Button extends TextView, so collect gathers buttons too; only buttons with non-empty
            // text are counted, and every other text is only printed.
            if (text instanceof Button && text.getText().length() > 0) {
                buttons++;
            }
        }
        assertEquals(8, buttons);
    }

    @Test
    public void linkButtonsOpenMainPageOnTheirLink() {
        dashboard home = Robolectric.buildActivity(dashboard.class).setup().get();
        // Each row pairs a button's visible text with the link constant that MainPage is expected
        // to load for it.
        String[][] cases = {{"All Opportunities", dashboard.allOpportunitiesLink}, {"News", dashboard.evaNewsLink}};
        for (String[] c : cases) {
            button(home, c[0]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass of
            // the loop reads only the intent from its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            MainPage page = MainPageTest.start(started);
            assertEquals(0, page.getTabHost().getCurrentTab());
            assertEquals(c[1], shadowOf(page.webview).getLastLoadedUrl());
        }
    }

    @Test
    public void settingsAndHelpOpenTheirScreens() {
        dashboard home = Robolectric.buildActivity(dashboard.class).setup().get();
        button(home, "Settings").performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(profile.class.getName(), settings.getComponent().getClassName());
        // The Settings intent must carry no extras at all, not just an empty bundle.
        assertNull(settings.getExtras());
        button(home, "Help").performClick();
        Help help = Robolectric.buildActivity(Help.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(help.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
        // The text shown in Help's content frame is compared with a fresh inflation of the help
        // layout, so the screen must show that layout's text unchanged.
        TextView shown = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        TextView layout = (TextView) help.getLayoutInflater().inflate(R.layout.help, null);
        assertEquals(layout.getText(), shown.getText());
    }

    /**
     * findViewsWithText matches case-insensitively on text that contains the search string, and
     * the first match in tree order is returned; if nothing matches, get(0) throws
     * IndexOutOfBoundsException.
     */
    static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Depth-first walk that adds a TextView only when it and all its ancestors are visible,
     * because isShown checks the whole chain; hidden text views are skipped.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
