/*
 * Checks ExtraComponents against a real Robolectric screen. Each test starts a fresh Screen
 * activity with one HorizontalArrangement, creates views under numeric ids and finds them again
 * through the screen's findViewById. Events the extension dispatches land in the Screen's events
 * list as a name plus an argument list, so their order and arguments compare as plain strings.
 * Colours are checked by rendering a view to a bitmap and testing its pixels, not by reading tint
 * properties.
 */
package com.cydedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make view.draw paint real pixels, which the shows helper needs in order to see
 * any tint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtraComponentsTest {
  public static class Screen extends Form {
    /**
     * Holds one entry per dispatched event in dispatch order, such as "ToggleClicked[true, 1]". It
     * starts empty because each test gets a new screen.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void dispatchEvent(Component component, String eventName, Object... args) {
      events.add(eventName + Arrays.toString(args));
    }
  }

  private Screen screen;
  private HorizontalArrangement arrangement;
  private ExtraComponents extra;

  @Before
  public void setUp() {
    // setup() takes the activity through its lifecycle so it can host views, and get() returns
    // that instance.
    screen = Robolectric.buildActivity(Screen.class).setup().get();
    arrangement = new HorizontalArrangement(screen);
    extra = new ExtraComponents(screen);
  }

  /**
   * The cast fails with ClassCastException when the id belongs to a view that is not a Switch.
   */
  private Switch toggle(int id) {
    return (Switch) screen.findViewById(id);
  }

  /** Whether a drawn pixel of the view is bright in just the colour's channels, as a MULTIPLY tint leaves it. */
  private static boolean shows(View view, int colour) {
    // measure(0, 0) passes UNSPECIFIED specs, so the view takes its natural size before it is laid
    // out at the origin.
    view.measure(0, 0);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    int[] pixels = new int[view.getWidth() * view.getHeight()];
    bitmap.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
    // The mask keeps only the top bit of each colour channel. RED gives 0x800000, so a pixel
    // matches when its red is at least 128 and its green and blue are below 128. Alpha is ignored.
    return Arrays.stream(pixels).anyMatch(pixel -> (pixel & 0x808080) == (colour & 0x808080));
  }

  @Test
  public void createToggleAddsASwitchTintedOnlyWithAThumbColour() {
    extra.CreateToggle("#FF0000", "#0000FF", 1, arrangement);
    extra.CreateToggle("", "", 2, arrangement);
    extra.CreateToggle("#FF0000", "", 3, arrangement);
    // The switch goes into the arrangement's own layout, not straight onto the screen.
    assertSame(arrangement.getView(), toggle(1).getParent());
    // A thumb colour alone is enough to tint the switch, as toggle 3 shows.
    assertTrue(shows(toggle(1), Color.RED) && shows(toggle(1), Color.BLUE) && shows(toggle(3), Color.RED));
    // Empty colours leave no pixel that is bright in red alone.
    assertFalse(shows(toggle(2), Color.RED));
  }

  @Test
  public void toggleClickedReachesTheScreenWithTheStateAndId() {
    extra.CreateToggle("", "", 1, arrangement);
    extra.CreateToggle("", "", 2, arrangement);
    toggle(1).performClick();
    // Setting the state through Toggle dispatches the same event as a click, so it appears between
    // the two click events.
    extra.Toggle(2);
    toggle(1).performClick();
    assertEquals(Arrays.asList("ToggleClicked[true, 1]", "ToggleClicked[true, 2]", "ToggleClicked[false, 1]"), screen.events);
  }

  @Test
  public void toggleFlipsOnlyThatSwitch() {
    extra.CreateToggle("", "", 1, arrangement);
    extra.CreateToggle("", "", 2, arrangement);
    extra.Toggle(2);
    assertTrue(toggle(2).isChecked());
    assertFalse(toggle(1).isChecked());
    extra.Toggle(2);
    assertFalse(toggle(2).isChecked());
  }

  @Test
  public void disableAndEnableToggle() {
    extra.CreateToggle("", "", 1, arrangement);
    extra.DisableToggle(1);
    assertFalse(toggle(1).isEnabled());
    extra.EnableToggle(1);
    assertTrue(toggle(1).isEnabled());
  }

  @Test
  public void changeToggleColourRetintsThatSwitch() {
    extra.CreateToggle("#FF0000", "#0000FF", 1, arrangement);
    extra.ChangeToggleColour("#00FF00", "#FFFF00", 1);
    assertTrue(shows(toggle(1), Color.GREEN) && shows(toggle(1), Color.YELLOW));
    // The new colours replace the old tint, so no red-only pixel remains.
    assertFalse(shows(toggle(1), Color.RED));
  }

  @Test
  public void createIndeterminateProgressAddsASpinner() {
    extra.CreateIndeterminateProgress("#FF00FF", 3, arrangement);
    ProgressBar progress = screen.findViewById(3);
    assertTrue(progress.isIndeterminate());
    assertSame(arrangement.getView(), progress.getParent());
  }

  @Test
  public void badColoursAndIdsThrow() {
    assertThrows(IllegalArgumentException.class, () -> extra.CreateIndeterminateProgress("bluish", 3, arrangement));
    // A bad colour fails before the spinner is added, so the arrangement stays empty.
    assertEquals(0, ((ViewGroup) arrangement.getView()).getChildCount());
    assertThrows(IllegalArgumentException.class, () -> extra.CreateToggle("#FF0000", "bluish", 1, arrangement));
    assertThrows(NullPointerException.class, () -> extra.Toggle(9));
    extra.CreateIndeterminateProgress("#FF00FF", 3, arrangement);
    // Id 3 belongs to a ProgressBar, so using it as a switch fails on the cast.
    assertThrows(ClassCastException.class, () -> extra.Toggle(3));
  }
}
